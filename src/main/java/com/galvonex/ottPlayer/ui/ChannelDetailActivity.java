/*
 * Plays a live channel and shows the parts that belong to it. onCreate takes the channel from the
 * extras, builds the player and lists, then runs loadChannel and getChannelList. loadChannel
 * fetches the content URL; the answer sets up licence renewal and then either runs an IMA
 * pre-roll, which ends in resumeContent, or calls play directly. Failures are sent to
 * onContentUrlError. switchChannel calls stopChannel before it loads a new channel. mContentPk,
 * mProductId and mDate name the current channel, and late answers are checked against them. The
 * chat room's polling runs on two main-thread handlers that updateChatRoomInfo, onPause and
 * onResume start and stop.
 */
package com.galvonex.ottPlayer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.util.Util;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.ChatMessage;
import com.galvonex.ottPlayer.model.ChatRoomMessage;
import com.galvonex.ottPlayer.model.ChatRoomSchedule;
import com.galvonex.ottPlayer.model.ChatUserStatus;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.usageRule;
import com.galvonex.ottPlayer.model.watermark;
import com.galvonex.ottPlayer.model.watermark_channel;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.norvato.TLHWPlayer;
import com.teltetix.likeview.like.HeartLayout;
import com.velvozo.ad.AdView;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

import org.joda.time.DateTime;

/**
 * Live channel screen. It plays the channel through TLHWPlayer as PlayerActivity plays a VOD
 * (content URL, DRM licence, playing licence, IMA pre-roll), and shows the channel's programme list
 * by date, the channel list, the favourite toggle and the chat-room parts of its layout. The views
 * and click handlers are bound by ChannelDetailActivity_ViewBinding. The chat room (schedule,
 * messages, the member's presence) is the chat server's, polled through OttService.
 */
