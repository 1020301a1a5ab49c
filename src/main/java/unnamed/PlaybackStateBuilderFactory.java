package unnamed;

import android.media.metrics.PlaybackStateEvent;

/**
 * Factory for creating a new {@link PlaybackStateEvent.Builder}.
 */
public abstract class PlaybackStateBuilderFactory {

    /**
     * Creates and returns a new {@link PlaybackStateEvent.Builder} instance.
     */
    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        // Each call returns a new builder; none is cached or shared.
        return new PlaybackStateEvent.Builder();
    }
}
