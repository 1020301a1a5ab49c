/*
 * Wraps the Cast framework in two ways: finding the media client of a connected Cast session, and
 * inflating the expanded-controller menu with its media-route button. Both return null instead of
 * throwing when Cast can't be set up.
 */
package com.galvonex.ottPlayer.util;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.galvonex.ottPlayer.R;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastHelper {
    /**
     * Returns null when there is no current session, when the session isn't connected, or when
     * getting CastContext or the session manager throws.
     */
    public static RemoteMediaClient getRemoteMediaClient(Context context) {
        try {
            CastContext castContext = CastContext.getSharedInstance(context);
            SessionManager sessionManager =
                    castContext.getSessionManager();
            CastSession castSession = sessionManager.getCurrentCastSession();
            if (castSession != null && castSession.isConnected()) {
                return castSession.getRemoteMediaClient();
            }
            return null;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Inflates R.menu.expanded_controller into the menu, then binds the Cast route button to
     * media_route_menu_item and returns that item. Any failure is logged and gives null.
     */
    public static MenuItem setUpCastButton(Activity activity, Menu menu) {
        try {
            activity.getMenuInflater().inflate(R.menu.expanded_controller, menu);
            MenuItem mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(activity.getApplicationContext(), menu,
                    R.id.media_route_menu_item);

            return mediaRouteMenuItem;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
