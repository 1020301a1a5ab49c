/*
 * Gathers integer flag constants for system UI, drag and status-bar options. The constructor
 * throws a RuntimeException, so only the static fields are usable.
 */
package com.lge.constants;

public class ViewConstants {

    public ViewConstants() {
        throw new RuntimeException("Stub!");
    }
    public static final int SYSTEM_UI_FLAG_BLACK_NAVIGATION = 0x0010;
    public static final int SYSTEM_UI_FLAG_NAVIGATION_ROTATION = 0x0020;

    /**
     * 1 << 12 equals 0x1000 (4096), a single bit apart from the 0x0010 and 0x0020 flags above.
     */
    public static final int DRAG_FLAG_GLOBAL = 1 << 12;

    public static final int STATUS_BAR_DISABLE_MENU = 0;
    public static final int STATUS_BAR_DISABLE_SIM_SWITCH = 0;
    public static final int STATUS_BAR_DISABLE_QSLIDE = 0;
    public static final int STATUS_BAR_DISABLE_QMEMO = 0;
    public static final int STATUS_BAR_DISABLE_DUAL_WINDOW = 0;
}
