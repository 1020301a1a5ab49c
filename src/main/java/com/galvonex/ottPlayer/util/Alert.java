/*
 * Shows a Toast from a string resource or from literal text through the application context, and
 * does nothing when the context is null.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.widget.Toast;

public abstract class Alert {
    /**
     * Resolves the resource id with the context passed in and always uses the long duration.
     */
    public static void showToastResId(Context context, int id) {
        if (context != null) {
            Toast toast = Toast.makeText(
                    context.getApplicationContext(),
                    context.getString(id), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public static void showToastMessage(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(
                    context.getApplicationContext(),
                    message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Uses the short duration unless isLonger is true.
     */
    public static void showToastMessageWithDuration(Context context, String message, boolean isLonger) {
        if (context != null) {
            int duration = Toast.LENGTH_SHORT;
            if (isLonger) {
                duration = Toast.LENGTH_LONG;
            }
            Toast toast = Toast.makeText(
                    context.getApplicationContext(),
                    message, duration);
            toast.show();
        }
    }
}
