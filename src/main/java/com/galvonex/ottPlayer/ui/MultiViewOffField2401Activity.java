/*
 * Runs a full-screen multi-angle viewer: a Media3 ExoPlayer plays one live camera angle while a
 * WebView pane in a split container shows a second group of angles as a web page. onCreate reads
 * the angle lists from the launch intent or saved state and attaches content URLs from the static
 * contentUrl_2401. It then builds a camera menu (angleType_3) and a thumbnail menu (angleType_2).
 * Picking a camera sets mCamera, and replay() rebuilds the player on that camera's URL. The player
 * is created and released on different lifecycle callbacks depending on API level, and a separate
 * handler keeps a playing license renewed on server-given delays.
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
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.MultiAngleInfo;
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

import io.reactivex.Flowable;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultiViewOffField2401Activity extends FullscreenBaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used both as Context and as Activity by the helpers, dialogs and
     * inflaters below.
     */
    private Activity mContext = MultiViewOffField2401Activity.this;

    /**
     * Each player build replaces this with fresh defaults; releasePlayer copies the live player's
     * parameters back into it.
     */
    private TrackSelectionParameters trackSelectionParameters;
    private TrackNameProvider trackNameProvider;
    /**
     * Must be set in onCreate before any player is built, because createMediaSourceFactory hands
     * it to every media source factory.
     */
    private DataSource.Factory mMediaDataSourceFactory;
    /**
     * Null whenever no player exists; initializePlayer releases any existing instance before
     * building, so at most one player is held at a time.
     */
    protected ExoPlayer mReplayPlayer;
    /**
     * Holds the single item built from the camera URL; releasePlayer clears it and sets it to
     * null.
     */
    private List<MediaItem> mediaItems;
    /**
     * Reset to Tracks.EMPTY on every player build, so the unsupported-track toasts fire at most
     * once per distinct Tracks object.
     */
    private Tracks lastSeenTracks;

    /**
     * The meter given to the current player; updateTimeline reads its bitrate estimate, so it is
     * always set before mReplayPlayer becomes non-null.
     */
    private BandwidthMeter bandwidthMeter;
    /**
     * Base for a DRM license URI; preParaMediaItem appends the device id by plain concatenation.
     */
    private static final String WIDEVINE_URL = "https://widevine.ott.example:8063/?deviceId=";

    /**
     * Start state for the next player build; clearStartPosition sets it to autoplay with no saved
     * index, and updateStartPosition snapshots it from a running player.
     */
    private boolean mStartAutoPlay;
    private int mStartItemIndex;
    private long mStartPosition;

    @BindView(R.id.root)
    View mRootView;

    @BindView(R.id.handle)
    View mHandleView;

    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;

    @BindView(R.id.replay_player)
    PlayerView mReplayPlayerView;

    @BindView(R.id.control_container)
    View mControlView;

    @BindView(R.id.control2_container)
    View mControl2View;

    /**
     * Split container: updateScreenState either maximizes its primary content or restores the
     * default split when the web pane is shown.
     */
    @BindView(R.id.player_container)
    SplitView mPlayerContainerView;

    @BindView(R.id.web_player)
    WebView mWebPlayerView;

    @BindView(R.id.progress)
    View mProgressView;

    /**
     * Receives one inflated item per camera from updateContent.
     */
    @BindView(R.id.multi_angle_container)
    LinearLayout mMultiAngleContainerView;

    /**
     * Receives the group title and the thumbnail items built by updateConfigContent.
     */
    @BindView(R.id.multi_angle_config_container)
    LinearLayout mMultiAngleConfigContainerView;

    @BindView(R.id.intro_image)
    View mIntroImage;

    /**
     * The play and pause buttons swap visibility, so only one shows at a time.
     */
    @BindView(R.id.btn_playback)
    View mBtnPlayback;

    @BindView(R.id.btn_pause)
    View mBtnPause;

    /**
     * Position in angleType_3 order of the camera to play; getCam returns null when it is out of
     * range.
     */
    private int mCamIndex = 0;

    /**
     * One entry per angleType_2 item, including items that were not added to the container because
     * they had no image.
     */
    private View[] mFullAngleViews;

    /**
     * Filled once, on the first global layout of the root view.
     */
    private Point mScreenSize = new Point();

    /**
     * ONE_SECOND is the Mbps refresh period; DELAY_TIME is used both as a fixed 1 s delay and as
     * the seconds-to-milliseconds factor for license delays; AUTO_HIDE_DELAY_TIME hides the angle
     * menu after 7 s.
     */
    private static final long ONE_SECOND = 1000;
    private static final long DELAY_TIME = 1000;
    private static final long AUTO_HIDE_DELAY_TIME = 7000;

    private LoginDialogFragment mLoginDialog;

    /**
     * Static and set by the launching code; onCreate reads it to match URLs to angles and to set
     * up the license, so it must be assigned before this activity starts.
     */
    public static ContentUrl contentUrl_2401;

    /**
     * mHandler carries the UI timers (Mbps updater, menu auto-hide, delayed auto-play).
     * mLicenseHandler carries only renewal posts, so removeCallbacksAndMessages(null) on it
     * cancels renewals without touching the UI timers.
     */
    private WeakHandler mHandler = new WeakHandler();
    private WeakHandler mLicenseHandler = new WeakHandler();

    private MultiAngleInfo mMultiAngle;

    private MultiAngleInfo.Response mMultiAngleInfoResponse;

    /**
     * The intent carries a Bundle under BUNDLE that holds the parcelable under MULTIANGLE_INFO;
     * saved state stores the parcelable directly under MULTIANGLE_INFO.
     */
    private static final String MULTIANGLE_INFO = "multiangle_info";
    private static final String BUNDLE = "bundle";

    private CameraInfo mCamera;

    // for dynamic cookie manager
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();
    private DefaultBandwidthMeter BANDWIDTH_METER;

    private PlayingLicenseController mPlayingLicenseController;

    /**
     * Nests the response inside a Bundle extra; onCreate reads it back through
     * getBundleExtra(BUNDLE), so callers should build the intent here rather than put the
     * parcelable directly.
     */
    public static Intent buildIntent(Context context, MultiAngleInfo.Response mMultiAngleInfoResponse) {
        Intent angleIntent = new Intent(context, MultiViewOffField2401Activity.class);
        Bundle masterBundle = new Bundle();
        masterBundle.putParcelable(MULTIANGLE_INFO, mMultiAngleInfoResponse);
        angleIntent.putExtra(BUNDLE, masterBundle);
        return angleIntent;
    }

    static {
        // ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the server that
        // sent it.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMediaDataSourceFactory = PlayerUtil.getDataSourceFactory(mContext);
        BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(mContext).build();

        // Installs the shared manager only if it is not already the default, so repeated launches
        // reuse one cookie store.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_multi_view_off_field);

        // Binding must follow setContentView and precede every use of the @BindView fields,
        // including those in showIntroIfNeeded and buildViews.
        ButterKnife.bind(this);

        // Saved state takes priority over the intent, so a recreated activity ignores the launch
        // extras.
        if (savedInstanceState != null) {
            mMultiAngleInfoResponse = savedInstanceState.getParcelable(MULTIANGLE_INFO);

        } else {
            Bundle bundle = getIntent().getBundleExtra(BUNDLE);
            // If the extra is missing, bundle is null and the resulting exception is only printed;
            // the response stays null and the check below closes the screen.
            try {
                if (bundle.containsKey(MULTIANGLE_INFO)) {
                    // Setting the class loader lets the custom Parcelable type be unparceled from
                    // the nested bundle.
                    bundle.setClassLoader(MultiAngleInfo.Response.class.getClassLoader());
                    mMultiAngleInfoResponse = (MultiAngleInfo.Response) bundle.getParcelable(MULTIANGLE_INFO);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // if null then go back to previous page to request
        if (mMultiAngleInfoResponse == null) {
            this.finish();
            return;
        }

        // Each angleType_2 entry takes the first contentURLInfo whose angleId equals its own. For
        // example, angle ids [A, B] against URL ids [B, A, A] give A the entry at position 1 and B
        // the entry at position 0. An entry with no match keeps whatever contentURLInfo it already
        // had.
        for (int i = 0; i<mMultiAngleInfoResponse.angleType_2.size(); i++){
            for (int k = 0; k<contentUrl_2401.contentURLInfo.size(); k++){
                if(contentUrl_2401.contentURLInfo.get(k).angleId.equals(mMultiAngleInfoResponse.angleType_2.get(i).angleId)){
                    mMultiAngleInfoResponse.angleType_2.get(i).contentURLInfo = contentUrl_2401.contentURLInfo.get(k);
                    break;
                }
            }
        }

        // Same matching for the camera angles in angleType_3, which updateContent and getCam later
        // read as camera URLs.
        for (int j = 0; j<mMultiAngleInfoResponse.angleType_3.size(); j++){
            for (int k = 0; k<contentUrl_2401.contentURLInfo.size(); k++){
                if(contentUrl_2401.contentURLInfo.get(k).angleId.equals(mMultiAngleInfoResponse.angleType_3.get(j).angleId)) {
                    mMultiAngleInfoResponse.angleType_3.get(j).contentURLInfo = contentUrl_2401.contentURLInfo.get(k);
                    break;
                }
            }
        }

        // intro
        showIntroIfNeeded();

        buildViews();

        // get all angle info
        getAllAngleInfo();

        // alive
        try {
            // Any failure here is printed and swallowed, for example a null license string or a
            // non-numeric renew delay, so playback still starts without renewal.
            setupPlayingLicenseController(contentUrl_2401.getPlayingLicense(),contentUrl_2401.getPlayingLicenseInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Above API 23 the player is released here; at 23 and below onPause has already released
        // it.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }

        //alive
        try {
            // Cancelling every pending renewal after releasing the license keeps
            // mrenewDelayUpdater from running after the screen is gone.
            if (mPlayingLicenseController != null){
                mPlayingLicenseController.releasePlayingLicense();
                mLicenseHandler.removeCallbacksAndMessages(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the response lets onCreate rebuild the menus without the launch intent.
        outState.putParcelable(MULTIANGLE_INFO, mMultiAngleInfoResponse);
    }

    @Override
    public void onStart() {
        super.onStart();

        // On first start mCamera is still null, so replay does nothing; the player is first built
        // when updateCam picks a camera.
        if (Util.SDK_INT > 23) {
            replay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // At API 23 and below the player is rebuilt on resume, matching the release in onPause.
        if (Util.SDK_INT <= 23) {
            replay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }

        // Both UI timers are cancelled so that neither touches views while the screen is paused.
        mHandler.removeCallbacks(mUpdater);
        mHandler.removeCallbacks(mHideControlRunnable);
    }

    @Override
    public void onStop() {
        // Stops the player without releasing it; on newer APIs the replay in the next onStart
        // rebuilds it, because initializePlayer releases the old instance first.
        if (mReplayPlayer != null) {
            mReplayPlayer.stop();
        }
        super.onStop();
    }

    @OnClick({R.id.btn_escape, R.id.btn_escape2})
    public void escape() {
        finish();
    }

    /**
     * Both shouldOverrideUrlLoading overloads route to handleUrl, which logs the URL and returns
     * the default result, letting the WebView load links itself.
     */
    public static class InternalWebViewClient extends WebViewClient {
        private boolean handleUrl(WebView view, String url) {
            LOG.d("handleUrl() url: " + url);

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri uri = request.getUrl();
            final String url = uri.toString();
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    // User controls
    @OnClick(R.id.angle_icon)
    public void showControlMenu() {
        // Swaps the primary control bar for the angle menu; hideControlMenu only hides the menu
        // and does not bring the primary bar back.
        mControlView.setVisibility(View.GONE);
        mControl2View.setVisibility(View.VISIBLE);

        // hide control menu later
        delayHideControl();
    }

    public void hideControlMenu() {
        mControl2View.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_playback)
    public void playback() {
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);

        // With no player, only the buttons change.
        if (mReplayPlayer != null) {

            // restart from the beginning if playback has ended
            int state = mReplayPlayer.getPlaybackState();

            // An ended stream is restarted by building a new player: clearStartPosition sets
            // autoplay to true and no saved index, so replay starts from the default position.
            if (state == Player.STATE_ENDED) {
                clearStartPosition();
                mReplayPlayer.setPlayWhenReady(true);
                replay();
            } else {
                mReplayPlayer.setPlayWhenReady(true);
            }
        }
    }

    @OnClick(R.id.btn_pause)
    public void pause() {
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);

        if (mReplayPlayer != null) {
            // Only clears play-when-ready; the player keeps its buffer and position.
            mReplayPlayer.setPlayWhenReady(false);
        }
    }

    // for replay mode
    public class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int playbackState) {

            LOG.d("onPlayerStateChanged() playbackState: " + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The indicator is hidden only when it is actually showing, so an idle
                            // player leaves a hidden view alone.
                            if (mProgressView != null && mProgressView.isShown()) {
                                mProgressView.setVisibility(View.GONE);
                            }

                        }
                    });

                    LOG.d("onPlayerStateChanged() STATE_IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressView != null) {
                                mProgressView.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    LOG.d("onPlayerStateChanged() STATE_BUFFERING");

                    break;
                case Player.STATE_READY:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mProgressView != null && mProgressView.isShown()) {
                                mProgressView.setVisibility(View.GONE);
                            }

                        }
                    });

                    LOG.d("onPlayerStateChanged() STATE_READY");

                    break;
                case Player.STATE_ENDED:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mProgressView != null && mProgressView.isShown()) {
                                mProgressView.setVisibility(View.GONE);
                            }

                            // Stops the one-second Mbps refresh once the stream has ended.
                            if (mHandler != null)
                                mHandler.removeCallbacks(mUpdater);
                        }
                    });

                    LOG.d("onPlayerStateChanged() STATE_ENDED");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException e) {
            LOG.e("onPlayerError() error: " + e.getMessage() + ", e: " + e);
            e.printStackTrace();

            Alert.showToastMessageWithDuration(mContext, "訊源錯誤, 重新連線...",true);
            if(e.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW)
            {
                clearStartPosition();

                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            replay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
            else
            {
                // Replay otherwise
                clearStartPosition();

                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            replay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);

            }
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // Compared by identity: the same Tracks object delivered again is ignored.
            if (tracks == lastSeenTracks) {
                return;
            }
            // With allowExceedsCapabilities true, the toast shows only when no track of that type
            // is playable at all, even among tracks that exceed the device's declared
            // capabilities.
            if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, /* allowExceedsCapabilities= */ true)) {
                Alert.showToastMessageWithDuration(mContext, "Media includes video tracks, but none are playable by this device",true);
            }
            if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, /* allowExceedsCapabilities= */ true)) {
                Alert.showToastMessageWithDuration(mContext, "Media includes audio tracks, but none are playable by this device",true);
            }

            lastSeenTracks = tracks;
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);

            // Refreshes the Mbps text whenever the timeline changes.
            updateTimeline();
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            LOG.d("onPositionDiscontinuity() reason" + reason);

            // Snapshots the play state and position only while the player holds an error.
            if (mReplayPlayer.getPlayerError() != null) {
                updateStartPosition();
            }

            updateTimeline();
        }
    }

    /**
     * Builds a MediaItem whose MIME type is inferred from the URI; for example a path ending in
     * .m3u8 gives an HLS type, while an unrecognized path gives no type and lets the media source
     * factory decide.
     */
    private MediaItem preParaMediaItem(String url, String deviceId) {
        Uri uri = Uri.parse(url);
        MediaItem.Builder builder = new MediaItem.Builder();
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri));
        builder.setUri(uri).setMimeType(mimeType);

        // attach the Widevine license server when a device id is given
        if (deviceId != null) {
            UUID drmUuid = Util.getDrmUuid("widevine");
            if (drmUuid == null) {
                return null;
            }
            // For a device id "abc" the license URI is the base URL with "abc" appended after
            // "deviceId=".
            String licenseUrl = WIDEVINE_URL.concat(deviceId);
            builder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(drmUuid).setLicenseUri(licenseUrl).build());
        }
        return builder.build();
    }

    /**
     * Media loads go through mMediaDataSourceFactory, while DRM license requests use the separate
     * HTTP data source factory set on the session manager provider.
     */
    private MediaSource.Factory createMediaSourceFactory(){
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerUtil.getHttpDataSourceFactory(mContext));

        return new DefaultMediaSourceFactory(mContext)
                .setDataSourceFactory(mMediaDataSourceFactory)
                .setDrmSessionManagerProvider(drmSessionManagerProvider);
    }

    /**
     * Chooses a message from the decoder failure detail. With no codec info it reports a decoder
     * query failure, a missing secure decoder, or a missing decoder for the MIME type. With codec
     * info it reports that the named codec could not be instantiated. Any other cause gets
     * "Playback failed".
     */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException e) {

            LOG.e("getErrorMessage() error: " + e.getMessage() + ", e: " + e);
            e.printStackTrace();

            String errorString = "Playback failed";
            Throwable cause = e.getCause();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.codecInfo.name);
                }
            }

            // Also hides the buffering indicator and stops the Mbps updater, but only while the
            // activity is still alive.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(Availability.isActivityAlive(MultiViewOffField2401Activity.this))
                    {
                        if (mProgressView != null && mProgressView.isShown()) {
                            mProgressView.setVisibility(View.GONE);
                        }

                        if (mHandler != null)
                            mHandler.removeCallbacks(mUpdater);
                    }

                }
            });

            // The first element of the pair is always 0.
            return Pair.create(0, errorString);
        }
    }

    /**
     * Builds a new player for the given stream URL. The steps are: release any old player, build
     * fresh track parameters and a new bandwidth meter, attach listeners, bind to the view, then
     * set the media and prepare. The method always returns true.
     */
    public boolean initializePlayer(String hls) {

        if (mReplayPlayer != null) {
            releasePlayer();
        }

        trackSelectionParameters = new TrackSelectionParameters.Builder(mContext).build();
        mediaItems = new ArrayList<>();
        mediaItems.add(preParaMediaItem(hls, null));

        lastSeenTracks = Tracks.EMPTY;

        bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(mContext)
                .setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(createMediaSourceFactory());

        // Passing false selects the framework renderers.
        setRenderersFactory(builder, /* isNonFrameworkRenderer */ false);

        mReplayPlayer = builder.build();

        mReplayPlayer.setTrackSelectionParameters(trackSelectionParameters);

        mReplayPlayer.addListener(new PlayerEventListener());
        mReplayPlayer.addAnalyticsListener(new EventLogger());
        // With handleAudioFocus true, the player requests and reacts to audio focus on its own.
        mReplayPlayer.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
        // After clearStartPosition this is true, so a newly built player starts as soon as it is
        // ready.
        mReplayPlayer.setPlayWhenReady(mStartAutoPlay);

        // replay player
        mReplayPlayerView.setPlayer(mReplayPlayer);

        // With no saved item index, resetPosition is true, so playback begins at the item's
        // default position.
        boolean haveStartPosition = mStartItemIndex != C.INDEX_UNSET;
        mReplayPlayer.setMediaItems(mediaItems,!haveStartPosition);
        mReplayPlayer.prepare();

        return true;
    }

    /**
     * Enables JavaScript, DOM storage and autoplay without a user gesture, so the page loaded by
     * updateScreenState can start its own player; wide viewport and overview mode fit the page to
     * the pane.
     */
    public void setupWebView() {
        mWebPlayerView.setWebViewClient(new InternalWebViewClient());

        final WebSettings settings = mWebPlayerView.getSettings();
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
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * Records autoplay, item index and content position from the running player; a negative
     * position is clamped to 0.
     */
    public void updateStartPosition() {
        if (mReplayPlayer != null) {
            mStartAutoPlay = mReplayPlayer.getPlayWhenReady();
            mStartItemIndex = mReplayPlayer.getCurrentMediaItemIndex();
            mStartPosition = Math.max(0, mReplayPlayer.getContentPosition());
        }
    }

    /**
     * Resets the start state to autoplay with no index and no position.
     */
    public void clearStartPosition() {
        mStartAutoPlay = true;
        mStartItemIndex = C.INDEX_UNSET;
        mStartPosition = C.TIME_UNSET;
    }

    /**
     * Walks the available groups in order and keeps the overrides found for them, keyed by each
     * override's track group. When singleTrackGroup is false only the first match is kept. For
     * example, groups [g1, g2, g3] with overrides for g2 and g3 give {g2} when singleTrackGroup is
     * false and {g2, g3} when it is true.
     */
    public Map<TrackGroup, TrackSelectionOverride> filterOverrides(
            Map<TrackGroup, TrackSelectionOverride> trackGroupOverrides,
            List<Tracks.Group> availableTrackGroups,
            boolean singleTrackGroup) {
        HashMap<TrackGroup, TrackSelectionOverride> filteredOverrides = new HashMap<>();
        for (int i = 0; i < availableTrackGroups.size(); i++) {
            TrackSelectionOverride override = trackGroupOverrides.get(availableTrackGroups.get(i).getMediaTrackGroup());
            if (override != null && (singleTrackGroup || filteredOverrides.isEmpty())) {
                filteredOverrides.put(override.mediaTrackGroup, override);
            }
        }
        return filteredOverrides;
    }

    private void setRenderersFactory(ExoPlayer.Builder playerBuilder, boolean isNonFrameworkRenderer) {
        playerBuilder.setRenderersFactory(PlayerUtil.buildRenderersFactory(mContext, isNonFrameworkRenderer));
    }

    /**
     * Rebuilds the player only while the activity is alive and the current camera has a non-empty
     * URL; otherwise any existing player is left as it is. Exceptions are printed and swallowed.
     */
    public void replay() {

        try {
            if (Availability.isActivityAlive(MultiViewOffField2401Activity.this)) {
                if (mCamera != null && !TextUtils.isEmpty(mCamera.getInternetLiveUrl())) {
                    LOG.d("replay() url: " + mCamera.getInternetLiveUrl());

                    initializePlayer(mCamera.getInternetLiveUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void releasePlayer() {
        if (mReplayPlayer != null) {

            // Track parameters must be read before release, while the player still exists.
            updateTrackSelectorParameters();

            // Clearing here means the next build autoplays from the default position rather than
            // resuming.
            clearStartPosition();

            // Detaching the surface before release frees the view's surface from the old player.
            mReplayPlayer.setVideoSurface(null);
            mReplayPlayer.release();
            mReplayPlayer = null;

            mediaItems.clear();
            mediaItems = null;
        }
    }

    private void updateTrackSelectorParameters() {
        if (mReplayPlayer != null) {
            trackSelectionParameters = mReplayPlayer.getTrackSelectionParameters();
        }
    }

    /**
     * Shows the current bandwidth estimate in Mbps with two decimals; for example 2,500,000 bit/s
     * formats as "2.50" inside the mbps_pattern string.
     */
    public void updateTimeline() {
        if (Availability.isActivityAlive(MultiViewOffField2401Activity.this) && mReplayPlayer != null) {
            // update bandwidth meter
            if (mMbpsTextView != null) {
                mMbpsTextView.setText(
                        String.format(
                                mContext.getString(R.string.mbps_pattern)
                                , String.format("%.2f", bandwidthMeter.getBitrateEstimate() / 1000000d)
                        )
                );
            }
        }
    }

    /**
     * Removing before posting keeps at most one pending copy. The updater repeats every second
     * until it is removed by onPause, by the end of playback, or by the error message provider.
     */
    Runnable mUpdater = new Runnable() {
        public void run() {

            updateTimeline();

            mHandler.removeCallbacks(mUpdater);
            mHandler.postDelayed(mUpdater, ONE_SECOND);

        }
    };

    /**
     * Builds the camera list from angleType_3 in order. It reads contentURLInfo.url for every
     * entry, so each entry needs the URL that onCreate attaches by angleId. No cameras does
     * nothing, one camera plays directly with no menu, and more than one builds a selectable menu.
     */
    public void updateContent()
    {
        if(Availability.isActivityAlive(mContext) && mMultiAngleInfoResponse !=null) {

            List<CameraInfo> allCameras = new ArrayList<CameraInfo>();

            for (int i = 0; i < mMultiAngleInfoResponse.angleType_3.size(); i++) {
                CameraInfo oneCam = new CameraInfo();
                oneCam.setInternetLiveUrl(mMultiAngleInfoResponse.angleType_3.get(i).contentURLInfo.url);
                oneCam.setTitle(mMultiAngleInfoResponse.angleType_3.get(i).angleName);
                allCameras.add(oneCam);
            }

            // A single camera collapses the web pane and plays mCamIndex, which is still 0.
            if (allCameras.size() == 1) {
                updateScreenState(false);

                updateCam();
            } else if (allCameras.size() > 1) {
                LayoutInflater inflater =
                        LayoutInflater.from(mContext);


                // button layout params (wrap content)
                int intVerticalMargin = Utils.dpToPxInt(mContext, 20);

                LinearLayout.LayoutParams angleItemLP =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                angleItemLP.topMargin = intVerticalMargin;

                View[] views;
                int i = 0;

                views = new View[allCameras.size()];

                for (final CameraInfo camera : allCameras) {
                    View camItemView = inflater.inflate(R.layout.multi_angle_item, null);
                    views[i] = camItemView;

                    TextView titleTextView = (TextView) camItemView.findViewById(R.id.text);

                    // The tag is the item's position, the same index getCam uses, so a click maps
                    // straight to a camera.
                    camItemView.setTag(i);

                    camItemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Clearing every item's selection before selecting the clicked one
                            // keeps exactly one camera highlighted.
                            View[] allViews = views;
                            int intLen = allViews.length;
                            for (int i = 0; i < intLen; i++) {
                                View itemView = allViews[i];
                                itemView.setSelected(false);
                            }

                            mCamIndex = (int) view.getTag();

                            camItemView.setSelected(true);

                            updateCam();
                        }
                    });

                    titleTextView.setText(camera.getTitle());

                    mMultiAngleContainerView.addView(camItemView, angleItemLP);

                    i++;
                }


                // delay: for auto play
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View[] allViews = views;
                        View itemView;

                        itemView = allViews[0];

                        itemView.setSelected(true);
                        updateScreenState(false);
                        updateCam();

                    }
                }, DELAY_TIME);
            }
        }
    }

    /**
     * Builds the thumbnail menu from the response already loaded in onCreate, then opens the menu
     * panel with its auto-hide timer.
     */
    public void getAllAngleInfo() {
        if(Availability.isActivityAlive(MultiViewOffField2401Activity.this))
        {
            updateConfigContent();

            showControlMenu();
        }

    }

    /**
     * Rebuilds the camera list on every call and returns the entry at index, or null when the
     * index is out of range; for example with 3 cameras an index of 3 returns null and replay then
     * plays nothing.
     */
    public CameraInfo getCam(int index) {

        List<CameraInfo> allCameras = new ArrayList<CameraInfo>();

        for (int i = 0; i < mMultiAngleInfoResponse.angleType_3.size(); i++) {
            CameraInfo oneCam = new CameraInfo();
            oneCam.setInternetLiveUrl(mMultiAngleInfoResponse.angleType_3.get(i).contentURLInfo.url);
            oneCam.setTitle(mMultiAngleInfoResponse.angleType_3.get(i).angleName);
            allCameras.add(oneCam);
        }

        if (allCameras.size() > 0 && allCameras.size() > index) {
            return allCameras.get(index);
        } else {
            return null;
        }
    }

    /**
     * Resolves mCamIndex to a camera and rebuilds the player on its URL.
     */
    public void updateCam() {

        if(Availability.isActivityAlive(MultiViewOffField2401Activity.this))
        {
            mCamera = getCam(mCamIndex);
            LOG.d("mCamera: " + mCamera);

            replay();
        }
    }

    /**
     * Deselects the label and hides the mask on every thumbnail item, skipping null entries.
     */
    public void resetExternalAngleView() {
        if (mFullAngleViews != null) {
            View itemView;
            for (View mFullAngleView : mFullAngleViews) {
                itemView = mFullAngleView;

                if (itemView != null) {
                    View itemTextView = itemView.findViewById(R.id.text);
                    View itemMaskView = itemView.findViewById(R.id.mask);

                    itemTextView.setSelected(false);
                    itemMaskView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds the thumbnail menu from angleType_2. The container is emptied first, so repeated
     * calls do not duplicate items. The group title comes from the first entry.
     */
    public void updateConfigContent()
    {
        if(Availability.isActivityAlive(MultiViewOffField2401Activity.this)) {

            mMultiAngleConfigContainerView.removeAllViews();

            List<AllAngleConfig.Config> allConfigs = new ArrayList<AllAngleConfig.Config>();

            for (int i = 0; i < mMultiAngleInfoResponse.angleType_2.size(); i++) {
                AllAngleConfig.Config oneConfig = new AllAngleConfig.Config();
                oneConfig.setUrl(mMultiAngleInfoResponse.angleType_2.get(i).contentURLInfo.url);
                oneConfig.setImage(mMultiAngleInfoResponse.angleType_2.get(i).thumbnailImageId);
                allConfigs.add(oneConfig);
            }

            if (allConfigs.size() > 0) {
                LayoutInflater inflater =
                        LayoutInflater.from(mContext);


                // button layout params (wrap content)
                int intVerticalMargin = Utils.dpToPxInt(mContext, 20);

                LinearLayout.LayoutParams angleItemLP =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                angleItemLP.topMargin = intVerticalMargin;

                View titletView = inflater.inflate(R.layout.angle_title_item, null);
                TextView titleTextView = (TextView) titletView.findViewById(R.id.text);
                titleTextView.setText(mMultiAngleInfoResponse.angleType_2.get(0).angleGroupName);
                mMultiAngleConfigContainerView.addView(titletView, angleItemLP);

                mFullAngleViews = new View[allConfigs.size()];
                int index = 0;

                for (final AllAngleConfig.Config camera : allConfigs) {
                    View camItemView = inflater.inflate(R.layout.angle_item, null);

                    TextView titleTextView2 = (TextView) camItemView.findViewById(R.id.text);
                    ImageView titleImageView = (ImageView) camItemView.findViewById(R.id.image);

                    View maskView = camItemView.findViewById(R.id.mask);

                    // The label is the angle name followed by its 1-based position; for example
                    // "Angle" at index 0 shows as "Angle1".
                    titleTextView2.setText(mMultiAngleInfoResponse.angleType_2.get(index).angleName + (index+1));
                    titleTextView2.setVisibility(!TextUtils.isEmpty(mMultiAngleInfoResponse.angleType_2.get(index).angleName + (index+1)) ? View.VISIBLE : View.GONE);


                    mFullAngleViews[index] = camItemView;

                    camItemView.setTag(index);

                    camItemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Tapping the selected item deselects everything and collapses the web
                            // pane, which also loads about:blank. Tapping any other item selects
                            // it, and if it has a URL opens the web pane on that page.
                            if(view.findViewById(R.id.text).isSelected()){

                                resetExternalAngleView();

                                updateScreenState(false);
                            } else {
                                resetExternalAngleView();

                                titleTextView2.setSelected(true);
                                maskView.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(camera.getUrl())) {

                                    // The page URL is player_url with a fixed platform parameter
                                    // and the item's URL, URL-encoded, as actualUrlPath.
                                    String url = mMultiAngleInfoResponse.player_url +
                                            "?platform=" + "hamivideoapp" +
                                            "&actualUrlPath=" + URLEncoder.encode(camera.getUrl());

                                    updateScreenState(true, url);
                                }

                                // hide control menu later
                                delayHideControl();
                            }
                        }
                    });

                    // loading image...
                    if (!TextUtils.isEmpty(camera.getImage()) ) {

                        // Image variant "1" is requested on phones and "2" when the is_tablet
                        // resource flag is true.
                        String is_tablet = "1";
                        if(mContext.getResources().getBoolean(R.bool.is_tablet)) is_tablet = "2";

                        String url = OttService.getHamiVideoImage(mContext,is_tablet,camera.getImage());

                        Picasso.get().load(url)
                                .into(titleImageView);

                        // Items are added to the container only when they have an image, though
                        // every item is still stored in mFullAngleViews.
                        mMultiAngleConfigContainerView.addView(camItemView, angleItemLP);
                    }

                    index++;
                }

                mMultiAngleConfigContainerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the intro overlay only when the stored flag is not "1". The flag is written as soon as
     * the overlay is shown, so it appears once even if never tapped, and a tap hides it.
     */
    public void showIntroIfNeeded() {
        if (Prefs.hasKey(mContext, "first_launch_multi_view_off_field")
                && "1".equals(Prefs.getString(mContext, "first_launch_multi_view_off_field"))
                ) {

            mIntroImage.setVisibility(View.GONE);
        } else {

            mIntroImage.setVisibility(View.VISIBLE);
            mIntroImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntroImage.setVisibility(View.GONE);
                }
            });

            Prefs.put(mContext, "first_launch_multi_view_off_field", "1");
        }
    }

    /**
     * Reuses the existing controller when there is one, so the error listener is attached only
     * when the controller is first created. On a session error the device session is refreshed and
     * then the license is retried. On either of the two listed codes a dialog shows the server
     * message and its button backs out of the screen.
     */
    public void setupPlayingLicenseController(String playingLicense, PlayingLicenseInfo playingLicenseInfo) {
        if (mPlayingLicenseController != null) {
            mPlayingLicenseController.setPlayingLicenseController(playingLicense, playingLicenseInfo);
        } else {
            mPlayingLicenseController = new PlayingLicenseController(mContext);

            mPlayingLicenseController.setPlayingLicenseController(playingLicense, playingLicenseInfo);

            mPlayingLicenseController.setPlayingLicenseListener(new PlayingLicenseController.PlayingLicenseListener() {
                @Override
                public void onError(OttResponse ottResponse) {
                    if(ottResponse != null){

                        try {
                            if (OttResponse.Code.SESSION_ERROR.contains(ottResponse.getCode())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        try {
                                            if (mPlayingLicenseController != null) {
                                                mPlayingLicenseController.retryPlayingLicense();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if ("06001-112".contains(ottResponse.getCode()) ||
                                    "06006-102".contains(ottResponse.getCode())) {
                                new AlertDialog.Builder(MultiViewOffField2401Activity.this)
                                        .setIcon(R.mipmap.hamivideo_icon)
                                        .setMessage(ottResponse.getMessage())
                                        .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                MultiViewOffField2401Activity.this.onBackPressed();
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess(OttResponse ottResponse) {

                }
            });
        }

        //alive
        if (!playingLicense.equals("") && playingLicenseInfo != null) {
            mLicenseHandler.removeCallbacksAndMessages(null);
            mLicenseHandler.postDelayed(mrenewDelayUpdater, (Integer.parseInt(playingLicenseInfo.getRenewDelay())) * DELAY_TIME);
        }
    }

    /**
     * Renews the license and reschedules itself: after renewDelay seconds on success or after
     * renewRetryInterval seconds on error, clearing pending posts first so only one is queued. For
     * example, a retry interval of "5" retries after 5000 ms. The cycle stops once the
     * controller's license is an empty string.
     */
    Runnable mrenewDelayUpdater = new Runnable() {
        public void run() {
            if (mPlayingLicenseController != null && !mPlayingLicenseController.mPlayingLicense.equals("")) {
                mPlayingLicenseController.renewPlayingLicense(new PlayingLicenseController.PlayingLicenseListener() {
                    @Override
                    public void onError(OttResponse ottResponse) {
                        mLicenseHandler.removeCallbacksAndMessages(null);
                        if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                            mLicenseHandler.postDelayed(mrenewDelayUpdater, (Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewRetryInterval())) * DELAY_TIME);
                        }
                    }

                    @Override
                    public void onSuccess(OttResponse ottResponse) {
                        mLicenseHandler.removeCallbacksAndMessages(null);
                        if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                            mLicenseHandler.postDelayed(mrenewDelayUpdater, (Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewDelay())) * DELAY_TIME);
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs only while the activity is alive and a login exists. The request waits for network
     * availability and is bound to the activity lifecycle. Success calls the listener after 5 s.
     * Error body "01003-997" calls it after 1 s. "01003-101" shows the login dialog after 5 s and
     * calls it when the dialog reports success.
     */
    public void refreshDeviceSession(final OnCompleteListener listener){
        if(Availability.isActivityAlive(MultiViewOffField2401Activity.this) && AccountManager.getLogin(mContext) != null) {

            Flowable availability = RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle());

            availability
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable t) {

                            super.onError(t);

                            // Any other error, including one that is not a ResponseException and
                            // so fails the cast, is swallowed without calling the listener.
                            try {
                                if(((ResponseException)t).getResponseBody().equals("01003-997")) {

                                    new WeakHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onComplete();
                                            }
                                        }
                                    }, DELAY_TIME);

                                } else if(((ResponseException)t).getResponseBody().equals("01003-101")) {

                                    new WeakHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showLoginDialog(new OnNextListener() {
                                                @Override
                                                public void onNext(Object arg) {
                                                    if (listener != null) {
                                                        listener.onComplete();
                                                    }
                                                }
                                            });
                                        }
                                    }, 5 * DELAY_TIME);
                                }

                            }
                            catch (Exception e) {
                            }

                        }
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);

                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 5 * DELAY_TIME);
                        }
                    });
        }
    }

    /**
     * Dismisses a dialog that is still showing before creating a new one, so at most one login
     * dialog is open.
     */
    public void showLoginDialog(final OnNextListener listener) {
        if(Availability.isActivityAlive(MultiViewOffField2401Activity.this)) {
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    /**
     * Cancelling before posting restarts the 7 s countdown, so each call pushes the hide back.
     */
    public void delayHideControl() {
        mHandler.removeCallbacks(mHideControlRunnable);
        mHandler.postDelayed(mHideControlRunnable, AUTO_HIDE_DELAY_TIME);
    }

    Runnable mHideControlRunnable = new Runnable() {
        public void run() {
            if (mControl2View != null) {
                mControl2View.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Always clears history and cache and loads the URL first, so collapsing the pane also
     * replaces its page with about:blank. The default split is restored only when the web view is
     * not already shown, which leaves an open split at its current size.
     */
    public void updateScreenState(boolean showWebView, String url) {
        mWebPlayerView.clearHistory();
        mWebPlayerView.clearCache(true);
        mWebPlayerView.loadUrl(url);

        if(showWebView) {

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

    public void updateScreenState(boolean showWebView) {
        updateScreenState(showWebView,"about:blank");
    }


    /**
     * Static accessors that expose an instance's license handler and license controller.
     */
    public static WeakHandler getLicenseHandler(MultiViewOffField2401Activity mMultiViewOffField2401Activity) {
        return mMultiViewOffField2401Activity.mLicenseHandler;
    }

    public static PlayingLicenseController getPlayingLicenseController(MultiViewOffField2401Activity mMultiViewOffField2401Activity) {
        return mMultiViewOffField2401Activity.mPlayingLicenseController;
    }

    /**
     * Root-view taps call the inherited toggle().
     */
    @Override
    public void onClick(View v) {
        toggle();
    }

    public void buildViews()
    {
        // Clearing first makes the first player build autoplay from the default position.
        clearStartPosition();

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LOG.d("onGlobalLayout() getMeasuredWidth: " + mRootView.getMeasuredWidth() + ", getMeasuredHeight: " + mRootView.getMeasuredHeight());
                // The listener removes itself so updateContent runs once; on later layout passes
                // it would otherwise add the camera items again.
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mScreenSize.set(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());

                updateContent();
            }
        });

        setOnTimeoutListener(this);
        
        mRootView.setOnClickListener(this);

        mReplayPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // The built-in controller is disabled; the screen's own buttons drive playback and errors
        // are reported through the custom provider.
        mReplayPlayerView.setUseController(false);
        mReplayPlayerView.setControllerAutoShow(false);
        mReplayPlayerView.setErrorMessageProvider(new PlayerErrorMessageProvider());

        setupWebView();

        // The inherited setupContentView receives the player view, the control bar and a listener
        // that hides the angle menu.
        setupContentView(mReplayPlayerView, mControlView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideControlMenu();
            }
        });
    }
}
