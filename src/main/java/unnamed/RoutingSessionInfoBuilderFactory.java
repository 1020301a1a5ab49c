/*
 * Returns a RoutingSessionInfo.Builder started from sessionId and clientPackageName, both passed
 * through unchanged.
 */
package unnamed;

import android.media.RoutingSessionInfo;

public abstract class RoutingSessionInfoBuilderFactory {
    public static RoutingSessionInfo.Builder newBuilder(String sessionId, String clientPackageName) {
        return new RoutingSessionInfo.Builder(sessionId, clientPackageName);
    }
}
