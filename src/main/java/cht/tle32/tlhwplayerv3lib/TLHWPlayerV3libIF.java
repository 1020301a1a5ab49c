/*
 * Adds adaptive live-playback control on top of the base player. After a source is accepted, a
 * background thread ticks every 500 ms and posts work to a Handler; the thread itself never calls
 * the player. About once a second, speedAdjustTask retunes playback speed from the buffered or
 * remaining duration. In liveConfig 3 it also applies quality changes, which the tick counters
 * request through the downgradeRequested, pendingDowngrade and upgradeRequested flags and which
 * become a cap on video size. inspectorUpdateTask fills the inspector records on every tick, and
 * stopPlayback ends the thread before the player is stopped.
 */
package cht.tle32.tlhwplayerv3lib;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TLHWPlayerV3libIF extends TLHWPlayerV3LibIFBase {
    private Context appContext = null;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object, and both Runnables run on that thread.
     */
    Handler handler = new Handler();

    // speed control variables
    private long lastSpeedChangeTime;
    /**
     * Counts 500 ms ticks; reaching 2 posts speedAdjustTask, so speed is checked about once per
     * second.
     */
    private int fastTickCount;
    // detector control variables
    private int bitrateCheckTicks;
    /**
     * Ticks toward the 60-tick (30 s) check of errors and pending downgrades; the 20-tick (10 s)
     * dropped-frame window uses bitrateCheckTicks.
     */
    private int qualityCheckTicks;
    /**
     * Ticks since the last downgrade trigger; 600 ticks (5 minutes) without a reset requests an
     * upgrade.
     */
    private int idleTicks;
    // quality control variables
    private long lastTrackChangeTime;
    private boolean downgradeRequested;  // downgrade video quality due to errors or dropped frames
    private boolean pendingDowngrade;    // possible downgrade, confirmed by the periodic quality check
    /**
     * Set by the idle timer and consumed only by speedAdjustTask in liveConfig 3, where a
     * downgrade takes precedence and leaves this flag set for a later run.
     */
    private boolean upgradeRequested;

    /**
     * Created by startPlayback only when setSource returns 0, and cleared by stopPlayback after
     * join.
     */
    private Background_Proc backgroundThread;

    public TLHWPlayerV3libIF(Context context) {
        super(context);
        appContext = context;

        // TIME_UNSET marks "never changed", which lets the first speed change happen at once but
        // makes the first track change wait (see canChangeTrack).
        lastSpeedChangeTime = C.TIME_UNSET;
        lastTrackChangeTime = C.TIME_UNSET;
        downgradeRequested = false;
        pendingDowngrade = false;
        upgradeRequested = false;
    }

    // return true if can change track (video quality)
    private boolean canChangeTrack() {
        // The first call only starts the 30 s clock and refuses, so no track change happens until
        // a later call more than 30 s after it; each allowed change restarts the clock.
        if (lastTrackChangeTime == C.TIME_UNSET) {
            lastTrackChangeTime = System.currentTimeMillis();
            return false;
        } else if (System.currentTimeMillis() - lastTrackChangeTime > 30000) {  // enough time pass
            lastTrackChangeTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Treats maxVideoBitrate as an index into sortedWidths/sortedHeights and steps it down one
     * place, capping the player's max video size to that entry. Indexes at or past
     * videoTrackCount, including the Integer.MAX_VALUE set by raiseVideoQuality, are first clamped
     * to the last index; e.g. with 4 tracks, MAX_VALUE becomes 3 and then 2, so the cap is
     * sortedWidths[2] x sortedHeights[2].
     */
    private void lowerVideoQuality() {
        if (readyToPlay == false)
            return;
        // Requires playbackState 4 and an index above 0, so the index is never negative after the
        // decrement.
        if ((playbackState == 4) &&
                (maxVideoBitrate > 0)) {
            // The 30 s throttle is consulted only once the state check passes, so calls in other
            // states do not move lastTrackChangeTime.
            if (!canChangeTrack())
                return;
            if (maxVideoBitrate >= videoTrackCount)
                maxVideoBitrate = videoTrackCount - 1;
            maxVideoBitrate = maxVideoBitrate - 1;
            int maxWidth, maxHeight;
            maxWidth = sortedWidths[maxVideoBitrate];
            maxHeight = sortedHeights[maxVideoBitrate];

            // Re-reads the current parameters so other selection settings are kept and only the
            // max video size changes.
            trackSelectionParameters = player.getTrackSelectionParameters();
            player.setTrackSelectionParameters(
                    trackSelectionParameters.buildUpon()
                            .setMaxVideoSize(maxWidth, maxHeight)
                            .build());
        }
    }

    /**
     * Steps the index up one place. Moving past the last track removes the size cap
     * (Integer.MAX_VALUE) and parks maxVideoBitrate at Integer.MAX_VALUE, which the guard below
     * then treats as already at the top. E.g. with 4 tracks, index 3 becomes 4, so the cap is
     * lifted and later raises are skipped.
     */
    private void raiseVideoQuality() {
        if (readyToPlay == false)
            return;
        if ((playbackState == 4) &&
                (maxVideoBitrate < videoTrackCount)) {
            if (!canChangeTrack())
                return;
            maxVideoBitrate = maxVideoBitrate + 1;

            int maxWidth, maxHeight;
            if (maxVideoBitrate <= (videoTrackCount - 1)) {
                maxWidth = sortedWidths[maxVideoBitrate];
                maxHeight = sortedHeights[maxVideoBitrate];
            } else {
                maxWidth = Integer.MAX_VALUE;
                maxHeight = Integer.MAX_VALUE;
            }
            if (maxVideoBitrate >= videoTrackCount) {
                maxVideoBitrate = Integer.MAX_VALUE;
            }

            trackSelectionParameters = player.getTrackSelectionParameters();
            player.setTrackSelectionParameters(
                    trackSelectionParameters.buildUpon()
                            .setMaxVideoSize(maxWidth, maxHeight)
                            .build());
        }
    }

    /**
     * Runs on the Handler thread about once per second, and only when getSeekable() returns 0
     * (labelled Live by the inspector). liveConfig 1 and 2 pick a speed from the total buffered
     * duration and 3 from the estimated time left in the playlist; any other value forces 1.0.
     */
    public Runnable speedAdjustTask = new Runnable() {
        public void run() {
            if ((player != null) && (getSeekable() == 0)) {
                PlaybackParameters tmpSpeed = player.getPlaybackParameters();

                // adjust speed by buffered duration
                if (liveConfig == 1) {
                    PlaybackParameters speed;
                    // A different speed is applied only if no change has happened yet or the last
                    // one is over 5 s old, so speed steps at most once every 5 s. E.g. 10 s
                    // buffered gives 1.3, and under 100 ms gives 0.9.
                    boolean reset_pts = (lastSpeedChangeTime == C.TIME_UNSET) || ((System.currentTimeMillis() - lastSpeedChangeTime) > 5000);
                    if (player.getTotalBufferedDuration() > 12000)
                        speed = new PlaybackParameters(1.5f);
                    else if (player.getTotalBufferedDuration() > 8000)
                        speed = new PlaybackParameters(1.3f);
                    else if (player.getTotalBufferedDuration() > 6000)
                        speed = new PlaybackParameters(1.2f);
                    else if (player.getTotalBufferedDuration() > 4000)
                        speed = new PlaybackParameters(1.1f);
                    else if (player.getTotalBufferedDuration() < 100)
                        speed = new PlaybackParameters(0.9f);
                    else
                        speed = new PlaybackParameters(1.0f);

                    if (reset_pts && (speed.speed != tmpSpeed.speed)) {
                        player.setPlaybackParameters(speed);
                        lastSpeedChangeTime = System.currentTimeMillis();
                    }
                } else if (liveConfig == 2) {
                    PlaybackParameters speed;
                    boolean reset_pts = (lastSpeedChangeTime == C.TIME_UNSET) || ((System.currentTimeMillis() - lastSpeedChangeTime) > 5000);

                    // Same as mode 1 but with lower 5 s and 3 s thresholds for 1.2 and 1.1; e.g. 4
                    // s buffered gives 1.1 here but 1.0 in mode 1.
                    if (player.getTotalBufferedDuration() > 12000)
                        speed = new PlaybackParameters(1.5f);
                    else if (player.getTotalBufferedDuration() > 8000)
                        speed = new PlaybackParameters(1.3f);
                    else if (player.getTotalBufferedDuration() > 5000)
                        speed = new PlaybackParameters(1.2f);
                    else if (player.getTotalBufferedDuration() > 3000)
                        speed = new PlaybackParameters(1.1f);
                    else if (player.getTotalBufferedDuration() < 100)
                        speed = new PlaybackParameters(0.9f);
                    else
                        speed = new PlaybackParameters(1.0f);

                    if (reset_pts && (speed.speed != tmpSpeed.speed)) {
                        player.setPlaybackParameters(speed);
                        lastSpeedChangeTime = System.currentTimeMillis();
                    }
                } else if (liveConfig == 3) {
                    PlaybackParameters speed;
                    boolean reset_pts = (lastSpeedChangeTime == C.TIME_UNSET) || ((System.currentTimeMillis() - lastSpeedChangeTime) > (5 * 1000)); // 5000 ms
                    long segRemaining = 0;

                    // Estimated milliseconds of playlist left after the current segment:
                    // totalDurationMs minus (progress + 1) segments of segmentDurationUs converted
                    // to ms. E.g. totalDurationMs 60000, progress 9 and 4000000 us segments give
                    // 60000 - 40000 = 20000, which is not above 20000 and so selects 1.3.
                    segRemaining = (totalDurationMs - (getPlaybackProgress() + 1L) * segmentDurationUs / 1000L);
                    if (segRemaining > 20000) // 20 secs
                        speed = new PlaybackParameters(1.5f);
                    else if (segRemaining > 13000) // 13 secs
                        speed = new PlaybackParameters(1.3f);
                    else if (segRemaining > 9000) // 9 secs
                        speed = new PlaybackParameters(1.2f);
                    else if (segRemaining > 5000) // 5 secs
                        speed = new PlaybackParameters(1.1f);
                    else if ((getPlaybackProgress() + 1L) < hlsSegmentCount)
                        speed = new PlaybackParameters(1.05f);
                    else
                        speed = new PlaybackParameters(1.0f);

                    // When playbackRequested is false (the background thread clears it on severe
                    // frame drops), speed is pinned to 1.0. Otherwise, more than 8 s left marks a
                    // pending downgrade, which the 30 s check later confirms.
                    if (!playbackRequested) {
                        speed = new PlaybackParameters(1.0f);
                    } else if ((segRemaining > 8000) && playbackRequested) {
                        pendingDowngrade = true;
                    }

                    // A return to 1.0 skips the 5 s hold, so catch-up stops at once; any other
                    // change still waits for reset_pts.
                    if ((speed.speed == 1.0f) && (tmpSpeed.speed != 1.0f)) {
                        player.setPlaybackParameters(speed);
                        lastSpeedChangeTime = System.currentTimeMillis();
                    } else if (reset_pts && (speed.speed != tmpSpeed.speed)) {
                        player.setPlaybackParameters(speed);
                        lastSpeedChangeTime = System.currentTimeMillis();
                    }
                    // Quality changes are applied here on the Handler thread, not in the
                    // background thread. idleTicks is reset so the next upgrade needs another full
                    // 5 minutes after a downgrade.
                    if (downgradeRequested) {
                        downgradeRequested = false;
                        idleTicks = 0;
                        lowerVideoQuality();
                    } else if (upgradeRequested) {
                        upgradeRequested = false;
                        raiseVideoQuality();
                    }
                } else {
                    // Any other liveConfig value restores normal speed.
                    PlaybackParameters speed = player.getPlaybackParameters();
                    if (speed.speed != 1.0f) {
                        speed = new PlaybackParameters(1.0f);
                        player.setPlaybackParameters(speed);
                    }
                }
                PlaybackParameters speed = player.getPlaybackParameters();
            }
        }
    };

    /**
     * Posted on every 500 ms tick while inspectorData is set. Fills the two inspector records from
     * player and base-class state and hands both to the callback; does nothing if either record is
     * null.
     */
    public Runnable inspectorUpdateTask = new Runnable() {
        public void run() {
            if ((player != null) && (inspectorData != null)) {
                if ((streamInfo != null) && (streamRealInfo != null)) {
                    // Seekable 1 is reported as VOD with the duration in whole seconds; anything
                    // else is reported as Live.
                    if (getSeekable() == 1) {
                        long duration = player.getDuration();
                        streamInfo.profile = Long.toString(duration / 1000) + " secs";
                        streamInfo.frameRate = "VOD";
                    } else {
                        streamInfo.profile = "N/A";
                        streamInfo.frameRate = "Live";
                    }

                    Format videoFormat = player.getVideoFormat();
                    Format audioFormat = player.getAudioFormat();

                    // Defaults are written before the format checks, so a missing format or codec
                    // string shows Unknown instead of an earlier value.
                    streamRealInfo.channels = "Unknown";
                    streamRealInfo.duration = "Unknown";
                    streamRealInfo.height = "Unknown";

                    if (videoFormat != null) {
                        // The video codec string goes into channels and the WxH size into level,
                        // only when codecs is present.
                        if (videoFormat.codecs != null) {
                            streamRealInfo.channels = videoFormat.codecs;
                            streamRealInfo.level = Integer.toString(videoFormat.width) + "x" + Integer.toString((videoFormat.height));
                        }
                    }

                    if (audioFormat != null) {
                        // The audio codec goes into duration and its language into height.
                        if (audioFormat.codecs != null) {
                            streamRealInfo.duration = audioFormat.codecs;
                            streamRealInfo.height = audioFormat.language;
                        }
                    }

                    // The value is divided by 1024 for the kbps label, e.g. 2048000 becomes 2000
                    // kbps.
                    streamRealInfo.profile = Long.toString(getBitrate() / 1024) + " kbps";
                    streamRealInfo.resolution = Long.toString(getBandwidthEstimate() / 1024) + " kbps";

                    streamRealInfo.profile = Long.toString(getBitrate() / 1024) + " kbps";

                    // The current playback speed is reported in audioCodec.
                    PlaybackParameters speedObj = player.getPlaybackParameters();
                    float PTS = speedObj.speed;
                    streamRealInfo.audioCodec = Float.toString(PTS);

                    // Only states 4 and 5 get their own labels; every other state is shown as
                    // Stop.
                    if (getPlaybackState() == 4) {
                        streamRealInfo.sampleRate = "Play";
                    } else if (getPlaybackState() == 5) {
                        streamRealInfo.sampleRate = "Pause";
                    } else {
                        streamRealInfo.sampleRate = "Stop";
                    }

                    // The music-stream volume goes into width; this is skipped when there is no
                    // context or AudioManager.
                    if (appContext != null) {
                        AudioManager audioManager = (AudioManager) appContext.getSystemService(appContext.AUDIO_SERVICE);
                        int streamType = AudioManager.STREAM_MUSIC;
                        if(audioManager != null) {
                            streamRealInfo.width = Integer.toString(audioManager.getStreamVolume(streamType));
                        }
                    }

                    streamRealInfo.frameRate = "0 fps";
                    // Frame rate is the inverse of the last frame interval in microseconds, e.g.
                    // 40000 us gives 25.00; a non-positive interval leaves "0 fps".
                    if (lastFrameIntervalUs > 0) { // latest frame interval is valid
                        float currentFrameRate = 1000000.0f / lastFrameIntervalUs;
                        String result = String.format("%.2f", currentFrameRate);
                        streamRealInfo.frameRate = result;
                    }

                    // The buffered duration in ms goes into bitrate.
                    streamRealInfo.bitrate = Long.toString(player.getTotalBufferedDuration()) + " ms";

                    // One timestamp is written to both records so they pair up in the callback.
                    String currentDate = new SimpleDateFormat("yyyyMMdd'T'HHmmssZZZZZ", Locale.TAIWAN).format(new Date());
                    streamRealInfo.codec = currentDate;
                    streamInfo.codec = currentDate;
                    inspectorData.onInspectorData(streamRealInfo, streamInfo);
                }
            }
        }
    };

    /**
     * Heartbeat thread: every 500 ms it advances the tick counters, turns the base class's
     * frame-drop and error counts into the shared request flags, and schedules the two Runnables
     * on handler.
     */
    private class Background_Proc extends Thread {
        /**
         * Volatile so a requestStop from another thread is seen by the loop; the loop ends after
         * its current sleep, up to about 500 ms later.
         */
        private volatile boolean running = false; // indicates if the thread is in a running state
        private boolean paused = false;

        public void requestStop()
        {
            running = false;
        }

        public void run() {
            running = true;
            paused = false;

            // Counters restart with each new thread, so every playback begins with fresh windows.
            fastTickCount = 0;
            bitrateCheckTicks = 0;
            qualityCheckTicks = 0;
            idleTicks = 0;
            while (running) {
                // speed adjustment every 1 secs
                if (++fastTickCount >= 2) {
                    handler.postDelayed(speedAdjustTask, 100);
                    fastTickCount = 0;
                }

                // check dropped frames
                if (++bitrateCheckTicks >= 20) {
                    // For each 20-tick (10 s) window, more than 10 dropped frames requests a
                    // downgrade and more than 10 severe drops clears playbackRequested. Both
                    // counts are then zeroed, so each window is judged alone.
                    if (droppedFrameCount > 10) {
                        downgradeRequested = true;
                        idleTicks = 0;
                    }
                    if (severelyDroppedFrameCount > 10) {
                        playbackRequested = false;
                        idleTicks = 0;
                    }
                    droppedFrameCount = 0;
                    severelyDroppedFrameCount = 0;
                    bitrateCheckTicks = 0;
                }

                // check error count and pending downgrade
                if (++qualityCheckTicks >= 60) {
                    // For each 60-tick (30 s) window, more than 10 errors requests a downgrade
                    // only while the index is above 1, and a pending downgrade set by
                    // speedAdjustTask is confirmed. errorCount is zeroed either way.
                    if (errorCount > 10) {
                        if (maxVideoBitrate > 1) {
                            downgradeRequested = true;
                            idleTicks = 0;
                        }
                    }
                    if (pendingDowngrade) {
                        pendingDowngrade = false;
                        downgradeRequested = true;
                        idleTicks = 0;
                    }
                    errorCount = 0;
                    qualityCheckTicks = 0;
                }

                // check if the video quality can be increased since no errors occur
                if (++idleTicks >= 600) {  // 5 minutes no error
                    // The counter restarts, so another upgrade needs a further 600 ticks unless a
                    // downgrade trigger resets it first.
                    idleTicks = 0;
                    upgradeRequested = true;
                }

                if (inspectorData != null) {
                    handler.postDelayed(inspectorUpdateTask, 10);
                }

                // An interruption is only logged; the loop keeps running until running is false.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The setSource result is returned unchanged; the heartbeat starts only when it is 0.
     */
    public int startPlayback(String url, int streamType, int controllerVersion, String drmToken, long bookmark, SurfaceView surfaceView) {
        int result = setSource(url, streamType, controllerVersion, drmToken, bookmark, surfaceView);

        if (result == 0) {
            backgroundThread = new Background_Proc();
            backgroundThread.start();
        }

        return result;
    }

    /**
     * Signals the thread and waits for it with join, so no new tasks are posted after this point,
     * then stops the player.
     */
    public void stopPlayback() {
        if (backgroundThread != null) {
            backgroundThread.requestStop();
            try {
                backgroundThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            backgroundThread = null;
        }

        stop();
    }
}
