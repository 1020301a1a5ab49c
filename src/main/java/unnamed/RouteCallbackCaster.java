package unnamed;

import android.media.MediaRouter2;

/**
 * Casts an {@link Object} to a {@link MediaRouter2.RouteCallback}.
 */
public abstract class RouteCallbackCaster {

    /**
     * Casts the given {@link Object} to a {@link MediaRouter2.RouteCallback}.
     */
    public static MediaRouter2.RouteCallback castToRouteCallback(Object routeCallback) {
        // A non-matching object throws ClassCastException here; null passes through and is
        // returned as null.
        return (MediaRouter2.RouteCallback) routeCallback;
    }
}
