/*
 * Stand-in for org.florescu.android.util.PixelUtil of rangeseekbar-library (the fork the app was
 * built against is not served): converts density-independent pixels to pixels.
 */
package org.florescu.android.util;

import android.content.Context;

public final class PixelUtil {

    private PixelUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
