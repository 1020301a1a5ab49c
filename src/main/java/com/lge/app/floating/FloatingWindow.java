/*
 * Declares the API of a floating window, made up of several parts. A public LayoutParams holder of
 * position, size, margin, weight and option fields is exchanged through getLayoutParams and
 * updateLayoutParams. An OnUpdateListener hierarchy receives move, resize, close, full-switch and
 * low-profile events. Tag strings name the window's own views for findViewWithTag, and integer bit
 * flags describe move and resize options. Every constructor and method body throws
 * RuntimeException, so only the constant fields and the type shapes are usable at run time.
 */
package com.lge.app.floating;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

public class FloatingWindow {

    /**
     * Single-argument form; the overload further down takes an extra useAnimation flag.
     */
    public void updateLayoutParams(LayoutParams lpFloating) { throw new RuntimeException("Stub!"); }

    public float getRoundRect() { throw new RuntimeException("Stub!"); }

    public void move(int x, int y) { throw new RuntimeException("Stub!"); }

    public void close() { throw new RuntimeException("Stub!"); }

    /**
     * Overload of close() that takes a stopApps flag.
     */
    public void close(boolean stopApps) { throw new RuntimeException("Stub!"); }

    public void setOnUpdateListener(OnUpdateListener l) { throw new RuntimeException("Stub!"); }

    public LayoutParams getLayoutParams() { throw new RuntimeException("Stub!"); }

    /**
     * Plain mutable holder with all fields public and non-final, so settings are assigned directly
     * after construction with a Context.
     */
    public static class LayoutParams {

        public float bounceMarginBottom;

        public float bounceMarginLeft;

        public float bounceMarginRight;

        public float bounceMarginTop;

        public boolean fullScreen;

        public int height;

        public boolean hideTitle;

        /**
         * The four weight fields form min/max pairs per axis, stored as floats, and nothing in
         * this class checks their range.
         */
        public float minWidthWeight;

        public float maxWidthWeight;

        public float minHeightWeight;

        public float maxHeightWeight;

        /**
         * Meant for a MoveOption value, but it is a plain int, so this class does not reject other
         * numbers.
         */
        public int moveOption;

        public boolean overIme;

        /**
         * Meant for ResizeOption flags combined with bitwise OR, for example HORIZONTAL |
         * DISCRETE_QUARTER = 1 | 16 = 17.
         */
        public int resizeOption;

        public boolean useHardwareAcceleration;

        public boolean useOverlappingTitle;

        public boolean useOverlay;

        public int width;

        public int x;

        public int y;

        public boolean dontUseIme;
        
        public LayoutParams(Context context) { throw new RuntimeException("Stub!"); }
    }

    public void setLayoutLimit(boolean layoutLimit) { throw new RuntimeException("Stub!"); }

    /**
     * Overload that adds applyImmediately to the single-flag form above.
     */
    public void setLayoutLimit(boolean layoutLimit, boolean applyImmediately) { throw new RuntimeException("Stub!"); }

    /**
     * Of its seventeen callbacks, four return boolean: onSwitchFullRequested, onCloseRequested and
     * the two low-profile callbacks. The rest are void notifications, and implementing the
     * interface directly means supplying all seventeen.
     */
    public interface OnUpdateListener {

        void onMoving(FloatingWindow sender, int newLeft, int newTop );

        void onMoveStarted(FloatingWindow sender);

        void onMoveFinished(FloatingWindow sender, int posX, int posY);

        void onMoveCanceled(FloatingWindow sender);

        void onMoveToTop(FloatingWindow sender);

        void onClosing(FloatingWindow sender);

        void onTitleViewTouch(FloatingWindow sender, MotionEvent event);

        void onResizeStarted(FloatingWindow sender);

        void onResizing(FloatingWindow sender, int width, int height);

        void onResizeFinished(FloatingWindow sender, int width, int height);

        void onResizeCanceled(FloatingWindow sender);

        void onSwitchingFull(FloatingWindow sender);

        void onSwitchingMinimized(FloatingWindow sender, boolean minimized);

        boolean onSwitchFullRequested(FloatingWindow window);

        boolean onCloseRequested(FloatingWindow window);

