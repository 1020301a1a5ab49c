/*
 * Tracks the Google Cast session for an activity and offers helpers that read and control playback
 * on the cast receiver. onResume gets the shared CastContext, registers this activity as the
 * session listener and reads the current session; onPause removes the listener again. The session
 * callbacks keep mCastSession and mRemoteMediaClient in step: they are set when a session starts
 * or resumes and cleared when it ends. The helpers either read state (media status, tracks,
 * volume, device name, player state) or send commands (load, play, pause, stop, volume, mute,
 * active tracks). Some helpers use the cached mRemoteMediaClient, some use the session's client,
 * and others look one up through CastHelper on each call. setChromeCast refreshes the cached
 * fields outside the listener path and can attach a progress listener and a callback.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the SessionManagerListener, so the same instance is added in onResume and
 * removed in onPause.
 */
@SuppressWarnings("unused")
public class CastBaseActivity extends TimerBaseActivity implements SessionManagerListener<CastSession> {

    /**
     * The two values are distinct bits, 0x01 and 0x02, so they can also be combined or tested as
     * flags.
     */
    public interface CastMode {
        int NONE    = 0x01;
        int ENABLED = 0x02;
    }

    /**
     * Receives the outcome of setCastDeviceVolume. On success the percentage runs from 0 to 100;
     * on failure it is always 0.
     */
    public interface VolumeChangedListener {
        void onVolumeChanged(boolean isSuccess, int percentage);
    }

    /**
     * updatePlayState passes a MediaStatus player-state constant as the event, and only IDLE or
     * PLAYING.
     */
    public interface OnEventListener {
        void onEvent(int Event);
    }

    /**
     * Filled in by onCreateOptionsMenu, so it stays null until the menu exists; the show, hide and
     * toggle helpers check for null first.
     */
    protected MenuItem mMediaRouteButton;

    /**
     * Assigned only when Cast is available, in onResume and in the two-argument setChromeCast, so
     * it can still be null.
     */
    protected CastContext    mCastContext;
    /**
     * The field initializer runs during construction, so every helper that takes mContext gets
     * this activity.
     */
    protected Activity       mContext = this;
    protected CastSession    mCastSession;
    protected static final   String BUNDLE = "extra_chrome_cast_bundle";

