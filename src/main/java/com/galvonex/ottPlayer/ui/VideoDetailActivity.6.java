package com.galvonex.ottPlayer.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPoster;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.coverimage)
    ImageView coverimage;
    @BindView(R.id.coverimage_base)
    ImageView coverimage_base;
    @BindView(R.id.actors_flexbox)
    FlexboxLayout mActorsFlexbox;
    @BindView(R.id.audio_text)
    TextView mAudioTextView;
    @BindView(R.id.btn_iscoming)
    View mBtnIsComing;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.btn_playback_trial)
    TextView mBtnTrialPlayback;
    @BindView(R.id.category_text)
    TextView mCategoryTextView;
    private int mChangeCount;
    private Content mContent;
    @BindView(R.id.cover_pager)
    AutoScrollViewPager mCoverPager;
    @BindView(R.id.description_text)
    TextView mDescriptionTextView;
    @BindView(R.id.director_flexbox)
    FlexboxLayout mDirectorFlexbox;
    @BindView(R.id.playback_text)
    TextView mPlaybackText;
    @BindView(R.id.poster_image)
    ImageView mPosterImageView;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.quality_text)
    TextView mQualityTextView;
    @BindView(R.id.score_text)
    TextView mScoreTextView;
    @BindView(R.id.screenwriter_flexbox)
    FlexboxLayout mScreenwriterFlexbox;
    private Content mSelectedContent;
    /**
     * Poster rotation is scheduled only when mTimer is non-null. mTimerTask holds the current
     * rotation so the next update can cancel it.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    @BindView(R.id.video_subtitle_text)
    TextView mVideoSubtitleTextView;
    private Vod mVod;
    @BindView(R.id.tv_hint_cr)
    TextView tv_hint_cr;
    @BindView(R.id.tv_hint_cu)
    TextView tv_hint_cu;
    private Context mContext = this;
    /**
     * Public rotation index shared across updates and never reset by updateContent.
     */
    public int counter = 0;
    private boolean mIsAuthorization = false;
    private String mPosterImageUrl = null;

    /**
     * When true, the play and trial buttons act on pressedbyuserContent instead of the item given
     * to updateContent, and pressedbyuseritemView is selected before playback starts.
     */
    boolean pressedbyuser = false;
    Content pressedbyuserContent = null;
    View pressedbyuseritemView = null;

    // Fills the detail views from the content's metadata and wires the playback, trial and reminder buttons.
    public void updateContent(boolean isFirstPage, int position, String searchKeyword, final Content item, boolean isStartPlayer) {
        String deviceType;
        int index = 1;
        final List<String> images = new ArrayList<>();

        // Only a start-player call replaces mContent and resets mChangeCount to 1; other calls
        // update the views but keep both.
        if (isStartPlayer) {
            this.mChangeCount = 1;
            this.mContent = item;
        }

        // Tablets request images with device type "2", phones with "1". The value is passed to
        // every getHamiVideoImage call below.
        deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        // Everything below runs only for VodMetaData. Other metadata, or none, leaves every view
        // and listener from the previous content unchanged.
        if (item.getMetaDataObject() != null) {
            if (item.getMetaDataObject() instanceof VodMetaData) {
                final VodMetaData vodMetaData = (VodMetaData) item.getMetaDataObject();

                // The ⓘ mark after 4K appears when warningInfo.app is non-empty. This tag matches
                // lowercase "4k" only, while the quality label below also accepts "4K".
                if (vodMetaData.getQuality().contains("4k") && mVod.getProduct().warningInfo.app.equals("")) {
                    final TextView tv_support = (TextView) findViewById(R.id.tv_support);
                    tv_support.setText("| 4K");
                } else if (vodMetaData.getQuality().contains("4k") && !mVod.getProduct().warningInfo.app.equals("")) {
                    final TextView tv_support = (TextView) findViewById(R.id.tv_support);
                    tv_support.setText("| 4K" + "ⓘ");
                } else {
                    final TextView tv_support = (TextView) findViewById(R.id.tv_support);
                    tv_support.setText("");
                }

                // Celeb entries relabel the director row as channel and hide the category; taps on
                // names in these rows then open no search.
                if (vodMetaData.getvodType().equals("celeb")) {
                    ((TextView) findViewById(R.id.tv_director_flexbox)).setText("頻道");
                    ((TextView) findViewById(R.id.category_title_text)).setVisibility(View.GONE);
                    findViewById(R.id.category_container).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.tv_director_flexbox)).setText("導演");
                    findViewById(R.id.category_container).setVisibility(View.VISIBLE);
                }

                if (vodMetaData.getQuality().contains("4k") || vodMetaData.getQuality().contains("4K")) {
                    // Reads the score view's visibility before this call sets it further down.
                    // Whether the "．" separator is prefixed therefore follows the score state left
                    // by the previous update or the layout, not this content's IMDb rating.
                    if (mScoreTextView.getVisibility() != View.GONE) {
                        if (mVod.getProduct().warningInfo.app.equals("")) {
                            mQualityTextView.setText("．" + vodMetaData.getQuality().toUpperCase());
                        } else {
                            mQualityTextView.setText("．" + vodMetaData.getQuality().toUpperCase() + "ⓘ");
                        }
                    } else {
                        if (mVod.getProduct().warningInfo.app.equals("")) {
                            mQualityTextView.setText(vodMetaData.getQuality().toUpperCase());
                        } else {
                            mQualityTextView.setText(vodMetaData.getQuality().toUpperCase() + "ⓘ");
                        }
                    }
                } else {
                    mQualityTextView.setText("");
                }

                if (mVod.getProduct().isHollywood.equals("1"))//有支援好萊塢好聲音才出現
                {
                    ((ImageView) findViewById(R.id.iv_hollywood)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findViewById(R.id.iv_hollywood)).setVisibility(View.GONE);
                }

                String text_free_show = "";
                // With client-side series updates, the series counts as done if any VodLite entry
                // has titleContainsDone "1". If reading that throws, the content title at the same
                // index is checked for "(完)" instead, which needs getContentInfo to be at least as
                // long as the VodLite list.
                if (mVod.getProduct().getSeriesClientUpdate().equals("1")) {

                    boolean is_done = false;
                    List<VodLite> f = new ArrayList<>();
                    for (int j = 0; j < mVod.getProduct().getVodLiteInfo().size(); j++) {
                        try {
                            if (mVod.getProduct().getVodLiteInfo().get(j).titleContainsDone.equals("1")) {
                                is_done = true;
                            }
                        } catch (Exception e) {
                            if (mVod.getProduct().getContentInfo().get(j).getTitle().contains("(完)")) {
                                is_done = true;
                            }
                            e.printStackTrace();
                        }
                    }

                    // Done shows the total entry count, so 12 entries fill series_pattern with
                    // "12". Otherwise the last entry's displayVolume is used, which requires a
                    // non-empty list, since an empty one is never done.
                    if (is_done) {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern), "" + mVod.getProduct().getVodLiteInfo().size());
                    } else {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern2), mVod.getProduct().getVodLiteInfo().get(mVod.getProduct().getVodLiteInfo().size() - 1).displayVolume);
                        try {
                            // A speed-up flag of "1" replaces the episode text; a null isSpeedup
                            // is caught and the episode text kept.
                            if (mVod.getProduct().isSpeedup.equals("1")) {
                                text_free_show = "新集數即將更新";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (mVod.getProduct().isSeriesDone()) {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern), mVod.getProduct().getContentCount());
                    } else {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern2), mVod.getProduct().getDisplaySeries());
                    }
                    try {
                        if (mVod.getProduct().isSpeedup.equals("1")) {
                            text_free_show = "新集數即將更新";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String videoSubtitle = "";
                // Long form (first page, position 0 or 1) is year．country．length．rating．extra,
                // with country and its separator dropped when empty; otherwise it is
                // year．rating．extra. Products not yet started, or multiview ones, get no episode
                // text.
                if (Utils.isNotYetStarted("", mVod.getProduct().getStartTime(), "") || mVod.getProduct().getvodType().equals("multiview")) {
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext);
                } else if (CheckIspeedupStatus0()) {
                    // The speed-up notice is gold for rent movies and teal otherwise. The long
                    // form announces the video, the short form new episodes. The whole string goes
                    // through Html.fromHtml, so markup characters in metadata are interpreted too.
                    String text_color = "";
                    if (mVod.getProduct().isRentMovie()) {
                        text_color = "<font color='#8c7e1f'>";
                    } else {
                        text_color = "<font color='#50E3C2'>";
                    }
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) + "．" + text_color + "影片即將更新 </font>" :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext) + "．" + text_color + "新集數即將更新 </font>";
                } else if (TextUtils.isEmpty(mVod.getProduct().textFreeStatus)) {
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) + "．" + text_free_show :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext) + "．" + text_free_show;
                } else {

                    // A non-empty textFreeStatus is appended in parentheses right after the
                    // episode text, as in "…．<episodes>(<status>)".
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) + "．" + text_free_show + "(" + mVod.getProduct().textFreeStatus + ")" :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext) + "．" + text_free_show + "(" + mVod.getProduct().textFreeStatus + ")";
                }

                // tv_hint_cu is hidden before updateHintArea runs, so it shows only if that call
                // makes it visible again. Selecting tv_hint_cr lets a marquee ellipsis scroll
                // without focus.
                try {
                    tv_hint_cu.setVisibility(View.GONE);
                    updateHintArea(tv_hint_cu, "CU");
                    updateHintArea(tv_hint_cr, "CR");
                    tv_hint_cr.setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mVideoSubtitleTextView.setText(Html.fromHtml(videoSubtitle), TextView.BufferType.SPANNABLE);

                mCategoryTextView.setText(vodMetaData.getSubcategory());
                // The label is set even when the rating is empty; the view is hidden right after
                // in that case.
                mScoreTextView.setText("評分" + vodMetaData.getImdbRating());

                if (TextUtils.isEmpty(vodMetaData.getImdbRating())) {
                    mScoreTextView.setVisibility(View.GONE);
                } else {
                    mScoreTextView.setVisibility(View.VISIBLE);
                }

                try {
                    //判斷是否有寫到下架時間！
                    TextView flex_white_title = ((TextView) findViewById(R.id.dismounted_time_field));
                    TextView flex_title_right = ((TextView) findViewById(R.id.dismounted_time_text));

                    // Before the start time the row reads as coming soon with no date; afterwards
                    // it shows mSelectedContent's contractEnd. A null mSelectedContent or an
                    // unparseable value leaves the previous date text in place.
                    if (Utils.isNotYetStarted("", mVod.getProduct().getStartTime(), "")) {
                        flex_white_title.setText("即將上架");

                        flex_title_right.setText("");
                        flex_white_title.setTextColor(Color.parseColor("#999999"));
                    } else {
                        flex_white_title.setText(R.string.dismounted_time);
                        flex_white_title.setTextColor(Color.parseColor("#888888"));
                        try {
                            if (mSelectedContent != null) {
                                // contractEnd must match "yyyy-MM-dd HH:mm:ss". Year, month and
                                // day go to date_pattern as ints, so any zero padding comes from
                                // the pattern.
                                DateTime dtOrg = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mSelectedContent.contractEnd);
                                flex_title_right.setText(String.format(getString(R.string.date_pattern), dtOrg.getYear(), dtOrg.getMonthOfYear(), dtOrg.getDayOfMonth()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any failure while reading the language hides the audio row, the same as an empty
                // language.
                try {

                    mAudioTextView.setText(vodMetaData.getLanguage());
                    if (TextUtils.isEmpty(vodMetaData.getLanguage())) {
                        LinearLayout audio_container = ((LinearLayout) findViewById(R.id.audio_container));
                        if (audio_container != null)
                            audio_container.setVisibility(View.GONE);
                    } else {
                        LinearLayout audio_container = ((LinearLayout) findViewById(R.id.audio_container));
                        if (audio_container != null)
                            audio_container.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    LinearLayout audio_container = ((LinearLayout) findViewById(R.id.audio_container));
                    if (audio_container != null)
                        audio_container.setVisibility(View.GONE);

                }
                // Hidden first, then shown by any of the director, actor or screenwriter rows that
                // had to truncate, so it stays visible if any one list was cut.
                RelativeLayout iv_expand_container = (RelativeLayout) findViewById(R.id.iv_expand_container);
                iv_expand_container.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(vodMetaData.getDirector())) {
                    try {
                        // Caps the visible names at about 30 characters. Each name adds its length
                        // plus 3, and the name that reaches 30 is still shown. Names of length 10,
                        // 12, 9 and 8 give 13, 28, 40, so three are shown and the expand icon
                        // appears for the fourth. The initial 5 survives only when the list is
                        // empty.
                        int intDirector = 0;
                        int intindex = 5;
                        for (int j = 0; j < vodMetaData.getDirectorList().size() && intDirector < 30; j++) {
                            intDirector = intDirector + vodMetaData.getDirectorList().get(j).length() + 3;
                            intindex = j + 1;
                        }
                        mDirectorFlexbox.removeAllViews();
                        for (int j = 0; j < vodMetaData.getDirectorList().size() && j < intindex; j++) {
                            final String selectedName = vodMetaData.getDirectorList().get(j);
                            addKeywordsToFlex(mDirectorFlexbox, selectedName, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!vodMetaData.getvodType().equals("celeb")) {
                                        startActivity(SearchActivity.buildIntent(getActivityContext(VideoDetailActivity.this), selectedName));
                                    }
                                }
                            });
                        }
                        if (intindex < vodMetaData.getDirectorList().size()) {
                            iv_expand_container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.ll_director).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_director).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(vodMetaData.getActors())) {
                    try {
                        mActorsFlexbox.removeAllViews();
                        int intActor = 0;
                        int intindex = 5;
                        // Same cap as directors but adding 2 per name: lengths 10, 12, 9 give 12,
                        // 26, 37, so three names fit.
                        for (int j = 0; j < vodMetaData.getActorsList().size() && intActor < 30; j++) {
                            intActor = intActor + vodMetaData.getActorsList().get(j).length() + 2;
                            intindex = j + 1;
                        }

                        for (int j = 0; j < vodMetaData.getActorsList().size() && j < intindex; j++) {
                            final String selectedName = vodMetaData.getActorsList().get(j);
                            addKeywordsToFlex(mActorsFlexbox, selectedName, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!vodMetaData.getvodType().equals("celeb")) {
                                        startActivity(SearchActivity.buildIntent(getActivityContext(VideoDetailActivity.this), selectedName));
                                    }
                                }
                            });
                        }
                        if (intindex < vodMetaData.getActorsList().size()) {
                            iv_expand_container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.ll_actor).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_actor).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(vodMetaData.screenwriter)) {
                    try {
                        mScreenwriterFlexbox.removeAllViews();
                        int intScreenwriter = 0;
                        int intindex = 5;
                        for (int j = 0; j < vodMetaData.screenwriterList.size() && intScreenwriter < 30; j++) {
                            intScreenwriter = intScreenwriter + vodMetaData.screenwriterList.get(j).length() + 2;//2 is space length
                            intindex = j + 1;
                        }

                        for (int j = 0; j < vodMetaData.screenwriterList.size() && j < intindex; j++) {
                            final String selectedName = vodMetaData.screenwriterList.get(j);
                            addKeywordsToFlex(mScreenwriterFlexbox, selectedName, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!vodMetaData.getvodType().equals("celeb")) {
                                        startActivity(SearchActivity.buildIntent(getActivityContext(VideoDetailActivity.this), selectedName));
                                    }
                                }
                            });
                        }
                        if (intindex < vodMetaData.screenwriterList.size()) {
                            iv_expand_container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.ll_screenwriter).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_screenwriter).setVisibility(View.GONE);
                }

                ImageView iv_expand = (ImageView) findViewById(R.id.iv_expand);
                // The dialog is rebuilt on each tap and lists every director and actor without the
                // 30-character cap; screenwriters are not included.
                iv_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.alertdialog_actordirector, null);
                        builder.setView(dialogView);
                        final AlertDialog dialog = builder.create();

                        FlexboxLayout director_flexbox = (FlexboxLayout) dialogView.findViewById(R.id.director_flexbox);
                        FlexboxLayout actor_flexbox = (FlexboxLayout) dialogView.findViewById(R.id.actors_flexbox);

                        if (!TextUtils.isEmpty(vodMetaData.getDirector())) {
                            try {
                                director_flexbox.removeAllViews();
                                for (final String selectedName : vodMetaData.getDirectorList()) {
                                    addKeywordsToFlex(director_flexbox, selectedName, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!vodMetaData.getvodType().equals("celeb")) {
                                                startActivity(SearchActivity.buildIntent(getActivityContext(VideoDetailActivity.this), selectedName));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(vodMetaData.getActors())) {
                            try {
                                actor_flexbox.removeAllViews();
                                for (final String selectedName : vodMetaData.getActorsList()) {
                                    addKeywordsToFlex(actor_flexbox, selectedName, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!vodMetaData.getvodType().equals("celeb")) {
                                                startActivity(SearchActivity.buildIntent(getActivityContext(VideoDetailActivity.this), selectedName));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        TextView tv_close = dialogView.findViewById(R.id.tv_close);
                        tv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                });


                mDescriptionTextView.setText(vodMetaData.getDescription());
                // Tapping the description opens the full text in a dialog.
                mDescriptionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessageDialog(VideoDetailActivity.this, vodMetaData.getDescription());
                    }
                });
                // mPosterImageUrl is only replaced, never cleared, so without a poster id it keeps
                // the previous URL while the image is blanked.
                if (!TextUtils.isEmpty(vodMetaData.getPostImageId())) {
                    mPosterImageUrl = OttService.getHamiVideoImage(mContext, deviceType, vodMetaData.getPostImageId());
                    Picasso.get().load(mPosterImageUrl)
                            .into(mPosterImageView);
                } else {
                    mPosterImageView.setImageBitmap(null);
                }

                // The pager gets a new adapter only on the fallback path. When posters exist they
                // feed the cover rotation, and mCoverPager keeps whatever adapter it already had.
                if (vodMetaData.getVodPosters() != null && vodMetaData.getVodPosters().size() > 0) {
                    for (VodPoster poster : vodMetaData.getVodPosters()) {
                        images.add(poster.getImageId());
                    }
                } else {
                    if (!TextUtils.isEmpty(mVod.getProduct().getImageId())) {
                        images.add(mVod.getProduct().getImageId());
                    }
                    mCoverPager.setAdapter(new BannerAdapter(mContext, images, true, false));
                }
                // Cancels the rotation scheduled by an earlier call so repeated updates don't
                // stack tasks on the same Timer. A cancelled TimerTask never runs again, hence the
                // fresh one below.
                try {
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Zero images leaves both cover views showing the previous content. One image
                // loads once without a timer, since counter % 1 is always 0.
                if (images.size() > 1) {

                    final String deviceTypeCopy = deviceType;

                    // Cross-fades the cover through the posters every 5 seconds.
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's own thread, so every view and
                            // Picasso call is posted to the main-thread handler instead of running
                            // here.
                            getHandler(VideoDetailActivity.this).post(new Runnable() {
                                public void run() {
                                    try {
                                        // counter is never reset here, so rotation resumes from
                                        // wherever the previous content left off. With 3 images
                                        // and counter 7, the first frame shows index 1. It
                                        // advances once per tick whether or not the load succeeds.
                                        final String url = OttService.getHamiVideoImage(getActivityContext(VideoDetailActivity.this), deviceTypeCopy, images.get(counter % images.size()));
                                        Picasso.get().load(url).into(coverimage, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                // Cross-fade: the new image lands on coverimage at
                                                // half opacity and animates to full over 700 ms.
                                                // Only when the animation ends is the same URL
                                                // loaded into coverimage_base underneath, so the
                                                // next fade starts over the picture just shown.
                                                coverimage.setAlpha(0.5f);
                                                coverimage.animate().setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(final Animator animator) {
                                                        Picasso.get().load(url).into(coverimage_base);
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                }).setDuration(700)
                                                        .alpha(1f).start();
                                            }

                                            @Override
                                            public void onError(Exception e) {

                                            }
                                        });

                                        counter++;
                                        LOG.d(" " + counter);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    };
                    // Runs immediately and then every 5000 ms. With no Timer nothing is scheduled,
                    // and a multi-image cover is never loaded at all.
                    if (mTimer != null)
                        mTimer.schedule(mTimerTask, 0, 5 * 1000);
                } else if (images.size() == 1) {
                    final String url = OttService.getHamiVideoImage(mContext, deviceType, images.get(counter % images.size()));
                    Picasso.get().load(url).into(coverimage);

                }

                mBtnPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getVod(VideoDetailActivity.this) != null) {
                            String name = mPlaybackText.getText().toString();
                            AnalyticsHelper.sendEvent(getActivityContext(VideoDetailActivity.this), "HamiVideo一般事件",
                                    getCategory(), name, VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());
                        }
                        // pressedbyuser switches from the item captured when this listener was set
                        // to the content the user picked later. pressedbyuseritemView must be
                        // non-null whenever pressedbyuser is true.
                        Content item3 = pressedbyuser ? pressedbyuserContent : item;
                        // A PIN is asked only when there is a current profile with a non-empty
                        // parental PIN and isLevelAllowed holds for its rating against this
                        // content's rating. Every other case goes straight to showTQDialog.
                        if (!(Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData) item3.getMetaDataObject()).getRating()))) {
                            // The mode passed is 2 without a session id, 0 for a non-free VOD
                            // product the user is not authorized for, and 1 otherwise. The PIN
                            // branch below repeats this expression and its continuation, so both
                            // must change together.
                            showTQDialog(TextUtils.isEmpty(AccountManager.getSessionId2(getActivityContext(VideoDetailActivity.this))) ? 2 : ((!VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isFree() && !isAuthorized(VideoDetailActivity.this) && VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isVod()) ? 0 : 1), new OnNextListener() {
                                @Override
                                public void onNext(Object o) {
                                    if (pressedbyuser) {
                                        pressedbyuseritemView.setSelected(true);
                                        getContentURL(pressedbyuserContent, true);
                                    } else {
                                        getContentURL(getCurrentContent(VideoDetailActivity.this), true);
                                    }
                                }
                            });
                            return;
                        }
                        UserProfileEnterPinDialogFragment_parental userProfileEnterPinDialogFragment_parental = UserProfileEnterPinDialogFragment_parental.newInstance("本片為" + ((VodMetaData) item3.getMetaDataObject()).getRating(VideoDetailActivity.this) + "影片", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), false, 4, new OnNextListener() {
                            @Override public void onNext(Object s) {
                                // Any result other than "cancel" counts as a passed PIN. The
                                // product id is recorded in PlayerActivity.ParentalPinCheckedId
                                // before playback continues.
                                if (!((String) s).equals("cancel")) {
                                    PlayerActivity.ParentalPinCheckedId = getProductId();
                                    showTQDialog(TextUtils.isEmpty(AccountManager.getSessionId2(getActivityContext(VideoDetailActivity.this))) ? 2 : ((!VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isFree() && !isAuthorized(VideoDetailActivity.this) && VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isVod()) ? 0 : 1), new OnNextListener() {
                                        @Override
                                        public void onNext(Object o) {
                                            if (pressedbyuser) {
                                                pressedbyuseritemView.setSelected(true);
                                                getContentURL(pressedbyuserContent, true);
                                            } else {
                                                getContentURL(getCurrentContent(VideoDetailActivity.this), true);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        // Not cancelable, so back or outside taps don't dismiss it without a
                        // result.
                        userProfileEnterPinDialogFragment_parental.setCancelable(false);
                        userProfileEnterPinDialogFragment_parental.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                    }

                });

                mBtnTrialPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getVod(VideoDetailActivity.this) != null)
                            AnalyticsHelper.sendEvent(getActivityContext(VideoDetailActivity.this), "HamiVideo一般事件",
                                    getCategory(), "播放預告片", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                        Content item2 = VideoDetailActivity.this.pressedbyuser ? pressedbyuserContent : item;

                        // This login gate checks the rating of getCurrentContent, not item2, and
                        // runs before the parental check.
                        if (getCurrentContent(VideoDetailActivity.this) != null && ((VodMetaData) getCurrentContent(VideoDetailActivity.this).getMetaDataObject()).getRating().equals("4") && !AccountManager.isLoggedIn(getActivityContext(VideoDetailActivity.this))) {
                            showLoginDialog(null);
                            return;
                        }
                        // Here a true parental condition means ask for the PIN, the opposite
                        // polarity of the playback button's early branch.
                        if ((Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData) item2.getMetaDataObject()).getRating()))) {
                            UserProfileEnterPinDialogFragment_parental userProfileEnterPinDialogFragment_parental1 = UserProfileEnterPinDialogFragment_parental.newInstance("本片為" + ((VodMetaData) item2.getMetaDataObject()).getRating(VideoDetailActivity.this) + "影片", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), false, 4, new OnNextListener() {
                                @Override public void onNext(Object s) {
                                    if (!((String) s).equals("cancel")) {
                                        PlayerActivity.ParentalPinCheckedId = getProductId();
                                        // Picks the content (pressedbyuserContent or item) and the
                                        // player: PlayerDualActivity with the product id when
                                        // LGEUtils.LGEDualScreenDevice() is true, PlayerActivity
                                        // otherwise. Every launch from this button passes true as
                                        // the last argument.
                                        Intent buildIntent = VideoDetailActivity.this.pressedbyuser ? LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), getProductId(), VideoDetailActivity.this.pressedbyuserContent, true) : PlayerActivity.buildIntent(getActivityContext(VideoDetailActivity.this), VideoDetailActivity.this.pressedbyuserContent, true) : LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(getActivityContext(VideoDetailActivity.this), getProductId(), item, true) : PlayerActivity.buildIntent(getActivityContext(VideoDetailActivity.this), item, true);
                                        startActivity(buildIntent);
                                    }
                                }
                            });

                            userProfileEnterPinDialogFragment_parental1.setCancelable(false);
                            userProfileEnterPinDialogFragment_parental1.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");

                            return;
                        }

                        if (VideoDetailActivity.this.pressedbyuser) {
                            Intent buildIntent2 = LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(getActivityContext(VideoDetailActivity.this), getProductId(), VideoDetailActivity.this.pressedbyuserContent, true) : PlayerActivity.buildIntent(getActivityContext(VideoDetailActivity.this), VideoDetailActivity.this.pressedbyuserContent, true);
                            startActivity(buildIntent2);
                        } else {
                            Intent buildIntent3 = LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(getActivityContext(VideoDetailActivity.this), getProductId(), item, true) : PlayerActivity.buildIntent(getActivityContext(VideoDetailActivity.this), item, true);
                            startActivity(buildIntent3);
                        }


                    }

                });

                try { //顯示mo 訊息
                    final TextView txt = ((TextView) findViewById(R.id.tv_md_user_hintmessage));
                    // The payment hint appears only for login type "5" while mIsAuthorization is
                    // false. Other login types hide it, and a failure leaves it as it was.
                    if (AccountManager.getLoginType(this).equals("5")) {
                        if (mIsAuthorization) {
                            txt.setVisibility(View.GONE);
                        } else {

                            txt.setVisibility(View.VISIBLE);
                            txt.setText(mVod.getProduct().modPaymentInfo);
                        }


                    } else {

                        txt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Toggles the reminder. Logged-out users get the login dialog; otherwise a missing
                // subscription is created or an existing one deleted, and the button is refreshed
                // on success.
                mBtnIsComing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AccountManager.isLoggedIn(getActivityContext(VideoDetailActivity.this))) {
                            showLoginDialog(null);
                            return;
                        } else {
                            if (!hasMessageSubscription(VideoDetailActivity.this)) {

                                RxHelper.showViewOnSubscribe(mProgressView).e(bindToLifecycle())
                                        .m(RxHelper.gateOnNetwork(getActivityContext(VideoDetailActivity.this),
                                                OttService.setMessageSubscription(getActivityContext(VideoDetailActivity.this), AccountManager.getSessionId2(getActivityContext(VideoDetailActivity.this)), "1", getProductId(), "1")))
                                        .x(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyBookmark") {
                                            @Override
                                            public void onError(Throwable error) {
                                                super.onError(error);
                                                // After a session error the device session is
                                                // refreshed but the request isn't repeated; the user
                                                // has to tap again.
                                                if (OttResponse.Code.SESSION_ERROR.contains(error.getMessage())) {
                                                    refreshDeviceSession(new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onNext(MessageSubscription.Response response) {
                                                super.onNext(response);
                                                UpdateMessageSubscrionButton();
                                                LOG.d("getMyMessageSubscription");
                                            }
                                        });
                            } else {


                                try {
                                    // Deletes the first subscription record. An empty list throws
                                    // here, and the catch makes the tap do nothing.
                                    String ms_id = ((MessageSubscription) getMsdata(VideoDetailActivity.this).get(0)).recordId;
                                    RxHelper.showViewOnSubscribe(mProgressView).e(bindToLifecycle())
                                            .m(RxHelper.gateOnNetwork(getActivityContext(VideoDetailActivity.this),
                                                    OttService.deleteMessageSubscription(getActivityContext(VideoDetailActivity.this), AccountManager.getSessionId2(getActivityContext(VideoDetailActivity.this)), ms_id)))
                                            .x(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyBookmark") {
                                                @Override
                                                public void onError(Throwable error) {
                                                    super.onError(error);
                                                    if (OttResponse.Code.SESSION_ERROR.contains(error.getMessage())) {
                                                        refreshDeviceSession(new OnCompleteListener() {
                                                            @Override
                                                            public void onComplete() {
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onNext(MessageSubscription.Response response) {
                                                    super.onNext(response);
                                                    UpdateMessageSubscrionButton();
                                                    LOG.d("getMyMessageSubscription");
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }
                });

                VodPreview pt = null;
                // The trial button is shown only when a preview for "pad" on tablets or "phone"
                // otherwise has a non-empty URL. Its listener above is attached either way.
                pt = vodMetaData.getVodPreviewsByDevice(mContext.getResources().getBoolean(R.bool.is_tablet) ? "pad" : "phone");
                boolean p2 = (pt != null && !TextUtils.isEmpty(pt.getUrl()));
                mBtnTrialPlayback.setVisibility(p2 ? View.VISIBLE : View.GONE);
            }
        }

    }
}
