package com.lge.content.pm;

import android.content.pm.ActivityInfo;

/**
 * This adds bit 28, 0x10000000, to the configChanges bits for theme package changes.
 */
public class ActivityInfoEx extends ActivityInfo {
    public ActivityInfoEx() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Bit in {@link #configChanges} that indicates that a config change was
     * caused by theme package change.
     */
    public static final int CONFIG_THEME_PACKAGE = 0x10000000;
}
