/*
 * Plays one multi-camera on-demand title in three kinds of ExoPlayer: a main player, a second
 * player for an alternate camera angle, and up to three muted follow-cam players laid out beside
 * the main view. Time slots from the TimeSlot.Data passed in the intent decide which angle and
 * follow-cam choices are offered. A one-second updater refreshes the seek bar, tracks the current
 * slot and seeks drifting secondary players back to the main player's position. Each camera's
 * content URL is fetched once through OttService and cached by content id; replay() or
 * updateFollowCam() then turns it into a MediaItem and prepares the matching player. Start window,
 * position and auto-play are saved into shared fields before players are stopped or rebuilt, and
 * are reused when media is prepared again.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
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
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.util.DebugTextViewHelper;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.TrackNameProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.CamAngle;
import com.galvonex.ottPlayer.model.CamFollow;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.model.TimeSlot;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.ExoEventLogger;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.galvonex.tl852.exoplayer2.PlayerUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Full-screen activity that handles root-view clicks (toggle and close panels) and base-class
 * timeout ticks, which close an open angle or actor panel after three ticks.
 */
public class MultiViewVodActivity extends FullscreenBaseActivity implements OnClickListener, OnTimeoutListener {
    private static final String BUNDLE = "bundle";
    private static final String TIMESLOT_DATA = "timeslot_data";
    
    private static final long ONE_SECOND = 1000L;
    /**
     * Offset added to the main position when a drifting secondary player is seeked back; see
     * updateTimeline.
     */
    private static final long ADJUST_TIME = 500L;
    private static final long DELAY_TIME = ONE_SECOND;
    /**
     * Largest drift, in milliseconds, allowed between a secondary player and the main player
     * before updateTimeline seeks it.
     */
    private static final long TOLERANCE_TIME = ONE_SECOND;
    private static final String TIME_PATTERN = "HH:mm:ss";
    /**
     * Angle index 0 means the main camera; any angle index n above 0 refers to
     * getCamAngles().get(n - 1) and getCamAngleUrl().get(n - 1).
     */
    private static final int MAIN_ANGLE = 0;
    /**
     * Upper bound on selected follow cams; it also sizes mPlayers, which lines up with the three
     * bound player views, containers and labels.
     */
    private static final int CAM_FOLLOW_LIMIT = 3;
    /**
     * License server prefix; preParaMediaItem appends the content's device id to form the Widevine
     * license URI.
     */
    private static final String WIDEVINE_URL = "https://widevine.license.example:8063/?deviceId=";
    
    /**
     * Shared cookie store set as the process default in onCreate; it accepts cookies only from the
     * server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private Activity mContext = this;
    private TimeSlot.Data mTimeSlotData;
    private TimeSlot mTimeSlot;
    private int mTimeSlotIndex = 0;
    /**
     * Chooses which player shows the current camera: MAIN_ANGLE uses mPlayer, any other value uses
     * mAnglePlayer.
     */
    private int mAngleIndex = MAIN_ANGLE;
    /**
     * Follow-cam indexes in selection order; position i in the queue drives player slot i, its
     * view and its label, and the actor panel keeps the queue at CAM_FOLLOW_LIMIT entries or
     * fewer.
     */
    private Queue<Integer> mActorQueue = new LinkedList<>();
    private Handler mHandler = new Handler();
    private DataSource.Factory mMediaDataSourceFactory;
    private ExoPlayer mPlayer;
    /**
     * Follow-cam players, created per slot in initFollowCam and indexed like mPlayerViews,
     * mPlayerContainerViews and mCamTextViews.
     */
    private ExoPlayer[] mPlayers = new ExoPlayer[CAM_FOLLOW_LIMIT];
    /**
     * Player for a non-main camera angle; it is muted, so sound comes from mPlayer.
     */
    private ExoPlayer mAnglePlayer;
    private ExoEventLogger mEventLogger;
    private DebugTextViewHelper mDebugTextViewHelper;
    private TrackSelectionParameters trackSelectionParameters;
    /**
     * Saved resume state; written by updateStartPosition, reset by clearStartPosition and read
     * whenever a player is given media items.
     */
    private boolean mStartAutoPlay;
    private int mStartItemIndex;
    private int mStartWindow;
    private long mStartPosition;

    /**
     * Root view size captured after the first layout; x stays 0 until then, and callers fall back
     * to Utils.getRealScreenSize.
     */
    private Point mScreenSize = new Point();
    private SubscribeDialogFragment mSubscribeDialog;
    private LoginDialogFragment mLoginDialog;
    private VolumeManager mVolumeManager;
    
    private Tracks lastSeenTracks;

    private View[] mTimeSlotViews;
    /**
     * Timeout ticks counted while the angle or actor panel is open; reset by taps and by
     * resetControllerCounter.
     */
    private int mCount = 0;
    
    /**
     * Content URL cache keyed by content id, so each camera's URL is requested from the service
     * once per activity.
     */
    private Map<String, ContentUrl> mContentUrlMaps = new HashMap<>();
    private ContentUrl mContentUrl;
    private PlayingLicenseController mPlayingLicenseController;
    /**
     * Handler that runs license renewals; every reschedule first clears its queue so at most one
     * renewal stays pending.
     */
    private WeakHandler mLicenseHandler = new WeakHandler();

