/*
 * Static helpers taking an Android View or TextView; every body here, the constructor included,
 * throws a RuntimeException, so each call fails at runtime and no state is kept.
 */
package com.lge.view;

import android.view.View;
import android.widget.TextView;

public class ViewUtil {
    public ViewUtil() {
        throw new RuntimeException("Stub!");
    }

    public static int getLGSystemUiVisibility(View view) {
        throw new RuntimeException("Stub!");
    }

    public static void setLGSystemUiVisibility(View view, int visibility) {
        throw new RuntimeException("Stub!");
    }

    public static void setFadingMarqueeEnabled(TextView textView, boolean enable) {
        throw new RuntimeException("Stub!");
    }
}
