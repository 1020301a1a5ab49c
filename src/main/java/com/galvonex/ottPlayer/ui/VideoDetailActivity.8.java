package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;
import org.joda.time.base.AbstractDateTime;

// Detail screen of a VOD product: details, episodes, related and recommended items,
// buy buttons and the parental-control toggle.
public class VideoDetailActivity extends BaseActivity {

    // Constants
    private final static String PARAMS_PRODUCT = "element";
    private final static String PARAMS_PRODUCT_ID = "product_id";
    private final static String PARAMS_CATEGORY_STYLE = "category_style";
    /**
     * Content count threshold: one content is a single item, more than one is a series or
     * multiview.
     */
    private final static int SERIES_VOD_CONTENT_COUNT = 1;

    // UI

    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.coverimage)
    ImageView coverimage;
    @BindView(R.id.coverimage_base)
    ImageView coverimage_base;
    @BindView(R.id.cover_pager)
    AutoScrollViewPager mCoverPager;
    @BindView(R.id.video_title_text)
    TextView mVideoTitleTextView;
    @BindView(R.id.video_title_en_text)
    TextView mVideoTitleEnTextView;
    @BindView(R.id.score_text)
    TextView mScoreTextView;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBarView;
    @BindView(R.id.rating_text)
    TextView mRatingTextView;
    @BindView(R.id.episode_title_container)
    LinearLayout mEpisodeTitleContainerView;
    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;
    @BindView(R.id.related_vod_container)
    LinearLayout mRelatedVodContainerView;
    @BindView(R.id.recommend_vod_container)
    LinearLayout mRecommendVodContainerView;

    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.btn_parental)
    ImageView btn_parental;
    @BindView(R.id.playback_text)
    TextView mPlaybackText;
    @BindView(R.id.playback_indicator)
    TextView mPlaybackIndicator;
    @BindView(R.id.dismounted_time_text)
    TextView mDismountedTimeText;

    @BindView(R.id.btn_iscoming)
    View mBtnIsComing;

    @BindView(R.id.ll_buyproducts)
    View ll_buyproducts;
    @BindView(R.id.btn_buyproduct1)
    View mBtnBuyProduct1;
    @BindView(R.id.btn_buyproduct2)
    View mBtnBuyProduct2;
    @BindView(R.id.btn_buyproduct3)
    View mBtnBuyProduct3;

    // Vars
    private Context mContext = this;
    private Vod mVod;
    private Content mContent;
    /**
     * Keyed by content id. Filled elsewhere and only read here.
     */
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();
    private boolean mIsAuthorization = false;
    private int mTabIndex = 0;

    boolean isspeedup = false;
    ContentStatusResponse contentstatusresponse = null;

    // Dialog
    private SubscribeDialogFragment mSubscribeDialog;

    @SuppressWarnings("ConstantConditions")
    public void updateViews() {
        // Skip all view work once isActivityAlive reports the activity as no longer alive.
        if (!Availability.isActivityAlive(this)) return;

        if (mVod != null) {
            final Product product = mVod.getProduct();
            // Without a product nothing is updated and the root view keeps its previous
            // visibility.
            if (product == null) return;

            mRootView.setVisibility(View.VISIBLE);

            // Only paid VOD products without an authorization count as unauthorized. Free or
            // non-VOD products always get playback text.
            boolean isUnauthorized = !product.isFree() && !mIsAuthorization && product.isVod();
            boolean isUnLogin = TextUtils.isEmpty(AccountManager.getSessionId2(mContext));

            mPlaybackIndicator.setVisibility(View.VISIBLE);
            // Text precedence: login is needed first, then purchase (rent movies show their list
            // price), then playback.
            mPlaybackText.setText(isUnLogin ? getString(R.string.need_login) :
                            isUnauthorized ?
                                    product.isRentMovie() ?
                                            String.format(getString(R.string.purchase_pattern), product.getListPrice())
                                            : getString(R.string.purchase)
                                    : getString(R.string.playback)
            );

            // The indicator is hidden while a purchase is required. The overrides below show it
            // again.
            mPlaybackIndicator.setVisibility(isUnauthorized ? View.GONE : View.VISIBLE);

            // Only the first content's label is checked. A free first episode of a type "2"
            // product turns the purchase text back into playback text.
            if (!isUnLogin && isUnauthorized && !product.isRentMovie() && product.getType().equals("2") && product.getContentInfo().size() > 0) {
                VodMetaData vodMetaData = (VodMetaData) product.getContentInfo().get(0).getMetaDataObject();
                String vodLabel = vodMetaData.getVodLabel();

                if (vodLabel.equals("free")) {
                    mPlaybackIndicator.setVisibility(View.VISIBLE);
                    mPlaybackText.setText("播放");
                }
            }

            // This only changes the indicator and text. isUnauthorized and isUnLogin keep their
            // values, so the button logic further down still treats the product as unpaid.
            if (this.mVod.getProduct().isAllFree.equals("1")) {
                mPlaybackIndicator.setVisibility(View.VISIBLE);
                mPlaybackText.setText("播放");
            }

            if (product.getType().equals("2")) {
                boolean isAllFree;
                isAllFree = true;
                // Every content must carry the "free" label for the series to count as all free.
                // An empty content list leaves isAllFree true, so the flags below are cleared as
                // well.
                for (int i = 0; i < product.getContentInfo().size(); i++) {
                    VodMetaData vodMetaData = (VodMetaData) product.getContentInfo().get(i).getMetaDataObject();
                    String vodLabel = vodMetaData.getVodLabel();

                    if (!vodLabel.equals("free")) {
                        isAllFree = false;
                    }
                }

                if (isAllFree) {
                    mPlaybackIndicator.setVisibility(View.VISIBLE);
                    mPlaybackText.setText("播放");
                    // Every episode is free: treat as authorized and logged in for the buttons below
                    isUnauthorized = false;
                    isUnLogin = false;
                }

            }

            // Rent movies use the second background on the playback button and on all three buy
            // buttons.
            mBtnPlayback.setBackgroundResource(product.isRentMovie() ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);

            mBtnBuyProduct1.setBackgroundResource(product.isRentMovie() ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);
            mBtnBuyProduct2.setBackgroundResource((product.isRentMovie()) ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);
            mBtnBuyProduct3.setBackgroundResource((product.isRentMovie()) ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);

            mVideoTitleTextView.setText(product.getName());
            mVideoTitleTextView.setSelected(true);

            mVideoTitleEnTextView.setText(product.getNameEn());
            mVideoTitleEnTextView.setSelected(true);

            // The score is shown only for type "1" products.
            mScoreTextView.setVisibility("1".equals(product.getType()) ? View.VISIBLE : View.GONE);

            if (product.isRentMovie()) {
                mScoreTextView.setTextColor(Color.parseColor("#8c7e1f"));
            } else {
                mScoreTextView.setTextColor(Color.parseColor("#50E3C2"));
            }

            // With no end time the dismount date text is left untouched.
            AbstractDateTime dateTime = product.getEndTimeAsDateTime2();
            if (dateTime != null) {
                mDismountedTimeText.setText(String.format(getString(R.string.date_pattern), dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
            }

            //-- 設定 rating 星星
            mRatingTextView.setText(product.getScore());
            mRatingBarView.setRating(ValueParser.parseRating(product.getScore()));

            Utils.getRealScreenSize(mContext);

            //-- Cover 高度固定為 180dp
            ((FrameLayout.LayoutParams) mCoverPager.getLayoutParams()).height = DPPixels(180);
            // INVISIBLE, not GONE, so the 180dp area stays reserved in the layout.
            mCoverPager.setVisibility(View.INVISIBLE);

            ((FrameLayout.LayoutParams) coverimage.getLayoutParams()).height = DPPixels(180);
            coverimage.setVisibility(View.INVISIBLE);

            ((FrameLayout.LayoutParams) coverimage_base.getLayoutParams()).height = DPPixels(180);
            coverimage_base.setVisibility(View.INVISIBLE);

            // Uses the product's declared count, not the size of the content list, so the two can
            // disagree.
            int contentCount = ValueParser.parseCount(product.getContentCount());

            if (product.getContentInfo() != null) {
                int index = 0;
                // If several contents match their playing record, the last match sets the resume
                // text and the tab. With 20 episodes per tab, a match at index 45 gives tab 45 /
                // 20 = 2.
                for (Content content : product.getContentInfo()) {
                    PlayingRecord playingRecord = null;
                    if (mPlayingRecordMaps.containsKey(content.getId())) {
                        playingRecord = mPlayingRecordMaps.get(content.getId());
                    }

                    // A record counts only when its display volume equals this content's volume. A
                    // record from an older volume numbering is ignored.
                    if (playingRecord != null && !TextUtils.isEmpty(playingRecord.getDisplayVolume()) && playingRecord.getDisplayVolume().equals(content.getDisplayVolume())) {
                        try {
                            if (!this.mVod.getProduct().getType().equals("1")) {

                                mPlaybackIndicator.setVisibility(View.GONE);
                                mPlaybackText.setText(String.format(getString(R.string.resume_to_watch_pattern), playingRecord.getDisplayVolume()));
                                // 20 episodes per tab
                                mTabIndex = index / 20;
                                LOG.d("mTabIndex: " + mTabIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    index++;
                }

                // Reset both before scanning, so a later updateViews call does not keep the
                // speed-up state from an earlier product.
                isspeedup = false;
                contentstatusresponse = null;

                try {
                    // Ids of speed-up contents are joined with commas, for example "a,b,c", and
                    // sent in one status query.
                    String strspeedupcontentid = "";
                    for (Content content : product.getContentInfo()) {

                        VodMetaData vodMetaData = (VodMetaData) content.getMetaDataObject();
                        String s_isSpeedup = vodMetaData.isSpeedup;

                        if (s_isSpeedup.equals("1")) {
                            isspeedup = true;
                            if (strspeedupcontentid.equals("")) {
                                strspeedupcontentid = content.getId();
                            } else {
                                strspeedupcontentid = strspeedupcontentid + "," + content.getId();
                            }
                        }
                    }

                    // If the query or parsing throws, isspeedup can already be true while
                    // contentstatusresponse is still null.
                    if (isspeedup) {
                        String jsondata = OttService.queryContentStatus(mContext, strspeedupcontentid);
                        Gson gson = new Gson();
                        contentstatusresponse = gson.fromJson(jsondata, ContentStatusResponse.class);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Branch order matters. A type "2" product with one content, and any product with
                // several contents, builds the episode list. This happens only once started and
                // never for "multiview". Other single-content products only fill the first
                // content. A product that has not started falls back to showing its first content.
                if (product.getType().equals("2") && contentCount == SERIES_VOD_CONTENT_COUNT && product.getContentInfo().size() > 0) {

                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);

                    if (!Utils.isNotYetStarted("", product.getStartTime(), "") && !this.mVod.getProduct().getvodType().equals("multiview")) {
                        buildEpisode(product.isSeriesDone(), product.getDisplaySeries(), product.getContentInfo());
                    }

                } else if (contentCount == SERIES_VOD_CONTENT_COUNT && product.getContentInfo().size() > 0) {
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);
                } else if (contentCount > SERIES_VOD_CONTENT_COUNT && product.getContentInfo().size() > 0) {      // Series or Multiview
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);

                    if (!Utils.isNotYetStarted("", product.getStartTime(), "") && !this.mVod.getProduct().getvodType().equals("multiview")) {
                        buildEpisode(product.isSeriesDone(), product.getDisplaySeries(), product.getContentInfo());
                    }

                } else if (Utils.isNotYetStarted("", product.getStartTime(), "") && product.getContentInfo().size() > 0) {
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);
                }
            }

            //-- Episodes area
            boolean episodesGotVisible = contentCount > SERIES_VOD_CONTENT_COUNT || (product.getType().equals("2") && contentCount == SERIES_VOD_CONTENT_COUNT);
            // Same count rule as the branches above. The episode area shows for more than one
            // content, or for a type "2" product with exactly one.
            mEpisodeTitleContainerView.setVisibility(episodesGotVisible ? View.VISIBLE : View.GONE);
            mEpisodeContainerView.setVisibility(episodesGotVisible ? View.VISIBLE : View.GONE);

            //-- Related area
            boolean relativeVodGotVisible = product.getRelativeVod() != null && product.getRelativeVod().size() > 0;

            mRelatedVodContainerView.setVisibility(relativeVodGotVisible ? View.VISIBLE : View.GONE);
            if (relativeVodGotVisible) {
                // Clear before rebuilding, so repeated updateViews calls do not stack duplicate
                // collections.
                mRelatedVodContainerView.removeAllViews();
                ElementBuilder.buildVodCollection(mContext,
                        mRelatedVodContainerView,
                        getString(R.string.related_vod),
                        product.getRelativeVod(),
                        20,
                        true,
                        new ElementBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(Parcelable data) {
                                try {
                                    if (data instanceof Element) {
                                        Element item = (Element) data;

                                        String eventCategory = "HamiVideo一般事件";
                                        String eventAction = "卡片點擊";
                                        // The label is "category|name|id". An empty category list
                                        // throws here and is caught, so a click never fails on
                                        // analytics.
                                        String eventLabel = product.getAllCategory().get(0) + "|" + product.getName() + "|" + product.relativeVodFireBaseId;

                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), eventCategory, eventLabel, eventAction, item.getTitle());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        getCategoryStyle()
                );
            }

            //-- Recommend area
            boolean recommendGotVisible = product.getRecommendVod() != null && product.getRecommendVod().size() > 0;

            mRecommendVodContainerView.setVisibility(recommendGotVisible ? View.VISIBLE : View.GONE);
            if (recommendGotVisible) {
                mRecommendVodContainerView.removeAllViews();
                ElementBuilder.buildVodCollection(mContext,
                        mRecommendVodContainerView,
                        getString(R.string.recommend_vod),
                        product.getRecommendVod(),
                        0,
                        true,
                        new ElementBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(Parcelable data) {
                                try {
                                    if (data instanceof Element) {
                                        Element item = (Element) data;

                                        String eventCategory = "HamiVideo一般事件";
                                        String eventAction = "卡片點擊";
                                        String eventLabel = product.getAllCategory().get(0) + "|" + product.getName() + "|" + product.recommendVodFireBaseId;

                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), eventCategory, eventLabel, eventAction, item.getTitle());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        },
                        getCategoryStyle()
                );
            }

            try {
                // Button state is decided in this order: not yet started shows the coming button;
                // then the speed-up check, if it holds and the user is logged in, hides all
                // buttons; then an unauthorized logged-in rent movie shows the buy group;
                // otherwise the playback button shows. If anything here throws, the visibilities
                // set by the previous call stay as they were.
                boolean start = Utils.isNotYetStarted("", product.getStartTime(), "");
                if (start) {

                    mBtnIsComing.setVisibility(View.VISIBLE);
                    mBtnPlayback.setVisibility(View.GONE);
                    ll_buyproducts.setVisibility(View.GONE);

                } else if (CheckIspeedupStatus0(mContent.getId()) && !isUnLogin) {

                    mBtnIsComing.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.GONE);
                    ll_buyproducts.setVisibility(View.GONE);

                } else if (isUnauthorized && !isUnLogin && product.isRentMovie()) {

                    mBtnIsComing.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.GONE);
                    ll_buyproducts.setVisibility(View.VISIBLE);
                } else {
                    mBtnIsComing.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.VISIBLE);
                    ll_buyproducts.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // If building the subscribe buttons throws, fall back to the plain playback button
                // with the buy group hidden.
                updateSubscribeButtons(mContent.getRelativeProductGroup());
            } catch (Exception ee) {
                mBtnPlayback.setVisibility(View.VISIBLE);
                ll_buyproducts.setVisibility(View.GONE);
            }

            // When a rent movie ends up with no buy button visible, the playback button comes
            // back. Its text is "訂閱" while unauthorized and logged in.
            if (mBtnBuyProduct1.getVisibility() == View.GONE
                    && mBtnBuyProduct2.getVisibility() == View.GONE
                    && mBtnBuyProduct3.getVisibility() == View.GONE && product.isRentMovie()) {
                mBtnPlayback.setVisibility(View.VISIBLE);

                mPlaybackText.setText(
                        isUnLogin ? getString(R.string.need_login) :
                                isUnauthorized ?
                                        product.isRentMovie() ?
                                                String.format("訂閱")
                                                : getString(R.string.purchase)
                                        : getString(R.string.playback)
                );
            }

            // The parental toggle exists only for a profile in child mode. Other profiles never
            // see it.
            if ((Utils.getCurrentUserProfile() != null) && (Utils.getCurrentUserProfile().childMode.equals("1"))) {

                this.btn_parental.setVisibility(View.VISIBLE);

                boolean isParental = Utils.isParentalProductId(this.mVod.getProduct().getProductId());

                if (isParental == true) {
                    this.btn_parental.setImageResource(R.mipmap.ic_parental_on);
                } else {
                    this.btn_parental.setImageResource(R.mipmap.ic_parental_off);
                }

                this.btn_parental.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The parental state is read again at click time, because an earlier click
                        // may have changed it since the icon was set.
                        boolean isParental = Utils.isParentalProductId(VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId());

                        // Adding needs no PIN. Removing goes through a 4-digit PIN dialog, and a
                        // "cancel" result leaves the list untouched.
                        if (isParental == false) {
                            setMyParentalProducts(VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId());

                        } else {
                            UserProfileEnterPinDialogFragment_deleteMyParentalProduct mUserProfileEnterPinDialog5 = UserProfileEnterPinDialogFragment_deleteMyParentalProduct.newInstance("輸入分級密碼", "請輸入4位數字", "請輸入4位數字", 4, VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId(), new OnNextListener() {
                                @Override
                                public void onNext(Object data) {
                                    if (((String) data).equals("cancel")) {
                                        return;
                                    }

                                    // After removal the list is fetched again. The icon follows
                                    // the fresh list, and the toast shows only if the product is
                                    // really gone from it.
                                    getMyParentalProducts(new OnNextListener() {
                                        @Override
                                        public void onNext(Object data) {

                                            if (Utils.isParentalProductId(VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId())) {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_on);
                                            } else {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_off);
                                                Toast.makeText(VideoDetailActivity.this, "已解除『家長管控片單』", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });
                                }
                            });

                            // Not cancelable, so the dialog can only close with its own result.
                            mUserProfileEnterPinDialog5.setCancelable(false);
                            mUserProfileEnterPinDialog5.showDialog(VideoDetailActivity.this.getSupportFragmentManager(), "mUserProfileEnterPinDialog5");

                        }
                    }
                });

            } else {
                this.btn_parental.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the screen by product id. Both builders put their arguments in a Bundle under the
     * "bundle" extra.
     */
    public static Intent buildIntent(Context context, String productId, String categoryStyle) {
        LOG.d("buildIntent() productId: " + productId);

        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_PRODUCT_ID, productId);
        bundle.putString(PARAMS_CATEGORY_STYLE, categoryStyle);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Opens the screen from an Element. The element goes in as a Parcelable, and no category style
     * is passed.
     */
    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);

        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS_PRODUCT, element);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public void showSubscribeDialog(String dialogTitle, String dialogMessage, String negativeText, String positiveText, String thumbnailUrl, OnNextListener onNextListener) {
        if (!Availability.isActivityAlive(this)) return;

        // Any dialog already showing is dismissed first, so only one subscribe dialog is ever on
        // screen from this method.
        if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }

        mSubscribeDialog = SubscribeDialogFragment.newInstance(dialogTitle, dialogMessage, negativeText, positiveText, thumbnailUrl);
        mSubscribeDialog.setOnNextListener(onNextListener);
        mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

}
