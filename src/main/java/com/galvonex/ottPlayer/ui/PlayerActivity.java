package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.AdDisplayID;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.GoogleMobileAdsConsentManager;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.ViewRatingManager;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.AdView;
import com.velvozo.ad.PreRollAdView;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import tv.zenmetor.smartlib.session.streaming.StreamingSession;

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

    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;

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

    @BindView(R.id.btn_close_ad)
    ImageView mBtnCloseAd;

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

    @BindView(R.id.cast_mask)
    View mCastMaskView;

    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;

    @BindView(R.id.stream_quality_image_view)
    ImageView streamQualityImageView;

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

    @BindView(R.id.pause_ad_view_container)
    LinearLayout pauseAdViewContainer;

    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;

    @BindView(R.id.ad_subscribe)
    ImageView mBtnADSubscribe;

    @BindView(R.id.ad_back)
    ImageView mBtnADBack;

    /**
     * Not bound from the layout, so it stays null until it is assigned in code.
     */
    AdManagerAdView pauseAdView;

    @BindView(R.id.prerollIMAView)
    VideoView preRollIMAView;

    @BindView(R.id.prerollIMAViewContainer)
    ViewGroup preRollIMAViewContainer;

    private PreRollAdView preRollAdView;

    private AdsLoader adsLoader;

    private AdsManager adsManager;

    private ImaSdkFactory sdkFactory;

    private VideoAdPlayerAdapter videoAdPlayerAdapter;

    private LoginDialogFragment mLoginDialog;

    private SubscribeDialogFragment mSubscribeDialog;
    private MessageDialogFragment mMessageDialog;

    private AlertDialog mSubscriptionRequiredDialog;

    private ImageView thumbnailImage;

    private TextView thumbnailText;

    /* params */
    private Activity mContext = this;

    private String mContentId;
    private String mProductId;
    private String mCategoryStyle;

    private Vod mVod;
    /**
     * Static, so the value is shared by every PlayerActivity instance and outlives the screen that
     * set it. A later launch sees whatever was left here unless the value is overwritten.
     */
    public static Vod bundleVodParam;

    private Element mElement;

    private Element mNextProgramElement;

    private Advertisement mPrerollAdvertisement;

    private Advertisement mPauseAdvertisement;

    private VodPreview mTrialVodPreviewInfo;

    private ContentUrl mContentUrl;

    private List<Advertisement> mAdvertisementList;

    private Content mContent;

    private boolean mTrial = false;

    private boolean mReplay = false;

    private boolean mHotPointReplay = false;

    private boolean mNoResumeAlert = false;

    private boolean mPause = false;

    private int mMode = 1;
    /**
     * Static like bundleVodParam, so the value carries over between player screens.
     */
    public static String ParentalPinCheckedId = "";

    private String mPlayURL;

    private boolean mHasMultiTrack = false;

    private boolean mHasMultiAudioTrack = false;

    private boolean mHasMultiText = false;

    private Map<Integer, Content> mContentMaps = new HashMap<>();
    
    private long mBookmark = 0;

    private long mPauseBookMark;

    private long mDuration = 0;

    private long mVideoDuration = 0;

    private int mControllerCounter = 0;

    /**
     * Durations here are in milliseconds. CHROMECAST_DELAY_TIME and ONE_AND_HALF_SECOND are
     * separate constants that are both 1500, so changing one does not change the other.
     */
    private static final int ONE_SECOND = 1000;
    private static final int THREE_SECOND = 3000;
    private static final int DELAY_TIME = 2000;
    private static final int CHROMECAST_DELAY_TIME = 1500;
    private static final int ONE_AND_HALF_SECOND = 1500;

    private WeakHandler mHideControlHandler = new WeakHandler();

    private WeakHandler mCastHandler = new WeakHandler();

    private int mRewindOffset = 0;

    private int mForwardOffset = 0;

    private boolean mIgnore = false;

    private boolean isADAvail = false;

    private boolean isWVL1_Ctrl_En = false;

    private boolean isHDMI_Ctrl_En = false;

    /**
     * Keys under which launch parameters are stored. The writer and the reader must use the same
     * string, so changing a value breaks data already passed under the old key.
     */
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

    TLHWPlayer mPlayer;
    /**
     * java.util.Timer runs its tasks on its own background thread. Anything those tasks do to
     * views must be handed to the main thread first.
     */
    private Timer mTimer;

    private StreamingSession mSession;

    /**
     * Boxed Boolean that starts as false. Assigning null would make any use that unboxes it throw
     * a NullPointerException. The same applies to isFitVodEndingInfo.
     */
    private Boolean isFitVodOpeningInfo = false;

    private Boolean isFitVodEndingInfo = false;

    private PlayingLicenseController mPlayingLicenseController;
    private WeakHandler mLicenseHandler = new WeakHandler();

    long checkStreamQuality = 540L;
    long checkStreamQualityTime = 10000L;
    boolean hasShowStreamQualityMsg = false;
    long showStreamQualityMsgTime = 10000L;

    private String openingStartSec;
    private String openingEndSec;
    private String endingStartSec;
    private String endingEndSec;

    private long seenInterval;

    private boolean isShowNextBtn;

    private int ori_videoframe_height;

    private static final int ONE_HUNDRED_MINI_SECOND = 100;
    private final int[] seekBarLocationInWindow;
    private final int[] rootLocationInWindow;
    private String thumbnailURL;
    private int thumbnailMs;
    private volatile boolean mIsSeeking;
    private final ThreadPoolExecutor mThumbnailExecutor;
    /**
     * Thumbnail loading crosses threads. The latest requested URL is held atomically so a stale
     * request can be told apart from the newest one, and mIsSeeking is volatile so another thread
     * sees writes made on the main thread.
     */
    private final AtomicReference<String> mLatestThumbnailURL;
    private final Handler mMainHandler;
    private Runnable mPendingThumbnailTask;
    private long mLastThumbnailLoadTime;
    /**
     * Minimum gap in milliseconds between thumbnail loads. At 50 ms this allows at most 20 loads
     * per second.
     */
    private static final long THUMBNAIL_THROTTLE_MS = 50;
    private static final int TWENTY_SECOND = 20000;
    private static final int TEN_SECOND = 10000;
    /**
     * Static, so the count is shared across instances and is not reset when an activity is
     * recreated.
     */
    public static int timercount = 0;

    public Date renewDelayTime;

    private boolean isAccessCompleteVodAPI;

    boolean misInPictureInPictureMode;

    /**
     * Request code for a result. It must differ from every other request code this activity uses,
     * so each result is routed to the right handler.
     */
    private static final int REQUEST_WRITE_SETTINGS = 311;
    boolean mHasPiPModeEnable;
    private int oldHeight;
    private int oldWidth;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private AdDisplayID adDisplayID;
    private boolean isPlaying;
    private boolean isPlayerEnd;
    private boolean isMessageDialogSelect;

    private Map<String, Bookmark> mBookmarkMaps;
    private boolean hasAutoSyncCastTracks;
    private boolean isMidRollShow = false;
    private Timer mMidRollTimer;
    /**
     * 10 * 1000 * 60 = 600000 ms, which is ten minutes.
     */
    private int showMidRollTime = 10 * 1000 * 60;
    private VolumeManager mVolumeManager;
    private boolean isInitPlay = true;
    /**
     * Starts as false. Because it is atomic, a compareAndSet lets exactly one caller through even
     * when several threads race.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private String mDate = "";
    private ViewRatingManager viewratingmanager;
    ContentStatusResponse contentstatusresponse = null;

    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener;
    int refreshSessionCount;
    Runnable mrenewDelayUpdater;
    long selectCastTextTrackId;
    long selectCastAudioTrackId;
    long NO_SHOW_TEXT;

    private RemoteMediaClient.Callback mCastCallback;

    /**
     * Kept as one final instance so a pending post can be cancelled by passing this same object. A
     * newly created Runnable would not match it.
     */
    private final Runnable mHideControl2Runnable = new Runnable() {
        @Override
        public void run() {
            // Every view is null-checked, so a delayed run does not throw when a binding is
            // missing.
            if (mControl2View != null) {
                // The container is set to GONE and leaves the layout. The two bars only become
                // INVISIBLE and keep their space.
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
                // Both texts are cleared so an old offset is not shown when the rewind or forward
                // view appears again.
                mRewindTextView.setText("");
            }
            if (mForwardTextView != null) {
                mForwardTextView.setText("");
            }
            // reset the accumulated seek offsets
            setRewindOffset(PlayerActivity.this, 0);
            setForwardOffset(PlayerActivity.this, 0);
        }
    };

    private final Runnable mHideMultiSettingViewRunnable;

    private final Runnable mHideTopNoticeRunnable;

    private final Runnable mHideEpisodeContainerViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideEpisodeView();
        }
    };

    private int TIMER_COUNT4_300MINISEC = 0;
    /**
     * This field has no initializer, and neither do the other final counters, arrays, executor,
     * handler and runnables here. Every constructor must assign them all before it returns, or the
     * class will not compile.
     */
    private final int TIMER_300MINI_COUNT;
    private int TIMER_COUNT4_3SEC;
    private final int TIMER_3SEC_COUNT;
    private int TIMER_COUNT4_500MINI;
    private final int TIMER_500MIMI_COUNT;

    private boolean mFromResume = false;

}
