/*
 * Plays one VOD episode, channel replay program or trial clip full screen, either locally through
 * TLHWPlayer or on a Cast receiver. onCreate reads the target from saved state or the intent's
 * "bundle" extra, optionally shows an 18+ confirmation and pre-roll ads, and then calls init().
 * init() resolves what to play through getVodInfoById, getContentURL or cached preferences, and
 * play() picks a start position before calling play(long). Player progress callbacks, or
 * onProgressUpdated while casting, drive the seek bar, the skip-intro and next-episode buttons and
 * the end-of-content recommendations. mMode chooses which position and duration fields are valid:
 * mVideoDuration and the player for MODE_EXO, mBookmark and mDuration for MODE_CAST. Bookmarks go
 * to the server on pause, focus loss, content change and stop, and a handler loop renews the
 * playing license.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.AdDisplayID;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.GoogleMobileAdsConsentManager;
import com.galvonex.ottPlayer.model.HotPoint;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.ViewRating;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.model.usageRule;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.galvonex.ottPlayer.util.ViewRatingManager;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdViewListener;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import io.reactivex.Flowable;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.florescu.android.util.PixelUtil;
import tv.zenmetor.smartlib.SmartLib;
import tv.zenmetor.smartlib.ad.AdEventsListener;
import tv.zenmetor.smartlib.session.streaming.StreamingSession;
import tv.zenmetor.smartlib.session.streaming.StreamingSessionResult;

/**
 * The activity is its own click listener (a tap toggles the controls), its own timeout listener
 * (three timeouts in a row hide the controls), the Cast progress listener and the fullscreen base
 * class's event listener, all of which are registered in buildViews and setORILandscapeView.
 */