    @BindView(R.id.root) View mRootView;
    @BindView(R.id.player) PlayerView mPlayerView;
    @BindView(R.id.player_container) LinearLayout mPlayerContainerView;
    @BindView(R.id.main_player_container) FrameLayout mMainPlayerContainerView;
    @BindView(R.id.cam_container) FrameLayout mCamContainerView;
    @BindView(R.id.cam_text) TextView mCamTextView;
    @BindView(R.id.angle_player_container) FrameLayout mAnglePlayerContainerView;
    @BindView(R.id.angle_player) PlayerView mAnglePlayerView;
    @BindView(R.id.angle_cam_text) TextView mAngleCamTextView;
    @BindView(R.id.control_container) View mControlView;
    @BindView(R.id.time_slot_info_text) TextView mTimeSlotInfoTextView;
    @BindView(R.id.btn_angle) View mBtnAngle;
    @BindView(R.id.btn_actor) View mBtnActor;
    @BindView(R.id.angle_container) View mAngleControlView;
    @BindView(R.id.angle_content_container) LinearLayout mAngleContentControlView;
    @BindView(R.id.actor_container)View mActorControlView;
    @BindView(R.id.actor_content_container)LinearLayout mActorContentControlView;
    @BindView(R.id.time_slot_scroller) HorizontalScrollView mTimeSlotScrollView;
    @BindView(R.id.time_slot_container) LinearLayout mTimeSlotSContainerView;
    @BindView(R.id.intro_image) View mIntroImage;
    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.debug_text_view) TextView mDebugTextView;
    @BindView(R.id.play_time_text) TextView mPlayTimeTextView;
    @BindView(R.id.seekbar) TimeSeekBar mTimeSeekBar;
    @BindView(R.id.total_time_text) TextView mTotalTimeTextView;
    @BindView(R.id.btn_volume) ImageView mBtnVolume;
    @BindView(R.id.btn_playback) View mBtnPlayback;
    @BindView(R.id.btn_pause) View mBtnPause;

    @BindViews({R.id.cam1_text,R.id.cam2_text,R.id.cam3_text}) TextView[] mCamTextViews;
    @BindViews({R.id.player1_container,R.id.player2_container,R.id.player3_container}) FrameLayout[] mPlayerContainerViews;
    @BindViews({R.id.player1,R.id.player2,R.id.player3}) PlayerView[] mPlayerViews;
    
    private TrackNameProvider trackNameProvider;
    private List<MediaItem> mainMediaItems;
    private List<MediaItem> multliMediaItems;
    private DefaultBandwidthMeter BANDWIDTH_METER;
    private BandwidthMeter bandwidthMeter;
    
    /**
     * Seek-bar listener: a drag moves every player to the same position, keeps controls visible
     * while moving and starts the hide timer when released.
     */
    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
            LOG.d("onRangeSeekBarValuesChanged minValue: " + minValue + ", maxValue: "+ maxValue);
            int startWindow = mPlayer.getCurrentWindowIndex();
            LOG.d("onRangeSeekBarValuesChanged() startWindow: " + startWindow);
            // The bar's selected max value is the playback position; negative values are clamped
            // to 0 before seeking.
            long startPosition = Math.max(0, maxValue.longValue());
            LOG.d("onRangeSeekBarValuesChanged() startPosition: " + startPosition);
            // Main, angle and each existing follow-cam player seek to the main player's current
            // window so they stay aligned.
            mPlayer.seekTo(startWindow, startPosition);
            mAnglePlayer.seekTo(startWindow, startPosition);

            for(ExoPlayer player : mPlayers) {
                if(player != null) player.seekTo(startWindow, startPosition);
            }
        }

        @Override
        public void onDrawThumbnail(String id, float relativeX) {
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
	 * Resets the panel auto-hide counter together with the base controller counter.
	 */
	@Override
	public void resetControllerCounter() {
		super.resetControllerCounter();
		mCount = 0;
	}
	
    @Override
    public void onTimeOut() {
    	// The base timeout runs first; the counting below is posted to the UI thread because it
    	// touches views.
    	super.onTimeOut();
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
            	// Ticks count only while the angle or actor panel is visible; with both closed the
            	// counter is left as is.
            	if(mAngleControlView == null || mAngleControlView.getVisibility() != View.VISIBLE) {
            		if(mActorControlView == null || mActorControlView.getVisibility() != View.VISIBLE) return;
            	}
            	
                mCount++;
                // With ticks every timeout period, the third consecutive tick (count 1, 2, then 3)
                // closes the panels and restarts the count at 0.
                if(mCount == 3) {
                    hideControls();
                    mCount = 0;
                }
			}
    	});
    }
    
    /**
     * Builds the launch intent; the data parcel sits inside a nested bundle under BUNDLE, which is
     * where onCreate reads it back.
     */
    public static Intent buildIntent(final Context context, TimeSlot.Data timeSlotData) {
        LOG.d("MultiViewVodActivity buildIntent() data: " + timeSlotData);

        Intent i = new Intent(context, MultiViewVodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(TIMESLOT_DATA, timeSlotData);
        i.putExtra(BUNDLE, bundle);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before buildViews uses them, and buildViews runs before
        // updateCam starts playback.
        super.onCreate(savedInstanceState);

        mMediaDataSourceFactory = PlayerUtil.getDataSourceFactory(mContext);
        BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(mContext).build();
        // The cookie manager is installed only when another handler is the default, so repeated
        // launches keep the same store.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.activity_multi_view_vod);

        ButterKnife.bind(this);

        // get intent data
        Bundle extras = getIntent().getBundleExtra(BUNDLE);
        LOG.d("extras: " + extras);

        if(extras.containsKey(TIMESLOT_DATA)) {
            // Sets the class loader so the TimeSlot.Data parcel can be unmarshalled from the
            // bundle.
            extras.setClassLoader(TimeSlot.Data.class.getClassLoader());
            mTimeSlotData = extras.getParcelable(TIMESLOT_DATA);
        }
        LOG.d("mTimeSlotData: " + mTimeSlotData);

        showIntroIfNeeded();
        buildViews();
        
        if(mTimeSlotData != null) {
            // Without time slot data there is no camera URL to fetch, so playback is not started.
            updateCam();
        }
    }

    /**
     * Wires views and listeners once after binding: volume icon, seek bar, timeout callback,
     * screen measurement, panel touch handling and time slot scrolling.
     */
    public void buildViews() {
        // load volume state
        mVolumeManager = new VolumeManager(mContext, true);
        updateVolumeState();

        // The time slot toggle label appears only when there are omni-view time slots to list.
        mTimeSlotInfoTextView.setVisibility(mTimeSlotData != null && mTimeSlotData.getOmniViewTimeSlots().size() > 0 ? View.VISIBLE : View.GONE);
        
        // reset start position
        clearStartPosition();

        setOnTimeoutListener(this);
        
        mTimeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        
        // Captures the root size once after the first layout pass, then removes the listener so
        // later layouts do not overwrite it.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScreenSize.set(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
                LOG.d("onGlobalLayout() getMeasuredWidth: " + mRootView.getMeasuredWidth() + ", getMeasuredHeight: " + mRootView.getMeasuredHeight());
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mRootView.setOnClickListener(this);
        
        // A single tap resets the auto-hide counter and returns true, which tells the panel touch
        // listeners below to close the panels.
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mCount = 0;
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });

        if(mAngleControlView != null) mAngleControlView.setOnTouchListener(new View.OnTouchListener() {
            @Override 
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the panel pushes auto-hide 3000 ms out; returning false lets the
                // panel's children still receive the event.
                delayedHide(3000);
                if(gestureDetector.onTouchEvent(event)) {
                    hideControls();
                }
                return false;
            }
        });
        
        if(mActorControlView != null) mActorControlView.setOnTouchListener(new View.OnTouchListener() {
            @Override 
            public boolean onTouch(View v, MotionEvent event) {
                delayedHide(3000);
                if(gestureDetector.onTouchEvent(event)) {
                    hideControls();
                }
                return false;
            }
        });
        
        // Monitor scroll event for timeSlot controller
        mTimeSlotScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                show();
                delayedHide();
            }
        });
        // Hands the main player container and control view to the base class; the given click
        // listener closes the angle and actor panels.
        setupContentView(mMainPlayerContainerView, mControlView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideControls();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 players are built in onStart and released in onDestroy; at API 23 and below
        // onResume and onPause do that instead.
        if (Util.SDK_INT > 23) {
            replay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At API 23 and below replay runs only when no player exists, so returning from a pause
        // that kept the player does not rebuild it.
        if (Util.SDK_INT <= 23 && mPlayer == null) {
            replay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        // Stops the one-second timeline updater so it does not run while paused.
        if(mHandler != null) mHandler.removeCallbacks(mUpdater);
    }

    @Override
    public void onStop() {
        if (mPlayer != null) {
            // Position is saved before stopping so the next replay resumes at the same point.
            updateStartPosition();
            mPlayer.stop();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        try {
            // Pending renewals are removed before the license is released so none runs after
            // release.
            if(mPlayingLicenseController != null) {
                mLicenseHandler.removeCallbacksAndMessages(null);
                mPlayingLicenseController.releasePlayingLicense();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Refreshes the mute icon on volume keys; the event still goes to super so the system
        // changes the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            updateVolumeState();
        }

        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Installs the renderers factory from PlayerUtil; every caller here passes false for extension
     * decoders.
     */
    private void setRenderersFactory(ExoPlayer.Builder builder, boolean preferExtensionDecoders) {
        builder.setRenderersFactory(PlayerUtil.buildRenderersFactory(mContext, preferExtensionDecoders));
    }

    /**
     * Builds a fresh media source factory for each player, using the shared data source factory
     * and a DRM provider that fetches licenses over PlayerUtil's HTTP data source.
     */
    private MediaSource.Factory createMediaSourceFactory() {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerUtil.getHttpDataSourceFactory(mContext));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(mContext).setDataSourceFactory(mMediaDataSourceFactory).setDrmSessionManagerProvider(drmSessionManagerProvider);
        return mediaSourceFactory;
    }
    
    /**
     * Builds a MediaItem whose MIME type is inferred from the URL, so an HLS .m3u8 path becomes an
     * HLS item; a non-null device id adds a Widevine DRM configuration whose license URI is the
     * prefix plus the device id.
     */
    private MediaItem preParaMediaItem(String videoUrl, String deviceId) {
        Uri uri = Uri.parse(videoUrl);
        MediaItem.Builder builder = new MediaItem.Builder();
        String contentType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri));
        builder.setUri(uri).setMimeType(contentType);
        
        // Only null skips DRM; an empty device id string still adds the DRM configuration.
        if(deviceId != null) {
            UUID drmSchemeUuid = Util.getDrmUuid("widevine");
            // Returns null when no DRM scheme UUID is found for the name, and callers add that
            // null to their item lists.
            if (drmSchemeUuid == null) return null;
            MediaItem.DrmConfiguration drmConfiguration = new MediaItem.DrmConfiguration.Builder(drmSchemeUuid).setLicenseUri(WIDEVINE_URL + deviceId).build();
            builder.setDrmConfiguration(drmConfiguration);
        }
        return builder.build();
    }
    
    /**
     * Creates the main and angle players on first call, then loads mContentUrl into whichever of
     * the two mAngleIndex selects and updates which view is shown. Errors are caught and printed
     * so a failed setup does not crash the activity.
     */
    public void replay() {
        LOG.d("replay() mContentUrl: " + mContentUrl);
        try {
            // Skips work once the activity is finishing or destroyed.
            if (!Availability.isActivityAlive(this)) return;

            String videoUrl = mContentUrl != null ? mContentUrl.getUrl() : "";
            String deviceId = mContentUrl != null ? mContentUrl.getDeviceId() :  "";

            // No URL yet, as before the first content URL response arrives, means nothing to load.
            if(TextUtils.isEmpty(videoUrl)) return;
            
            if (mPlayer == null) {
                LOG.d("replay() videoUrl: " + videoUrl + ", deviceId: " + deviceId);
                
                // Both players are given the same parameter object so they select tracks alike;
                // releasePlayer later copies back the main player's current parameters.
                trackSelectionParameters = new TrackSelectionParameters.Builder(mContext).build();
				mainMediaItems = new ArrayList<>();
                mainMediaItems.add(preParaMediaItem(videoUrl, deviceId));
                
                bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
                ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(mContext).setBandwidthMeter(bandwidthMeter).setMediaSourceFactory(createMediaSourceFactory());
                setRenderersFactory(playerBuilder, false);
                mPlayer = playerBuilder.build();
				mPlayer.setTrackSelectionParameters(trackSelectionParameters);
				
                // Add a listener to receive events from the player.
                mPlayer.addListener(new PlayerEventListener());
                // The main player requests audio focus; the angle player below neither requests
                // focus nor plays sound.
                mPlayer.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
                mPlayer.setPlayWhenReady(mStartAutoPlay);
	                
                bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
                ExoPlayer.Builder anglePlayerBuilder = new ExoPlayer.Builder(mContext).setBandwidthMeter(bandwidthMeter).setMediaSourceFactory(createMediaSourceFactory());
                setRenderersFactory(anglePlayerBuilder, false);
                mAnglePlayer = anglePlayerBuilder.build();
                mAnglePlayer.setTrackSelectionParameters(trackSelectionParameters);
                mAnglePlayer.addAnalyticsListener(new EventLogger());
                mAnglePlayer.setAudioAttributes(AudioAttributes.DEFAULT, false);
                mAnglePlayer.setPlayWhenReady(mStartAutoPlay);
                mAnglePlayer.setVolume(0f);
                mAnglePlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                mAnglePlayerView.setUseController(false);
                mAnglePlayerView.setControllerAutoShow(false);
                mAnglePlayerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
                mAnglePlayerView.setPlayer(mAnglePlayer);

                // Each new load on the main player refreshes the timeline and restarts the
                // updater; removing the pending callback first keeps a single update loop.
                mEventLogger = new ExoEventLogger() {
                    @Override
                    public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
                        updateTimeline();
                        if(mHandler != null) {
                            mHandler.removeCallbacks(mUpdater);
                            mHandler.postDelayed(mUpdater, DELAY_TIME);
                        }
                    }
                };
                
                mPlayer.addAnalyticsListener(mEventLogger);
                // Debug overlay text follows the main player only.
                mDebugTextViewHelper = new DebugTextViewHelper(mPlayer, mDebugTextView);
                mDebugTextViewHelper.start();
                
                mPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                mPlayerView.setAspectRatioListener(new AspectRatioFrameLayout.AspectRatioListener() {
                    @Override
                    public void onAspectRatioUpdated(float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
                        LOG.d("onAspectRatioUpdated() mPlayer targetAspectRatio: " + targetAspectRatio + ", naturalAspectRatio: " + naturalAspectRatio + ", aspectRatioMismatch: " + aspectRatioMismatch);
                    }
                });
                
                mPlayerView.setUseController(false);
                mPlayerView.setControllerAutoShow(false);
                mPlayerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
                mPlayerView.setPlayer(mPlayer);
            }

            if(mainMediaItems != null) {
                mainMediaItems.clear();
                mainMediaItems = null;
            }
            // The item list is rebuilt on every call so the current URL is loaded even when the
            // players already exist.
            mainMediaItems = new ArrayList<>();
            mainMediaItems.add(preParaMediaItem(videoUrl, deviceId));
            
            LOG.d("replay() player: " + mPlayer);
            LOG.d("replay() startWindow: " + mStartWindow + ", startPosition: " + mStartPosition);
            
            // Seek is issued before setMediaItems and resetPosition is false when a window was
            // saved, so the saved spot survives: window 0 at 42000 ms restarts at 42 s, while
            // INDEX_UNSET skips the seek and starts from the default position.
            if(mAngleIndex != MAIN_ANGLE) {
                if(mStartWindow != C.INDEX_UNSET) mAnglePlayer.seekTo(mStartWindow, mStartPosition);
                mAnglePlayer.setMediaItems(mainMediaItems, /* resetPosition= */ mStartWindow == C.INDEX_UNSET);
                mAnglePlayer.prepare();
            } else {
                if(mStartWindow != C.INDEX_UNSET) mPlayer.seekTo(mStartWindow, mStartPosition);
                mPlayer.setMediaItems(mainMediaItems, /* resetPosition= */ mStartWindow == C.INDEX_UNSET);
                mPlayer.prepare();
            }

            // Switches visibility between the main and angle views and lays out the main view for
            // the current follow-cam count.
            updateMainCam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves track parameters and position from the main player before releasing it, so the next
     * replay resumes where it stopped, then releases the angle and follow-cam players.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            updateTrackSelectorParameters();
            updateStartPosition();
            
            mDebugTextViewHelper.stop();
            mDebugTextViewHelper = null;
            
            // Detaches the video surface before release.
            mPlayer.setVideoSurface(null);
            mPlayer.release();
            mPlayer = null;
            
            if(mainMediaItems != null) {
                mainMediaItems.clear();
                mainMediaItems = null;
            }
            
            if(multliMediaItems != null) {
                multliMediaItems.clear();
                multliMediaItems = null;
            }
        }
        
        if (mAnglePlayer != null) {
            mAnglePlayer.release();
            mAnglePlayer = null;
        }
        
        if(mPlayers != null) {
            for (ExoPlayer player : mPlayers) {
                if(player != null) player.release();
            }
        }
    }

    /**
     * Keeps the main player's latest track parameters for players built later.
     */
    public void updateTrackSelectorParameters() {
        if (mPlayer != null) {
            // Update the track selection parameters to the last ones used for this player.
            trackSelectionParameters = mPlayer.getTrackSelectionParameters();
        }
    }

    /**
     * Captures auto-play, window and content position from the main player; negative positions
     * become 0, and without a player the previous values stay.
     */
    public void updateStartPosition() {
        if (mPlayer != null) {
            mStartAutoPlay = mPlayer.getPlayWhenReady();
            mStartWindow = mPlayer.getCurrentWindowIndex();
            mStartPosition = Math.max(0, mPlayer.getContentPosition());
        }
        LOG.d("updateStartPosition() mStartAutoPlay: " + mStartAutoPlay + ", mStartWindow: " + mStartWindow + ", mStartPosition: " + mStartPosition);
    }

    /**
     * Resets to auto-play from the default position; INDEX_UNSET makes later loads skip seeking
     * and reset the position.
     */
    public void clearStartPosition() {
        mStartAutoPlay = true;
        mStartWindow = C.INDEX_UNSET;
        mStartPosition = C.TIME_UNSET;
    }

    /**
     * A player counts as playing when it wants to play and is ready or buffering; a paused but
     * ready player and a null player both count as not playing.
     */
    public static boolean isPlaying(Player player) {
        return player != null && player.getPlayWhenReady()
            && (player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_BUFFERING);
    }

    /**
     * Self-reposting updater: each run refreshes the timeline and schedules the next run
     * DELAY_TIME later, and it stops once the main player is gone.
     */
    Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            if(mPlayer != null) {
                updateTimeline();
                mHandler.removeCallbacks(mUpdater);
                mHandler.postDelayed(mUpdater, DELAY_TIME);
            }
        }
    };
    
    /**
     * Runs on every updater tick and timeline change: refreshes time labels, seek bar and play or
     * pause buttons, pulls drifting secondary players back to the main position, tracks the
     * current time slot and marks the omni-view tile that covers the position.
     */
    public void updateTimeline() {
        if (!Availability.isActivityAlive(this)) return;
        if (mPlayer == null) return;
        
        long duration = mPlayer.getDuration();
        mPlayTimeTextView.setText(getStringForTime(mPlayer.getContentPosition()));
        mTotalTimeTextView.setText(getStringForTime(duration));
        mTimeSeekBar.setSelectedMaxValue(mPlayer.getContentPosition());
        mTimeSeekBar.setRangeValues(0, duration);
        mBtnPlayback.setVisibility(isPlaying(mPlayer) ? View.GONE : View.VISIBLE);
        mBtnPause.setVisibility(isPlaying(mPlayer) ? View.VISIBLE : View.GONE);
        
        final int windowIndex = mPlayer.getCurrentWindowIndex();
        // currPos is the main position clamped to 0 and is the reference for all drift checks
        // below.
        long currPos = Math.max(0, mPlayer.getContentPosition());
        
        // Drift check example: main at 10000 ms and angle at 11500 ms differ by 1500 ms, above
        // TOLERANCE_TIME, so the angle player is seeked to min(10500, 10000) = 10000 ms.
        if(isPlaying(mAnglePlayer) && Math.abs(mAnglePlayer.getContentPosition() - currPos) > TOLERANCE_TIME) {
            // resync with the main player
            long adjustTime = Math.min(currPos + ADJUST_TIME, mPlayer.getContentPosition());
            mAnglePlayer.seekTo(windowIndex, adjustTime);
        }
        
        // Null or stopped follow-cam slots are skipped because isPlaying is false for them.
        for (ExoPlayer player : mPlayers) {
            boolean isPlaying = isPlaying(player);
            if(isPlaying && Math.abs(player.getContentPosition() - currPos) > TOLERANCE_TIME) {
                // resync with the main player
                player.seekTo(windowIndex, Math.min(currPos + ADJUST_TIME, mPlayer.getContentPosition()));
            }
        }
        
        // Slot tracking runs only while the main player is playing; the first slot whose range
        // holds the position wins and the loop stops there.
        if(mTimeSlotData != null && isPlaying(mPlayer)) {
            int index = 0;
            for (TimeSlot timeSlot : mTimeSlotData.getTimeSlots()) {
                if(!timeSlot.isOnRange(mPlayer.getContentPosition(), mPlayer.getDuration())) {
                    index++;
                    continue;
                }

                // Despite its name, isEqual is true when the matched slot differs from the stored
                // index, that is, when playback has entered a new slot.
                boolean isEqual = mTimeSlotIndex != index;

                mTimeSlotIndex = index;
                mBtnAngle.setVisibility(timeSlot.hasValidCamAngles() ? View.VISIBLE : View.GONE);
                mBtnActor.setVisibility(timeSlot.hasValidCamFollows() ? View.VISIBLE : View.GONE);
                // Entering a new slot drops selected follow cams and returns to the main angle,
                // since their indexes refer to the previous slot's lists.
                if(mActorQueue.size() > 0 && isEqual) {
                    resetAndClearActor();
                    updateFollowCam();
                }
                if(mAngleIndex != MAIN_ANGLE && isEqual) {
                    mAngleIndex = MAIN_ANGLE;
                    updateCamName();
                    updateMainCam();
                }
                // Open panels are rebuilt so their entries match the current slot.
                if(mAngleControlView.isShown()) showAngleControls();
                if(mActorControlView.isShown()) showActorControls();
                break;
            }
            
            // If the position lies in no slot, mTimeSlotIndex keeps its last value and this check
            // uses that slot.
            TimeSlot mCurrentTimeSlot = getTimeSlot(mTimeSlotIndex);
            if(mCurrentTimeSlot == null || (mCurrentTimeSlot != null && !mCurrentTimeSlot.hasValidCamFollows())) {
                resetAndClearActor();
                updateFollowCam();
            }
            
            // Labels follow queue order, so label i names the actor shown in player slot i;
            // indexes beyond the slot's list blank and hide the label.
            if(mCurrentTimeSlot != null && mCurrentTimeSlot.hasValidCamFollows() && mActorQueue.size() > 0) {
                int i = 0;
                for (Integer actorIndex : mActorQueue) {
                    if(mCurrentTimeSlot.getCamFollows().size() > actorIndex && mCurrentTimeSlot.getCamFollows().get(actorIndex) != null) {
                        mCamTextViews[i].setText(mCurrentTimeSlot.getCamFollows().get(actorIndex).getName());
                        mCamTextViews[i].setVisibility(View.VISIBLE);
                    } else {
                        mCamTextViews[i].setText("");
                        mCamTextViews[i].setVisibility(View.GONE);
                    }
                    i++;
                }
            }
        }
        
        // Marks each omni-view tile whose time range contains the main position; tiles exist only
        // while the strip is built, so missing views or indicators are skipped.
        if(mTimeSlotSContainerView.isShown() && mTimeSlotData != null && mTimeSlotData.getOmniViewTimeSlots().size() > 0) {
            int i = 0;
            for (TimeSlot timeSlot : mTimeSlotData.getOmniViewTimeSlots()) {
                boolean isIndicating = timeSlot.isOnRange(mPlayer.getContentPosition(), mPlayer.getDuration());
                if(mTimeSlotViews != null && mTimeSlotViews.length > i && mTimeSlotViews[i] != null && mTimeSlotViews[i].findViewById(R.id.indicator) != null) {
                    mTimeSlotViews[i].findViewById(R.id.indicator).setVisibility(isIndicating ? View.VISIBLE : View.GONE);
                }
                i++;
            }
        }
    }


    /**
     * Formats milliseconds as HH:mm:ss with unbounded hours: 3723000 ms is 3723 s, giving
     * 01:02:03. TIME_UNSET is shown as 00:00:00.
     */
    public String getStringForTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) timeMs = 0;
        
        long totalSeconds = timeMs / ONE_SECOND;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        return formatter.format("%02d:%02d:%02d", hours , minutes, seconds).toString();
    }

    /**
     * Maps a player state to its constant name for log lines.
     */
    public String getPlaybackState(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                return "STATE_IDLE";
            case Player.STATE_BUFFERING:
                return "STATE_BUFFERING";
            case Player.STATE_READY:
                return "STATE_READY";
            case Player.STATE_ENDED:
                return "STATE_ENDED";
            default:
                return "STATE_UNKNOWN";
        }
    }

    @OnClick(R.id.back)
    public void escape() {
        finish();
    }


    /**
     * Toggles mute through VolumeManager and refreshes the icon to match.
     */
    @OnClick(R.id.btn_volume)
    public void volume() {
        if(mVolumeManager != null) {
            if (mVolumeManager.isMuted()) {
                mVolumeManager.unmute();
                updateVolumeState();
            } else {
                mVolumeManager.mute();
                updateVolumeState();
            }
        }
    }
    
    /**
     * Buttons flip first. After the main player has ended, playback restarts from the beginning
     * through replay with the angle panel closed and follow cams cleared; otherwise the main and
     * follow-cam players resume.
     */
    @OnClick(R.id.btn_playback)
    public void playback() {
    	mBtnPlayback.setVisibility(View.GONE);
    	mBtnPause.setVisibility(View.VISIBLE);

        if(mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            clearStartPosition();
            mPlayer.setPlayWhenReady(true);
            replay();

            if(mAngleControlView != null) mAngleControlView.setVisibility(View.GONE);
            
            resetAndClearActor();
            updateFollowCam();
        } else {
            mPlayer.setPlayWhenReady(true);
            for (ExoPlayer player : mPlayers) {
                if(player != null) player.setPlayWhenReady(true);
            }
        }

    }

    /**
     * Pauses the main and follow-cam players and swaps the buttons.
     */
    @OnClick(R.id.btn_pause)
    public void pause() {
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
        
        mPlayer.setPlayWhenReady(false);

        for (ExoPlayer player : mPlayers) {
            if(player != null) player.setPlayWhenReady(false);
        }
    }
    
    /**
     * Hides the base controls before opening the angle panel.
     */
    @OnClick(R.id.btn_angle)
    public void showAvailableAngles() {
        hide();
        showAngleControls();
    }

    /**
     * Hides the base controls before opening the actor panel.
     */
    @OnClick(R.id.btn_actor)
    public void showAvailableActors() {
    	hide();
        showActorControls();
    }

    /* Methods */
    public void updateVolumeState() {
        if(mVolumeManager != null) {
            if (!mVolumeManager.isMuted()) {
                mBtnVolume.setImageResource(R.mipmap.ic_volume_up2);
            } else {
                mBtnVolume.setImageResource(R.mipmap.button_mute2);
            }
        }
    }
    
    public void showIntroIfNeeded() {
        // The intro overlay shows on first launch only; the flag is written as soon as it is
        // shown, so it does not return even if it is never tapped.
        if (Prefs.hasKey(mContext, "first_launch_multi_view") && "1".equals(Prefs.getString(mContext, "first_launch_multi_view"))) {
            mIntroImage.setVisibility(View.GONE);
        } else {
            mIntroImage.setVisibility(View.VISIBLE);
            mIntroImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntroImage.setVisibility(View.GONE);
                }
            });
            
            Prefs.put(mContext, "first_launch_multi_view", "1");
        }
    }

    /**
     * Flips the time slot strip and its label and arrow; tiles are rebuilt only when the strip
     * opens, and the counter reset keeps the panels from auto-hiding right away.
     */
    @OnClick(R.id.toggle_time_slot)
    public void toggleTimeSlot() {
        resetControllerCounter();
        boolean isShown = mTimeSlotScrollView.isShown();
        boolean willShown = !isShown;
        
        mTimeSlotScrollView.setVisibility(willShown ? View.VISIBLE : View.GONE);
        mTimeSlotInfoTextView.setText(getString(willShown ? R.string.collapse : R.string.time_slot_info));
        mTimeSlotInfoTextView.setCompoundDrawablesWithIntrinsicBounds(willShown ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0, 0, 0);

        LOG.d("toggleTimeSlot() isShown: " + willShown);
        if(willShown) {
            showTimeSlotControls();
        }
    }

    /**
     * Rebuilds one tile per omni-view time slot into the strip; mTimeSlotViews keeps them in the
     * same order so updateTimeline can toggle their indicators.
     */
    public void showTimeSlotControls() {
        if (!Availability.isActivityAlive(this)) return;
        LOG.d("showTimeSlotControls() mTimeSlotData: " + mTimeSlotData);
        
        // No data or no omni-view slots leaves the strip as it is.
        if(mTimeSlotData == null || (mTimeSlotData != null && !(mTimeSlotData.getOmniViewTimeSlots().size() > 0))) return;
        
        mTimeSlotSContainerView.removeAllViews();

        List<TimeSlot> timeSlots = mTimeSlotData.getOmniViewTimeSlots();
        mTimeSlotViews = new View[timeSlots.size()];

        LOG.d("showTimeSlotControls() TimeSlot size: " + timeSlots.size());
        
        LayoutInflater inflater = LayoutInflater.from(mContext);
        
        // Tiles are 137 by 77 dp with an 8 dp right margin, converted to pixels for this screen.
        int width = Utils.dpToPxInt(mContext, 137);
        int height = Utils.dpToPxInt(mContext, 77);
        int padding = Utils.dpToPxInt(mContext, 8);
        TextView name_text;
        TextView album_text;
        ImageView image;
        int i = 0;
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(width, height);
        rlp.rightMargin = padding;

        for (final TimeSlot timeSlot : timeSlots) {
            LOG.d("showTimeSlotControls() getActorName: " + timeSlot.getActorName() + ", getAlbumName: " + timeSlot.getAlbumName());
            
            mTimeSlotViews[i] = inflater.inflate(R.layout.list_item_time_slot, null);
            
            name_text = (TextView) mTimeSlotViews[i].findViewById(R.id.name_text);
            album_text = (TextView) mTimeSlotViews[i].findViewById(R.id.album_text);
            image = (ImageView) mTimeSlotViews[i].findViewById(R.id.image);

            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mTimeSlotViews[i].setTag(i);
            mTimeSlotViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        LOG.d("onClick() timeSlot: " + String.valueOf(timeSlot));
                        // A tile tap seeks only the main player to the slot's time tag; playing
                        // secondary players are pulled along by updateTimeline's drift check on
                        // its next run.
                        long seekPos = timeSlot.getTimeTagValue();
                        mPlayer.seekTo(seekPos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            
            name_text.setText(timeSlot.getActorName());
            album_text.setText(timeSlot.getAlbumName());
            
            if(!TextUtils.isEmpty(timeSlot.getActorPoster())) {
                // Device type "2" for tablets and "1" otherwise selects the poster variant passed
                // to OttService.getImageUrl.
                String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String poster = OttService.getImageUrl(mContext, deviceType, timeSlot.getActorPoster());
                        Picasso.get()
                                .load(poster)
                                .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 8), 0)).into(image);
            } else {
                image.setImageDrawable(null);
            }

            mTimeSlotSContainerView.addView(mTimeSlotViews[i], rlp);
            
            i++;
        }
    }

    /**
     * Closes the angle and actor panels and the time slot strip, drops the tiles and restores the
     * collapsed label with a down arrow.
     */
    public void hideControls() {
        if (!Availability.isActivityAlive(this)) return;

        if(mAngleControlView != null) mAngleControlView.setVisibility(View.GONE);
        if(mActorControlView != null) mActorControlView.setVisibility(View.GONE);

        mTimeSlotSContainerView.removeAllViews();
        mTimeSlotScrollView.setVisibility(View.GONE);
        mTimeSlotInfoTextView.setText(getString(R.string.time_slot_info));
        mTimeSlotInfoTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.arrow_down, 0, 0, 0);
    }
    
    /**
     * Builds the angle panel for the current slot: entry 0 is the main camera and each CamAngle
     * follows with a 1-based angle index. The actor panel is closed first and the panel stays
     * hidden when the slot has no valid angles.
     */
    public void showAngleControls() {
        if (!Availability.isActivityAlive(this)) return;
        
        if(mActorControlView != null) mActorControlView.setVisibility(View.GONE);

        TimeSlot timeSlot = getTimeSlot(mTimeSlotIndex);
        boolean isAvailable = timeSlot != null && timeSlot.hasValidCamAngles();
        mAngleControlView.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

        if(isAvailable) {
            mAngleContentControlView.removeAllViews();

            List<CamAngle> camAngles = timeSlot.getCamAngles();
            // One extra array slot holds the main camera entry ahead of the angles.
            final View[] views = new View[camAngles.size() + 1];
            View view;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            OnClickListener listener;
            
            int width = Utils.dpToPxInt(mContext, 120);
            int height = Utils.dpToPxInt(mContext, 80);
            int padding = Utils.dpToPxInt(mContext, 2);

            TextView name_text;
            ImageView image;
            ImageView mask_image;
            int i = 0;
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(width, height);
            rlp.topMargin = padding;
            view = inflater.inflate(R.layout.list_item_angle, null);
            // The main entry takes index 0; i becomes 1 so each angle entry's i - 1 gives its
            // 1-based angle index.
            views[i++] = view;
            name_text = (TextView) view.findViewById(R.id.name_text);
            image = (ImageView) view.findViewById(R.id.image);
            mask_image = (ImageView) view.findViewById(R.id.mask_image);

            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setTag(MAIN_ANGLE);
            final ImageView mainMaskImage = mask_image;
            listener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap clears selection and masks on every entry before marking the tapped
                    // one, so only one angle looks selected.
                    for(View v : views) {
                        if(v != null) {
                            v.setSelected(false);
                            if(v.findViewById(R.id.mask_image) != null) v.findViewById(R.id.mask_image).setVisibility(View.GONE);
                        }
                    }
                    
                    int angleIndex = (int)view.getTag();
                    view.setSelected(true);
                    mainMaskImage.setVisibility(View.VISIBLE);
                    
                    LOG.d("camAngle onClick() angleIndex: " + angleIndex);
                    // A new angle clears follow cams and reloads via updateCam; tapping the
                    // current angle reloads it only after the main player has ended.
                    if(mAngleIndex != angleIndex) {
                        mAngleIndex = angleIndex;
                        LOG.d("camAngle onClick() mAngleIndex: " + mAngleIndex);
                        resetAndClearActor();
                        updateCam();
                    } else {
                        if(mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                            mAngleIndex = angleIndex;
                            LOG.d("camAngle onClick() mAngleIndex: " + mAngleIndex);
                            resetAndClearActor();
                            updateCam();
                        }
                    }
                }
            };
            view.setOnClickListener(listener);
            name_text.setText(timeSlot.getCamMainName());
            // Initial selection and mask come from mAngleIndex, so reopening the panel shows the
            // active camera.
            view.setSelected(mAngleIndex == MAIN_ANGLE);
            mask_image.setVisibility(mAngleIndex == MAIN_ANGLE ? View.VISIBLE : View.GONE);

            if(!TextUtils.isEmpty(timeSlot.getCamMainPoster())) {
                String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String poster = OttService.getImageUrl(mContext, deviceType, timeSlot.getCamMainPoster());
                        Picasso.get()
                                .load(poster)
                                .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 8), 0)).into(image);
            } else {
                image.setImageDrawable(null);
            }
            mAngleContentControlView.addView(view, rlp);
            
            for (final CamAngle camAngle : camAngles) {
                boolean isEnabled = camAngle.isValid();
                
                view = inflater.inflate(R.layout.list_item_angle, null);

                views[i++] = view;
                name_text = (TextView) view.findViewById(R.id.name_text);
                image = (ImageView) view.findViewById(R.id.image);
                mask_image = (ImageView) view.findViewById(R.id.mask_image);

                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // After views[i++] the counter is one past this entry, so i - 1 is its angle
                // index: the first CamAngle gets 1, matching getCamUrl's mAngleIndex - 1 lookup of
                // position 0.
                int angleIndex = i-1;
                view.setTag(angleIndex);
                final ImageView angleMaskImage = mask_image;
                listener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for(View v : views) {
                            if(v != null) {
                                v.setSelected(false);
                                if(v.findViewById(R.id.mask_image) != null) v.findViewById(R.id.mask_image).setVisibility(View.GONE);
                            }
                        }

                        int angleIndex = (int)view.getTag();
                        view.setSelected(true);
                        angleMaskImage.setVisibility(View.VISIBLE);
                        
                        LOG.d("camAngle onClick() angleIndex: " + angleIndex);
                        if(mAngleIndex != angleIndex) {
                            mAngleIndex = angleIndex;
                            LOG.d("camAngle onClick() mAngleIndex: " + mAngleIndex);
                            resetAndClearActor();
                            updateCam();
                        } else {
                            if(mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                                mAngleIndex = angleIndex;
                                resetAndClearActor();
                                updateCam();
                            }
                        }
                    }
                };
                view.setOnClickListener(listener);
                name_text.setText(camAngle.getName());
                view.setSelected(mAngleIndex == angleIndex);
                mask_image.setVisibility(mAngleIndex == angleIndex ? View.VISIBLE : View.GONE);

                if(!TextUtils.isEmpty(camAngle.getPoster())) {
                    String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String poster = OttService.getImageUrl(mContext, deviceType, camAngle.getPoster());
                        Picasso.get()
                                .load(poster)
                                .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 8), 0)).into(image);
                } else {
                    image.setImageDrawable(null);
                }

                // Invalid angles are still built and stored in views but never added to the panel.
                if(isEnabled) mAngleContentControlView.addView(view, rlp);
            }//for
        }
    }

    /**
     * Builds the actor panel for the current slot, one entry per CamFollow, closing the angle
     * panel first and staying hidden when the slot has no valid follow cams.
     */
    public void showActorControls() {
        if (!Availability.isActivityAlive(this)) return;

        if(mAngleControlView != null) mAngleControlView.setVisibility(View.GONE);

        TimeSlot timeSlot = getTimeSlot(mTimeSlotIndex);
        boolean isAvailable = timeSlot != null && timeSlot.hasValidCamFollows();
        mActorControlView.setVisibility(isAvailable ? View.VISIBLE : View.GONE);

        if(isAvailable) {
            mActorContentControlView.removeAllViews();
            List<CamFollow> camFollows = timeSlot.getCamFollows();

            // Entries are stored by follow-cam index so a tap can deselect an evicted entry by its
            // index.
            final View[] views = new View[camFollows.size()];
            View view;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            OnClickListener listener;
            
            int width = Utils.dpToPxInt(mContext, 86);
            int height = Utils.dpToPxInt(mContext, 86);
            int padding = Utils.dpToPxInt(mContext, 2);

            int i = 0;
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(width, height);
            rlp.topMargin = padding;
            
            for (final CamFollow camFollow : camFollows) {
                boolean isEnabled = !TextUtils.isEmpty(camFollow.getName());
                
                view = inflater.inflate(R.layout.list_item_actor, null);

                views[i] = view;
                final TextView name_text = (TextView) view.findViewById(R.id.name_text);
                ImageView image = (ImageView) view.findViewById(R.id.image);
                final ImageView mask_image = (ImageView)view.findViewById(R.id.mask_image);

                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // actorIndex is this entry's 0-based follow-cam index; after the increment, i - 1
                // below is the same value.
                int actorIndex = i++;
                view.setTag(actorIndex);
                
                listener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int actorIndex = (int)view.getTag();
                        // The name label's selected state is the toggle; the mask image mirrors
                        // it.
                        boolean isSelected = name_text.isSelected();
                        name_text.setSelected(!isSelected);
                        mask_image.setVisibility(!isSelected ? View.VISIBLE : View.GONE);

                        LOG.d("camTextView isSelected: " + name_text.isSelected());

                        if(name_text.isSelected()) {
                            // Selecting a fourth actor evicts the oldest: queue [0, 1, 2] plus a
                            // tap on 3 removes 0, deselects its label and leaves [1, 2, 3].
                            if(mActorQueue.size() >= CAM_FOLLOW_LIMIT) {
                                int removeIndex = mActorQueue.peek();
                                LOG.d("camTextView removeIndex: " + removeIndex);
                                // Removes by value, because Queue only offers remove(Object); the
                                // int is boxed.
                                mActorQueue.remove(removeIndex);
                                views[removeIndex].findViewById(R.id.name_text).setSelected(false);
                            }
                            mActorQueue.add(actorIndex);
                        } else {
                            mActorQueue.remove(actorIndex);
                        }
                        // Rebuilds the follow-cam players and layout for the new queue.
                        updateFollowCam();
                    }
                };
                view.setOnClickListener(listener);
                name_text.setText(camFollow.getName());
                name_text.setSelected(mActorQueue.contains(i-1));
                mask_image.setVisibility(mActorQueue.contains(i-1) ? View.VISIBLE : View.GONE);

                if(!TextUtils.isEmpty(camFollow.getPoster())) {
                    String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String poster = OttService.getImageUrl(mContext, deviceType, camFollow.getPoster());
                        Picasso.get()
                                .load(poster)
                                .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 8), 0)).into(image);
                } else {
                    image.setImageDrawable(null);
                }

                // Entries without a name are built but not added to the panel.
                if(isEnabled) mActorContentControlView.addView(view, rlp);
            }//for
        }
    }

    /**
     * Switches the shown camera to mAngleIndex: saves or clears the resume point, refreshes the
     * slot and label, then plays the camera's URL from the cache or fetches it first.
     */
    public void updateCam() {
        if (!Availability.isActivityAlive(this)) return;

        // After the end, the next load starts from the beginning; otherwise the main player's
        // current position is carried over to the new camera.
        if(mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            clearStartPosition();
        } else {
            updateStartPosition();
        }

        mTimeSlot = getTimeSlot(mTimeSlotIndex);
        LOG.d("mTimeSlot: " + mTimeSlot);

        updateCamName();
        
        final String contentId = getCamUrl();
        LOG.d("updateCam() contentId: " + contentId);

        if(mContentUrlMaps.containsKey(contentId)) {
            mContentUrl = mContentUrlMaps.get(contentId);
            replay();
        } else {
            // On the first fetch for an id, the license controller is set up for the new URL and
            // the result is cached; later switches to a cached id reuse the URL without touching
            // the license.
            getContentURL(contentId, new OnNextListener() {
                @Override
                public void onNext(Object object) {
                    mContentUrl = (ContentUrl) object;
                    try {
                        if(mPlayingLicenseController != null) mPlayingLicenseController.releasePlayingLicense();
                        setupPlayingLicenseController(mContentUrl.getPlayingLicense(), mContentUrl.getPlayingLicenseInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    if(!mContentUrlMaps.containsKey(contentId)) mContentUrlMaps.put(contentId, mContentUrl);
                    replay();
                }
            });
        }
    }

    /**
     * Shows the current camera name on both labels: for angle n above 0, getCamAngles().get(n - 1)
     * when that index exists, otherwise the slot's main camera name, or an empty string without a
     * slot. Example: mAngleIndex 2 reads getCamAngles().get(1).
     */
    public void updateCamName() {
        // update name set text
        int angleIndex = mAngleIndex-1;
        CamAngle camAngle = mTimeSlot != null && mTimeSlot.getCamAngles() != null && mTimeSlot.getCamAngles().size() > angleIndex &&  mAngleIndex > 0 ? mTimeSlot.getCamAngles().get(angleIndex) : null;
        final String camName = camAngle != null ? camAngle.getName() : mTimeSlot != null ? mTimeSlot.getCamMainName() : "";
        LOG.d("updateCamName() camName: " + camName);
        mCamTextView.setText(camName);
        mAngleCamTextView.setText(camName);
    }

    /**
     * Shows either the angle player or the main player; for the main player it also sizes the
     * container from the screen and the number of follow cams.
     */
    public void updateMainCam() {
        // update visibility
        if(mAngleIndex != MAIN_ANGLE) {
            mAnglePlayerContainerView.setVisibility(View.VISIBLE);
            if(mAnglePlayerView != null) mAnglePlayerView.setVisibility(View.VISIBLE);
            mMainPlayerContainerView.setVisibility(View.GONE);
            if(mPlayerView != null) mPlayerView.setVisibility(View.GONE);

        } else {
            mAnglePlayerContainerView.setVisibility(View.GONE);
            if(mAnglePlayerView != null) mAnglePlayerView.setVisibility(View.GONE);
            mMainPlayerContainerView.setVisibility(View.VISIBLE);
            if(mPlayerView != null) mPlayerView.setVisibility(View.VISIBLE);

            // Each follow-cam column is screen height times 9/16 wide, so on 1920x1080 a column is
            // 607.5 px, 607 after the int cast.
            Point screenMetrics = mScreenSize.x > 0 ? mScreenSize : Utils.getRealScreenSize(mContext);
            final RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) mMainPlayerContainerView.getLayoutParams();
            int maxWidth = 0;
            
            // Main plus follow cams must fit across: on 1920x1080 one actor needs 607 x 2 = 1214,
            // leaving 706, while three need 607 x 4 = 2428, leaving -508.
            if(mActorQueue.size() > 0) {
                int actualWidth = (int) (screenMetrics.y * 9d / 16) * (mActorQueue.size()+1);
                maxWidth = screenMetrics.x - actualWidth;
            }
            
            // main player floats when the follow cams leave no room beside it
            boolean floating = maxWidth < 0;
            int rlpHeight = floating ? (int) (screenMetrics.y / 3d) : screenMetrics.y;
            // Docked width is the screen minus the columns: one actor gives 1920 - 607.5 = 1312.
            // Floating uses a third of the height at 16:9, giving 360 by 640 on 1080 px height.
            rllp.width = (int) (mActorQueue.size() == 0 ? screenMetrics.x : floating ? (rlpHeight * 16d / 9) : screenMetrics.x - (screenMetrics.y * 9d / 16) * mActorQueue.size());
            rllp.height = rlpHeight;

            if(floating) {
                int margin = Utils.dpToPxInt(mContext, 20);
                // The floating main view sits 20 dp in from the left and up from the bottom.
                rllp.setMargins(margin, 0, 0, margin);
            } else {
                rllp.setMargins(0, 0, 0, 0);
            }

            // With no follow cams the main view fills the screen and the camera label returns to a
            // 10 dp top margin.
            if(mActorQueue.size() == 0) {
                mMainPlayerContainerView.setVisibility(View.VISIBLE);
                if(mPlayerView != null) mPlayerView.setVisibility(View.VISIBLE);
                int margin = Utils.dpToPxInt(mContext, 10);
                FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) mCamContainerView.getLayoutParams();
                clp.topMargin = margin;
                mCamTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the content id for the current camera: getCamAngleUrl().get(mAngleIndex - 1) for a
     * non-main angle in range, otherwise the main camera id, or an empty string without data.
     */
    public String getCamUrl() {
        int angleIndex = mAngleIndex-1;
        LOG.d("getCamUrl() mAngleIndex: " + mAngleIndex);
        final String contentId = mTimeSlotData != null && mTimeSlotData.getCamAngleUrl() != null && mTimeSlotData.getCamAngleUrl().size() > angleIndex && mAngleIndex > 0 ? mTimeSlotData.getCamAngleUrl().get(angleIndex) : mTimeSlotData != null ? mTimeSlotData.getCamMainUrl() : "";
        LOG.d("getCamUrl() contentId: " + contentId);
        return contentId;
    }

    /**
     * Returns the follow-cam content id at this index, or an empty string when out of range, which
     * updateFollowCam treats as no player for that slot.
     */
    public String getFollowCamUrl(int position) {
        LOG.d("getFollowCamUrl() index: " + position);
        final String url = mTimeSlotData != null && mTimeSlotData.getCamFollowUrl() != null && mTimeSlotData.getCamFollowUrl().size() > position ? mTimeSlotData.getCamFollowUrl().get(position) : "";
        return url;
    }

    /**
     * Returns the slot at the index, or null when there is no data, no list or the index is past
     * its end.
     */
    public TimeSlot getTimeSlot(int timeSlotIndex) {
        TimeSlot timeSlot = null;
        if(mTimeSlotData != null) {
            List<TimeSlot> timeSlots = mTimeSlotData.getTimeSlots();
            timeSlot = timeSlots != null && timeSlots.size() > timeSlotIndex ? timeSlots.get(timeSlotIndex) : null;
        }
        return timeSlot;
    }

    /*OnRequest*/
    public void getContentURL(final String contentId, final OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) return;

        final String productId = mTimeSlotData.getElement() != null ? mTimeSlotData.getElement().getProductId() : "";
        final String sessionId = AccountManager.getSessionId(mContext);
        String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        final String TAG = "getContentURL";
        final View v = mProgressView;

        Flowable flowable = RxHelper.showViewOnSubscribe(v).compose(bindToLifecycle());
        flowable.flatMap(RxHelper.gateOnNetwork(mContext, OttService.getContentUrl(mContext, sessionId, contentId, deviceType)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(v, TAG, false) {
                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        if(listener != null) listener.onNext(contentUrl);
                    }
                });
    }

    /**
     * Sends the logout request; doFinally clears the stored login whether the request succeeds or
     * fails.
     */
    public void logout() {
        if (!Availability.isActivityAlive(this)) return;

        final String TAG = "authMemberLogout";
        String sessionId = AccountManager.getSessionId(mContext);

        Flowable flowable = RxHelper.observeAvailability(mContext).compose(bindToLifecycle());
        flowable.flatMap(RxHelper.gateOnNetwork(mContext, OttService.authMemberLogout(mContext, sessionId))).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                AccountManager.clearLogin(mContext);
            }
        }).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, TAG, false));
    }

    /**
     * Refreshes the device session for a logged-in user and calls the listener on success; without
     * a stored login nothing is sent and the listener is never called.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this)) return;
        if(AccountManager.getLogin(mContext) == null) return;

        final String TAG = "refreshDeviceSession";
        Flowable flowable = RxHelper.observeAvailability(mContext).compose(bindToLifecycle());
        flowable.flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext))).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, TAG, false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors other than a ResponseException are ignored. The listed error body logs
                // the user out and asks them to log in again.
                if (!(e instanceof ResponseException)) return;
                ResponseException re = (ResponseException) e;
                String errorBody = re.getResponseBody();
                if(errorBody.equals("01003-101")) {
                    logout();
                    showLoginDialog(null);
                }
            }

            @Override
            public void onNext(OttResponse response) {
                super.onNext(response);
                if(listener != null) listener.onComplete();
            }
        });
    }

    /**
     * Closes any login dialog still showing before a new one is shown.
     */
    public void showLoginDialog(OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) return;
        if(mLoginDialog != null && mLoginDialog.isShowing()) mLoginDialog.dismiss();
        
        mLoginDialog = LoginDialogFragment.newInstance();
        mLoginDialog.setOnNextListener(listener);
        mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
    }

    /**
     * Closes any subscription dialog still showing before a new one is shown with the given
     * category and product.
     */
    public void showSubscribeDialog(String categoryName, String productId, String categoryType, String categoryContent, OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) return;
        if(mSubscribeDialog != null && mSubscribeDialog.isShowing()) mSubscribeDialog.dismiss();
        
        mSubscribeDialog = SubscribeDialogFragment.newInstance(categoryName, productId, categoryType, categoryContent);
        mSubscribeDialog.setOnNextListener(listener);
        mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }
    
    /* PlayerError */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider<PlaybackException> {
        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException e) {
            LOG.e("getErrorMessage() : " + (e.getMessage() != null ? "error: " + e.getMessage() + ", " : "") + e);
            e.printStackTrace();

            String errorString = "Playback failed";
            Throwable cause = e.getCause();
            // Only decoder set-up failures get a specific message; every other error keeps the
            // generic text.
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                MediaCodecInfo codecInfo = decoderInitializationException.codecInfo;
                // Without codec info the decoder list could not be queried or no fitting decoder,
                // secure when required, exists for the MIME type; with codec info the named
                // decoder failed to start.
                if (codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = mContext.getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = mContext.getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = mContext.getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = mContext.getString(R.string.error_instantiating_decoder, codecInfo.name);
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                    if(mProgressView.isShown()) mProgressView.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.VISIBLE);
                    mBtnPause.setVisibility(View.GONE);

                    if(mHandler != null) mHandler.removeCallbacks(mUpdater);
                }
            });
            
            // The error code in the returned pair is 0; the string is what the player view shows.
            return Pair.create(0, errorString);
        }
    }

    /* Player */
    public class PlayerEventListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            LOG.d("onPlayerStateChanged() playbackState: " + getPlaybackState(playbackState));
            switch (playbackState) {
                case Player.STATE_IDLE:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                            if(mProgressView.isShown()) mProgressView.setVisibility(View.GONE);
                        }
                    });
                    break;
                case Player.STATE_BUFFERING:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                            mProgressView.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case Player.STATE_READY:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                            if(mProgressView.isShown()) mProgressView.setVisibility(View.GONE);
                        }
                    });
                    break;
                case Player.STATE_ENDED:
                    // At the end the main player is reset to a play button with panels closed,
                    // follow cams cleared and the updater stopped.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                            if(mProgressView.isShown()) mProgressView.setVisibility(View.GONE);

                            mBtnPlayback.setVisibility(View.VISIBLE);
                            mBtnPause.setVisibility(View.GONE);
                            
                            hideControls();

                            resetAndClearActor();
                            updateFollowCam();
                            
                            if(mHandler != null) mHandler.removeCallbacks(mUpdater);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // The same Tracks object as last time is skipped so the warnings are not repeated.
            if (tracks == lastSeenTracks) {
                return;
            }
            // Warns once per track change when video or audio tracks exist but none can be played
            // on this device.
            if (tracks.containsType(C.TRACK_TYPE_VIDEO)
                && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
                Alert.showToastMessageWithDuration(mContext, "Media includes video tracks, but none are playable by this device", true);
            }
            if (tracks.containsType(C.TRACK_TYPE_AUDIO)
                && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
                Alert.showToastMessageWithDuration(mContext, "Media includes audio tracks, but none are playable by this device", true);
            }
            lastSeenTracks = tracks;
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            LOG.d("onPositionDiscontinuity() reason" + reason + ", mPlayer.getPlaybackError(): " + mPlayer.getPlayerError());
            // While a playback error is present, the position is saved so a retry resumes from it.
            if (mPlayer.getPlayerError() != null) {
                updateStartPosition();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            LOG.e("onPlayerError() error: " + error.getMessage() + ", e: " + error);
            error.printStackTrace();
            
            // Falling behind the live window restarts from the default position. Any other error
            // saves the current position and rebuilds playback from there, unless playback has
            // not moved since the last saved position.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                // fell behind the live window: restart from the default position
                clearStartPosition();
                replay();
            } else {
                // Example: a saved 30000 ms and a new reading of 30000 ms leave the position
                // unchanged, so replay is not called again.
                long lastStartPosition = mStartPosition;
                updateStartPosition();
                if (mStartPosition != lastStartPosition) replay();
            }
        }

        /**
         * Moves the camera label down to the top edge of the fitted video inside the container.
         */
        @Override
        public void onVideoSizeChanged(VideoSize size) {
            if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;

            if(mMainPlayerContainerView.getLayoutParams() != null && mPlayerView.getVideoSurfaceView() != null) {
                int padding = Utils.dpToPxInt(mContext, 10);
                FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) mCamContainerView.getLayoutParams();
                if(mPlayerView.getVideoSurfaceView().getHeight() != mMainPlayerContainerView.getLayoutParams().height) {
                    // Example: container 1080 px tall and surface 608 px gives (1080 - 608) / 2 =
                    // 236 px plus 10 dp.
                    clp.topMargin = (mMainPlayerContainerView.getLayoutParams().height - mPlayerView.getVideoSurfaceView().getHeight()) / 2 + padding;
                } else {
                    clp.topMargin = padding;
                }
                mCamTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.Listener.super.onTimelineChanged(timeline, reason);
            // A new timeline updates duration and labels right away instead of waiting for the
            // updater.
            updateTimeline();
        }
    }

    /**
     * A tap on the root view toggles the base controls and closes the panels.
     */
    @Override
    public void onClick(View v) {
		toggle();
		hideControls();
    }

    /**
     * Empties the selection before hiding, so later layout treats the main player as alone.
     */
    public void resetAndClearActor() {
        mActorQueue.clear();
        resetActor();
    }
    
    /**
     * Hides every follow-cam container and view and stops, but does not release, their players;
     * the queue is left untouched.
     */
    public void resetActor() {
        for (FrameLayout container : mPlayerContainerViews) {
            if(container != null) container.setVisibility(View.GONE);
        }
        
        for (PlayerView playerView : mPlayerViews) {
            if(playerView != null) playerView.setVisibility(View.GONE);
        }
        
        for (ExoPlayer player : mPlayers) {
            if(player != null) player.stop();
        }
    }

    /**
     * Rebuilds follow-cam playback from mActorQueue: hides all slots, labels and starts one player
     * per queued actor, then lays out the main view again.
     */
    public void updateFollowCam() {
        if (!Availability.isActivityAlive(this)) return;

        resetActor();

        Point screenMetrics = mScreenSize.x > 0 ? mScreenSize : Utils.getRealScreenSize(mContext);

        if(mActorQueue.size() > 0) {
            // The main view and its label stay hidden until every follow cam is playing;
            // initFollowCam's READY handler shows them again.
            mMainPlayerContainerView.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.GONE);
            mCamTextView.setVisibility(View.GONE);

            int i = 0;

            for (final int actorIndex : mActorQueue) {
                final String contentId = getFollowCamUrl(actorIndex);

                // update name set text
                TimeSlot mCurrentTimeSlot = getTimeSlot(mTimeSlotIndex);
                if(mCurrentTimeSlot != null && mCurrentTimeSlot.getCamFollows().size() > 0) {
                    List<CamFollow> list = mCurrentTimeSlot.getCamFollows();
                    final int index = i;
                    if(list.size() > actorIndex && list.get(actorIndex) != null) {
                        final String camName = list.get(actorIndex).getName();
                        mCamTextViews[index].setText(camName);
                        mCamTextViews[index].setVisibility(View.VISIBLE);
                    } else {
                        mCamTextViews[index].setText("");
                        mCamTextViews[index].setVisibility(View.GONE);
                    }
                }

                if(!TextUtils.isEmpty(contentId)) {
                    RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) mPlayerContainerView.getLayoutParams();
                    // The follow-cam strip is one 9:16 column per actor, capped to the screen
                    // width when three do not fit: on 1600x1080, 607 x 3 = 1821 exceeds 1600, so
                    // the width becomes 1600.
                    int rlpWidth = (int) (screenMetrics.y * 9d / 16) * mActorQueue.size();
                    int rlpHeight = screenMetrics.y;
                    if(mActorQueue.size() == CAM_FOLLOW_LIMIT && screenMetrics.x < rlpWidth) rlpWidth = (int) (screenMetrics.x / 3d * (mActorQueue.size() * (1d)));
                    rllp.width = rlpWidth;
                    rllp.height = rlpHeight;

                    mPlayerContainerViews[i].setVisibility(View.VISIBLE);
                    mPlayerViews[i].setVisibility(View.VISIBLE);

                    final int playerIndex = i;

                    // every player after the first starts with a delay
                    long delay = playerIndex > 0 ? DELAY_TIME : 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mContentUrlMaps.containsKey(contentId)) {
                                ContentUrl data = mContentUrlMaps.get(contentId);
                                String videoUrl = data.getUrl();
                                multliMediaItems = new ArrayList<>();
                                multliMediaItems.add(preParaMediaItem(videoUrl, data.getDeviceId()));
                                // Reads the main player's position at the moment the slot starts,
                                // so each follow cam begins where the main view is.
                                updateStartPosition();
                                initFollowCam(playerIndex, data.getDeviceId());
                                // Seeks before setting items with resetPosition false so the saved
                                // point survives; INDEX_UNSET skips the seek and starts from the
                                // default position.
                                if(mStartWindow != C.INDEX_UNSET) mPlayers[playerIndex].seekTo(mStartWindow, mStartPosition);
                                mPlayers[playerIndex].setMediaItems(multliMediaItems, /* resetPosition= */ mStartWindow == C.INDEX_UNSET);
                                mPlayers[playerIndex].prepare();
                            } else {
                                getContentURL(contentId, new OnNextListener() {
                                    @Override
                                    public void onNext(Object object) {
                                        ContentUrl data = (ContentUrl) object;
                                        if(!mContentUrlMaps.containsKey(contentId)) mContentUrlMaps.put(contentId, data);
                                        String videoUrl = data.getUrl();
                                        multliMediaItems = new ArrayList<>();
                                        multliMediaItems.add(preParaMediaItem(videoUrl, data.getDeviceId()));
                                        updateStartPosition();
                                        initFollowCam(playerIndex, data.getDeviceId());
                                        if(mStartWindow != C.INDEX_UNSET) mPlayers[playerIndex].seekTo(mStartWindow, mStartPosition);
                                        mPlayers[playerIndex].setMediaItems(multliMediaItems, /* resetPosition= */ mStartWindow == C.INDEX_UNSET);
                                        mPlayers[playerIndex].prepare();
                                    }
                                });
                            }
                        }
                    }, delay);
                }
                i++;
            }//for
            
            // Follow cams run alongside the main angle only, so selecting actors switches an
            // alternate angle back to the main camera.
            if(mAngleIndex != MAIN_ANGLE) {
                mAngleIndex = MAIN_ANGLE;
                updateCam();
            }
        }

        // Lays out the main view for the new follow-cam count.
        updateMainCam();
    }
    
    /**
     * Replaces the follow-cam player in this slot with a new muted player that does not request
     * audio focus, starts per the saved auto-play flag, and binds it to the slot's view.
     */
    public void initFollowCam(final int position, String deviceId) {
        try {
            bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(mContext).setBandwidthMeter(bandwidthMeter).setMediaSourceFactory(createMediaSourceFactory());
            setRenderersFactory(playerBuilder, false);
            // Any earlier player in the slot is released before its entry is replaced.
            if(mPlayers[position] != null) mPlayers[position].release();
            mPlayers[position] = playerBuilder.build();
            mPlayers[position].setTrackSelectionParameters(trackSelectionParameters);

            Player.Listener listener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                    LOG.d("Player (" + position + ") onPlayerStateChanged() playbackState: " + getPlaybackState(playbackState));

                    switch (playbackState) {
                        case Player.STATE_IDLE:
                        case Player.STATE_BUFFERING:
                            break;
                        case Player.STATE_READY:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                                    int size = mActorQueue.size();
                                    int playerReadySize = 0;
                                    // Counts slots, in queue order, whose view holds a playing
                                    // player; a view with no player counts as not ready.
                                    for(int i=0;i<size;i++) {
                                        if(mPlayerContainerViews[i] != null && mPlayerViews[i] != null) {
                                            Player _player = mPlayerViews[i].getPlayer();
                                            if(_player != null) {
                                                boolean isReady = isPlaying(_player);
                                                LOG.d("Player (" + position + ") onPlayerStateChanged() isPlaying: " + isReady + ", getPlayWhenReady: " + _player.getPlayWhenReady() + ", playbackState: " + getPlaybackState(_player.getPlaybackState()));
                                            }
                                            if(isPlaying(_player)) playerReadySize++ ;
                                        }
                                    }
                                    LOG.d("Player (" + position + ") onPlayerStateChanged() mActorQueue size: " + size + ", playerReadySize: " + playerReadySize);
                                    // Once every queued follow cam is playing, the main view
                                    // becomes visible again.
                                    if(size == playerReadySize) {
                                        if(mMainPlayerContainerView == null || mPlayerView == null) return;
                                        mPlayerView.setVisibility(View.VISIBLE);
                                        mMainPlayerContainerView.setVisibility(View.VISIBLE);

                                        if(mPlayer != null) {
                                            boolean isReady = mPlayer != null && isPlaying(mPlayer);
                                            boolean getPlayWhenReady = mPlayer.getPlayWhenReady();
                                            LOG.d("mPlayer onPlayerStateChanged() isPlaying: " + isReady + ", getPlayWhenReady: " + getPlayWhenReady + ", playbackState: " + getPlaybackState(mPlayer.getPlaybackState()));
                                        }
                                    }
                                }
                            });
                            break;
                        case Player.STATE_ENDED:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!Availability.isActivityAlive(MultiViewVodActivity.this)) return;
                                    // When any follow cam reaches its end, every follow cam is
                                    // cleared and the layout rebuilt without them.
                                    resetAndClearActor();
                                    updateFollowCam();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            };
            mPlayers[position].removeListener(listener);
            mPlayers[position].addListener(listener);
            mPlayers[position].setAudioAttributes(AudioAttributes.DEFAULT, false);
            mPlayers[position].setPlayWhenReady(mStartAutoPlay);
            mPlayers[position].setVolume(0f);
            mPlayerViews[position].setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            mPlayerViews[position].setUseController(false);
            mPlayerViews[position].setControllerAutoShow(false);
            mPlayerViews[position].setErrorMessageProvider(new PlayerErrorMessageProvider());
            mPlayerViews[position].setPlayer(mPlayers[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the overrides whose track groups appear in the list; with isDisabled false only the
     * first match is kept. Example: overrides for groups A then B in list order keep only A, or
     * both when isDisabled is true.
     */
    public Map<TrackGroup, TrackSelectionOverride> filterOverrides(Map<TrackGroup, TrackSelectionOverride> overrides, List<Tracks.Group> trackGroups, boolean isDisabled) {
        Map<TrackGroup, TrackSelectionOverride> result = new HashMap<>();
        for (int i = 0; i < trackGroups.size(); i++) {
            TrackSelectionOverride trackSelectionOverride = overrides.get(trackGroups.get(i).getMediaTrackGroup());
            if (trackSelectionOverride != null && (isDisabled || result.isEmpty())) {
                result.put(trackSelectionOverride.mediaTrackGroup, trackSelectionOverride);
            }
        }
        return result;
    }
    
    /**
     * Points the license controller at the new license, creating it with an error listener on
     * first use, then starts renewals.
     */
    public void setupPlayingLicenseController(String playingLicense, PlayingLicenseInfo playingLicenseInfo) {
        if(mPlayingLicenseController != null) {
            mPlayingLicenseController.setPlayingLicenseController(playingLicense, playingLicenseInfo);
        } else {
            mPlayingLicenseController = new PlayingLicenseController(mContext);
            mPlayingLicenseController.setPlayingLicenseController(playingLicense, playingLicenseInfo);
            mPlayingLicenseController.setPlayingLicenseListener(new PlayingLicenseController.PlayingLicenseListener() {
                @Override
                public void onSuccess(OttResponse response) {

                }

                @Override
                public void onError(OttResponse response) {
                    if(response != null) {
                        try {
                            final String responseCode = response.getCode();
                            // Session errors refresh the device session and then retry the
                            // license.
                            if(OttResponse.Code.SESSION_ERROR.contains(responseCode)) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        try {
                                            if(mPlayingLicenseController != null) mPlayingLicenseController.retryPlayingLicense();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if("06001-112".contains(responseCode) || "06006-102".contains(responseCode)) {
                                // For the listed response codes a dialog shows the server message,
                                // and its single button goes back.
                                AlertDialog dialog = new AlertDialog.Builder(MultiViewVodActivity.this)
                                    .setIcon(R.mipmap.hamivideo_icon)
                                    .setMessage(response.getMessage())
                                    .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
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
        
        // With a non-empty license and its info, the first renewal runs 10 seconds later; pending
        // renewals are removed first so only one timer remains.
        if(!playingLicense.equals("") && playingLicenseInfo != null) {
            mLicenseHandler.removeCallbacksAndMessages(null);
            mLicenseHandler.postDelayed(mrenewDelayUpdater, 10*1000);
        }
    }
    
    /**
     * Renews the license and schedules itself again: after renewDelay seconds on success or
     * renewRetryInterval seconds on error, each parsed as an integer and multiplied by 1000, so
     * "300" gives 300000 ms. It stops when there is no controller or the license is empty.
     */
    Runnable mrenewDelayUpdater = new Runnable() {
        @Override
        public void run() {
            if(mPlayingLicenseController == null) return;
            if(mPlayingLicenseController.mPlayingLicense.equals("")) return;
            
            mPlayingLicenseController.renewPlayingLicense(new PlayingLicenseController.PlayingLicenseListener() {
                @Override
                public void onSuccess(OttResponse response) {
                    mLicenseHandler.removeCallbacksAndMessages(null);
                    if(!mPlayingLicenseController.mPlayingLicense.equals("")) {
                        mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewDelay()) * 1000);
                    }
                }

                @Override
                public void onError(OttResponse response) {
                    mLicenseHandler.removeCallbacksAndMessages(null);
                    if(!mPlayingLicenseController.mPlayingLicense.equals("")) {
                        mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewRetryInterval()) * 1000);
                    }
                }
            });
        }
    };
}
