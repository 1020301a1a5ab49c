package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.media3.common.util.Util;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.JsonSyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Full-screen playback screen: video view, pre-roll ad, gesture seeking, brightness, seek bar and
 * playing-license renewal. A mode of 2 is treated as Chromecast playback throughout.
 */
public class PlayerActivity extends FullscreenBaseActivity
        implements View.OnClickListener, OnTimeoutListener,
        RemoteMediaClient.ProgressListener,
        FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    //root view
    @BindView(R.id.root)
    View mRootView;

    //video view
    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.prerollIMAView)
    VideoView preRollIMAView;
    @BindView(R.id.prerollIMAViewContainer)
    ViewGroup preRollIMAViewContainer;
    @BindView(R.id.ad_subscribe)
    ImageView mBtnADSubscribe;
    @BindView(R.id.ad_back)
    ImageView mBtnADBack;
    //subtitles
    @BindView(R.id.subtitle_view_frame)
    RelativeLayout subtitleViewFrame;
    private PreRollAdView preRollAdView;
    //controller view
    @BindView(R.id.multi_setting_layout)
    RelativeLayout mMultiSettingLayout;
    @BindView(R.id.control_container)
    View mControlView;
    @BindView(R.id.control2_container)
    View mControl2View;
    @BindView(R.id.control3_container)
    View mControl3View;
    @BindView(R.id.volume_container)
    View mVolumeView;
    @BindView(R.id.brightness_container)
    View mBrightnessView;
    @BindView(R.id.brightness_progressBar)
    ProgressBar mBrightnessBar;
    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;
    @BindView(R.id.btn_language)
    RelativeLayout mBtnLanguage;
    @BindView(R.id.btn_quality)
    RelativeLayout mBtnQuality;
    @BindView(R.id.forward_container)
    View mForwardView;
    @BindView(R.id.forward_text)
    TextView mForwardTextView;
    @BindView(R.id.rewind_container)
    View mRewindView;
    @BindView(R.id.rewind_text)
    TextView mRewindTextView;
    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;
    @BindView(R.id.play_time_text)
    TextView mPlayTimeTextView;
    @BindView(R.id.total_time_text)
    TextView mTotalTimeTextView;
    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;

    //player info
    TLHWPlayer mPlayer;
    private PlayingLicenseController mPlayingLicenseController;
    private Advertisement mPrerollAdvertisement;
    private Activity mContext = this;
    /**
     * Only the value 2 is treated as cast mode here. Any other value means local playback.
     */
    private int mMode = 1;
    /**
     * Duration used while in cast mode. mVideoDuration is used for local playback.
     */
    private long mDuration = 0L;
    private long mVideoDuration = 0L;
    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;
    boolean mHasPiPModeEnable;

    /**
     * Window size the PiP layout was last applied for. Both start at 0, so the first
     * setupPiPModeView call always lays out.
     */
    private int oldWidth;
    private int oldHeight;
    private boolean isPlayerEnd;
    /**
     * Holds the pending license-renewal callback. Each license setup clears it first, so at most
     * one renewal is queued.
     */
    private WeakHandler mLicenseHandler = new WeakHandler();
    Runnable mrenewDelayUpdater;


    /**
     * The frame resize applies only on API 26+ with PiP support, PiP enabled for the app, not
     * currently in PiP, and mHasPiPModeEnable set. Gesture, brightness and content setup always
     * run.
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
                            // Longest side becomes width and shortest becomes height, so the frame
                            // is landscape whatever the reported orientation. For example,
                            // 1080x2340 gives 2340 wide by 1080 high.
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
                // Double-tap seeking works only when the controller lock data is "0". The tap is
                // consumed either way.
                if (getControllerLockData().equals("0")) {
                    // Without a cast session this reads mPlayer, so the player must already exist.
                    long bookmark = isCastSessionConnected() ? getBookmark(PlayerActivity.this) : mPlayer.getCurrentPosition();

                    long videoDuration = (getMode(PlayerActivity.this) == 2 ?
                            getDuration(PlayerActivity.this) : getVideoDuration(PlayerActivity.this));

                    hide();
                    // In cast mode, the receiver's stream duration replaces the stored one
                    // whenever a remote client is available.
                    if (getMode(PlayerActivity.this) == 2) {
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
                        // Each tap moves 10,000 ms and adds 10 to the on-screen offset, so
                        // repeated taps accumulate. For example, a position of 4,000 ms becomes
                        // -6,000 and is clamped to 0 below.
                        bookmark -= (10 * 1000);
                        setRewindOffset(PlayerActivity.this, getRewindOffset(PlayerActivity.this) + 10);
                        if (mRewindTextView != null)
                            mRewindTextView.setText(String.format(
                                    getString(R.string.seek_pattern), getRewindOffset(PlayerActivity.this)));
                        if (bookmark < 0) {
                            bookmark = 0;
                        }
                        seekTo(bookmark);
                    } else if (e.getRawX() > (0.5 * screenSize.x) && e.getRawX() < (0.9 * screenSize.x)) {
                        if (mRewindView != null) mRewindView.setVisibility(View.INVISIBLE);
                        if (mForwardView != null) mForwardView.setVisibility(View.VISIBLE);
                        bookmark += (10 * 1000);
                        setForwardOffset(PlayerActivity.this, getForwardOffset(PlayerActivity.this) + 10);
                        if (mForwardTextView != null)
                            mForwardTextView.setText(String.format(
                                    getString(R.string.seek_pattern), getForwardOffset(PlayerActivity.this)));
                        // Clamp to the end so forwarding near the end never seeks past the
                        // duration.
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

        setBrightnessChangeListener((uncontrollable, value) -> {
            int windowBrightness = BrightnessManager.setWindowBrightness(getContext(PlayerActivity.this), value);
            if (mBrightnessBar != null)
                mBrightnessBar.setProgress((int) windowBrightness);
            // Keep the brightness indicator up for 3 seconds after the last change.
            delayedHideControl2View(3000);
        });

        setupContentView(videoViewFrame, mControlView, mControl2View, mControl3View, mVolumeView, mBrightnessView);
        setupMultiSettingView(mMultiSettingLayout);
        setupEpisodeContainerView(mEpisodeContainerView);

        SetupFSBaseActivityListener(this);

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.a(event);
            }
        });

        updateCastMode2();
    }

    public void setPreRollSubscribeViewVisibility(int value) {
        if (mBtnADSubscribe != null && mBtnADBack != null) {
            // GONE always hides both buttons. Other values are applied only when the pre-roll ad's
            // shopping guide is "1".
            if(value == View.GONE){
                mBtnADSubscribe.setVisibility(value);
                mBtnADBack.setVisibility(value);
                return;
            } else {
                if (mPrerollAdvertisement != null && "1".equals(mPrerollAdvertisement.getShoppingGuide())) {
                    mBtnADSubscribe.setVisibility(value);
                    // Raise each button above its siblings so it is not covered while the ad
                    // plays.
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

    public void setSeekBarMax(long max) {
        try {
            mTimeSeekBar.setRangeValues(0L, max);
            // The duration is formatted as a local time of day, so the raw zone offset is
            // subtracted first. With a +8 h offset, 90,000 ms minus 28,800,000 formats back to
            // 00:01:30.
            long dtime = max - TimeZone.getDefault().getRawOffset();
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            mTotalTimeTextView.setText(formatter.format(new Date(dtime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSeekBarPosition(long position, double speed) {
        // The seek bar moves only while the player state is 3 or in cast mode. The time and speed
        // texts update on every call.
        boolean isPlaying = ((mPlayer.getState() == 3));
        boolean isChromecastMode = (2 == mMode);
        long videoDuration = (isChromecastMode ? mDuration : mVideoDuration);
        if (isPlaying || isChromecastMode) {
            // Resize the bar when it still has the widget's default maximum or a stale one. A
            // duration of 0 or less leaves the bar as it is.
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
        // The right-hand text shows remaining time, not total time. It uses the same zone-offset
        // trick as above.
        long dtime2 = videoDuration - position - TimeZone.getDefault().getRawOffset();
        mTotalTimeTextView.setText(formatter.format(new Date(dtime2)));

        mMbpsTextView.setText(String.format(mContext.getString(R.string.mbps_pattern), String.format("%.2f", speed)));
    }

    public void setTotalTime(String value) {
        mTotalTimeTextView.setText(value);
    }

    public void setUserLog(Activity activity, String backup, String cid) {
        RxHelper.observeAvailability(activity)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(activity, OttService.logUserAction(activity, backup, cid)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(activity, "setUserLog") {
            @Override
            public void onNext(OttResponse response) {
                super.onNext(response);
                LOG.d("setUserLog:" + response);
            }
        });
    }

    public void setupAdID() {
        // Without an ad mapping, the ad flow is skipped and content plays at once.
        if (App.adMapping != null) {
            getAdInfo();
            registerViewAdID();
        } else {
            updateContent();
            play();
        }
    }

    public void setupPreRollAdView() {
        if (preRollAdView != null) {
            try {
                // Pause content so it does not play under the pre-roll. A failure here is only
                // logged.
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

    public void setupPiPModeView() {
        Point screenSize = new Point();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getSize(screenSize);

        // Re-layout only when the window size changed since the last call, which avoids repeated
        // layout passes during PiP.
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

    public void setupPlayingLicenseController(String url, PlayingLicenseInfo playingLicenseInfo) {
        // Read but not used in this method.
        boolean screenCaptureWarned = App.screenCaptureWarned;

        // The controller and its listener are created once. Later calls only pass the new url and
        // license info to the existing controller.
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
                                            // Session errors trigger a device-session refresh
                                            // followed by one license retry. The controller is
                                            // looked up again inside the callback.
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
                                                        .d(R.mipmap.hamivideo_icon)
                                                        .g(response.getMessage())
                                                        .l("返回", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                onBackPressed();
                                                            }
                                                        }).o();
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
        // url must be non-null. Renewal is scheduled only for a non-empty url with license info
        // present.
        if (!url.equals("") && playingLicenseInfo != null) {
            mLicenseHandler.removeCallbacksAndMessages(null);
            // The renew delay is in seconds; "30" schedules the runnable after 30,000 ms. A
            // non-numeric value throws NumberFormatException to the caller.
            mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(playingLicenseInfo.getRenewDelay()) * 1000);
        }
    }

    public void setupAndPlayTrial(boolean isCastable) {
        try {
            String videoUrl = getTrialUrl(isCastable);
            // An empty trial URL leaves the current playback untouched.
            if (!TextUtils.isEmpty(videoUrl)) {
                LOG.d("videoUrl: " + videoUrl);
                int playType = Util.F0(Uri.parse(videoUrl).getLastPathSegment());
                // Pause the current stream before switching to the trial URL.
                mPlayer.onPause();
                mPlayer.setVisibility(View.VISIBLE);
                mPlayer.setVideoUrl(videoUrl, playType);
                mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
                    @Override
                    public void onPrepare(boolean hasMultiTrack, boolean hasMultiAudioTrack, boolean hasMultiText) {
                        setHasMultiTrack(PlayerActivity.this, hasMultiTrack);
                        setHasMultiAudioTrack(PlayerActivity.this, hasMultiAudioTrack);
                        setHasMultiText(PlayerActivity.this, hasMultiText);
                        // The quality button appears only with multiple video tracks. The language
                        // button appears with multiple audio tracks or any subtitle tracks.
                        mBtnQuality.setVisibility(hasMultiTrack(PlayerActivity.this) ? View.VISIBLE : View.GONE);
                        mBtnLanguage.setVisibility((hasMultiAudioTrack(PlayerActivity.this) || hasMultiText(PlayerActivity.this)) ? View.VISIBLE : View.GONE);

                        subtitleViewFrame.setVisibility(hasMultiText(PlayerActivity.this) ? View.VISIBLE : View.GONE);
                        mPlayer.TLHWPlayerIFShowSubtitle(hasMultiText(PlayerActivity.this));
                    }
                });
                // Reset the end flag before restarting, so a previous end state does not carry
                // over to the trial.
                isPlayerEnd = false;
                mPlayer.startPlay(0, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
            }
        } catch (Exception e) {
            // Any failure while setting up the trial is only logged, and playback is left in
            // whatever state it reached.
            e.printStackTrace();
        }
    }
}
