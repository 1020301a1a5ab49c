package com.galvonex.ottPlayer;

import android.app.Activity;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/**
 * The device's screen changing under a running activity, as when an LG dual-screen device's wide
 * view spreads the app over both screens: the start command's -Dqualifiers (README).
 */
public final class DeviceScreen {
    private DeviceScreen() {
    }

    /**
     * The screen takes these Robolectric qualifiers (none: it stays); the activity, which handles
     * size changes itself (manifest configChanges), gets the new configuration and its window the
     * new size, and the driver follows what happens.
     */
    public static Activity resize(Activity screen, String qualifiers) throws Exception {
        if (qualifiers.isEmpty()) {
            return screen;
        }
        RuntimeEnvironment.setQualifiers("+" + qualifiers);
        Configuration configuration = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        screen.getResources().updateConfiguration(configuration, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
        screen.onConfigurationChanged(configuration);
        ((ShadowViewRootImpl) Shadow.extract(screen.getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
        return AppDriver.settle(screen);
    }
}
