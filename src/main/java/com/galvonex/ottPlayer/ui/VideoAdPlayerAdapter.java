/*
 * Connects the IMA ad SDK to a VideoView. The SDK stores an ad with loadAd, then playAd sets the
 * ad URL and installs listeners. When the video is prepared, the prepared listener records the
 * duration, seeks to any saved position, starts playback and starts a timer. From then on,
 * progress goes to every registered callback. pauseAd saves the position and stops the timer, and
 * stopAd only stops the timer. Completion and error events are forwarded to the callbacks along
 * with the loaded AdMediaInfo.
 */
package com.galvonex.ottPlayer.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.galvonex.ottPlayer.util.LOG;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementation of the IMA's player adapter class that connects VideoView to the SDK.
 */
public class VideoAdPlayerAdapter implements VideoAdPlayer {
    /**
     * The first progress report comes 250 ms after tracking starts, and then one comes every 250
     * ms.
     */
    private static final long POLLING_TIME_MS = 250;
    private static final long INITIAL_DELAY_MS = 250;
    private final AudioManager audioManager;
    private final VideoView videoPlayer;
    private final List<VideoAdPlayerCallback> videoAdPlayerCallbacks = new ArrayList<>();
    private Timer timer;
    private AdMediaInfo loadedAdMediaInfo;
    /**
     * Set in milliseconds by pauseAd and reset to 0 when an ad ends; when it is above 0, the next
     * prepare resumes from it.
     */
    private int savedAdPosition;
    private int adDuration;

    public VideoAdPlayerAdapter(VideoView videoPlayer, AudioManager audioManager) {
        this.videoPlayer = videoPlayer;
        // Before any playAd, a completed video is reported as content complete; playAd replaces
        // this listener with one that reports the ad as ended.
        this.videoPlayer.setOnCompletionListener((MediaPlayer mp) -> notifyImaOnContentCompleted());
        this.audioManager = audioManager;
    }

    private void notifyImaSdkAboutAdEnded() {
        LOG.d("IMA notifyImaSdkAboutAdEnded");
        savedAdPosition = 0;
        for (VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
            callback.onEnded(loadedAdMediaInfo);
        }
    }

    /**
     * Returning true tells VideoView the error was handled, so its own error handling does not
     * run; the code is only logged, and every callback gets onError.
     */
    private boolean notifyImaSdkAboutAdError(int extra) {
        LOG.d("IMA notifyImaSdkAboutAdError");
        switch (extra) {
            case -110:
                LOG.d("IMA notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT");
                break;
            case -1010:
                LOG.d("IMA notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED");
                break;
            default:
                break;
        }
        for (VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
            callback.onError(loadedAdMediaInfo);
        }
        return true;
    }

    private void notifyImaSdkAboutAdProgress(
            VideoProgressUpdate videoProgressUpdate) {
        for (VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
            callback.onAdProgress(loadedAdMediaInfo, videoProgressUpdate);
        }
    }

    private void startAdTracking() {
        LOG.d("IMA startAdTracking");
        // Keeps a second start from creating a second timer and doubling the progress reports.
        if (timer != null) {
            return;
        }
        // A fresh Timer is needed each time because a cancelled Timer cannot be scheduled again;
        // its tasks run on the Timer's own background thread.
        timer = new Timer();
        TimerTask updateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Exceptions are caught so that one failed poll does not end the timer thread and
                // stop all later reports.
                try {
                    VideoProgressUpdate videoProgressUpdate = getAdProgress();
                    notifyImaSdkAboutAdProgress(
                            videoProgressUpdate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        timer.schedule(updateTimerTask, INITIAL_DELAY_MS, POLLING_TIME_MS);
    }

    private void stopAdTracking() {
        LOG.d("IMA stopAdTracking");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        videoAdPlayerCallbacks.add(videoAdPlayerCallback);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        long currentPosition = videoPlayer.getCurrentPosition();
        // adDuration stays 0 until the first prepare has set it.
        return new VideoProgressUpdate(currentPosition, adDuration);
    }

    @Override
    public int getVolume() {
        // Returns a percentage using integer division, so stream volume 7 of max 15 gives 700 / 15
        // = 46.
        return (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        // Only records the ad; playback begins in playAd.
        loadedAdMediaInfo = adMediaInfo;
    }

    public void notifyImaOnContentCompleted() {
        LOG.d("IMA notifyImaOnContentCompleted");
        for (VideoAdPlayerCallback callback : videoAdPlayerCallbacks) {
            callback.onContentComplete();
        }
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        LOG.d("IMA pauseAd");
        // Saved so the next playAd can seek back to this point after reloading the URI.
        savedAdPosition = videoPlayer.getCurrentPosition();
        stopAdTracking();
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {

        // Every call reloads the video from the URL, so resuming depends on the seek in the
        // prepared listener.
        videoPlayer.setVideoURI(Uri.parse(adMediaInfo.getUrl()));
        videoPlayer.setOnPreparedListener((MediaPlayer mp) -> {
            adDuration = mp.getDuration();
            // A position of 0 means a fresh start, so no seek is done.
            if (savedAdPosition > 0) {
                mp.seekTo(savedAdPosition);
            }
            mp.start();
            startAdTracking();
        });
        videoPlayer.setOnErrorListener((MediaPlayer mediaPlayer, int what, int extra) -> notifyImaSdkAboutAdError(extra));
        // Replaces the constructor's content-complete listener, so from now on each completion is
        // reported as the ad ending.
        videoPlayer.setOnCompletionListener((MediaPlayer mediaPlayer) -> {
            savedAdPosition = 0;
            notifyImaSdkAboutAdEnded();

        });
    }

    @Override
    public void release() {
        // Nothing to do here.
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        videoAdPlayerCallbacks.remove(videoAdPlayerCallback);
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        LOG.d("IMA stopAd");
        // Unlike pauseAd, this keeps savedAdPosition unchanged and only stops the progress
        // reports.
        stopAdTracking();
    }
}
