/*
 * Runs a video-on-demand player screen that can play on the device or on a cast receiver, with a
 * details and episode panel shown beside the video in wide mode. onCreate reads a nested "bundle"
 * extra (element, content, content URL, flags and ids), builds the views and the TLHWPlayer, and
 * starts init either at once or after pre-roll ad callbacks. init and getVodInfoById load the
 * product into mVod and pick mContent; authorization, playing records, bookmarks and favorites are
 * then fetched, and each chain ends in updateViews. Playback goes getContentURL, then play(), then
 * an optional resume dialog, then play(long), and player callbacks drive the seek bar, skip-intro
 * and next-episode buttons. mMode switches between local and cast playback, and cast session start
 * and end save a bookmark and hand the position over. Most network calls share one pattern: on a
 * session error they call refreshDeviceSession and retry from its callback.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.media3.common.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPoster;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.model.usageRule;
import com.galvonex.ottPlayer.ui.BannerAdapter;
import com.galvonex.ottPlayer.ui.CastBaseActivity;
import com.galvonex.ottPlayer.ui.ElementBuilder;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.LoginDialogFragment;
import com.galvonex.ottPlayer.ui.MessageDialogFragment;
import com.galvonex.ottPlayer.ui.PopupBuilder;
import com.galvonex.ottPlayer.ui.SearchActivity;
import com.galvonex.ottPlayer.ui.SubscribeDialogFragment;
import com.galvonex.ottPlayer.ui.SupportDeviceDialogFragment;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnSpanClickListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdViewListener;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import io.reactivex.functions.Action;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.joda.time.base.AbstractDateTime;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so a tap routed here toggles the controls. It receives
 * timeout ticks for auto-hiding through OnTimeoutListener. ProgressListener delivers cast receiver
 * progress to onProgressUpdated.
 */