    /**
     * The cached client used by stop, volume and mute. onSessionEnded sets it to null, which turns
     * those helpers into no-ops.
     */
    protected RemoteMediaClient mRemoteMediaClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu item that CastHelper sets up, so its visibility can be changed later.
        mMediaRouteButton = CastHelper.setUpCastButton(mContext, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when Cast is not available; the try keeps any exception from the Cast framework
        // from breaking onPause.
        if (Availability.isCastAvailable(mContext)) {
            try {
                // getSharedInstance is static, so calling it through mCastContext works even when
                // that field is null. Once the listener is removed, session events that happen
                // while paused are not seen.
                mCastContext.getSharedInstance(mContext).getSessionManager()
                        .removeSessionManagerListener(this, CastSession.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Availability.isCastAvailable(mContext)) {
            try {
                // The context is stored before the listener is added, because later helpers such
                // as setChromeCast read it from the field.
                mCastContext = CastContext.getSharedInstance(mContext);
                mCastContext.getSharedInstance(mContext).getSessionManager()
                        .addSessionManagerListener(this, CastSession.class);
                // The current session is queried on every resume, since sessions may start or
                // end while the listener is removed.
                mCastSession = CastContext.getSharedInstance(mContext).
                        getSessionManager().getCurrentCastSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
        LOG.d("onSessionStarting()");
    }

    @Override
    public void onSessionStarted(CastSession castSession, String s) {
        LOG.d("onSessionStarted()");
        // The session and its remote client are stored here.
        mCastSession = castSession;
        // The remote client is only taken when a session object was delivered.
        if (mCastSession != null) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();
        }
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int statusCode) {
        LOG.d("onSessionStartFailed()");
        LOG.d("onSessionStartFailed() statusCode=" + statusCode + ", status=" +
                CastStatusCodes.getStatusCodeString(statusCode));
    }

    @Override
    public void onSessionResuming(CastSession castSession, String s) {
        LOG.d("onSessionResuming()");
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean b) {
        LOG.d("onSessionResumed()");
        mCastSession = castSession;
        // Unlike onSessionStarted, the client is only replaced when the resumed session is
        // connected; otherwise mRemoteMediaClient keeps its earlier value.
        if (mCastSession != null && mCastSession.isConnected()) {
            mRemoteMediaClient = mCastSession.getRemoteMediaClient();
        }
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int statusCode) {
        LOG.d("onSessionResumeFailed() statusCode=" + statusCode + ", status=" +
                CastStatusCodes.getStatusCodeString(statusCode));
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
        LOG.d("onSessionEnding()");
    }

    @Override
    public void onSessionEnded(CastSession castSession, int statusCode) {
        LOG.d("onSessionEnded() statusCode=" + statusCode + ", status=" +
                CastStatusCodes.getStatusCodeString(statusCode));
        // With both fields null, getMediaStatus returns null and the helpers that use the cached
        // client do nothing until a new session arrives.
        mRemoteMediaClient = null;
        mCastSession       = null;
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int statusCode) {
        // The reason code is derived only for the log line; the session fields are left as they
        // are while suspended.
        int reasonCode = CastContext.getSharedInstance(this).
                getCastReasonCodeForCastStatusCode(statusCode);
        LOG.d("onSessionSuspended() statusCode=" + statusCode + ", status=" +
                CastStatusCodes.getStatusCodeString(statusCode) + ", reasonCode=" + reasonCode);

    }

    public void pauseRemoteClient() {
        LOG.d("pauseRemoteClient()");
        // Looks up a client through CastHelper on every call instead of using mRemoteMediaClient;
        // when none comes back, no command is sent.
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        if (remoteMediaClient != null) {
            remoteMediaClient.pause();
        }
    }

    public void resumeRemoteClient() {
        LOG.d("resumeRemoteClient()");
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        if (remoteMediaClient != null) {
            remoteMediaClient.play();
        }
    }

    public void stopRemoteMediaClient() {
        LOG.d("stopRemoteMediaClient()");
        // Uses the cached client, so after onSessionEnded this does nothing.
        if (mRemoteMediaClient != null) {
            mRemoteMediaClient.stop();
        }
    }

    public void setCastDeviceVolume(final int step,
                                           final VolumeChangedListener listener) {
        // Without a client or a media status nothing is sent and the listener is never called.
        if (mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null) {
            // Stream volume is on the 0.0–1.0 scale, and each step unit adds 0.01. For example, a
            // volume of 0.9 with step 20 gives 1.1.
            double volume = mRemoteMediaClient.getMediaStatus().getStreamVolume() + (step * DEFAULT_VOLUME_STEP);
            try {
                // Clamping keeps the target inside 0.0–1.0. In the example above, 1.1 becomes 1.0,
                // and a negative result becomes 0.0.
                volume = volume > DEFAULT_VOLUME_MAX ? DEFAULT_VOLUME_MAX : volume;
                volume = volume < DEFAULT_VOLUME_MIN ? DEFAULT_VOLUME_MIN : volume;
                // volume is reassigned above, so a final copy is needed for the anonymous callback
                // to capture it.
                final double newVolume = volume;
                mRemoteMediaClient.setStreamVolume(volume)
                        .setResultCallback(
                                new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                                    @Override
                                    public void onResult(RemoteMediaClient.MediaChannelResult
                                                                 mediaChannelResult) {
                                        final boolean isSuccess = mediaChannelResult
                                                .getStatus().isSuccess();
                                        // Stays 0 when the new volume is at the minimum, because
                                        // the scaling branch below is skipped.
                                        int percentage = 0;
                                        if (listener != null &&
                                                mediaChannelResult.getStatus().isSuccess()) {
                                            // Scales to percent and truncates with intValue. For
                                            // example, 1.0 / 1.0 * 100 gives 100.
                                            if (newVolume > DEFAULT_VOLUME_MIN) {
                                                double d = newVolume * 1.0 / DEFAULT_VOLUME_MAX;
                                                d *= 1.0;
                                                d *= 100.0;
                                                percentage = Double.valueOf(d).intValue();
                                            }

                                            LOG.d("setCastDeviceVolume() step: " + step +
                                                    ", volume: " + newVolume + ", percentage: " +
                                                    percentage);

                                            listener.onVolumeChanged(isSuccess, percentage);
                                        } else if (listener != null) {
                                            listener.onVolumeChanged(isSuccess, 0);
                                        }
                                    }
                                }
                        );
            } catch (Exception e) {
                e.printStackTrace();
                listener.onVolumeChanged(false, 0);
            }
        }
    }

    /**
     * Loads from the receiver's default position with the given autoplay flag. The result is only
     * logged and is not passed back to the caller.
     */
    public void loadRemoteMedia(final MediaInfo mediaInfo,
                                       final boolean autoPlay) {
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        if (remoteMediaClient != null && mediaInfo != null) {
            remoteMediaClient
                    .load(mediaInfo, new MediaLoadOptions.Builder().
                            setAutoplay(autoPlay).
                            build())
                    .setResultCallback(
                            new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                                @Override
                                public void onResult(RemoteMediaClient.MediaChannelResult
                                                             mediaChannelResult) {

                                    LOG.d("remoteMediaClient load " + (mediaChannelResult.getStatus()
                                            .isSuccess() ? "success" : "failed"));
                                    LOG.d("remoteMediaClient StatusCode: " +
                                            mediaChannelResult.getStatus().getStatusCode());
                                    LOG.d("remoteMediaClient StatusMessage: " +
                                            mediaChannelResult.getStatus().getStatusMessage());
                                }
                            }
                    );
        }
    }

    /**
     * startPoint is handed to setPlayPosition, which MediaLoadOptions takes in milliseconds. The
     * result is only logged, as in the overload above.
     */
    public void loadRemoteMedia(final MediaInfo mediaInfo,
                                       final long startPoint,
                                       final boolean autoPlay) {
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        if (remoteMediaClient != null && mediaInfo != null) {
            remoteMediaClient
                    .load(mediaInfo, new MediaLoadOptions.Builder()
                            .setAutoplay(autoPlay)
                            .setPlayPosition(startPoint)
                            .build())
                    .setResultCallback(
                            new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                                @Override
                                public void onResult(RemoteMediaClient.MediaChannelResult
                                                             mediaChannelResult) {

                                    LOG.d("remoteMediaClient load " + (mediaChannelResult.getStatus()
                                            .isSuccess() ? "success" : "failed"));
                                    LOG.d("remoteMediaClient StatusCode: " +
                                            mediaChannelResult.getStatus().getStatusCode());
                                    LOG.d("remoteMediaClient StatusMessage: " +
                                            mediaChannelResult.getStatus().getStatusMessage());
                                }
                            }
                    );
        }
    }

