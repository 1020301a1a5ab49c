/*
 * Stand-in for com.rd.utils.DensityUtils of PageIndicatorView (com.romandanylyk:pageindicatorview,
 * not served): converts density-independent pixels to pixels with the system's display density.
 */
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
