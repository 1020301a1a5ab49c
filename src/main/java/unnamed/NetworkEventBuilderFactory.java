package unnamed;

import android.media.metrics.NetworkEvent;

/**
 * Factory for creating a new {@link NetworkEvent.Builder}.
 */
public abstract class NetworkEventBuilderFactory {

    /**
     * Creates and returns a new {@link NetworkEvent.Builder} instance.
     */
    public static NetworkEvent.Builder newNetworkEventBuilder() {
        // Each call returns a new builder; none is cached or shared.
        return new NetworkEvent.Builder();
    }
}
