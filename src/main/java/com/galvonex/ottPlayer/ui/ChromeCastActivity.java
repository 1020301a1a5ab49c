/*
 * Drives a Chromecast remote-playback screen. onCreate binds views, reads the media bundle,
 * content and start position through handleIntent, then sets up controls and the cast callback in
 * setupViews, and finally loads the media onto the receiver at the saved position. Remote progress
 * callbacks update the seek bar, the time labels and the bookmark and duration fields. onPause
 * persists those fields both as a Prefs bundle, which handleIntent falls back on, and as a server
 * bookmark. A bookmark write that returns a session error refreshes the device session and
 * retries. When the cast session ends, playback moves to a local player activity and this screen
 * finishes.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ChromeCastActivity extends CastBaseActivity implements RemoteMediaClient.ProgressListener {
    /**
     * Alias of this, used as the context inside anonymous listeners and callbacks.
     */
    private Activity activity = this;
    /**
     * Metadata bundle that is converted to the MediaInfo loaded on the receiver and read for the
     * title and cover image.
     */
    private Bundle media;
    private Content content;
    /**
     * False until the first remote media request arrives.
     */
    private boolean sessionStarted = false;
    private String imageUrl;
    private String title;
    /**
     * Last known position in milliseconds: it starts from startPoint in the arguments, is updated
     * by each progress callback, and is saved to the server in seconds.
     */
    private long bookmark = 0;
    /**
     * Remote media length in milliseconds; stays 0 until the first progress callback.
     */
    private long duration = 0;

    @BindView(R.id.tv_play_time)
    TextView mPlayTimeTextView;
    @BindView(R.id.tv_total_time)
    TextView mTotalTimeTextView;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.sb_progress)
    TimeSeekBar mTimeSeekBar;
    @BindView(R.id.title)
    TextView mTitleTextView;
    @BindView(R.id.tid_mbps)
    TextView mMbpsTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cover)
    ImageView mCoverImageView;

    /**
     * Seeks the receiver to the selected value in milliseconds and resumes playback.
     * setupRangeSeekBar installs it on every progress update, replacing the log-only listener set
     * in setupViews.
     */
    RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue){
            RemoteMediaClient mRemoteMediaClient = CastHelper.getRemoteMediaClient(activity);
            if (mRemoteMediaClient != null) {
                mRemoteMediaClient.seek(maxValue.longValue());
                mRemoteMediaClient.play();
            }
        }

        @Override
        public void onMove() {

        }

        @Override
        public void onDone() {

        }
    };

    /**
     * Must run after handleIntent, because it reads the title and imageUrl that handleIntent fills
     * in.
     */
    void setupViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Availability.isCastAvailable(activity)) {
            setChromeCast(this, new RemoteMediaClient.Callback() {

                @Override
                public void onSendingRemoteMediaRequest() {
                    super.onSendingRemoteMediaRequest();
                    // The first request only marks the session as started
                    if (sessionStarted) {
                        handleMediaRequest();
                    }
                    if (!sessionStarted) {
                        sessionStarted = true;
                    }
                }

                @Override
                public void onStatusUpdated() {
                    super.onStatusUpdated();
                    LOG.d("onStatusUpdated()");
                    RemoteMediaClient mRemoteMediaClient = CastHelper.getRemoteMediaClient(activity);
                    if (mRemoteMediaClient != null) {
                        if (mRemoteMediaClient.getMediaStatus() != null) {
                            MediaStatus mediaStatus = mRemoteMediaClient.getMediaStatus();
                            // Only PLAYING and PAUSED change the buttons; buffering, idle and
                            // other states leave them as they are.
                            final int playIdle = mediaStatus.getPlayerState();
                            LOG.d("playIdle: " + ChromecastUtils.playerStateToString(playIdle));
                            switch (playIdle) {
                                case MediaStatus.PLAYER_STATE_PLAYING: {
                                    setPlaybackControls(true);
                                    break;
                                }
                                case MediaStatus.PLAYER_STATE_PAUSED: {
                                    setPlaybackControls(false);
                                    break;
                                }
                            }

                            final int reasonIdle = mediaStatus.getIdleReason();
                            LOG.d("reasonIdle: " + ChromecastUtils.idleReasonToString(mediaStatus.getIdleReason()));

                            // Playback that finished normally resets the server bookmark to 0, so
                            // the next play starts at the beginning.
                            if (playIdle == MediaStatus.PLAYER_STATE_IDLE && reasonIdle == MediaStatus.IDLE_REASON_FINISHED) {
                                LOG.d("reasonIdle: MediaStatus.PLAYER_STATE_IDLE, reasonIdle: MediaStatus.IDLE_REASON_FINISHED");
                                if (content != null) {
                                    setMyBookmark(content.getId(), 0);
                                }
                            }
                        }
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(mCoverImageView);
        } else {
            mCoverImageView.setImageBitmap(null);
        }

        // Log-only until the first progress update swaps in rangeChangeListener.
        mTimeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                LOG.d("onRangeSeekBarValuesChanged minValue: " + minValue + ", maxValue: " + maxValue);
            }

            @Override
            public void onMove() {
                LOG.d("onRangeSeekBarValuesChanged onMove()");
            }

            @Override
            public void onDone() {
                LOG.d("onRangeSeekBarValuesChanged onDone()");
            }
        });


    }

    /**
     * The extras' nested bundle takes priority, and the Prefs copy written by onPause is the
     * fallback. A savedInstanceState filled by onSaveInstanceState stores its keys at the top
     * level rather than under this key, so on that path the Prefs copy is read. With neither
     * source present, the activity finishes.
     */
    void handleIntent(@NonNull Bundle extras) {
        LOG.d("handleIntent: " + extras);
        Bundle args = null;
        if (extras != null && extras.containsKey("extra_chrome_cast_bundle")) {
            args = extras.getBundle("extra_chrome_cast_bundle");
        } else {
            args = Prefs.getBundle(activity, "extra_chrome_cast_bundle");
        }

        if (null == args) {
            LOG.d("null == extras");
            finish();
            return;
        }

        // A Bundle needs the app class loader to unmarshal the custom Content parcelable.
        args.setClassLoader(Content.class.getClassLoader());

        media = args.getBundle("media");
        LOG.d("mMedia: " + media);

        content = args.getParcelable("content");
        LOG.d("mContent: " + content);

        bookmark = args.getLong("startPoint");
        LOG.d("mBookmark: " + bookmark);

        for (String key : media.keySet()) {
            LOG.d("MediaInfo [" + key + " : " + media.get(key) + "]");
        }

        List<String> images = media.getStringArrayList("images");
        // The first listed image is used as the cover; with no images the URL is empty and the
        // cover is cleared.
        imageUrl = images != null && images.size() > 0 ? images.get(0) : "";
        LOG.d("mImageUrl: " + imageUrl);

        title = media.getString(MediaMetadata.KEY_TITLE, "");
        LOG.d("title: " + title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chrome_cast);
        ButterKnife.bind(this);

        // Launch extras are preferred over the saved state.
        handleIntent((getIntent().getExtras() != null ? getIntent().getExtras() : savedInstanceState));

        setupViews();

        // The base-class loader receives the saved bookmark as the start position, so a resumed
        // screen continues where it stopped.
        final MediaInfo mediaInfo = ChromecastUtils.toMediaInfo(media);
        if (mediaInfo != null) {
            loadRemoteMedia(mediaInfo, bookmark, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.d("ChromeCastActivity onDestroy()");
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d("ChromeCastActivity onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.d("ChromeCastActivity onPause()");
        // Stored under the same key handleIntent reads from Prefs, so a later launch without
        // extras resumes this media and position.
        Bundle castBundle = new Bundle();
        castBundle.putBundle("media", media);
        castBundle.putParcelable("content", content);
        castBundle.putLong("startPoint", bookmark);
        LOG.d("outState: " + castBundle);
        Prefs.put(activity, "extra_chrome_cast_bundle", castBundle);

        saveBookmark();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("media", media);
        outState.putParcelable("content", content);
        outState.putLong("startPoint", bookmark);
        LOG.d("ActivityChromeCast onSaveInstanceState() outState: " + outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.d("onNewIntent() intent: " + intent);
    }


    /**
     * Converts the millisecond bookmark to seconds for the server. For example, a bookmark of
     * 125400 ms with a duration of 3600000 is saved as 125.
     */
    void saveBookmark() {
        if (null != content) {
            String contentId = (null != content) ? content.getId() : "";
            if (!TextUtils.isEmpty(contentId)) {
                // A position at the very end is stored as 0 so playback restarts
                long tmpDuration = (duration == bookmark) ? 0 :  bookmark;
                setMyBookmark(contentId, (tmpDuration / 1000));
            }
        }
    }

    /**
     * The seek bar range runs from 0 to max in milliseconds. Example in a UTC+8 zone: a max of
     * 5400000 minus the 28800000 raw offset is formatted back in local time as 01:30:00. Because
     * the pattern is HH, lengths of 24 hours or more wrap around.
     */
    void setupRangeSeekBar(int max, RangeSeekBar.OnRangeSeekBarChangeListener listener) {
        mTimeSeekBar.setRangeValues( 0, max);

        mTimeSeekBar.setOnRangeSeekBarChangeListener(listener);
        // Subtract the zone offset so the millisecond count formats as a plain duration
        long totalDurationWithTimezoneDiff = max - TimeZone.getDefault().getRawOffset();
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String totalDuration = formatter.format(new Date(totalDurationWithTimezoneDiff));
        mTotalTimeTextView.setText(totalDuration);
    }

    /**
     * The play-time label uses the same offset trick as the total time. A bandwidth of exactly 0
     * hides the Mbps label, and onProgressUpdated always passes 0.
     */
    void updateProgress(long progress, double bandwidth) {
        mTimeSeekBar.setSelectedMaxValue(progress);
        long durationWithTimezoneDiff = progress - TimeZone.getDefault().getRawOffset();
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String duration = formatter.format(new Date(durationWithTimezoneDiff));
        mPlayTimeTextView.setText(duration);

        if (bandwidth == .0) {
            mMbpsTextView.setVisibility(View.GONE);
        } else {
            mMbpsTextView.setText(String.format(activity.getString(R.string.mbps_pattern), String.format("%.2f", bandwidth)));
            mMbpsTextView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_pause)
    void pause() {
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
        CastHelper.togglePlayback(activity);
    }

    @OnClick(R.id.btn_playback)
    void playback() {
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
        CastHelper.togglePlayback(activity);
    }

    public void setPlaybackControls(boolean playing) {
        if (playing) {
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
        } else {
            mBtnPlayback.setVisibility(View.VISIBLE);
            mBtnPause.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the network is up and a login exists. Only ResponseException bodies are
     * examined: "01003-997" calls the listener after one second so the caller can retry, and
     * "01003-101" logs the user out and records an analytics event. A successful response does not
     * call the listener.
     */
    void refreshDeviceSession(final OnCompleteListener listener) {
        if (Availability.isNetworkAvailable(this) && AccountManager.getLogin(activity) != null) {
            // bindToLifecycle ends the subscription together with the activity lifecycle.
            Flowable flowable = RxHelper.observeAvailability(activity).compose(bindToLifecycle());
            flowable.flatMap(RxHelper.gateOnNetwork(activity, OttService.refreshDeviceSession(activity)))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<OttResponse>(activity, "refreshDeviceSession", false) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (!(e instanceof ResponseException)) return;
                            ResponseException domainException =  ((ResponseException)e);
                            String errorCode = domainException.getResponseBody();
                            if (errorCode.equals("01003-997")) {
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 1000);
                            } else if (errorCode.equals("01003-101")) {
                                logout();
                                AnalyticsHelper.sendEvent(activity, "HamiVideo登入登出事件", "帳號", "登出", domainException.getResponseBody());
                            }
                        }

                        @Override
                        public void onNext(OttResponse val) {
                            super.onNext(val);
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000);
                        }
                    });
        }
    }

    /**
     * doFinally clears the local login whether the logout request succeeds or fails.
     */
    void logout() {
        if (Availability.isNetworkAvailable(this)) {
            String acnToken = AccountManager.getSessionId(activity);
            Flowable flowable = RxHelper.observeAvailability(activity).compose(bindToLifecycle());
            flowable.flatMap(RxHelper.gateOnNetwork(activity, OttService.authMemberLogout(activity, acnToken)))
                    .doFinally(new Action() {
                       @Override
                       public void run() throws Exception {
                           AccountManager.clearLogin(activity);
                       }
                   })
                    .subscribe(new RxHelper.ProgressDisposableSubscriber(activity, "authMemberLogout", false));
        }
    }

    /**
     * position is in seconds; nothing is sent without a session id. Each retry passes through the
     * same session-error check, so repeated session errors repeat the refresh cycle.
     */
    void setMyBookmark(@NonNull final String contentId, @NonNull final long position) {
        String acnToken = AccountManager.getSessionId(activity);
        if (!TextUtils.isEmpty(acnToken)) {
            OttService.setMyBookmark(activity, acnToken, contentId, position, new HttpClient.HttpResponse() {
                @Override
                public void onSuccess(final String result) {
                    Gson gson = new Gson();
                    OttResponse response  = null;
                    try {
                        response = gson.fromJson(result, OttResponse.class);

                        // Refresh the device session and retry when the code asks for it
                        if (response != null && !"1".equals(response.getCode()) &&
                                OttResponse.Code.SESSION_ERROR.contains(response.getCode())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    setMyBookmark(contentId, position);
                                }
                            });
                        }
                    } catch (JsonSyntaxException e) {
                        // A malformed response is only logged, and no retry follows.
                        e.printStackTrace();
                    }

                    LOG.d("response: "  + response);
                }

                @Override
                public void onError(final String error) {
                }
            });
        }
    }

    @Override
    public void onProgressUpdated(long progress, long duration) {
        LOG.d("onProgressUpdated() position: " + progress + ", max: " + duration);
        this.bookmark = progress;
        this.duration = duration;

        setupRangeSeekBar((int)duration, rangeChangeListener);
        updateProgress((int)progress, .0);
    }

    @Override
    public void onSessionStarted(CastSession castSession, String string) {
        this.mCastSession = castSession;
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        super.onSessionEnded(session, error);

        try {
            AnalyticsHelper.sendEvent(activity, "EVENT_PLAY_VOD", "|", "播放VOD", content.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (LGEUtils.LGEDualScreenDevice()) {
            startActivity(PlayerDualActivity.buildIntent(activity, content));
        } else {
            startActivity(PlayerActivity.buildIntent(activity, content));
        }
        finish();
    }
}
