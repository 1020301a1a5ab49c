package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ViewRatingManager;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadPoolExecutor;
import org.florescu.android.util.PixelUtil;
import tv.zenmetor.smartlib.session.streaming.StreamingSession;

@SuppressWarnings("FieldCanBeLocal")
public class PlayerActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener,
        FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    public static String ParentalPinCheckedId = "";
    public static Vod bundleVodParam;

    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    @BindView(R.id.brightness_progressBar)
    ProgressBar mBrightnessBar;
    @BindView(R.id.btn_close_ad)
    ImageView mBtnCloseAd;
    @BindView(R.id.control_container)
    View mControlView;
    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.pause_ad_view_container)
    LinearLayout pauseAdViewContainer;
    @BindView(R.id.prerollIMAView)
    VideoView preRollIMAView;
    @BindView(R.id.prerollIMAViewContainer)
    ViewGroup preRollIMAViewContainer;
    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;

    private Activity mContext = PlayerActivity.this;

    private Element mElement;
    private Content mContent;
    private ContentUrl mContentUrl;
    private boolean mTrial = false;

    private boolean mReplay = false;
    private boolean mHotPointReplay = false;
    private Vod mVod;

    private boolean mNoResumeAlert = false;
    private String mContentId;
    private String mProductId;

    private String mCategoryStyle;
    private VodPreview mTrialVodPreviewInfo;
    private PlayingLicenseController mPlayingLicenseController;
    private WeakHandler mLicenseHandler = new WeakHandler();
    private String mDate = "";
    private ImageView thumbnailImage;
    private TextView thumbnailText;

    private Timer mTimer;
    private final ThreadPoolExecutor mThumbnailExecutor;
    private final Handler mMainHandler;

    private int ori_videoframe_height;
    private ViewRatingManager viewratingmanager;

    private List<Advertisement> mAdvertisementList;
    private Advertisement mPrerollAdvertisement;
    private Advertisement mPauseAdvertisement;

    private VideoAdPlayerAdapter videoAdPlayerAdapter;
    private ImaSdkFactory sdkFactory;
    private AdsLoader adsLoader;
    private AdsManager adsManager;

    AdManagerAdView pauseAdView;

    private PreRollAdView preRollAdView;

    TLHWPlayer mPlayer;

    private StreamingSession mSession;

    /**
     * flowType is passed back unchanged to resumeContentForAds. Loader errors, manager errors and
     * ALL_ADS_COMPLETED all resume content, so a failed ad does not leave playback stalled.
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
        // The listeners are registered before requestAds below, so the loaded event is handled
        // when it arrives.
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
                        // When the ad starts, the controls are hidden and the IMA container is
                        // made visible.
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
            // adsManager.init() is called only here, after the loader delivers a manager. Until
            // then adsManager may be null.
            adsManager.init(adsRenderingSettings);
        });

        requestAds(mPrerollAdsURL);
    }

    /**
     * True only when the element has a first program and that program has a TS id.
     */
    public boolean isProgramReturn() {
        return mElement != null && mElement.getFirstProgram() != null && mElement.getFirstProgram().hasTsId();
    }

    @Override
    public void onClick(View v) {
        // Any click on a registered view toggles the controls.
        toggle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait removes the double-tap and brightness listeners and rebuilds the content view,
        // so those gestures are set up only by the landscape path.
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
            // The class loader is set before each getParcelable so the app's Parcelable types can
            // be unmarshalled.
            bundle.setClassLoader(Element.class.getClassLoader());
            mElement = bundle.getParcelable("element");

            bundle.setClassLoader(Vod.class.getClassLoader());
            bundle.setClassLoader(Content.class.getClassLoader());
            mContent = bundle.getParcelable("content");

            bundle.setClassLoader(ContentUrl.class.getClassLoader());
            mContentUrl = bundle.getParcelable("content_url");

            // The parcelled "vod" is only tested for presence. The Vod itself comes from the
            // static bundleVodParam, which the caller must set before starting this activity.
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

            // A non-empty notification_id means the activity was opened from a notification. The
            // click is reported and the device session refreshed synchronously on this thread.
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

        mTimer = new Timer();
        // Runs every 100 ms on the Timer's own thread, so view access is posted through
        // runOnUiThread. Starting from 0, the first counter is read as 0 through 31 and reset
        // after reading 31, a 32-tick cycle of about 3.2 s. The second is read as 0 through 6,
        // about 700 ms per cycle.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                PlayerActivity activity = PlayerActivity.this;
                int count3Sec = getTimerCount4_3Sec(activity);
                setTimerCount4_3Sec(activity, count3Sec + 1);
                if (count3Sec > 30) {
                    setTimerCount4_3Sec(PlayerActivity.this, 0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides only while the ad frame is visible, so the periodic check does
                            // nothing when no ad is shown.
                            if (ADViewFrame.getVisibility() == View.VISIBLE) {
                                hide();
                            }
                        }
                    });

                }
                PlayerActivity activity1 = PlayerActivity.this;
                int count500Mini = getTimerCount4_500Mini(activity1);
                setTimerCount4_500Mini(activity1, count500Mini + 1);
                if (count500Mini > 5) {
                    setTimerCount4_500Mini(PlayerActivity.this, 0);
                }
            }
        }, 0, 100);
        buildViews();

        hide();
        updateVodOpeningEndingInfo();
        // Captured before setADFullscreen(true) runs.
        ori_videoframe_height = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height;
        setADFullscreen(true);

        // Must run before the branch below, which decides between the ad path and a direct init()
        // from mPauseAdvertisement and mPrerollAdvertisement.
        initNewAdID();

        // With a cast session connected, init() runs at once, skipping both the rating dialog and
        // the ads.
        if (isCastSessionConnected()) {
            init();
        } else {
            if (mContentUrl == null)
                init();
            else {
                //Pause & Preroll exist
                if ((!App.isPlaying) && (!(mPauseAdvertisement == null && mPrerollAdvertisement == null))) {
                    Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                    // The field is public static and can be assigned null from outside, so it is
                    // reset before the equals() calls below.
                    if (ParentalPinCheckedId == null) {
                        ParentalPinCheckedId = "";
                    }

                    // The dialog appears only when the profile's parentalRating is "0", the
                    // content rating is "4", and this product id has not already been recorded in
                    // ParentalPinCheckedId.
                    if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().parentalRating.equals("0")) {
                        if (mContent != null && ((VodMetaData) mContent.getMetaDataObject()).getRating().equals("4") && !ParentalPinCheckedId.equals(mContent.getProductId())) {
                            new android.app.AlertDialog.Builder(PlayerActivity.this).setTitle("本片為18+限制級影片")
                                    .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                                    .setCancelable(false).setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the ads through the static getters rather than the
                                    // fields.
                                    if (getPrerollAdvertisement(PlayerActivity.this) != null) {
                                        PlayerActivity.this.initIMAPrePollAdview(0, getPrerollAdvertisement(PlayerActivity.this).getContent());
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
                            // Returns so nothing else starts until the user answers. Refusing
                            // leaves through onBackPressed().
                            return;
                        }
                    }

                    if (mPrerollAdvertisement != null) {
                        PlayerActivity.this.initIMAPrePollAdview(0, mPrerollAdvertisement.getContent());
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
                            // Same early return as the ad path, except that confirming starts
                            // playback directly with init().
                            return;
                        }
                    }
                    init();
                }
            }
        }
    }

    public void initNewAdID() {
        // Runs only when the ad list is non-empty. Otherwise both ad fields stay null and onCreate
        // takes the non-ad branch.
        if (mContentUrl != null && mContentUrl.getAdGroupInfo() != null && !mContentUrl.getAdGroupInfo().isEmpty()) {
            mAdvertisementList = mContentUrl.getAdGroupInfo();
            mPrerollAdvertisement = searchNewAdID("preroll");
            mPauseAdvertisement = searchNewAdID("pause");
        }
    }


    public void initPreRollAdView() {
        if (preRollAdView != null) {
            preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {

                // Success and failure both call init(), so content starts whether or not the
                // preroll plays. The mid-roll callback only logs.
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

    public void initThumbnail() {
        Point size = Utils.getScreenSize(mContext);
        thumbnailImage = new ImageView(this);
        thumbnailImage.setLayoutParams(new FrameLayout.LayoutParams(PixelUtil.a(mContext, 177), PixelUtil.a(mContext, 110)));
        ((CoordinatorLayout) mRootView).addView(thumbnailImage);
        // min(x, y) gives the shorter screen side. The text sits 112 + 16 units above it, and the
        // image sits another 110 units higher, which is its own height, so it ends directly above
        // the text.
        thumbnailImage.setY(Math.min(size.x, size.y) - PixelUtil.a(mContext, 112) - PixelUtil.a(mContext, 16) - PixelUtil.a(mContext, 110));
        thumbnailImage.setVisibility(View.GONE);

        thumbnailText = new TextView(this);
        thumbnailText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        thumbnailText.setTextColor(Color.parseColor("#FFFFFF"));
        thumbnailText.setTextSize(16);
        ((CoordinatorLayout) mRootView).addView(thumbnailText);
        thumbnailText.setY(Math.min(size.x, size.y) - PixelUtil.a(mContext, 112) - PixelUtil.a(mContext, 16));
        thumbnailText.setVisibility(View.GONE);
    }


    public void loadPauseAdview() {
        // The previous view is destroyed before a new one is made, so repeated calls keep a single
        // live ad view.
        if (pauseAdView != null) {
            pauseAdView.a();//destroy
            pauseAdView = null;
        }
        pauseAdView = new AdManagerAdView(mContext);
        // The size used is 336 by 280, whatever the variable name says.
        final AdSize adSize300x60 = new AdSize(336, 280);
        pauseAdView.setAdSizes(AdSize.m, adSize300x60);
        // Requires mPauseAdvertisement to be non-null; its content is used as the ad unit id.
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
                // The flag records the last load result: false on failure, true on load.
                setADAvail(PlayerActivity.this, false);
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
                setADAvail(PlayerActivity.this, true);
            }

        });
        // Clearing first keeps repeated loads from stacking views. The close button is added after
        // the ad view.
        pauseAdViewContainer.removeAllViews();
        pauseAdViewContainer.addView(pauseAdView);
        pauseAdViewContainer.addView(mBtnCloseAd);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        pauseAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Thumbnail work is cancelled and main-thread callbacks are removed first, so queued work
        // does not run against a finishing activity.
        cancelPendingThumbnailTask();
        mMainHandler.removeCallbacksAndMessages(null);
        mThumbnailExecutor.shutdownNow();
        // Each release step has its own try, so one failure does not skip the rest of the
        // teardown.
        try {
            if (mSession != null)
                mSession.stopStreamingSession();
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewratingmanager.stopRecord();

        // Cleared so the rating dialog applies again to the next PlayerActivity.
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
                // contentComplete() is called before release(), and both happen before the manager
                // is destroyed. Exceptions from this ad teardown are swallowed.
                adsLoader.contentComplete();
                adsLoader.release();
                adsLoader = null;

            }
            if (adsManager != null) {
                adsManager.destroy();
                adsManager = null;

            }
            if (pauseAdView != null) {
                pauseAdView.a();//destroy
                pauseAdView = null;
            }
        } catch (Exception e) {

        }
    }

}