public class PlayerActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    /* views */
    @BindView(R.id.root)
    View mRootView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.top_notice_view)
    TextView mTopNoticeView;

    @BindView(R.id.control_container)
    View mControlView;

    /**
     * One-time overlay shown by showIntroIfNeeded until the "first_launch_player_v2" preference is
     * set to "1".
     */
    @BindView(R.id.intro_image)
    View mIntroImage;

    @BindView(R.id.title_text)
    TextView mTitleTextView;

    @BindView(R.id.controller_bottom_layout)
    LinearLayout mControllerBottomLayout;

    @BindView(R.id.controller_middle_layout)
    RelativeLayout mControllerMiddleLayout;

    @BindView(R.id.btn_playback)
    View mBtnPlayback;

    @BindView(R.id.btn_pause)
    View mBtnPause;

    @BindView(R.id.btn_forward)
    ImageView mBtnForward;

    @BindView(R.id.btn_rewind)
    ImageView mBtnRewind;

    @BindView(R.id.seekbar_left_info)
    RelativeLayout mSeekbarLeftInfo;

    @BindView(R.id.total_time_text)
    TextView mTotalTimeTextView;

    @BindView(R.id.play_time_text)
    TextView mPlayTimeTextView;

    @BindView(R.id.btn_next)
    TextView mBtnNext;

    @BindView(R.id.btn_skip)
    TextView mBtnSkip;

    /**
     * Seek bar whose selected maximum value is the playback position in milliseconds;
     * mOnRangeSeekBarChangeListener turns drags into seeks and thumbnail previews.
     */
    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;

    /**
     * Frame holding the local video; it is resized for picture-in-picture, and its layout height
     * at startup is saved in ori_videoframe_height.
     */
    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.subtitle_view_frame)
    RelativeLayout subtitleViewFrame;

    @BindView(R.id.subtitle_view)
    SubtitleView subtitleView;

    @BindView(R.id.btn_sounds)
    ImageView mBtnSounds;

    /**
     * Close button that loadPauseAdview moves into pauseAdViewContainer next to the pause ad.
     */
    @BindView(R.id.btn_close_ad)
    ImageView mBtnCloseAd;

    /**
     * Banner view for the pause ad id registered in registerViewAdID; a successful load sets
     * isADAvail and shows it.
     */
    @BindView(R.id.ad)
    AdView adView;

    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;

    @BindView(R.id.btn_language)
    RelativeLayout mBtnLanguage;

    @BindView(R.id.btn_hot_point)
    RelativeLayout mBtnHotPoint;

    @BindView(R.id.hot_point_setting_layout)
    RelativeLayout mHotPointSettingLayout;

    @BindView(R.id.controller_top_layout)
    FrameLayout mControllerTopLayout;

    /**
     * Volume/brightness overlay; mHideControl2Runnable hides it again after the delay set in
     * delayedHideControl2View or hideControl2.
     */
    @BindView(R.id.control2_container)
    View mControl2View;

    @BindView(R.id.volume_progressBar)
    ProgressBar mVolumeBar;

    @BindView(R.id.brightness_progressBar)
    ProgressBar mBrightnessBar;

    @BindView(R.id.volume_container)
    View mVolumeView;

    @BindView(R.id.brightness_container)
    View mBrightnessView;

    @BindView(R.id.btn_brightness)
    ImageView mBtnBrightness;

    @BindView(R.id.btn_speed)
    RelativeLayout mBtnSpeed;

    @BindView(R.id.btn_controller_lock_on)
    RelativeLayout mBtnControllerLockOn;

    @BindView(R.id.btn_controller_lock_off)
    RelativeLayout mBtnControllerLockOff;

    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;

    @BindView(R.id.episode_content)
    ScrollView mEpisodeContentView;

    @BindView(R.id.episode_content_container)
    LinearLayout mEpisodeContentContainerView;

    @BindView(R.id.btn_episode)
    RelativeLayout mBtnEpisode;

    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;

    @BindView(R.id.encrypt_type_text)
    TextView mEncryptTypeView;

    /**
     * Double-tap seek overlay that shows the accumulated rewind or forward seconds;
     * mHideControl3Runnable hides it and resets the offsets.
     */
    @BindView(R.id.control3_container)
    View mControl3View;

    @BindView(R.id.rewind_container)
    View mRewindView;

    @BindView(R.id.forward_container)
    View mForwardView;

    @BindView(R.id.rewind_text)
    TextView mRewindTextView;

    @BindView(R.id.forward_text)
    TextView mForwardTextView;

    @BindView(R.id.btn_quality)
    RelativeLayout mBtnQuality;

    @BindView(R.id.btn_multi_setting_close)
    View mMultiSettingCloseLayout;

    @BindView(R.id.multi_setting_layout)
    RelativeLayout mMultiSettingLayout;

    /**
     * Mask and caption shown over the player area while casting, set up by updateCastMode.
     */
    @BindView(R.id.cast_mask)
    View mCastMaskView;

    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;

    /**
     * Low-quality hint icon shown by checkStreamQuality and hidden by a one-shot timer or a tap.
     */
    @BindView(R.id.stream_quality_image_view)
    ImageView streamQualityImageView;

    /**
     * Layout showing recommended titles after the last episode; showRecommendVodView fills its
     * RecyclerView.
     */
    @BindView(R.id.complete_vod_layout)
    LinearLayout mCompleteVodLayout;

    @BindView(R.id.complete_vod_close_btn)
    TextView mCompleteVodCloseBtn;

    @BindView(R.id.complete_vod_posters)
    RecyclerView mCompleteVodRecyclerView;

    @BindView(R.id.controller_lock_on_view)
    RelativeLayout mControllerLockOnView;

    @BindView(R.id.program_return_layout)
    RelativeLayout mProgramReturnLayout;

    @BindView(R.id.program_return_finish_image_view)
    ImageView mProgramReturnFinishImageView;

    /**
     * Container for the pause ad: loadPauseAdview clears it and adds the AdManagerAdView and the
     * close button.
     */
    @BindView(R.id.pause_ad_view_container)
    LinearLayout pauseAdViewContainer;

    /**
     * Ad frame; ShowADViewFrame shows it and hides the video frame, and onPause, onProgressUpdated
     * and the 100 ms timer read its visibility to tell whether an ad is on screen.
     */
    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;

    @BindView(R.id.ad_subscribe)
    ImageView mBtnADSubscribe;

    @BindView(R.id.ad_back)
    ImageView mBtnADBack;

    /**
     * Created in loadPauseAdview and destroyed before each new load and in onDestroy.
     */
    AdManagerAdView pauseAdView;

    /**
     * Video surface handed to VideoAdPlayerAdapter so the IMA SDK can render pre-roll ads in it.
     */
    @BindView(R.id.prerollIMAView)
    VideoView preRollIMAView;

    @BindView(R.id.prerollIMAViewContainer)
    ViewGroup preRollIMAViewContainer;

    /**
     * Looked up by id in onCreate rather than bound, so it may be null; every use checks for that.
     */
    private PreRollAdView preRollAdView;

    /**
     * IMA loader, manager and factory are created in initIMAPrePollAdview; onPause, onResume and
     * onDestroy pause, resume and release them when set.
     */
    private AdsLoader adsLoader;

    private AdsManager adsManager;

    private ImaSdkFactory sdkFactory;

    private VideoAdPlayerAdapter videoAdPlayerAdapter;

    private LoginDialogFragment mLoginDialog;

    private SubscribeDialogFragment mSubscribeDialog;
    private MessageDialogFragment mMessageDialog;

    private AlertDialog mSubscriptionRequiredDialog;

    /**
     * Preview image and time label floated above the seek bar while dragging; both are created in
     * initThumbnail and added to the root layout.
     */
    private ImageView thumbnailImage;

    private TextView thumbnailText;

    /* params */
    private Activity mContext = this;

    /**
     * Identifiers from the launching intent; each is used only when no Element or Content supplies
     * the value.
     */
    private String mContentId;
    private String mProductId;
    private String mCategoryStyle;

    /**
     * Product description holding the episode list; the episode grid, title text and next/previous
     * logic read it.
     */
    private Vod mVod;
    /**
     * Static hand-off slot: the buildIntent overload that takes a Vod stores it here and puts only
     * an empty Vod in the bundle as a marker, and onCreate copies this field when that marker is
     * present.
     */
    public static Vod bundleVodParam;

    /**
     * Channel or EPG entry to play; getContentURL() prefers it over mContent, while getContentId
     * and getProductId prefer mContent.
     */
    private Element mElement;

    /**
     * Program after the current replay program, found by getEpgByContentIdAndDate; the next button
     * switches to it through changeProgramReturn.
     */
    private Element mNextProgramElement;

    /**
     * Pre-roll and pause ad entries chosen by searchNewAdID from the content URL's ad group list.
     */
    private Advertisement mPrerollAdvertisement;

    private Advertisement mPauseAdvertisement;

    /**
     * Preview for trial playback, read in onCreate; onMove uses it for seek thumbnails.
     */
    private VodPreview mTrialVodPreviewInfo;

    /**
     * Server answer for the current content: stream URLs, DRM type, previous-session position,
     * license info, ad and hot-point data.
     */
    private ContentUrl mContentUrl;

    /**
     * Ad list from the content URL that searchNewAdID scans by position.
     */
    private List<Advertisement> mAdvertisementList;

    /**
     * Episode currently playing; changeContent and the episode grid replace it.
     */
    private Content mContent;

    /**
     * Trial mode plays the preview URL from the content metadata instead of the licensed stream.
     */
    private boolean mTrial = false;

    /**
     * In replay mode the first program's ts id is used as the content id instead of the element's
     * content key.
     */
    private boolean mReplay = false;

    /**
     * Hot-point replay starts playback at the first program's time rather than at the stored
     * session position.
     */
    private boolean mHotPointReplay = false;

    /**
     * When set, play() resumes at the previous session position without asking.
     */
    private boolean mNoResumeAlert = false;

    /**
     * Set by onPause; onResume turns it into mFromResume so the next playback() restarts from
     * mPauseBookMark.
     */
    private boolean mPause = false;

    /**
     * MODE_EXO (1) plays locally, MODE_CAST (2) plays on the Cast receiver; several methods
     * compare against the literals 1 and 2.
     */
    private int mMode = MODE_EXO;
    /**
     * Product id for which the 18+ dialog is skipped; the dialog appears only when the content's
     * product id differs, and onDestroy clears the value.
     */
    public static String ParentalPinCheckedId = "";

    /**
     * URL last handed to the player, sent with error analytics.
     */
    private String mPlayURL;

    /**
     * Track flags set when the player reports prepared tracks; they decide whether the quality and
     * language buttons and the subtitle frame are shown.
     */
    private boolean mHasMultiTrack = false;

    private boolean mHasMultiAudioTrack = false;

    private boolean mHasMultiText = false;

    /**
     * Episodes keyed by 1-based display order, filled once by updateControlState when the product
     * has more than one content; next and previous mean key +1 and key -1.
     */
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    
    /**
     * Last Cast position in milliseconds from onProgressUpdated; setBookmark and
     * restoreLocalPlaybackAfterCast use it in cast mode.
     */
    private long mBookmark = 0;

    /**
     * Local position in milliseconds captured in onPause; playback() restarts from it after a
     * resume, and closeAD does so after a post-roll ad.
     */
    private long mPauseBookMark;

    /**
     * Cast duration in milliseconds; mVideoDuration holds the local duration, and code picks
     * between them by mMode.
     */
    private long mDuration = 0;

    private long mVideoDuration = 0;

    /**
     * Counts onTimeOut calls while the controls are visible; the third hides them, and any user
     * action resets the count.
     */
    private int mControllerCounter = 0;

    private static final int ONE_SECOND = 1000;
    private static final int THREE_SECOND = 3000;
    private static final int DELAY_TIME = 2000;
    private static final int CHROMECAST_DELAY_TIME = 1500;
    private static final int ONE_AND_HALF_SECOND = 1500;

    /**
     * Runs the delayed hide tasks for the overlays, episode panel, settings panel and top notice;
     * each task is removed before it is posted again, so only one instance is pending.
     */
    private WeakHandler mHideControlHandler = new WeakHandler();

    /**
     * Delays the switch to cast mode in castIfNeeded.
     */
    private WeakHandler mCastHandler = new WeakHandler();

    /**
     * Seconds accumulated by repeated double taps, shown in the seek overlay and reset when it
     * hides.
     */
    private int mRewindOffset = 0;

    private int mForwardOffset = 0;

    /**
     * Set when content changes and cleared once playback or Cast progress starts; the player's
     * onStop auto-forwards at end of stream only while it is false, so the forward runs once per
     * stream.
     */
    private boolean mIgnore = false;

    /**
     * True once the pause ad loads; pause() shows the ad frame only then.
     */
    private boolean isADAvail = false;

    /**
     * Flags read from the usage rule string in CheckTQControl and passed to startPlay.
     */
    private boolean isWVL1_Ctrl_En = false;

    private boolean isHDMI_Ctrl_En = false;

    private static final String CONTENT_ID = "content_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String CONTENT_URL = "content_url";
    private static final String CONTENT = "content";
    private static final String CATEGORY_STYLE = "category_style";
    private static final String VOD = "vod";
    private static final String ELEMENT = "element";
    private static final String TRIAL = "trial";
    private static final String REPLAY = "replay";
    private static final String NO_RESUME_ALERT = "no_resume_alert";
    private static final String HOTPOINTREPLAY = "hotpointreplay";

    private static final String BUNDLE = "bundle";
    private static final String DATE = "date";

    /**
     * Player wrapper created in buildViews; it owns the video and subtitle views and reports
     * state, position and errors through listeners.
     */
    TLHWPlayer mPlayer;
    /**
     * 100 ms ticker started in onCreate and cancelled in onDestroy.
     */
    private Timer mTimer;

    /**
     * Streaming session created in SetupZenmetorAD and stopped in onDestroy.
     */
    private StreamingSession mSession;

    /**
     * True only when opening/ending start and end seconds are both present and start < end, see
     * confirmVodOpeningEndingInfo.
     */
    private Boolean isFitVodOpeningInfo = false;

    private Boolean isFitVodEndingInfo = false;

    /**
     * Handles the playing license; mLicenseHandler runs mrenewDelayUpdater to renew it
     * periodically.
     */
    private PlayingLicenseController mPlayingLicenseController;
    private WeakHandler mLicenseHandler = new WeakHandler();

    /**
     * Video height threshold in pixels: a lower height triggers the quality hint.
     */
    long checkStreamQuality = 540L;
    /**
     * Position in milliseconds after which the quality check may run; play() sets it to the start
     * position plus 10 s.
     */
    long checkStreamQualityTime = 10000L;
    /**
     * Limits the quality hint to once per play() call.
     */
    boolean hasShowStreamQualityMsg = false;
    /**
     * How long the quality hint stays visible, in milliseconds.
     */
    long showStreamQualityMsgTime = 10000L;

    /**
     * Opening and ending bounds in whole seconds as strings from the server; they are parsed with
     * Integer.parseInt where used.
     */
    private String openingStartSec;
    private String openingEndSec;
    private String endingStartSec;
    private String endingEndSec;

    /**
     * Viewing interval stored through CustomRate, read in onResume and written back in onPause.
     */
    private long seenInterval = 0;

    /**
     * Cleared when the user taps the next button so it is not offered again; set again when local
     * playback is prepared or Cast reports playing.
     */
    private boolean isShowNextBtn = true;

    /**
     * Video frame height at startup; setADFullscreen caps the ad frame at it.
     */
    private int ori_videoframe_height;

    private static final int ONE_HUNDRED_MINI_SECOND = 100;
    /**
     * Reused buffers for getLocationInWindow so getThumbnailCenterX allocates nothing per drag
     * event.
     */
    private final int[] seekBarLocationInWindow = new int[2];
    private final int[] rootLocationInWindow = new int[2];
    /**
     * Thumbnail URL chosen in onMove for the drag position; an empty value disables the preview
     * image.
     */
    private String thumbnailURL = "";
    /**
     * Drag target in milliseconds rounded down to whole seconds; the seek on release uses it.
     */
    private int thumbnailMs = 0;

    /**
     * 註記目前是否在手動 seek（拖拉 seekbar）中
     */
    private volatile boolean mIsSeeking = false;

    /**
     * 單一背景執行緒，用來做 scalable I/O，避免與 UI thread 執行緒或是資源競爭問題
     */
    private final ThreadPoolExecutor mThumbnailExecutor = new ThreadPoolExecutor(
            1, // corePoolSize
            1, // maxPoolSize
            0, // keepAliveTime
            TimeUnit.MILLISECONDS, // Time unit for {@code keepAliveTime}
            new LinkedBlockingQueue<Runnable>(1), // Queue for holding tasks before they are executed.
            new ThreadPoolExecutor.DiscardOldestPolicy()// Handler to use when executions are blocked
    );
    /**
     * URL of the newest thumbnail request. Together with the one-thread executor, whose queue
     * holds one task and drops the oldest, a queued download whose URL no longer matches returns
     * before opening a connection.
     */
    private final AtomicReference<String> mLatestThumbnailURL = new AtomicReference<>();

    /**
     * Main-thread handler that delays thumbnail tasks to honour the 50 ms gap.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Thumbnail task waiting on mMainHandler, or null; cancelPendingThumbnailTask removes it.
     */
    private Runnable mPendingThumbnailTask = null;
    /**
     * elapsedRealtime of the last thumbnail submission, compared against the 50 ms gap.
     */
    private long mLastThumbnailLoadTime = 0;
    /**
     * 50 ms minimum gap between thumbnail submissions; onDrawThumbnail uses the same value as a
     * literal.
     */
    private static final long THUMBNAIL_THROTTLE_MS = 50;
    private static final int TWENTY_SECOND = 20000;
    private static final int TEN_SECOND = 10000;
    public static int timercount = 0;

    public Date renewDelayTime;

    /**
     * Set when the end-of-series recommendation request is made so it happens once per play; it
     * also makes play() start from zero without the resume dialog.
     */
    private boolean isAccessCompleteVodAPI = false;

    /**
     * Mirror of the picture-in-picture state from onPictureInPictureModeChanged.
     */
    boolean misInPictureInPictureMode = false;

    private static final int REQUEST_WRITE_SETTINGS = 311;
    /**
     * Set when the activity leaves picture-in-picture; finish() then removes the task and brings
     * the launcher task forward, and setORILandscapeView resizes the video.
     */
    boolean mHasPiPModeEnable = false;
    /**
     * Display size last applied by setupPiPModeView; a layout change with the same size skips
     * resizing.
     */
    private int oldHeight = -1;
    private int oldWidth = -1;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private AdDisplayID adDisplayID;
    /**
     * isPlaying is set when the player prepares and cleared at the end; isPlayerEnd tells closeAD
     * to restart after a post-roll ad.
     */
    private boolean isPlaying;
    private boolean isPlayerEnd;
    private boolean isMessageDialogSelect;

    /**
     * Server bookmarks keyed by content id, rebuilt by getMyBookmark and used for the episode
     * progress bars.
     */
    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    /**
     * Ensures syncCastTracks runs once per Cast playing session; it is cleared when the receiver
     * goes idle or new media loads.
     */
    private boolean hasAutoSyncCastTracks = false;
    private boolean isMidRollShow = false;
    private Timer mMidRollTimer;
    /**
     * Mid-roll interval in milliseconds: 10 × 1000 × 60 = 600000, ten minutes.
     */
    private int showMidRollTime = 10 * 1000 * 60;
    private VolumeManager mVolumeManager;
    /**
     * First ad completion runs the initial init() or play(); later ad completions only resume the
     * player.
     */
    private boolean isInitPlay = true;
    /**
     * Guards MobileAds initialization so it runs at most once per activity instance.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private String mDate = "";
    private ViewRatingManager viewratingmanager;
    /**
     * Status list for contents flagged speedup, rebuilt by updateControlState;
     * CheckIspeedupStatus0 reads it to gray out and block episodes.
     */
    ContentStatusResponse contentstatusresponse = null;

    /**
     * Seek bar drag handling: onMove computes the target and stops playback, onDrawThumbnail
     * places the time label and loads the preview image, onDone hides them, and the values-changed
     * callback seeks and resumes.
     */
    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onDrawThumbnail(final String text, float thumbnailMs) {
            // Marks a drag in progress so the background download and the UI post still apply the
            // bitmap; onDone clears it.
            mIsSeeking = true;
            float textWidth;
            final float textPos;
            // Scrubber x converted to root-layout coordinates, the anchor both the label and the
            // image are centered on.
            float centerX = getThumbnailCenterX(thumbnailMs);

            // 根據目前位置和特定屬性設定來放置時間文字
            if (mTimeSeekBar.getShowTextAboveThumbs() && thumbnailText != null) {
                // Centers the label on the scrubber, e.g. centerX 400 and width 80 put its left
                // edge at 360.
                textWidth = getThumbnailTextWidth(text);
                textPos = centerX - 0.5F * textWidth;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailText.setText(text);
                        thumbnailText.setX(textPos);
                        thumbnailText.setVisibility(View.VISIBLE);
                    }
                });
            }

            // The preview image needs onMove to have chosen a URL; when no thumbnail source
            // exists, only the time label is shown.
            if (mTimeSeekBar.getShowThumbnailAboveText() && thumbnailImage != null && !TextUtils.isEmpty(thumbnailURL)) {

                // Same centering for the image; its width falls back to the layout width when it
                // has not been measured yet.
                final int thumbnailWidth = getThumbnailImageWidth();
                final float thumbnailPos = centerX - 0.5F * (float) thumbnailWidth;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailImage.setX(thumbnailPos);
                        thumbnailImage.setVisibility(View.VISIBLE);
                    }
                });

                try {
                    // Snapshot of the URL for this event, compared against mLatestThumbnailURL on
                    // the worker to drop stale downloads.
                    final String currentURL = thumbnailURL;
                    mLatestThumbnailURL.set(currentURL);

                    // Only the newest drag position may have a task waiting on the main handler.
                    cancelPendingThumbnailTask();

                    mPendingThumbnailTask = new Runnable() {
                        @Override
                        public void run() {
                            mPendingThumbnailTask = null;
                            // After onDestroy has shut the executor down, submit would be
                            // rejected, so the task returns.
                            if (mThumbnailExecutor.isShutdown()) {
                                return;
                            }
                            mLastThumbnailLoadTime = SystemClock.elapsedRealtime();
                            // The executor has one thread and a one-slot queue with
                            // DiscardOldestPolicy, so a waiting older download is dropped in
                            // favour of this one.
                            mThumbnailExecutor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // 此 check 可以幾乎 ignore 所有無用之獲取 I/O 會鎖定之動作，所耗之運算成本甚低。
                                    if (!currentURL.equals(mLatestThumbnailURL.get())) {
                                        return;
                                    }

                                    InputStream in = null;
                                    try {
                                        // Plain URL connection on the worker thread; failures are
                                        // printed and the preview stays as it was.
                                        URL url = new URL(currentURL);
                                        URLConnection connection = url.openConnection();
                                        in = connection.getInputStream();
                                        Bitmap myBitmap = BitmapFactory.decodeStream(in);
                                        // A drag that ended during the download discards the
                                        // bitmap.
                                        if (myBitmap != null && mIsSeeking) {
                                            // Scales to 177 × 110 dp, the same size as the
                                            // thumbnailImage layout params set in initThumbnail.
                                            final Bitmap bitmap = Bitmap.createScaledBitmap(
                                                    myBitmap,
                                                    PixelUtil.dpToPx(mContext, 177),
                                                    PixelUtil.dpToPx(mContext, 110),
                                                    true);
                                            // Rounds the corners with a 2 dp radius through the
                                            // seek bar helper.
                                            final Bitmap RoundedCornerBitmap = mTimeSeekBar.getRoundedCornerBitmap(bitmap, PixelUtil.dpToPx(mContext, 2));
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Checked again on the UI thread because onDone may
                                                    // run between the post and its execution.
                                                    if (mIsSeeking) {
                                                        thumbnailImage.setImageBitmap(RoundedCornerBitmap);
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        safeClose(in);
                                    }
                                }
                            });
                        }
                    };

                    // Throttle: 50 ms or more since the last submission runs now; otherwise the
                    // task waits for the remainder, e.g. 20 ms elapsed gives a 30 ms delay.
                    long elapsed = SystemClock.elapsedRealtime() - mLastThumbnailLoadTime;
                    if (elapsed >= 50L) {
                        mPendingThumbnailTask.run();
                    } else {
                        mMainHandler.postDelayed(mPendingThumbnailTask, 50L - elapsed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMove(Number minValue, Number maxValue) {
            show();
            int playerState = mPlayer.getState();
            if (playerState == 3) {
                mPlayer.stopPlay();
            }
            try {
                // Integer division drops the milliseconds, e.g. 125678 → 125000.
                thumbnailMs = maxValue.intValue() / 1000 * 1000;
                mTimeSeekBar.setShowTextAboveThumbs(true);

                // Trial playback takes thumbnails from the preview info, other playback from the
                // content URL; both are indexed by whole seconds.
                if (mTrial) {
                    if (mTrialVodPreviewInfo != null && mTrialVodPreviewInfo.hasThumbnailURL()) {
                        mTimeSeekBar.setShowThumbnailAboveText(true);
                        thumbnailURL = mTrialVodPreviewInfo.getThumbnailURL(thumbnailMs / 1000);
                    }
                } else {
                    if (getContentUrl(PlayerActivity.this) != null && getContentUrl(PlayerActivity.this).getThumbnailURLObject() != null && getContentUrl(PlayerActivity.this).getThumbnailURLObject().hasThumbnailURL()) {
                        mTimeSeekBar.setShowThumbnailAboveText(true);
                        thumbnailURL = getContentUrl(PlayerActivity.this).getThumbnailURL(thumbnailMs / 1000);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public void onDone() {
            cancelPendingThumbnailTask();
            mThumbnailExecutor.getQueue().clear(); // 不要處理尚未完成之工作
            mIsSeeking = false;
            mTimeSeekBar.setShowThumbnailAboveText(false);
            mTimeSeekBar.setShowTextAboveThumbs(false);
            if (thumbnailImage != null) {
                thumbnailImage.setVisibility(View.GONE);
            }

            if (thumbnailText != null) {
                thumbnailText.setVisibility(View.GONE);
            }
            delayedHide();
        }

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
            seekTo(thumbnailMs);
            if (mPlayer.getState() != 3) {
                mPlayer.resumePlay();
            }
        }
    };
    /**
     * Limits refreshDeviceSession to one success callback per content; changeContent resets it.
     */
    int refreshSessionCount = 0;
    /**
     * License renewal loop: while a license string exists it renews and reposts itself after the
     * renew delay in seconds on success or the retry interval on error, e.g. "60" → 60000 ms.
     */
    Runnable mrenewDelayUpdater = new Runnable() {
        @Override
        public void run() {
            if (mPlayingLicenseController != null && !mPlayingLicenseController.mPlayingLicense.equals("")) {
                mPlayingLicenseController.renewPlayingLicense(
                        new PlayingLicenseController.PlayingLicenseListener() {

                            @Override
                            public void onSuccess(OttResponse response) {
                                // Clearing the handler first keeps exactly one renewal pending.
                                mLicenseHandler.removeCallbacksAndMessages(null);
                                if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                                    mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewDelay()) * 1000);
                                }
                            }

                            @Override
                            public void onError(OttResponse response) {
                                mLicenseHandler.removeCallbacksAndMessages(null);
                                if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                                    mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewRetryInterval()) * 1000);
                                }
                            }
                        }
                );
            }
        }
    };
    /**
     * Cast track ids the user picked; -1 means no choice yet, and NO_SHOW_TEXT marks subtitles
     * turned off.
     */
    long selectCastTextTrackId = -1;
    long selectCastAudioTrackId = -1;
    /**
     * Marker compared against receiver track ids; syncCastTracks and selectLanguage treat it as
     * "no text track".
     */
    long NO_SHOW_TEXT = 999;

    private RemoteMediaClient.Callback mCastCallback;

    /**
     * Hides the volume/brightness overlay.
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
     * Hides the double-tap seek overlay and clears its texts.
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
            // reset the accumulated seek offsets
            mRewindOffset = 0;
            mForwardOffset = 0;
        }
    };

    private final Runnable mHideMultiSettingViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideMultiSettingView();
        }
    };

    private final Runnable mHideTopNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTopNoticeView == null) return;
            mTopNoticeView.setVisibility(View.GONE);
        }
    };

    private final Runnable mHideEpisodeContainerViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideEpisodeView();
        }
    };

    /**
     * Tick counters for the 100 ms timer in onCreate; the timer compares against the literals 30
     * and 5.
     */
    private int TIMER_COUNT4_300MINISEC = 0;
    private final int TIMER_300MINI_COUNT = 3;
    private int TIMER_COUNT4_3SEC = 0;
    private final int TIMER_3SEC_COUNT = 30;
    private int TIMER_COUNT4_500MINI = 0;
    private final int TIMER_500MIMI_COUNT = 5;

    /**
     * True after a background/foreground cycle; the next playback() restarts from mPauseBookMark
     * instead of resuming.
     */
    private boolean mFromResume = false;

    /**
     * Removes the thumbnail task waiting for its throttle delay, if any.
     */
    private void cancelPendingThumbnailTask() {
        if (mPendingThumbnailTask != null) {
            mMainHandler.removeCallbacks(mPendingThumbnailTask);
            mPendingThumbnailTask = null;
        }
    }

    /**
     * Measured width first, then the fixed layout width, else 0, which centers the image at the
     * scrubber's left edge.
     */
    private int getThumbnailImageWidth() {
        if (thumbnailImage.getWidth() > 0) {
            return thumbnailImage.getWidth();
        }

        ViewGroup.LayoutParams lp = thumbnailImage.getLayoutParams();
        if (lp != null && lp.width > 0) {
            return lp.width;
        }

        return 0;
    }

    /**
     * Label width as drawn: measured text plus left and right compound padding; null text counts
     * as empty.
     */
    private float getThumbnailTextWidth(String thumbnailTextString) {
        String text = thumbnailTextString != null ? thumbnailTextString : "";
        return thumbnailText.getPaint().measureText(text) + thumbnailText.getCompoundPaddingLeft() + thumbnailText.getCompoundPaddingRight();
    }

    /**
     * Scrubber x inside the seek bar moved into root coordinates, e.g. seek bar at 120, root at 0,
     * scrubber 300 → 420.
     */
    private float getThumbnailCenterX(float scrubberX) {
        mTimeSeekBar.getLocationInWindow(seekBarLocationInWindow);
        mRootView.getLocationInWindow(rootLocationInWindow);

        return seekBarLocationInWindow[0] - rootLocationInWindow[0] + scrubberX;
    }

    /**
     * Returns the id of the first track whose lowercased language contains "zh" or "chi", or -1
     * when the list is null or none match.
     */
    private long findChineseTextTrackId(List<MediaTrack> tracks) {
        if (tracks == null) {
            return -1L;
        }

        for (MediaTrack t : tracks) {
            if (t == null || t.getLanguage() == null) continue;

            String lang = t.getLanguage().toLowerCase();
            if (lang.contains("zh") || lang.contains("chi")) {
                return t.getId();
            }
        }
        return -1L;
    }

    /**
     * Negative ids and null lists never match.
     */
    private boolean isTrackIdExist(List<MediaTrack> tracks, long trackId) {
        if (tracks == null || trackId < 0) return false;

        for (MediaTrack t : tracks) {
            if (t == null) continue;

            if (t.getId() == trackId) return true;
        }
        return false;
    }

    /**
     * getAndSet makes the first call win; initialization runs on a new thread, and loadPauseAdview
     * is posted to the UI thread once MobileAds.initialize returns, not from its completion
     * callback.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        new Thread(() -> {
            MobileAds.initialize(PlayerActivity.this, initializationStatus -> {
            });

            runOnUiThread(this::loadPauseAdview);
        }).start();
    }

    /**
     * Clears the opening/ending bounds and flags before updateVodOpeningEndingInfo reads them from
     * the content URL.
     */
    private void initVodOpeningEndingInfo() {
        openingStartSec = "";
        openingEndSec = "";
        endingStartSec = "";
        endingEndSec = "";
        isFitVodEndingInfo = isFitVodOpeningInfo = Boolean.FALSE;
    }

    /**
     * True only when both strings are non-empty and start < end, e.g. ("30","95") → true,
     * ("95","30") → false; a non-numeric value throws NumberFormatException.
     */
    private Boolean confirmVodOpeningEndingInfo(String fitTime, String inputTime) {
        Boolean isVilid = Boolean.FALSE;
        if (!fitTime.equals("") && !inputTime.equals("") &&
                Integer.parseInt(fitTime) < Integer.parseInt(inputTime)) {
            isVilid = Boolean.TRUE;
        }
        return isVilid;
    }

    /**
     * Moves mContent one display order back without starting playback, and only while the next
     * button is visible.
     */
    public void backToPreviousEpisode() {
        if (mBtnNext.getVisibility() == View.VISIBLE) {
            if (mContent != null && mContentMaps != null) {
                if (mContentMaps.containsKey(mContent.getDisplayOrderValue() - 1)) {
                    mContent = mContentMaps.get(mContent.getDisplayOrderValue() - 1);
                }
            }
        }
    }

    /**
     * Saves the last Cast position, switches to local mode and replays from mBookmark; the track
     * sync state and the text choice are cleared so the next cast starts fresh.
     */
    private void restoreLocalPlaybackAfterCast() {
        // 把最後 Cast 位置帶回本機繼續播
        setBookmark();

        mMode = MODE_EXO;
        play(mBookmark);
        updateCastMode();
        hasAutoSyncCastTracks = false;
        selectCastTextTrackId = -1L;
        viewratingmanager.resumeRecord();
    }

    /**
     * When pipSupported, keeps episodes whose start time in seconds is at or before the server
     * time, then rebuilds the grid.
     */
    public void buildEpisode(List<Content> contents) {
        // Keep only episodes whose start time has already passed
        if (App.pipSupported) {
            List<Content> tmp = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                if (Utils.getServerDate().getTime() / 1000 >= contents.get(i).getStartTime()) {
                    tmp.add(contents.get(i));
                }
            }
            contents = tmp;
        }
        buildEpisodeContent(1, contents);
    }

    /**
     * onCreate reads every buildIntent variant from the nested "bundle" extra, so keys must go
     * into that bundle.
     */
    public static Intent buildIntent(Context context, String productId, String categoryStyle, String contentId, boolean noResumeAlert) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + categoryStyle + ", noResumeAlert: " + noResumeAlert);
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("product_id", productId);
        extras.putString("category_style", categoryStyle);
        extras.putString("content_id", contentId);
        extras.putBoolean("no_resume_alert", noResumeAlert);
        intent.putExtra("bundle", extras);
        return intent;
    }

    /**
     * Element intent for hot-point replay; onCreate's hotpointreplay flag makes play() start at
     * the first program's time.
     */
    public static Intent buildIntent_type702(Context context, Element element) {
        LOG.d("buildIntent() element: " + element + ", HotPointReplay:hotpointreplay");
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("element", element);
        intent.putExtra("bundle", extras);
        extras.putBoolean("hotpointreplay", true);

        return intent;
    }

    /**
     * Brings forward the first app task whose base intent has the launcher category; returns false
     * when none exists or the lookup throws.
     */
    public static boolean navToLauncherTask(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                Set<String> categories = task.getTaskInfo().baseIntent.getCategories();
                if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    task.moveToFront();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes quietly; close failures are only printed.
     */
    public static void safeClose(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the status response has an entry for contentPk whose status is "0"; with no
     * response or no match it returns false. Such episodes are grayed out and cannot be selected.
     */
    public boolean CheckIspeedupStatus0(String contentPk) {
        // Check Content Speed UP...
        try {
            if (contentstatusresponse != null) {
                for (int j = 0; j < contentstatusresponse.contentStatusInfo.size(); j++) {
                    if (contentstatusresponse.contentStatusInfo.get(j).contentPk.equals(contentPk)) {
                        if (contentstatusresponse.contentStatusInfo.get(j).status.equals("0"))
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the flags passed to startPlay when the usage rule contains "v4" or "v5"; both are
     * cleared only when there is no content URL.
     */
    public void CheckTQControl() {
        if (mContentUrl != null) {
            usageRule mUsageRule = mContentUrl.getusageRule();
            if (mUsageRule != null) {
                String str = mUsageRule.get_usageRule();
                if (str.contains("v4"))
                    isWVL1_Ctrl_En = true;
                if (str.contains("v5"))
                    isHDMI_Ctrl_En = true;
            }
        } else {
            isWVL1_Ctrl_En = isHDMI_Ctrl_En = false;
        }
    }

    /**
     * The progress provider returns VIDEO_TIME_NOT_READY until the player reports a positive
     * duration, then the current position and duration.
     */
    private void requestAds(String url) {
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(url);
        request.setContentProgressProvider(() -> {
            if (mPlayer.getDuration() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(mPlayer.getCurrentPosition(), mPlayer.getDuration());
        });

        adsLoader.requestAds(request);
    }

    /**
     * Replaces any running StreamingSession with one attached to player, shows or hides the ad
     * frame on ad start and end, and returns the session's URL for the content; on error the
     * session is stopped and the result's URL is still returned.
     */
    public String SetupZenmetorAD(final ExoPlayer player) {

        if (mSession != null) {
            mSession.stopStreamingSession();
            mSession = null;
        }

        mSession = SmartLib.getInstance().createStreamingSession();
        mSession.attachPlayer(player);
        mSession.activateAdvertising();

        mSession.setAdEventsListener(new AdEventsListener() {
            @Override
            public void onAdvertisingStarted() {
                ShowADViewFrame(true);
            }

            @Override
            public void onAdvertisingEnded() {
                ShowADViewFrame(false);
            }

            @Override
            public void onAdvertisingRequested() {
            }
        });

        StreamingSessionResult result = mSession.getURL(mContentUrl.getUrl());
        Log.d("ct", result.toString());

        if (result.isError()) {
            mSession.stopStreamingSession();
            Log.d("ct", result.getDetailedErrorMessage());
        }

        return result.getURL();
    }

    /**
     * Swaps visibility between the ad frame and the video frame and turns off control toggling
     * while the ad is shown.
     */
    public void ShowADViewFrame(boolean enable) {
        if (enable) {
            enable_toggle(false);
            ADViewFrame.setVisibility(View.VISIBLE);
            videoViewFrame.setVisibility(View.INVISIBLE);
        } else {
            enable_toggle(true);
            ADViewFrame.setVisibility(View.INVISIBLE);
            videoViewFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same swap for the mid-roll view; preRollAdView is brought to front so it draws above the
     * video.
     */
    public void ShowMidRollViewFrame(boolean enable) {
        if (enable) {
            enable_toggle(false);
            if (preRollAdView != null) {
                preRollAdView.setVisibility(View.VISIBLE);
                preRollAdView.bringToFront();
            }
            videoViewFrame.setVisibility(View.INVISIBLE);
        } else {
            enable_toggle(true);
            if (preRollAdView != null) {
                preRollAdView.setVisibility(View.INVISIBLE);
            }
            videoViewFrame.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Rebuilds the episode grid with five items per row and marks, labels and enables each item
     * from content metadata, bookmarks and speedup status, then selects and scrolls to the current
     * episode.
     */
    public void buildEpisodeContent(int currentPlayingIdx, final List<Content> contents) {
        mEpisodeContentContainerView.removeAllViews();
        ViewGroup.MarginLayoutParams childLayoutParams
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        childLayoutParams.setMargins(0, 0, 0, 0);


        int size = contents.size();
        // Rows round up: 12 episodes → 2 full rows plus 1 → 3 rows (5, 5, 2).
        int rows = size / 5 + ((size % 5 > 0) ? 1 : 0);
        int span = 5;
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                Utils.dpToPxInt(mContext, 65), LinearLayout.LayoutParams.WRAP_CONTENT);

        itemLayoutParams.rightMargin = Utils.dpToPxInt(mContext, 10);
        itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // Title views by episode index, used to clear and set the selection; every index below
        // size gets one.
        final View[] tabs = new View[size];
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < span; j++) {
                final int index = i * span + j;


                if (index < size) {

                    final View parent = LayoutInflater.from(mContext).inflate(
                            R.layout.list_item_episode2, null, false);
                    parent.setMinimumHeight(Utils.dpToPxInt(mContext, 80));

                    View container = parent.findViewById(R.id.episode_view);
                    container.setClipToOutline(true);

                    TextView textView = (TextView) parent.findViewById(R.id.title_text);
                    TextView txtView = (TextView) parent.findViewById(R.id.bottom_text);
                    ImageView tagImg = (ImageView) parent.findViewById(R.id.tag);
                    ProgressBar mProgressBar = (ProgressBar) parent.findViewById(R.id.progress);
                    linearLayout.addView(parent, itemLayoutParams);

                    tabs[index] = textView;

                    textView.setVisibility(View.VISIBLE);

                    // Each metadata object is cast to VodMetaData, so a content with other
                    // metadata throws here.
                    final Content content = contents.get(index);
                    textView.setText(content.getDisplayVolume());
                    textView.setClipToOutline(true);

                    //tag
                    if(( (VodMetaData) content.getMetaDataObject()).getVodLabel().equals("free"))
                    {
                        tagImg.setImageResource(R.mipmap.image_free);
                        tagImg.setVisibility(View.VISIBLE);
                    }else if (( (VodMetaData) content.getMetaDataObject()).getVodLabel().equals("updated"))
                    {
                        tagImg.setImageResource(R.mipmap.image_latest);
                        tagImg.setVisibility(View.VISIBLE);
                    }else{
                        tagImg.setVisibility(View.GONE);
                    }


                    // Progress bars are drawn only for episodes other than the current one, e.g.
                    // progress 300 of total 1200 → 25 %.
                    if (!mContent.getId().equals(content.getId())) {
                        Bookmark bookmark = mBookmarkMaps.getOrDefault(content.getId(), null);
                        long totalTime = content.getTotalTime();
                        int percent = 0;
                        if (bookmark != null && totalTime > 0) {
                            percent = Long.valueOf((bookmark.getProgressTime() * 100) / totalTime).intValue();

                        }
                        mProgressBar.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
                        mProgressBar.setProgress(percent);
                    }

                    // Episodes with speedup status "0" get gray text and background; their click
                    // handler returns early.
                    if ((CheckIspeedupStatus0(content.getId())))
                    {
                        txtView.setVisibility(View.VISIBLE);
                        textView.setTextColor( Color.parseColor("#888888"));
                        textView.setBackgroundResource(R.drawable.shape_episode_unselected_light_gray);
                    }

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CheckIspeedupStatus0(content.getId()))
                            {
                                return;
                            }

                            for (View v1: tabs) {
                                v1.setSelected(false);
                            }

                            LOG.d("select Episode: " + textView.getText());
                            textView.setSelected(true);

                            // The matching map entry is preferred because updateControlState set
                            // its display order, which next/previous rely on.
                            Content currentContent = content;
                            for (Map.Entry entry: mContentMaps.entrySet()) {
                                Content value = (Content) entry.getValue();
                                if (value.getId().equals(content.getId())) {
                                    currentContent = value;
                                }
                            }
                            changeContent(currentContent, false);

                            hideEpisodeView();
                        }
                    });
                }
            }

            mEpisodeContentContainerView.addView(linearLayout, childLayoutParams);
        }

        mEpisodeContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                delayedHideEpisodeContainerView();
                return false;
            }
        });

        // sel counts items up to the current episode; sel == size means it is not in the list and
        // nothing is selected.
        if (this.mContent != null) {
            int sel = 0;
            for (Content c : contents) {
                if (c.getId().equals(this.mContent.getId())) break;
                sel++;
            }
            if (sel < size) {
                View v = tabs[sel];
                if (v != null) {
                    v.setSelected(true);

                    // Scroll to current selected.
                    int finalSel = sel;
                    mEpisodeContentContainerView.post(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Scrolls by whole rows using the first row's height, e.g. index 7
                                // → row 1 → one row height.
                                int row = finalSel / 5;
                                if (mEpisodeContentContainerView.getChildCount() > 0 && mEpisodeContentView != null) {
                                    View child = mEpisodeContentContainerView.getChildAt(0);
                                    if (child != null) {
                                        int childHeight = child.getHeight();
                                        int y = childHeight * row;
                                        mEpisodeContentView.smoothScrollTo(0, y);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Track labels for the Cast settings popup; text lists get an extra last slot "無字幕" for
     * turning subtitles off, and the Chinese text track (or index 0 when none) gets the "(預設)"
     * suffix.
     */
    public String[] buildTrackName(final List<MediaTrack> list, final int type) {
        String[] tracks;
        if (type == MediaTrack.TYPE_TEXT) {
            tracks = new String[list.size() + 1]; // Disable subtitle
        } else {
            tracks = new String[list.size()];
        }
        int count = 0;
        int defaultIdx = 0;
        for (MediaTrack mediaTrack : list) {
            // A track with no language is skipped without advancing count, so the names stay
            // packed at the front of the array.
            if (mediaTrack.getLanguage() == null) continue;

            tracks[count] = mediaTrack.getLanguage();
            // For languages [en, zh] as text tracks the result is [en, zh(預設), 無字幕] after
            // TLHWPlayer.buildTrackName formats each entry.
            if (type == MediaTrack.TYPE_TEXT && (mediaTrack.getLanguage().contains("zh") || mediaTrack.getLanguage().contains("chi")) ) {
                defaultIdx = count;
            }
            count++;
        }

        if (type == MediaTrack.TYPE_TEXT) {
            tracks[tracks.length - 1] = "無字幕"; // Disable subtitle
        }

        for(int i = 0 ; i<tracks.length;i++){
            tracks[i] =(i==defaultIdx)
                    ?TLHWPlayer.buildTrackName(tracks,i,type)+"(預設)"
                    :TLHWPlayer.buildTrackName(tracks,i,type);
        }

        return tracks;
    }

    /**
     * Builds the player, installs its listeners, configures gestures and the toolbar, then fills
     * title, control state, controller lock and thumbnail views; the player must exist before
     * updateControlState and initThumbnail run.
     */
    public void buildViews() {
        // Setup toolbar
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeActionContentDescription("關閉");
        this.mVolumeManager = new VolumeManager(mContext, true);
        this.setVolumeChangeListener(new VolumeManager.VolumeChangeListener() {
            @Override
            public void onChanged(boolean up, int percentValue) {
                // Volume gestures change the device volume only in local mode (mMode 1); while
                // casting they are ignored.
                if (mMode == 1) {
                    if (mVolumeManager != null) {
                        int value = mVolumeManager.setVolume(percentValue);
                        ProgressBar pb = mVolumeBar;
                        if (pb != null) {
                            pb.setProgress(value);
                        }
                    }

                    delayedHideControl2View(3000);
                }
            }
        });
        if (mVolumeBar != null && mVolumeManager != null) {
            mVolumeBar.setProgress(mVolumeManager.getVolumePercent());
        }

        setORILandscapeView();

        // The player wraps the bound control, video and subtitle views; every later call through
        // mPlayer depends on this instance.
        this.mPlayer = new TLHWPlayer(this, (RelativeLayout) mControlView,  videoView,  subtitleView);


        setOnTimeoutListener(this);

        this.mPlayer.setOnPreparedCompleteListener(new TLHWPlayer.OnPreparedCompleteListener() {
            @Override
            public void onComplete(long duration) {
                // Prepared: marks playing, force-hides the controls and re-enables the next button
                // for local playback.
                try {
                    isPlaying = true;
                    delayedForceHide();
                    if(mMode == 1)
                    {
                        isShowNextBtn = true;
                    }
                    if(mBtnPlayback != null) {
                        mBtnPlayback.setVisibility(View.GONE);
                    }
                    if(mBtnPause != null) {
                        mBtnPause.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStop() {

                try {
                    // The next button stays visible for replay programs, which offer "next
                    // program" there.
                    if(mBtnNext != null && !hasNextProgramReturn())
                    {
                        mBtnNext.setVisibility(View.GONE);
                    }

                    if(mBtnSkip !=null)
                    {
                        mBtnSkip.setVisibility(View.GONE);
                    }

                    // At end of stream the first onStop forwards to the next item with isKickOut
                    // true, which stores 1 second as the finished content's bookmark; mIgnore
                    // blocks repeats until the next play.
                    if(mPlayer.IsEOS() && !mIgnore)
                    {
                        mIgnore = true;
                        mPlayer.onStop();

                        forward(true);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onEnd() {
                isPlaying = false;
                isPlayerEnd = true;
                isMessageDialogSelect = false;
            }
        });

        this.mPlayer.setOnSeekBarPositionListener(new TLHWPlayer.OnSeekBarPositionListener() {
            @Override
            public void onPosition(long progress, double duration) {
                // Position callbacks only matter in local mode; cast positions arrive through
                // onProgressUpdated.
                if (mMode == 1) {
                    if(mPlayer.getDuration() > 0 ) {
                        mVideoDuration = mPlayer.getDuration();
                    }

                    // Inside the last 10 s, e.g. duration 3600000 and progress 3592000 leave 8000
                    // ms: replay programs offer the next program, series offer the next episode,
                    // and the final second with no next episode shows recommendations outside
                    // picture-in-picture.
                    if (mVideoDuration > 0 && mVideoDuration - progress >= 0 && mVideoDuration - progress < 10000)
                    {
                        if((isProgramReturn() && mNextProgramElement != null))
                        {
                            if(isShowNextBtn) {
                                showNextProgramReturnIfNeeded(true);
                            }
                        }else {

                            boolean isPlaying = PlayerActivity.this.isPlaying;
                            if (isPlaying &&
                                    mContent != null &&
                                    mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
                                showSkipBtnIfNeeded(false, 0, "");

                                if (isShowNextBtn) {
                                    showNextEpisodeIfNeeded(isPlaying);
                                }

                            } else if (mVideoDuration - progress >= 0 && mVideoDuration - progress <= 1000) {
                                if(!isInPictureInPictureMode()) {
                                    showRecommendVodIfNeeded();
                                }
                            }
                        }

                    }
                    else if (isFitVodOpeningInfo && progress >= Integer.parseInt(openingStartSec) * 1000

                            && progress <= Integer.parseInt(openingEndSec) * 1000) {

                        showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec), getString(R.string.skip_intro));

                        showNextEpisodeIfNeeded(false);

                    } else {

                        showSkipBtnIfNeeded(false, 0, "");
                        showNextEpisodeIfNeeded(false);
                    }

                    setSeekBarPosition(progress, duration);

                    // With picture-in-picture supported and enabled, the quality hint is
                    // suppressed while in that mode.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && API.isPictureInPictureMode(PlayerActivity.getContext(PlayerActivity.this)))
                    {

                        if(!isInPictureInPictureMode() && mPlayer.isAutoChangeStream() && progress > checkStreamQualityTime && !hasShowStreamQualityMsg) {

                            checkStreamQuality(duration);
                        }
                    }else {
                        if (mPlayer.isAutoChangeStream() && progress > checkStreamQualityTime && !hasShowStreamQualityMsg) {
                            checkStreamQuality(duration);
                        }
                    }
                }
            }
        });
        this.mPlayer.setOnErrorListener(new TLHWPlayer.OnErrorListener() {
            @Override
            public void onError(int resId, String desc, String toast) {
                // resId 255 reports that quality was set to automatic; desc is inserted into the
                // toast text.
                if(resId==255)
                {
                    Alert.showToastMessage(getContext(PlayerActivity.this), String.format(getString(R.string.quality_set_as_auto),desc));


                }

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onError(int what, int extra1, int extra2, int extra3,String exceptionCode) {
                String error = exceptionCode ;
                // Message shaping applies outside cast mode: what == 2 with codec text shows a
                // codec toast (a separate one for 2160 video), and a buffering event is rewritten
                // with the current Mbps value.
                if (mMode != 2) {
                    if (what == 2) {

                        if ( error.contains("MediaCodecVideoRenderer") && error.contains("format=")) {
                            if (error.contains("2160") && (error.contains("NO_EXCEEDS_CAPABILITIES") || error.contains("NO_UNSUPPORTED_TYPE"))) {
                                //播放4k解碼器不支援
                                Alert.showToastResId(getContext(PlayerActivity.this), R.string.codec_error_code_4k);
                            } else if ( error.contains("NO_EXCEEDS_CAPABILITIES") || error.contains("NO_UNSUPPORTED_TYPE")) {

                                Alert.showToastResId(getContext(PlayerActivity.this), R.string.codec_error_code);
                            }

                        } else if (error.contains("MediaCodecAudioRenderer") && error.contains("format=")) {

                            if ( error.contains("NO_EXCEEDS_CAPABILITIES") || error.contains("NO_UNSUPPORTED_TYPE")) {

                                Alert.showToastResId(getContext(PlayerActivity.this), R.string.codec_error_code);
                            }
                        }
                    } else if (error.contains("EVENT_PLAYER_BUFFERING")){
                        if (mMbpsTextView != null && !TextUtils.isEmpty(mMbpsTextView.getText())) {
                            error = "Buffer underflow " +
                                    String.format(getContext(PlayerActivity.this).getString(R.string.buffer_underflow_mbps), mMbpsTextView.getText());
                        }
                    }
                }
                String error_ = error;
                // Analytics run on a separate thread with the final message and the current play
                // URL.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AnalyticsHelper.sendStreamingErrorEvent(getContext(PlayerActivity.this),"APP_Error_Log_Event", "播放器訊息",mPlayURL,what,error_);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                thread.start();

            }
        });



        this.mTimeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        // In picture-in-picture every layout change of the video frame resizes it to the window.
        videoViewFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if(isInPictureInPictureMode())
                {
                    setupPiPModeView();
                }

            }
        });
        setChromeCast();
        updateContent();
        updateControlState();
        initControllerLock();
        initThumbnail();
        if(mControllerMiddleLayout != null)
            mControllerMiddleLayout.bringToFront();
    }


    /**
     * Does nothing unless the activity is alive and a Cast session is connected; 1.5 s later it
     * switches to cast mode and loads the content, resuming when progress > 0.
     */
    public void castIfNeeded(long progress) {
        if (!Availability.isActivityAlive(this)) return;
        if (!isCastSessionConnected()) return;
        this.mCastHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMode = MODE_CAST;
                updateChromeContent(progress > 0);
            }
        }, 1500);
    }


    /**
     * Bookmarks the outgoing content (getContentId still returns it), resets position and duration
     * state, then fetches the new content's URL.
     */
    public void changeContent(Content content, boolean isKickOut) {
        LOG.d("changeContent: " + content);
        if (mBtnNext != null)
            mBtnNext.setVisibility(View.GONE);
        // A kick-out stores 1 second, so the finished episode restarts next time; otherwise its
        // current position is stored.
        if (isKickOut)
            resetBookmark();
        else
            setBookmark();
        refreshSessionCount = 0;
        // Blocks the end-of-stream forward from firing again for the old stream before the new one
        // plays.
        mIgnore = true;
        mBookmark = 0;
        mDuration = 0;
        mVideoDuration = 0;
        mPauseBookMark = 0;
        mFromResume = false;
        setSeekBarPosition(0, 0);
        mContent = content;
        updateControlState();
        isInitPlay = true;
        getContentURL(content.getId(), content.getProductId());
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }

    /**
     * 準備播放頻道下一集
     */
    public void changeProgramReturn() {
        if (mBtnNext != null)
            mBtnNext.setVisibility(View.GONE);
        // The next program becomes the current element; getContentURL() then resolves its ts id or
        // content key.
        mElement = mNextProgramElement;
        isInitPlay = true;
        getContentURL();
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }


    /**
     * 影片高度低於540 (非HD) 時，顯示畫質提示圖示一段時間後收起來
     *
     * @param currentTime 目前播放時間
     */
    public void checkStreamQuality(double currentTime) {
        // Video height below 540 px shows the hint once per play; a one-shot Timer hides it after
        // showStreamQualityMsgTime and cancels itself.
        if (mPlayer != null && mPlayer.getVideoHeight() < checkStreamQuality) {
            hasShowStreamQualityMsg = true;
            Timer checkStreamQualityTimer = new Timer();
            if (streamQualityImageView != null) {
                streamQualityImageView.setVisibility(View.VISIBLE);
            }
            checkStreamQualityTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PlayerActivity.getContext(PlayerActivity.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (streamQualityImageView != null) {
                                streamQualityImageView.setVisibility(View.GONE);
                            }
                        }
                    });
                    checkStreamQualityTimer.cancel();
                }
            }, showStreamQualityMsgTime);
        }
    }

    @OnClick(R.id.btn_back)
    public void clickAdBackBtn(View view) {
        onBackPressed();
    }


    @OnClick(R.id.subscribe_btn)
    public void clickAdSubscribeBtn(View view) {
        if (!TextUtils.isEmpty(AccountManager.getSessionId(mContext))) {
            showSubscribeDialog(getProductId(), "", getContentId(), "", new OnNextListener() {
                @Override
                public void onNext(Object o) {
                    //如果有成功訂閱
                    if (o instanceof OttResponse && "1".equals(((OttResponse) o).getCode())) {
                        getContentURL(getContentId(), getProductId());
                    }
                }
            });
        }
    }

    @OnClick(R.id.panel_brightness_btn)
    public void clickBrightness() {
        hideControlsView();
        if (mControl2View != null)
            mControl2View.setVisibility(View.VISIBLE);
        if (mVolumeView != null)
            mVolumeView.setVisibility(View.INVISIBLE);
        if (mBrightnessView != null)
            mBrightnessView.setVisibility(View.VISIBLE);
        delayedHideControl2View(3000);
    }

    @OnClick(R.id.panel_sounds_btn)
    public void clickSounds() {
        hideControlsView();
        if (mVolumeBar != null && mVolumeManager != null)
            mVolumeBar.setProgress(mVolumeManager.getVolumePercent());
        if (mControl2View != null)
            mControl2View.setVisibility(View.VISIBLE);
        if (mVolumeView != null)
            mVolumeView.setVisibility(View.VISIBLE);
        if (mBrightnessView != null)
            mBrightnessView.setVisibility(View.INVISIBLE);
        delayedHideControl2View(3000);
    }

    @OnClick(R.id.skip_btn)
    public void closeAD() {
        if (mMode == MODE_CAST) {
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
                //若為影片後廣告則重撥
                mBtnPause.setVisibility(View.VISIBLE);
                hide();
                isPlayerEnd = false;
                mFromResume = false;
                play(mPauseBookMark);
            } else
                playback();
        }
    }



    /**
     * Restarts the 3 s auto-hide for the episode panel; touches on the panel call this to keep it
     * open.
     */
    public void delayedHideEpisodeContainerView() {
        mHideControlHandler.removeCallbacks(mHideEpisodeContainerViewRunnable);
        mHideControlHandler.postDelayed(mHideEpisodeContainerViewRunnable, 3000L);

    }

    public void delayedHideMultiSettingView() {
        mHideControlHandler.removeCallbacks(mHideMultiSettingViewRunnable);
        mHideControlHandler.postDelayed(mHideMultiSettingViewRunnable, 3000L);
    }

    @Override
    public void finish() {
        LOG.d("PlayerActivity finish()");
        if (mHasPiPModeEnable) {
            finishAndRemoveTask();  //Remove the existing PIP Activity
            navToLauncherTask(this);  //Navigate to LauncherActivity
        } else {
            super.finish(); //Follow default finish behavior
        }
    }


    /**
     * Moves to the next episode when the map has display order +1; replay programs with no next
     * program get a dialog (skipped in picture-in-picture) offering the channel or a restart;
     * otherwise the VOD ending is handled by series state.
     */
    public void forward(boolean isKickOut) {
        if (mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            changeContent(mContentMaps.get(mContent.getDisplayOrderValue() + 1), isKickOut);
        } else if (isProgramReturn()) {
            if (null == mNextProgramElement) {
                if (mProgramReturnFinishImageView != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                            (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) ||
                            (!isInPictureInPictureMode())) {
                        new AlertDialog.Builder(this)
                                .setTitle("本時段回看節目已播畢")
                                .setMessage("下段賽事、節目直播中，請回頻道收視，或待下段節目結束後接續回看。")
                                .setCancelable(true)
                                .setPositiveButton("回到頻道", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getContext(PlayerActivity.this).startActivity(ChannelDetailActivity.buildIntent(getContext(PlayerActivity.this), getContentId2()));
                                        getContext(PlayerActivity.this).finish();
                                    }
                                })
                                .setNegativeButton("從頭播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        play(0);
                                    }
                                })
                                .show();
                    }
                }
            }
        } else {
            if (mVod == null || mVod.getProduct() == null || mContent == null) {
                onBackPressed();
            } else {
                // An unfinished series whose current episode is the latest displayed one asks
                // whether to restart; leaving stores the duration in seconds as the bookmark.
                if (!isInPictureInPictureMode() && !mVod.getProduct().isSeriesDone() && mVod.getProduct().getDisplaySeries().equals(((VodMetaData) mContent.getMetaDataObject()).getSeriesNumber())) { //電視劇
                    new AlertDialog.Builder(this)
                            .setMessage("新集數尚未上架，是否要從頭播放本集")
                            .setCancelable(true)
                            .setNegativeButton("從頭播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    play(0);
                                }
                            })
                            .setPositiveButton("離開播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setMyBookmark(getContentId(), mVideoDuration / 1000);
                                    onBackPressed();
                                }
                            })
                            .show();
                } else if (mVod.getProduct().isSeriesDone() && mVod.getProduct().getDisplaySeries().equals(((VodMetaData) mContent.getMetaDataObject()).getSeriesNumber())) {
//已播畢電視劇
                    setMyBookmark(getContentId(), mVideoDuration / 1000);
                } else if (Integer.parseInt(mVod.getProduct().getContentCount()) == 1) {
                    setMyBookmark(getContentId(), mVideoDuration / 1000);
                }
            }
        }
    }




    /**
     * Product id for the bookmark query: the intent's id first, then the product's.
     */
    public String getALLEpisodesProductId() {
        if (!TextUtils.isEmpty(mProductId))
            return mProductId;
        else if (mVod != null && mVod.getProduct() != null)
            return mVod.getProduct().getProductId();
        else
            return "";
    }

    /**
     * Looks up the ad id set by the content URL's ad display key; stays null when the mapping has
     * no entry.
     */
    public void getAdInfo() {
        if (mContentUrl != null && mContentUrl.getAdDisplay() != null)
            adDisplayID = App.adMapping.getAdIDMap().get(mContentUrl.getAdDisplay());
    }


    /**
     * Caption "title on device", taking the title from mContent, else mElement.
     */
    public String getCastPositionText() {
        String title = "";
        if (mContent != null) title = mContent.getTitle();
        else if (mElement != null) title = mElement.getTitle();
        return String.format(getString(R.string.cast_position_pattern), title, getCastDeviceFriendlyName());
    }

    /**
     * Element category style wins when non-empty, else the intent value.
     */
    public String getCategoryStyle() {
        if (mElement != null && !TextUtils.isEmpty(mElement.getCategoryStyle()))
            return mElement.getCategoryStyle();
        else
            return mCategoryStyle;
    }


    /**
     * Resolves mContent from the product list using the element's ts id in replay mode or its
     * content key, then requests a Cast URL with the same id priority.
     */
    public void getChromeCastContentURL(OnNextListener onNextListener) {
        if (mVod != null && mElement != null) {
            Product p = mVod.getProduct();
            if (p != null && p.getContentInfo() != null) {
                for (Content c : p.getContentInfo()) {
                    if (mReplay && mElement.getFirstProgram() != null && mElement.getFirstProgram().getTsId().equals(c.getId())) {
                        mContent = c;
                        break;
                    }
                    if (c.getId().equals(mElement.getContentPk())) {
                        mContent = c;
                        break;
                    }
                }
            }
        }
        if (mElement != null && mElement.getFirstProgram() != null) {
            getChromeCastContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId(), onNextListener);
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getChromeCastContentURL(mContent.getId(), mContent.getProductId(), onNextListener);
        } else if (!TextUtils.isEmpty(mContentId)) {
            getChromeCastContentURL(mContentId, "", onNextListener);
        }
    }


    /**
     * Fetches recommendations by product id; a non-empty list is logged to analytics on a
     * background thread and then shown.
     */
    public void getCompleteVodById(final String id) {
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.queryWithSubType(mContext, id)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<RecommendVod>(mContext, "getCompleteVodById") {

                    @Override
                    public void onNext(RecommendVod response) {
                        super.onNext(response);
                        if (response != null && response.getRecommendVod() != null && !response.getRecommendVod().isEmpty()) {
                            //for GA
                            Thread checkInitialResultTimeThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AnalyticsHelper.sendEvent(PlayerActivity.getContext(PlayerActivity.this), "post_rec_shown", "AI推薦", "完劇後推薦", PlayerActivity.getVod(PlayerActivity.this).getProduct().getName() + "|" + PlayerActivity.getVod(PlayerActivity.this).getProduct().getProductId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            checkInitialResultTimeThread.start();

                            PlayerActivity.this.showRecommendVodView(response.getRecommendVod(), response.getRecommendVodFireBaseId());
                        }
                    }
                });
    }

    /**
     * Current content id: the episode's id, else the element's first-program ts id in replay mode
     * or its content key, else "".
     */
    public String getContentId() {
        if (mContent != null)
            return mContent.getId();
        else if (mElement != null) {
            if (mReplay && mElement.getFirstProgram() != null)
                return mElement.getFirstProgram().getTsId();
            else {
                return mElement.getContentPk();
            }
        } else {
            return "";
        }
    }

    /**
     * Variant for the channel dialog: element link only when the action type is "6".
     */
    public String getContentId2() {
        if (mContent != null)
            return mContent.getId();
        else if (mElement != null) {
            if (mElement.getActionType() != null && mElement.getActionType().equals("6"))
                return mElement.getLink();
            else
                return "";
        } else {
            return "";
        }
    }

    /**
     * Id priority: replay ts id, hot-point ts id, element content key, episode id, intent content
     * id; with none of these nothing is requested.
     */
    public void getContentURL() {
        if (mReplay && mElement != null && mElement.getFirstProgram() != null) {
            getContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId());
        } else if (mHotPointReplay && mElement != null && mElement.getFirstProgram() != null) {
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
     * "1" means the controls are locked; a missing key counts as unlocked.
     */
    public String getControllerLockData() {
        if (Prefs.hasKey(mContext, "player_controller_lock_data"))
            return Prefs.getString(mContext, "player_controller_lock_data");
        else
            return "0";
    }


    /**
     * Scans EPG groups for the program right after the current replay program and stores it as
     * mNextProgramElement; runs only when the current element has a program ts id.
     */
    public void getEpgByContentIdAndDate(String id, String date) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getEpg(mContext, id, date)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mContext, "getEpgByContentIdAndDate") {

                        @Override
                        public void onNext(UIInfo.Response response) {
                            super.onNext(response);
                            List<UIInfo> uiInfoList = response.getUiInfoList();
                            //現在播放的index 值之後的一筆(index+1)，另外用function 傳遞
                            if (PlayerActivity.this.hasNextProgramReturn()) {
                                Iterator<UIInfo> iterator = uiInfoList.iterator();
                                searchLoop:
                                while (true) {
                                    boolean isFindNowPlayElement = false;
                                    while (iterator.hasNext()) {
                                        for (Element element : iterator.next().getElements()) {
                                            if ((element.getFirstProgram() != null && element.getFirstProgram().getTsId() != null)) {
                                                Program pRow = element.getFirstProgram();
                                                // 直播中的節目：重新尋找，並跳到下一組
                                                if (pRow.isLive()) {
                                                    // Restarting the outer loop clears the "found
                                                    // current" flag and skips the rest of this group;
                                                    // the iterator keeps its place, so the scan resumes
                                                    // at the next group.
                                                    continue searchLoop;
                                                }
                                                if (isFindNowPlayElement) {
                                                    PlayerActivity.setNextProgramElement(PlayerActivity.this, element);
                                                    return;
                                                }
                                                //If the program is same as we playing
                                                if (pRow.getTsId().equals(PlayerActivity.getElement(PlayerActivity.this).getFirstProgram().getTsId())) {
                                                    isFindNowPlayElement = true;
                                                }
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads server bookmarks for productId into mBookmarkMaps and refreshes the grid; msg receives
     * "1" on success or the error message. Without a session nothing is requested.
     */
    public void getMyBookmark(String productId, OnNextListener msg) {

        String sessionToken = AccountManager.getSessionId(mContext);

        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionToken)) {
            return;
        }

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext,
                        OttService.getMyBookmarks(mContext, sessionToken, "", productId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Bookmark>>(mContext,
                        "getMyBookmark",
                        OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // session error
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {

                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyBookmark(productId);
                                }
                            });
                        }

                        if (msg != null)
                            msg.onNext(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Bookmark> bookmarks) {
                        super.onNext(bookmarks);
                        try {
                            mBookmarkMaps.clear();

                            for (Bookmark item : bookmarks) {
                                mBookmarkMaps.put(item.getContentId(), item);
                            }

                            updateEpisodeView();
                            if (msg != null)
                                msg.onNext("1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Product id from the episode first, then the element.
     */
    public String getProductId() {

	    if (mContent != null) {
	        return mContent.getProductId();
        } else if (mElement != null) {
	        return mElement.getProductId();
        } else {
	        return "";
        }
    }

	/**
	 * get title text
	 */
	public String getTitleText() {

		// Product type "2" appends the episode number; other types show only the product name.
		if (mVod != null && mVod.getProduct() != null) {
			String vodTitle = mVod.getProduct().getName();

			if ("2".equals(mVod.getProduct().getType()) && mContent != null) {
				return vodTitle + " | " + "第 " + mContent.getDisplayVolume() + " 集";
			} else {
				return vodTitle;
			}
		} else if (mElement != null) {
			String elementTitle = TextUtils.isEmpty(mElement.getProductName()) ? mElement.getTitle() : mElement.getProductName();
			String programName = mElement.getFirstProgram() != null && mElement.getFirstProgram().getName() != null
					&& !TextUtils.isEmpty(mElement.getFirstProgram().getName())
					? " | " + mElement.getFirstProgram().getName() : "";

			String titleText = elementTitle + programName;
			// Element titles longer than 25 characters are cut and get "...", e.g. 30 characters →
			// 25 plus "...".
			if (titleText.length() > 25)
				return titleText.substring(0, 25).concat("...");
			else
				return titleText;

		} else {
			return "";
		}
	}

	/**
	 * Trial URL from the metadata previews: "all" first, else "tv" when isTable, else "pad" or
	 * "phone" by the tablet resource; "" when none has a URL. mContent must be non-null.
	 */
	public String getTrialUrl( boolean isTable){

	    if( mContent.getMetaDataObject() != null){
            Object object = mContent.getMetaDataObject();
            LOG.d("object: "+object);
            if(object instanceof VodMetaData){
                VodMetaData vodMetaData =
                        ((VodMetaData) object);

                VodPreview vodPreview =
                        vodMetaData.getVodPreviewsByDevice("all");

                if( vodPreview == null) {
                    if (isTable) {
                        vodPreview = vodMetaData.getVodPreviewsByDevice("tv");
                    } else {
                        vodPreview = vodMetaData.getVodPreviewsByDevice(
                                mContext.getResources().getBoolean(R.bool.is_tablet) ?
                                        "pad" : "phone");
                    }
                }

                if( vodPreview != null && !TextUtils.isEmpty(vodPreview.getUrl())){
                    return vodPreview.getUrl();
                }
            }
        }

	    return "";
    }

    /**
     * JPG preview (thumbnail source) for trial playback: "all" first, then the tablet or phone
     * variant; null without VodMetaData.
     */
    public VodPreview getTrialVodPreviewInfo(){

        if( mContent != null && mContent.getMetaDataObject() != null) {
            Object object =
                    mContent.getMetaDataObject();

            if (object instanceof VodMetaData) {

                VodMetaData vodMetaData =
                        ((VodMetaData) object);

                VodPreview vodPreview =
                        vodMetaData.getVodPreviewsByParams("all", "jpg");

                if( vodPreview == null) {
                    vodPreview = vodMetaData.getVodPreviewsByParams(
                            mContext.getResources().getBoolean(R.bool.is_tablet) ?
                                    "pad" : "phone",
                            "jpg");
                }

                return vodPreview;
            }
        }

        return null;
    }

	/**
	 * Loads the product, picks the requested episode or the first one, logs analytics, loads
	 * bookmarks, refreshes title and controls, and fetches the episode's content URL.
	 */
	public void getVodInfoById(String defaultProductID,
                               String defaultContentId, String providerCode) {

        LOG.d("getVodInfoById() productId: "+defaultProductID+", contentId: "+defaultContentId);

        if (!Availability.isActivityAlive(this))
            return;

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext,
                        OttService.getVodInfoById(mContext, defaultProductID, providerCode)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {

                        super.onNext(vod);

                        mVod = vod;

                        // get content_id first from product
						if( getVod(PlayerActivity.this).getProduct() != null
								&& getVod(PlayerActivity.this).getProduct().getContentInfo() != null) {

							for (Content content : getVod(PlayerActivity.this).getProduct()
									.getContentInfo()) {
								if (defaultContentId.equals(content.getId())) {
									mContent = content;
									break;
								}
							}

							// An unknown or empty requested id falls back to the first content.
							if (mContent == null
									&& !getVod(PlayerActivity.this).getProduct().getContentInfo().isEmpty())
								mContent =
										getVod(PlayerActivity.this).getProduct().getContentInfo().get(0);
						}

						try {
							AnalyticsHelper.sendEvent(PlayerActivity.getContext(PlayerActivity.this), "EVENT_PLAY_VOD",
									getVod(PlayerActivity.this).getProduct().getCategory() + "|" +
									getVod(PlayerActivity.this).getProduct().getSubcategory(),
									"播放VOD",
									mContent.getTitle());
						}catch (Exception ex){
							ex.printStackTrace();
						}

                        getMyBookmark(getALLEpisodesProductId());

						updateContent();
                        updateControlState();
                        getContentURL(mContent.getId(),
                                mContent.getProductId());
                    }
                });
    }

	/**
	 * Title sent to the player: episode title, else element product name or title.
	 */
	public String getVodTitle() {
		if (mContent != null) {
			return mContent.getTitle();
		} else if (mElement != null) {
			return TextUtils.isEmpty(mElement.getProductName()) ? mElement.getTitle() : mElement.getProductName();
		} else {
			return "";
		}
	}

	/**
	 * Casts the given URL (trial URL in trial mode), building media info from the episode, the
	 * element or the bare URL, and starts at the hot-point time or, when needResume, the previous
	 * session.
	 */
	public void gotoChromeCast(ContentUrl contentUrl, boolean needResume) {

	    if( mTrial && !TextUtils.isEmpty(getTrialUrl(true))) {
	        contentUrl.setUrl(getTrialUrl(true));
        }

		MediaInfo mediaInfo = null;
		if (mContent != null)
			mediaInfo = ChromecastUtils.contentMediaInfo(mContext, mContent, contentUrl);
		else if (mElement != null)
			mediaInfo = ChromecastUtils.elementMediaInfo(mContext, mElement, contentUrl);
		else
			mediaInfo = ChromecastUtils.buildUrlMediaInfo(mContext, contentUrl);

		long startPos = 0;
		if (mHotPointReplay && mElement != null && mElement.getProgramInfo().size() > 0)
			startPos = mElement.getProgramInfo().get(0).getTimeMsAsLong();
		else
			startPos = needResume ? contentUrl.getPreviousSession() : 0L;

		if (mediaInfo != null) {
			hasAutoSyncCastTracks = false;
			loadRemoteMedia(mediaInfo, startPos, true);
		}
	}

	/**
	 * Clears the double-tap seek overlay now and schedules the volume/brightness hide after 3 s
	 * while casting, 1.5 s otherwise.
	 */
	public void hideControl2() {
		if (mControl3View != null)
			mControl3View.setVisibility(View.GONE);
		if (mRewindView != null)
			mRewindView.setVisibility(View.INVISIBLE);
		if (mForwardView != null)
			mForwardView.setVisibility(View.INVISIBLE);
		if (mRewindTextView != null)
			mRewindTextView.setText("");
		if (mForwardTextView != null)
			mForwardTextView.setText("");
		mRewindOffset = 0;
		mForwardOffset = 0;

		mHideControlHandler.removeCallbacks(mHideControl2Runnable);
		mHideControlHandler.postDelayed(mHideControl2Runnable,
                isCastSessionConnected()? 3000L : 1500L);
	}

	/**
	 * Clears the volume/brightness overlay now and schedules the seek overlay hide after 1.5 s.
	 */
	public void hideControl3() {
		if (mControl2View != null)
			mControl2View.setVisibility(View.GONE);
		if (mVolumeView != null)
			mVolumeView.setVisibility(View.INVISIBLE);
		if (mBrightnessView != null)
			mBrightnessView.setVisibility(View.INVISIBLE);

		mHideControlHandler.removeCallbacks(mHideControl3Runnable);
		mHideControlHandler.postDelayed(mHideControl3Runnable, 1500L);
	}

    /**
     * Hides the episode panel with an animation and resumes playback; does nothing when the panel
     * is not visible.
     */
    @OnClick(2131361998)
    public void hideEpisodeView() {

        if( mEpisodeContainerView != null
                && mEpisodeContainerView.getVisibility() == View.VISIBLE){

            Utils.hideWithAnimation(mEpisodeContainerView);

            playback();
        }
    }

	/**
	 * Hides the hot-point list.
	 */
	public void hideHotPointView() {
		if (mHotPointSettingLayout != null)
			mHotPointSettingLayout.setVisibility(View.GONE);
	}

	/**
	 * True when the episode map has the current display order + 1.
	 */
	public boolean hasNextEpisode() {
        return mContent != null
                && mContentMaps != null
                && mContentMaps.containsKey(mContent.getDisplayOrderValue()+1);
    }

    /**
     * True when the element has a first program with a ts id; isProgramReturn checks the same
     * through hasTsId.
     */
    public boolean hasNextProgramReturn(){
        return mElement != null
                && mElement.getFirstProgram() != null
                && mElement.getFirstProgram().getTsId() != null;
    }

	/**
	 * Closes the settings panel and resumes playback, only if it was visible.
	 */
	@OnClick(2131362040)
	public void hideMultiSettingView() {
        if( mMultiSettingLayout != null
                && mMultiSettingLayout.getVisibility() == View.VISIBLE){
            mMultiSettingLayout.setVisibility(View.GONE);
            playback();
        }
    }

    /**
     * Hides the top notice now and removes its pending hide.
     */
    public void hideTopNotice() {

	    if (mTopNoticeView == null)
            return;

		mHideControlHandler.removeCallbacks(mHideTopNoticeRunnable);

		mTopNoticeView.setVisibility(View.GONE);
	}

	/**
	 * Chooses how to start: trial clip; content and URL already supplied with a cached "vod"
	 * preference; product lookup; or a plain URL fetch. Exceptions are printed and leave playback
	 * unstarted.
	 */
	public void init() {

	    try {

            setPreRollSubscribeViewVisibility( View.GONE);

            if (mTrial){

                playTrial(false);

            } else if (mContent != null && mContentUrl != null && mCategoryStyle != null) {

                updateContent();

                // Without the "vod" preference this branch does nothing.
                if (Prefs.hasKey(mContext, "vod")) {
                    try {

                        // Releases the previous license before binding the new license URL and
                        // info.
                        if(mPlayingLicenseController != null)
                            mPlayingLicenseController.releasePlayingLicense();

                        setupPlayingLicenseController(mContentUrl.getPlayingLicense(),
                                mContentUrl.getPlayingLicenseInfo());

                        mVod = new Gson().fromJson(Prefs.getString(mContext, "vod"), Vod.class);
                        getMyBookmark(getALLEpisodesProductId());
                        updateControlState();
                        play();

                        Long currentTime = new Date().getTime();
                        // Starts a viewing record with the title, start time and stream URL;
                        // pause, resume and stop calls elsewhere follow the activity lifecycle.
                        ViewRating viewRating = new ViewRating("",
                                "",
                                mContent.getTitle(),
                                currentTime,
                                currentTime,
                                "",
                                "",
                                "",
                                "",
                                mContentUrl.getUrl());

                        viewratingmanager.startRecord(viewRating);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (mElement != null && mElement.isVod() && !TextUtils.isEmpty(mElement.getProductId())
                    || !TextUtils.isEmpty(mProductId)) {
                getVodInfoById();
            } else {
                getContentURL();
            }
        }catch (Exception ex){
	        ex.printStackTrace();
        }
	}

	public void initADView() {
		// Records whether the pause banner loaded; a loaded banner is shown at once.
		if (adView != null) {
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

    /**
     * init ad tag
     */
	public void initAdID(){

	    // With an ad mapping the ids are only registered and init() is not called; without one
	    // playback starts directly.
	    if( App.adMapping != null) {
            getAdInfo();
            registerViewAdID();
        }else{
            init();
        }
    }

	/**
	 * Each start resets the lock to unlocked before wiring the lock on/off buttons.
	 */
	public void initControllerLock() {
		setControllerLockData("0");
		mBtnControllerLockOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateControllerLockView("1");
				setControllerLockData("1");
			}
		});

		mBtnControllerLockOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateControllerLockView("0");
				setControllerLockData("0");
			}
		});
	}

    /**
     * Gathers ad consent; once ads may be requested the SDK is initialized, now or after the
     * consent flow, and the guard keeps it to one initialization.
     */
    public void initGooglePauseAdview() {

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        invalidateOptionsMenu();
                    }
                });

        // Load ads right away if consent is already available.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

	/**
	 * Shows the hot-point button and prepares its list when the content URL has at least one hot
	 * point.
	 */
	public void initHotPointBtn() {
		if (mContentUrl == null || mContentUrl.getTimeShiftHotPointInfo() == null)
			return;

		int hotPointCount = mContentUrl.getTimeShiftHotPointInfo().size();
		if (hotPointCount > 0) {
			mBtnHotPoint.setVisibility(View.VISIBLE);
			setupHotPointView(mHotPointSettingLayout);
		}
		else
			mBtnHotPoint.setVisibility(View.GONE);
	}

    /**
     * Runs an IMA pre-roll, then resumes content through resumeContentForAds(flowType): 0 runs
     * init(), 1 updates the title and plays. Errors from the loader or manager also resume
     * content, so playback is not left waiting.
     */
    public void initIMAPrePollAdview(final int flowType, final String mPrerollAdsURL) {
        // Initialize the controller for the player and the SDK.
        // Create an AdsLoader.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        videoAdPlayerAdapter = new VideoAdPlayerAdapter(preRollIMAView, audioManager);
        sdkFactory = ImaSdkFactory.getInstance();
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(preRollIMAViewContainer, videoAdPlayerAdapter);
        ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
        adsLoader = sdkFactory.createAdsLoader(this, settings, adDisplayContainer);
        adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {
                resumeContentForAds(flowType);
            }
        });
        adsLoader.addAdsLoadedListener(adsManagerLoadedEvent -> {
            adsManager = adsManagerLoadedEvent.getAdsManager();
            adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent adErrorEvent) {
                    Log.d("GoogleAdss", "Error from google.ima.sdk: " + adErrorEvent.getError().getMessage());
                    resumeContentForAds(flowType);
                }
            });

            adsManager.addAdEventListener(new com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(com.google.ads.interactivemedia.v3.api.AdEvent adEvent) {
                    switch (adEvent.getType()) {
                        // LOADED starts the ads, STARTED hides the controls and shows the ad
                        // container, ALL_ADS_COMPLETED hands back to content.
                        case LOADED:
                            adsManager.start();
                            break;
                        case STARTED:
                            hide();
                            preRollIMAViewContainer.setVisibility(View.VISIBLE);
                            break;
                        case ALL_ADS_COMPLETED:
                            resumeContentForAds(flowType);
                            break;
                        default:
                            break;
                    }
                }
            });

            AdsRenderingSettings adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
            adsManager.init(adsRenderingSettings);
        });

        requestAds(mPrerollAdsURL);
    }

    /**
     * True for replay programs: the element's first program has a ts id.
     */
    public boolean isProgramReturn() {
        return mElement != null && mElement.getFirstProgram() != null && mElement.getFirstProgram().hasTsId();
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * Landscape reinstalls gestures and views; portrait removes double-tap and brightness gestures
     * and sets up the plain content view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                LOG.d("onConfigurationChanged(): ORIENTATION_LANDSCAPE");
                setORILandscapeView();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                LOG.d("onConfigurationChanged(): ORIENTATION_PORTRAIT");
                setOnDoubleTapListener(null);
                setBrightnessChangeListener(null);
                setupContentView(videoViewFrame, mControlView);
                updateCastMode2();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewratingmanager = new ViewRatingManager(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        preRollAdView = findViewById(R.id.preroll);
        App.applyCutoutPadding(mRootView);

        // A saved state takes priority over the intent; it carries no date or notification id.
        if (savedInstanceState != null) {
            mElement = savedInstanceState.getParcelable("element");
            mContent = savedInstanceState.getParcelable("content");
            mContentUrl = savedInstanceState.getParcelable("content_url");
            mTrial = savedInstanceState.getBoolean("trial");
            mReplay = savedInstanceState.getBoolean("replay");
            mHotPointReplay = savedInstanceState.getBoolean("hotpointreplay");
            mNoResumeAlert = savedInstanceState.getBoolean("no_resume_alert");
            mContentId = savedInstanceState.getString("content_id");
            mProductId = savedInstanceState.getString("product_id");
            mCategoryStyle = savedInstanceState.getString("category_style");
            mVod = savedInstanceState.getParcelable("vod");
        } else if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // Parcelables are read with the matching class loader set just before each read.
            bundle.setClassLoader(Element.class.getClassLoader());
            mElement = bundle.getParcelable("element");

            bundle.setClassLoader(Vod.class.getClassLoader());
            bundle.setClassLoader(Content.class.getClassLoader());
            mContent = bundle.getParcelable("content");

            bundle.setClassLoader(ContentUrl.class.getClassLoader());
            mContentUrl = bundle.getParcelable("content_url");

            // A non-null "vod" entry is only the marker; the real product comes from
            // bundleVodParam.
            if (bundle.getParcelable("vod") != null)
                mVod = bundleVodParam;
            mTrial = bundle.getBoolean("trial");
            mReplay = bundle.getBoolean("replay");
            mHotPointReplay = bundle.getBoolean("hotpointreplay");
            mNoResumeAlert = bundle.getBoolean("no_resume_alert");
            mContentId = bundle.getString("content_id");
            mProductId = bundle.getString("product_id");
            mCategoryStyle = bundle.getString("category_style");
            mDate = bundle.getString("date");

            // A notification id reports the click and refreshes the device session synchronously.
            if (bundle.getString("notification_id") != null && !bundle.getString("notification_id").equals("")) {
                OttService.reportNotificationClick(this, bundle.getString("notification_id"));
                OttService.refreshDeviceSessionSync(this);
            }
        }
        if (mTrial) {
            mTrialVodPreviewInfo = getTrialVodPreviewInfo();
        }
        CheckTQControl();

        BrightnessManager.saveSystemBrightness(mContext);
        if (mBrightnessBar != null)
            mBrightnessBar.setProgress(BrightnessManager.getBrightnessPercent(mContext));

        // Every 100 ms: after count3Sec passes 30 (the 32nd tick, about 3.2 s) the controls are
        // hidden if the ad frame is visible; the other counter cycles every seven ticks.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int count3Sec = TIMER_COUNT4_3SEC;
                TIMER_COUNT4_3SEC = count3Sec + 1;
                if (count3Sec > 30) {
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
                int count500Mini = TIMER_COUNT4_500MINI;
                TIMER_COUNT4_500MINI = count500Mini + 1;
                if (count500Mini > 5) {
                    TIMER_COUNT4_500MINI = 0;
                }
            }
        }, 0, 100);
        buildViews();

        hide();
        updateVodOpeningEndingInfo();
        // Read before setADFullscreen changes layouts, as the cap for later non-fullscreen ad
        // sizing.
        ori_videoframe_height = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height;
        setADFullscreen(true);

        initNewAdID();

        // With a Cast session or no content URL yet, init() runs at once; ads are considered only
        // when a URL was supplied.
        if (isCastSessionConnected()) {
            init();
        } else {
            if (mContentUrl == null)
                init();
            else {
                //Pause & Preroll exist
                if ((!App.isPlaying) && (!(mPauseAdvertisement == null && mPrerollAdvertisement == null))) {
                    Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                    if (ParentalPinCheckedId == null) {
                        ParentalPinCheckedId = "";
                    }

                    if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().parentalRating.equals("0")) {
                        if (mContent != null && ((VodMetaData) mContent.getMetaDataObject()).getRating().equals("4") && !ParentalPinCheckedId.equals(mContent.getProductId())) {
                            new android.app.AlertDialog.Builder(PlayerActivity.this).setTitle("本片為18+限制級影片")
                                    .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                                    .setCancelable(false).setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (getPrerollAdvertisement(PlayerActivity.this) != null) {
                                        PlayerActivity.this.initIMAPrePollAdview(0, getPrerollAdvertisement(PlayerActivity.this).getContent());
                                    } else {
                                        init();
                                    }

                                    if (getPauseAdvertisement(PlayerActivity.this) != null) {
                                        PlayerActivity.this.initGooglePauseAdview();
                                    }
                                }
                            }).setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    PlayerActivity.this.onBackPressed();
                                }
                            }).show();
                            // Returns after showing the dialog, so ads and init run only from the
                            // confirm button.
                            return;
                        }
                    }

                    if (mPrerollAdvertisement != null) {
                        PlayerActivity.this.initIMAPrePollAdview(0, mPrerollAdvertisement.getContent());
                    } else {
                        init();
                    }

                    if (mPauseAdvertisement != null) {
                        PlayerActivity.this.initGooglePauseAdview();
                    }
                } else {
                    Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                    if (ParentalPinCheckedId == null) {
                        ParentalPinCheckedId = "";
                    }

                    if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().parentalRating.equals("0")) {
                        if (mContent != null && ((VodMetaData) mContent.getMetaDataObject()).getRating().equals("4") && !ParentalPinCheckedId.equals(mContent.getProductId())) {
                            new android.app.AlertDialog.Builder(PlayerActivity.this).setTitle("本片為18+限制級影片")
                                    .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                                    .setCancelable(false).setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    init();
                                }
                            }).setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    PlayerActivity.this.onBackPressed();
                                }
                            }).show();
                            // Same early return as the ad path, except that confirming always
                            // starts playback directly with init().
                            return;
                        }
                    }
                    // No ads to show: start playback directly.
                    init();
                }
            }
        }
    }

    /**
     * Picks the pre-roll and pause entries when the content URL has an ad group list; otherwise
     * both stay as they were.
     */
    public void initNewAdID() {
        if (mContentUrl != null && mContentUrl.getAdGroupInfo() != null && !mContentUrl.getAdGroupInfo().isEmpty()) {
            mAdvertisementList = mContentUrl.getAdGroupInfo();
            mPrerollAdvertisement = searchNewAdID("preroll");
            mPauseAdvertisement = searchNewAdID("pause");
        }
    }


    /**
     * The pre-roll view starts content through init() both when the ad finishes and when it fails.
     */
    public void initPreRollAdView() {
        if (preRollAdView != null) {
            preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {

                @Override
                public void onStartPlayVideo() {
                    LOG.d("preRollAdView onStartPlayVideo()");
                    init();
                }

                @Override
                public void onMidRollPlayStartContentPause() {
                    LOG.d("preRollAdView onMidRollPlayStartContentPause()");
                }

                @Override
                public void onFailedToPreRollAd() {
                    LOG.d("preRollAdView onFailedToPreRollAd()");
                    init();
                }

            });
            setPreRollSubscribeViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Thumbnail image and label float in the root layout above the seek bar: image y = shorter
     * screen side − 112 dp − 16 dp − 110 dp, label y the same without the image height, e.g. 1080
     * px at density 3 → 366 and 696.
     */
    public void initThumbnail() {
        Point size = Utils.getScreenSize(mContext);
        thumbnailImage = new ImageView(this);
        thumbnailImage.setLayoutParams(new FrameLayout.LayoutParams(PixelUtil.dpToPx(mContext, 177), PixelUtil.dpToPx(mContext, 110)));
        ((CoordinatorLayout) mRootView).addView(thumbnailImage);
        thumbnailImage.setY(Math.min(size.x, size.y) - PixelUtil.dpToPx(mContext, 112) - PixelUtil.dpToPx(mContext, 16) - PixelUtil.dpToPx(mContext, 110));
        thumbnailImage.setVisibility(View.GONE);

        thumbnailText = new TextView(this);
        thumbnailText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        thumbnailText.setTextColor(Color.parseColor("#FFFFFF"));
        thumbnailText.setTextSize(16);
        ((CoordinatorLayout) mRootView).addView(thumbnailText);
        thumbnailText.setY(Math.min(size.x, size.y) - PixelUtil.dpToPx(mContext, 112) - PixelUtil.dpToPx(mContext, 16));
        thumbnailText.setVisibility(View.GONE);
    }


    /**
     * Recreates the pause ad view with the medium-rectangle and 336×280 sizes and the pause ad
     * unit id, tracks load success in isADAvail, and places it with the close button.
     * mPauseAdvertisement must be set.
     */
    public void loadPauseAdview() {
        if (pauseAdView != null) {
            pauseAdView.destroy();//destroy
            pauseAdView = null;
        }
        pauseAdView = new AdManagerAdView(mContext);
        final AdSize adSize300x60 = new AdSize(336, 280);
        pauseAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE, adSize300x60);
        pauseAdView.setAdUnitId(mPauseAdvertisement.getContent());
        pauseAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                isADAvail = false;
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                isADAvail = true;
            }

        });
        pauseAdViewContainer.removeAllViews();
        pauseAdViewContainer.addView(pauseAdView);
        pauseAdViewContainer.addView(mBtnCloseAd);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        pauseAdView.loadAd(adRequest);
    }

    /**
     * Stops thumbnail work before the view tree goes away, then ends the streaming session,
     * viewing record, license renewal, player, ticker and ad objects; release failures are printed
     * or ignored.
     */
    @Override
    public void onDestroy() {
        cancelPendingThumbnailTask();
        mMainHandler.removeCallbacksAndMessages(null);
        mThumbnailExecutor.shutdownNow();
        try {
            if (mSession != null)
                mSession.stopStreamingSession();
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewratingmanager.stopRecord();

        ParentalPinCheckedId = "";
        super.onDestroy();
        LOG.d("PlayerActivity onDestroy()");
        try {
            if (mPlayingLicenseController != null) {
                mLicenseHandler.removeCallbacksAndMessages(null);
                mPlayingLicenseController.releasePlayingLicense();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != mPlayer) {
            mPlayer.onDestroy();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        try {
            if (adsLoader != null) {
                adsLoader.contentComplete();
                adsLoader.release();
                adsLoader = null;

            }
            if (adsManager != null) {
                adsManager.destroy();
                adsManager = null;

            }
            if (pauseAdView != null) {
                pauseAdView.destroy();//destroy
                pauseAdView = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Event 4096 from the fullscreen base: action 259 closes the settings, episode and hot-point
     * panels; action 260 shows value as a percentage, e.g. 120 → "畫面縮放120%".
     */
    @Override
    public void onEvent(int event, int action, int value, String adErrorMessage, String adEventMessage) {
        if (event == 4096) {
            switch (action) {
                case 259:
                    hideMultiSettingView();
                    hideEpisodeView();
                    hideHotPointView();
                    break;
                case 260:
                    showTopNotice(String.format("畫面縮放%d%%", value));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only logs; the activity keeps the content it already has.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.d("onNewIntent() intent: " + intent);
    }

    /**
     * In picture-in-picture playback continues. Otherwise it saves the seen interval, keeps the
     * local position for resume, shows the play button unless an ad is on screen, saves the
     * bookmark, pauses the player and pauses IMA ads.
     */
    @Override
    public void onPause() {
        super.onPause();
        LOG.d("PlayerActivity onPause()");
        viewratingmanager.pauseRecord();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                isInPictureInPictureMode()) {
            if (mPlayer != null) {
                mPlayer.resumePlay();
            }
        } else {
            CustomRate.setSeenInterval(this, seenInterval);
            if (mMode == MODE_EXO) {

                if (mPlayer != null && mPlayer.isReady()) {
                    mPauseBookMark = mPlayer.getCurrentPosition();
                }
                if (ADViewFrame.getVisibility() != View.VISIBLE) {
                    mBtnPlayback.setVisibility(View.VISIBLE);
                    mBtnPause.setVisibility(View.GONE);
                    show();
                }
            }
            // Local mode needs a ready player; cast mode needs a remote client to save mBookmark.
            if (mPlayer != null && mPlayer.isReady()) {
                setBookmark();
            } else if (mPlayer != null && MODE_CAST == mMode && CastHelper.getRemoteMediaClient(mContext) != null) {
                setBookmark();
            }

            mPause = true;
            mPlayer.onPause();

            try {
                if (adsManager != null) {
                    adsManager.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaving picture-in-picture marks it as used and restores the layout; entering hides panels
     * and notices and sizes the video to the small window.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        LOG.d("onPictureInPictureModeChanged:" + isInPictureInPictureMode);
        misInPictureInPictureMode = isInPictureInPictureMode;

        setPreRollViewVisibility(View.GONE);
        if (!isInPictureInPictureMode) {
            mHasPiPModeEnable = true;
            restoreScaledContentViewFromPiP();
        } else {
            if (mMultiSettingLayout != null) {
                mMultiSettingLayout.setVisibility(View.GONE);
            }
            hideAllView();
            hideTopNotice();
            prepareScaledContentViewForPiP();
            setupPiPModeView();
            viewratingmanager.resumeRecord();
        }
    }

    /**
     * Cast progress: stores position and duration, drives the next and skip buttons, syncs the
     * seek bar and play/pause buttons. Negative durations are ignored.
     */
    @Override
    public void onProgressUpdated(long position, long duration) {
        if (duration < 0) {
            return;
        }

        mIgnore = false;
        mBookmark = position;
        if (duration <= 0) {
            duration = 0;
        }
        mDuration = duration;

        if (mDuration > 0) {
            if (mDuration - position < 10000) {
                if (isProgramReturn() && mNextProgramElement != null) {
                    if (isShowNextBtn) {
                        showNextProgramReturnIfNeeded(true);
                    }
                } else {
                    showSkipBtnIfNeeded(false, 0, "");
                    if (isShowNextBtn) {
                        showNextEpisodeIfNeeded(true);
                    }
                }
            } else {
                // While casting, the skip button shows from opening start for 10 s, e.g. "60" →
                // 60000 to 70000 ms, not until opening end as in local mode.
                if (isFitVodOpeningInfo && position >= Integer.parseInt(openingStartSec) * 1000 && position <= (Integer.parseInt(openingStartSec) + 10) * 1000) {
                    showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec), getString(R.string.skip_intro));
                    showNextEpisodeIfNeeded(false);
                } else {
                    showSkipBtnIfNeeded(false, 0, "");
                    showNextEpisodeIfNeeded(false);
                }
            }
        }

        mTimeSeekBar.setRangeValues(0, mDuration);
        // When the receiver is paused while the ad frame is visible, it is paused again and the
        // play button is shown.
        if (this.isRemoteClientStatePause()) {
            if (ADViewFrame.getVisibility() == View.VISIBLE) {
                pauseRemoteClient();
            }
            mBtnPlayback.setVisibility(View.VISIBLE);
            mBtnPause.setVisibility(View.GONE);
        } else {
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
        }
        setSeekBarPosition(position, 0.0);
    }

    /**
     * Turns a pending onPause into mFromResume so the next playback() restarts from
     * mPauseBookMark, and resumes IMA ads.
     */
    @Override
    public void onResume() {
        super.onResume();
        LOG.d("PlayerActivity onResume()");
        viewratingmanager.resumeRecord();
        seenInterval = CustomRate.getSeenInterval(this);

        if (mPause) {
            mPause = false;
            mFromResume = true;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        try {
            if (adsManager != null) {
                adsManager.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cast ended: continue locally from the last receiver position.
     */
    @Override
    public void onSessionEnded(CastSession session, int error) {
        try {
            super.onSessionEnded(session, error);
            restoreLocalPlaybackAfterCast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setBookmark runs while still in local mode, saving and stopping the local player, before
     * switching to cast mode and casting.
     */
    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        super.onSessionStarted(session, sessionId);
        setBookmark();
        mMode = MODE_CAST;
        updateChromeContent();
        viewratingmanager.pauseRecord();
    }

    /**
     * In picture-in-picture the position is bookmarked, and setMyBookmarkPiPMode finishes the
     * activity on success; the lock is reset either way.
     */
    @Override
    public void onStop() {
        cancelPendingThumbnailTask();
        mThumbnailExecutor.getQueue().clear();
        super.onStop();
        LOG.d("PlayerActivity onStop()");
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && isInPictureInPictureMode()) {
            if (mPlayer != null) {
                String vId = getContentId();
                if (!TextUtils.isEmpty(vId)) {
                    long pos = mPlayer.getCurrentPosition();
                    if (pos > 0) {
                        setMyBookmarkPiPMode(vId, (mPlayer.getDuration() == mPlayer.getCurrentPosition() ? 0 : mPlayer.getCurrentPosition()) / 1000);
                    }
                }
            }
        }
        if (mPlayer != null) {
            mPlayer.onStop();
        }
        updateControllerLockView("0");
        setControllerLockData("0");
    }

    /**
     * Runs on the UI thread; the third timeout in a row with controls visible hides them and
     * restarts the count.
     */
    @Override
    public void onTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mControlView != null && mControlView.getVisibility() == View.VISIBLE) {
                    ++mControllerCounter;
                    if (mControllerCounter == 3) {
                        hide();
                        resetControllerCounter();
                    }
                }
            }
        });
    }

    /**
     * Enters 16:9 picture-in-picture when leaving the app, if the device supports it, the app
     * setting allows it and the player is in state 3.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                    API.isPictureInPictureMode(mContext)) {
                if (!isInPictureInPictureMode()) {
                    if (mPlayer != null && mPlayer.getState() == 3) {
                        PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
                                new PictureInPictureParams.Builder();

                        Rational aspectRatio = new Rational(16, 9);
                        mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio);

                        enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                    }
                }
            } else {
                LOG.d("No Enter Picture In Picture Mode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Losing focus saves the bookmark, except while the subscription dialog is showing; a position
     * equal to the duration is saved as 0 so finished content restarts.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mSubscriptionRequiredDialog != null && mSubscriptionRequiredDialog.isShowing()) {
            return;
        }

        if (!hasFocus) {
            if (mPlayer != null) {
                String vId = getContentId();
                if (!TextUtils.isEmpty(vId)) {
                    long pos = mPlayer.getCurrentPosition();
                    if (pos > 0) {
                        setMyBookmark(vId, (mPlayer.getDuration() == mPlayer.getCurrentPosition() ? 0 : mPlayer.getCurrentPosition()) / 1000);
                    }
                }
            }
        }
    }

    /**
     * Shows the play button, saves the bookmark in seconds, pauses locally or on the receiver, and
     * shows the pause ad instead of the play button when one has loaded.
     */
    @OnClick(R.id.btn_pause)
    public void pause() {
        resetControllerCounter();
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
        String vId = getContentId();
        if (!TextUtils.isEmpty(vId)) {
            long pos = mPlayer.getCurrentPosition();
            if (pos > 0) {
                setMyBookmark(vId, (mPlayer.getDuration() == mPlayer.getCurrentPosition() ? 0 : mPlayer.getCurrentPosition()) / 1000);
            }
        }
        if (mMode == MODE_CAST) {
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
     * Shows the IMA ad views and stops content so the ad can play.
     */
    public void pauseContentForAds() {
        setPreRollViewVisibility(View.VISIBLE);
        setPreRollSubscribeViewVisibility(View.VISIBLE);
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    /**
     * Starts local playback at seekTime ms (negative → 0): sets DRM for "wv" or "chtmrwv", picks
     * the stream URL, wires track callbacks, starts the player, then hands over to Cast if a
     * session exists.
     */
    public void play(long seekTime) {
        try {
            LOG.d("play() seekTime: " + seekTime);
            if (seekTime < 0) {
                seekTime = 0;
            }
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.GONE);
            }
            if (mBtnSkip != null) {
                mBtnSkip.setVisibility(View.GONE);
            }
            setPreRollSubscribeViewVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (!mTrial) {
                if (null != mContentUrl
                        && null != mContentUrl.getEncryptType()
                        && ("wv".equals(mContentUrl.getEncryptType())
                        || "chtmrwv".equals(mContentUrl.getEncryptType()))) {
                    mPlayer.setDRMLicenseURL(API.getDrmLicenseUrl(mContext, mContentUrl));
                    mEncryptTypeView.setText(String.format("(%s)", mContentUrl.getEncryptType()));
                }

                boolean isUhdSupported = Utils.isUhdSupported();
                try {
                    // Devices without UHD support prefer the "hd" quality URL, falling back to the
                    // default URL when it is empty.
                    if (!isUhdSupported) {
                        mPlayURL = mContentUrl.searchQualityURL("hd");
                        if (TextUtils.isEmpty(mPlayURL)) {
                            mPlayURL = mContentUrl.getUrl();
                        }
                    } else {
                        mPlayURL = mContentUrl.getUrl();
                    }
                    // The stream type comes from the URL's last path segment, e.g. a ".m3u8" name
                    // is treated as HLS.
                    int type = Util.inferContentType(Uri.parse(mPlayURL).getLastPathSegment());
                    mPlayer.onStop();
                    mPlayer.setVisibility(View.VISIBLE);
                    mPlayer.setVideoUrl(mPlayURL, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                String vodUrl = getTrialUrl(false);
                if (!TextUtils.isEmpty(vodUrl)) {
                    int type = Util.inferContentType(Uri.parse(vodUrl).getLastPathSegment());
                    mPlayer.setVisibility(View.VISIBLE);
                    mPlayer.setVideoUrl(vodUrl, type);
                }
            }


            mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
                @Override
                public void onPrepare(boolean hasMultiTrack, boolean hasMultiAudioTrack, boolean hasMultiText) {
                    mHasMultiTrack = hasMultiTrack;
                    mHasMultiAudioTrack = hasMultiAudioTrack;
                    mHasMultiText = hasMultiText;
                    mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                    mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE : View.GONE);
                    subtitleViewFrame.setVisibility(mHasMultiText ? View.VISIBLE : View.GONE);
                    mPlayer.TLHWPlayerIFShowSubtitle(mHasMultiText);
                }
            });
            mPlayer.setContentInfo(getVodTitle(), getContentId(), true);

            mPlayer.setFullScreen(true);
            isPlayerEnd = false;
            if (!App.screenCaptureWarned) {
            }
            mPlayer.startPlay(seekTime, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
            mIgnore = false;
            castIfNeeded(seekTime);
            // The quality check waits 10 s past the start, e.g. seek 300000 → 310000.
            checkStreamQualityTime = seekTime + 10 * 1000;
            hasShowStreamQualityMsg = false;
            isAccessCompleteVodAPI = false;

            // Replay programs show the controls with the replay banner.
            if (isProgramReturn()) {
                show();
                mProgramReturnLayout.setVisibility(View.VISIBLE);
            } else {
                mProgramReturnLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 試看
     */
    public void playTrial(boolean isTv) {
        LOG.d("playTrial()");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        // The 18+ dialog applies only to a profile whose parental rating is "0"; a missing profile
        // skips it.
        if (mContent.getMetaDataObject() != null) {
            if (Utils.getCurrentUserProfile() == null || !Utils.getCurrentUserProfile().parentalRating.equals("0")) {
                setupAndPlayTrial(isTv);
                return;
            }
            VodMetaData vodMetaData = (VodMetaData) mContent.getMetaDataObject();
            String rating = vodMetaData.getRating();
            if (mContent != null && rating.equals("4") && !ParentalPinCheckedId.equals(mContent.getProductId())) {
                new AlertDialog.Builder(this)
                        .setTitle("本片為18+限制級影片")
                        .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                        .setCancelable(false)
                        .setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                setupAndPlayTrial(isTv);
                            }
                        })
                        .setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                onBackPressed();
                            }
                        })
                        .show();
            } else {
                setupAndPlayTrial(isTv);
            }
        }
    }

    @OnClick(R.id.btn_playback)
    public void playback() {
        try {
            resetControllerCounter();
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            if (mMode == MODE_CAST) {
                resumeRemoteClient();
            } else {
                if (mPlayer != null) {
                    if (mFromResume) {
                        mFromResume = false;
                        play(mPauseBookMark);
                    } else {
                        mPlayer.resumePlay();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mMode values; some code compares against the literals 1 and 2.
     */
    private static final int MODE_EXO = 1;
    private static final int MODE_CAST = 2;


    @OnClick(R.id.program_return_finish_image_view)
    public void programReturnFinishImageView() {
        if (mProgramReturnFinishImageView != null) {
            mProgramReturnFinishImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetControllerCounter() {
        mControllerCounter = 0;
    }

    /**
     * Stores the lock state as "0" or "1" in preferences.
     */
    public void setControllerLockData(String controllerData) {
        Prefs.put(mContext, "player_controller_lock_data", controllerData);
    }


    /**
     * The first completion after an ad starts content (0 → init, 1 → update and play) and clears
     * isInitPlay; later completions only resume the player.
     */
    public void resumeContentForAds(int code) {

        setPreRollViewVisibility(View.GONE);
        setPreRollSubscribeViewVisibility(View.GONE);

        if(true == isInitPlay) {
            if(0 == code) {
                init();
            } else if(1 == code) {
                updateContent();
                play();
            }
            isInitPlay = false;
        } else if(mPlayer != null){
            mPlayer.resumePlay();
        }
    }

    /**
     * Registers Cast callbacks: idle within 30 s of the end with a next episode moves on, e.g.
     * 2680000 of 2700000; playing shows the language button and syncs tracks once; idle re-arms
     * that sync.
     */
    public void prepareChromeCast() {
        mCastCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
                // Move on to the next episode once playback stopped within 30 seconds of the end
                if (isPlayerStateIdle() && hasNextEpisode()) {
                    if (mDuration > 0 && mBookmark > 0 &&
                            Math.abs(mBookmark - mDuration) < 30000) {
                        forward(true);
                    }
                }
            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                if(mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null) {
                    int playerState = mRemoteMediaClient.getMediaStatus().getPlayerState();
                    if(MediaStatus.PLAYER_STATE_PLAYING == playerState) {
                        mBtnLanguage.setVisibility(hasCastTextTracks() || hasCastAudioTracks() ?
                                View.VISIBLE : View.GONE);
                        isShowNextBtn = true;
                        if(false == hasAutoSyncCastTracks) {
                            syncCastTracks();
                            hasAutoSyncCastTracks = true;
                        }
                    } else if(MediaStatus.PLAYER_STATE_IDLE == playerState) {
                        hasAutoSyncCastTracks = false;
                    }
                }
            }
        };
        setChromeCast(this, mCastCallback);
    }

    @OnClick(R.id.rewind)
    public void rewind() {
        LOG.d("rewind()");
        if (mContent != null) {
            int dvo = mContent.getDisplayOrderValue();
            if(mContentMaps.containsKey(dvo - 1)) {
                changeContent(mContentMaps.get(dvo - 1), false);
            }
        }
    }

    /**
     * First ad whose position equals the given name, or null.
     */
    public Advertisement searchNewAdID(String position) {
        if (mAdvertisementList != null) {
            for (Advertisement advertisement : mAdvertisementList) {
                if (advertisement.getPosition().equals(position)) {
                    return advertisement;
                }
            }
        }
        return null;
    }

    /**
     * Clamps the target to 15 s before the end, e.g. duration 600000 and target 590000 → 585000;
     * with no known duration nothing happens. Casting seeks the receiver and calls play.
     */
    public void seekTo(long position) {
        LOG.d("seekTo() position: " + position);
        int mode = mMode;
        long duration = MODE_CAST == mode ? mDuration : mVideoDuration;
        if (duration > 0) {
            // Keep the seek target at least 15 seconds before the end
            if (position + 15000 > duration) {
                position = duration - 15000;
            }
            if (MODE_CAST != mode) {
                mPlayer.seekTo(position);
                return;
            }
            RemoteMediaClient client = CastHelper.getRemoteMediaClient(mContext);
            if (client != null) {
                client.seek(position);
                client.play();
            }
        }
    }

    /**
     * Arms the mid-roll ad from the ad mapping; content stops while it plays and resumes on finish
     * or failure, and isMidRollShow clears 1 s after a finished ad.
     */
    public void setMidRollView() {
        if(null != preRollAdView) {
            if (null == mContentUrl || null == mContentUrl.getAdDisplay()) {
                return;
            }
            try {
                if (null != adDisplayID) {
                    if (null != adDisplayID.getMidRoll() && !TextUtils.isEmpty(adDisplayID.getMidRoll())) {
                        preRollAdView.setAdTagUrl(adDisplayID.getMidRoll());
                        preRollAdView.setMidRollAdPlay(this);
                        preRollAdView.fullScreen(this);
                        preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {
                            @Override
                            public void onStartPlayVideo() {
                                LOG.d("Ad Play to end, then play content video.");
                                ShowMidRollViewFrame(false);
                                if (mPlayer != null) {
                                    mPlayer.resumePlay();
                                }
                                mMidRollTimer = new Timer();
                                mMidRollTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        isMidRollShow = false;
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailedToPreRollAd() {
                                LOG.d("Ad Play to Failed, then play content video.");
                                ShowMidRollViewFrame(false);
                                if (mPlayer != null) {
                                    mPlayer.resumePlay();
                                }
                            }

                            @Override
                            public void onMidRollPlayStartContentPause() {
                                LOG.d("Ad Play to pause.");
                                if (preRollAdView != null) {
                                    preRollAdView.bringToFront();
                                }
                                ShowMidRollViewFrame(true);
                                if (mPlayer != null) {
                                    mPlayer.stopPlay();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers pre-roll VMAP ids and the pause banner id from the ad mapping; a non-numeric
     * banner id throws and is printed.
     */
    public void registerViewAdID() {
        if (null == mContentUrl || null == mContentUrl.getAdDisplay()) {
            return;
        }
        try {
            if (null != adDisplayID) {
                if (null != preRollAdView && null != adDisplayID.getPreRoll()) {
                    String [] adIDs =  adDisplayID.parsingMultiAdID(adDisplayID.getPreRoll());
                    preRollAdView.setVMAPAdPlay(mContext, Arrays.asList(adIDs));
                }
                if (null != adView && null != adDisplayID.getPauseBanner()) {
                    int adID = Integer.parseInt(adDisplayID.getPauseBanner());
                    adView.getAd(adID, com.velvozo.ad.AdSize.MA300X250, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the device session for a logged-in user. On "01003-997" the listener runs after 1
     * s; on "01003-101" a login dialog opens after 5 s and runs it on success. Other error types
     * land in the catch.
     */
    public void refreshDeviceSession(OnCompleteListener listener) {
        if(!Availability.isActivityAlive(this) || null == AccountManager.getLogin(mContext)) {
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext,
                        OttService.refreshDeviceSession(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            if(((ResponseException)e).getResponseBody().equals("01003-997")) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(null != listener) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 1000);
                            } else if (((ResponseException)e).getResponseBody().equals("01003-101")) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object object) {
                                                if(null != listener) {
                                                    listener.onComplete();
                                                }
                                            }
                                        });
                                    }
                                }, 5 * 1000);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        WeakHandler handler = new WeakHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // refreshSessionCount is reset only when the content changes, so
                                // the success callback runs for its first refresh only. Later
                                // refreshes succeed without calling their listener, which stops a
                                // bookmark retry from looping.
                                if(null != listener && refreshSessionCount < 1) {
                                    listener.onComplete();
                                    refreshSessionCount++;
                                }
                            }
                        }, 1000);
                    }
                });
    }

    @OnClick(R.id.btn_language)
    public void selectLanguage(View view) {
        hide();
        if(MODE_EXO == mMode) {
            if(mPlayer != null) {
                mPlayer.stopPlay();
                mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                        mHasMultiAudioTrack, mHasMultiText, false, false,
                        new MultiSettingAdapter.OnItemListener() {
                            @Override
                            public void onItemClick(boolean result) {
                                if (result) {
                                    subtitleView.setVisibility(View.VISIBLE);
                                } else {
                                    subtitleView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } else {
            if(isCastSessionConnected()) {
                pauseRemoteClient();

                final List<MediaTrack> audioTracks = getCastAudioTracks();
                int selectedAudioIndex = 0;
                if (!audioTracks.isEmpty()) {
                    selectedAudioIndex = getActiveCastTracksIndex(audioTracks, MediaTrack.TYPE_AUDIO);
                }
                String[] audioTrackName = null;
                if (!audioTracks.isEmpty()) {
                    audioTrackName = buildTrackName(audioTracks, MediaTrack.TYPE_AUDIO);
                }

                final List<MediaTrack> textTracks = getCastTextTracks();
                int selectedTextIndex = 0;
                if (!textTracks.isEmpty()) {
                    selectedTextIndex = getActiveCastTracksIndex(textTracks, MediaTrack.TYPE_TEXT);
                }
                String[] textTrackName = null;
                if (!textTracks.isEmpty()) {
                    textTrackName = buildTrackName(textTracks, MediaTrack.TYPE_TEXT);
                }

                mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                        audioTrackName, selectedAudioIndex,
                        textTrackName, selectedTextIndex, new MultiSettingAdapter.OnClickListener() {
                            @Override
                            public void onItemClick(int selectedAudioIndex) {
                                selectCastAudioTrackId = audioTracks.get(selectedAudioIndex).getId();
                                long[] trackArray;
                                int selectedTextIndex = getActiveCastTracksIndex(textTracks, MediaTrack.TYPE_TEXT);
                                // The text index equal to the list size is the extra "no
                                // subtitles" slot from buildTrackName, so only the audio id is
                                // sent.
                                if(selectedTextIndex == textTracks.size()) {
                                    trackArray = new long[1];
                                    trackArray[0] = audioTracks.get(selectedAudioIndex).getId();
                                } else {
                                    trackArray = new long[2];
                                    trackArray[0] = audioTracks.get(selectedAudioIndex).getId();
                                    trackArray[1] = getActiveCastTracksId(textTracks, MediaTrack.TYPE_TEXT);
                                }
                                setAsActiveTrack(trackArray);
                            }
                        }, new MultiSettingAdapter.OnClickListener() {
                            @Override
                            public void onItemClick(int selectedTextIndex) {
                                // Remembers the choice so syncCastTracks keeps it after reloads;
                                // "off" is stored as NO_SHOW_TEXT.
                                selectCastTextTrackId = selectedTextIndex == textTracks.size() ? NO_SHOW_TEXT : textTracks.get(selectedTextIndex).getId();
                                long[] trackArray;
                                if(selectedTextIndex == textTracks.size()) {
                                    trackArray = new long[1];
                                    trackArray[0] = getActiveCastTracksId(audioTracks, MediaTrack.TYPE_AUDIO);
                                } else {
                                    trackArray = new long[2];
                                    trackArray[0] = getActiveCastTracksId(audioTracks, MediaTrack.TYPE_AUDIO);
                                    trackArray[1] = textTracks.get(selectedTextIndex).getId();
                                }
                                setAsActiveTrack(trackArray);
                            }
                        }, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                delayedHideMultiSettingView();
                                return false;
                            }
                        });

                delayedHideMultiSettingView();

            }
        }
    }

    @OnClick(R.id.btn_speed)
    public void selectSpeed(View view) {
        hide();
        if(mMode == MODE_EXO) {
            if (mPlayer != null) {
                mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                        false, false, false, true, null);
            }
        }
    }

    @OnClick(R.id.btn_track)
    public void selectTrack(View view) {
        hide();
        if(mPlayer != null) {
            mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                    false, false, mHasMultiTrack, false, null);
        }
    }

    /**
     * Fullscreen ads fill the height; otherwise they copy the video frame height capped at the
     * original, e.g. 900 with an original 600 → 600.
     */
    public void setADFullscreen(boolean fullscreen){

        FrameLayout.LayoutParams videoViewFrameLp = (FrameLayout.LayoutParams) videoViewFrame.getLayoutParams();
        FrameLayout.LayoutParams adViewFrameLp = (FrameLayout.LayoutParams) ADViewFrame.getLayoutParams();
        adViewFrameLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        adViewFrameLp.gravity = Gravity.CENTER;

        if(fullscreen)
            adViewFrameLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else{

            if ((adViewFrameLp.height = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height) >= ori_videoframe_height)
                adViewFrameLp.height = ori_videoframe_height;
        }

        videoView.requestLayout();

    }

    /**
     * Stores 1 second, so the content starts from the beginning next time.
     */
    public void resetBookmark() {
        setMyBookmark(getContentId(), 1);
    }

    /**
     * Locally, saves the position in seconds (end → 0) and always stops the player; in cast mode
     * it saves mBookmark.
     */
    public void setBookmark() {
        String contentId = getContentId();
        if(mMode == MODE_EXO) {
            if (mPlayer != null) {
                long bookmark = 0;
                if (!TextUtils.isEmpty(contentId) && mPlayer.getCurrentPosition() > 0) {
                    bookmark = mPlayer.getDuration() == mPlayer.getCurrentPosition() ?
                            0 : mPlayer.getCurrentPosition();
                    setMyBookmark(contentId, (bookmark / 1000));
                }

                mPlayer.onStop();
            }
        } else if(mMode == MODE_CAST) {
            if (!TextUtils.isEmpty(contentId) && mBookmark > 0) {
                long bookmark = mDuration == mBookmark ?
                        0 : mBookmark;
                setMyBookmark(contentId, (bookmark / 1000));
            }
        }
    }

    /**
     * Sends the bookmark when a session exists; a session-error code refreshes the session and
     * retries, and refreshDeviceSession's once-per-content limit stops endless retries.
     */
    public void setMyBookmark(final String contentId, final long time) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + time);
        String sessionId = AccountManager.getSessionId(mContext);
        if (!TextUtils.isEmpty(sessionId)) {
            OttService.setMyBookmark(mContext, sessionId, contentId, time, new HttpClient.HttpResponse() {
                @Override
                public void onSuccess(String response) {
                    OttResponse ottResponse = null;
                    try {
                        ottResponse = new Gson().fromJson(response, OttResponse.class);
                        if(null != ottResponse && !"1".equals(ottResponse.getCode())) {
                            if(OttResponse.Code.SESSION_ERROR.contains(ottResponse.getCode())) {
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
                    LOG.d("response: " + ottResponse);
                }

                @Override
                public void onError(String response) {
                }
            });
        }
    }

    /**
     * Same request, but a "1" response stops the player and finishes the activity, ending the
     * closed picture-in-picture window.
     */
    public void setMyBookmarkPiPMode(final String contentId, final long time) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + time);
        String sessionId = AccountManager.getSessionId(mContext);
        if (!TextUtils.isEmpty(sessionId)) {
            OttService.setMyBookmark(mContext, sessionId, contentId, time, new HttpClient.HttpResponse() {
                @Override
                public void onSuccess(String response) {
                    OttResponse ottResponse = null;
                    try {
                        ottResponse = new Gson().fromJson(response, OttResponse.class);
                        if(null != ottResponse) {
                            if ("1".equals(ottResponse.getCode())) {
                                if(null != mPlayer) {
                                    mPlayer.onStop();
                                }
                                finish();
                            } else {
                                if(OttResponse.Code.SESSION_ERROR.contains(ottResponse.getCode())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyBookmark(contentId, time);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    LOG.d("response: " + ottResponse);
                }

                @Override
                public void onError(String response) {
                }
            });
        }
    }


    /**
     * Sets up the landscape view: after picture-in-picture it resizes video to the screen, then
     * installs double-tap seeking, brightness and touch gestures and refreshes Cast buttons.
     */
    public void setORILandscapeView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (API.isPictureInPictureMode(mContext)) {
                    if (!isInPictureInPictureMode()) {
                        if (mHasPiPModeEnable) {
                            FrameLayout.LayoutParams videoViewFrameLayoutParams = (FrameLayout.LayoutParams) videoViewFrame.getLayoutParams();
                            FrameLayout.LayoutParams videoViewLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                            videoViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                            videoViewLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                            videoViewLayoutParams.gravity = Gravity.CENTER;
                            videoView.requestLayout();

                            if (mPlayer != null) {
                                mPlayer.SetScreenAspectRatio(mPlayer.getIsResize());
                            }
                            Point screenSize = Utils.getCachedScreenSize(mContext);
                            videoViewFrameLayoutParams.width = Math.max(screenSize.x, screenSize.y);
                            videoViewFrameLayoutParams.height = Math.min(screenSize.x, screenSize.y);
                            videoViewFrameLayoutParams.gravity = Gravity.CENTER;
                        }
                    }
                }
            }
        }
        Point screenSize = Utils.getCachedScreenSize(mContext);
        setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap works only while the controls are unlocked; the position comes from
                // the receiver bookmark or the player.
                if (getControllerLockData().equals("0")) {
                    long bookmark = isCastSessionConnected() ? mBookmark : mPlayer.getCurrentPosition();

                    long videoDuration = (mMode == 2 ?
                            mDuration : mVideoDuration);

                    hide();
                    if (mMode == 2) {
                        RemoteMediaClient currentCastMediaClient = CastHelper.getRemoteMediaClient(PlayerActivity.getContext(PlayerActivity.this));
                        if (currentCastMediaClient != null) {
                            videoDuration = currentCastMediaClient.getStreamDuration();
                        }
                    }

                    if (mControl3View != null) {
                        mControl3View.setVisibility(View.VISIBLE);
                    }
                    // left part of the screen rewinds, right part forwards
                    if (e.getRawX() > (0.1 * screenSize.x) && e.getRawX() < (0.5 * screenSize.x)) {
                        if (mForwardView != null) mForwardView.setVisibility(View.INVISIBLE);
                        if (mRewindView != null) mRewindView.setVisibility(View.VISIBLE);
                        bookmark -= (10 * 1000);
                        mRewindOffset += 10;
                        if (mRewindTextView != null)
                            mRewindTextView.setText(String.format(
                                    getString(R.string.seek_pattern), mRewindOffset));
                        if (bookmark < 0) {
                            bookmark = 0;
                        }
                        seekTo(bookmark);
                    } else if (e.getRawX() > (0.5 * screenSize.x) && e.getRawX() < (0.9 * screenSize.x)) {
                        if (mRewindView != null) mRewindView.setVisibility(View.INVISIBLE);
                        if (mForwardView != null) mForwardView.setVisibility(View.VISIBLE);
                        bookmark += (10 * 1000);
                        mForwardOffset += 10;
                        if (mForwardTextView != null)
                            mForwardTextView.setText(String.format(
                                    getString(R.string.seek_pattern), mForwardOffset));
                        if (bookmark > videoDuration) {
                            bookmark = videoDuration;
                        }
                        seekTo(bookmark);
                    }

                    hideControl3();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });

        // Brightness gestures change window brightness and keep the bar visible for 3 s.
        setBrightnessChangeListener((uncontrollable, value) -> {
            int windowBrightness = BrightnessManager.setWindowBrightness(getContext(PlayerActivity.this), value);
            if (mBrightnessBar != null)
                mBrightnessBar.setProgress(windowBrightness);
            delayedHideControl2View(3000);
        });

        setupContentView(videoViewFrame, mControlView, mControl2View, mControl3View, mVolumeView, mBrightnessView);
        setupMultiSettingView(mMultiSettingLayout);
        setupEpisodeContainerView(mEpisodeContainerView);

        SetupFSBaseActivityListener(this);

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        updateCastMode2();
    }

    /**
     * GONE always hides both buttons; other values show them only when the pre-roll has shopping
     * guide "1".
     */
    public void setPreRollSubscribeViewVisibility(int value) {
        if (mBtnADSubscribe != null && mBtnADBack != null) {
            if(value == View.GONE){
                mBtnADSubscribe.setVisibility(value);
                mBtnADBack.setVisibility(value);
                return;
            } else {
                if (mPrerollAdvertisement != null && "1".equals(mPrerollAdvertisement.getShoppingGuide())) {
                    mBtnADSubscribe.setVisibility(value);
                    mBtnADSubscribe.bringToFront();
                    mBtnADBack.setVisibility(value);
                    mBtnADBack.bringToFront();
                }
            }
        }
    }

    public void setPreRollViewVisibility(int value) {
        if (preRollIMAView != null) {
            preRollIMAView.setVisibility(value);
        }
        if (preRollIMAViewContainer != null) {
            preRollIMAViewContainer.setVisibility(value);
        }
    }

    /**
     * Formats the duration as HH:mm:ss by removing the zone offset before local formatting, e.g.
     * 3725000 → 01:02:05.
     */
    public void setSeekBarMax(long max) {
        try {
            mTimeSeekBar.setRangeValues(0L, max);
            long dtime = max - TimeZone.getDefault().getRawOffset();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            mTotalTimeTextView.setText(formatter.format(new Date(dtime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the seek bar only while playing or casting, resetting its range when it is the
     * default or differs from the duration; the right label shows remaining time, e.g. 3600000 −
     * 600000 → 00:50:00.
     */
    public void setSeekBarPosition(long position, double speed) {
        boolean isPlaying = ((mPlayer.getState() == 3));
        boolean isChromecastMode = (MODE_CAST == mMode);
        long videoDuration = (isChromecastMode ? mDuration : mVideoDuration);
        if (isPlaying || isChromecastMode) {
            if (videoDuration > 0 &&
                    (mTimeSeekBar.getAbsoluteMaxValue().longValue() == RangeSeekBar.DEFAULT_MAXIMUM.intValue()
                            || mTimeSeekBar.getAbsoluteMaxValue().longValue() != videoDuration)) {
                setSeekBarMax(videoDuration);
            }
            mTimeSeekBar.setSelectedMaxValue(position);
        }
        long dtime = position - TimeZone.getDefault().getRawOffset();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        mPlayTimeTextView.setText(formatter.format(new Date(dtime)));
        long dtime2 = videoDuration - position - TimeZone.getDefault().getRawOffset();
        mTotalTimeTextView.setText(formatter.format(new Date(dtime2)));

        // speed is shown with two decimals in the Mbps label.
        mMbpsTextView.setText(String.format(mContext.getString(R.string.mbps_pattern), String.format("%.2f", speed)));
    }

    public void setTotalTime(String value) {
        mTotalTimeTextView.setText(value);
    }

    /**
     * Sends a user action log entry and logs the response.
     */
    public void setUserLog(Activity activity, String backup, String cid) {
        RxHelper.observeAvailability(activity)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(activity, OttService.logUserAction(activity, backup, cid)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(activity, "setUserLog") {
            @Override
            public void onNext(OttResponse response) {
                super.onNext(response);
                LOG.d("setUserLog:" + response);
            }
        });
    }

    /**
     * Same as initAdID but starts playback through updateContent and play() when there is no ad
     * mapping.
     */
    public void setupAdID() {
        if (App.adMapping != null) {
            getAdInfo();
            registerViewAdID();
        } else {
            updateContent();
            play();
        }
    }

    /**
     * Pauses the player and starts content when the pre-roll finishes or fails; without a pre-roll
     * view content starts at once.
     */
    public void setupPreRollAdView() {
        if (preRollAdView != null) {
            try {
                mPlayer.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }

            preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {
                @Override
                public void onStartPlayVideo() {
                    LOG.d("preRollAdView onStartPlayVideo");
                    updateContent();
                    play();
                }

                @Override
                public void onFailedToPreRollAd() {
                    LOG.d("preRollAdView onFailedToPreRollAd");
                    updateContent();
                    play();
                }

                @Override
                public void onMidRollPlayStartContentPause() {
                    LOG.d("preRollAdView onMidRollPlayStartContentPause");
                }
            });
            setPreRollSubscribeViewVisibility(View.VISIBLE);
        } else {
            updateContent();
            play();
        }
    }

    /**
     * Sizes the video frame to the display; the cached size skips repeated layouts of the same
     * size.
     */
    public void setupPiPModeView() {
        Point screenSize = new Point();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getSize(screenSize);

        if (oldWidth != screenSize.x || oldHeight != screenSize.y) {
            FrameLayout.LayoutParams videoViewFrameLayoutParams = (FrameLayout.LayoutParams) videoViewFrame.getLayoutParams();
            FrameLayout.LayoutParams videoViewLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
            videoViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            videoViewLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            videoViewLayoutParams.gravity = Gravity.CENTER;
            videoView.requestLayout();

            videoViewFrameLayoutParams.width = screenSize.x;
            videoViewFrameLayoutParams.height = screenSize.y;
            oldWidth = screenSize.x;
            oldHeight = screenSize.y;
        }
    }

    /**
     * Reuses or creates the license controller, then schedules renewal after the renew delay in
     * seconds when a URL and info exist.
     */
    public void setupPlayingLicenseController(String url, PlayingLicenseInfo playingLicenseInfo) {
        boolean screenCaptureWarned = App.screenCaptureWarned;

        if (mPlayingLicenseController != null) {
            mPlayingLicenseController.setPlayingLicenseController(url, playingLicenseInfo);
        } else {
            mPlayingLicenseController = new PlayingLicenseController(mContext);
            mPlayingLicenseController.setPlayingLicenseController(url, playingLicenseInfo);
            mPlayingLicenseController
                    .setPlayingLicenseListener(
                            new PlayingLicenseController.PlayingLicenseListener() {
                                @Override
                                public void onError(OttResponse response) {
                                    try {
                                        if (response != null) {
                                            // Session errors refresh the session and retry the
                                            // license; the two listed codes, matched when the code
                                            // is contained in either literal, show a dialog whose
                                            // button leaves the player.
                                            if (OttResponse.Code.SESSION_ERROR.contains(response.getCode())) {

                                                // Session error: refresh the device session, then retry the playing license.
                                                refreshDeviceSession(() -> {
                                                    try {
                                                        if (getPlayingLicenseController(PlayerActivity.this) != null) {
                                                            getPlayingLicenseController(PlayerActivity.this).retryPlayingLicense();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                });

                                            } else if ("06001-112".contains(response.getCode()) ||
                                                    "06006-102".contains(response.getCode())) {
                                                new androidx.appcompat.app.AlertDialog.Builder(PlayerActivity.this)
                                                        .setIcon(R.mipmap.hamivideo_icon)
                                                        .setMessage(response.getMessage())
                                                        .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                onBackPressed();
                                                            }
                                                        }).show();
                                            }
                                        }

                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onSuccess(OttResponse response) {
                                }
                            });
        }
        if (!url.equals("") && playingLicenseInfo != null) {
            mLicenseHandler.removeCallbacksAndMessages(null);
            mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(playingLicenseInfo.getRenewDelay()) * 1000);
        }
    }

    /**
     * Plays the trial URL from the start; without a URL nothing happens.
     */
    public void setupAndPlayTrial(boolean isCastable) {
        try {
            String videoUrl = getTrialUrl(isCastable);
            if (!TextUtils.isEmpty(videoUrl)) {
                LOG.d("videoUrl: " + videoUrl);
                int playType = Util.inferContentType(Uri.parse(videoUrl).getLastPathSegment());
                mPlayer.onPause();
                mPlayer.setVisibility(View.VISIBLE);
                mPlayer.setVideoUrl(videoUrl, playType);
                mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
                    @Override
                    public void onPrepare(boolean hasMultiTrack, boolean hasMultiAudioTrack, boolean hasMultiText) {
                        setHasMultiTrack(PlayerActivity.this, hasMultiTrack);
                        setHasMultiAudioTrack(PlayerActivity.this, hasMultiAudioTrack);
                        mHasMultiText = hasMultiText;
                        mBtnQuality.setVisibility(hasMultiTrack(PlayerActivity.this) ? View.VISIBLE : View.GONE);
                        mBtnLanguage.setVisibility((hasMultiAudioTrack(PlayerActivity.this) || hasMultiText(PlayerActivity.this)) ? View.VISIBLE : View.GONE);

                        subtitleViewFrame.setVisibility(hasMultiText(PlayerActivity.this) ? View.VISIBLE : View.GONE);
                        mPlayer.TLHWPlayerIFShowSubtitle(hasMultiText(PlayerActivity.this));
                    }
                });
                isPlayerEnd = false;
                mPlayer.startPlay(0, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the intro once and marks it seen at once, not on dismiss.
     */
    public void showIntroIfNeeded() {
        if (Prefs.hasKey(mContext, "first_launch_player_v2")
                && "1".equals(Prefs.getString(mContext, "first_launch_player_v2"))) {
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

    // 登入
    public void showLoginDialog(OnNextListener listener) {
        // Replaces any open login dialog.
        if (Availability.isActivityAlive(this)) {
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }

            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    /**
     * Resume dialog: positive plays from the previous session, negative from 0.
     */
    public void showResumePlaybackDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            mMessageDialog = MessageDialogFragment.newInstance(getString(R.string.resume_playback_title),
                    "",
                    getString(R.string.resume_playback),
                    getString(R.string.restart_playback));
            mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMessageDialogSelect = true;
                    play(PlayerActivity.getContentUrl(PlayerActivity.this).getPreviousSession());
                }
            });
            mMessageDialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMessageDialogSelect = true;
                    play(0L);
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

    // 訂閱
    public void showSubscribeDialog(String price, String salePrice, String authType, String productId, OnNextListener listener) {
        // Replaces any open subscribe dialog.
        if (Availability.isActivityAlive(this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            mSubscribeDialog = SubscribeDialogFragment.newInstance(price, salePrice, authType, productId);
            mSubscribeDialog.setOnNextListener(listener);
            mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    @OnClick(R.id.btn_episode)
    public void showEpisode() {
        hide();
        if (mEpisodeContainerView != null && mEpisodeContainerView.getVisibility() == View.GONE) {
            Utils.showWithAnimation(mEpisodeContainerView);

            delayedHideEpisodeContainerView();

            if (mMode == MODE_EXO) {
                if (mPlayer != null) {
                    mPlayer.stopPlay();
                }
            } else {
                pauseRemoteClient();
            }
        }

        getMyBookmark(getALLEpisodesProductId(), new OnNextListener() {
            @Override
            public void onNext(Object result) {
                if (PlayerActivity.getVod(PlayerActivity.this).getProduct().getContentInfo() != null
                        && PlayerActivity.getVod(PlayerActivity.this).getProduct().getContentInfo().size() > 1) {
                    List<Content> contents = PlayerActivity.getVod(PlayerActivity.this).getProduct().getContentInfo();

                    if (App.pipSupported) {
                        List<Content> con = new ArrayList<>();

                        for (int index = 0; index < contents.size(); index++) {
                            long nowTime = Utils.getServerDate().getTime()/1000;
                            long startTime = contents.get(index).getStartTime();

                            if (nowTime >= startTime) {
                                con.add(contents.get(index));
                            }
                        }

                        contents = con;
                    }


                    if (contents != null && mEpisodeContentContainerView != null) {
                        int dataSize = contents.size();

                        ProgressBar progressBar;
                        View itemView;
                        View innerView;
                        Content content;

                        int containerLayoutCount = mEpisodeContentContainerView.getChildCount();
                        for (int index = 0; index < containerLayoutCount; index++) {
                            itemView = mEpisodeContentContainerView.getChildAt(index);
                            if (itemView instanceof LinearLayout) {
                                ViewGroup horizontalLayout = (LinearLayout) itemView;
                                int horizontalLayoutCount = horizontalLayout.getChildCount();
                                for (int i = 0; i < horizontalLayoutCount; i++) {
                                    // five episodes per row
                                    int position = index * 5 + i;
                                    if (position < dataSize) {
                                        innerView = horizontalLayout.getChildAt(i);
                                        content = contents.get(position);
                                        if (innerView != null && content != null && !mContent.getId().equals(content.getId())) {

                                            progressBar = innerView.findViewById(R.id.progress);
                                            if (progressBar != null) {
                                                //      ** 設定集數影片進度條 **
                                                Bookmark bookmark = mBookmarkMaps.getOrDefault(content.getId(), null);
                                                int progress = 0;
                                                long totalTime = content.getTotalTime();
                                                if (bookmark != null && totalTime > 0) {
                                                    progress = Long.valueOf((bookmark.getProgressTime() * 100L) / totalTime).intValue();
                                                }
                                                progressBar.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
                                                progressBar.setProgress(progress);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    @OnClick(2131362028)
    public void showHotPoint(View view) {
        hide();
        if (mContentUrl != null && mContentUrl.getTimeShiftHotPointInfo() != null) {
            if (mPlayer != null) {
                long currentPosition;
                if (mMode == MODE_EXO) {
                    currentPosition = mPlayer.getCurrentPosition();
                } else {
                    RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
                    currentPosition = remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null
                            ? remoteMediaClient.getMediaStatus().getStreamPosition() : 0L;
                }
                final List hotPoints = mContentUrl.getTimeShiftHotPointInfo();
                mPlayer.showHotPointSettingPopup(view, mHotPointSettingLayout, hotPoints, currentPosition,
                        new HotPointSettingAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        seekTo(((HotPoint) hotPoints.get(position)).getTimeMsAsLong());
                        setUserLog(PlayerActivity.getContext(PlayerActivity.this), "clickRecordHotpoint",
                                ((HotPoint) hotPoints.get(position)).getHotPointId());
                        hideHotPointView();
                    }
                });
            }
        }
    }

    /**
     * Requests recommendations once per play, when the finished series' current episode is the
     * last displayed one or the series-done field is empty.
     */
    public void showRecommendVodIfNeeded() {
        try {
            if (!isAccessCompleteVodAPI) {
                if (mVod != null && mVod.getProduct() != null) {

                    if (mContent != null) {

                        if ((mVod.getProduct().isSeriesDone() && mVod.getProduct().getDisplaySeries().equals(((VodMetaData) mContent.getMetaDataObject()).getSeriesNumber())) || (TextUtils.isEmpty(mVod.getProduct().getSeriesDone()))) {
                            isAccessCompleteVodAPI = true;
                            getCompleteVodById(getProductId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows recommendations; a tap replaces the content with the chosen element, clears the
     * episode map and restarts through init(); close goes back.
     */
    public void showRecommendVodView(List<Element> elements, String fireBaseId) {

        try {
            //done內容
            if (mCompleteVodRecyclerView != null) {
                //2.建立線性管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                //3.建立配接器與得到資料
                CompleteVodPosterAdapter myAdapter = new CompleteVodPosterAdapter(this, elements, new CompleteVodPosterAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(Element element) {

                        //GA到此
                        try {
                            String screenName = "完劇後推薦" + "/" + PlayerActivity.getVod(PlayerActivity.this).getProduct().getName() + "|" + fireBaseId;
                            AnalyticsHelper.sendEvent(PlayerActivity.getContext(PlayerActivity.this), "Content_Click_Event",
                                    screenName, "卡片點擊",
                                    element.getTitle() + "|" + element.getProductId() + "|");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        isInitPlay = true;
                        mContent = null;
                        mElement = element;

                        if (mContentMaps != null) {
                            mContentMaps.clear();
                        }

                        init();
                    }
                });
                //4.設定RecyclerView
                mCompleteVodRecyclerView.setLayoutManager(linearLayoutManager);
                //5.設定配接器到RecyclerView
                mCompleteVodRecyclerView.setAdapter(myAdapter);

                if (mCompleteVodCloseBtn != null) {
                    mCompleteVodCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }

                if (mCompleteVodLayout != null) {
                    mCompleteVodLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows "play next" for the following episode unless its speedup status is "0"; a tap hides
     * it, blocks re-showing and switches with a kick-out bookmark.
     */
    public void showNextEpisodeIfNeeded(boolean displayNext) {

        if (displayNext && mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            final Content newContent = mContentMaps.get(mContent.getDisplayOrderValue() + 1);
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.VISIBLE);

                if (CheckIspeedupStatus0(newContent.getId())) {
                    mBtnNext.setVisibility(View.GONE);
                }

                mBtnNext.setText(String.format(getString(R.string.playback_next_pattern), newContent.getDisplayVolume()));
                mBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnNext != null) {
                            mBtnNext.setVisibility(View.GONE);
                        }

                        isShowNextBtn = false;
                        changeContent(newContent, true);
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
     * Shows the next-program button for replay programs; a tap switches to mNextProgramElement.
     */
    public void showNextProgramReturnIfNeeded(boolean displayNext) {

        if (displayNext && hasNextProgramReturn()) {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnNext.setText(R.string.program_return_btn);
                mBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnNext != null) {
                            isInitPlay = true;
                            isShowNextBtn = false;
                            changeProgramReturn();
                        }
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
     * The click handler is installed only when the button becomes visible, so time (in seconds)
     * from that first call is used; casting seeks to time × 1000 ms.
     */
    public void showSkipBtnIfNeeded(boolean displaySkipBtn, final long time, String text) {
        if (mBtnSkip != null) {
            if (displaySkipBtn) {
                if (mBtnSkip.getVisibility() != View.VISIBLE) {
                    mBtnSkip.setVisibility(View.VISIBLE);
                    mBtnSkip.setText(text);
                    mBtnSkip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBtnSkip.setVisibility(View.GONE);
                            if (2 == mMode) {
                                RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(PlayerActivity.getContext(PlayerActivity.this));

                                if (remoteMediaClient != null) {
                                    remoteMediaClient.seek(time * 1000);
                                    remoteMediaClient.play();
                                }
                            } else {
                                mPlayer.TLHWPlayerIFSeekPos(time);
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
     * Shows text for 3 s, restarting the timer for a new notice.
     */
    public void showTopNotice(String text) {
        if (mTopNoticeView == null) {
            return;
        }
        mHideControlHandler.removeCallbacks(mHideTopNoticeRunnable);
        mTopNoticeView.setText(text);
        mTopNoticeView.setVisibility(View.VISIBLE);
        mHideControlHandler.postDelayed(mHideTopNoticeRunnable, 3000);
    }

    @OnClick(R.id.btn_stream_quality)
    public void streamQualityImageView() {
        if (null != streamQualityImageView) {
            streamQualityImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Cast mode hides local-only controls and shows the mask; local mode restores them from the
     * track flags and refreshes control state.
     */
    public void updateCastMode() {
        if (mMode == MODE_CAST) {
            mSubtitleTextView.setVisibility(View.GONE);
            mPlayer.setVisibility(View.INVISIBLE);
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.GONE);
            mBtnBrightness.setVisibility(View.GONE);
            mBtnSounds.setVisibility(View.GONE);

            show();
        } else {
            mSubtitleTextView.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility((mHasMultiAudioTrack || mHasMultiText) ? View.VISIBLE : View.GONE);
            mPlayer.setVisibility(View.VISIBLE);
            mCastMaskView.setVisibility(View.GONE);
            mCastPositionTextView.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);
            mBtnBrightness.setVisibility(View.VISIBLE);
            mBtnSounds.setVisibility(View.VISIBLE);

            updateControlState();
        }
    }

    /**
     * Active Cast tracks: the chosen audio if still present, else the active one; text off stays
     * off, the chosen text if present, else Chinese; no text track sends audio only.
     */
    public void syncCastTracks() {
        List<MediaTrack> audioTracks = getCastAudioTracks();
        List<MediaTrack> textTracks = getCastTextTracks();
        long audioTrack;
        long textTrack;

        if (selectCastAudioTrackId != -1 && isTrackIdExist(audioTracks, selectCastAudioTrackId)) {
            audioTrack = selectCastAudioTrackId;
        } else {
            audioTrack = getActiveCastTracksId(audioTracks, MediaTrack.TYPE_AUDIO);
        }

        if (selectCastTextTrackId != NO_SHOW_TEXT) {
            if (selectCastTextTrackId != -1 && isTrackIdExist(textTracks, selectCastTextTrackId)) {
                textTrack = selectCastTextTrackId;
            } else {
                textTrack = findChineseTextTrackId(textTracks);
            }
        } else {
            textTrack = NO_SHOW_TEXT;
        }

        long[] trackIds = null;
        if (textTrack == -1 || textTrack == NO_SHOW_TEXT) {
            trackIds = new long[]{audioTrack};
        } else {
            trackIds = new long[]{audioTrack, textTrack};
        }

        setAsActiveTrack(trackIds);
    }


    /**
     * While casting in landscape the quality, language and speed buttons are hidden; otherwise
     * they follow the track flags.
     */
    public void updateCastMode2() {
        if(mMode== MODE_CAST){
            if(Utils.isLandscape(mContext)) {
                mBtnQuality.setVisibility(View.GONE);
                mBtnLanguage.setVisibility(View.GONE);
                mBtnSpeed.setVisibility(View.GONE);
            }else {
                mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE : View.GONE);
                mBtnSpeed.setVisibility(View.VISIBLE);
            }
        }else{
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE :  View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Trial casts the trial URL from the local position; otherwise it fetches a Cast URL, releases
     * the local license and its renewal, and casts it, resuming when replay is true.
     */
    public void updateChromeContent(boolean replay) {
        LOG.d("updateChromeContent()");

        if (isCastSessionConnected()) {
            if (mTrial) {
                mPlayer.onStop();
                updateCastMode();

                if (mContent != null) {
                    mTitleTextView.setText(mContent.getTitle());
                    mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), mContent.getTitle(), getCastDeviceFriendlyName()));
                }

                prepareChromeCast();
                gotoChromeCast(mContent);
            } else {

             getChromeCastContentURL(new OnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        mPlayer.onStop();

                        try {
                            if (PlayerActivity.getPlayingLicenseController(PlayerActivity.this) != null) {
                                PlayerActivity.getPlayingLicenseController(PlayerActivity.this).releasePlayingLicense();
                                PlayerActivity.getLicenseHandler(PlayerActivity.this).removeCallbacksAndMessages(null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        updateCastMode();

                        mTitleTextView.setText(getTitleText());
                        mCastPositionTextView.setText(getCastPositionText());

                        prepareChromeCast();

                        ContentUrl contentUrl = (ContentUrl)result;
                        gotoChromeCast(contentUrl, replay);
                    }
                });
            }
        }
    }

    public void updateChromeContent() {
        updateChromeContent(true);
    }

    /**
     * Refreshes only the title.
     */
    public void updateContent() {

        mTitleTextView.setText(getTitleText());
    }

    /**
     * Queries speedup status, builds the episode map once, sets episode, previous and next
     * buttons, rebuilds the grid and sets the hot-point button.
     */
    public void updateControlState() {
        int needcheck=0;
        String checkIds="";
        contentstatusresponse=null;

        try {
            if(mVod!=null) {
                for (Content content : mVod.getProduct().getContentInfo()) {
                    VodMetaData vodMetaData = (VodMetaData) content.getMetaDataObject();
                    // Speedup contents join into a comma list, e.g. "a,b,c", sent in one status
                    // query.
                    if (vodMetaData.isSpeedup.equals("1")) {
                        if(checkIds.equals("")) {
                            checkIds = content.getId();
                        }else{
                            checkIds = checkIds+","+ content.getId();
                        }
                        needcheck=1;
                    }

                }
            }

            if(needcheck==1) {
                String result = OttService.queryContentStatus(mContext, checkIds);
                Gson gson = new Gson();
                contentstatusresponse = gson.fromJson(result, ContentStatusResponse.class);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // The map is filled only while empty; showRecommendVodView clears it so a new product
        // rebuilds it.
        if (mContentMaps.isEmpty()) {

            if(mVod!=null) {
                if (mVod.getProduct() != null) {
                    if (mVod.getProduct().getContentInfo() != null) {
                        if (mVod.getProduct().getContentInfo().size() > 1) {
                            // Display order starts at 1; the current episode copy gets its order
                            // too.
                            int order = 1;
                            for (Content content : mVod.getProduct().getContentInfo()) {
                                content.setDisplayOrder(String.valueOf(order));
                                mContentMaps.put(order, content);
                                if (mContent.getId().equals(content.getId())) {
                                    mContent.setDisplayOrder(String.valueOf(order));
                                }
                                order++;
                            }
                        }
                    }
                }
            }

            mBtnRewind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        if(null!=mVod&&null!=mVod.getProduct()){

            // The episode button needs more than one content in the product's content count.
            int count = ValueParser.parseInt(mVod.getProduct().getContentCount());
            mBtnEpisode.setVisibility(count > 1 ?  View.VISIBLE : View.GONE);

            boolean hasPrevious = false;
            boolean hasNext = false;

            if (mContentMaps.size() > 0) {
                for (Content content : mContentMaps.values()) {
                    if ((mContent.getDisplayOrderValue() - 1) == content.getDisplayOrderValue()) {
                        hasPrevious = true;
                    }

                    if ((mContent.getDisplayOrderValue() + 1) == content.getDisplayOrderValue()) {
                        hasNext = true;
                    }
                }
            } else {
                hasPrevious = false;
                hasNext = false;

            }

            mBtnRewind.setVisibility((hasPrevious == true ? View.VISIBLE :  View.INVISIBLE));
            mBtnForward.setVisibility((hasNext == true ?  View.VISIBLE : View.INVISIBLE));


            // A next episode with speedup status "0" hides the forward button.
            if(hasNext==true){
                try {

                    if (mContent != null)
                        if (mContentMaps != null)
                            if (mContentMaps.containsKey((mContent.getDisplayOrderValue() + 1))) {
                                if (CheckIspeedupStatus0(mContentMaps.get(mContent.getDisplayOrderValue() + 1).getId())) {
                                    mBtnForward.setVisibility(View.GONE);
                                }
                            }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            updateEpisodeView();
        }

        initHotPointBtn();

    }

    /**
     * "1" hides the three control rows, shows the unlock view and clears the mask background;
     * other values restore them.
     */
    public void updateControllerLockView(String iScontrollerLock){

        if(iScontrollerLock.equals("1")){
            mControllerTopLayout.setVisibility(View.GONE);
            mControllerMiddleLayout.setVisibility(View.GONE);
            mControllerBottomLayout.setVisibility(View.GONE);
            mControllerLockOnView.setVisibility(View.VISIBLE);
            mControlView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            mControllerTopLayout.setVisibility(View.VISIBLE);
            mControllerMiddleLayout.setVisibility(View.VISIBLE);
            mControllerBottomLayout.setVisibility(View.VISIBLE);
            mControllerLockOnView.setVisibility(View.GONE);
            mControlView.setBackgroundColor(getResources().getColor(R.color.color_mask_player));
        }

    }

    /**
     * Rebuilds the grid when the product has more than one content; mVod must be non-null.
     */
    public void updateEpisodeView(){


        if (mVod.getProduct().getContentInfo() != null)
            if (mVod.getProduct().getContentInfo().size() > 1) {
                buildEpisode(mVod.getProduct().getContentInfo());
        }

    }

    /**
     * Reloads opening/ending bounds from the content URL and checks that each pair is valid.
     */
    public void  updateVodOpeningEndingInfo(){

        initVodOpeningEndingInfo();

        if(mContentUrl!=null){
            if(mContentUrl.getVodOpeningEndingInfo()!=null){
                openingStartSec = mContentUrl.getVodOpeningEndingInfo().getOpeningStartSec();
                openingEndSec = mContentUrl.getVodOpeningEndingInfo().getOpeningEndSec();
                endingStartSec = mContentUrl.getVodOpeningEndingInfo().getEndingStartSec();
                endingEndSec = mContentUrl.getVodOpeningEndingInfo().getEndingEndSec();

                isFitVodOpeningInfo = confirmVodOpeningEndingInfo(openingStartSec, openingEndSec);
                isFitVodEndingInfo = confirmVodOpeningEndingInfo(endingStartSec, endingEndSec);

            }
        }

    }

    @OnClick(R.id.btn_forward)
    public void forward() {
        forward(false);
    }

    /**
     * EPG lookup by element content key, else the intent content id.
     */
    public void getEpgByContentIdAndDate(String date) {
        if(mElement!=null&& !TextUtils.isEmpty(mElement.getContentPk())) {
            getEpgByContentIdAndDate(mElement.getContentPk(), date);
        }else if (!TextUtils.isEmpty(mContentId)) {
                getEpgByContentIdAndDate(mContentId, date);
        }

    }

    /**
     * Bookmark load without a listener.
     */
    public void getMyBookmark(String productId) {

        this.getMyBookmark(productId, null);
    }

    /**
     * Product lookup by element, else intent ids with a null content id turned into "".
     */
    public void getVodInfoById() {
        if(mElement!=null&& !TextUtils.isEmpty(mElement.getProductId())) {

            getVodInfoById(mElement.getProductId(),mElement.getContentPk(),mElement.getCategoryStyle());
        }else if (!TextUtils.isEmpty(mProductId)) {
                if (TextUtils.isEmpty(mContentId)) {
                    mContentId="";
                }

                getVodInfoById(mProductId, mContentId,mCategoryStyle);
        }
    }

    /**
     * Requests the content URL with media type "2" on tablets, "1" otherwise; ContentUrlObserver
     * handles the response.
     */
    public void getContentURL(String contentId, String categoryStyle) {


        if (Availability.isActivityAlive(this)) {

                String sessionId = AccountManager.getSessionId(mContext);
                String mediaType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                Flowable ottResponseFlowable = RxHelper.observeAvailability(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.requestFlowableWithExtra(mContext, sessionId, contentId, mediaType, API.getSupportedDrmTypes())));
                ottResponseFlowable.subscribeWith(new ContentUrlObserver(this, mContext, "getContentURL",
                        OttResponse.Code.REDIRECT_ERROR,
                        sessionId,
                        contentId, categoryStyle));

        }
    }

    /**
     * Cast URL request; ChromeCastUrlObserver passes the result to onNextListener.
     */
    public void getChromeCastContentURL(final String contentId, final String categoryStyle, final OnNextListener onNextListener) {


        if (Availability.isActivityAlive(this)) {

                String sessionId = AccountManager.getSessionId(mContext);
                final Flowable ottResponseFlowable = RxHelper.observeAvailability(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getContentUrl(mContext, sessionId, contentId, "chromecast", "4", API.getSupportedDrmTypes())));
                ottResponseFlowable.subscribeWith(new ChromeCastUrlObserver(this, mContext, "getContentURL", onNextListener, sessionId, contentId, categoryStyle));

        }
    }

    /**
     * Picks the start: hot-point time; previous session ≤ 1000 → 0; no-resume flag → previous
     * session; recommendations already fetched → 0; otherwise the resume dialog.
     */
    public void play() {
        try{
            CustomRate.addSeenVideo(this,mContent.getId());
            if(!mContent.isFree()&& getCategoryStyle().equals("1")){
                CustomRate.setSeenPaidVideo(this,"1");
            }
        }catch (Exception e){
        }

        if (mHotPointReplay) {

            if (mElement != null && mElement.getProgramInfo().size() > 0) {
                Program program = mElement.getProgramInfo().get(0);
                play(program.getTimeMsAsLong().longValue());
                return;
            }
        }

        long previousSession = mContentUrl.getPreviousSession();

        if (previousSession <= 1000) {
            play(0);
        } else if(mNoResumeAlert) {
            play(mContentUrl.getPreviousSession());
        }else {
            //show dialog
            if(isAccessCompleteVodAPI){
                play(0);
            }else {
                showResumePlaybackDialog();
            }
        }
    }

    /**
     * Casts the trial URL from the local position.
     */
    public void gotoChromeCast(Content content) {

        MediaInfo mediaInfo = ChromecastUtils.contentMediaInfoForUrl(mContext, content, getTrialUrl(false));

        long duration = 0;

        if (mPlayer != null)
            duration = mPlayer.getCurrentPosition();

        if (mediaInfo != null) {
            hasAutoSyncCastTracks = false;
            loadRemoteMedia(mediaInfo, duration, true);
        }

    }

    public static Intent buildIntent(Context context, Content content, ContentUrl contentUrl, String categoryStyle) {
        LOG.d("buildIntent() content: " + content + ", contentUrl: " + contentUrl);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        bundle.putParcelable("content_url", contentUrl);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * The Vod goes through the static bundleVodParam; only an empty Vod marker is parcelled.
     */
    public static Intent buildIntent(Context context, Content content, ContentUrl contentUrl, String categoryStyle, Vod bundleVodParam) {
        LOG.d("buildIntent() content: " + content + ", contentUrl: " + contentUrl);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        bundle.putParcelable("content_url", contentUrl);
        bundle.putString("category_style", categoryStyle);
        PlayerActivity.bundleVodParam = bundleVodParam;
        bundle.putParcelable("vod", new Vod());
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Content content) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Content content, boolean trial) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        bundle.putBoolean("trial", trial);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Element element, boolean replay) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        bundle.putBoolean("replay", replay);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Element element, boolean replay, String date) {
        LOG.d("buildIntent() element: " + element.toString());
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        bundle.putBoolean("replay", replay);
        bundle.putString("date", date);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, String productId, String categoryStyle) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + categoryStyle);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(String notificationId, Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("notification_id", notificationId);
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Package-private accessors exposing fields; anonymous callbacks here use them to reach
     * activity state.
     */
    static AdsManager getAdsManager(PlayerActivity activity) { return activity.adsManager; }
    static Content getContent(PlayerActivity activity) { return activity.mContent; }
    static ContentUrl getContentUrl(PlayerActivity activity) { return activity.mContentUrl; }
    static Activity getContext(PlayerActivity activity) { return activity.mContext; }
    static String getDate(PlayerActivity activity) { return activity.mDate; }
    static Element getElement(PlayerActivity activity) { return activity.mElement; }
    static WeakHandler getLicenseHandler(PlayerActivity activity) { return activity.mLicenseHandler; }
    static Advertisement getPauseAdvertisement(PlayerActivity activity) { return activity.mPauseAdvertisement; }
    static PlayingLicenseController getPlayingLicenseController(PlayerActivity activity) { return activity.mPlayingLicenseController; }
    static Advertisement getPrerollAdvertisement(PlayerActivity activity) { return activity.mPrerollAdvertisement; }
    static AlertDialog getSubscriptionRequiredDialog(PlayerActivity activity) { return activity.mSubscriptionRequiredDialog; }
    static ViewRatingManager getViewRatingManager(PlayerActivity activity) { return activity.viewratingmanager; }
    static Vod getVod(PlayerActivity activity) { return activity.mVod; }
    static boolean hasMultiAudioTrack(PlayerActivity activity) { return activity.mHasMultiAudioTrack; }
    static boolean hasMultiText(PlayerActivity activity) { return activity.mHasMultiText; }
    static boolean hasMultiTrack(PlayerActivity activity) { return activity.mHasMultiTrack; }
    static void setAdsManager(PlayerActivity activity, AdsManager value) { activity.adsManager = value; }
    static void setContentUrl(PlayerActivity activity, ContentUrl value) { activity.mContentUrl = value; }
    static void setHasMultiAudioTrack(PlayerActivity activity, boolean value) { activity.mHasMultiAudioTrack = value; }
    static void setHasMultiTrack(PlayerActivity activity, boolean value) { activity.mHasMultiTrack = value; }
    static void setNextProgramElement(PlayerActivity activity, Element value) { activity.mNextProgramElement = value; }
    static void setSubscriptionRequiredDialog(PlayerActivity activity, AlertDialog value) { activity.mSubscriptionRequiredDialog = value; }
}
