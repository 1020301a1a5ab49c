package com.lge.view;

import android.app.Activity;

/**
 * For motion pocket support
 *
 * Provides transition animation for an Activity.
 */
public class MotionPocket {
    public MotionPocket() {
        throw new RuntimeException("Stub!");
    }

    public static void overridePendingTransitionScale(Activity activity ,float initx, float inity, boolean scaleup)
    {
        // Always throws, so no transition is overridden on the given activity.
        throw new RuntimeException("Stub!");
    }
}
