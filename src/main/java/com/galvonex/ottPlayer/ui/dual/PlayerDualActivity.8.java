package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPoster;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.ui.BannerAdapter;
import com.galvonex.ottPlayer.ui.ElementBuilder;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.SearchActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnSpanClickListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.joda.time.base.AbstractDateTime;

public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener,
        RemoteMediaClient.ProgressListener {

    @BindView(R.id.cover_pager)
    AutoScrollViewPager mCoverPager;
    @BindView(R.id.score_text)
    TextView mScoreTextView;
    @BindView(R.id.score_container)
    View mScoreContainerView;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBarView;
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    @BindView(R.id.rating_text)
    TextView mRatingTextView;
    @BindView(R.id.btn_content_playback)
    View mBtnContentPlayback;
    @BindView(R.id.playback_indicator)
    TextView mPlaybackIndicator;
    @BindView(R.id.playback_text)
    TextView mPlaybackText;
    @BindView(R.id.btn_playback_trial)
    TextView mBtnTrialPlayback;
    @BindView(R.id.poster_image)
    ImageView mPosterImageView;
    @BindView(R.id.video_title_text)
    TextView mVideoTitleTextView;
    @BindView(R.id.video_title_en_text)
    TextView mVideoTitleEnTextView;
    @BindView(R.id.category_text)
    TextView mCategoryTextView;
    @BindView(R.id.dismounted_time_text)
    TextView mDismountedTimeText;
    @BindView(R.id.actors_text)
    TextView mActorsTextView;
    @BindView(R.id.director_text)
    TextView mDirectorTextView;
    @BindView(R.id.description_text)
    TextView mDescriptionTextView;
    @BindView(R.id.video_subtitle_text)
    TextView mVideoSubtitleTextView;
    @BindView(R.id.content_episode_title_container)
    LinearLayout mContentEpisodeTitleContainerView;
    @BindView(R.id.content_episode_container)
    LinearLayout mContentEpisodeContainerView;
    @BindView(R.id.related_vod_container)
    LinearLayout mRelatedVodContainerView;

    @BindView(R.id.player_container)
    View mPlayerContainerView;
    TLHWPlayer mPlayer;

    @BindView(R.id.btn_forward)
    ImageView mBtnForward;
    @BindView(R.id.btn_rewind)
    ImageView mBtnRewind;
    @BindView(R.id.btn_episode)
    ImageView mBtnEpisode;

    @BindView(R.id.content_container)
    View mContentContainerView;

    private Activity mContext = this;

    private boolean mTrial = false;

    private boolean mReplay = false;

    private Vod mVod;
    private Rated mRated;

    private boolean isSetDualScreenSize;
    private boolean isDualScreenStart;

    private int mChangeCount;

    private Content mContent;
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();

    private boolean mIsAuthorization = false;
    private int mTabIndex = 0;

    public void updateContent(boolean isSeriesDone, int contentCount, String displaySeries, Content content, boolean upateContentSerial) {
        // Only a true flag replaces the current content and resets mChangeCount to 1. updateViews
        // passes false, so its redraw does not change the selection.
        if (upateContentSerial) {
            mChangeCount = 1;
            mContent = content;
        }
        // "2" is used on tablets and "1" otherwise, as the image type for the poster URL.
        final String type = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        if (content.getMetaDataObject() != null) {
            Object metaDataObject = content.getMetaDataObject();

            if (metaDataObject instanceof VodMetaData) {
                final VodMetaData metaData = (VodMetaData) metaDataObject;

                // A finished series shows the total content count; otherwise the series text comes
                // from displaySeries.
                String series = isSeriesDone ? String.format(getString(R.string.series_pattern), String.valueOf(contentCount))
                        : String.format(getString(R.string.series_pattern2), displaySeries);

                // Several contents give year, series and rating. A single content gives year,
                // country, length and rating instead. Parts are joined with "．".
                String subtitleString = contentCount > 1 ?
                        metaData.getPublishYear() + "．" + series + "．" + metaData.getRating(mContext) :
                        metaData.getPublishYear() + "．" + metaData.getCountry() + "．" + String.format(getString(R.string.length_pattern), metaData.getLengthText()) + "．" + metaData.getRating(mContext);
                mVideoSubtitleTextView.setText(subtitleString);

                mCategoryTextView.setText(metaData.getSubcategory());
                mScoreTextView.setText(String.valueOf(metaData.getImdbRating()));

                if (!TextUtils.isEmpty(metaData.getDirector())) {
                    Utils.setClickableSpans(mDirectorTextView, metaData.getDirector(), metaData.getDirectorList(), new OnSpanClickListener() {
                        @Override
                        public void onClick(String keyword) {
                            startActivity(SearchActivity.buildIntent(getContext(PlayerDualActivity.this), keyword));
                        }
                    });
                }

                if (!TextUtils.isEmpty(metaData.getActors())) {
                    Utils.setClickableSpans(mActorsTextView, metaData.getActors(), metaData.getActorsList(), new OnSpanClickListener() {
                        @Override
                        public void onClick(String s) {
                            startActivity(SearchActivity.buildIntent(getContext(PlayerDualActivity.this), s));
                        }
                    });
                }

                mDescriptionTextView.setText(metaData.getDescription());
                mDescriptionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMessageDialog(metaData.getDescription());
                    }
                });
                if (!TextUtils.isEmpty(metaData.getPostImageId())) {
                    String imageURL = OttService.getHamiVideoImage(mContext, type, metaData.getPostImageId());
                    Picasso.get().load(imageURL).into(mPosterImageView);
                } else {
                    mPosterImageView.setImageBitmap(null);
                }

                List<String> imageIds = new ArrayList<>();

                boolean isPoster = false;

                // With no metadata posters, the product image is used instead and isPoster is
                // passed as true. mVod must be set on that path.
                if (null != metaData.getVodPosters() && metaData.getVodPosters().size() > 0) {
                    for (VodPoster vodPoster : metaData.getVodPosters()) {
                        imageIds.add(vodPoster.getImageId());
                    }
                } else {
                    if (!TextUtils.isEmpty(mVod.getProduct().getImageId())) {
                        imageIds.add(mVod.getProduct().getImageId());
                    }

                    isPoster = true;

                }

                mCoverPager.setAdapter(new BannerAdapter(mContext, imageIds, isPoster, false));

                // Pages change every 5000 ms, with the scroll animation slowed by a factor of 5.
                mCoverPager.setInterval(5000);
                mCoverPager.setScrollDurationFactor(5.0);

                // Auto-scroll runs only with more than one image. Otherwise it is stopped, so it
                // does not keep running from an earlier adapter.
                if (imageIds.size() > 1) {
                    mCoverPager.startAutoScroll();
                } else {
                    mCoverPager.stopAutoScroll();
                }

                // The listeners are replaced on every call. Playback reads the content at click
                // time, while the trial button keeps the content passed to this call.
                mBtnContentPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LOG.d("mBtnContentPlayback onClick() mContent: " + getContent(PlayerDualActivity.this));
                        if (getVod(PlayerDualActivity.this) != null) {
                            final String playbackText = mPlaybackText.getText().toString();
                            AnalyticsHelper.sendEvent(getContext(PlayerDualActivity.this),
                                    "HamiVideo一般事件",
                                    getCategory(),
                                    playbackText,
                                    getVod(PlayerDualActivity.this).getProduct().getName());
                        }
                        setTrial(PlayerDualActivity.this, false);
                        getContentURL(getContent(PlayerDualActivity.this));
                    }
                });

                mBtnTrialPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getVod(PlayerDualActivity.this) != null) {
                            AnalyticsHelper.sendEvent(getContext(PlayerDualActivity.this),
                                    "HamiVideo一般事件",
                                    getCategory(),
                                    "播放預告片",
                                    getVod(PlayerDualActivity.this).getProduct().getName());
                        }
                        // The trial flag is set before the player stops and the trial starts.
                        setTrial(PlayerDualActivity.this, true);
                        if (mPlayer != null) {
                            mPlayer.onStop();
                        }
                        playTrial(false, content);
                    }
                });

                List<VodPreview> vodPreviews = metaData.getVodPreviews();
                VodPreview vodPreview = null;

                // The first preview whose device matches "phone" or "pad" wins. The trial button
                // shows only if that preview has a non-empty URL.
                String matchValue = "phone";
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    matchValue = "pad";
                }

                if (vodPreviews != null) {
                    for (VodPreview preview : vodPreviews) {
                        if (preview.getDevice().equals(matchValue)) {
                            vodPreview = preview;
                            break;
                        }
                    }
                }

                boolean available = vodPreview != null && !TextUtils.isEmpty(vodPreview.getUrl());

                mBtnTrialPlayback.setVisibility(available ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void updateControlState() {
        // Listeners are attached only while no content is mapped. Once the loop below fills
        // mContentMaps, later calls keep the existing listeners.
        if (mContentMaps.size() == 0) {
            mBtnRewind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewind();
                }
            });

            mBtnForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    forward();
                }
            });
        }

        if (mVod != null && mVod.getProduct() != null) {

            // Assigns 1-based display orders in list order and maps them. The order is copied onto
            // mContent when ids match, so mContent must be set before this runs whenever there are
            // several contents.
            if (mVod != null && mVod.getProduct() != null && mVod.getProduct().getContentInfo() != null && mVod.getProduct().getContentInfo().size() > 1) {
                int contentOrder = 1;
                for (Content content : mVod.getProduct().getContentInfo()) {
                    content.setDisplayOrder(String.valueOf(contentOrder));
                    mContentMaps.put(contentOrder, content);

                    if (mContent.getId().equals(content.getId())) {
                        mContent.setDisplayOrder(String.valueOf(contentOrder));
                    }
                    contentOrder++;
                }
            }

            int contentCount = ValueParser.parseInt(mVod.getProduct().getContentCount());

            // The episode button appears only for more than one content and never during a trial.
            mBtnEpisode.setVisibility(contentCount > 1 && !mTrial ? View.VISIBLE : View.GONE);

            boolean hasRewind = false;
            boolean hasForward = false;

            LOG.d("mContent: " + mContent);
            if (mContentMaps.size() > 0) {
                for (Content content : mContentMaps.values()) {
                    // Neighbours are found by display order, which relies on the 1..n orders
                    // assigned above. The first entry has no rewind and the last has no forward.
                    if (mContent.getDisplayOrderValue() - 1 == content.getDisplayOrderValue()) {
                        hasRewind = true;
                    }
                    if (mContent.getDisplayOrderValue() + 1 == content.getDisplayOrderValue()) {
                        hasForward = true;
                    }
                }
            }

            LOG.d("hasRewind: " + hasRewind);
            LOG.d("hasForward: " + hasForward);
            // INVISIBLE rather than GONE keeps the button's space, so the controls do not shift.
            mBtnRewind.setVisibility(hasRewind && !mTrial ? View.VISIBLE : View.INVISIBLE);
            mBtnForward.setVisibility(hasForward && !mTrial ? View.VISIBLE : View.INVISIBLE);

            if (mVod.getProduct().getContentInfo() != null && mVod.getProduct().getContentInfo().size() > 1) {
                buildEpisode(mVod.getProduct().getContentInfo());
            }
        }

    }

    public void updateLayoutState(boolean dualScreen) {

        // Returns early so views are not touched once the activity is no longer alive.
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        LOG.d((Utils.isLandscape(mContext) ? "ORIENTATION_LANDSCAPE" : "ORIENTATION_PORTRAIT") + " updateLayoutState: " + dualScreen);

        if (dualScreen) {

            LinearLayout.LayoutParams playerContainerLayoutParams = (LinearLayout.LayoutParams) mPlayerContainerView.getLayoutParams();

            // Widths are set only on first entry into dual mode or after it was left. Both
            // containers get their width in the same pass before the flag is raised at the second
            // block.
            if (!isDualScreenStart || !isSetDualScreenSize) {
                playerContainerLayoutParams.width = App.retryCount;
            }

            // Height 0 with weight 1 on both containers lets the parent share the space between
            // them by weight.
            playerContainerLayoutParams.height = 0;
            playerContainerLayoutParams.weight = 1f;

            LinearLayout.LayoutParams contentContainerLayoutParams = (LinearLayout.LayoutParams) mContentContainerView.getLayoutParams();

            if (!isDualScreenStart || !isSetDualScreenSize) {
                contentContainerLayoutParams.width = App.retryCount;
                isSetDualScreenSize = true;
            }

            contentContainerLayoutParams.height = 0;
            contentContainerLayoutParams.weight = 1f;

            // During replay the content stays INVISIBLE, so it keeps its space instead of
            // collapsing.
            mContentContainerView.setVisibility(mReplay ? View.INVISIBLE : View.VISIBLE);

        } else {

            LinearLayout.LayoutParams playerContainerLayoutParams = (LinearLayout.LayoutParams) mPlayerContainerView.getLayoutParams();

            playerContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainerLayoutParams.weight = 0;

            LinearLayout.LayoutParams contentContainerLayoutParams = (LinearLayout.LayoutParams) mContentContainerView.getLayoutParams();

            // Outside dual mode, the player fills the parent and the content container collapses
            // to zero and is hidden.
            contentContainerLayoutParams.width = 0;
            contentContainerLayoutParams.height = 0;
            contentContainerLayoutParams.weight = 0;

            mContentContainerView.setVisibility(View.GONE);

            // Clearing the flag makes the next dual-mode call set the widths again.
            if (isSetDualScreenSize) {
                isSetDualScreenSize = false;
            }

        }
    }

    public void updateMyRating() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        // An unrated state leaves the bar at its previous value.
        if (mRated != null && mRated.isRated()) {
            mMyRatingBarView.setRating(ValueParser.parseFloat(mRated.getRating()));
        }
    }

    public void updatePlayButtonText() {
        Log.d("ct", "updatePlayButtonText");
        // Resume text is set only for products with more than one content.
        if (mContent != null && mVod != null && Integer.valueOf(mVod.getProduct().getContentCount()) > 1) {
            mPlaybackText.setText(String.format(getString(R.string.resume_to_watch_pattern), mContent.getDisplayVolume()));
            updateContent();
        }
    }

    public void updateRatingScore() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        // 顯示評分
        Product product;

        if (null != mVod && null != (product = mVod.getProduct())) {
            mRatingTextView.setText(product.getScore());
            mRatingBarView.setRating(ValueParser.parseFloat(product.getScore()));
        }

    }

    public void updateViews() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        Product product;

        if (null != mVod && null != (product = mVod.getProduct())) {

            LOG.d("Product getType: " + product.getType());
            LOG.d("Product getCategoryStyle: " + product.getCategoryStyle());
            LOG.d("Product isFree: " + product.isFree());
            LOG.d("Product isLogin: " + !TextUtils.isEmpty(AccountManager.getSessionId2(mContext)));
            LOG.d("Product mIsAuthorization: " + mIsAuthorization);
            LOG.d("Product isVod: " + product.isVod());
            LOG.d("Product isRentMovie: " + product.isRentMovie());

            // Purchase is needed only for a VOD product that is neither free nor authorized.
            final boolean isPurchase = !product.isFree() && !mIsAuthorization && product.isVod();

            final boolean needLogin = TextUtils.isEmpty(AccountManager.getSessionId2(mContext));

            mPlaybackIndicator.setVisibility(View.VISIBLE);
            // Login takes priority over purchase, and purchase over playback. Rental products show
            // the list price in the purchase text.
            mPlaybackText.setText(needLogin ? getString(R.string.need_login) :
                    isPurchase ? product.isRentMovie() ? String.format(getString(R.string.purchase_pattern), product.getListPrice()) : getString(R.string.purchase) :
                            getString(R.string.playback));

            // Overrides the visibility set just above, so the indicator is hidden whenever a
            // purchase is needed.
            mPlaybackIndicator.setVisibility(isPurchase ? View.GONE : View.VISIBLE);
            mBtnContentPlayback.setBackgroundResource(product.isRentMovie() ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);

            mVideoTitleTextView.setText(product.getName());

            mVideoTitleTextView.setSelected(true);

            mVideoTitleEnTextView.setText(product.getNameEn());
            // The score container is shown only for product type "1".
            mScoreContainerView.setVisibility("1".equals(product.getType()) ? View.VISIBLE : View.GONE);

            AbstractDateTime endTime = product.getEndTimeAsDateTime2();

            // Without an end time, the dismount text keeps its previous value.
            if (endTime != null) {
                mDismountedTimeText.setText(String.format(getString(R.string.date_pattern), endTime.getYear(), endTime.getMonthOfYear(), endTime.getDayOfMonth()));
            }

            mRatingTextView.setText(product.getScore());
            mRatingBarView.setRating(ValueParser.parseFloat(product.getScore()));

            Point point = Utils.getRealScreenSize(mContext);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCoverPager.getLayoutParams();
            // Height is 9/16 of the longer screen side, whatever the orientation, so 1920x1080
            // gives 1080 in both portrait and landscape.
            layoutParams.height = (int) ((point.x > point.y ? point.x : point.y) / 16.0 * 9.0);

            int contentCount = ValueParser.parseInt(product.getContentCount());

            LOG.d("contentCount: " + contentCount);

            if (product.getContentInfo() != null) {
                int index = 0;
                for (Content content : product.getContentInfo()) {
                    PlayingRecord playingRecord = mPlayingRecordMaps.containsKey(content.getId()) ? mPlayingRecordMaps.get(content.getId()) : null;

                    // Records are keyed by content id. The resume text replaces the button text
                    // only when the record's display volume matches this content's.
                    if (playingRecord != null && !TextUtils.isEmpty(playingRecord.getDisplayVolume()) && playingRecord.getDisplayVolume().equals(content.getDisplayVolume())) {
                        mPlaybackIndicator.setVisibility(View.GONE);
                        mPlaybackText.setText(String.format(getString(R.string.resume_to_watch_pattern), playingRecord.getDisplayVolume()));

                        // Groups content positions into blocks of 20, so zero-based index 45 gives
                        // 2. The loop does not break, so the last content with a matching record
                        // sets the index.
                        mTabIndex = index / 20;
                        LOG.d("mTabIndex: " + mTabIndex);
                    }
                    index++;
                }

                // Both branches show mContent, or the first content when none is selected. Only
                // products with several contents also build the episode list.
                if (contentCount == 1 && product.getContentInfo().size() > 0) {
                    Content content = mContent == null ? product.getContentInfo().get(0) : mContent;
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), content, false);
                } else if (contentCount > 1 && product.getContentInfo().size() > 0) {
                    Content content = mContent == null ? product.getContentInfo().get(0) : mContent;
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), content, false);
                    buildEpisode(product.isSeriesDone(), product.getDisplaySeries(), product.getContentInfo());
                }
            }

            final boolean hasEpisodes = contentCount > 1;
            mContentEpisodeTitleContainerView.setVisibility(hasEpisodes ? View.VISIBLE : View.GONE);
            mContentEpisodeContainerView.setVisibility(hasEpisodes ? View.VISIBLE : View.GONE);

            final boolean hasRelatedVod = product.getRelativeVod() != null && product.getRelativeVod().size() > 0;

            mRelatedVodContainerView.setVisibility(hasRelatedVod ? View.VISIBLE : View.GONE);

            if (hasRelatedVod) {
                // Cleared before rebuilding, so repeated calls do not append duplicate
                // collections.
                mRelatedVodContainerView.removeAllViews();
                ElementBuilder.buildVodCollection(mContext, mRelatedVodContainerView, getString(R.string.related_vod), product.getRelativeVod(), 40, true, null);
            }

        }
    }

}