    /**
     * Walks the active ids in receiver order and returns the first one that matches an entry in
     * existTracks with the given type. It returns 0 when there is no status, no active ids or no
     * match, so a real track id of 0 cannot be told apart from "none".
     */
    public long getActiveCastTracksId(final List<MediaTrack> existTracks, final int type) {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return 0;
        }
        long[] activeTracksID = mediaStatus.getActiveTrackIds();
        if (activeTracksID == null) {
            return 0;
        }

        for (long activeTrackID : activeTracksID) {
            for (MediaTrack track : existTracks) {
                long trackID   = track.getId();
                int  trackType = track.getType();
                if (trackID == activeTrackID && trackType == type) {
                    return activeTrackID;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the position in existTracks of the first track that is active and of the given type.
     * For example, with text tracks with ids 5 and 7 and active ids [7], the result is 1.
     */
    public int getActiveCastTracksIndex(final List<MediaTrack> existTracks, final int type) {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return 0;
        }
        long[] activeTracksID = mediaStatus.getActiveTrackIds();
        if (activeTracksID == null) {
            return 0;
        }

        for (long activeTrackID : activeTracksID) {
            // The index restarts for each active id, because it counts positions in existTracks
            // and not in the active array.
            int index = 0;
            for (MediaTrack track : existTracks) {
                long trackID   = track.getId();
                int  trackType = track.getType();
                if (trackID == activeTrackID && trackType == type) {
                    return index;
                }
                index++;
            }
        }

        // With no match, text lookups return the list size, one past the last index. With the
        // two-track example above this is 2, which differs from every real index; other types fall
        // back to 0.
        if (!existTracks.isEmpty() && type == MediaTrack.TYPE_TEXT) {
            return existTracks.size();
        }
        return 0;
    }

    /**
     * Sends the array as the active track set through the session's own client rather than the
     * cached field. The result callback ignores the outcome.
     */
    public void setAsActiveTrack(long[] mediaTrackID) {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().setActiveMediaTracks(
                    mediaTrackID).setResultCallback(
                    new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                        @Override
                        public void onResult(RemoteMediaClient.MediaChannelResult
                                                     mediaChannelResult) {

                        }
                    }
            );
        }
    }