        /**
         * The first parameter is the window, despite being named context.
         */
        boolean onEnteringLowProfileMode(FloatingWindow context, boolean dockMode);

        boolean onExitingLowProfileMode(FloatingWindow context, boolean dockMode);

    }

    /**
     * Naming all three interfaces is legal but redundant, since OnUpdateListener3 already extends
     * the other two. The class defines nineteen methods, the seventeen base callbacks plus the
     * overlay and by-app switch callbacks, and every body throws.
     */
    public static class DefaultOnUpdateListener implements OnUpdateListener, OnUpdateListener2, OnUpdateListener3 {

        public DefaultOnUpdateListener() { throw new RuntimeException("Stub!"); }

        public void onMoving(FloatingWindow sender, int newLeft, int newTop) { throw new RuntimeException("Stub!"); }

        public void onMoveStarted(FloatingWindow sender) { throw new RuntimeException("Stub!"); }

        public void onMoveFinished(FloatingWindow sender, int posX, int posY) { throw new RuntimeException("Stub!"); }

        public void onMoveCanceled(FloatingWindow frame) { throw new RuntimeException("Stub!"); }

        public void onMoveToTop(FloatingWindow sender) { throw new RuntimeException("Stub!"); }

        public void onClosing(FloatingWindow sender) { throw new RuntimeException("Stub!"); }

        public void onTitleViewTouch(FloatingWindow sender, MotionEvent event) { throw new RuntimeException("Stub!"); }

        public void onResizeStarted(FloatingWindow sender) { throw new RuntimeException("Stub!"); }

        public void onResizing(FloatingWindow sender, int width, int height) { throw new RuntimeException("Stub!"); }

        public void onResizeFinished(FloatingWindow sender, int width, int height) { throw new RuntimeException("Stub!"); }

        public void onResizeCanceled(FloatingWindow frame) { throw new RuntimeException("Stub!"); }

        public void onSwitchingFull(FloatingWindow sender) { throw new RuntimeException("Stub!"); }

        public void onSwitchingMinimized(FloatingWindow sender, boolean minimized) { throw new RuntimeException("Stub!"); }

        public boolean onSwitchFullRequested(FloatingWindow window) { throw new RuntimeException("Stub!"); }

        public boolean onCloseRequested(FloatingWindow window) { throw new RuntimeException("Stub!"); }

        /* override */
        public void onOverlayStateChanged(FloatingWindow window, boolean newState) { throw new RuntimeException("Stub!"); }

        /* override */
        public void onSwitchingFullByApp() { throw new RuntimeException("Stub!"); }

        /* override */
        public boolean onEnteringLowProfileMode(FloatingWindow sender, boolean dockMode) { throw new RuntimeException("Stub!"); }

        /**
         * Still overrides the interface method even though its second parameter is named
         * layoutLimit rather than dockMode, because Java matches overrides by parameter types
         * only.
         */
        public boolean onExitingLowProfileMode(FloatingWindow sender, boolean layoutLimit) { throw new RuntimeException("Stub!"); }
        
    }

    /**
     * Adds a single overlay-state callback on top of the base listener.
     */
    public interface OnUpdateListener2 extends OnUpdateListener {

        void onOverlayStateChanged(FloatingWindow sender, boolean overlayMode);

    }

    public interface OnUpdateListener3 extends OnUpdateListener2 {

        /**
         * Unlike every other callback, this one receives no sender window.
         */
        void onSwitchingFullByApp();

    };

    public FloatingWindow() { throw new RuntimeException("Stub!"); }

    /**
     * Pass a Tag constant to reach one of the window's built-in views, such as the close button.
     */
    public View findViewWithTag(Object tag) { throw new RuntimeException("Stub!"); }

    public View getContentView() { throw new RuntimeException("Stub!"); }

    public void setActivateOpacitySlider(boolean activate) { throw new RuntimeException("Stub!"); }

    public void setTalkbackAppName(String packageName) { throw new RuntimeException("Stub!"); }

    public Resources getFloatingWindowResources() { throw new RuntimeException("Stub!"); }

    public View getTitleView() { throw new RuntimeException("Stub!"); }

    public View getFrameView() { throw new RuntimeException("Stub!"); }

    public void setOpacity(float opacityValue) { throw new RuntimeException("Stub!"); }

