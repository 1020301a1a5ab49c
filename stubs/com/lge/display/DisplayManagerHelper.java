/*
 * Stand-in for com.lge.display.DisplayManagerHelper of the LG device framework (not served; on LG
 * devices the boot class path's copy wins): a device without a cover display or smart cover.
 * Callbacks are kept while registered; nothing changes, so none is called.
 */
package com.lge.display;

import android.content.Context;
import android.view.Display;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DisplayManagerHelper {

    private static final int STATE_UNMOUNT = 1;
    private static final int STATE_COVER_OPENED = 0;
    private static final int COVER_TYPE_NONE = 0;

    private final Map<String, CoverDisplayCallback> coverDisplayCallbacks = new ConcurrentHashMap<>();
    private final List<SmartCoverCallback> smartCoverCallbacks = new CopyOnWriteArrayList<>();

    public DisplayManagerHelper(Context context) {
    }

    public int getCoverDisplayId() {
        return Display.INVALID_DISPLAY;
    }

    public int getCoverDisplayState() {
        return STATE_UNMOUNT;
    }

    public int getCoverState() {
        return STATE_COVER_OPENED;
    }

    public int getCoverType() {
        return COVER_TYPE_NONE;
    }

    public void registerCoverDisplayEnabledCallback(String key, CoverDisplayCallback callback) {
        coverDisplayCallbacks.put(key, callback);
    }

    public void unregisterCoverDisplayEnabledCallback(String key) {
        coverDisplayCallbacks.remove(key);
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
