/*
 * Plays one camera's live stream in an ExoPlayer view and, in a split pane beside it, can open a
 * web page for a chosen viewing angle. onCreate restores a config id and a camera list from saved
 * state or the launch intent and builds the views. After the first layout pass, updateContent
 * either plays the only camera or builds camera buttons. Each button sets mCamIndex and goes
 * through updateCam, replay and initializePlayer. getAllAngleInfo fetches the angle configuration
 * and builds thumbnail items that load a URL into the web pane. A separate handler loop renews a
 * playing license while one is held.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.ErrorMessageProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackNameProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.AllAngleConfig;
import com.galvonex.ottPlayer.model.CameraInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.tl852.exoplayer2.PlayerUtil;
import com.fsck.splitview.SplitView;
import com.squareup.picasso.Picasso;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultiViewOffFieldActivity extends FullscreenBaseActivity implements View.OnClickListener {
    /* PrivateContants
     * ============================================================
     */
    private static final String BUNDLE = "bundle";
    /**
     * Used as a key both inside the launch bundle and in saved instance state, so onCreate reads
     * the camera list the same way from either source.
     */
    private static final String CAMERA_INFO = "camera_info";
    /**
     * Key for the angle configuration id; onCreate only starts getAllAngleInfo when the value it
     * stores is non-empty.
     */
    private static final String ALL_ANGLE_CONFIG_ID = "all_angle_config_id";


    /**
     * Static, so every instance compares against the same object in onCreate and installs it as
     * the default CookieHandler only once, when the default is not already this manager.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Milliseconds the secondary control panel stays up after delayHideControl before
     * mHideControlRunnable hides it.
     */
    private static final long AUTO_HIDE_DELAY_TIME = 7000;

    /**
     * One second before updateContent selects the first camera; refreshDeviceSession multiplies it
     * by 5 to wait five seconds.
     */
    private static final long DELAY_TIME = 1000;
    /**
     * Period of the mUpdater loop, and the wait before the listener runs after the first
     * refreshDeviceSession error code.
     */
    private static final long ONE_SECOND = 1000;

    /**
     * Prefix that preParaMediaItem joins to a DRM token to form the license URI.
     */
    private static final String WIDEVINE_URL = "https://drm.example:8063/?deviceId=";

    @BindView(R.id.control_container) View mControlView;
    @BindView(R.id.control2_container) View mControl2View;
    @BindView(R.id.web_player) WebView mWebPlayerView;
    @BindView(R.id.replay_player) PlayerView mReplayPlayerView;
    @BindView(R.id.multi_angle_container) LinearLayout mMultiAngleContainerView;
    @BindView(R.id.multi_angle_config_container) LinearLayout mMultiAngleConfigContainerView;
    @BindView(R.id.player_container) SplitView mPlayerContainerView;
    @BindView(R.id.btn_pause) View mBtnPause;
    @BindView(R.id.btn_playback) View mBtnPlayback;
    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.mbps_text) TextView mMbpsTextView;
    @BindView(R.id.handle) View mHandleView;
    @BindView(R.id.intro_image) View mIntroImage;
    @BindView(R.id.root) View mRootView;

    /**
     * Alias of the activity itself, used wherever a Context or Activity is passed.
     */
    private Activity mContext = this;
    private CameraInfo.Response mCameraInfoResponse;
    private String mConfigId;
    /**
     * Index into the camera list, changed by the camera buttons; starting at 0 makes a single
     * camera play without any selection.
     */
    private int mCamIndex = 0;
    private DataSource.Factory mMediaDataSourceFactory;
    /**
     * Measured size of the root view, filled only by the first global layout pass in buildViews.
     */
    private Point mScreenSize = new Point();
    /**
     * Runs the hide and updater runnables on the main thread; onPause removes both.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Currently selected camera; null when mCamIndex is past the list, and replay then does
     * nothing.
     */
    private CameraInfo mCamera;

    private LoginDialogFragment mLoginDialog;

    /**
     * Kept apart from mHandler so removeCallbacksAndMessages(null) on the renewal loop cannot
     * cancel the UI runnables.
     */
    private WeakHandler mLicenseHandler = new WeakHandler();

    //播放清單
    private List<MediaItem> mediaItems;

    /**
     * Null whenever no player exists; initializePlayer builds a fresh one and releasePlayer clears
     * it again.
     */
    protected ExoPlayer mReplayPlayer;
    /**
     * Rebuilt in initializePlayer and read back from the player by updateTrackSelectorParameters
     * before release.
     */
    private TrackSelectionParameters trackSelectionParameters;
    private TrackNameProvider trackNameProvider;
    /**
     * Tracks object last handled by onTracksChanged; initializePlayer resets it to Tracks.EMPTY so
     * each new player can warn again.
     */
    private Tracks lastSeenTracks;
    /**
     * Stays null until setupPlayingLicenseController first runs; the renewal loop and onDestroy
     * check for that.
     */
    private PlayingLicenseController mPlayingLicenseController;

    /**
     * Meter of the current player, rebuilt with it; updateTimeline reads its bitrate estimate.
     */
    private BandwidthMeter bandwidthMeter;
    private DefaultBandwidthMeter BANDWIDTH_METER;

    // 播放參數
    private boolean mStartAutoPlay;
    /**
     * C.INDEX_UNSET means no saved position, and initializePlayer then resets the player to its
     * default position.
     */
    private int mStartItemIndex;
    /**
     * Content position in milliseconds, clamped to at least 0 by updateStartPosition.
     */
    private long mStartPosition;

    /**
     * Angle item views from updateConfigContent, stored by list index; resetExternalAngleView
     * walks them to clear the selection.
     */
    private View[] mFullAngleViews;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the server that sent
        // them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /* ConstructingCommands
     * ============================================================
     */
    public static Intent buildIntent(Context context, String configId, CameraInfo.Response response) {
        LOG.d("MultiViewOffFieldActivity buildIntent() configId: " + configId + ", response: " + response);
        // The extras are nested inside one Bundle under BUNDLE; onCreate unpacks that same shape.
        Intent intent = new Intent(context, MultiViewOffFieldActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ALL_ANGLE_CONFIG_ID, configId);
        bundle.putParcelable(CAMERA_INFO, response);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /* ReturningCommands
     * ============================================================
     */
    public static PlayingLicenseController getPlayingLicenseController(MultiViewOffFieldActivity activity) {
        // Static accessor that the anonymous runnables and listeners use to reach the controller.
        return activity.mPlayingLicenseController;
    }

    public static WeakHandler getLicenseHandler(MultiViewOffFieldActivity activity) {
        // Static accessor for the renewal handler, used the same way as the controller accessor.
        return activity.mLicenseHandler;
    }

    /* LifecycleCommands
     * ============================================================
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This factory is later handed to createMediaSourceFactory for every player this activity
        // builds.
        mMediaDataSourceFactory = PlayerUtil.getDataSourceFactory(this);
        BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(this).build();

        // Compared by identity, so the shared manager is installed only when another handler, or
        // none, is the default.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_multi_view_off_field);
        // Must come before showIntroIfNeeded and buildViews, which touch the bound views.
        ButterKnife.bind(this);

        // Saved state takes precedence, so a recreated activity keeps the values it held rather
        // than rereading the intent.
        if (savedInstanceState != null) {
            mConfigId = savedInstanceState.getString(ALL_ANGLE_CONFIG_ID);
            mCameraInfoResponse = savedInstanceState.getParcelable(CAMERA_INFO);
        } else {
            // Expects the nested bundle written by buildIntent.
            Bundle savedBundle = getIntent().getBundleExtra(BUNDLE);
            if (savedBundle.containsKey(ALL_ANGLE_CONFIG_ID)) {
                mConfigId = savedBundle.getString(ALL_ANGLE_CONFIG_ID);
            }

            if (savedBundle.containsKey(CAMERA_INFO)) {
                // The bundle's class loader must know CameraInfo.Response before the Parcelable
                // can be unmarshalled.
                savedBundle.setClassLoader(CameraInfo.Response.class.getClassLoader());
                mCameraInfoResponse = savedBundle.getParcelable(CAMERA_INFO);
            }
        }

        LOG.d("mConfigId: " + mConfigId);
        LOG.d("mCameraInfoResponse: " + mCameraInfoResponse);
        showIntroIfNeeded();
        buildViews();

        // With no config id no request is made, and the angle panel stays empty and hidden.
        if (!TextUtils.isEmpty(mConfigId)) {
            getAllAngleInfo(mConfigId);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ALL_ANGLE_CONFIG_ID, mConfigId);
        outState.putParcelable(CAMERA_INFO, mCameraInfoResponse);
    }

    @Override public void onStart() {
        super.onStart();
        // On API levels above 23 the player is built in onStart and released in onDestroy; at 23
        // and below it is built in onResume and released in onPause.
        if (Util.SDK_INT > 23) replay();
    }

    @Override public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) replay();
    }

    @Override public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) releasePlayer();

        // Stops the Mbps refresh and the auto-hide countdown so neither runs while the activity is
        // paused.
        mHandler.removeCallbacks(mUpdater);
        mHandler.removeCallbacks(mHideControlRunnable);
    }

    @Override public void onStop() {
        // Stops playback without releasing; on newer API levels the next onStart calls replay,
        // which releases this player and builds another.
        Player player = mReplayPlayer;
        if(player != null) {
            player.stop();
        }

        super.onStop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The player is released only here on newer API levels, after onStop has already stopped
        // it.
        if (Util.SDK_INT > 23) releasePlayer();

        try {
            // The license is released and the renewal loop cleared only when a controller was ever
            // created; any exception is printed and ignored.
            if (mPlayingLicenseController != null) {
                mPlayingLicenseController.releasePlayingLicense();
                mLicenseHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* ViewsCommands
     * ============================================================
     */
    public void buildViews() {

        // Resets to autoplay with no saved position, so the first player starts from the stream's
        // default position.
        clearStartPosition();

        // Sizes are known only after layout; the listener removes itself first so updateContent
        // runs once per activity and not on every layout.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                LOG.d("onGlobalLayout() getMeasuredWidth: " + mRootView.getMeasuredWidth()
                        + ", getMeasuredHeight: " + mRootView.getMeasuredHeight());
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mScreenSize.set(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());

                updateContent();
            }
        });

        setOnTimeoutListener(this);

        // A tap anywhere on the root goes to onClick, which calls toggle.
        mRootView.setOnClickListener(this);

        mReplayPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // The built-in controller is turned off; playback is driven by the pause and playback
        // buttons instead.
        mReplayPlayerView.setUseController(false);
        mReplayPlayerView.setControllerAutoShow(false);
        mReplayPlayerView.setErrorMessageProvider(new PlayerErrorMessageProvider());

        setupWebView();

        setupContentView(mReplayPlayerView, mControlView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideControlMenu();
            }
        });
    }

    /**
     * Does nothing once the activity is no longer alive. bindToLifecycle disposes the request with
     * the lifecycle. On success the angle items are built and the control menu is shown; errors go
     * only to the base subscriber.
     */
    public void getAllAngleInfo(final String configId) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getAllAngleConfig(mContext, configId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<AllAngleConfig>(this, "getAllAngleInfo") {
                        @Override public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override public void onNext(AllAngleConfig result) {
                            super.onNext(result);
                            updateConfigContent(result);
                            showControlMenu();
                        }
                    });
        }
    }

    /**
     * Without a login it returns at once and the listener is never called. On success the listener
     * runs five seconds later. One error code calls it after one second, another shows the login
     * dialog after five seconds and calls it once the dialog reports next; any other error leaves
     * it uncalled.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (Availability.isActivityAlive(this)) {
            if (AccountManager.getLogin(mContext) == null) {
                return;
            }
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(this, "refreshDeviceSession", false) {
                        @Override public void onError(Throwable e) {
                            super.onError(e);

                            try {
                                // A throwable that is not a ResponseException makes this cast
                                // throw, and the empty catch below swallows it, so such errors
                                // call nothing.
                                if(((ResponseException) e).getResponseBody().equals("01003-997")){
                                    new WeakHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onComplete();
                                            }
                                        }
                                    }, ONE_SECOND);
                                }
                                else if (((ResponseException) e).getResponseBody().equals("01003-101")) { //show Login
                                    new WeakHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showLoginDialog(new OnNextListener() {
                                                @Override
                                                public void onNext(Object o) {
                                                    if (listener != null) {
                                                        listener.onComplete();
                                                    }
                                                }
                                            });
                                        }
                                    }, DELAY_TIME * 5);
                                }
                            } catch (Exception e2) {
                            }
                        }

                        @Override public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onComplete();
                                    }
                                }
                            }, DELAY_TIME * 5);
                        }
                    });
        }
    }

    /**
     * Any login dialog already showing is dismissed first, so only one is on screen at a time.
     */
    public void showLoginDialog(OnNextListener onNextListener) {
        if (Availability.isActivityAlive(this)) {
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }

            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(onNextListener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    /**
     * Null check because the runnable can still fire from mHandler after the views are gone.
     */
    Runnable mHideControlRunnable = new Runnable() {
        @Override public void run() {
            if (mControl2View != null) mControl2View.setVisibility(View.GONE);
        }
    };

    /**
     * Swaps the pause button for the play button and only pauses the player, keeping its position.
     */
    @OnClick(R.id.btn_pause) public void pause() {
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
        if (mReplayPlayer != null) {
            mReplayPlayer.setPlayWhenReady(false);
        }
    }

    @OnClick(R.id.btn_playback) public void playback() {
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
        if (mReplayPlayer != null) {
            // An ended stream is not resumed in place: the position is cleared and replay builds a
            // new player, which starts from the stream's default position.
            if (mReplayPlayer.getPlaybackState() == Player.STATE_ENDED) {
                clearStartPosition();
                mReplayPlayer.setPlayWhenReady(true);
                replay();
            } else {
                mReplayPlayer.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Close and back both end the activity, and the lifecycle callbacks then stop and release the
     * player.
     */
    @OnClick({R.id.btn_close, R.id.btn_back}) public void escape() {
        finish();
    }

    public void delayHideControl() {
        // Removing before posting restarts the 7-second countdown, so repeated calls leave only
        // one pending hide.
        mHandler.removeCallbacks(mHideControlRunnable);
        mHandler.postDelayed(mHideControlRunnable, AUTO_HIDE_DELAY_TIME);
    }

    public void hideControlMenu() {
        mControl2View.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_setting) public void showControlMenu() {
        // The primary control panel is replaced by the secondary one, which then hides itself
        // after the delay.
        mControlView.setVisibility(View.GONE);
        mControl2View.setVisibility(View.VISIBLE);
        delayHideControl();
    }

    public void updateTimeline() {
        if (Availability.isActivityAlive(this)) {
            if (mReplayPlayer != null) {
                if (mMbpsTextView != null) {
                    // The estimate is in bits per second and is divided by one million; 4,500,000
                    // becomes "4.50". bandwidthMeter is built with the player, so it is set
                    // whenever mReplayPlayer is non-null.
                    mMbpsTextView.setText(String.format(mContext.getString(R.string.mbps_pattern),
                            String.format("%.2f", bandwidthMeter.getBitrateEstimate() / 1000000d)));
                }
            }
        }
    }

    public void showIntroIfNeeded() {
        // The flag is saved as "1" the first time the intro shows, so it is shown once and hidden
        // on every later launch.
        if (Prefs.hasKey(mContext, "first_launch_multi_view_off_field") && "1".equals(Prefs.getString(mContext, "first_launch_multi_view_off_field"))) {
            mIntroImage.setVisibility(View.GONE);
        } else {
            mIntroImage.setVisibility(View.VISIBLE);
            mIntroImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intro covers the screen until tapped; the flag is already saved by then.
                    mIntroImage.setVisibility(View.GONE);
                }
            });
            Prefs.put(mContext, "first_launch_multi_view_off_field", "1");
        }
    }

    /**
     * Player callbacks that keep the buffering spinner and the update loop in step with playback,
     * restart after errors and warn about unplayable tracks.
     */
    public class PlayerEventListener implements Player.Listener {

        @Override public void onPlaybackStateChanged(int playbackState) {
            LOG.d("onPlayerStateChanged() playbackState: " + playbackState);
            // The spinner is visible only while buffering; idle, ready and ended states hide it.
            switch (playbackState) {
                case Player.STATE_IDLE: {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (mProgressView != null && mProgressView.isShown()) {
                                mProgressView.setVisibility(View.GONE);
                            }
                        }
                    });
                    LOG.d("onPlayerStateChanged() STATE_IDLE");
                    break;
                }
                case Player.STATE_BUFFERING: {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (mProgressView != null) {
                                mProgressView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    LOG.d("onPlayerStateChanged() STATE_BUFFERING");
                    break;
                }
                case Player.STATE_READY: {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (mProgressView != null && mProgressView.isShown()) {
                                mProgressView.setVisibility(View.GONE);
                            }
                        }
                    });
                    LOG.d("onPlayerStateChanged() STATE_READY");
                    break;
                }
                case Player.STATE_ENDED: {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (mProgressView != null && mProgressView.isShown()) {
                                mProgressView.setVisibility(View.GONE);
                            }

                            if (mHandler != null) {
                                // Once playback ends, the once-a-second Mbps refresh is stopped.
                                mHandler.removeCallbacks(mUpdater);
                            }
                        }
                    });
                    LOG.d("onPlayerStateChanged() STATE_ENDED");
                    break;
                }
            }
        }

        /**
         * Every error code gets the same handling: a toast, then the saved position is cleared and
         * replay builds a new player at the stream's default position.
         */
        @Override public void onPlayerError(PlaybackException error) {
            LOG.e("onPlayerError() error: " + error.getMessage() + ", e: " + error);
            error.printStackTrace();
            Alert.showToastMessageWithDuration(mContext, "訊源錯誤, 重新連線...", true);
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                clearStartPosition();
                replay();
            } else {
                clearStartPosition();
                replay();
            }
        }

        @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            LOG.d("onPositionDiscontinuity() reason" + reason);
            // The position is saved only while the player holds an error; the Mbps text is
            // refreshed on every discontinuity.
            if (mReplayPlayer.getPlayerError() != null) {
                updateStartPosition();
            }
            updateTimeline();
        }

        @Override public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
            updateTimeline();
        }

        @Override public void onTracksChanged(Tracks tracks) {
            // Identity check, so the same Tracks object is not warned about twice; a new object is
            // checked even if it holds the same groups.
            if (tracks == lastSeenTracks) {
                return;
            }
            if (tracks.containsType(C.TRACK_TYPE_VIDEO)) {
                // Passing true for allowExceedsCapabilities counts tracks the device may still try
                // to play, so the toast shows only when none qualify.
                if (!tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
                    Alert.showToastMessageWithDuration(mContext, "Media includes video tracks, but none are playable by this device", true);
                }
            }
            if (tracks.containsType(C.TRACK_TYPE_AUDIO)) {
                if (!tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
                    Alert.showToastMessageWithDuration(mContext, "Media includes audio tracks, but none are playable by this device", true);
                }
            }
            lastSeenTracks = tracks;
        }
    }

    /**
     * Turns decoder initialization failures into readable messages for the PlayerView; other
     * failures keep the default "Playback failed".
     */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {

        private PlayerErrorMessageProvider() {
        }

        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException e) {
            String errorString = "Playback failed";
            LOG.e("getErrorMessage() error: " + e.getMessage() + ", e: " + e);
            e.printStackTrace();
            Throwable cause = e.getCause();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {

                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;

                MediaCodecInfo codecInfo = decoderInitializationException.codecInfo;

                // A null codecInfo means no decoder was chosen: the query failed, a secure decoder
                // was required, or none exists for the MIME type. Otherwise the named decoder
                // failed to start.
                if (codecInfo == null) {

                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder, codecInfo.name);
                }
            }

            // Hides the spinner and stops the Mbps loop on the main thread, and only while the
            // activity is alive.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (Availability.isActivityAlive(MultiViewOffFieldActivity.this)) {
                        if (mProgressView != null && mProgressView.isShown()) {
                            mProgressView.setVisibility(View.GONE);
                        }
                        if (mHandler != null) mHandler.removeCallbacks(mUpdater);
                    }
                }
            });

            // The integer in the pair is 0 and the message carries all the detail.
            return Pair.create(0, errorString);
        }
    }

    /* ThreadsCommands
     * ============================================================
     */
    Runnable mUpdater = new Runnable() {
        // Runs every second. Removing before posting keeps at most one pending copy, however often
        // the loop is started.
        @Override public void run() {
            updateTimeline();
            mHandler.removeCallbacks(mUpdater);
            mHandler.postDelayed(mUpdater, ONE_SECOND);
        }
    };

    Runnable mrenewDelayUpdater = new Runnable() {
        @Override public void run() {
            // Renews only while a controller exists and holds a non-empty license. Success
            // reschedules after the renew delay and failure after the retry interval, both given
            // in seconds as strings; "30" becomes 30,000 ms. Clearing the handler first keeps one
            // renewal pending.
            if (getPlayingLicenseController(MultiViewOffFieldActivity.this) != null && !getPlayingLicenseController(MultiViewOffFieldActivity.this).mPlayingLicense.equals("")) {
                getPlayingLicenseController(MultiViewOffFieldActivity.this).renewPlayingLicense(new PlayingLicenseController.PlayingLicenseListener() {
                    @Override public void onSuccess(OttResponse ottResponse) {
                        getLicenseHandler(MultiViewOffFieldActivity.this).removeCallbacksAndMessages(null);

                        if (!getPlayingLicenseController(MultiViewOffFieldActivity.this).mPlayingLicense.equals("")) {
                            getLicenseHandler(MultiViewOffFieldActivity.this).postDelayed(mrenewDelayUpdater, Integer.parseInt(getPlayingLicenseController(MultiViewOffFieldActivity.this).mPlayingLicenseInfo.getRenewDelay()) * 1000);
                        }
                    }

                    @Override public void onError(OttResponse ottResponse) {
                        getLicenseHandler(MultiViewOffFieldActivity.this).removeCallbacksAndMessages(null);

                        if (!getPlayingLicenseController(MultiViewOffFieldActivity.this).mPlayingLicense.equals("")) {
                            getLicenseHandler(MultiViewOffFieldActivity.this).postDelayed(mrenewDelayUpdater, Integer.parseInt(getPlayingLicenseController(MultiViewOffFieldActivity.this).mPlayingLicenseInfo.getRenewRetryInterval()) * 1000);
                        }
                    }
                });
            }
        }
    };

    /* TypingDefinitions
     * ============================================================
     */
    public CameraInfo getCam(int index) {
        // Null when there is no response, no data, or the index is past the end of the list; a
        // list of 2 with index 2 yields null.
        if (mCameraInfoResponse != null && mCameraInfoResponse.getData() != null) {
            List<CameraInfo> list = mCameraInfoResponse.getData().getCameraList();
            if (list.size() > index) {
                return list.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override public void onClick(View v) {
        // Root taps toggle the fullscreen state through the base class.
        toggle();
    }

    /**
     * Always returns true. Any old player is released first, and the new one plays a single item
     * built from the URL without DRM. The position is reset unless a start index was saved.
     */
    public boolean initializePlayer(String url) {

        if (mReplayPlayer != null) {
            releasePlayer();
        }

        trackSelectionParameters = new TrackSelectionParameters.Builder(/* context= */ mContext).build();

        mediaItems = new ArrayList<>();
        mediaItems.add(preParaMediaItem(url, null));
        // Reset so onTracksChanged checks the first tracks of this player.
        lastSeenTracks = Tracks.EMPTY;

        DefaultBandwidthMeter.Builder bandwidthMeterBuilder = new DefaultBandwidthMeter.Builder(this);
        bandwidthMeter = bandwidthMeterBuilder.build();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(/* context= */ mContext)
                .setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(createMediaSourceFactory());

        setRenderersFactory(
                builder,
                false);
        mReplayPlayer = builder.build();
        mReplayPlayer.setTrackSelectionParameters(trackSelectionParameters);
        mReplayPlayer.addListener(new PlayerEventListener());
        mReplayPlayer.addAnalyticsListener(new EventLogger());
        mReplayPlayer.setAudioAttributes(AudioAttributes.DEFAULT, true);
        // True after clearStartPosition, so a new player starts playing once ready unless a paused
        // state was saved.
        mReplayPlayer.setPlayWhenReady(mStartAutoPlay);

        mReplayPlayerView.setPlayer(mReplayPlayer);

        // When no index was saved, resetPosition is true and playback begins at the item's default
        // position, the live edge for a live stream.
        boolean haveStartPosition = mStartItemIndex != C.INDEX_UNSET;
        mReplayPlayer.setMediaItems(mediaItems, /* resetPosition= */ !haveStartPosition);
        mReplayPlayer.prepare();
        return true;
    }

    /**
     * Captures the track parameters, clears the saved position, detaches the surface, releases the
     * player and drops the item list, so the next initializePlayer starts fresh.
     */
    public void releasePlayer() {
        if (mReplayPlayer != null) {
            updateTrackSelectorParameters();
            clearStartPosition();
            mReplayPlayer.setVideoSurface(null);
            mReplayPlayer.release();
            mReplayPlayer = null;
            mediaItems.clear();
            mediaItems = null;
        }
    }

    /**
     * Media loads use mMediaDataSourceFactory, while DRM license requests use the HTTP data source
     * factory given to the DRM provider.
     */
    private MediaSource.Factory createMediaSourceFactory() {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerUtil.getHttpDataSourceFactory(mContext));
        return new DefaultMediaSourceFactory(mContext)
                .setDataSourceFactory(mMediaDataSourceFactory)
                .setDrmSessionManagerProvider(drmSessionManagerProvider);
    }

    private void setRenderersFactory(ExoPlayer.Builder playerBuilder, boolean preferExtensionDecoders) {
        // The extension-decoder preference is passed straight on to PlayerUtil, which builds the
        // renderers.
        playerBuilder.setRenderersFactory(PlayerUtil.buildRenderersFactory(/* context= */ mContext, preferExtensionDecoders));
    }

    private void updateTrackSelectorParameters() {
        if (mReplayPlayer != null) {
            trackSelectionParameters = mReplayPlayer.getTrackSelectionParameters();
        }
    }

    /**
     * Keeps the overrides of the given track groups; only the first one unless multiple overrides are allowed.
     */
    public Map<TrackGroup, TrackSelectionOverride> filterOverrides(Map<TrackGroup, TrackSelectionOverride> overrides,
            List<Tracks.Group> trackGroups, boolean allowMultipleOverrides) {
        // Groups are visited in list order, so when only one override is allowed the first group
        // that has one wins; with groups A and B both overridden, only A is kept. Results are
        // keyed by each override's own group.
        HashMap<TrackGroup, TrackSelectionOverride> filteredOverrides = new HashMap<>();
        for (int i = 0; i < trackGroups.size(); i++) {
            TrackSelectionOverride override = overrides.get(trackGroups.get(i).getMediaTrackGroup());
            if (override != null && (allowMultipleOverrides || filteredOverrides.isEmpty())) {
                filteredOverrides.put(override.mediaTrackGroup, override);
            }
        }
        return filteredOverrides;
    }

    /**
     * Returns null only when a token is given and the Widevine UUID cannot be resolved.
     */
    private MediaItem preParaMediaItem(String liveUrl, String tokenObj) {
        Uri videoUri = Uri.parse(liveUrl);

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();

        // The content type comes from the URI, so an .m3u8 path gives the HLS MIME type and an
        // .mpd path gives DASH; other types give no MIME type.
        final String fileType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(videoUri));

        mediaItemBuilder
                .setUri(videoUri)
                .setMimeType(fileType);

        if (tokenObj != null) {
            UUID uuid = Util.getDrmUuid("widevine");

            if (uuid == null) {
                return null;
            } else {
                String finalParam = WIDEVINE_URL + tokenObj;
                mediaItemBuilder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(uuid).setLicenseUri(finalParam).build());
            }
        }

        return mediaItemBuilder.build();
    }

    /**
     * Enables JavaScript, zoom, a wide viewport, DOM and database storage, and autoplay without a
     * user gesture for the angle pages; mixed content mode 0 is
     * WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
     */
    public void setupWebView() {
        mWebPlayerView.setWebViewClient(new InternalWebViewClient());
        WebSettings settings = mWebPlayerView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(0);
    }

    /**
     * 相機重播連結
     */
    public void replay() {
        // Builds a player only for an alive activity and a selected camera with a non-empty
        // decoded URL; any exception is printed and ignored.
        try {
            if (Availability.isActivityAlive(this)) {
                if (mCamera != null && !TextUtils.isEmpty(mCamera.getDecodedInternetLiveUrl())) {
                    LOG.d("replay() url: " + mCamera.getDecodedInternetLiveUrl());
                    initializePlayer(mCamera.getDecodedInternetLiveUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCam() {
        if (Availability.isActivityAlive(this)) {
            // The camera is read again from the current index on every call, then replay rebuilds
            // the player for it.
            mCamera = getCam(mCamIndex);

            LOG.d("mCamera: " + mCamera);
            replay();
        }
    }

    public void updateConfigContent(AllAngleConfig allAngleConfig) {
        if (Availability.isActivityAlive(this)) {
            // Cleared first, so loading the configuration again replaces the items instead of
            // adding more.
            mMultiAngleConfigContainerView.removeAllViews();
            if (allAngleConfig != null && allAngleConfig.getList() != null) {
                List<AllAngleConfig.Config> list = allAngleConfig.getList();
                if (list.size() > 0) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every item, the title included, sits 20 dp below the previous one.
                    layoutParams.topMargin = Utils.dpToPxInt(mContext, 20);
                    {
                        View angleTitleItemView = layoutInflater.inflate(R.layout.angle_title_item, null);
                        TextView textView = angleTitleItemView.findViewById(R.id.text);
                        textView.setText(allAngleConfig.getTitle());
                        mMultiAngleConfigContainerView.addView(angleTitleItemView, layoutParams);
                    }

                    // The array has one slot per config entry, but only entries with an image are
                    // added to the layout.
                    mFullAngleViews = new View[list.size()];
                    for (int index = 0; index < list.size(); index++) {
                        View angleItemView = layoutInflater.inflate(R.layout.angle_item, null);
                        AllAngleConfig.Config camera = list.get(index);
                        TextView textView = angleItemView.findViewById(R.id.text);
                        ImageView imageView = angleItemView.findViewById(R.id.image);
                        View maskView = angleItemView.findViewById(R.id.mask);
                        // Labels combine the title with a 1-based number, so with title "Cam" the
                        // entries read "Cam1", "Cam2" and so on.
                        textView.setText(allAngleConfig.getTitle() + (index + 1));
                        mFullAngleViews[index] = angleItemView;
                        angleItemView.setTag(index);
                        angleItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the selected item clears every selection and closes the
                                // web pane. Tapping another selects it, shows its mask, opens its
                                // URL when non-empty and restarts the auto-hide countdown.
                                boolean selected = v.findViewById(R.id.text).isSelected();
                                if (selected) {
                                    resetExternalAngleView();
                                    updateScreenState(false);
                                } else {
                                    resetExternalAngleView();
                                    textView.setSelected(true);
                                    maskView.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(camera.getUrl())) {
                                        updateScreenState(true, camera.getUrl());
                                    }
                                    delayHideControl();
                                }
                            }
                        });

                        if (!TextUtils.isEmpty(camera.getImage())) {
                            // Image size "1" for phones and "2" for tablets, chosen by the
                            // is_tablet resource.
                            String size = "1";
                            if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                                size = "2";
                            }
                            String url = OttService.getImageUrl(mContext, size, camera.getImage());
                            Picasso.get().load(url).into(imageView);
                            mMultiAngleConfigContainerView.addView(angleItemView, layoutParams);
                        }

                    }
                    mMultiAngleConfigContainerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears the selected text and mask on every angle item, so at most the one selected next
     * stays marked.
     */
    public void resetExternalAngleView() {
        if (mFullAngleViews != null) {
            for (View angleView : mFullAngleViews) {
                if (angleView != null) {
                    angleView.findViewById(R.id.text).setSelected(false);
                    angleView.findViewById(R.id.mask).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One camera closes the web pane and plays it at once. More than one builds a button per
     * camera and selects the first after a second. An empty list, or no data, leaves the screen
     * unchanged.
     */
    public void updateContent() {
        if (Availability.isActivityAlive(this)) {
            if (mCameraInfoResponse != null && mCameraInfoResponse.getData() != null) {
                List<CameraInfo> list = mCameraInfoResponse.getData().getCameraList();
                if (list.size() == 1) {
                    updateScreenState(false);
                    updateCam();
                } else if (list.size() > 1) {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = Utils.dpToPxInt(mContext, 20);
                    int i = 0;
                    View[] views = new View[list.size()];
                    for (CameraInfo info : list) {
                        View camItemView = layoutInflater.inflate(R.layout.multi_angle_item, null);
                        views[i] = camItemView;
                        TextView textView = camItemView.findViewById(R.id.text);
                        camItemView.setTag(i);
                        camItemView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // Only one button stays selected; the tag gives the new mCamIndex.
                                for (View view : views) {
                                    view.setSelected(false);
                                }
                                mCamIndex = (int) v.getTag();
                                camItemView.setSelected(true);
                                updateCam();
                            }
                        });
                        textView.setText(info.getTitle());
                        mMultiAngleContainerView.addView(camItemView, layoutParams);

                        i += 1;
                    }

                    // Delayed by DELAY_TIME after the buttons are added, then the first button is
                    // selected and its camera played.
                    mHandler.postDelayed(new Runnable() {
                        @Override public void run() {
                            views[0].setSelected(true);
                            updateScreenState(false);
                            updateCam();
                        }
                    }, DELAY_TIME);
                }
            }
        }
    }

    public void updateScreenState(boolean open) {
        // Closing loads about:blank, so the previous page stops while the pane is hidden.
        updateScreenState(open, "about:blank");
    }

    /**
     * History and cache are cleared before each load. When opening, the split is reset to its
     * default only if the web pane was hidden, and the drag handle is shown. Closing maximizes the
     * player pane and hides the handle.
     */
    public void updateScreenState(boolean open, String url) {
        mWebPlayerView.clearHistory();
        mWebPlayerView.clearCache(true);
        mWebPlayerView.loadUrl(url);
        if (open) {
            if (!mWebPlayerView.isShown()) {
                mPlayerContainerView.defaultContentPane();
            }
            mHandleView.setVisibility(View.VISIBLE);
            mWebPlayerView.setVisibility(View.VISIBLE);
        } else {
            mPlayerContainerView.maximizePrimaryContent();
            mHandleView.setVisibility(View.GONE);
            mWebPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the controller and its error listener; later calls only pass the new
     * type and info. The first renewal is then scheduled after the renew delay, but only for a
     * non-empty type with non-null info.
     */
    public void setupPlayingLicenseController(String type, PlayingLicenseInfo playingLicenseInfo) {
        if (mPlayingLicenseController != null) {
            mPlayingLicenseController.setPlayingLicenseController(type, playingLicenseInfo);
        } else {
            mPlayingLicenseController = new PlayingLicenseController(mContext);
            mPlayingLicenseController.setPlayingLicenseController(type, playingLicenseInfo);
            mPlayingLicenseController.setPlayingLicenseListener(new PlayingLicenseController.PlayingLicenseListener() {
                @Override public void onSuccess(OttResponse ottResponse) {

                }

                @Override public void onError(OttResponse ottResponse) {
                    if (ottResponse != null) {
                        try {
                            // Session errors refresh the device session and then retry the
                            // license; codes matching the two literals below show a dialog whose
                            // button leaves the screen.
                            if (OttResponse.Code.SESSION_ERROR.contains(ottResponse.getCode())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override public void onComplete() {
                                        try {
                                            if (getPlayingLicenseController(MultiViewOffFieldActivity.this) != null) {
                                                getPlayingLicenseController(MultiViewOffFieldActivity.this).retryPlayingLicense();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if ("06001-112".contains(ottResponse.getCode()) || "06006-102".contains(ottResponse.getCode())) {
                                new AlertDialog.Builder(MultiViewOffFieldActivity.this)
                                        .setIcon(R.mipmap.hamivideo_icon)
                                        .setMessage(ottResponse.getMessage())
                                        .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                            @Override public void onClick(DialogInterface dialog, int which) {
                                                onBackPressed();
                                            }
                                        }).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        if (!type.equals("") && playingLicenseInfo != null) {
            getLicenseHandler(MultiViewOffFieldActivity.this).removeCallbacksAndMessages(null);
            getLicenseHandler(MultiViewOffFieldActivity.this).postDelayed(
                    mrenewDelayUpdater, Integer.parseInt(playingLicenseInfo.getRenewDelay()) * 1000);
        }
    }

    public void clearStartPosition() {
        // Autoplay on with index and position unset, so the next player starts at its default
        // position and plays.
        mStartAutoPlay = true;
        mStartItemIndex = C.INDEX_UNSET;
        mStartPosition = C.TIME_UNSET;
    }

    public void updateStartPosition() {
        if (mReplayPlayer != null) {
            mStartAutoPlay = mReplayPlayer.getPlayWhenReady();
            mStartItemIndex = mReplayPlayer.getCurrentMediaItemIndex();
            // Negative positions are clamped to 0 before being saved.
            mStartPosition = Math.max(0, mReplayPlayer.getContentPosition());
        }
    }

    /**
     * Logs each navigation and then defers to the default handling, so the WebView loads every
     * link itself; both overloads go through handleUrl.
     */
    public static class InternalWebViewClient extends WebViewClient {

        private boolean handleUrl(final WebView view, String url) {
            LOG.d("handleUrl() url: " + url);

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString());
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

}