public class ChannelDetailActivity extends FullscreenBaseActivity implements FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    /**
     * NONE: the channel has no open chat room, so polling and chat buttons are off.
     */
    public enum SocialMode {
        NONE,
        /**
         * Set only by updateChatRoomInfo, and only when a stored room's time window includes the
         * present moment.
         */
        CHAT_ROOM
    }

    /* views (bound by ChannelDetailActivity_ViewBinding) */
    Toolbar mToolbar;
    TextView mTitleTextView;
    TextView mTitleTextViewFullscreen;
    View mRootView;
    View mControlView;
    View mCastMaskView;
    TextView mCastPositionTextView;
    View mBtnPlayback;
    View mBtnPause;
    ImageView mBtnBrightness;
    ImageView mBtnSounds;
    TextView mMbpsTextView;
    RelativeLayout mBtnFullscreen;
    TextView mTextFullscreen;
    ImageView mImageFullscreen;
    RelativeLayout mBtnQuality;
    TextView mTextQuality;
    RelativeLayout mBtnDanmaku;
    TextView mTextDanmaku;
    ImageView mBtnMod;
    TextView mBtnProgramList;
    TextView mBtnChannel;
    TextView mBtnHalfChatRoom;
    LinearLayout mDateTabs;
    HorizontalScrollView mDateTabContainer;
    LinearLayout mChannelTabs;
    View mChannelTabContainer;
    LinearLayout mScrollViewContainer;
    View mEmptyContainer;
    View mProgressView;
    View mRetryContainer;
    View mBtnRetry;
    View mControl2View;
    View mVolumeView;
    View mBrightnessView;
    ProgressBar mVolumeBar;
    ProgressBar mBrightnessBar;
    HeartLayout mHeartLayoutHalf;
    HeartLayout mHeartLayoutFull;
    RelativeLayout mBtnChat;
    TextView mTextChat;
    LinearLayout mHalfChatMsgContainer;
    RecyclerView mFullChatMsgContainer;
    ImageView mBtnFullChatGift;
    FrameLayout videoViewFrame;
    FrameLayout ADViewFrame;
    /**
     * The surface that TLHWPlayer draws into; buildViews passes it to the player together with
     * mControlView.
     */
    VideoView videoView;
    ImageView mBtnMyFavorite;
    RelativeLayout mBtnFSChannel;
    TextView mTextFSChannel;
    View mProgressChangeCH;
    AdView adView;
    ImageView mBtnCloseAd;
    RelativeLayout mBtnLanguage;
    TextView mTextLanguage;
    ImageView streamQualityImageView;
    View mIntroImage;
    TextView tv_watermark;
    LinearLayout mControllerTopLayout;
    RelativeLayout mControllerMiddleLayout;
    LinearLayout mControllerBottomLayout;
    RelativeLayout mBtnControllerLockOff;
    TextView mTextControllerLockOff;
    RelativeLayout mBtnControllerLockOn;
    RelativeLayout mControllerLockOnView;
    LinearLayout mFullChatAncCloseLayout;
    LinearLayout mFullChatAncOpenLayout;
    TextView mFullChatAncCloseContentText;
    TextView mFullChatAncOpenContentText;
    TextView mPlayTimeTextView;
    TextView mTotalTimeTextView;
    TimeSeekBar mTimeSeekBar;
    LinearLayout mSeekbarLayout;
    RelativeLayout mMultiSettingLayoutHalf;
    RelativeLayout mMultiSettingLayoutFull;
    CoordinatorLayout mHalfChatNicknameSettingLayout;
    CoordinatorLayout mFullChatNicknameSettingLayout;
    ImageView mBtnADSubscribe;
    ImageView mBtnADBack;
    VideoView preRollIMAView;
    ViewGroup preRollIMAViewContainer;
    LinearLayout pauseAdViewContainer;
    ImageView pauseAdCloseBtn;
    TextView mTopNoticeView;
    RelativeLayout mFullChatReportUserLayout;
    /**
     * clickDanmaku casts this to View, so the bound object must also be a View.
     */
    IDanmakuView mDanmakuView;

    /**
     * Keys of the nested "bundle" extra that buildIntent writes and onCreate reads.
     */
    private static final String BUNDLE = "bundle";
    private static final String ELEMENT = "element";
    private static final String PRODUCT = "product";
    private static final String CONTENT_PK = "content_pk";
    private static final String FILTER_INFO = "filter_info";
    /**
     * Filled only by the contentPk-and-notificationId form of buildIntent; the other forms store
     * null.
     */
    private static final String NOTIFICATION_ID = "notification_id";

    /**
     * Days before today offered as programme-list tabs (replay window); tomorrow is offered too.
     */
    private static final int PAST_DAYS = 7;

    /* params */
    private Element mElement;
    /**
     * Set only from the extras. castToMod builds the cast media from it first when it is present.
     */
    private Product mProduct;
    /**
     * Never null: it starts as "" and setChannel turns null into "", so the equals calls made on
     * it cannot throw.
     */
    private String mContentPk = "";
    /**
     * Empty for a channel opened by content key until getChannelList finds it in the EPG. While it
     * is empty, the favourite and support-device actions do nothing.
     */
    private String mProductId = "";
    private String mTitle = "";
    /**
     * Menu id of the page the channel was opened from (ElementHandler); kept with the extras.
     */
    private String mFilterInfo;
    /**
     * Holds the yyyy-MM-dd date last asked for. getProgramList drops answers for any other date,
     * and retry reloads this date.
     */
    private String mDate;
    /**
     * Channels in EPG order, used by the channel tabs and by swipe navigation. It stays empty
     * until getChannelList answers, and swipes do nothing while it is empty.
     */
    private final List<Element> mChannels = new ArrayList<>();

    /**
     * Created once in buildViews and kept across channel switches. stopChannel only stops it;
     * onDestroy destroys it.
     */
    TLHWPlayer mPlayer;
    /**
     * Null from stopChannel until the next content-URL answer arrives. play returns at once while
     * it is null.
     */
    private ContentUrl mContentUrl;
    private String mPlayURL;
    /**
     * Set by the player's track callback; they decide whether the quality and language buttons
     * show and what their popups offer.
     */
    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private boolean mHasMultiText = false;
    /**
     * Both flags are set by CheckTQControl from the usage rule and passed to startPlay.
     */
    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;
    /**
     * True from onPause until the end of the next onResume, which restarts the stream only when
     * this flag is set.
     */
    private boolean mPause = false;
    /**
     * Last known favourite state. toggleMyFavorite reads it to choose between removing and adding
     * the favourite.
     */
    private boolean mIsFavorite = false;
    /**
     * Only the first successful session refresh (since the retry button) runs its follow-up, so a
     * failing retry cannot loop.
     */
    private int mRefreshSessionCount = 0;
    private VolumeManager mVolumeManager;
    /**
     * Created for the first content URL and then reused for later channels. It holds the licence
     * string that the renewal and release paths check.
     */
    private PlayingLicenseController mPlayingLicenseController;
    /**
     * Holds at most one pending renewal, because scheduleLicenseRenewal clears the handler before
     * it posts.
     */
    private final WeakHandler mLicenseHandler = new WeakHandler();
    /**
     * Runs the watermark show/hide loop; stopChannel ends the loop by clearing this handler.
     */
    private final WeakHandler mWatermarkHandler = new WeakHandler();
    /**
     * The dialogs are kept so that a second request can dismiss the one still showing before it
     * opens a new one.
     */
    private LoginDialogFragment mLoginDialog;
    private SubscribeDialogFragment mSubscribeDialog;
    private SupportDeviceDialogFragment mSupportDeviceDialog;
    private ChatBottomSheetFragment mChatDialog;

    /* ads */
    private AdsLoader adsLoader;
    /**
     * Non-null while a pre-roll is loaded. onPause and onResume pause and resume it, and onResume
     * does not restart the stream while it is set.
     */
    private AdsManager adsManager;
    /**
     * Reset for each content URL. When several entries have the position "preroll", the last one
     * wins.
     */
    private Advertisement mPrerollAdvertisement;
    private String mClickThruUrl;

    /* chat */
    private SocialMode mSocialMode = SocialMode.NONE;
    /**
     * Null when no room is open; updateChatRoomInfo sets it together with mSocialMode, and the
     * chat actions check mSocialMode before they read it.
     */
    private ChatRoomSchedule mCurrentChatRoom;
    /**
     * Both chat adapters wrap this one list, so a notify on each adapter shows the same messages
     * in half and full screen.
     */
    private final List<ChatMessage> mChatMessages = new ArrayList<>();
    /**
     * Number of the newest room message shown; the next poll asks for those after it.
     */
    private int mChatMessageNo = 0;
    private ItemAdapter mHalfChatAdapter;
    private RecyclerView mHalfChatList;
    private ItemAdapter mFullChatAdapter;
    /**
     * Both handlers run on the main looper, so the polling steps can touch views. Removing all
     * their callbacks stops polling.
     */
    private final Handler mChatMessageHandler = new Handler(Looper.getMainLooper());
    private final Handler mChatUserStatusHandler = new Handler(Looper.getMainLooper());
    /**
     * Created anew for each opened room and posted again by onResume.
     */
    private Runnable mChatMessageRunnable;
    private Runnable mChatUserStatusRunnable;
    /**
     * Polling periods in ms; the server's defaults (ChatRoomMessage.Response: 60 s).
     */
    long mChatMSGPeriod = 60 * 1000;
    long mChatUserStatusPeriod = 60 * 1000;
    /**
     * Schedule requests still allowed after a login (ChannelDetailActivity$61 counts it down).
     */
    int retryTimer = 3;

    /**
     * Renews the licence while one is held. Success schedules the next run after the renew delay
     * and failure after the retry interval, so the loop keeps going until mLicenseHandler is
     * cleared.
     */
    private final Runnable mRenewPlayingLicense = new Runnable() {
        @Override
        public void run() {
            // An empty licence string stops the loop here, without a request.
            if (mPlayingLicenseController != null && !mPlayingLicenseController.mPlayingLicense.equals("")) {
                mPlayingLicenseController.renewPlayingLicense(new PlayingLicenseController.PlayingLicenseListener() {
                    @Override
                    public void onSuccess(OttResponse response) {
                        scheduleLicenseRenewal(mPlayingLicenseController.mPlayingLicenseInfo.getRenewDelay());
                    }

                    @Override
                    public void onError(OttResponse response) {
                        scheduleLicenseRenewal(mPlayingLicenseController.mPlayingLicenseInfo.getRenewRetryInterval());
                    }
                });
            }
        }
    };

    /**
     * Every form goes through intentFor and passes null for the parameters it does not have.
     */
    public static Intent buildIntent(Context context, Element element) {
        return intentFor(context, ChannelDetailActivity.class, element, null, null, null, null);
    }

    public static Intent buildIntent(Context context, Element element, String filterInfo) {
        return intentFor(context, ChannelDetailActivity.class, element, null, null, filterInfo, null);
    }

    public static Intent buildIntent(Context context, Product product) {
        return intentFor(context, ChannelDetailActivity.class, null, product, null, null, null);
    }

    public static Intent buildIntent(Context context, Product product, String filterInfo) {
        return intentFor(context, ChannelDetailActivity.class, null, product, null, filterInfo, null);
    }

    public static Intent buildIntent(Context context, String contentPk) {
        return intentFor(context, ChannelDetailActivity.class, null, null, contentPk, null, null);
    }

    /**
     * Same as the contentPk form; a non-empty notificationId is reported as clicked on start.
     */
    public static Intent buildIntent(Context context, String contentPk, String notificationId) {
        return intentFor(context, ChannelDetailActivity.class, null, null, contentPk, null, notificationId);
    }

    /**
     * The channel is named by an element, a product or a content key (the first one given wins).
     */
    protected static Intent intentFor(Context context, Class<? extends ChannelDetailActivity> cls, Element element,
                                      Product product, String contentPk, String filterInfo, String notificationId) {
        LOG.d("buildIntent() element: " + element + ", product: " + product + ", contentPk: " + contentPk);
        Intent intent = new Intent(context, cls);

        // The values go into one nested bundle, so onCreate reads them all with a single
        // getBundleExtra call; parameters that were not given are stored as null.
        Bundle bundle = new Bundle();
        bundle.putParcelable(ELEMENT, element);
        bundle.putParcelable(PRODUCT, product);
        bundle.putString(CONTENT_PK, contentPk);
        bundle.putString(FILTER_INFO, filterInfo);
        bundle.putString(NOTIFICATION_ID, notificationId);
        intent.putExtra(BUNDLE, bundle);

        return intent;
    }

    /**
     * Static accessors give code outside this class that holds an instance access to private state
     * without widening the fields.
     */
    static AdsManager getAdsManager(ChannelDetailActivity activity) { return activity.adsManager; }
    static void setAdsManager(ChannelDetailActivity activity, AdsManager value) { activity.adsManager = value; }
    static Context getHostActivity(ChannelDetailActivity activity) { return activity.mContext; }
    static SocialMode getSocialMode(ChannelDetailActivity activity) { return activity.mSocialMode; }
    static ChatRoomSchedule getCurrentChatRoom(ChannelDetailActivity activity) { return activity.mCurrentChatRoom; }
    static Handler getChatMessageHandler(ChannelDetailActivity activity) { return activity.mChatMessageHandler; }
    static Handler getChatUserStatusHandler(ChannelDetailActivity activity) { return activity.mChatUserStatusHandler; }

    /**
     * Runs a chat step only while the screen is alive and a chat room is current.
     */
    static void runChatAction(ChannelDetailActivity activity, Runnable action) {
        // Checked at run time, so a step queued before the screen closed or the room ended does
        // nothing.
        if (Availability.isActivityAlive(activity) && activity.mCurrentChatRoom != null) {
            action.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        // The views must be bound before applyCutoutPadding and buildViews, which use them.
        ButterKnife.bind(this);
        App.applyCutoutPadding(mRootView);

        // Without the bundle no channel is named: mContentPk stays "" and getContentURL returns at
        // once.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        if (bundle != null) {
            // The class loader lets the Element and Product parcelables be rebuilt from the app's
            // classes.
            bundle.setClassLoader(Element.class.getClassLoader());
            mElement = bundle.getParcelable(ELEMENT);
            mProduct = bundle.getParcelable(PRODUCT);
            mFilterInfo = bundle.getString(FILTER_INFO);
            final String notificationId = bundle.getString(NOTIFICATION_ID);
            // Reported off the main thread: both calls wait for the server.
            if (!TextUtils.isEmpty(notificationId)) {
                new Thread(() -> {
                    OttService.reportNotificationClick(mContext, notificationId);
                    // The session refresh runs after the click report, in that order, on the same
                    // background thread.
                    OttService.refreshDeviceSessionSync(mContext);
                }).start();
            }
            if (mElement != null) {
                setChannel(mElement.getContentPk(), mElement.getProductId(), mElement.getTitle());
            } else if (mProduct != null) {
                setChannel(mProduct.getContentPk(), mProduct.getProductId(), mProduct.getName());
            } else {
                setChannel(bundle.getString(CONTENT_PK), "", "");
            }
        }
        LOG.d("ChannelDetailActivity contentPk: " + mContentPk + ", productId: " + mProductId + ", filterInfo: " + mFilterInfo);

        // buildViews creates mPlayer and the chat adapters that the play and message paths of
        // loadChannel use, so it must come first.
        buildViews();
        updateLayout();
        loadChannel();
        // The channel list is fetched once per activity; switchChannel reuses it.
        getChannelList();
    }

    private void setChannel(String contentPk, String productId, String title) {
        mContentPk = contentPk != null ? contentPk : "";
        mProductId = productId != null ? productId : "";
        mTitle = title != null ? title : "";
    }

    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mVolumeManager = new VolumeManager(mContext, true);
        // Volume gestures arrive here. The bar shows the value the manager applied, and the
        // overlay hides 3 s after the last change.
        setVolumeChangeListener((up, percentValue) -> {
            mVolumeBar.setProgress(mVolumeManager.setVolume(percentValue));
            delayedHideControl2View(3000);
        });
        setBrightnessChangeListener((uncontrollable, value) -> {
            mBrightnessBar.setProgress(BrightnessManager.setWindowBrightness(mContext, value));
            delayedHideControl2View(3000);
        });
        // The system brightness is saved before gestures start changing the window brightness.
        BrightnessManager.saveSystemBrightness(mContext);
        mBrightnessBar.setProgress(BrightnessManager.getBrightnessPercent(mContext));
        mVolumeBar.setProgress(mVolumeManager.getVolumePercent());

        // One player serves the whole activity, drawing into videoView with its controls inside
        // mControlView.
        mPlayer = new TLHWPlayer(this, (RelativeLayout) mControlView, videoView);
        setOnTimeoutListener(this);
        mPlayer.setOnPreparedCompleteListener(new TLHWPlayer.OnPreparedCompleteListener() {
            @Override
            public void onComplete(long duration) {
                // Once prepared, the pause button replaces the play button and the channel-change
                // spinner hides.
                mBtnPlayback.setVisibility(View.GONE);
                mBtnPause.setVisibility(View.VISIBLE);
                mProgressChangeCH.setVisibility(View.GONE);
                delayedForceHide();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onEnd() {
                // When the stream ends the play button comes back, so the member can start it
                // again.
                mBtnPlayback.setVisibility(View.VISIBLE);
                mBtnPause.setVisibility(View.GONE);
            }
        });
        // The player ticks every 250 ms once ready and needs this listener; live has no position to show.
        mPlayer.setOnSeekBarPositionListener((position, mbps) ->
                mMbpsTextView.setText(String.format(mContext.getString(R.string.mbps_pattern), String.format("%.2f", mbps))));
        // Called once the stream's tracks are known. Each flag decides whether its button appears.
        mPlayer.setOnTrackPrepareListener((hasMultiTrack, hasMultiAudioTrack, hasMultiText) -> {
            mHasMultiTrack = hasMultiTrack;
            mHasMultiAudioTrack = hasMultiAudioTrack;
            mHasMultiText = hasMultiText;
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE : View.GONE);
        });
        mPlayer.setOnErrorListener(new TLHWPlayer.OnErrorListener() {
            @Override
            public void onError(int resId, String desc, String toast) {
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onError(int what, int extra1, int extra2, int extra3, String exceptionCode) {
                LOG.e("ChannelDetailActivity player error " + what + ": " + exceptionCode);
                // A source error (1) ends the live stream; the retry button restarts it.
                if (what == 1) {
                    mRetryContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        mHalfChatAdapter = new ItemAdapter(ItemAdapter.Type.CHAT_ROOM, mChatMessages);
        mHalfChatList = new RecyclerView(mContext);
        mHalfChatList.setLayoutManager(new LinearLayoutManager(mContext));
        mHalfChatList.setAdapter(mHalfChatAdapter);
        // The half-screen list is built in code and given weight 1 with height 0, so it takes the
        // remaining height of its container.
        mHalfChatMsgContainer.addView(mHalfChatList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mFullChatAdapter = new ItemAdapter(ItemAdapter.Type.CHAT_ROOM2, mChatMessages);
        mFullChatMsgContainer.setLayoutManager(new LinearLayoutManager(mContext));
        mFullChatMsgContainer.setAdapter(mFullChatAdapter);

        // Registers this activity so that the base class's events reach onEvent.
        SetupFSBaseActivityListener(this);
        // Touches go to the base class's gesture detector when there is one; returning false lets
        // other handlers still see the event.
        mRootView.setOnTouchListener((v, event) -> mGestureDetector != null && mGestureDetector.onTouchEvent(event));
        // The cast button shows only with a connected cast session; onSessionStarted and
        // onSessionEnded keep it in step.
        mBtnMod.setVisibility(isCastSessionConnected() ? View.VISIBLE : View.GONE);
        // The half screen opens on the programme list.
        showProgramList();
    }

    /**
     * Portrait: video on top, the lists below. Landscape: the video fills the screen and only the
     * full-screen overlays (channel button, chat list, announcements) remain.
     */
    public void updateLayout() {
        boolean landscape = Utils.isLandscape(mContext);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoViewFrame.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // In portrait the video keeps 16:9 from the screen width: 1080 px wide gives 1080 * 9 / 16
        // = 607 px high with integer division. In landscape, height 0 with weight 1 lets the video
        // take all the space.
        lp.height = landscape ? 0 : Utils.getScreenSize(mContext).x * 9 / 16;
        lp.weight = landscape ? 1f : 0f;
        videoViewFrame.setLayoutParams(lp);
        findViewById(R.id.content_container).setVisibility(landscape ? View.GONE : View.VISIBLE);
        mTitleTextView.setVisibility(landscape ? View.GONE : View.VISIBLE);
        mTitleTextViewFullscreen.setVisibility(landscape ? View.VISIBLE : View.GONE);
        mBtnFSChannel.setVisibility(landscape ? View.VISIBLE : View.GONE);
        updateChatViews();
        mTextFullscreen.setText(landscape ? "縮小" : "全螢幕");
        mImageFullscreen.setImageResource(landscape ? R.mipmap.button_fullscreen_exit : R.mipmap.button_fullscreen);
        if (landscape) {
            setupContentView(videoViewFrame, mControlView, mControl2View, mVolumeView, mBrightnessView);
            setupMultiSettingView(mMultiSettingLayoutFull);
        } else {
            setupContentView(videoViewFrame, mControlView);
            setupMultiSettingView(mMultiSettingLayoutHalf);
        }
    }

    /**
     * The full-screen chat layer (messages, gift button, announcement) shows only in landscape
     * while a chat room is open; the chat buttons whenever one is open.
     */
    private void updateChatViews() {
        boolean chat = mSocialMode != SocialMode.NONE;
        boolean full = chat && Utils.isLandscape(mContext);
        mBtnHalfChatRoom.setVisibility(chat ? View.VISIBLE : View.GONE);
        mBtnChat.setVisibility(chat ? View.VISIBLE : View.GONE);
        mBtnDanmaku.setVisibility(chat ? View.VISIBLE : View.GONE);
        mBtnFullChatGift.setVisibility(full ? View.VISIBLE : View.GONE);
        mFullChatMsgContainer.setVisibility(full ? View.VISIBLE : View.GONE);
        mFullChatAncCloseLayout.setVisibility(full ? View.VISIBLE : View.GONE);
        // The expanded announcement always starts collapsed; clickBtnAncOpen expands it.
        mFullChatAncOpenLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a rotation arrives here instead of recreating the activity, the layout is
        // recomputed in place.
        updateLayout();
    }

    /**
     * Starts everything that belongs to the current channel: stream, programme list, favourite
     * state, watermark and chat room.
     */
    public void loadChannel() {
        mTitleTextView.setText(mTitle);
        mTitleTextViewFullscreen.setText(mTitle);
        mTextFSChannel.setText(mTitle);
        // buildDateTabs also loads today's programmes.
        buildDateTabs();
        getContentURL();
        getMyFavorite();
        updateWatermark();
        // The chat room is looked up again for each channel, because rooms belong to a content
        // key.
        getChatRoomScheduleList(mContentPk);
    }

    /**
     * Stops the current channel and opens another one in place.
     */
    public void switchChannel(Element element) {
        // A null pick, a pick without a key, or the current channel is ignored, so tapping the
        // current tab does not restart it.
        if (element == null || TextUtils.isEmpty(element.getContentPk()) || element.getContentPk().equals(mContentPk)) {
            return;
        }
        AnalyticsHelper.sendEvent(mContext, "EVENT_PLAYCHANNEL", element.getCategory() + "|" + element.getSubCategory(), "播放頻道", element.getTitle());
        // stopChannel runs before the fields change, because its cleanup is aimed at the old
        // channel's licence, ads and chat polling.
        stopChannel();
        mElement = element;
        setChannel(element.getContentPk(), element.getProductId(), element.getTitle());
        // Tabs are rebuilt so that the new channel shows as selected.
        updateChannelTabs();
        loadChannel();
    }

    private void stopChannel() {
        if (mPlayer != null) {
            mPlayer.onStop();
        }
        // The old channel's licence is released before the new one is asked for.
        releasePlayingLicense();
        releaseAds();
        stopChatPolling();
        // Clearing the handler ends the watermark loop, which would otherwise post itself again
        // without end.
        mWatermarkHandler.removeCallbacksAndMessages(null);
        tv_watermark.setVisibility(View.GONE);
        // Clearing mContentUrl keeps play, for example from onResume, from restarting the old
        // stream before the new URL arrives.
        mContentUrl = null;
    }

    /* ---------- stream ---------- */

    public void getContentURL() {
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(mContentPk)) {
            return;
        }
        mRetryContainer.setVisibility(View.GONE);
        // The session id is captured now, so the error path knows whether the request was made
        // logged in.
        final String sessionId = AccountManager.getSessionId(mContext);
        // Media type "2" is sent for tablets and "1" otherwise, as PlayerActivity does.
        String mediaType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
        // mProgressChangeCH is the spinner shown while the channel loads; the prepared callback
        // also hides it.
        RxHelper.showViewOnSubscribe(mProgressChangeCH)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.requestFlowableWithExtra(mContext, sessionId, mContentPk, mediaType, API.getSupportedDrmTypes())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressChangeCH, "getContentURL", OttResponse.Code.REDIRECT_ERROR, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onContentUrlError(e, sessionId);
                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        mContentUrl = contentUrl;
                        // Must run after mContentUrl is set, because it reads the usage rule from
                        // it.
                        CheckTQControl();
                        // A failed licence setup is only logged, and playback still goes ahead.
                        try {
                            setupPlayingLicenseController(contentUrl.getPlayingLicense(), contentUrl.getPlayingLicenseInfo());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mPrerollAdvertisement = null;
                        if (contentUrl.getAdGroupInfo() != null) {
                            for (Advertisement advertisement : contentUrl.getAdGroupInfo()) {
                                if ("preroll".equals(advertisement.getPosition())) {
                                    mPrerollAdvertisement = advertisement;
                                }
                            }
                        }
                        // A pre-roll runs first unless the stream goes to a cast device.
                        if (mPrerollAdvertisement != null && !isCastSessionConnected()) {
                            initIMAPrerollAdView(mPrerollAdvertisement.getContent());
                        } else {
                            play();
                        }
                    }
                });
    }

    /**
     * Session errors refresh the session (or ask for a login) and retry; a missing subscription
     * offers the subscribe dialog; anything else shows the retry button.
     */
    private void onContentUrlError(Throwable e, String sessionId) {
        // Only a ResponseException carries a server code. Any other failure gives "" and ends at
        // the retry button.
        String code = e instanceof ResponseException ? ((ResponseException) e).getResponseBody() : "";
        // After a login both the stream and the chat schedule are fetched again, because both
        // depend on the session.
        if (OttResponse.Code.SESSION_ERROR.contains(code)) {
            if (TextUtils.isEmpty(sessionId)) {
                showLoginDialog(data -> {
                    if (data != null) { getContentURL(); getChatRoomScheduleList(mContentPk); }
                });
            } else {
                // A logged-in member whose session has expired gets a refresh and then one new
                // attempt.
                refreshDeviceSession(this::getContentURL);
            }
        } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(code)) {
            if (TextUtils.isEmpty(sessionId)) {
                showLoginDialog(data -> {
                    if (data != null) { getContentURL(); getChatRoomScheduleList(mContentPk); }
                });
            } else {
                // The answer's message is its bare code (OttService.parse): the prompt says it in
                // words, as the VOD player's (ContentUrlObserver) does.
                new AlertDialog.Builder(mContext).setTitle("需訂閱收看").setMessage("立即訂閱，可觀看完整影片。").setCancelable(false)
                        .setPositiveButton("去訂閱", (dialog, which) -> showSubscribeDialog())
                        .setNegativeButton("關閉", null).show();
            }
        } else {
            // Unknown codes and network failures show the retry button.
            mRetryContainer.setVisibility(View.VISIBLE);
        }
    }

    public void CheckTQControl() {
        // The flags are reset first, so a channel without usage rules does not keep the previous
        // channel's flags. A rule text containing "v4" and "v5" turns both on; the test is a plain
        // substring search.
        isWVL1_Ctrl_En = isHDMI_Ctrl_En = false;
        usageRule rule = mContentUrl != null ? mContentUrl.getusageRule() : null;
        if (rule != null && rule.get_usageRule() != null) {
            isWVL1_Ctrl_En = rule.get_usageRule().contains("v4");
            isHDMI_Ctrl_En = rule.get_usageRule().contains("v5");
        }
    }

    /**
     * Starts the live stream from mContentUrl: the DRM licence URL for "wv"/"chtmrwv", the "hd"
     * variant on devices without UHD support, then startPlay at the live edge.
     */
    public void play() {
        // Nothing plays before a content URL has arrived or before buildViews has run.
        if (mContentUrl == null || mPlayer == null) {
            return;
        }
        // With a cast session the phone plays nothing itself; castToMod sends the stream to the
        // receiver.
        if (isCastSessionConnected()) {
            castToMod();
            return;
        }
        try {
            // Any earlier stream is stopped, so the new URL starts in a cleared player.
            mPlayer.onStop();
            if ("wv".equals(mContentUrl.getEncryptType()) || "chtmrwv".equals(mContentUrl.getEncryptType())) {
                mPlayer.setDRMLicenseURL(API.getDrmLicenseUrl(mContext, mContentUrl));
            }
            mPlayURL = mContentUrl.getUrl();
            // Devices without UHD support use the "hd" variant when the content lists one;
            // otherwise the main URL stays.
            if (!Utils.isUhdSupported() && !TextUtils.isEmpty(mContentUrl.searchQualityURL("hd"))) {
                mPlayURL = mContentUrl.searchQualityURL("hd");
            }
            mPlayer.setVisibility(View.VISIBLE);
            // The content type comes from the last path segment; for example, a name ending in
            // .m3u8 is taken as HLS.
            mPlayer.setVideoUrl(mPlayURL, Util.inferContentType(Uri.parse(mPlayURL).getLastPathSegment()));
            mPlayer.setContentInfo(mTitle, mContentPk, false);
            // The low-latency HLS profile is 1 when the app setting is on, and 0 otherwise.
            mPlayer.TLHWPlayerIFSetLLHLSProfile(API.isLlhlsMode(this) ? 1 : 0);
            // The two usage-rule flags from CheckTQControl go along with start position 0.
            mPlayer.startPlay(0, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while setting up the player shows the retry button instead of stopping the
            // screen.
            mRetryContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setupPlayingLicenseController(String url, PlayingLicenseInfo playingLicenseInfo) {
        // The listener is attached only once, because the controller outlives channel switches;
        // later calls only hand it the new licence.
        if (mPlayingLicenseController == null) {
            mPlayingLicenseController = new PlayingLicenseController(mContext);
            mPlayingLicenseController.setPlayingLicenseListener(new PlayingLicenseController.PlayingLicenseListener() {
                @Override
                public void onError(OttResponse response) {
                    if (response == null) {
                        return;
                    }
                    if (OttResponse.Code.SESSION_ERROR.contains(response.getCode())) {
                        // After the session is refreshed, the same licence request is tried again.
                        refreshDeviceSession(() -> {
                            if (mPlayingLicenseController != null) {
                                mPlayingLicenseController.retryPlayingLicense();
                            }
                        });
                    } else if ("06001-112".equals(response.getCode()) || "06006-102".equals(response.getCode())) {
                        // Too many streams at once: playback cannot go on.
                        new AlertDialog.Builder(mContext).setIcon(R.mipmap.hamivideo_icon).setMessage(response.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("返回", (dialog, which) -> onBackPressed()).show();
                    }
                }

                @Override
                public void onSuccess(OttResponse response) {
                }
            });
        }
        // The new licence replaces the previous one in the controller.
        mPlayingLicenseController.setPlayingLicenseController(url, playingLicenseInfo);
        // No renewal is scheduled here when the licence URL or its timing is missing.
        if (!TextUtils.isEmpty(url) && playingLicenseInfo != null) {
            scheduleLicenseRenewal(playingLicenseInfo.getRenewDelay());
        }
    }

    /**
     * The delay is in seconds ("30" renews after 30 s); a missing or bad value stops renewing.
     */
    private void scheduleLicenseRenewal(String seconds) {
        mLicenseHandler.removeCallbacksAndMessages(null);
        try {
            // The value is multiplied as a long: "45" gives 45000 ms. Integer.parseInt throws
            // NumberFormatException for null as well, so null ends in the catch.
            mLicenseHandler.postDelayed(mRenewPlayingLicense, Integer.parseInt(seconds) * 1000L);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void releasePlayingLicense() {
        // Pending renewals are cancelled first, so none fires after the licence is released.
        mLicenseHandler.removeCallbacksAndMessages(null);
        if (mPlayingLicenseController != null && !TextUtils.isEmpty(mPlayingLicenseController.mPlayingLicense)) {
            mPlayingLicenseController.releasePlayingLicense();
        }
    }

    public void refreshDeviceSession(OnCompleteListener listener) {
        // A guest has no session to refresh, so nothing runs and the listener is never called.
        if (!Availability.isActivityAlive(this) || null == AccountManager.getLogin(mContext)) {
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        if (listener != null && mRefreshSessionCount < 1) {
                            mRefreshSessionCount++;
                            listener.onComplete();
                        }
                    }
                });
    }

    public void showLoginDialog(OnNextListener listener) {
        if (Availability.isActivityAlive(this)) {
            // Only one login dialog is kept; a second request replaces the first.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    public void showSubscribeDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            // The subscribe dialog is opened for this channel's product id and content key.
            mSubscribeDialog = SubscribeDialogFragment.newInstance(mProductId, "", mContentPk, "");
            mSubscribeDialog.setOnNextListener(o -> {
                // A completed subscription plays the channel at once.
                if (o instanceof OttResponse && "1".equals(((OttResponse) o).getCode())) {
                    getContentURL();
                }
            });
            mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    /* ---------- pre-roll ad (IMA) ---------- */

    private void initIMAPrerollAdView(String adTagUrl) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        // The ad draws into its own container and VideoView, apart from the stream's player.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(preRollIMAViewContainer,
                new VideoAdPlayerAdapter(preRollIMAView, audioManager));
        // The loader is kept in adsLoader so that releaseAds can release it when the channel
        // changes or the screen closes.
        adsLoader = sdkFactory.createAdsLoader(this, sdkFactory.createImaSdkSettings(), adDisplayContainer);
        // Errors from both the loader and the manager go to handlers of the same class.
        adsLoader.addAdErrorListener(new ChannelDetailActivity$46(this));
        adsLoader.addAdsLoadedListener(event -> {
            // Setting adsManager here is what makes onResume leave the stream alone while the ad
            // is loaded.
            adsManager = event.getAdsManager();
            adsManager.addAdErrorListener(new ChannelDetailActivity$46(this));
            adsManager.addAdEventListener(new ChannelDetailActivity$47(this));
            // init starts the ad; its events reach the ChannelDetailActivity$47 listener added on
            // the line before.
            adsManager.init(sdkFactory.createAdsRenderingSettings());
        });
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        // The request is asynchronous; the loaded listener above receives the manager.
        adsLoader.requestAds(request);
    }

    private void releaseAds() {
        try {
            if (adsLoader != null) {
                // Both are set to null, so onResume can restart the stream again and a later
                // release does nothing.
                adsLoader.release();
                adsLoader = null;
            }
            if (adsManager != null) {
                adsManager.destroy();
                adsManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad views and the subscribe buttons are hidden whether or not an ad was loaded.
        setPreRollViewVisibility(View.GONE);
        setPreRollSubscribeViewVisibility(View.GONE);
    }

    public void pauseContentForAds() {
        setPreRollViewVisibility(View.VISIBLE);
        setPreRollSubscribeViewVisibility(View.VISIBLE);
        if (mPlayer != null) {
            // The stream is stopped while the ad plays, so the two are not heard together.
            mPlayer.stopPlay();
        }
    }

    /**
     * After the pre-roll (or its failure) the channel starts.
     */
    public void resumeContent() {
        setPreRollViewVisibility(View.GONE);
        setPreRollSubscribeViewVisibility(View.GONE);
        play();
    }

    public void setPreRollViewVisibility(int value) {
        preRollIMAView.setVisibility(value);
        preRollIMAViewContainer.setVisibility(value);
    }

    /**
     * GONE always hides the subscribe/back buttons; other values apply only when the pre-roll's
     * shopping guide is "1".
     */
    public void setPreRollSubscribeViewVisibility(int value) {
        if (value == View.GONE || (mPrerollAdvertisement != null && "1".equals(mPrerollAdvertisement.getShoppingGuide()))) {
            mBtnADSubscribe.setVisibility(value);
            mBtnADBack.setVisibility(value);
            // Brought to the front so they lie above the ad view.
            mBtnADSubscribe.bringToFront();
            mBtnADBack.bringToFront();
        }
    }

    /**
     * Server-side ad breaks (ChannelDetailActivity$55): shows or hides the click-through notice
     * that opens the ad's link.
     */
    public void ShowClickThruButton(boolean show, String url) {
        mClickThruUrl = url;
        if (show && !TextUtils.isEmpty(url)) {
            mTopNoticeView.setText(getString(R.string.go));
            // The listener reads mClickThruUrl when tapped, not the url passed in at set time.
            mTopNoticeView.setOnClickListener(v -> IntentBuilder.openLink(mContext, mClickThruUrl));
            mTopNoticeView.setVisibility(View.VISIBLE);
        } else {
            mTopNoticeView.setOnClickListener(null);
            mTopNoticeView.setVisibility(View.GONE);
        }
    }

    /* ---------- channel list and programme list ---------- */

    /**
     * Fills the channel list from the EPG; a channel opened by content key also gets its product
     * id and name from there.
     */
    public void getChannelList() {
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getEpgLite(mContext, "")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<EpgLite>(mContext, "getEpgLite") {
                    @Override
                    public void onNext(EpgLite epgLite) {
                        super.onNext(epgLite);
                        // Answers that arrive after the screen closed, or without UI info, change
                        // nothing.
                        if (!Availability.isActivityAlive(ChannelDetailActivity.this) || epgLite.getUiInfo() == null) {
                            return;
                        }
                        mChannels.clear();
                        mChannels.addAll(epgLite.getUiInfo().getElements());
                        // A channel opened by content key has no product id yet; the EPG entry for
                        // that key supplies it, and the favourite state can be read only after
                        // that.
                        Element current = epgLite.getElement(mContentPk);
                        if (current != null && TextUtils.isEmpty(mProductId)) {
                            mElement = current;
                            setChannel(mContentPk, current.getProductId(), current.getTitle());
                            mTitleTextView.setText(mTitle);
                            mTitleTextViewFullscreen.setText(mTitle);
                            mTextFSChannel.setText(mTitle);
                            getMyFavorite();
                        }
                        // The tabs are rebuilt on every answer, which marks the current channel.
                        updateChannelTabs();
                    }
                });
    }

    private void updateChannelTabs() {
        mChannelTabs.removeAllViews();
        for (final Element channel : mChannels) {
            TextView tab = buildTab(channel.getTitle(), mContentPk.equals(channel.getContentPk()));
            tab.setOnClickListener(v -> switchChannel(channel));
            mChannelTabs.addView(tab);
        }
    }

    private TextView buildTab(String text, boolean selected) {
        TextView tab = new TextView(mContext);
        // 12 dp on each side, converted to pixels for this screen.
        int padding = Utils.dpToPx(mContext, 12);
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setSelected(selected);
        // A selected tab is pink (#f61d72) and the others are white; getProgramList repaints with
        // the same colours.
        tab.setTextColor(selected ? Color.parseColor("#f61d72") : Color.WHITE);
        return tab;
    }

    /**
     * One tab per day from PAST_DAYS days ago to tomorrow, labelled "MM/dd (weekday)"; today is
     * selected and loaded.
     */
    private void buildDateTabs() {
        mDateTabs.removeAllViews();
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // With PAST_DAYS at 7 the loop runs from -7 to 1, which gives nine tabs: seven past days,
        // today and tomorrow.
        for (int i = -PAST_DAYS; i <= 1; i++) {
            final DateTime day = today.plusDays(i);
            // The tab's tag is this yyyy-MM-dd string, which getProgramList compares to mark the
            // selected tab.
            final String date = day.toString("yyyy-MM-dd");
            TextView tab = buildTab(day.toString("MM/dd") + " " + String.format(getString(R.string.weekday_pattern),
                    Utils.getWeekdayName(mContext, day.getDayOfWeek())), i == 0);
            tab.setTag(date);
            tab.setOnClickListener(v -> getProgramList(date));
            mDateTabs.addView(tab);
        }
        // Today is loaded right after the tabs are built, as if its tab had been tapped.
        getProgramList(today.toString("yyyy-MM-dd"));
    }

    public void getProgramList(String date) {
        // mDate is set before the request, so a later tap replaces it and the earlier answer is
        // dropped.
        mDate = date;
        for (int i = 0; i < mDateTabs.getChildCount(); i++) {
            TextView tab = (TextView) mDateTabs.getChildAt(i);
            tab.setSelected(date.equals(tab.getTag()));
            tab.setTextColor(tab.isSelected() ? Color.parseColor("#f61d72") : Color.WHITE);
        }
        mScrollViewContainer.removeAllViews();
        mEmptyContainer.setVisibility(View.GONE);
        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getEpg(mContext, mContentPk, date)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView, "getEpgByContentIdAndDate") {
                    @Override
                    public void onNext(UIInfo.Response response) {
                        super.onNext(response);
                        // A late answer for another date or channel is dropped.
                        if (!Availability.isActivityAlive(ChannelDetailActivity.this) || !date.equals(mDate)) {
                            return;
                        }
                        // The elements of every UI group in the answer go into one list; missing
                        // groups or elements are skipped.
                        List<Element> programs = new ArrayList<>();
                        if (response.getUiInfoList() != null) {
                            for (UIInfo info : response.getUiInfoList()) {
                                if (info.getElements() != null) {
                                    programs.addAll(info.getElements());
                                }
                            }
                        }
                        showPrograms(programs);
                    }
                });
    }

    private void showPrograms(List<Element> programs) {
        mScrollViewContainer.removeAllViews();
        mEmptyContainer.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
        if (programs.isEmpty()) {
            return;
        }
        final ItemAdapter adapter = new ItemAdapter(ItemAdapter.Type.PROGRAM_LIST, programs);
        // The list is redrawn after each click, because a click may add or remove a reminder.
        adapter.setListener(item -> {
            onProgramClick((Element) item);
            adapter.notifyDataSetChanged();
        });
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off, so the enclosing scroll container moves the rows.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        mScrollViewContainer.addView(list);
    }

    /**
     * A past programme with a TS id replays in the player; an upcoming one toggles its reminder
     * (15 minutes ahead, or at the start when that has passed); the live one is already playing.
     */
    private void onProgramClick(Element element) {
        Program program = element.getFirstProgram();
        // A programme without data, or the live one, does nothing when tapped.
        if (program == null || program.isLive()) {
            return;
        }
        if (program.isReplayable()) {
            if (program.hasTsId()) {
                AnalyticsHelper.sendEvent(mContext, "EVENT_PLAY_VOD", element.getCategory() + "|" + element.getSubCategory(), "播放VOD", element.getTitle());
                // LG dual-screen devices open the dual-screen player. The other player also gets
                // the programme's start date as yyyy-MM-dd.
                startActivity(LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(mContext, element, true)
                        : PlayerActivity.buildIntent(mContext, element, true, program.getStartTime("yyyy-MM-dd")));
            }
        } else if (AlarmScheduler.hasElement(mContext, element)) {
            // An existing reminder is removed from storage and its scheduled alarm cancelled, so
            // the tap turns it off.
            Alarm alarm = AlarmScheduler.getAlarm(mContext, element);
            AlarmScheduler.deleteAlarm(mContext, alarm);
            AlarmScheduler.cancel(mContext, alarm);
        } else if (program.getStartTimeAsDateTime() != null) {
            // A programme at 20:00 is reminded at 19:45. If it is already 19:50, 19:45 is no
            // longer after now, so the reminder is set for 20:00 itself.
            DateTime remindTime = program.getStartTimeAsDateTime().minusMinutes(15);
            if (!remindTime.isAfter(new DateTime())) {
                remindTime = program.getStartTimeAsDateTime();
            }
            // NotificationId supplies the id of the new alarm.
            AlarmScheduler.scheduleReminder(mContext, new Alarm(NotificationId.getID(mContext), remindTime, element));
        }
    }

    /* ---------- favourite ---------- */

    public void getMyFavorite() {
        final String sessionId = AccountManager.getSessionId(mContext);
        // A guest, or a channel without a product id, shows the not-favourite icon without a
        // request.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(mProductId)) {
            updateFavoriteIcon(false);
            return;
        }
        // The product id is captured so that an answer arriving after a channel switch is ignored.
        final String productId = mProductId;
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId, "", productId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mContext, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(List<FavoriteCategory> list) {
                        super.onNext(list);
                        if (Availability.isActivityAlive(ChannelDetailActivity.this) && productId.equals(mProductId)) {
                            // Any entry in the list means the product is a favourite.
                            updateFavoriteIcon(list.size() > 0);
                        }
                    }
                });
    }

    private void updateFavoriteIcon(boolean favorite) {
        mIsFavorite = favorite;
        mBtnMyFavorite.setImageResource(favorite ? R.mipmap.button_favorite_white : R.mipmap.button_favorite);
    }

    public void toggleMyFavorite() {
        final String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            // After a successful login the toggle is tried again.
            showLoginDialog(data -> {
                if (data != null) toggleMyFavorite();
            });
            return;
        }
        if (TextUtils.isEmpty(mProductId)) {
            return;
        }
        // The state is captured before the request; it chooses removing or adding, and the answer
        // flips exactly this value.
        final boolean favorite = mIsFavorite;
        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, favorite ? OttService.delete(mContext, sessionId, mProductId)
                        : OttService.setPersonalItem(mContext, sessionId, mProductId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, favorite ? "deleteMyFavoriteOrder" : "setMyFavorite", OttResponse.Code.REDIRECT_ERROR, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An expired session is refreshed and the toggle is tried again.
                        if (e instanceof ResponseException && OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                            refreshDeviceSession(() -> toggleMyFavorite());
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        // The icon changes only after the server has confirmed the change.
                        updateFavoriteIcon(!favorite);
                    }
                });
    }

    /* ---------- watermark ---------- */

    /**
     * Channels listed in the server's watermark settings show the end of the login id
     * (idLength characters) for showDuration seconds every pollingDuration seconds.
     */
    private void updateWatermark() {
        watermark settings = App.serverStatus != null ? App.serverStatus.watermark : null;
        // Nothing happens unless watermarking is enabled with "1" and lists channels.
        if (settings == null || !"1".equals(settings.enable) || settings.channels == null) {
            return;
        }
        for (watermark_channel channel : settings.channels) {
            if (mContentPk.equals(channel.contentPk)) {
                try {
                    String loginId = AccountManager.getLoginId(mContext);
                    // With idLength "4" and a login id "user12345", the text is "2345". An id
                    // shorter than idLength is shown whole.
                    int length = Math.min(Integer.parseInt(settings.idLength), loginId.length());
                    tv_watermark.setText(loginId.substring(loginId.length() - length));
                    // The durations are in seconds: showDuration "5" with pollingDuration "60"
                    // shows the mark for 5 s out of every 60 s.
                    long show = Long.parseLong(settings.showDuration) * 1000;
                    long period = Long.parseLong(settings.pollingDuration) * 1000;
                    mWatermarkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_watermark.setVisibility(View.VISIBLE);
                            tv_watermark.bringToFront();
                            mWatermarkHandler.postDelayed(() -> tv_watermark.setVisibility(View.GONE), show);
                            // The next cycle waits for the larger of the two values, so a period
                            // shorter than the showing time cannot overlap two showings.
                            mWatermarkHandler.postDelayed(this, Math.max(period, show));
                        }
                    });
                } catch (Exception e) {
                    // A number that cannot be parsed, or a missing login id, only skips the
                    // watermark.
                    e.printStackTrace();
                }
                // Only the first matching channel entry is used.
                return;
            }
        }
    }

    /* ---------- chat room ---------- */

    /**
     * Asks the chat server for the channel's rooms and stores them ($62); when it cannot answer, the
     * rooms stored before are used.
     */
    public void getChatRoomScheduleList(String contentId) {
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getChatRoomScheduleList(mContext, AccountManager.getSessionId(mContext), contentId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ChatRoomSchedule.Response>(mContext, "getChatRoomScheduleList", false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        updateChatRoomInfo(contentId);
                    }

                    @Override
                    public void onNext(ChatRoomSchedule.Response response) {
                        super.onNext(response);
                        // The schedule answer is handled on the UI thread by
                        // ChannelDetailActivity$62, which gets the content key it was asked for.
                        runOnUiThread(new ChannelDetailActivity$62(ChannelDetailActivity.this, response, contentId));
                    }
                });
    }

    /**
     * Opens the stored room of this channel whose time window holds now: chat buttons, the greeting
     * as announcement and the polling runnables ($70, $71). Without one, chat is off.
     */
    public void updateChatRoomInfo(String contentId) {
        // Polling for the previous room stops before a room is chosen again.
        stopChatPolling();
        mCurrentChatRoom = null;
        ChatRoomSchedule[] rooms = ChatRoomSchedule.getRoomsIfAvailable(mContext);
        if (rooms != null) {
            DateTime now = new DateTime();
            for (ChatRoomSchedule room : rooms) {
                try {
                    // A room counts when it is valid for this channel and its start is at or
                    // before now and its end is after now; when several match, the last in the
                    // array wins.
                    if (room.isValid(contentId) && !now.isBefore(room.getStartTimeDateTime()) && now.isBefore(room.getEndTimeDateTime())) {
                        mCurrentChatRoom = room;
                    }
                } catch (Exception e) {
                    // A room whose times cannot be read is skipped.
                    e.printStackTrace();
                }
            }
        }
        mSocialMode = mCurrentChatRoom != null ? SocialMode.CHAT_ROOM : SocialMode.NONE;
        updateChatViews();
        // The list and the counter are reset, so the new room's first poll asks from number 0.
        mChatMessages.clear();
        mChatMessageNo = 0;
        if (mCurrentChatRoom != null) {
            mFullChatAncCloseContentText.setText(mCurrentChatRoom.getChatRoomName());
            mFullChatAncOpenContentText.setText(mCurrentChatRoom.getGreeting());
            if (!TextUtils.isEmpty(mCurrentChatRoom.getGreeting())) {
                mChatMessages.add(ChatMessage.asSystemMessage(mCurrentChatRoom.getGreeting()));
            }
            mChatMessageRunnable = new ChannelDetailActivity$70(this);
            mChatUserStatusRunnable = new ChannelDetailActivity$71(this);
            // Both polls start at once instead of waiting for their first period.
            mChatMessageHandler.post(mChatMessageRunnable);
            mChatUserStatusHandler.post(mChatUserStatusRunnable);
        } else if (mHalfChatMsgContainer.getVisibility() == View.VISIBLE) {
            showProgramList();
        }
        // An empty id makes no request and only redraws the emptied list.
        getChatRoomMessageList(mCurrentChatRoom != null ? mCurrentChatRoom.getChatRoomId() : "", true);
    }

    private void stopChatPolling() {
        mChatMessageHandler.removeCallbacksAndMessages(null);
        mChatUserStatusHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Adds the room's messages after the newest one shown (all of them once the room opens), keeping
     * at most the server's history size, and shows them; scrollToEnd moves both lists to the newest.
     */
    public void getChatRoomMessageList(String chatRoomId, boolean scrollToEnd) {
        if (TextUtils.isEmpty(chatRoomId)) {
            showChatMessages(scrollToEnd);
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getChatRoomMessageList(mContext, chatRoomId, mChatMessageNo)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ChatRoomMessage.Response>(mContext, "getChatRoomMessageList", false) {
                    @Override
                    public void onNext(ChatRoomMessage.Response response) {
                        super.onNext(response);
                        // An answer for a room that is no longer current is dropped.
                        if (mCurrentChatRoom == null || !chatRoomId.equals(mCurrentChatRoom.getChatRoomId())) {
                            return;
                        }
                        // Answers of overlapping polls overlap too: a number already shown is skipped.
                        for (ChatRoomMessage message : response.getChatRoomMessageList()) {
                            // With mChatMessageNo at 12 and numbers 11, 12, 13 and 14 in the
                            // answer, only 13 and 14 are added, and the counter ends at 14.
                            if (message.getNo() > mChatMessageNo) {
                                mChatMessageNo = message.getNo();
                                mChatMessages.add(message.getMessageObj());
                            }
                        }
                        // The oldest messages go first: with a history size of 50 and 53 messages,
                        // the first three are removed.
                        while (mChatMessages.size() > response.getMaxClientChatMessageHistoryNo()) {
                            mChatMessages.remove(0);
                        }
                        showChatMessages(scrollToEnd);
                    }
                });
    }

    private void showChatMessages(boolean scrollToEnd) {
        mHalfChatAdapter.notifyDataSetChanged();
        mFullChatAdapter.notifyDataSetChanged();
        // An empty list has no last position to scroll to.
        if (scrollToEnd && !mChatMessages.isEmpty()) {
            mFullChatMsgContainer.scrollToPosition(mChatMessages.size() - 1);
            mHalfChatList.scrollToPosition(mChatMessages.size() - 1);
        }
    }

    /**
     * Tells the room that the logged-in member is present (a guest only reads); the answer sets
     * the period of the next status ($71).
     */
    public void putChatUserStatus(String chatRoomId) {
        String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.putChatUserStatus(mContext, sessionId, chatRoomId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ChatUserStatus>(mContext, "putChatUserStatus", false) {
                    @Override
                    public void onNext(ChatUserStatus status) {
                        super.onNext(status);
                        mChatUserStatusPeriod = status.getChatUserStatusPeriod();
                    }
                });
    }

    /**
     * Sends the member's message to the room; once the room holds it, the list shows it among the
     * others' messages. A session error refreshes the session and sends again.
     */
    private void putChatRoomMessage(String chatRoomId, ChatMessage message) {
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.putChatRoomMessage(mContext, AccountManager.getSessionId(mContext), chatRoomId, message)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "putChatRoomMessage", OttResponse.Code.SESSION_ERROR, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ResponseException && OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                            refreshDeviceSession(() -> putChatRoomMessage(chatRoomId, message));
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        // The room is polled at once after sending, so the message appears without
                        // waiting for the next poll.
                        getChatRoomMessageList(chatRoomId, true);
                    }
                });
    }

    /* ---------- click handlers (ChannelDetailActivity_ViewBinding) ---------- */

    public void playback() {
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
        // A live stream restarts at the live edge rather than resuming where it stopped.
        play();
    }

    public void pause() {
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
        // The stream is stopped, not paused, and playback() starts it again.
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    public void clickBrightness() {
        hideControlsView();
        mControl2View.setVisibility(View.VISIBLE);
        mVolumeView.setVisibility(View.INVISIBLE);
        mBrightnessView.setVisibility(View.VISIBLE);
        // The overlay hides again 3000 ms later.
        delayedHideControl2View(3000);
    }

    public void clickSounds() {
        hideControlsView();
        // The bar is refreshed from the current volume before the overlay shows.
        mVolumeBar.setProgress(mVolumeManager.getVolumePercent());
        mControl2View.setVisibility(View.VISIBLE);
        mVolumeView.setVisibility(View.VISIBLE);
        mBrightnessView.setVisibility(View.INVISIBLE);
        delayedHideControl2View(3000);
    }

    public void fullscreen() {
        // Sensor landscape allows either landscape side.
        setRequestedOrientation(Utils.isLandscape(mContext) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private RelativeLayout getMultiSettingLayout() {
        return Utils.isLandscape(mContext) ? mMultiSettingLayoutFull : mMultiSettingLayoutHalf;
    }

    /**
     * selectTrack passes only the video-track flag, and selectLanguage only the audio and text
     * flags, matching the button that was tapped.
     */
    public void selectTrack(View view) {
        hide();
        if (mPlayer != null) {
            mPlayer.showMultiSettingPopup(view, getMultiSettingLayout(), false, false, mHasMultiTrack, false, null);
        }
    }

    public void selectLanguage(View view) {
        hide();
        if (mPlayer != null) {
            mPlayer.showMultiSettingPopup(view, getMultiSettingLayout(), mHasMultiAudioTrack, mHasMultiText, false, false, null);
        }
    }

    /**
     * Shows or hides the scrolling comments over the video.
     */
    public void clickDanmaku(View view) {
        View danmaku = (View) mDanmakuView;
        // Each tap flips the visibility, and the button's selected state follows it.
        boolean show = danmaku.getVisibility() != View.VISIBLE;
        danmaku.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setSelected(show);
    }

    /**
     * Sends the channel to the connected cast device (Chromecast) and masks the local player.
     */
    public void castToMod() {
        if (!isCastSessionConnected() || TextUtils.isEmpty(mContentPk)) {
            return;
        }
        String sessionId = AccountManager.getSessionId(mContext);
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getContentUrl(mContext, sessionId, mContentPk, "chromecast", "4", API.getSupportedDrmTypes())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mContext, "getContentURL", true) {
                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        // The media info is built from the product if there is one, otherwise from
                        // an element that has a programme, otherwise from the URL alone.
                        MediaInfo mediaInfo = mProduct != null ? ChromecastUtils.productMediaInfo(mContext, mProduct, contentUrl)
                                : mElement != null && mElement.getFirstProgram() != null ? ChromecastUtils.elementMediaInfo(mContext, mElement, contentUrl)
                                : ChromecastUtils.buildUrlMediaInfo(mContext, contentUrl);
                        if (mPlayer != null) {
                            // The local stream stops before the remote media loads, so the two do
                            // not play together.
                            mPlayer.stopPlay();
                        }
                        loadRemoteMedia(mediaInfo, true);
                        mCastMaskView.setVisibility(View.VISIBLE);
                        mCastPositionTextView.setVisibility(View.VISIBLE);
                        mCastPositionTextView.setText(mTitle);
                    }
                });
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        super.onSessionStarted(session, sessionId);
        mBtnMod.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        super.onSessionEnded(session, error);
        mBtnMod.setVisibility(View.GONE);
        mCastMaskView.setVisibility(View.GONE);
        mCastPositionTextView.setVisibility(View.GONE);
        // When casting ends, local playback starts again from mContentUrl, or does nothing if no
        // URL has arrived yet.
        play();
    }

    /**
     * The three lower panels of the half screen: programme list, channel list, chat room.
     */
    private void showPanel(View panel, TextView button) {
        // The programme panel also needs the date tabs and the scroll container's parent to be
        // visible.
        mDateTabContainer.setVisibility(panel == mScrollViewContainer ? View.VISIBLE : View.GONE);
        ((View) mScrollViewContainer.getParent()).setVisibility(panel == mScrollViewContainer ? View.VISIBLE : View.GONE);
        mChannelTabContainer.setVisibility(panel == mChannelTabContainer ? View.VISIBLE : View.GONE);
        mHalfChatMsgContainer.setVisibility(panel == mHalfChatMsgContainer ? View.VISIBLE : View.GONE);
        mBtnProgramList.setSelected(button == mBtnProgramList);
        mBtnChannel.setSelected(button == mBtnChannel);
        mBtnHalfChatRoom.setSelected(button == mBtnHalfChatRoom);
    }

    public void showProgramList() {
        showPanel(mScrollViewContainer, mBtnProgramList);
    }

    public void changeChannel() {
        showPanel(mChannelTabContainer, mBtnChannel);
    }

    public void showChatRoom() {
        if (mSocialMode != SocialMode.NONE) {
            showPanel(mHalfChatMsgContainer, mBtnHalfChatRoom);
            // Opening the chat panel polls once and scrolls to the newest message.
            getChatRoomMessageList(mCurrentChatRoom.getChatRoomId(), true);
        }
    }

    /**
     * Full screen: back to portrait with the channel list open.
     */
    public void fs_channel() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        changeChannel();
    }

    public void retry() {
        mRetryContainer.setVisibility(View.GONE);
        // Resetting the counter lets one session refresh run its follow-up again.
        mRefreshSessionCount = 0;
        getContentURL();
        // The programme list reloads only if a date was ever asked for.
        if (mDate != null) {
            getProgramList(mDate);
        }
    }

    /**
     * Opens the chat input; a sent message goes to the room. Sending needs a login, after which
     * the stream is fetched and the schedule read again ($61).
     */
    public void showSendChatMessageDialog() {
        if (mSocialMode == SocialMode.NONE) {
            return;
        }
        if (!AccountManager.isLoggedIn(mContext)) {
            showLoginDialog(new ChannelDetailActivity$61(this, mContentPk));
            return;
        }
        if (mChatDialog != null && mChatDialog.isShowing()) {
            mChatDialog.dismiss();
        }
        // The room's nickname, when set, takes precedence over the account nickname.
        String nickname = !TextUtils.isEmpty(mCurrentChatRoom.getNickname()) ? mCurrentChatRoom.getNickname() : AccountManager.getNickName(mContext);
        mChatDialog = ChatBottomSheetFragment.newInstance(nickname);
        // The room id is captured now, so a message goes to the room it was typed in even if the
        // room changes meanwhile.
        String chatRoomId = mCurrentChatRoom.getChatRoomId();
        // The input attaches the watcher it is given (it must have one); nothing here follows the typing.
        mChatDialog.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mChatDialog.setOnMessageSendListener(message -> putChatRoomMessage(chatRoomId, (ChatMessage) message));
        mChatDialog.showDialog(getSupportFragmentManager(), "CHAT_DIALOG");
    }

    /**
     * Floats a heart over the video (the full-screen layer in landscape).
     */
    public void sendGift(View view) {
        (Utils.isLandscape(mContext) ? mHeartLayoutFull : mHeartLayoutHalf).addSticker(Color.parseColor("#f61d72"));
    }

    public void closeAD() {
        // Closing the ad frame also restarts the stream from the live edge.
        ADViewFrame.setVisibility(View.GONE);
        playback();
    }

    public void streamQualityImageView() {
        streamQualityImageView.setVisibility(View.GONE);
    }

    public void clickAdSubscribeBtn(View view) {
        if (!TextUtils.isEmpty(AccountManager.getSessionId(mContext))) {
            showSubscribeDialog();
        } else {
            showLoginDialog(data -> {
                if (data != null) showSubscribeDialog();
            });
        }
    }

    public void clickAdBackBtn(View view) {
        onBackPressed();
    }

    /**
     * Collapses the full-screen announcement to its one-line form.
     */
    public void clickBtnAncClose() {
        mFullChatAncOpenLayout.setVisibility(View.GONE);
        mFullChatAncCloseLayout.setVisibility(View.VISIBLE);
    }

    public void clickBtnAncOpen() {
        mFullChatAncCloseLayout.setVisibility(View.GONE);
        mFullChatAncOpenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the devices the channel may play on, from the channel product's content.
     */
    public void showSupportDevice() {
        if (TextUtils.isEmpty(mProductId)) {
            return;
        }
        // The device list comes from the channel's product record, fetched as a VOD record.
        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, mProductId, mElement != null ? mElement.getCategoryStyle() : "")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mProgressView, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {
                        super.onNext(vod);
                        Product product = vod.getProduct();
                        // A missing product, content info or device list ends without any dialog.
                        if (!Availability.isActivityAlive(ChannelDetailActivity.this) || product == null
                                || product.getContentInfo() == null || product.getContentInfo().isEmpty()
                                || product.getContentInfo().get(0).getAuthDevices() == null) {
                            return;
                        }
                        if (mSupportDeviceDialog != null && mSupportDeviceDialog.isShowing()) {
                            mSupportDeviceDialog.dismiss();
                        }
                        // Only the devices of the first content-info entry are shown.
                        mSupportDeviceDialog = SupportDeviceDialogFragment.newInstance(product.getContentInfo().get(0).getAuthDevices(), product.authDeviceDesc, "channel");
                        mSupportDeviceDialog.warninginfo = product.warningInfo;
                        mSupportDeviceDialog.showDialog(getSupportFragmentManager(), "SUPPORT_DEVICE_DIALOG");
                    }
                });
    }

    /* ---------- gestures and life cycle ---------- */

    /**
     * Horizontal swipes in full screen (FullscreenBaseActivity) move to the next or previous channel.
     */
    @Override
    public void onEvent(int type, int event, int data, String data1, String data2) {
        // Other event types, or an empty channel list, are ignored.
        if (type != FS_BASE_ACTIVITY_EVENT || mChannels.isEmpty()) {
            return;
        }
        // If the current channel is not in the list, index stays 0, so next goes to the second
        // channel and previous to the last.
        int index = 0;
        for (int i = 0; i < mChannels.size(); i++) {
            if (mContentPk.equals(mChannels.get(i).getContentPk())) {
                index = i;
            }
        }
        if (event == CHANGE_NEXT_CH) {
            // Wraps around: from the last of 10 channels, at index 9, next gives (9 + 1) % 10 = 0.
            switchChannel(mChannels.get((index + 1) % mChannels.size()));
        } else if (event == CHANGE_PREV_CH) {
            // Adding the size before % keeps the result non-negative: from index 0 of 10, (0 - 1 +
            // 10) % 10 = 9.
            switchChannel(mChannels.get((index - 1 + mChannels.size()) % mChannels.size()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        // Chat polling stops while the screen is covered; onResume posts it again.
        stopChatPolling();
        try {
            if (adsManager != null) {
                adsManager.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adsManager != null) {
                adsManager.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Polls that a room refresh started while the screen was covered go first, so each runs once.
        stopChatPolling();
        if (mSocialMode != SocialMode.NONE) {
            mChatMessageHandler.post(mChatMessageRunnable);
            mChatUserStatusHandler.post(mChatUserStatusRunnable);
        }
        // Back from the background (or from a screen over it) the live stream starts again at the
        // live edge.
        if (mPause && adsManager == null) {
            play();
        }
        mPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // stopChannel runs before super.onDestroy, so the licence, ads and handlers are released
        // while the activity still exists; the player is destroyed last.
        stopChannel();
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
    }
}