    public void setSize(int width, int height) { throw new RuntimeException("Stub!"); }

    public void setOverlay(boolean useOverlay) { throw new RuntimeException("Stub!"); }

    public View getFloatingTitleView() { throw new RuntimeException("Stub!"); }

    public View getFloatingFrameView() { throw new RuntimeException("Stub!"); }

    /**
     * Overload of updateLayoutParams that adds the useAnimation flag.
     */
    public void updateLayoutParams(LayoutParams layoutParams, boolean useAnimation) { throw new RuntimeException("Stub!"); }

    /**
     * This method and the enterDock, enterLowProfile, exitLowProfile, releaseDock and
     * isWindowDocked methods below form the docking and low-profile group.
     */
    public void setDockViewBitmap(Bitmap lowProfileViewBitmap) { throw new RuntimeException("Stub!"); }

    public void enterDock() { throw new RuntimeException("Stub!"); }

    public void enterLowProfile(boolean useAnimation) { throw new RuntimeException("Stub!"); }

    public void exitLowProfile() { throw new RuntimeException("Stub!"); }

    public void releaseDock(String viewTag) { throw new RuntimeException("Stub!"); }

    public boolean isWindowDocked() { throw new RuntimeException("Stub!"); }

    /**
     * The string values are what views are tagged with, and field names do not always echo them:
     * MAIN_BACKGROUND is tag_frame_layout and TITLE_BACKGROUND is tag_title_layout.
     */
    public static final class Tag {

        public static final String FULLSCREEN_BUTTON = "tag_fullscreen_button";

        public static final String OVERLAY_BUTTON = "tag_overlay_button";

        public static final String CUSTOM_BUTTON = "tag_custom_button";

        public static final String CUSTOM_BUTTON2 = "tag_custom_button2";

        public static final String CUSTOM_BUTTON3 = "tag_custom_button3";

        public static final String CUSTOM_BUTTON4 = "tag_custom_button4";

        public static final String CLOSE_BUTTON = "tag_close_button";

        public static final String MAIN_BACKGROUND = "tag_frame_layout";

        public static final String SEEKBAR = "tag_seekbar";

        public static final String TITLE_TEXT = "tag_title_text";

        public static final String TITLE_BACKGROUND = "tag_title_layout";

        public static final String TITLE_DIVIDER = "tag_title_divider";

        public static final String RESIZE_HANDLE = "tag_resize_handle";

        public Tag() { throw new RuntimeException("Stub!"); }

    }

    /**
     * Bit flags: HORIZONTAL is 1 and VERTICAL is 1 << 1 = 2, so BOTH = 1 | 2 = 3 and DISABLED = 0.
     * A test such as (opt & VERTICAL) != 0 holds for VERTICAL and for BOTH.
     */
    public static final class MoveOption {

        public static final int DISABLED = 0;

        public static final int BOTH = 3;
        public static final int HORIZONTAL = 1;
        public static final int VERTICAL = 1 << 1;

        public MoveOption() { throw new RuntimeException("Stub!"); }

    }

    /**
     * HORIZONTAL = 1 and VERTICAL = 2 share values with MoveOption, and ARBITRARY = 3 sets both
     * bits. PROPORTIONAL = 7 adds the 4 bit on top of ARBITRARY, and DISCRETE_QUARTER = 16 is a
     * separate modifier bit. CONTINUOUS and DISABLED are both 0, so the value alone cannot tell
     * them apart.
     */
    public static final class ResizeOption {
        // SubOptions

        public static final int DISABLED = 0;
        // Modifiers
        public static final int ARBITRARY = 3;
        public static final int DISCRETE_QUARTER = 1 << 4;
        // Values
        public static final int CONTINUOUS = 0;
        // Basic Options
        public static final int HORIZONTAL = 1;
        public static final int VERTICAL = 1 << 1;

        public static final int PROPORTIONAL = 7;
        public ResizeOption() { throw new RuntimeException("Stub!"); }

    }

    /**
     * Only a throwing constructor is declared, so this class exposes no usable behavior.
     */
    public static class DefaultTouchListener {

        public DefaultTouchListener() { throw new RuntimeException("Stub!"); }

    }
}
