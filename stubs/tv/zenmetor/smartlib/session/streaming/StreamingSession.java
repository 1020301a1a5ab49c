/*
 * Stand-in for the zenmetor streaming session (see tv.zenmetor.smartlib.SmartLib): no
 * server-side ad insertion; getURL answers the content URL itself, and no ad events are raised.
 */
package tv.zenmetor.smartlib.session.streaming;

import androidx.media3.exoplayer.ExoPlayer;

import tv.zenmetor.smartlib.ad.AdEventsListener;

public class StreamingSession {
    private ExoPlayer player;
    private AdEventsListener adEventsListener;
    private boolean advertising;
    private boolean stopped;

    public void attachPlayer(ExoPlayer player) {
        this.player = player;
    }

    public void activateAdvertising() {
        advertising = true;
    }

    public void setAdEventsListener(AdEventsListener listener) {
        this.adEventsListener = listener;
    }

    /**
     * The URL to play for the content URL: the same URL. An empty URL or a stopped session gives
     * an error result that still carries the URL it was given.
     */
    public StreamingSessionResult getURL(String contentUrl) {
        if (stopped) {
            return new StreamingSessionResult(contentUrl, "Streaming session already stopped");
        }
        if (contentUrl == null || contentUrl.isEmpty()) {
            return new StreamingSessionResult(contentUrl, "No content URL given");
        }
        return new StreamingSessionResult(contentUrl, null);
    }

    public void stopStreamingSession() {
        stopped = true;
        advertising = false;
        player = null;
        adEventsListener = null;
    }
}
