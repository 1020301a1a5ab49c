/*
 * Registers for activity, fragment and component lifecycle callbacks, and every override shown has
 * an empty body. Its other role is to hold four static string-to-string maps that the package
 * shares. ElreTroDuplicatedOccurrence removes ad space ids from duplicateSpaces. Because the maps
 * are static, their contents outlive any single instance.
 */
package io.elretro.mobilesdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class ElreTroAppSession
        extends FragmentManager.FragmentLifecycleCallbacks
        implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    static final Map<String, String> pendingSessions = new HashMap<>();

    /**
     * Keyed by ad space id, as removal in ElreTroDuplicatedOccurrence shows.
     */
    static final Map<String, String> duplicateSpaces = new HashMap<>();

    static final Map<String, String> sessionStartTimes = new HashMap<>();

    static final Map<String, String> sessionEndTimes = new HashMap<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