public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener,
        OnTimeoutListener, RemoteMediaClient.ProgressListener {

    /**
     * Durations in milliseconds. ONE_HUNDRED_MINI_SECOND is the period of the Timer started in
     * onCreate, and the TIMER_COUNT fields below count ticks of that period.
     */
    private static final int UPDATE_INTERVAL = 5000;
    private static final int ONE_SECOND = 1000;
    private static final int THREE_SECOND = 3000;
    private static final int TEN_SECOND = 10000;
    private static final int TWENTY_SECOND = 20000;
    private static final int ONE_AND_HALF_SECOND = 1500;
    private static final int ONE_HUNDRED_MINI_SECOND = 100;

    private static final int LIMIT = 20;
    private static final int DELAY_TIME = 2000;
    /**
     * Keys of the bundle extras. onCreate and every buildIntent overload write and read the same
     * keys as string literals, so a key renamed here must also be renamed at those call sites.
     */
    private static final String CONTENT = "content";
    private static final String CONTENT_ID = "content_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String CATEGORY_STYLE = "category_style";

    private static final String CONTENT_URL = "content_url";
    private static final String ELEMENT = "element";
    private static final String BUNDLE = "bundle";
    private static final String TRIAL = "trial";
    private static final String REPLAY = "replay";
    private static final String NO_RESUME_ALERT = "no_resume_alert";


    /**
     * Opening and ending marks in seconds, held as strings from the content URL.
     * initVodOpeningEndingInfo resets all four to "", and they are parsed with Integer.parseInt
     * only after confirmVodOpeningEndingInfo has approved the pair.
     */
    private String openingStartSec, openingEndSec;
    private String endingStartSec, endingEndSec;


    /**
     * Views injected by ButterKnife.bind in onCreate. They stay null until setContentView and bind
     * have run, so no method that touches them may run earlier.
     */
    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.btn_content_playback)
    View mBtnContentPlayback;
    @BindView(R.id.player_container)
    View mPlayerContainerView;

    /**
     * ShowADViewFrame swaps ADViewFrame and videoViewFrame, so one is visible while the other is
     * invisible.
     */
    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    @BindView(R.id.ad)
    AdView adView;

    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.intro_image)
    View mIntroImage;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;
    @BindView(R.id.total_time_text)
    TextView mTotalTimeTextView;
    @BindView(R.id.control_container)
    View mControlView;
    @BindView(R.id.control2_container)
    View mControl2View;
    @BindView(R.id.control3_container)
    View mControl3View;
    @BindView(R.id.btn_rewind)
    ImageView mBtnRewind;
    @BindView(R.id.btn_forward)
    ImageView mBtnForward;
    @BindView(R.id.volume_container)
    View mVolumeView;
    @BindView(R.id.brightness_container)
    View mBrightnessView;
    @BindView(R.id.forward_container)
    View mForwardView;
    @BindView(R.id.rewind_container)
    View mRewindView;
    @BindView(R.id.volume_text)
    TextView mVolumeTextView;
    @BindView(R.id.brightness_text)
    TextView mBrightnessTextView;
    @BindView(R.id.forward_text)
    TextView mForwardTextView;
    @BindView(R.id.rewind_text)
    TextView mRewindTextView;
    @BindView(R.id.dismounted_time_text)
    TextView mDismountedTimeText;
    @BindView(R.id.play_time_text)
    TextView mPlayTimeTextView;
    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;
    @BindView(R.id.cast_mask)
    View mCastMaskView;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.btn_skip)
    TextView mBtnSkip;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.btn_playback_trial)
    TextView mBtnTrialPlayback;
    @BindView(R.id.playback_text)
    TextView mPlaybackText;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.playback_indicator)
    TextView mPlaybackIndicator;
    @BindView(R.id.cover_pager)
    AutoScrollViewPager mCoverPager;
    @BindView(R.id.poster_image)
    ImageView mPosterImageView;
    @BindView(R.id.video_title_text)
    TextView mVideoTitleTextView;
    @BindView(R.id.video_title_en_text)
    TextView mVideoTitleEnTextView;
    @BindView(R.id.video_subtitle_text)
    TextView mVideoSubtitleTextView;
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBarView;
    @BindView(R.id.rating_text)
    TextView mRatingTextView;
    @BindView(R.id.score_container)
    View mScoreContainerView;
    @BindView(R.id.score_text)
    TextView mScoreTextView;
    @BindView(R.id.category_text)
    TextView mCategoryTextView;
    @BindView(R.id.btn_close_ad)
    ImageView mBtnCloseAd;

    @BindView(R.id.director_container)
    View mDirectorContainerView;
    @BindView(R.id.director_text)
    TextView mDirectorTextView;
    @BindView(R.id.actors_text)
    TextView mActorsTextView;
    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;
    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;
    @BindView(R.id.description_text)
    TextView mDescriptionTextView;
    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @BindView(R.id.btn_episode)
    ImageView mBtnEpisode;

    @BindView(R.id.related_vod_container)
    LinearLayout mRelatedVodContainerView;

    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;
    @BindView(R.id.episode_title_container)
    LinearLayout mEpisodeTitleContainerView;
    @BindView(R.id.episode_content_container)
    LinearLayout mEpisodeContentContainerView;


    @BindView(R.id.content_container)
    View mContentContainerView;
    @BindView(R.id.content_episode_container)
    LinearLayout mContentEpisodeContainerView;
    @BindView(R.id.content_episode_title_container)
    LinearLayout mContentEpisodeTitleContainerView;


    @BindView(R.id.btn_speed)
    TextView mBtnSpeed;
    @BindView(R.id.btn_quality)
    TextView mBtnQuality;
    @BindView(R.id.btn_language)
    TextView mBtnLanguage;

    @BindView(R.id.btn_aspect_ratio)
    ImageView mBtnAspectRatio;
    @BindView(R.id.btn_volume)
    ImageView mBtnVolume;


    /**
     * Ids taken from the extras. getProductId prefers mProductId over the product id of mContent
     * or mElement.
     */
    private String mContentId, mProductId, mCategoryStyle;
    /**
     * Product details from getVodInfoById, or restored from the "vod" preference in init. Most
     * detail methods read mVod.getProduct() once mVod is set.
     */
    private Vod mVod;
    private Rated mRated;

    private Element mElement;
    /**
     * Alias of this activity. Anonymous listeners use it as their Context, and the static
     * getContext hands it out.
     */
    private Activity mContext = this;
    /**
     * Created in buildViews. onPause, onStop and onDestroy call it without a null check, so
     * buildViews must have run before any lifecycle callback that follows onCreate.
     */
    TLHWPlayer mPlayer;

    /**
     * Playback URL record for the current content. Each successful getContentURL replaces it,
     * after a relative URL has been prefixed with OttService.BASE_VISIT_URL. Its previous session
     * drives the resume choice in play().
     */
    private ContentUrl mContentUrl;
    /**
     * mTrial plays a preview instead of the full content. mReplay selects the element's first
     * program id. mNoResumeAlert resumes without asking.
     */
    private boolean mTrial = false;
    private boolean mReplay = false;
    private boolean mNoResumeAlert = false;

    /**
     * Set in onPause and consumed by onResume, which then marks mFromResume and obtains the
     * playing license again.
     */
    private boolean mPause = false;

    /**
     * MODE_LOCAL (1) plays on the device and MODE_REMOTE (2) plays on a cast receiver. MODE_MOBILE
     * and MODE_CHROMECAST hold the same values, 1 and 2, so either pair can be compared against
     * this field.
     */
    private int mMode = MODE_LOCAL;

    /**
     * Reported by the player's track-prepare callback. They show the quality and language buttons,
     * and updateCastMode and updateCastMode2 restore those buttons from them.
     */
    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    /**
     * Episodes keyed by 1-based display order and filled by updateControlState. Next and previous
     * lookups use the current order plus or minus one as the key: from order 3 the next is key 4
     * and the previous is key 2. put replaces entries with the same key on a rebuild.
     */
    private Map<Integer, Content> mContentMaps = new HashMap<>();

    /**
     * mSelectedContent and mChangeCount count taps on the same episode cell in
     * buildEpisodeContent. A first tap shows the episode's details and a second tap plays it.
     */
    private Content mSelectedContent;
    private Content mContent;

    /**
     * Cast position and duration in milliseconds, written by onProgressUpdated. changeContent sets
     * both to 0.
     */
    private long mBookmark = 0;
    private long mDuration = 0;

    /**
     * Counts onTimeOut ticks while the controls are visible. At 3 it hides them and starts over.
     */
    private int mCount = 0;
    private int mChangeCount;

    private WeakHandler mHideControlHandler = new WeakHandler();
    private WeakHandler mCastHandler = new WeakHandler();

    public static int timercount = 0;
    private Timer mTimer;
    /**
     * Seconds added up by repeated double taps in landscape. Each double tap adds 10, and the hide
     * runnables set the value back to 0.
     */
    private int mRewindOffset = 0, mForwardOffset = 0;
    private VolumeManager mVolumeManager;
    /**
     * True while a content change is in progress. The player's onStop then does not treat the old
     * stream's end as a reason to move to the next episode. play(long) and cast progress clear it.
     */
    private boolean mIgnore = false;
    /**
     * Local position in milliseconds, captured in onPause. When mFromResume is set, play restarts
     * from it instead of resuming the stopped player.
     */
    private long mPauseBookMark;


    /**
     * Server bookmarks and playing records keyed by content id. They are cleared and refilled by
     * getMyBookmark and getMyPlayingRecord, and read when the episode grid and the resume label
     * are built.
     */
    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();


    /**
     * True when queryAuthorization returned at least one authorization. updateViews uses it to
     * choose between the purchase label and the playback label.
     */
    private boolean mIsAuthorization = false;


    /**
     * Each dialog reference is kept so the next show of the same kind can first dismiss the one
     * that is still open.
     */
    private SubscribeDialogFragment mSubscribeDialog;
    private LoginDialogFragment mLoginDialog;
    private MessageDialogFragment mMessageDialog;
    private SupportDeviceDialogFragment mSupportDeviceDialog;

    private static final int REQUEST_WRITE_SETTINGS = 311;
    /**
     * Tab to open in the detail panel's episode list, 20 episodes per tab. updateViews sets it
     * from the last played record, e.g. that record at index 45 gives 2. buildEpisode clicks that
     * tab.
     */
    private int mTabIndex = 0;

    /**
     * Set by CheckTQControl from the usage rule and passed to every startPlay call.
     */
    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;

    /**
     * Token from the content URL, replaced with each "playingLicense" in renewPlayingLicense
     * responses. While it is empty, renewPlayingLicense returns without sending a request.
     */
    String PlayingLicense = "";

    /**
     * True only when the matching start and end marks are both present and start is less than end;
     * see confirmVodOpeningEndingInfo.
     */
    private Boolean isFitVodOpeningInfo = false, isFitVodEndingInfo = false;

    /**
     * Looked up with findViewById in onCreate instead of ButterKnife. It is also handed out by the
     * static getPreRollAdView.
     */
    private PreRollAdView preRollAdView;


    
    /**
     * Posted by hideControl2 after its delay. Hides the volume and brightness overlay. The null
     * checks matter because the runnable can fire after the views are gone.
     */
    private final Runnable mHideControl2Runnable = new Runnable() {
        @Override
        public void run() {
            if (mControl2View != null) {
                mControl2View.setVisibility(View.GONE);
            }
            if (mVolumeView != null) {
                mVolumeView.setVisibility(View.INVISIBLE);
            }

            if (mBrightnessView != null) {
                mBrightnessView.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * Posted by hideControl3 after 1.5 s. Hides the rewind and forward overlay and sets both
     * offsets to 0, so the next double tap shows 10 again instead of adding to the old sum.
     */
    private final Runnable mHideControl3Runnable = new Runnable() {
        @Override
        public void run() {
            if (mControl3View != null) {
                mControl3View.setVisibility(View.GONE);
            }
            if (mRewindView != null) {
                mRewindView.setVisibility(View.INVISIBLE);
            }

            if (mForwardView != null) {
                mForwardView.setVisibility(View.INVISIBLE);
            }

            if (mRewindTextView != null) {
                mRewindTextView.setText("");
            }

            if (mForwardTextView != null) {
                mForwardTextView.setText("");
            }
            mRewindOffset = 0;
            mForwardOffset = 0;
        }
    };

    /**
     * Set by onResume after a pause. playback() then restarts from mPauseBookMark with play(long)
     * instead of calling resumePlay.
     */
    private boolean mFromResume = false;

    /**
     * isPlaying is set once the stream is prepared and cleared at its end. isPlayerEnd makes
     * closeAD restart playback. isADAvail is set by the banner ad callbacks, and pause() reads it
     * before it shows the ad frame.
     */
    private boolean isPlaying = false, isPlayerEnd = false, isADAvail = false;
    /**
     * Tick counters for the 100 ms timer in onCreate. The timer compares them with the literals 3,
     * 5 and 30, not with the final fields declared beside them.
     */
    private int TIMER_COUNT4_300MINISEC=0;
    private final int TIMER_300MINI_COUNT=3;
    private int TIMER_COUNT4_3SEC=0;
    private final int TIMER_3SEC_COUNT=30;
    private int TIMER_COUNT4_500MINI=0;
    private final int TIMER_500MIMI_COUNT=5;
    /**
     * Viewing time handed between onResume, which reads it from CustomRate, and onPause, which
     * writes it back.
     */
    private long seenInterval = 0;
    /**
     * Cleared when the user taps the next-episode button. It is set again when a local stream is
     * prepared, or when the cast callback reports event type 2.
     */
    private boolean isShowNextBtn = true;
    private boolean isMessageDialogSelect = false;
    /**
     * These two flags let updateLayoutState set the containers' widths from App.screenWidth once
     * per entry into wide mode when the activity started in wide mode. In that case a later
     * wide-mode call keeps the width that is already set.
     */
    private boolean isSetDualScreenSize = false;
    /**
     * Guards the player's onStop so one end of stream moves to the next episode only once.
     * play(long) and the player's onEnd reset it.
     */
    private boolean isForwarding = false;
    private boolean isDualScreenStart = false;
    /**
     * Height of the video frame's layout params, captured in onCreate after the first layout pass.
     * setADFullscreen caps the ad frame's height at this value.
     */
    private int ori_videoframe_height;

    /**
     * The seek bar is a range bar whose selected maximum is the playback position. Releasing a
     * drag seeks to that maximum, moving the thumb shows the controls, and finishing schedules
     * them to hide.
     */
    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
            LOG.d( "onRangeSeekBarValuesChanged minValue: " + minValue + ", maxValue: " + maxValue);

            seekTo(maxValue.longValue());
        }

        @Override
        public void onDrawThumbnail(String time, float position) {

        }

        @Override
        public void onMove(Number minValue, Number maxValue) {
            show();

        }

        @Override
        public void onDone() {
            delayedHide();
        }
    };

    /**
     * Installed only in landscape by onCreate and onConfigurationChanged. A double tap in the left
     * zone seeks back 10 s and one in the right zone seeks forward 10 s.
     */
    GestureDetector.OnDoubleTapListener DoubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // While casting, the position is the last cast progress in mBookmark, because the
            // local player is stopped then.
            long pos, duration;
            Point size = Utils.getRealScreenSize(mContext);
            if (isCastSessionConnected()) {
                pos = mBookmark;
            } else {
                pos = mPlayer.getCurrentPosition();
            }
            // Taken from the local player even while casting. In remote mode it is then replaced
            // by the receiver's stream duration when a client exists.
            duration = mPlayer.getDuration();
            hide();

            // mode 2: playing on a cast device, so take the duration from the remote stream
            if (MODE_REMOTE == mMode) {
                RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
                if (null != remoteMediaClient) {
                    duration = remoteMediaClient.getStreamDuration();
                }
            }

            if (mControl3View != null) {
                mControl3View.setVisibility(View.VISIBLE);
            }
            // Left zone: x between 17.5% and 45% of the screen width and y between 20% and 80% of
            // the height. On a 2000 x 1000 screen that is x in (350, 900) and y in (200, 800). A
            // tap in the middle band or near an edge shows the overlay but does not seek.
            if ((event.getX() - size.x * 0.175) > 0 &&
                    (size.x * 0.45 - event.getX()) > 0 &&
                    (event.getY() - size.y * 0.2) > 0 &&
                    (size.y * 0.8 - event.getY()) > 0) {
                if (mForwardView != null) {
                    mForwardView.setVisibility(View.INVISIBLE);
                }
                if (mRewindView != null) {
                    mRewindView.setVisibility(View.VISIBLE);
                }
                // Each double tap moves 10 s and adds 10 to the shown offset, so three quick
                // double taps show 30 before hideControl3's runnable clears it.
                pos = pos - TEN_SECOND;
                mRewindOffset = mRewindOffset + 10;

                if (mRewindTextView != null) {
                    mRewindTextView.setText(String.format(getString(R.string.seek_pattern), mRewindOffset));
                }

                // Clamped at 0, so rewinding at 4 s seeks to 0 instead of a negative position.
                if (pos < 0) {
                    pos = 0;
                }

                seekTo(pos);
            } else if ((event.getX() - size.x * 0.55) > 0 &&
                    (size.x * 0.825 - event.getX()) > 0 &&
                    (event.getY() - size.y * 0.2) > 0 &&
                    (size.y * 0.8 - event.getY()) > 0) {
                if (mRewindView != null) {
                    mRewindView.setVisibility(View.INVISIBLE);
                }
                if (mForwardView != null) {
                    mForwardView.setVisibility(View.VISIBLE);
                }
                pos = pos + TEN_SECOND;
                mForwardOffset = mForwardOffset + 10;

                if (mForwardTextView != null) {
                    mForwardTextView.setText(String.format(getString(R.string.seek_pattern), mForwardOffset));
                }

                // Clamped to the duration. In local mode seekTo then pulls the position back
                // further, so it stays at least 15 s before the end.
                if (pos > duration) {
                    pos = duration;
                }
                seekTo(pos);
            }
            // Hides the volume and brightness overlay now and schedules the seek overlay to hide
            // 1.5 s later.
            hideControl3();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            // Consumes the rest of the double-tap event sequence.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Returning false leaves single taps unhandled by this listener.
            return false;
        }
    };

    BrightnessManager.BrightnessChangeListener BrightnessChangeListener = new BrightnessManager.BrightnessChangeListener() {
        @Override
        public void onChanged(boolean isAdd, int percent) {
            // The returned value is the brightness actually applied. It is shown as a percentage
            // before the overlay is scheduled to hide.
            int brightness = BrightnessManager.setWindowBrightness(mContext, percent);
            mBrightnessTextView.setText(brightness + "%");
            hideControl2();
        }
    };

    public PlayerDualActivity() {
    }

    /**
     * Static accessors take the activity explicitly so code outside this class can read and write
     * its private state. They do no checking.
     */
    public static Vod getVod(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mVod;
    }

    public static PreRollAdView getPreRollAdView(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.preRollAdView;
    }

    /**
     * Lets code outside this class record ad availability. pause() reads it to decide whether to
     * swap in the ad frame.
     */
    public static void setADAvail(PlayerDualActivity playerDualActivity, boolean value) {
        playerDualActivity.isADAvail = value;
    }

    /**
     * Sets the two flags passed to startPlay from substrings of the usage rule text. A rule
     * containing "v4" sets the first flag, one containing "v5" sets the second, and one containing
     * both sets both. When mContentUrl is null both flags are cleared. When a usage rule exists,
     * the flags are only ever turned on.
     */
    public void CheckTQControl() {
        if (mContentUrl != null) {

            usageRule ur = mContentUrl.getusageRule();

            if (ur != null) {
                String ur_str = ur.get_usageRule();
                if (ur_str.contains("v4")) {
                    isWVL1_Ctrl_En = true;
                }
                if (ur_str.contains("v5")) {
                    isHDMI_Ctrl_En = true;
                }

            }
        } else {
            isWVL1_Ctrl_En = false;
            isHDMI_Ctrl_En = false;
        }
    }

    /**
     * Swaps the ad and video frames. It calls enable_toggle(false) while the ad is shown and
     * enable_toggle(true) when the video returns.
     */
    public void ShowADViewFrame(boolean show_ad) {
        if (show_ad) {
            enable_toggle(false);
            ADViewFrame.setVisibility(View.VISIBLE);
            videoViewFrame.setVisibility(View.INVISIBLE);
        } else {
            enable_toggle(true);
            ADViewFrame.setVisibility(View.INVISIBLE);
            videoViewFrame.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_aspect_ratio)
    public void aspectRatio() {
        if (mPlayer != null) {
            // The player's toggle returns the new resize state, and the button icon follows it:
            // the exit icon shows while resize mode is on.
            boolean LGDualResizeMode = mPlayer.toggleLGDuralResizeMode();
            mBtnAspectRatio.setImageResource(LGDualResizeMode ?
                    R.mipmap.button_aspect_ratio_exit : R.mipmap.button_aspect_ratio);
        }
    }

    @OnClick(R.id.btn_back)
    public void back() {
        onBackPressed();
    }

    /**
     * Builds the tab row of the overlay episode picker with one tab per 20 episodes. When
     * App.pipSupported is set, only episodes whose start time in seconds has passed by server time
     * are kept. After building, it clicks the tab that holds the current content.
     */
    public void buildEpisode(List<Content> contents) {
        LOG.d("buildEpisode()");
        if (App.pipSupported) {
            List<Content> filteredList = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                // Server time in milliseconds divided by 1000 is compared with getStartTime, so
                // the start time is taken to be in seconds.
                if (Utils.getServerDate().getTime() / 1000 >= contents.get(i).getStartTime()) {
                    filteredList.add(contents.get(i));
                }
            }
            contents = filteredList;
        }
        mEpisodeTitleContainerView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dpToPxInt(mContext, 20), 0, Utils.dpToPxInt(mContext, 20), Utils.dpToPxInt(mContext, 10));

        int contentCount = contents.size();
        // Ceiling division. 45 episodes give 2 + 1 = 3 tabs covering 1-20, 21-40 and 41-45, and 40
        // episodes give exactly 2.
        int count = contentCount / 20 + (contentCount % 20 > 0 ? 1 : 0);
        final View[] tabViews = new View[count];
        final TextView[] tabs = new TextView[count];
        for (int i = 0; i < count; i++) {
            View view = inflater.inflate(R.layout.episode_tab2, null);
            TextView tabView = (TextView) view.findViewById(R.id.tab);
            final int start = i * 20 + 1;
            int end = (i + 1) * 20;
            // Only the last tab can be short, so only that tab's end is cut back to the episode
            // count.
            if (i == count - 1 && end > contentCount) end = contentCount;

            try {
                // The label uses the display volumes of the first and last episode in the page. If
                // that lookup throws, it falls back to the plain numeric range, e.g. "21 - 40".
                tabView.setText(contents.get(start - 1).getDisplayVolume() + " - " + contents.get(end - 1).getDisplayVolume());
            } catch (Exception ex) {
                ex.printStackTrace();
                tabView.setText(start + " - " + end);
            }

            final List<Content> contentList = contents;
            final int index = i;
            tabViews[i] = view;
            tabs[i] = tabView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (TextView tab : tabs) {
                        tab.setSelected(false);
                    }
                    tabView.setSelected(true);

                    LOG.d("tabSelected(): " + tabView.getText());
                    // The list is split again on each click with the same page size, so
                    // list[index] is the page this tab labels.
                    final List<Content>[] list = Utils.partition(contentList, 20);
                    buildEpisodeContent(start, list[index]);
                }
            });

            mEpisodeTitleContainerView.addView(view, layoutParams);
        }
        if (mContent != null) {
            // The tab index is the display order divided by 20, e.g. order 25 gives index 1, the
            // second tab. The count check keeps an order past the filtered list from indexing
            // outside the array.
            int index = mContent.getDisplayOrderValue() / 20;
            if (count > index) tabViews[index].performClick();
        }
    }

    /**
     * Fills the detail panel's episode grid for one page: 5 columns in portrait and 10 in
     * landscape, with rows = length / column. A length of 20 gives 4 rows of 5 in portrait and 2
     * rows of 10 in landscape. Cells past contents.size() are inflated but left unbound.
     */
    public void buildEpisodeContent(final boolean hasVolume, final String auth, final int length, final List<Content> contents) {
        try {
            mContentEpisodeContainerView.removeAllViews();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Utils.dpToPxInt(mContext, 10);
            layoutParams.rightMargin = Utils.dpToPxInt(mContext, 10);

            Utils.getRealScreenSize(mContext);
            int count = contents.size();
            int column = 5;
            if (Utils.isLandscape(mContext)) column = 10;
            int row = length / column;
            View[] episodePlayViews = new View[length];
            View[] episodeViews = new View[length];

            // calculate layout params of episode
            DisplayMetrics display = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(display);
            // Square cell width: the screen width minus 10 dp of margin around and between the
            // columns, divided by the column count. At 1080 px with 10 dp = 30 px and 5 columns,
            // that is (1080 - 180) / 5 = 180 px.
            int width = (display.widthPixels - (Utils.dpToPxInt(mContext, 10) * (column + 1))) / column;
            LinearLayout.LayoutParams episodeLayoutParams = new LinearLayout.LayoutParams(width, width);
            episodeLayoutParams.leftMargin = Utils.dpToPxInt(mContext, 10);

            // build episode content
            for (int i = 0; i < row; i++) {
                LinearLayout rowView = new LinearLayout(mContext);
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < column; j++) {
                    final int controlledID = i * column + j;
                    View episodeView = LayoutInflater.from(mContext).inflate(R.layout.list_item_episode, null);
                    final ImageView btn_play = (ImageView) episodeView.findViewById(R.id.btn_play);
                    final ImageView free_tag = (ImageView) episodeView.findViewById(R.id.free_tag);
                    final TextView name = (TextView) episodeView.findViewById(R.id.title_text);
                    final ProgressBar progress = (ProgressBar) episodeView.findViewById(R.id.progress);
                    rowView.addView(episodeView, episodeLayoutParams);

                    episodeViews[controlledID] = episodeView;
                    episodePlayViews[controlledID] = btn_play;

                    // Cells past the end of the page stay in the row and in the arrays, so the
                    // clear-selection loops below still reach them, but they get no data and no
                    // listener.
                    if (controlledID >= count) continue;
                    episodeView.setVisibility(View.VISIBLE);
                    final Content content = contents.get(controlledID);
                    name.setText(content.getDisplayVolume());

                    // 點撥下方選集的進度條功能
                    final Bookmark bookmark = mBookmarkMaps.containsKey(content.getId()) ? mBookmarkMaps.get(content.getId()) : null;
                    final PlayingRecord record = mPlayingRecordMaps.containsKey(content.getId()) ? mPlayingRecordMaps.get(content.getId()) : null;

                    free_tag.setVisibility(content.isFree() ? View.VISIBLE : View.GONE);
                    long totalTime = content.getTotalTime();
                    // Percent watched is the bookmark time times 100 divided by the total time,
                    // e.g. 600 of 2400 gives 25. With no bookmark or a zero total it is 0, which
                    // hides the bar and keeps the "new" text color.
                    int playingProgress = bookmark != null && totalTime > 0 ? Long.valueOf(bookmark.getProgressTime() * 100 / totalTime).intValue() : 0;
                    int textColor = playingProgress > 0 ? R.color.color_episode_old_text : R.color.color_episode_new_text;

                    progress.setVisibility(playingProgress > 0 ? View.VISIBLE : View.GONE);
                    progress.setProgress(playingProgress);
                    name.setTextColor(ContextCompat.getColor(mContext, textColor));

                    // The playing mark is set when the record's display volume equals this
                    // episode's. Outside a trial, that episode becomes mContent and the details
                    // panel is refreshed for it.
                    boolean playing = record != null && (!TextUtils.isEmpty(record.getDisplayVolume()) && record.getDisplayVolume().equals(content.getDisplayVolume()));
                    btn_play.setVisibility(playing ? View.VISIBLE : View.GONE);
                    if (playing) {
                        if (!mTrial) mContent = content;
                        if (!mTrial) updateContent(hasVolume, contents.size(), auth, content, false);
                        episodeView.setSelected(true);
                    }

                    episodeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on a different episode resets the count. The first tap selects
                            // the cell and shows its details, and the next tap on the same cell
                            // ends any trial and fetches its URL to play. For example: tap A shows
                            // details, tap A again plays, tap B goes back to details.
                            if (mSelectedContent != content) {
                                mSelectedContent = content;
                                mChangeCount = 0;
                            }
                            mChangeCount = mChangeCount + 1;
                            for (View episodeView : episodeViews) {
                                if (episodeView != null) episodeView.setSelected(false);
                            }
                            for (View playView : episodePlayViews) {
                                if (playView != null) playView.setVisibility(View.GONE);
                            }
                            if (mChangeCount == 1) {
                                view.setSelected(true);
                                btn_play.setVisibility(View.VISIBLE);
                                updateContent(hasVolume, contents.size(), auth, content, false);
                            } else if (mChangeCount > 1) {
                                view.setSelected(true);
                                btn_play.setVisibility(View.VISIBLE);
                                mTrial = false;
                                mContent = content;
                                getContentURL(content);
                            }
                        }
                    });
                }
                mContentEpisodeContainerView.addView(rowView, layoutParams);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every buildIntent overload wraps its values in a nested Bundle under "bundle", which is the
     * only extra onCreate reads.
     */
    public static Intent buildIntent(Context context, String productId, String CategoryStyle, String contentId, boolean noResumeAlert) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + CategoryStyle + ", noResumeAlert: " + noResumeAlert);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", CategoryStyle);
        bundle.putString("content_id", contentId);
        bundle.putBoolean("no_resume_alert", noResumeAlert);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * True only when both marks are non-empty and start is less than end as integers. "10" and
     * "95" give true, while "95" and "10", or "" and "95", give false. A non-numeric mark throws
     * NumberFormatException.
     */
    private Boolean confirmVodOpeningEndingInfo(String openingStartSec, String openingEndSec) {
        if (!openingStartSec.equals("") && !openingEndSec.equals("")) {
            if (Integer.parseInt(openingStartSec) < Integer.parseInt(openingEndSec))
                return true;
        }
        return false;
    }

    private void initVodOpeningEndingInfo() {
        openingStartSec = openingEndSec = endingStartSec = endingEndSec = "";
        isFitVodOpeningInfo = isFitVodEndingInfo = false;
    }

    public static final int MODE_LOCAL = 1;
    public static final int MODE_REMOTE = 2;

    /**
     * Wires the toolbar, the volume manager and the TLHWPlayer over videoView and mControlView. It
     * then installs the player callbacks that drive the seek bar and the skip and next buttons,
     * sets up the rating bars and cast, and fills the titles and controls from whatever is already
     * known.
     */
    public void buildViews() {
        LOG.d("buildViews()");

        // Head
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mVolumeManager = new VolumeManager(mContext, true);
        setVolumeChangeListener(new VolumeManager.VolumeChangeListener() {
            @Override
            public void onChanged(boolean isChanged, int volume) {
                // Volume gestures change the device volume only in local mode. During casting they
                // do nothing here.
                if (mMode == MODE_LOCAL) {
                    if (mVolumeManager != null) {
                        int percent = mVolumeManager.setVolume(volume);
                        mVolumeTextView.setText(percent + "%");
                        if (percent != 0) {
                            mBtnVolume.setImageResource(R.mipmap.button_volume_up);
                        }
                    }

                    hideControl2();
                }
            }
        });

        setupContentView(videoViewFrame, mControlView);
        // The only place mPlayer is created. Every later player call relies on buildViews having
        // run.
        mPlayer = new TLHWPlayer(this, (RelativeLayout) mControlView, videoView);

        setOnTimeoutListener(this);
        mPlayer.setOnPreparedCompleteListener(new TLHWPlayer.OnPreparedCompleteListener() {
            @Override
            public void onComplete(long totalTime) {
                // Remove the zone offset so the duration formats as a plain clock time
                long totalTimeInTimeZone = totalTime - TimeZone.getDefault().getRawOffset();
                // For example, 5,400,000 ms becomes 01:30:00 once the raw zone offset is removed.
                // The pattern shows hours modulo 24.
                DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                setTotalTime(format.format(new Date(totalTimeInTimeZone)));

                // The seek range is set from the prepared duration cast to int. The same listener
                // is installed again with it.
                setSeekBarMax((int) totalTime, mOnRangeSeekBarChangeListener);
                isPlaying = true;
                delayedForceHide();

                // A new local stream allows the next-episode button again, even after the user
                // dismissed it on the previous episode.
                if (mMode == MODE_LOCAL) {
                    isShowNextBtn = true;
                }

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onEnd() {
                isPlaying = false;
                isPlayerEnd = true;
                isForwarding = false;
                isMessageDialogSelect = false;
            }

            // Runs when the player stops. Within 15 s of the end, resetBookmark stores 1 for this
            // content, e.g. at position 3,590,000 of 3,600,000. At end of stream it moves to the
            // next episode without saving a bookmark, unless a content change is in progress or an
            // advance has already started.
            @Override
            public void onStop() {
                if (mBtnNext != null) {
                    mBtnNext.setVisibility(View.GONE);
                }
                if (mBtnSkip != null) {
                    mBtnSkip.setVisibility(View.GONE);
                }
                LOG.d("onEnd() mIgnore: " + mIgnore);
                if (mPlayer.isReady() && (mPlayer.getCurrentPosition() + 15000L > mPlayer.getDuration())) {
                    resetBookmark();
                }
                if (mPlayer.IsEOS() && !mIgnore && !isForwarding) {
                    isForwarding = true;
                    mPlayer.onStop();
                    forward(false);
                }
            }
        });
        mPlayer.setOnSeekBarPositionListener(new TLHWPlayer.OnSeekBarPositionListener() {
            @Override
            public void onPosition(long position, double percent) {
                // Only local playback drives this. Cast progress goes through onProgressUpdated
                // instead.
                if (mMode == MODE_LOCAL) {
                    // Within the last 10 seconds of the content
                    if (mPlayer.getDuration() > 0 && (mPlayer.getDuration() - position >= 0) && (mPlayer.getDuration() - position < TEN_SECOND)) {
                        boolean playing = isPlaying;
                        if (playing && mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
                            showSkipBtnIfNeeded(false, 0, "");
                            if (isShowNextBtn) {
                                showNextEpisodeIfNeeded(playing);
                            }
                        }
                    } else if (isFitVodOpeningInfo && position >= Integer.parseInt(openingStartSec) * 1000 && position <= (Integer.parseInt(openingStartSec) + 10) * 1000) {
                        showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec), getString(R.string.skip_intro));
                        showNextEpisodeIfNeeded(false);
                    } else {
                        showSkipBtnIfNeeded(false, 0, "");
                        showNextEpisodeIfNeeded(false);
                    }

                    // The callback's percent is passed as the second argument of
                    // setSeekBarPosition, which prints it as the rate text.
                    setSeekBarPosition(position, percent);
                }
            }
        });
        mPlayer.setOnErrorListener(new TLHWPlayer.OnErrorListener() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onError(int what, int extra, int buf_per, int bit_rate, String message) {

            }

            @Override
            public void onError(int code, String msg, String more) {

            }
        });

        mTimeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);

        Utils.setRatingColor(mRatingBarView, Color.WHITE);
        Utils.setRatingColor(mMyRatingBarView, Color.WHITE);
        mMyRatingBarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                // Only ratings made by the user are posted, so the setRating calls in
                // updateMyRating and rate do not send a request. The value is rounded up, so 3.5
                // is sent as "4".
                if (fromUser && !TextUtils.isEmpty(getProductId())) {
                    rate(getProductId(), String.valueOf(Double.valueOf(Math.ceil(value)).intValue()));
                }
            }
        });

        setChromeCast();

        // Runs before mVod is known. It fills the titles only if mContent came in with the intent.
        updateContent();
        updateControlState();
    }

    /**
     * If a cast session is connected, switches to remote mode after 1 s and loads the current
     * content on the receiver. A seekTime above 0 makes gotoChromeCast start at the URL's previous
     * session instead of 0.
     */
    public void castIfNeeded(final long seekTime) {
        if (Availability.isActivityAlive(this) && isCastSessionConnected()) {
            mCastHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMode = MODE_REMOTE;
                    updateChromeContent(seekTime > 0);
                }
            }, ONE_SECOND);
        }
    }

    /**
     * Swaps to another episode. It releases the old license, optionally saves the old bookmark,
     * sets the position state to 0, and fetches the new URL, whose success path calls play().
     */
    public void changeContent(Content content, boolean saveBookmark) {
        LOG.d("changeContent: " + content);

        if (mBtnNext != null) {
            mBtnNext.setVisibility(View.GONE);
        }

        if (mPlayer != null) {
            try {
                renewPlayingLicense(PlayingLicense, "release");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This must run before mContent is replaced, because setBookmark saves the position under
        // mContent's id.
        if (saveBookmark) {
            setBookmark();
        }

        // Marks the change as in progress so the old stream stopping does not make the player's
        // onStop move on to another episode.
        mIgnore = true;
        mBookmark = 0;
        mDuration = 0;
        mPauseBookMark = 0;
        mFromResume = false;
        setSeekBarPosition(0, 0);
        mContent = content;
        updateControlState();

        getContentURL(content.getId(), content.getProductId());
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }

    /**
     * Close button of the ad frame. In remote mode it resumes the receiver and shows the cast mask
     * again. In local mode it restarts from mPauseBookMark if the stream had ended, otherwise it
     * resumes as the play button does.
     */
    @OnClick(R.id.iv_closeAD)
    public void closeAD() {
        if (mMode == MODE_REMOTE) {
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            resumeRemoteClient();
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            ShowADViewFrame(false);
            show();
        } else {
            ShowADViewFrame(false);
            if (isPlayerEnd) {
                mBtnPause.setVisibility(View.VISIBLE);
                hide();
                // Local play
                isPlayerEnd = false;
                mFromResume = false;
                play(mPauseBookMark);
            } else {
                playback();
            }
        }
    }

    /**
     * Moves to the episode with the next display order. From the last episode, or with no episode
     * map, it leaves the screen through onBackPressed.
     */
    public void forward(boolean saveBookmark) {
        LOG.d("forward()");
        if (mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            changeContent(mContentMaps.get(mContent.getDisplayOrderValue() + 1), saveBookmark);
        } else {
            onBackPressed();
        }
    }

    /**
     * Builds "category|subcategory". Missing parts leave the separator in place, so a product with
     * only a category gives "Movie|" and one with neither gives "|".
     */
    public String getCategory() {
        if (mVod != null) {
            String category = "";
            if (!TextUtils.isEmpty(mVod.getProduct().getCategory())) {
                category = mVod.getProduct().getCategory();
            }
            category += "|";
            if (!TextUtils.isEmpty(mVod.getProduct().getSubcategory())) {
                category += mVod.getProduct().getSubcategory();
            }
            return category;
        }
        return "";
    }

    public String getCategoryStyle() {
        if (mElement != null && !TextUtils.isEmpty(mElement.getCategoryStyle())) {
            return mElement.getCategoryStyle();
        }
        return mCategoryStyle;
    }

    /**
     * Finds mContent in the product by the element's content id, or by its first program id in
     * replay mode. It then requests a cast URL, preferring the element's first program, then
     * mContent, then the bare mContentId.
     */
    public void getChromeCastContentURL(OnNextListener onNextListener) {
        if (mVod != null && mElement != null) {
            Product product = mVod.getProduct();
            LOG.d("product: " + product);
            if (product != null && product.getContentInfo() != null) {
                for (Content content : product.getContentInfo()) {
                    LOG.d("content: " + content);
                    if (mReplay && mElement.getFirstProgram() != null && mElement.getFirstProgram().getTsId().equals(content.getId())) {
                        mContent = content;
                        break;
                    } else if (content.getId().equals(mElement.getContentPk())) {
                        mContent = content;
                        break;
                    }
                }
            }
        }

        LOG.d("getChromeCastContentURL() mVod: " + mVod);
        LOG.d("getChromeCastContentURL() mContent: " + mContent);
        LOG.d("getChromeCastContentURL() mElement: " + mElement);
        LOG.d("getChromeCastContentURL() mContentId: " + mContentId);
        if (mElement != null && mElement.getFirstProgram() != null) {
            getChromeCastContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId(), onNextListener);
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getChromeCastContentURL(mContent.getId(), mContent.getProductId(), onNextListener);
        } else if (!TextUtils.isEmpty(mContentId)) {
            getChromeCastContentURL(mContentId, "", onNextListener);
        }
    }

    public void getContentURL() {
        LOG.d("getContentURL() mReplay: " + mReplay + ", mElement: " + mElement + ", mContent: " + mContent + ", mContentId: " + mContentId);
        // Precedence: the replayed program, then the element's content id, then mContent, then
        // mContentId with an empty product id. If none is set, nothing is requested.
        if (mReplay && mElement != null && mElement.getFirstProgram() != null) {
            getContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId());
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getContentPk())) {
            getContentURL(mElement.getContentPk(), mElement.getProductId());
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getContentURL(mContent.getId(), mContent.getProductId());
        } else if (!TextUtils.isEmpty(mContentId)) {
            getContentURL(mContentId, "");
        }
    }

    /**
     * First link of a chain: playing records, then getMyBookmark, which ends in updateViews. A
     * failure other than a session error still continues to the bookmarks, so the screen is
     * refreshed. Nothing is requested without a session id.
     */
    public void getMyPlayingRecord(final String productId) {
        final String sessionId = AccountManager.getSessionId(mContext);
        if (Availability.isActivityAlive(this) && !TextUtils.isEmpty(sessionId)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(this.<List<PlayingRecordCategory>>bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyPlayingRecord(mContext, sessionId, "vod", "", productId, "", false)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            boolean isSessionExpired = OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody());

                            if (isSessionExpired) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getMyPlayingRecord(productId);
                                    }
                                });
                            } else {
                                getMyBookmark(productId);
                            }
                        }

                        @Override
                        public void onNext(List<PlayingRecordCategory> t) {
                            super.onNext(t);
                            // Cleared before refilling so ids from an earlier load do not remain.
                            // A later record with the same content id replaces an earlier one.
                            mPlayingRecordMaps.clear();

                            for (PlayingRecordCategory playingRecordCategory : t) {
                                List<PlayingRecord> playingRecordList = playingRecordCategory.getPlayingRecords();
                                for (PlayingRecord playingRecord : playingRecordList) {
                                    mPlayingRecordMaps.put(playingRecord.getContentId(), playingRecord);
                                }
                            }
                            getMyBookmark(productId);
                        }

                    });
        }
    }

    /**
     * Replaces mBookmarkMaps and calls updateViews, which rebuilds the episode grid with progress
     * bars from these bookmarks.
     */
    public void getMyBookmark(final String productId) {
        final String sessionId = AccountManager.getSessionId(mContext);
        if (Availability.isActivityAlive(this) && !TextUtils.isEmpty(sessionId)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(this.<List<Bookmark>>bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyBookmarks(mContext, sessionId, "", productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Bookmark>>(mProgressView, "getMyBookmark", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            boolean isSessionExpired = OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody());

                            if (isSessionExpired) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getMyBookmark(productId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(List<Bookmark> t) {
                            super.onNext(t);
                            mBookmarkMaps.clear();
                            for (Bookmark bookmark : t) {
                                mBookmarkMaps.put(bookmark.getContentId(), bookmark);
                            }

                            updateViews();
                        }

                    });
        }
    }

    /**
     * Reports to the listener whether the favorites list for this product is non-empty, and sets
     * the favorite icon to match. The listener gets null when there is no session or on a
     * non-session ResponseException. setMyFavorite() acts only on a Boolean.
     */
    public void getMyFavorite(final String productId, final OnNextListener onNextListener) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId(mContext);

            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(this.<List<FavoriteCategory>>bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId, "", productId)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    if (e instanceof ResponseException) {
                                        boolean isSessionExpired = OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody());

                                        if (isSessionExpired) {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {
                                                    getMyFavorite(productId, onNextListener);
                                                }
                                            });
                                        } else {
                                            if (onNextListener != null) {
                                                onNextListener.onNext(null);
                                            }
                                        }
                                    }
                                } catch (Exception e2) {
                                    // skip
                                }
                            }

                            @Override
                            public void onNext(List<FavoriteCategory> t) {
                                super.onNext(t);
                                if (Availability.isActivityAlive(PlayerDualActivity.this)) {
                                    if (onNextListener != null) {
                                        onNextListener.onNext(t.size() > 0);
                                    }
                                    mBtnFavorite.setImageResource(t.size() > 0 ? R.mipmap.button_favorite_white : R.mipmap.button_favorite);
                                }
                            }
                        });
            } else {
                if (onNextListener != null) {
                    onNextListener.onNext(null);
                }
            }
        }
    }



    /**
     * Prefers the intent's product id, then mContent's, then mElement's. It returns "" when none
     * is set, and callers test for that with TextUtils.isEmpty.
     */
    public String getProductId() {
        String productId = "";
        if(!TextUtils.isEmpty(mProductId)) {
            productId = mProductId;
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getProductId())) {
            // mContent is available
            productId = mContent.getProductId();
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getProductId())) {
            productId = mElement.getProductId();
        }
        return productId;
    }




    /**
     * Returns the preview URL for the device type. That is "tv" when tv is true, otherwise "pad"
     * or "phone" by the is_tablet resource. It returns "" when there is no VodMetaData, no preview
     * list, no preview for that device, or an empty URL.
     */
    public String getTrialUrl(boolean tv, Content content) {
        if (content.getMetaDataObject() != null) {

            Object object = content.getMetaDataObject();
            LOG.d("object: " + object);
            VodMetaData vodMetaData;
            if (object instanceof VodMetaData) {
                vodMetaData = (VodMetaData) object;
                List<VodPreview> previews = vodMetaData.getVodPreviews();
                if(previews == null) {
                    return "";
                }
                String device = tv ? "tv" : (getResources().getBoolean(R.bool.is_tablet) ? "pad" : "phone");

                VodPreview vodPreview = null;
                for (Iterator<VodPreview> iterator = previews.iterator(); iterator.hasNext(); ) {
                    VodPreview preview = iterator.next();
                    LOG.d("device: " + preview.getDevice() + ", preview: " + preview);
                    if(preview.getDevice().equals(device)) {
                        vodPreview = preview;
                        break;
                    }
                }

                if (vodPreview != null && !TextUtils.isEmpty(vodPreview.getUrl())) {
                    LOG.d("videoUrl: " + vodPreview.getUrl());
                    return vodPreview.getUrl();
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    public void getVodInfoById() {
        // Uses mContent's id with the intent's category style, then the element's content id and
        // style, then mContentId. The style is passed as the third parameter of the three-argument
        // overload.
        if(mContent != null && !TextUtils.isEmpty(getProductId())) {
            getVodInfoById(getProductId(), mContent.getId(), mCategoryStyle);
        } else if (mElement != null && !TextUtils.isEmpty(getProductId())) {
            getVodInfoById(getProductId(), mElement.getContentPk(), mElement.getCategoryStyle());
        } else if (!TextUtils.isEmpty(getProductId())) {
            // A null id becomes "" because the overload's onNext calls contentId.equals on it.
            if(TextUtils.isEmpty(mContentId)) {
                mContentId = "";
            }
            getVodInfoById(getProductId(), mContentId, mCategoryStyle);
        }
    }

    /**
     * Reloads only the product to refresh the score after a rating. It does not touch mContent or
     * playback.
     */
    public void getVodInfoById2() {
        if (Availability.isActivityAlive(this)) {
            String pid = getProductId();
            String categoryStyle = getCategoryStyle();
            if(TextUtils.isEmpty(pid)) {

            } else {
                RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, pid, categoryStyle)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(
                                mProgressView, "getVodInfoById") {
                            @Override
                            public void onNext(Vod v) {
                                super.onNext(v);
                                mVod = v;
                                updateRatingScore();
                            }
                        });
            }
        }
    }

    public void gotoChromeCast(ContentUrl url, boolean resume) {
        // a trial casts its preview url instead of the full content
        if (mTrial && !TextUtils.isEmpty(getTrialUrl(true, mContent))) {
            url.setUrl(getTrialUrl(true, mContent));
        }
        MediaInfo info;
        if (mContent != null) {
            info = ChromecastUtils.contentMediaInfo(mContext, mContent, url);
        } else if (mElement != null) {
            info = ChromecastUtils.elementMediaInfo(mContext, mElement, url);
        } else {
            info = ChromecastUtils.buildUrlMediaInfo(mContext, url);
        }
        // With resume, the receiver starts at the URL's previous session; otherwise it starts at
        // 0.
        long position = resume ? url.getPreviousSession() : 0L;
        if (info != null) {
            loadRemoteMedia(info, position, true);
        }
    }

    /**
     * Loads the user's own rating for the product into mRated and the rating bar. Nothing is
     * requested without a session, and a session error refreshes and retries.
     */
    public void hasRatedProduct(final String productId) {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);
            if(TextUtils.isEmpty(sessionId)) {


            } else {
                RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.hasRatedProduct(mContext, sessionId, productId)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Rated>(
                                mProgressView, "hasRatedProduct", OttResponse.Code.REDIRECT_ERROR,
                                false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if(e instanceof ResponseException) {
                                    if (OttResponse.Code.SESSION_ERROR.contains(
                                            ((ResponseException) e).getResponseBody())) {

                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                hasRatedProduct(productId);
                                            }
                                        });
                                    }
                                }

                            }

                            @Override
                            public void onNext(Rated rated) {
                                super.onNext(rated);
                                mRated = rated;
                                updateMyRating();
                            }
                        });
            }
        }
    }

    @OnClick(R.id.episode_ok_button)
    public void hideEpisode() {
        Utils.hideWithAnimation(mEpisodeContainerView);
    }

    /**
     * Clears the stored login in doFinally, so the local login is removed whether or not the
     * server request succeeds.
     */
    public void logout() {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);
            RxHelper.observeAvailability(mContext).compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(mContext);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(mContext,
                            "authMemberLogout", false));
        }
    }


    /**
     * Re-applies the split layout, then attaches or removes the landscape gestures. Portrait gets
     * no double-tap or brightness listener. Landscape routes root touches to the inherited
     * mGestureDetector.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // for playing controls
        updateLayoutState(App.isWideMode);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                LOG.d("onConfigurationChanged(): ORIENTATION_PORTRAIT");
                setOnDoubleTapListener(null);
                setBrightnessChangeListener(null);
                setupContentView(videoViewFrame, mControlView);
                updateCastMode2();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                LOG.d("onConfigurationChanged(): ORIENTATION_LANDSCAPE");
                Utils.getRealScreenSize(mContext);
                setOnDoubleTapListener(DoubleTapListener);
                setBrightnessChangeListener(BrightnessChangeListener);
                setupContentView(videoViewFrame, mControlView, mControl2View, mVolumeView, mVolumeTextView, mBrightnessView);
                mRootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mGestureDetector.onTouchEvent(event);
                    }
                });

                updateCastMode2();
        }

        // Re-applies the player's current resize state to the new layout. The catch covers a
        // player that has not been created yet.
        try {
            mPlayer.SetLGDuralScreenAspectRatio(mPlayer.getIsResize());
        } catch (Exception e) {
            // player may be null
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * Chooses a start path. A trial plays the preview. A full set of content, URL and style plays
     * at once, using a cached "vod" preference if one exists. Otherwise the product is loaded from
     * the server, with the URL fetched first when no product id is known.
     */
    public void init() {
        LOG.d("init()");
        if(mTrial) {
            // play trial video
            playTrial(false, mContent);
            // try to get vod info from server
            getVodInfoById();
        } else if(mContent != null && mContentUrl != null && mCategoryStyle != null) {
            // play video
            updateContent();

            // The cached product lets playback start before the server answers. getVodInfoById
            // below then replaces it.
            if(Prefs.hasKey(mContext, "vod")) {
                try {
                    mVod = new Gson().fromJson(Prefs.getString(mContext, "vod"), Vod.class);
                    updateControlState();
                    play();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // try to get vod info from server
            getVodInfoById();
        } else if(mElement != null && mElement.isVod() && !TextUtils.isEmpty(mElement.getProductId())|| !TextUtils.isEmpty(mProductId)) {
            getVodInfoById();

        } else {
            getContentURL();
            getVodInfoById();
        }
    }

    /**
     * Hides the seek overlay now and sets its offsets to 0. It then schedules the volume and
     * brightness overlay to hide after 3 s while casting, or 1.5 s otherwise. Removing the pending
     * runnable first means each new change moves the deadline back.
     */
    public void hideControl2() {
        if(mControl3View != null) {
            mControl3View.setVisibility(View.GONE);
        }
        if(mRewindView != null) {
            mRewindView.setVisibility(View.INVISIBLE);
        }
        if(mForwardView != null) {
            mForwardView.setVisibility(View.INVISIBLE);
        }
        if(mRewindTextView != null) {
            mRewindTextView.setText("");
        }
        if(mForwardTextView != null) {
            mForwardTextView.setText("");
        }
        mRewindOffset = 0;
        mForwardOffset = 0;
        mHideControlHandler.removeCallbacks(mHideControl2Runnable);
        mHideControlHandler.postDelayed(mHideControl2Runnable, isCastSessionConnected() ? THREE_SECOND : ONE_AND_HALF_SECOND);
    }

    /**
     * Hides the volume and brightness overlay now and schedules the seek overlay to hide after 1.5
     * s. Each call replaces the pending runnable, so quick double taps keep the overlay up.
     */
    public void hideControl3() {
        if(mControl2View != null) {
            mControl2View.setVisibility(View.GONE);
        }
        if(mVolumeView != null) {
            mVolumeView.setVisibility(View.INVISIBLE);
        }
        if(mBrightnessView != null) {
            mBrightnessView.setVisibility(View.INVISIBLE);
        }
        mHideControlHandler.removeCallbacks(mHideControl3Runnable);
        mHideControlHandler.postDelayed(mHideControl3Runnable, ONE_AND_HALF_SECOND);
    }

    /**
     * True when mContentMaps has the order after the current one. The cast idle handler in
     * prepareChromeCast uses it to decide whether to advance.
     */
    public boolean hasNextEpisode() {
        if (mContent != null && mContentMaps != null) {
            return mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1);
        }
        return false;
    }

	/**
	 * Same values as MODE_LOCAL and MODE_REMOTE. Lifecycle and cast callbacks compare mMode with
	 * these names.
	 */
	private static final int MODE_MOBILE = 1;
	private static final int MODE_CHROMECAST = 2;

	/**
	 * Order: bind views, read extras, set the protection flags, save the system brightness, start
	 * the 100 ms timer, lay out, build the player, then start playback, directly or through the ad
	 * path. The whole body is in one try, so an exception skips the rest of setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_player_dual);
			ButterKnife.bind(this);
			preRollAdView = (PreRollAdView) findViewById(R.id.preroll);

			if (getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getBundleExtra("bundle");
				// Each parcelable is read after setting the Bundle's class loader to that type's
				// loader, which Bundle uses to unparcel custom classes.
				bundle.setClassLoader(Element.class.getClassLoader());
				mElement = (Element) bundle.getParcelable("element");
				bundle.setClassLoader(Vod.class.getClassLoader());
				bundle.setClassLoader(Content.class.getClassLoader());
				mContent = (Content) bundle.getParcelable("content");
				bundle.setClassLoader(ContentUrl.class.getClassLoader());
				ContentUrl url = mContentUrl = (ContentUrl) bundle.getParcelable("content_url");
				try {
					// Wrapped because no content_url may have been passed, and url is then null.
					PlayingLicense = url.getPlayingLicense();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mTrial = bundle.getBoolean("trial");
				mReplay = bundle.getBoolean("replay");
				mNoResumeAlert = bundle.getBoolean("no_resume_alert");
				mContentId = bundle.getString("content_id");
				mProductId = bundle.getString("product_id");
				mCategoryStyle = bundle.getString("category_style");
				// A notification launch reports the click and refreshes the device session
				// synchronously before setup continues.
				if (bundle.getString("notification_id") != null
						&& !bundle.getString("notification_id").equals("")) {
					OttService.reportNotificationClick(this, bundle.getString("notification_id"));
					OttService.refreshDeviceSessionSync(mContext);
				}
			}

			LOG.d("mElement: " + mElement);
			LOG.d("mContent: " + mContent);
			LOG.d("mContentUrl: " + mContentUrl);
			LOG.d("mTrial: " + mTrial);
			LOG.d("mReplay: " + mReplay);
			LOG.d("mContentId: " + mContentId);
			LOG.d("mProductId: " + mProductId);
			LOG.d("mCategoryStyle: " + mCategoryStyle);
			LOG.d("mNoResumeAlert: " + mNoResumeAlert);

			CheckTQControl();
			BrightnessManager.saveSystemBrightness(mContext);

			setOnWideModeChangeListener(new LGEBaseActivity.OnWideModeChangeListener() {
				@Override
				public void onChanged(boolean wideMode) {
					LOG.d("Wide Mode: " + wideMode);
					updateLayoutState(wideMode);
				}
			});

			// 每 100ms 累加計數：定時隱藏控制、更新音量圖示
			(mTimer = new Timer()).schedule(new TimerTask() {
				@Override
				public void run() {
					// The value is read before it is incremented. Once a read value exceeds 30, on
					// the 32nd tick or about 3.2 s, the counter resets and, if the ad frame is
					// showing, the controls are hidden on the UI thread.
					int adHideCount = TIMER_COUNT4_3SEC;
					TIMER_COUNT4_3SEC = adHideCount + 1;
					if (adHideCount > 30) {
						TIMER_COUNT4_3SEC = 0;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (ADViewFrame.getVisibility() == View.VISIBLE) {
									hide();
								}
							}
						});
					}

					int tickCount = TIMER_COUNT4_500MINI;
					TIMER_COUNT4_500MINI = tickCount + 1;
					if (tickCount > 5) {
						TIMER_COUNT4_500MINI = 0;
					}

					// Resets after a read value exceeds 3, so every 5th tick, about 500 ms. The
					// volume icon then shows "up" when not muted and the mute icon when muted or
					// when no volume manager exists.
					int volumeIconCount = TIMER_COUNT4_300MINISEC;
					TIMER_COUNT4_300MINISEC = volumeIconCount + 1;
					if (volumeIconCount > 3) {
						TIMER_COUNT4_300MINISEC = 0;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mVolumeManager != null
										&& !mVolumeManager.isMuted()) {
									mBtnVolume.setImageResource(R.mipmap.button_volume_up);
									return;
								}
								mBtnVolume.setImageResource(R.mipmap.button_mute);
							}
						});
					}
				}
			}, 0L, ONE_HUNDRED_MINI_SECOND);

			// Records whether the screen opened in wide mode, which updateLayoutState uses to keep
			// a width it has already set.
			isDualScreenStart = App.isWideMode;

			showIntroIfNeeded();

			updateLayoutState(App.isWideMode);
			buildViews();

			// 隱藏控制
			hide();

			updateVodOpeningEndingInfo();

			// Captured after updateLayoutState and buildViews have run, so setADFullscreen's cap
			// is this height from creation.
			ori_videoframe_height = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height;

			setADFullscreen(true);

			// Ads are skipped while casting, without a content URL, or when the URL's ad display
			// is "0". In those cases init runs at once.
			if (isCastSessionConnected()) {
				init();
			} else {
				if (mContentUrl == null) {
					init();
				} else {
					if (mContentUrl.getAdDisplay().equals("0")) {
						Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
						init();
					} else {

						Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
						// The rating comes from mContent's VodMetaData. Rating "4" shows a
						// non-cancelable confirmation dialog before the ads are set up, and its
						// negative button leaves the screen.
						String rating = ((VodMetaData) mContent.getMetaDataObject()).getRating();
						if (rating.equals("4")) {
							new AlertDialog.Builder(PlayerDualActivity.this)
									.setTitle("本片為18+限制級影片")
									.setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
									.setCancelable(false)
									.setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											// init runs when the pre-roll fails or reports that
											// the video should start, so content playback waits
											// for the pre-roll.
											preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {
												@Override
												public void onFailedToPreRollAd() {
													init();
												}

												public void onStartPlayVideo() {
													init();
												}

												public void onMidRollPlayStartContentPause() {
												}
											});
											preRollAdView.setAdPlay(mContext);
											// A successful banner load sets isADAvail, so a later
											// pause() shows the ad frame instead of the bare play
											// button.
											adView.setOnAdViewLoaded(new AdViewListener() {
												@Override
												public void OnAdViewLoadSuccess() {
													isADAvail = true;
													adView.show();
												}

												@Override
												public void OnAdViewLoadFail() {
													isADAvail = false;
												}

												@Override
												public void OnAdViewClickToAd() {
												}
											});
										}
									}).setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									onBackPressed();
								}
							}).show();
						} else {
							preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {
								@Override
								public void onFailedToPreRollAd() {
									init();
								}

								public void onStartPlayVideo() {
									init();
								}

								public void onMidRollPlayStartContentPause() {
								}
							});
							preRollAdView.setAdPlay(this);

							adView.setOnAdViewLoaded(new AdViewListener() {
								@Override
								public void OnAdViewLoadSuccess() {
									isADAvail = true;
									adView.show();
								}

								@Override
								public void OnAdViewLoadFail() {
									isADAvail = false;
								}

								@Override
								public void OnAdViewClickToAd() {
								}
							});
						}

					}
				}
			}


			// onConfigurationChanged is not called for the starting orientation, so the landscape
			// or portrait gesture setup is applied here once.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setOnDoubleTapListener(DoubleTapListener);
				setBrightnessChangeListener(BrightnessChangeListener);
				setupContentView(videoViewFrame, mControlView, mControl2View, mVolumeView, mVolumeTextView,
						mBrightnessView);
			} else {
				setOnDoubleTapListener(null);
				setBrightnessChangeListener(null);
				setupContentView(videoViewFrame, mControlView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** For 取得播放當下時間點 */
	@Override
	public void onPause() {
		super.onPause();
		LOG.d("PlayerActivity onPause()");

		// Writes back the viewing time read in onResume.
		CustomRate.setSeenInterval(this, seenInterval);

		// In local mode, the position is kept for playback() and the play button is shown, unless
		// the ad frame is already covering the video.
		if (mMode == MODE_MOBILE) {
			if (mPlayer != null && mPlayer.isReady()) {
				mPauseBookMark = mPlayer.getCurrentPosition();
			}
			if (ADViewFrame.getVisibility() != View.VISIBLE) {
				mBtnPlayback.setVisibility(View.VISIBLE);
				mBtnPause.setVisibility(View.GONE);
				show();
			}
		}

		// A bookmark is saved when the local player is ready, or in cast mode when a remote client
		// exists. In local mode setBookmark also suspends the license and stops the player.
		if (mPlayer != null && mPlayer.isReady()) {
			setBookmark();
		} else if (mPlayer != null && MODE_CHROMECAST == mMode && CastHelper.getRemoteMediaClient(mContext) != null) {
			setBookmark();
		}

		mPause = true;
		mPlayer.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.d("PlayerActivity onResume()");
		seenInterval = CustomRate.getSeenInterval(this);

		// Only a return from onPause marks the resume and obtains the license again. The first
		// onResume after onCreate does neither.
		if (mPause) {
			mPause = false;

			mFromResume = true;
			try {
				renewPlayingLicense(PlayingLicense, "obtain");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Requests sensor landscape on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

	}

	@Override
	public void onStop() {
		super.onStop();
		LOG.d("PlayerActivity onStop()");

		mPlayer.onStop();
	}

	/**
	 * Releases the license, destroys the player and cancels the timer, so its ticks stop posting
	 * work for this activity, then releases the banner ad.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			renewPlayingLicense(PlayingLicense, "release");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG.d("PlayerActivity onDestroy()");

		mPlayer.onDestroy();

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (adView != null) {
			adView.releaseAd();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LOG.d("onNewIntent() intent: " + intent);
	}

	/**
	 * Cast progress callback, in milliseconds. A negative duration is stored as 0, and the skip
	 * and next buttons follow the same 10 s windows as local playback. The play and pause buttons
	 * mirror the receiver. If it pauses while the ad frame is visible, it is paused again.
	 */
	@Override
	public void onProgressUpdated(long progressMs, long durationMs) {
		mIgnore = false;

		mBookmark = progressMs;
		durationMs = (durationMs > 0) ? durationMs : 0;
		mDuration = durationMs;

		/** 顯示跳過片頭/下一集 */
		if (durationMs > 0) {
			// For example, a duration of 2,700,000 and progress of 2,695,000 leave 5,000 ms, under
			// 10 s, so the next button can appear and skip is hidden.
			if (durationMs - progressMs < 10000) { // 最後十秒不顯示按鈕
				showSkipBtnIfNeeded(false, 0, ""); // 隱藏skip button
				if (isShowNextBtn) {
					showNextEpisodeIfNeeded(true);
				}
			} else {
				if (isFitVodOpeningInfo) {
					if (progressMs >= Integer.parseInt(openingStartSec) * 1000
							&& progressMs <= (Integer.parseInt(openingStartSec) + 10) * 1000) {
						showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec),
								getString(R.string.skip_intro));
						showNextEpisodeIfNeeded(false); // 隱藏Next Episode
					} else {
						showSkipBtnIfNeeded(false, 0, ""); // 隱藏skip button
						showNextEpisodeIfNeeded(false); // 隱藏Next Episode
					}
				} else {
					showSkipBtnIfNeeded(false, 0, "");// 隱藏skip button
					showNextEpisodeIfNeeded(false); // 隱藏Next Episode
				}
			}
		}

		// Duration time
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		// Formatted like the local duration: 5,400,000 ms shows 01:30:00.
		long totalTime = mDuration - TimeZone.getDefault().getRawOffset();
		String totalaTimeText = sdf.format(new Date(totalTime));
		setTotalTime(totalaTimeText);

		mTimeSeekBar.setRangeValues(0, mDuration);

		if (isRemoteClientStatePause()) {
			if (ADViewFrame.getVisibility() == View.VISIBLE) {
				pauseRemoteClient();
			}
			mBtnPlayback.setVisibility(View.VISIBLE);
			mBtnPause.setVisibility(View.GONE);

		} else {
			mBtnPlayback.setVisibility(View.GONE);
			mBtnPause.setVisibility(View.VISIBLE);
		}

		setSeekBarPosition(progressMs, 0);
	}

	/**
	 * Saves the local bookmark first, which also stops the local player in local mode, then
	 * switches to cast mode and loads the content on the receiver with resume on.
	 */
	@Override
	public void onSessionStarted(CastSession castSession, String sessionId) {
		super.onSessionStarted(castSession, sessionId);
		setBookmark();

		mMode = MODE_CHROMECAST;

		updateChromeContent();
	}


	/**
	 * setBookmark runs while mMode is still the cast value, so it saves mBookmark from the
	 * receiver. Local playback then restarts at that millisecond position. Swapping these two
	 * steps would save the local position instead.
	 */
	@Override
	public void onSessionEnded(CastSession session, int error) {
		super.onSessionEnded(session, error);

		LOG.d("onSessionEnded() mBookmark: " + mBookmark);

		setBookmark();
		mMode = MODE_MOBILE;
		play(mBookmark);

		updateCastMode();
	}

	/**
	 * Hides the controls after three timeout ticks while they are visible, and only in local mode.
	 * The count is reset at that point.
	 */
	@Override
	public void onTimeOut() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mControlView != null && mControlView.getVisibility() == View.VISIBLE) {
					mCount = mCount + 1;
					if (mCount == 3) {
						if (mMode == MODE_MOBILE)
							hide();
						mCount = 0;
					}
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * In cast mode it pauses the receiver and, when an ad is available, hides the cast mask and
	 * shows the ad frame. In local mode it stops the player, and when an ad is available it also
	 * hides the play button, because closeAD is then the way back.
	 */
	@OnClick(R.id.btn_pause)
	public void pause() {
		mBtnPlayback.setVisibility(View.VISIBLE);
		mBtnPause.setVisibility(View.GONE);
		if (mMode == MODE_CHROMECAST) {
			pauseRemoteClient();

			if (isADAvail) {
				mCastMaskView.setVisibility(View.GONE);
				mCastPositionTextView.setVisibility(View.GONE);
				ShowADViewFrame(true);
				hide();
			}
		} else {
			if (mPlayer != null) {
				mPlayer.stopPlay();
				if (isADAvail) {
					ShowADViewFrame(true);
					hide();
					mBtnPlayback.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Starts local playback at bookmark milliseconds. It hides the skip and next buttons, sets the
	 * DRM license URL for the "wv" and "chtmrwv" encrypt types, picks the stream type from the
	 * URL, and starts the player with the protection flags. A failure anywhere in the block is
	 * caught, and play() then returns without doing more.
	 */
	public void play(long bookmark) {
		try {
			LOG.d("play() seekTime: " + bookmark);

			// Start 播放
			if (mBtnNext != null) {
				mBtnNext.setVisibility(View.GONE);
			}
			if (mBtnSkip != null) {
				mBtnSkip.setVisibility(View.GONE);
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			if (mContentUrl != null && mContentUrl.getEncryptType() != null) {
				if ("wv".equals(mContentUrl.getEncryptType())
						|| "chtmrwv".equals(mContentUrl.getEncryptType())) {
					mPlayer.setDRMLicenseURL(API.getDrmLicenseUrl(mContext, mContentUrl));
				}
			}

			// media3's Util.inferContentType guesses the stream type from the last path segment,
			// e.g. a name ending in .m3u8 is taken as HLS and one ending in .mpd as DASH.
			int videoType = Util.inferContentType(Uri.parse(mContentUrl.getUrl()).getLastPathSegment());

			isForwarding = false;

			mPlayer.setVisibility(View.VISIBLE);

			mPlayer.setVideoUrl(mContentUrl.getUrl(), videoType);
			mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
				@Override
				public void onPrepare(boolean hasTracks, boolean hasAudioTracks, boolean hasExtra) {
					LOG.d("onPrepare() hasTracks: " + hasTracks);

					mHasMultiTrack = hasTracks;
					mHasMultiAudioTrack = hasAudioTracks;
					mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
					mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE
							: View.GONE);

					LOG.d("onPrepare() getDuration: " + mPlayer.getDuration());
				}
			});
			// Cleared so closeAD does not treat the new stream as ended.
			isPlayerEnd = false;
			mPlayer.startPlay(bookmark, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
			mIgnore = false;

			// Hands playback to a connected cast receiver after 1 s, resuming there when bookmark
			// is above 0.
			castIfNeeded(bookmark);
		} catch (Exception e) {

		}
	}



    //顯示試玩影片
    public void playTrial(boolean forcePlay, final Content playing) {


        // Shows the trial's titles and controls, then plays its preview. A rating of "4" on
        // mContent shows the confirmation dialog first. Nothing plays when the content has no
        // metadata. forcePlay is passed on as the flag that picks the "tv" preview.
        LOG.d("playTrial()");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        updateContent(playing);

        updateControlState();
        // 年齡限制
        if (playing.getMetaDataObject() != null) {
            if (((VodMetaData) mContent.getMetaDataObject()).getRating().equals("4")) {
                AlertDialog pagerAlert = new AlertDialog.Builder(mContext)
                        .setTitle("本片為18+限制級影片")
                        .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                        .setCancelable(false)
                        .setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                setupAndPlayTrial(forcePlay, playing);
                            }
                        })
                        .setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                PlayerDualActivity.this.onBackPressed();

                            }
                        })
                        .show();
            } else {
                setupAndPlayTrial(forcePlay, playing);
            }
        }
    }



    /**
     * In remote mode it resumes the receiver. Locally, after a pause it restarts from
     * mPauseBookMark with play(long), because onPause and setBookmark stopped the player;
     * otherwise it calls resumePlay.
     */
    @OnClick(R.id.btn_playback)
    public void playback() {
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);

        if (mMode == MODE_REMOTE) {
            resumeRemoteClient();
        } else if (mPlayer != null) {
            if (mFromResume) {
                mFromResume = false;
                play(mPauseBookMark);
            } else
                mPlayer.resumePlay();

        }
    }


    /**
     * Registers the cast callbacks. An event of type 2 allows the next button again. When the
     * receiver goes idle within 30 s of the end and a next episode exists, the bookmark is reset
     * and playback moves on. For example, a duration of 2,700,000 and a bookmark of 2,680,000
     * differ by 20,000.
     */
    public void prepareChromeCast() {
        setChromeCast(this, new RemoteMediaClient.Callback() {
            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
                updatePlayState(new CastBaseActivity.OnEventListener() {
                    @Override
                    public void onEvent(int type) {
                        if (type == 2) {
                            isShowNextBtn = true;
                        }
                    }
                });


                LOG.d("onQueueStatusUpdated() position: " + mBookmark + ", mDuration: " + mDuration + ", mIgnore: " + mIgnore);

                // play the next episode when the cast playback ended near its end
                if (isPlayerStateIdle()) {
                    if (hasNextEpisode()
                            && mDuration > 0
                            && mBookmark > 0
                            && Math.abs(mBookmark - mDuration) < 30000) {
                        resetBookmark();
                        forward(false);
                    }
                }

            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
            }
        });
    }

    /**
     * Gathers the distinct related product ids of every content into one comma-separated string,
     * e.g. {"A", "B"} becomes "A,B" in HashSet order. Without a product, contents or session it
     * only calls updateViews.
     */
    public void queryAuthorization(final OnCompleteListener completeListener) {
        String sessionId = AccountManager.getSessionId(mContext);
        if (mVod == null || mVod.getProduct() == null || mVod.getProduct().getContentInfo() == null || TextUtils.isEmpty(sessionId)) {
            updateViews();
            return;
        }

        StringBuilder productId = new StringBuilder();
        Set<String> ids = new HashSet<>();
        for (Content productInfo : mVod.getProduct().getContentInfo()) {

            if (productInfo.getRelatedProducts() != null) {
                for (Product product : productInfo.getRelatedProducts()) {
                    ids.add(product.getProductId());
                }
            }

        }
        int count = 0;
        for (String id : ids) {
            if (count > 0) {
                productId.append(",");
            }
            productId.append(id);
            count++;
        }

        queryAuthorization(sessionId, productId.toString(), completeListener);

    }



    /**
     * Posts the user's rating. Without a session it asks for login first and retries, or sets the
     * bar back to 0 if login is cancelled. On success it shows a toast and reloads the score
     * through getVodInfoById2.
     */
    public void rate(final String productId, final String rating) {
        if (!Availability.isActivityAlive(this))
            return;

        String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object data) {
                    if (data != null) {
                        rate(productId, rating);
                    } else {
                        mMyRatingBarView.setRating(0);
                    }
                }
            });

            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.rateProduct(mContext, sessionId, productId, rating)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "rateProduct", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {

                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    rate(productId, rating);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        Alert.showToastMessage(mContext, getString(R.string.rate_success));
                        getVodInfoById2();
                    }
                });
    }


    public void refreshDeviceSession(OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this))
            return;

        // Without a login nothing is requested and the listener is never called, so callers that
        // retry through it do not retry. A successful refresh calls it after 1 s.
        if (AccountManager.getLogin(mContext) == null)
            return;

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!(e instanceof ResponseException)) return;
                        ResponseException exception = (ResponseException) e;
                        // A body of "01003-997" calls the listener after 1 s, just as success
                        // does. "01003-101" logs out and sends an analytics event. Any other error
                        // calls nothing.
                        if (exception.getResponseBody().equals("01003-997")) {
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onComplete();
                                    }
                                }
                            }, ONE_SECOND);
                        } else if (exception.getResponseBody().equals("01003-101")) {
                            logout();
                            AnalyticsHelper.sendEvent(mContext,
                                    "HamiVideo登入登出事件",
                                    "帳號",
                                    "登出",
                                    exception.getResponseBody());
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        new WeakHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onComplete();
                            }
                        }, ONE_SECOND);
                    }
                });

    }

    /**
     * Sends a license action; this file uses "obtain", "suspend" and "release". Without a license
     * or a session nothing is sent. A successful response replaces PlayingLicense when it has a
     * "playingLicense" field; otherwise the old value is kept.
     */
    public void renewPlayingLicense(final String license, final String action) {
        LOG.d("renewPlayingLicense action: " + action);
        String sessionId = AccountManager.getSessionId(mContext);
        if (license == null || license.equals("") || TextUtils.isEmpty(sessionId))
            return;

        OttService.renewPlayingLicense(mContext, sessionId, license, action, new HttpClient.HttpResponse() {

            @Override
            public void onSuccess(String response) {
                OttResponse res = null;


                try {
                    PlayingLicense = new JSONObject(response).getString("playingLicense");
                } catch (Exception e) {

                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                    }
                }

                try {
                    Gson gson = new Gson();
                    res = gson.fromJson(response, OttResponse.class);

                    // Any code other than "1" is a failure. A session error refreshes and repeats
                    // the same action with the original license argument. Codes matching
                    // "06001-112" or "06006-102" show a dialog whose button leaves the screen.
                    if (res != null && !"1".equals(res.getCode())) {
                        if (OttResponse.Code.SESSION_ERROR.contains(res.getCode())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    try {
                                        renewPlayingLicense(license, action);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else if ("06001-112".contains(res.getCode()) || "06006-102".contains(res.getCode())) {

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PlayerDualActivity.this);
                            builder.setTitle("getmoreHamiVideo")
                                    .setIcon(R.mipmap.hamivideo_icon)
                                    .setMessage(res.getMessage())
                                    .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            PlayerDualActivity.this.onBackPressed();
                                        }
                                    })
                                    .show();

                        }
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                    }
                }
                LOG.d("response: " + res);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Stores 1 as the bookmark time for the current content, using the same id choice as
     * setBookmark.
     */
    public void resetBookmark() {
        String contentId = "";
        if (mContent != null) {
            contentId = mContent.getId();
        } else if (mElement != null) {
            if (mReplay && mElement.getFirstProgram() != null)
                contentId = mElement.getFirstProgram().getTsId();
            else
                contentId = mElement.getContentPk();
        }
        setMyBookmark(contentId, 1);
    }

    /**
     * Moves to the episode with the previous display order and saves the current bookmark. It does
     * nothing on the first episode.
     */
    @OnClick(R.id.btn_rewind)
    public void rewind() {
        LOG.d("rewind()");
        if (mContent != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() - 1)) {
            changeContent(mContentMaps.get(mContent.getDisplayOrderValue() - 1));
        }
    }

    /**
     * On the receiver it seeks and then plays. Locally the target is held at least 15 s before the
     * end: with a duration of 3,600,000, a request of 3,590,000 becomes 3,585,000, which keeps a
     * seek from landing in the window where the player's onStop jumps to the next episode.
     */
    public void seekTo(long position) {
        LOG.d("seekTo() position: " + position);
        if (MODE_REMOTE == mMode) {
            RemoteMediaClient client = CastHelper.getRemoteMediaClient(mContext);
            if (client != null) {
                client.seek(position);
                client.play();
            }
        } else {
            if (position + 15000 > mPlayer.getDuration()) {
                position = mPlayer.getDuration() - 15000;
            }
            mPlayer.seekTo(position);
        }
    }

    /**
     * Locally it shows the player's audio popup only when there are several audio tracks. While
     * casting it lists each receiver audio track by name, or by language when the name is empty,
     * and activates the chosen track's id.
     */
    @OnClick(R.id.btn_audio_track)
    public void selectLanguage(View anchor) {
        if (mMode == MODE_LOCAL) {
            if (mPlayer != null && mHasMultiAudioTrack) {
                mPlayer.showAudioPopup(anchor);
            }
        } else if (isCastSessionConnected()) {
            final List<MediaTrack> tracks = getCastAudioTracks();
            String[] audios = new String[tracks.size()];
            int inx = 0;
            for (MediaTrack track : tracks) {
                LOG.d("trackId: " + track.getId() + ", Language: " + track.getLanguage());
                audios[inx] = !TextUtils.isEmpty(track.getName()) ? track.getName() : track.getLanguage();
                inx++;
            }
            PopupBuilder.build(mContext, anchor, audios, new PopupBuilder.OnItemClickListener() {
                @Override
                public void onItemSelected(int position) {
                    LOG.d("onItemSelected() trackId: " + tracks.get(position).getId());
                    setAsActiveTrack(tracks.get(position).getId());
                }
            }).show();
        }
    }

    @OnClick(R.id.btn_speed)
    public void selectSpeed(View anchor) {
        if (mPlayer != null) {
            mPlayer.showSpeedPopup(anchor);
        }
    }

    @OnClick(R.id.btn_video_track)
    public void selectTrack(View anchor) {
        if (mPlayer != null && mHasMultiTrack) {
            mPlayer.showVideoPopup(anchor);
        }
    }

    /**
     * The ad frame is centered with its content's width. Its height fills the parent when
     * isScreenFull is true; otherwise it is the smaller of the video frame's current height and
     * its height at creation, so 800 against 600 gives 600 and 400 gives 400.
     */
    public void setADFullscreen(boolean isScreenFull) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoViewFrame.getLayoutParams();
        FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) ADViewFrame.getLayoutParams();


        adParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        adParams.gravity = Gravity.CENTER;

        if (isScreenFull) {
            adParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            int cur_h = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height;
            if (cur_h >= ori_videoframe_height)
                adParams.height = ori_videoframe_height;
            else
                adParams.height = cur_h;
        }
        videoView.requestLayout();
    }

    /**
     * Saves the current position as a server bookmark in seconds, e.g. 1,234,567 ms is sent as
     * 1234. A position equal to the duration is sent as 0. In local mode it first suspends the
     * license and afterwards stops the player; callers such as onPause and onSessionStarted rely
     * on that stop.
     */
    public void setBookmark() {
        String contentId = "";
        if (mContent != null) {
            contentId = mContent.getId();
        } else if (mElement != null) {
            if (mReplay && mElement.getFirstProgram() != null)
                contentId = mElement.getFirstProgram().getTsId();
            else
                contentId = mElement.getContentPk();
        }


        if (mMode == MODE_LOCAL) {
            if (mPlayer != null) {
                try {
                    renewPlayingLicense(PlayingLicense, "suspend");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(contentId) && mPlayer.getCurrentPosition() > 0) {
                    setMyBookmark(contentId, mPlayer.getDuration() != mPlayer.getCurrentPosition() ? mPlayer.getCurrentPosition() / 1000 : 0);
                }
                mPlayer.onStop();


            }
        } else if (mMode == MODE_REMOTE) {
            // The cast branch saves only after onProgressUpdated has reported a position above 0.
            if (!TextUtils.isEmpty(contentId) && mBookmark > 0) {
                setMyBookmark(contentId, mDuration != mBookmark ? mBookmark / 1000 : 0);
            }
        }
    }


    /**
     * Posts a bookmark and does not wait for the result. Nothing is sent without a session, and a
     * session error refreshes and sends the same values again.
     */
    public void setMyBookmark(final String contentId, final long time) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + time);
        String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId))
            return;

        OttService.setMyBookmark(mContext, sessionId, contentId, time, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String response) {
                OttResponse res = null;
                try {
                    Gson gson = new Gson();
                    res = gson.fromJson(response, OttResponse.class);

                    if (res != null && !"1".equals(res.getCode())) {
                        if (OttResponse.Code.SESSION_ERROR.contains(res.getCode())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    setMyBookmark(contentId, time);
                                }
                            });
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                LOG.d("response: " + res);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * isFavorite is the current state. True deletes the favorite and false adds it, and the icon
     * is set to the new state on success. Without a session, login is asked for first.
     */
    public void setMyFavorite(final boolean isFavorite, final String productId) {
        if (!Availability.isActivityAlive(this))
            return;

        String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object data) {
                    if (data != null) {
                        setMyFavorite(isFavorite, productId);
                    }
                }
            });
            return;
        }

        if (isFavorite) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.delete(mContext, sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {

                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavorite(isFavorite, productId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            mBtnFavorite.setImageResource(R.mipmap.button_favorite);
                        }
                    });
        } else {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.setPersonalItem(mContext, sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {

                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavorite(isFavorite, productId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            mBtnFavorite.setImageResource(R.mipmap.button_favorite_white);

                        }
                    });
        }
    }

    /**
     * Sets the seek range to 0..max and shows max as HH:mm:ss after removing the zone offset.
     * Errors are caught and printed.
     */
    public void setSeekBarMax(int mSeekBarMax, RangeSeekBar.OnRangeSeekBarChangeListener onRangeSeekBarChangeListener ) {


        try {
            mTimeSeekBar.setRangeValues(0, mSeekBarMax);
            mTimeSeekBar.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);

            Date date = new Date(mSeekBarMax  - TimeZone.getDefault().getRawOffset());
            DateFormat formatter= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String s = formatter.format( date );

            mTotalTimeTextView.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the seek thumb and shows the position as HH:mm:ss. The second argument is printed with
     * two decimals in the default locale, so 3.456 shows as "3.46".
     */
    public void setSeekBarPosition(long mCurrentPostion, double mmbps ){


        mTimeSeekBar.setSelectedMaxValue( mCurrentPostion );

        Date date = new Date(mCurrentPostion  - TimeZone.getDefault().getRawOffset());
        DateFormat formatter= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String s = formatter.format( date );
        mPlayTimeTextView.setText( s );

        String result = String.format("%.2f", mmbps);
        mMbpsTextView.setText( String.format( mContext.getString(R.string.mbps_pattern)  , result ));
    }

    public void setTotalTime( String Duration ){
        mTotalTimeTextView.setText( Duration );
    }

    /**
     * Plays the device's preview from 0 and then obtains the license. hasCast picks the "tv"
     * preview. An empty preview URL plays nothing. The callback's second flag is stored as
     * mHasMultiAudioTrack.
     */
    public void setupAndPlayTrial(boolean hasCast, Content content) {
        String videoUrl = getTrialUrl(hasCast, content);

        if (!TextUtils.isEmpty(videoUrl)) {
            LOG.d("videoUrl: " + videoUrl);
            String lastPath = Uri.parse(videoUrl).getLastPathSegment();
            int drmScheme = Util.inferContentType(lastPath);

            mPlayer.setVisibility(View.VISIBLE);
            mPlayer.setVideoUrl(videoUrl, drmScheme);
            mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
                @Override
                public void onPrepare(boolean hasTracks, boolean h264, boolean isOldMux) {
                    LOG.d("onPrepare() hasTracks: " + hasTracks);

                    mHasMultiTrack = hasTracks;
                    mHasMultiAudioTrack = h264;
                    mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                    mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);

                }
            });

            isPlayerEnd = false;

            mPlayer.startPlay(0, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
            try {
                renewPlayingLicense(PlayingLicense, "obtain");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends an analytics event and shares a link with the product name. A product without a
     * category style gets one from getCategoryStyle, which changes the product object held in
     * mVod.
     */
    @OnClick(R.id.btn_share)
    public void share() {
        if (mVod != null) {
            Product product = mVod.getProduct();
            if (product != null) {

                if (mVod != null) {
                    AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", getCategory(), "分享", mVod.getProduct().getName());
                }

                if (TextUtils.isEmpty(product.getCategoryStyle())) {
                    product.setCategoryStyle(getCategoryStyle());
                }
                String url = OttService.buildShareLink("2", product.getProductId(), product.getCategoryStyle());
                String message = String.format(getString(R.string.share_message_pattern), product.getName(), url);

                IntentBuilder.shareText(mContext, message);
            }
        }
    }

    @OnClick(R.id.btn_episode)
    public void showEpisode() {
        Utils.showWithAnimation(mEpisodeContainerView);
    }

    /**
     * Shows the intro overlay until it is tapped. The preference is written as soon as the overlay
     * is shown, so it appears on one launch only, even if it is never tapped.
     */
    public void showIntroIfNeeded() {
        if (Prefs.hasKey(mContext, "first_launch_player_v2") && "1".equals(Prefs.getString(mContext, "first_launch_player_v2"))) {
            mIntroImage.setVisibility(View.GONE);
        } else {
            mIntroImage.setVisibility(View.VISIBLE);
            mIntroImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntroImage.setVisibility(View.GONE);
                }
            });
            Prefs.put(mContext, "first_launch_player_v2", "1");
        }
    }

    /**
     * Replaces any login dialog that is showing. Callers treat a non-null value passed to the
     * listener as a successful login and retry their action.
     */
    public void showLoginDialog(OnNextListener hasLogin) {
        if (Availability.isActivityAlive(PlayerDualActivity.this)) {
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(hasLogin);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    public void showMessageDialog(String message) {
        if (Availability.isActivityAlive(this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            mMessageDialog = MessageDialogFragment.newInstance("", message, getString(R.string.confirm));
            mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
        }
    }

    /**
     * The server gave no playable URL.
     */
    public void showNoResource() {
        showMessageDialog(getString(R.string.error_generic));
    }

    /**
     * hasPair asks for the button. It shows only when an episode with the next order exists, and
     * it is hidden otherwise. A tap hides it, stops it from reappearing until isShowNextBtn is set
     * again, and changes content with a bookmark save.
     */
    public void showNextEpisodeIfNeeded(boolean hasPair) {
        if (hasPair && mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            final Content content = mContentMaps.get(mContent.getDisplayOrderValue() + 1);
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnNext.setText(String.format(getString(R.string.playback_next_pattern), content.getDisplayVolume()));
                mBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnNext != null) {
                            mBtnNext.setVisibility(View.GONE);
                        }

                        isShowNextBtn = false;
                        changeContent( content );
                    }
                });
            }
        } else {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks whether to resume. While another message dialog is showing, it does nothing. Resume
     * plays from the URL's previous session and restart plays from 0.
     */
    public void showResumePlaybackDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {

            } else {

                mMessageDialog = MessageDialogFragment.newInstance(getString(R.string.resume_playback_title),
                                                                    "",
                                                                    getString(R.string.resume_playback),
                                                                    getString(R.string.restart_playback));

                mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isMessageDialogSelect = true;
                        play( mContentUrl.getPreviousSession() );
                    }
                });

                mMessageDialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isMessageDialogSelect = true;
                        play(0);
                    }
                });

                mMessageDialog.setOnDismissListener(new MessageDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                mMessageDialog.showDialog(getSupportFragmentManager(), "RESUME_DIALOG");
            }
        }
    }

    /**
     * The listener is bound only when the button turns visible, so repeated calls inside the
     * window do not rebind it. time is in seconds: the receiver seeks to time times 1000 ms, and
     * the local player is given the seconds as they are.
     */
    public void showSkipBtnIfNeeded(boolean has, final long time, final String msg) {
        if (mBtnSkip != null) {
            if (has) {

                if (mBtnSkip.getVisibility() != View.VISIBLE) {
                    mBtnSkip.setVisibility(View.VISIBLE);
                    mBtnSkip.setText(msg);
                    mBtnSkip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBtnSkip.setVisibility(View.GONE);
                            // mode 2: playing on the cast device
                            if (MODE_REMOTE == mMode) {
                                RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
                                if (remoteMediaClient != null) {
                                    remoteMediaClient.seek(time * 1000);
                                    remoteMediaClient.play();
                                }
                            } else {

                                mPlayer.TLHWPlayerIFSeekPos( time );
                            }
                        }
                    });
                }
            } else {
                if (mBtnSkip.getVisibility() == View.VISIBLE) {
                    mBtnSkip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces any subscribe dialog that is showing before it shows a new one with these values.
     */
    public void showSubscribeDialog(String message, String memberUrl, String productContractId, String requestType, OnNextListener hasLogin) {
        if (Availability.isActivityAlive(this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            mSubscribeDialog = SubscribeDialogFragment.newInstance(message, memberUrl, productContractId, requestType);
            mSubscribeDialog.setOnNextListener(hasLogin);
            mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    /**
     * Shows the supported-device dialog only when the content has both an auth device string and a
     * device list. The product's description is used when present, otherwise "".
     */
    @OnClick(R.id.btn_supported_device)
    public void showSupportDevice() {
        if (mContent != null) {
            LOG.d("showSupportDevice() authDevices: " + mContent.getAuthDevices());
            if (Availability.isActivityAlive(this)) {
                if (mSupportDeviceDialog != null && mSupportDeviceDialog.isShowing()) {
                    mSupportDeviceDialog.dismiss();
                }

                if (!TextUtils.isEmpty(mContent.getAuthDevice()) && mContent.getAuthDevices() != null) {


                    if (mVod.getProduct().authDeviceDesc != null) {
                        mSupportDeviceDialog = SupportDeviceDialogFragment.newInstance(mContent.getAuthDevices(), mVod.getProduct().authDeviceDesc, "vod");
                    } else {
                        mSupportDeviceDialog = SupportDeviceDialogFragment.newInstance(mContent.getAuthDevices(), "", "vod");
                    }

                    mSupportDeviceDialog.showDialog(getSupportFragmentManager(), "SUPPORT_DEVICE_DIALOG");
                }
            }
        }
    }

    /**
     * In remote mode it hides the local player, the titles and the track, speed and aspect
     * controls, and shows the cast mask. In local mode it restores them, with the track buttons
     * following the prepared track flags.
     */
    public void updateCastMode() {
        if (mMode == MODE_REMOTE) {
            mTitleTextView.setVisibility(View.GONE);
            mSubtitleTextView.setVisibility(View.GONE);
            mBtnAspectRatio.setVisibility(View.GONE);
            mPlayer.setVisibility(View.INVISIBLE);
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(View.GONE);
            mBtnLanguage.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.GONE);
            show();
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            mSubtitleTextView.setVisibility(View.VISIBLE);
            mBtnAspectRatio.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);
            mPlayer.setVisibility(View.VISIBLE);
            mCastMaskView.setVisibility(View.GONE);
            mCastPositionTextView.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);
            updateControlState();
        }
    }

    /**
     * Runs on rotation. While casting, landscape hides the track and speed buttons and portrait
     * shows them. In local mode they always follow the track flags.
     */
    public void updateCastMode2() {
        if (mMode == MODE_REMOTE) {

            if (Utils.isLandscape(mContext)) {
                mBtnQuality.setVisibility(View.GONE);
                mBtnLanguage.setVisibility(View.GONE);
                mBtnSpeed.setVisibility(View.GONE);
            } else {
                mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);
                mBtnSpeed.setVisibility(View.VISIBLE);
            }
        } else {

            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);
        }
    }
    /**
     * A trial stops local playback and casts the preview at once. Otherwise it first fetches a
     * cast URL and, in the callback, stops local playback, releases the license, sets the titles,
     * and loads the URL with resume.
     */
    public void updateChromeContent( final boolean resume ) {

        LOG.d("updateChromeContent()");

        if (isCastSessionConnected()) {

            if ( mTrial ) {

                mPlayer.onStop();
                try {
                    renewPlayingLicense(PlayingLicense, "release");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updateCastMode();

                if ( mContent != null ) {

                    mTitleTextView.setText( mContent.getTitle() );
                    mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), mContent.getTitle(), getCastDeviceFriendlyName()));
                }

                prepareChromeCast();
                gotoChromeCast( mContent );

                return;
            }

            getChromeCastContentURL( new OnNextListener() {
                @Override
                public void onNext(Object o) {

                    mPlayer.onStop();
                    try {
                        renewPlayingLicense(PlayingLicense, "release");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    updateCastMode();


                    // The title comes from mContent, then mElement, then "". The cast position
                    // text names the receiver either way.
                    Content content = mContent;
                    if ( content != null ) {

                        mTitleTextView.setText(mContent.getTitle());
                        mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), mContent.getTitle(), getCastDeviceFriendlyName()));
                    } else {

                        Element element = mElement;
                        if ( element != null ) {

                            mTitleTextView.setText( mElement.getTitle());
                            mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern),  mElement.getTitle(), getCastDeviceFriendlyName()));
                        } else {

                            mTitleTextView.setText("");
                            mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), "", getCastDeviceFriendlyName()));
                        }
                    }

                    prepareChromeCast();

                    ContentUrl contentUrl = (ContentUrl) o;
                    LOG.d("ContentUrl: " + contentUrl);

                    gotoChromeCast( contentUrl, resume);
                }
            });
        }
    }

    /**
     * Fills the details panel from the content's VodMetaData: subtitle, category, score, director
     * and actor links to search, description, poster, cover pager, and the play and trial buttons.
     * Content whose metadata is not VodMetaData leaves the panel unchanged.
     */
    public void updateContent(boolean isSeriesDone, int contentCount, String displaySeries, Content content, boolean upateContentSerial) {
        // When set, the content becomes current and counts as one tap, so the next tap on it in
        // the grid plays it.
        if (upateContentSerial) {
            mChangeCount = 1;
            mContent = content;
        }
        // Device type "2" for tablets and "1" otherwise, used for the poster image URL.
        final String type = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        if (content.getMetaDataObject() != null) {
            Object metaDataObject = content.getMetaDataObject();

            if (metaDataObject instanceof VodMetaData) {
                final VodMetaData metaData = (VodMetaData) metaDataObject;

                // With isSeriesDone, the series text uses the count; otherwise it uses
                // displaySeries. Only content with more than one episode shows it.
                String series = isSeriesDone ? String.format(getString(R.string.series_pattern), String.valueOf(contentCount))
                        : String.format(getString(R.string.series_pattern2), displaySeries);

                // Several episodes give "year．series．rating". A single one gives
                // "year．country．length．rating".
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
                            startActivity(SearchActivity.buildIntent(mContext, keyword));
                        }
                    });
                }

                if (!TextUtils.isEmpty(metaData.getActors())) {
                    Utils.setClickableSpans(mActorsTextView, metaData.getActors(), metaData.getActorsList(), new OnSpanClickListener() {
                        @Override
                        public void onClick(String s) {
                            startActivity(SearchActivity.buildIntent(mContext, s));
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

                // The cover pager shows the posters when any exist; otherwise it shows the product
                // image, with isPoster set to true for the adapter.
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

                mCoverPager.setInterval(5000);
                mCoverPager.setScrollDurationFactor(5.0);

                // Auto-scrolls every 5 s only when there are at least two images.
                if (imageIds.size() > 1) {
                    mCoverPager.startAutoScroll();
                } else {
                    mCoverPager.stopAutoScroll();
                }

                // Ends any trial and fetches the URL of mContent at the moment of the tap, not of
                // the content this method was called with.
                mBtnContentPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LOG.d("mBtnContentPlayback onClick() mContent: " + mContent);
                        if (mVod != null) {
                            final String playbackText = mPlaybackText.getText().toString();
                            AnalyticsHelper.sendEvent(mContext,
                                    "HamiVideo一般事件",
                                    getCategory(),
                                    playbackText,
                                    mVod.getProduct().getName());
                        }
                        mTrial = false;
                        getContentURL(mContent);
                    }
                });

                // The trial button plays the content captured here and stops the local player
                // first.
                mBtnTrialPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVod != null) {
                            AnalyticsHelper.sendEvent(mContext,
                                    "HamiVideo一般事件",
                                    getCategory(),
                                    "播放預告片",
                                    mVod.getProduct().getName());
                        }
                        mTrial = true;
                        if (mPlayer != null) {
                            mPlayer.onStop();
                        }
                        playTrial(false, content);
                    }
                });

                List<VodPreview> vodPreviews = metaData.getVodPreviews();
                VodPreview vodPreview = null;

                // Only "pad" or "phone" previews count here, so a content with only a "tv" preview
                // hides the trial button.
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

    /**
     * Rebuilds episode navigation. It binds the rewind and forward buttons while the map is empty,
     * numbers the product's contents 1..n and stores them by order, and shows the previous and
     * next buttons only when those orders exist and no trial is playing.
     */
    public void updateControlState() {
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

            if (mVod != null && mVod.getProduct() != null && mVod.getProduct().getContentInfo() != null && mVod.getProduct().getContentInfo().size() > 1) {
                int contentOrder = 1;
                // Overwrites each content's display order with its 1-based position. mContent must
                // be non-null here whenever the product has more than one content.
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

            mBtnEpisode.setVisibility(contentCount > 1 && !mTrial ? View.VISIBLE : View.GONE);

            boolean hasRewind = false;
            boolean hasForward = false;

            LOG.d("mContent: " + mContent);
            if (mContentMaps.size() > 0) {
                // With orders 1..n and current order 1, no previous is found, and a next is found
                // when n is at least 2.
                for (Content content : mContentMaps.values()) {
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
            mBtnRewind.setVisibility(hasRewind && !mTrial ? View.VISIBLE : View.INVISIBLE);
            mBtnForward.setVisibility(hasForward && !mTrial ? View.VISIBLE : View.INVISIBLE);

            if (mVod.getProduct().getContentInfo() != null && mVod.getProduct().getContentInfo().size() > 1) {
                buildEpisode(mVod.getProduct().getContentInfo());
            }
        }

    }

    /**
     * Wide mode gives the player and content containers height 0 and weight 1 each, so they share
     * the space equally. Otherwise the player fills the parent and the content panel is gone with
     * zero size. In replay the panel is invisible, keeping its space but hiding its contents.
     */
    public void updateLayoutState(boolean dualScreen) {

        if (!Availability.isActivityAlive(this)) {
            return;
        }

        LOG.d((Utils.isLandscape(mContext) ? "ORIENTATION_LANDSCAPE" : "ORIENTATION_PORTRAIT") + " updateLayoutState: " + dualScreen);

        if (dualScreen) {

            LinearLayout.LayoutParams playerContainerLayoutParams = (LinearLayout.LayoutParams) mPlayerContainerView.getLayoutParams();

            // The width is set when the screen did not open in wide mode, or on the first
            // wide-mode call after leaving it. A wide-mode start keeps the width set on its first
            // call.
            if (!isDualScreenStart || !isSetDualScreenSize) {
                playerContainerLayoutParams.width = App.screenWidth;
            }

            playerContainerLayoutParams.height = 0;
            playerContainerLayoutParams.weight = 1f;

            LinearLayout.LayoutParams contentContainerLayoutParams = (LinearLayout.LayoutParams) mContentContainerView.getLayoutParams();

            if (!isDualScreenStart || !isSetDualScreenSize) {
                contentContainerLayoutParams.width = App.screenWidth;
                isSetDualScreenSize = true;
            }

            contentContainerLayoutParams.height = 0;
            contentContainerLayoutParams.weight = 1f;

            mContentContainerView.setVisibility(mReplay ? View.INVISIBLE : View.VISIBLE);

        } else {

            LinearLayout.LayoutParams playerContainerLayoutParams = (LinearLayout.LayoutParams) mPlayerContainerView.getLayoutParams();

            playerContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainerLayoutParams.weight = 0;

            LinearLayout.LayoutParams contentContainerLayoutParams = (LinearLayout.LayoutParams) mContentContainerView.getLayoutParams();

            contentContainerLayoutParams.width = 0;
            contentContainerLayoutParams.height = 0;
            contentContainerLayoutParams.weight = 0;

            mContentContainerView.setVisibility(View.GONE);

            if (isSetDualScreenSize) {
                isSetDualScreenSize = false;
            }

        }
    }

    public void updateMyRating() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (mRated != null && mRated.isRated()) {
            mMyRatingBarView.setRating(ValueParser.parseFloat(mRated.getRating()));
        }
    }

    /**
     * Shows the resume label with the current episode's display volume for products with more than
     * one content, then refreshes the titles.
     */
    public void updatePlayButtonText() {
        Log.d("ct", "updatePlayButtonText");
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
            LOG.d("Product isLogin: " + !TextUtils.isEmpty(AccountManager.getSessionId(mContext)));
            LOG.d("Product mIsAuthorization: " + mIsAuthorization);
            LOG.d("Product isVod: " + product.isVod());
            LOG.d("Product isRentMovie: " + product.isRentMovie());

            // A purchase is needed when the product is not free, is not authorized, and is a VOD.
            // The label priority is login, then purchase (with price for a rental), then playback.
            final boolean isPurchase = !product.isFree() && !mIsAuthorization && product.isVod();

            final boolean needLogin = TextUtils.isEmpty(AccountManager.getSessionId(mContext));

            mPlaybackIndicator.setVisibility(View.VISIBLE);
            mPlaybackText.setText(needLogin ? getString(R.string.need_login) :
                    isPurchase ? product.isRentMovie() ? String.format(getString(R.string.purchase_pattern), product.getListPrice()) : getString(R.string.purchase) :
                            getString(R.string.playback));

            mPlaybackIndicator.setVisibility(isPurchase ? View.GONE : View.VISIBLE);
            mBtnContentPlayback.setBackgroundResource(product.isRentMovie() ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);

            mVideoTitleTextView.setText(product.getName());

            mVideoTitleTextView.setSelected(true);

            mVideoTitleEnTextView.setText(product.getNameEn());
            mScoreContainerView.setVisibility("1".equals(product.getType()) ? View.VISIBLE : View.GONE);

            AbstractDateTime endTime = product.getEndTimeAsDateTime2();

            if (endTime != null) {
                mDismountedTimeText.setText(String.format(getString(R.string.date_pattern), endTime.getYear(), endTime.getMonthOfYear(), endTime.getDayOfMonth()));
            }

            mRatingTextView.setText(product.getScore());
            mRatingBarView.setRating(ValueParser.parseFloat(product.getScore()));

            Point point = Utils.getRealScreenSize(mContext);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCoverPager.getLayoutParams();
            // The cover pager's height is 9/16 of the longer screen side, so 1920 gives 1080 px in
            // either orientation.
            layoutParams.height = (int) ((point.x > point.y ? point.x : point.y) / 16.0 * 9.0);

            int contentCount = ValueParser.parseInt(product.getContentCount());

            LOG.d("contentCount: " + contentCount);

            if (product.getContentInfo() != null) {
                int index = 0;
                for (Content content : product.getContentInfo()) {
                    PlayingRecord playingRecord = mPlayingRecordMaps.containsKey(content.getId()) ? mPlayingRecordMaps.get(content.getId()) : null;

                    if (playingRecord != null && !TextUtils.isEmpty(playingRecord.getDisplayVolume()) && playingRecord.getDisplayVolume().equals(content.getDisplayVolume())) {
                        mPlaybackIndicator.setVisibility(View.GONE);
                        mPlaybackText.setText(String.format(getString(R.string.resume_to_watch_pattern), playingRecord.getDisplayVolume()));

                        // The tab follows the episode's index in 20s, e.g. index 45 gives tab 2. A
                        // later matching record overrides an earlier one.
                        mTabIndex = index / 20;
                        LOG.d("mTabIndex: " + mTabIndex);
                    }
                    index++;
                }

                // Both branches show mContent, or the first content when there is none. Only a
                // product with several contents also builds the episode grid.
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

            // The related list is rebuilt from scratch each time, so repeated updateViews calls do
            // not stack copies.
            final boolean hasRelatedVod = product.getRelativeVod() != null && product.getRelativeVod().size() > 0;

            mRelatedVodContainerView.setVisibility(hasRelatedVod ? View.VISIBLE : View.GONE);

            if (hasRelatedVod) {
                mRelatedVodContainerView.removeAllViews();
                ElementBuilder.buildVodCollection(mContext, mRelatedVodContainerView, getString(R.string.related_vod), product.getRelativeVod(), 40, true, null);
            }

        }
    }


    @OnClick(R.id.btn_volume)
    public void volume() {
        // mode 1 plays on this device; otherwise the cast device's mute state is toggled
        if (mMode == MODE_LOCAL) {
            if (mVolumeManager != null) {
                if (mVolumeManager.isMuted()) {
                    mVolumeManager.unmute();

                    if (mVolumeManager.getVolume() > 0) {
                        mBtnVolume.setImageResource(R.mipmap.button_volume_up);
                    }
                } else {
                    mVolumeManager.mute();
                    mBtnVolume.setImageResource(R.mipmap.button_mute);
                }
            }
        } else {
            // The cast toggle's return value decides the icon: true shows the mute icon.
            boolean volume = toggleCastDeviceMuteState();
            mBtnVolume.setImageResource((volume) ? R.mipmap.button_mute : R.mipmap.button_volume_up);
        }
    }

    @OnClick(R.id.btn_forward)
    public void forward() {
        // The forward button saves the bookmark before moving on, unlike the automatic advances
        // that pass false.
        forward(true);
    }

    public void gotoChromeCast(Content content) {
        // Casts the phone or pad preview at the local player's position, or at 0 without a player.
        MediaInfo info = ChromecastUtils.contentMediaInfoForUrl(mContext, content, getTrialUrl(false, content));
        long position = mPlayer != null ? mPlayer.getCurrentPosition() : 0L;
        if (info != null) {
            loadRemoteMedia(info, position, true);
        }
    }

    public static Intent buildIntent(Context context, Content content) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, String productId, Content content, boolean trial) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putParcelable("content", content);
        bundle.putBoolean("trial", trial);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, Element element, boolean replay) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        bundle.putBoolean("replay", replay);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public void changeContent(Content content) {
        changeContent(content, true);
    }

    /**
     * With content, a URL and a category style all present, init plays at once without loading the
     * product first.
     */
    public static Intent buildIntent(Context context, String productId, Content content, ContentUrl contentUrl,
                                     String categoryStyle) {
        LOG.d("buildIntent() content: " + content + ", contentUrl: " + contentUrl);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putParcelable("content", content);
        bundle.putParcelable("content_url", contentUrl);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public void updateChromeContent() {
        updateChromeContent(true);
    }

    /**
     * Loads the product and picks the content with contentId, keeping an existing mContent when
     * nothing matches and taking the first content only when there is none. Replay then only
     * refreshes views. Otherwise it fetches a URL unless one was passed or a trial is on, and
     * starts the authorization, rating, record, bookmark and favorite loads.
     */
    public void getVodInfoById(final String productId, final String contentId, String sessionId) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, productId, sessionId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                        @Override
                        public void onNext(Vod vod) {
                            super.onNext(vod);
                            mVod = vod;
                            if (mVod.getProduct() != null
                                    && mVod.getProduct()
                                    .getContentInfo() != null) {
                                for (Content c : mVod.getProduct()
                                        .getContentInfo()) {
                                    // contentId is never null here, because the no-argument
                                    // getVodInfoById replaces a null mContentId with "".
                                    if (contentId.equals(c.getId())) {
                                        mContent = c;
                                        break;
                                    }
                                }

                                if (mContent == null) {
                                    if (mVod.getProduct()
                                            .getContentInfo().size() > 0) {
                                        mContent = mVod.getProduct()
                                                .getContentInfo().get(0);
                                    }
                                }
                            }

                            updateContent();
                            updateControlState();

                            if (mReplay) {
                                updateViews();
                            } else {
                                if (!mTrial) {
                                    if (mContentUrl == null) {

                                        getContentURL(mContent.getId(),
                                                mContent.getProductId());

                                    } else {
                                        Log.d("ct", "mContenturl exist,bypass");
                                    }
                                }
                                // The rating check runs only after authorization has completed.
                                queryAuthorization(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        hasRatedProduct(productId);
                                    }
                                });
                                getMyPlayingRecord(productId);
                                getMyFavorite(productId, null);
                            }
                        }
                    });
        }
    }

    public static Intent buildIntent(Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, String productId, String categoryStyle) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + categoryStyle);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * onCreate sees the notification id, reports the click, and refreshes the session before
     * playback starts.
     */
    public static Intent buildIntent(String notificationId, Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("notification_id", notificationId);
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Asks for login if needed, then reads the current favorite state from the server and flips
     * it. The analytics label depends on the state before the flip. A null state, e.g. from a
     * failed query, changes nothing.
     */
    @OnClick(R.id.btn_setFavorite)
    public void setMyFavorite() {
        LOG.d("setMyFavorite()");

        final String productId = getProductId();
        if (!TextUtils.isEmpty(productId)) {
            String sessionId = AccountManager.getSessionId(mContext);
            if (TextUtils.isEmpty(sessionId)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            setMyFavorite();
                        }
                    }
                });

            } else {

                getMyFavorite(productId, new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null && object instanceof Boolean) {
                            boolean favorite = (boolean) object;
                            if (null != mVod) {
                                String action = "加入收藏";
                                if (!favorite) action = "取消收藏";
                                AnalyticsHelper.sendEvent(mContext,
                                        "HamiVideo一般事件", getCategory(),
                                        action, mVod.getProduct()
                                                .getName());
                            }
                            setMyFavorite(favorite, productId);
                        }
                    }
                });
            }
        }
    }

    public void queryAuthorization() {
        queryAuthorization(null);
    }

    /**
     * Sets mIsAuthorization from a non-empty list. The listener runs before updateViews, so the
     * rating check starts before the labels are redrawn.
     */
    public void queryAuthorization(final String sessionId, final String productId, final OnCompleteListener listener) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext,
                            OttService.queryAuthorization(mContext, sessionId, productId, "")))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView,
                            "queryAuthorization", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ResponseException responseException = (ResponseException) e;
                            // On a session error the query is repeated with the refreshed session
                            // id after the session refresh. On any other error the views are still
                            // updated so the screen reflects the failed state.
                            if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        queryAuthorization(AccountManager.getSessionId(mContext), productId, listener);
                                    }
                                });
                            } else {
                                updateViews();
                            }
                        }

                        @Override
                        public void onNext(List<ProductAuthorization> authorizations) {
                            super.onNext(authorizations);
                            mIsAuthorization = authorizations.size() > 0;

                            if (listener != null) {
                                listener.onComplete();
                            }

                            updateViews();
                        }
                    });
        }
    }

    /**
     * Counts the view through CustomRate, also marking a paid view for category style "1", and
     * ignores any failure there. A previous session of 0 plays from the start. Otherwise it
     * resumes directly when mNoResumeAlert is set, or asks through the resume dialog.
     */
    public void play() {
        try {
            //add count for custom rate
            CustomRate.addSeenVideo(this, mContent.getId());
            if (!mContent.isFree()) {
                if (getCategoryStyle().equals("1")) {
                    CustomRate.setSeenPaidVideo(this, "1");
                }
            }
        } catch (Exception ignore) {

        }

        if (mContentUrl.getPreviousSession() == 0) {
            play(0);

        } else {
            if (mNoResumeAlert) {
                play(mContentUrl.getPreviousSession());

            } else {
                showResumePlaybackDialog();
            }
        }

    }

    /**
     * Used by episode taps and the play button. Non-free content asks for login first. On success
     * it stores the URL, prefixes a relative path with OttService.BASE_VISIT_URL, reloads the
     * opening marks, and plays. An empty URL stays silent when there is no login, and otherwise
     * shows the no-resource dialog.
     */
    public void getContentURL(final Content content) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId(mContext);
            String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";

            if (!content.isFree() && TextUtils.isEmpty(sessionId)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            getContentURL(content);
                        }
                    }
                });

            } else {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext,
                                OttService.requestFlowable(mContext, sessionId, content.getId(), deviceType)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL",
                                OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                ResponseException responseException = (ResponseException) e;
                                if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            getContentURL(content);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNext(ContentUrl contentUrl) {
                                super.onNext(contentUrl);
                                mContentId = content.getId();
                                LOG.d("getContentURL onReceive() mIsFree: " + content.isFree() + ", sessionId: " + sessionId +
                                        ", previousSession: " + contentUrl.getPreviousSession() +
                                        ", url: " + contentUrl.getUrl());

                                if (TextUtils.isEmpty(contentUrl.getUrl())) {
                                    if (!content.isFree() && TextUtils.isEmpty(sessionId)) {

                                    } else {
                                        showNoResource();
                                    }
                                } else {
                                    mContentUrl = contentUrl;

                                    if (!URLUtil.isNetworkUrl(contentUrl.getUrl())) {
                                        // For example, a URL without a network scheme becomes
                                        // BASE_VISIT_URL followed by that path.
                                        mContentUrl.setUrl(OttService.BASE_VISIT_URL + mContentUrl.getUrl());
                                    }
                                    updateVodOpeningEndingInfo();
                                    play();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Like the content overload, but it sends the supported DRM types and never asks for login.
     * productId is used only for the retry. Its logging and empty-URL check read mContent, so
     * mContent must be set.
     */
    public void getContentURL(final String contentId, final String productId) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId(mContext);
            String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";

            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext,
                            OttService.requestFlowableWithExtra(mContext,
                            sessionId,
                            contentId,
                            deviceType,
                            API.getSupportedDrmTypes())))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mContext, "getContentURL",
                            OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ResponseException responseException = (ResponseException) e;
                            if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getContentURL(contentId, productId);
                                    }

                                });
                            }
                        }

                        @Override
                        public void onNext(ContentUrl contentUrl) {
                            super.onNext(contentUrl);
                            LOG.d("getContentURL onReceive() mIsFree: " + mContent.isFree() +
                                    ", sessionId: " + sessionId +
                                    ", previousSession: " + contentUrl.getPreviousSession() +
                                    ", url: " + contentUrl.getUrl());

                            if (TextUtils.isEmpty(contentUrl.getUrl())) {
                                if (!mContent.isFree() && TextUtils.isEmpty(sessionId)) {

                                } else {
                                    showNoResource();
                                }

                            } else {
                                mContentUrl = contentUrl;

                                if (!URLUtil.isNetworkUrl(contentUrl.getUrl())) {
                                    mContentUrl.setUrl(OttService.BASE_VISIT_URL + mContentUrl.getUrl());
                                }

                                updateVodOpeningEndingInfo();
                                play();
                            }
                        }
                    });
        }
    }

    /**
     * Requests the URL for the "chromecast" device with extra "4". It also replaces mContentUrl
     * and the opening marks, then passes the record to the listener instead of playing it.
     */
    public void getChromeCastContentURL(final String contentId, final String productId, OnNextListener listener) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId(mContext);

            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext,
                            OttService.requestFlowableWithExtra(mContext,
                                    sessionId,
                                    contentId,
                                    "chromecast",
                                    "4")))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mContext, "getContentURL") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ResponseException responseException = (ResponseException) e;
                            if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getChromeCastContentURL(contentId, productId, listener);
                                    }

                                });
                            }
                        }

                        @Override
                        public void onNext(ContentUrl contentUrl) {
                            super.onNext(contentUrl);
                            LOG.d("getContentURL onReceive() mIsFree: " + mContent.isFree() +
                                    ", sessionId: " + sessionId +
                                    ", previousSession: " + contentUrl.getPreviousSession() +
                                    ", url: " + contentUrl.getUrl());

                            if (TextUtils.isEmpty(contentUrl.getUrl())) {
                                if (!mContent.isFree() && TextUtils.isEmpty(sessionId)) {

                                } else {
                                    showNoResource();
                                }

                            } else {
                                mContentUrl = contentUrl;

                                if (!URLUtil.isNetworkUrl(contentUrl.getUrl())) {
                                    mContentUrl.setUrl(OttService.BASE_VISIT_URL + mContentUrl.getUrl());
                                }
                                updateVodOpeningEndingInfo();
                                listener.onNext(contentUrl);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the detail panel's episode tabs, 20 episodes per tab with an underline on the
     * selected one. A click fills the grid for that page, and the tab in mTabIndex is clicked at
     * the end.
     */
    public void buildEpisode(final boolean isSeriesDone, final String displaySeries, final List<Content> content) {
        try {

            mContentEpisodeTitleContainerView.removeAllViews();
            LayoutInflater li = LayoutInflater.from(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = Utils.dpToPxInt(mContext, 20);

            final int size = content.size();
            LOG.d("buildEpisodeContent size: " + size);
            // Ceiling division, as in the overlay: 41 episodes give 3 tabs.
            int length = size / 20 + (((size % 20) > 0) ? 1 : 0);
            final View[] tabs = new View[length];
            final TextView[] tabTexts = new TextView[tabs.length];
            final TextView[] tabUnderlines = new TextView[tabs.length];
            for (int index = 0; index < length; index++) {

                final int position = index;
                final View v = li.inflate(R.layout.episode_tab, null);
                final TextView tab = v.findViewById(R.id.tab);
                final TextView underline = v.findViewById(R.id.underline);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        for (TextView text : tabTexts) {
                            text.setSelected(false);
                        }
                        for (TextView text : tabUnderlines) {
                            text.setVisibility(View.GONE);
                        }

                        tab.setSelected(true);
                        underline.setVisibility(View.VISIBLE);
                        List<Content>[] PartitionList = Utils.partition(content, 20);
                        // The grid is always given length 20, so a short last page still gets 4
                        // rows of 5 or 2 rows of 10, and its extra cells stay empty.
                        buildEpisodeContent(isSeriesDone, displaySeries, 20, PartitionList[position]);
                    }

                });

                int start = 20 * index + 1;
                int end = 20 * (index + 1);
                end = (index == (length - 1) && end > size) ? size : end;
                try {
                    tab.setText(content.get(start-1).getDisplayVolume()  + " - " + content.get(end-1).getDisplayVolume());
                } catch (Exception e) {
                    e.printStackTrace();
                    tab.setText(start + " - " + end);
                }

                tabs[index] = v;
                tabTexts[index] = tab;
                tabUnderlines[index] = underline;
                mContentEpisodeTitleContainerView.addView(v, params);
            }
            if (length > mTabIndex && tabs[mTabIndex] != null) {
                tabs[mTabIndex].performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the overlay picker with rows of 5 episode titles. A tap changes content with a
     * bookmark save and closes the overlay. The current content's title starts selected.
     */
    public void buildEpisodeContent(int startValue, final List<Content> content) {
        LOG.d("buildEpisodeContent() startValue: " + startValue);
        mEpisodeContentContainerView.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dpToPxInt(mContext, 20), 0,
                Utils.dpToPxInt(mContext, 20), Utils.dpToPxInt(mContext, 20));

        final int size = content.size();
        // Ceiling division by 5: a page of 17 episodes gives 4 rows holding 5, 5, 5 and 2.
        int length = size / 5 + (((size % 5) > 0) ? 1 : 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext, 65),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = Utils.dpToPxInt(mContext, 30);
        params2.gravity = Gravity.CENTER_VERTICAL;

        final View[] tabs = new View[size];
        for (int index = 0; index < length; index++) {

            View v = new LinearLayout(mContext);
            ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < 5; c++) {
                int i = index * 5 + c;
                if (i < size) {
                    final View v2 = LayoutInflater.from(mContext).inflate(R.layout.list_item_episode2, null);
                    v2.setMinimumHeight(Utils.dpToPxInt(mContext, 40));

                    final TextView title = v2.findViewById(R.id.title_text);

                    final Content toData = content.get(i);
                    v2.findViewById(R.id.tag).setVisibility(View.GONE);

                    ((LinearLayout) v).addView(v2, params2);
                    tabs[i] = title;

                    v2.setVisibility(View.VISIBLE);
                    String text = toData.getDisplayVolume();
                    title.setText(text);
                    title.setVisibility(View.VISIBLE);

                    title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            for (View tab : tabs) {
                                tab.setSelected(false);
                            }

                            LOG.d("select Episode: " + title.getText());
                            title.setSelected(true);

                            hideEpisode();

                            changeContent(toData);
                        }

                    });

                }
            }
            mEpisodeContentContainerView.addView(v, params);
        }

        // When mContent is not on this page, the index ends at size and no title is selected.
        int tabIndex = 0;
        if (mContent != null) {
            for (Content toData : content) {
                if (toData.getId().equals(mContent.getId())) {
                    break;
                } else {
                    tabIndex++;
                }
            }
            LOG.d("tabIndex: " + tabIndex);
            if (tabIndex < size) {
                tabs[tabIndex].setSelected(true);
            }
        }
    }

    public void updateContent(Content content) {
        if (content != null) {
            mTitleTextView.setText(content.getTitle());
            mSubtitleTextView.setText(content.getTitleEn());
        }

    }

    public void updateContent() {
        if (mContent != null) {
            mTitleTextView.setText(mContent.getTitle());
            mSubtitleTextView.setText(mContent.getTitleEn());
        }
    }

    /**
     * Resets the marks to "" before reading them, so a URL without opening information clears the
     * old episode's skip window.
     */
    public void updateVodOpeningEndingInfo() {
        initVodOpeningEndingInfo();
        if (mContentUrl != null && mContentUrl.getVodOpeningEndingInfo()!= null) {
            openingStartSec = mContentUrl.getVodOpeningEndingInfo().getOpeningStartSec();
            openingEndSec = mContentUrl.getVodOpeningEndingInfo().getOpeningEndSec();
            endingStartSec = mContentUrl.getVodOpeningEndingInfo().getEndingStartSec();
            endingEndSec = mContentUrl.getVodOpeningEndingInfo().getEndingEndSec();
            isFitVodOpeningInfo = confirmVodOpeningEndingInfo(openingStartSec, openingEndSec);
            isFitVodEndingInfo = confirmVodOpeningEndingInfo(endingStartSec, endingEndSec);
        }
    }
    /**
     * Package-level accessors that let code outside the instance read and write its private state.
     * They do no checking.
     */
    static Content getContent(PlayerDualActivity activity) { return activity.mContent; }
    static ContentUrl getContentUrl(PlayerDualActivity activity) { return activity.mContentUrl; }
    static Activity getContext(PlayerDualActivity activity) { return activity.mContext; }
    static void setContentUrl(PlayerDualActivity activity, ContentUrl value) { activity.mContentUrl = value; }
}
