/*
 * Creates a context whose configuration forces a font scale of 1.0 and, except when the stable
 * density is 160, sets the device's stable screen density.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ContextWrapper extends android.content.ContextWrapper {
    public ContextWrapper(Context base) {
        super(base);
    }

    /**
     * Copies the current configuration so the source context's resources stay untouched, and logs
     * the density values before and after. It then returns a wrapper around a context created from
     * the copy.
     */
    public static ContextWrapper applyStableDensity(Context context) {
        Configuration newConfig = new Configuration(context.getResources().getConfiguration());
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        LOG.d("ContextWrapper ----------------------------------------------------------------");
        LOG.d("ContextWrapper density: " + displayMetrics.density);
        LOG.d("ContextWrapper scaledDensity: " + displayMetrics.scaledDensity);
        LOG.d("ContextWrapper newConfig fontScale: " + newConfig.fontScale);
        LOG.d("ContextWrapper displayMetrics.densityDpi: " + displayMetrics.densityDpi);
        LOG.d("ContextWrapper newConfig.densityDpi: " + newConfig.densityDpi);
        LOG.d("ContextWrapper ----------------------------------------------------------------");
        newConfig.fontScale = 1.0f;
        // 160 equals DisplayMetrics.DENSITY_MEDIUM. Any other stable value replaces the current
        // densityDpi; for example, a stable 420 that a display-size setting raised to 480 becomes
        // 420 again.
        if (DisplayMetrics.DENSITY_DEVICE_STABLE != 160) {
            newConfig.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        }
        Context c = context.createConfigurationContext(newConfig);
        LOG.d("ContextWrapper newConfig.densityDpi: " + newConfig.densityDpi);
        LOG.d("ContextWrapper ----------------------------------------------------------------");
        return new ContextWrapper(c);
    }
}
