package com.lge.util;

import android.content.Context;

/**
 * Class to determine whether multi-window first app scaling
 */
public final class FirstAppScalingHelper {
    /**
     * Selects which first-app-scaling indicator is checked or marked.
     */
    public enum FirstAppScalingType {
        GUIDE, NOTIFICATION, POPUP
    }

    public FirstAppScalingHelper() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Check whether first app scaling is shown
     *
     * @param context The context of the application package
     * @param type The {@code FirstAppScalingType}
     * @return true if first app scaling is shown
     */
    public static boolean isFirstAppScaling(Context context, FirstAppScalingType type) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Set first app scaling is shown
     *
     * @param context The context of the application package
     * @param type The {@code FirstAppScalingType}
     * @return true if success to set first app scaling is shown
     */
    public static boolean markFirstAppScaling(Context context, FirstAppScalingType type) {
        // Throws instead of returning true or false, so no mark is ever recorded.
        throw new RuntimeException("Stub!");
    }
}
