package com.lge.view;

import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Multi window helper methods.
 */

public class WindowManagerHelper {

    public WindowManagerHelper() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns the LG system UI visibility flags.
     */
    public static int getLGSystemUiVisibility() {
        // Unlike ViewUtil.getLGSystemUiVisibility, this takes no View. It throws as well.
        throw new RuntimeException("Stub!");
    }

    /**
     * Return the state of the system bar.
     */
    public static int getSystemBarShownState() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The method is used to initial setting to move for drag and drop with{@code doWindowMove()}.
     */
    public static void prepareWindowMove(View view) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This method moves the top window.
     * Must call {@code prepareWindowMove()} to before use this method.
     */
    public static void doWindowMove(View view, float newX, float newY, float speedX, float speedY) {
        // The required order is prepareWindowMove, then doWindowMove for each drag step, then
        // finishWindowMove. Every step throws.
        throw new RuntimeException("Stub!");
    }

    /**
     * Halting the {@code doWindowMove()}.
     */
    public static void finishWindowMove(View view) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Adds a view as a window.
     * @param view The view to be added to this window.
     * @param params The properties of window
     * @param athDisplay The display
     * @param athOwnerWindow The owner window
     */

    public static void addView(View view, WindowManager.LayoutParams params,
            Display athDisplay, Window athOwnerWindow) {
        // athDisplay and athOwnerWindow are passed alongside params, and the call throws before
        // any window is added.
        throw new RuntimeException("Stub!");
    }

}