    /**
     * Wraps one id in a single-element array, so only that id is sent as active.
     */
    public void setAsActiveTrack(long mediaTrackID) {
        setAsActiveTrack(new long[]{mediaTrackID});
    }

    /**
     * Reads through mCastSession at each call and returns null when the session, its client or its
     * status is missing.
     */
    public MediaStatus getMediaStatus() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                mCastSession.getRemoteMediaClient().getMediaStatus() != null) {
            return mCastSession.getRemoteMediaClient().getMediaStatus();
        }
        return null;
    }

    /**
     * Always returns a list and never null. The list is empty when no media info or no tracks are
     * known.
     */
    public List<MediaTrack> getCastTextTracks() {
        List<MediaTrack> textTrackList = new ArrayList<>();
        MediaInfo        mediaInfo     = getCastMediaInfo();
        if (mediaInfo != null && mediaInfo.getMediaTracks() != null) {
            for (MediaTrack track : mediaInfo.getMediaTracks()) {
                if (MediaTrack.TYPE_TEXT == track.getType()) {
                    textTrackList.add(track);
                }
            }
        }
        return textTrackList;
    }

    public List<MediaTrack> getCastAudioTracks() {
        List<MediaTrack> audioTrackList = new ArrayList<>();
        MediaInfo        mediaInfo      = getCastMediaInfo();
        if (mediaInfo != null && mediaInfo.getMediaTracks() != null) {
            for (MediaTrack track : mediaInfo.getMediaTracks()) {
                if (MediaTrack.TYPE_AUDIO == track.getType()) {
                    audioTrackList.add(track);
                }
            }
        }
        return audioTrackList;
    }

    /**
     * Reads only the cached session, so it is false after onSessionEnded even if a new session has
     * not yet been reported.
     */
    public boolean isCastSessionConnected() {
        return mCastSession != null && mCastSession.isConnected();
    }

    /**
     * An empty string signals no connected device.
     */
    public String getCastDeviceFriendlyName() {
        if (mCastSession != null && mCastSession.isConnected() &&
                mCastSession.getCastDevice() != null) {
            return mCastSession.getCastDevice().getFriendlyName();
        }
        return "";
    }

    /**
     * Uses the cached client and truncates the result. For example, a stream volume of 0.5 gives
     * 50, and it is 0 when no status is known.
     */
    public int getCastDeviceVolumePercentage() {
        if (mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null) {
            double d = mRemoteMediaClient.getMediaStatus().getStreamVolume() * 1.0 / DEFAULT_VOLUME_MAX;
            d *= 1;
            d *= 100.0;
            return Double.valueOf(d).intValue();
        }
        return 0;
    }

    /**
     * Null when either the media status or its media info is missing.
     */
    public MediaInfo getCastMediaInfo() {
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return null;
        } else if (mediaStatus.getMediaInfo() != null) {
            return mediaStatus.getMediaInfo();
        }
        return null;
    }

    /**
     * Needs more than one audio track, so a single track gives false. Text, in contrast, counts
     * with just one track.
     */
    public boolean hasCastAudioTracks() {
        List<MediaTrack> audioTrackList = getCastAudioTracks();
        return audioTrackList.size() > 1;
    }


    public boolean hasCastTextTracks() {
        return !getCastTextTracks().isEmpty();
    }

    /**
     * Rereads the current session from the shared context. The client is only replaced when the
     * session is connected, so otherwise mRemoteMediaClient keeps its previous value.
     */
    public void setChromeCast() {
        if (Availability.isCastAvailable(mContext)) {
            try {
                mCastSession = CastContext.getSharedInstance(mContext).
                        getSessionManager().getCurrentCastSession();
                if (mCastSession != null && mCastSession.isConnected()) {
                    mRemoteMediaClient = mCastSession.getRemoteMediaClient();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOG.d("setChromeCast CastSession: " + mCastSession + ", RemoteMediaClient: " +
                    mRemoteMediaClient);
        }
    }

    /**
     * Rereads the current session and attaches the given progress listener and callback to its
     * client.
     */
    public void setChromeCast(RemoteMediaClient.ProgressListener listener,
                              RemoteMediaClient.Callback callback) {
        if (Availability.isCastAvailable(mContext)) {
            try {
                mCastContext = CastContext.getSharedInstance(this);
                mCastSession = mCastContext
                        .getSessionManager().getCurrentCastSession();
                if (mCastSession != null && mCastSession.isConnected()) {
                    mRemoteMediaClient = mCastSession.getRemoteMediaClient();
                    // The listener is removed before it is added, so repeated calls do not
                    // register it twice. It receives progress updates every 1000 ms.
                    mRemoteMediaClient.removeProgressListener(listener);
                    mRemoteMediaClient.addProgressListener(listener, 1000);
                    // The callback is optional; the same remove-then-add order keeps it registered
                    // once.
                    if (callback != null) {
                        mRemoteMediaClient.unregisterCallback(callback);
                        mRemoteMediaClient.registerCallback(callback);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the new mute state that was sent. It returns false when nothing could be sent, which
     * looks the same as unmuting.
     */
    public boolean toggleCastDeviceMuteState() {
        boolean isMute = false;
        if (mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null) {
            isMute = !mRemoteMediaClient.getMediaStatus().isMute();
            mRemoteMediaClient.setStreamMute(isMute);
        }
        LOG.d("toggleMuteState() isMute: " + isMute);

        return isMute;
    }

    public void toggleMediaRouteButton() {
        if (mMediaRouteButton != null) {
            // Flips the current visibility, so two calls restore the original state.
            mMediaRouteButton.setVisible(!mMediaRouteButton.isVisible());
        }
    }

    public void showMediaRouteButton() {
        if (mMediaRouteButton != null) {
            mMediaRouteButton.setVisible(true);
        }
    }

    public void hideMediaRouteButton() {
        if (mMediaRouteButton != null) {
            mMediaRouteButton.setVisible(false);
        }
    }

    /**
     * Checks the live client found through CastHelper, and is false whenever no client or status
     * is available.
     */
    public boolean isRemoteClientStatePause() {
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        return remoteMediaClient != null &&
                remoteMediaClient.getMediaStatus() != null &&
                remoteMediaClient.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isPlayerStateIdle() {
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        return remoteMediaClient != null &&
                remoteMediaClient.getMediaStatus() != null &&
                remoteMediaClient.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_IDLE;
    }

    /**
     * Only IDLE and PLAYING are forwarded; paused, buffering and other states are just logged. A
     * null listener means the state is logged only.
     */
    public void updatePlayState(OnEventListener listener) {
        RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
        if (remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null) {
            int playerState = remoteMediaClient.getMediaStatus().getPlayerState();
            LOG.d("RemoteMediaClient PlayerState: " + playerState);
            switch (playerState) {
                case MediaStatus.PLAYER_STATE_IDLE:
                    if (listener != null) {
                        listener.onEvent(MediaStatus.PLAYER_STATE_IDLE);
                    }
                    break;

                case MediaStatus.PLAYER_STATE_PLAYING:
                    if (listener != null) {
                        listener.onEvent(MediaStatus.PLAYER_STATE_PLAYING);
                    }
                    break;
            }
        }
    }

    /**
     * Logs the current player state without notifying anyone.
     */
    public void updatePlayState() {
        updatePlayState(null);
    }

    /**
     * Bounds and step are on the receiver's 0.0–1.0 volume scale, so one step unit equals one
     * percent.
     */
    private static final double DEFAULT_VOLUME_STEP     = 0.01;
    private static final double DEFAULT_VOLUME_MIN      = 0.0;
    private static final double DEFAULT_VOLUME_MAX      = 1.0;
}
