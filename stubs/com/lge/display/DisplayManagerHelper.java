/*
 * Stand-in for com.lge.display.DisplayManagerHelper of the LG device framework (not served; on LG
 * devices the boot class path's copy wins). The cover display is a second display of the display
 * manager: on an LG dual-screen device (system property lge.dualScreen true, README) it is attached,
 * switched on, when the application first asks for it. Its state follows that display (absent:
 * unmounted, on: enabled, else disabled), and the cover-display callbacks are called when it
 * changes. No smart cover: it stays opened, and its callbacks are kept while registered.
 */
package com.lge.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DisplayManagerHelper {

    private static final int STATE_UNMOUNT = 1;
    private static final int STATE_DISABLED = 2;
    private static final int STATE_ENABLED = 3;
    private static final int STATE_COVER_OPENED = 0;
    private static final int COVER_TYPE_NONE = 0;
    private static final String COVER_DISPLAY_NAME = "LG cover display";

    /** The application that the cover display was attached for (once per application start). */
    private static Context attachedFor;

    private final DisplayManager displayManager;
    private final Map<String, CoverDisplayCallback> coverDisplayCallbacks = new ConcurrentHashMap<>();
    private final List<SmartCoverCallback> smartCoverCallbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The state that the callbacks were last told: unmounted until the first report. */
    private int reportedState = STATE_UNMOUNT;

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            report();
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            report();
        }

        @Override
        public void onDisplayChanged(int displayId) {
            report();
        }
    };

    public DisplayManagerHelper(Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        synchronized (DisplayManagerHelper.class) {
            if (Boolean.getBoolean("lge.dualScreen") && attachedFor != context.getApplicationContext()) {
                attachedFor = context.getApplicationContext();
                displayManager.createVirtualDisplay(COVER_DISPLAY_NAME, 1080, 2460, 400, null, 0);
            }
        }
    }

    private Display getCoverDisplay() {
        for (Display display : displayManager.getDisplays()) {
            if (COVER_DISPLAY_NAME.equals(display.getName())) {
                return display;
            }
        }
        return null;
    }

    private void report() {
        int state = getCoverDisplayState();
        if (state != reportedState) {
            reportedState = state;
            for (CoverDisplayCallback callback : coverDisplayCallbacks.values()) {
                callback.onCoverDisplayEnabledChangedCallback(state);
            }
        }
    }

    public int getCoverDisplayId() {
        Display cover = getCoverDisplay();
        return cover != null ? cover.getDisplayId() : Display.INVALID_DISPLAY;
    }

    public int getCoverDisplayState() {
        Display cover = getCoverDisplay();
        if (cover == null) {
            return STATE_UNMOUNT;
        }
        return cover.getState() == Display.STATE_ON ? STATE_ENABLED : STATE_DISABLED;
    }

    public int getCoverState() {
        return STATE_COVER_OPENED;
    }

    public int getCoverType() {
        return COVER_TYPE_NONE;
    }

    public void registerCoverDisplayEnabledCallback(String key, CoverDisplayCallback callback) {
        if (coverDisplayCallbacks.isEmpty()) {
            displayManager.registerDisplayListener(displayListener, handler);
        }
        coverDisplayCallbacks.put(key, callback);
        handler.post(this::report);
    }

    public void unregisterCoverDisplayEnabledCallback(String key) {
        coverDisplayCallbacks.remove(key);
        if (coverDisplayCallbacks.isEmpty()) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    public void registerSmartCoverCallback(SmartCoverCallback callback) {
        smartCoverCallbacks.add(callback);
    }

    public void unregisterSmartCoverCallback(SmartCoverCallback callback) {
        smartCoverCallbacks.remove(callback);
    }

    public abstract static class CoverDisplayCallback {
        public abstract void onCoverDisplayEnabledChangedCallback(int state);
    }

    public abstract static class SmartCoverCallback {
        public abstract void onStateChanged(int state);

        public abstract void onTypeChanged(int type);
    }
}
