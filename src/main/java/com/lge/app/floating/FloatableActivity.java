package com.lge.app.floating;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

/**
 * @see FloatingWindow
 */
public abstract class FloatableActivity extends Activity {

    /**
     * The constructor throws RuntimeException, and every subclass constructor must call it, so no
     * subclass can be created; each method below throws the same way.
     */
    public FloatableActivity() { throw new RuntimeException("Stub!"); }

    /**
     * 주어진 타이틀 및 컨텐츠뷰로 플로팅 윈도우를 열기 위해서 기본적으로 FloatingWindow가 사용됩니다. 경우에 따라 다른 설정이 필요하다면 FloatingWindow.LayoutParams를 만들어서 switchToFloatingMode(FloatingWindow.LayoutParams)을 호출할 수 있습니다.
     */
    public void switchToFloatingMode() { throw new RuntimeException("Stub!"); }

    public void switchToFloatingMode(boolean useIcon, boolean noTitle, boolean dimBehind, Rect tightFrame) { throw new RuntimeException("Stub!"); }

    /**
     * 주어진 파라미터를 이용해 플로팅 윈도우를 열기 위해서 FloatingWindow가 사용됩니다.
     * @param lp
     */
    public void switchToFloatingMode(FloatingWindow.LayoutParams lp) { throw new RuntimeException("Stub!"); }

    /**
     * 플로팅 모드에 들어갈 때 사용할 컨텐츠뷰를 지정합니다.
     * @param resId
     */
    public void setContentViewForFloatingMode(int resId) { throw new RuntimeException("Stub!"); }

    /**
     * Both setContentViewForFloatingMode overloads, by resource ID and by View, throw before
     * storing anything.
     */
    public void setContentViewForFloatingMode(View view) { throw new RuntimeException("Stub!"); }

    public void setViewForConfigChanged(Configuration newConfig) { throw new RuntimeException("Stub!"); }

    public View getContentViewForFloatingMode() { throw new RuntimeException("Stub!"); }

    public void finishFloatingMode() { throw new RuntimeException("Stub!"); }

    public boolean isStartedAsFloating() { throw new RuntimeException("Stub!"); }

    public boolean isSwitchingToFullMode() { throw new RuntimeException("Stub!"); }

    public boolean isSwitchingToFloatingMode() { throw new RuntimeException("Stub!"); }

    public boolean isInFloatingMode() { throw new RuntimeException("Stub!"); }

    public void setDontFinishOnFloatingMode(boolean state) { throw new RuntimeException("Stub!"); }

    public FloatingWindow getFloatingWindow() { throw new RuntimeException("Stub!"); }

    public void onAttachedToFloatingWindow(FloatingWindow floatingWindow) { throw new RuntimeException("Stub!"); }

    /**
     * FloatingWindow가 detach 될 때 호출됩니다.
     * @param floatingWindow
     * @param byAppRequest
     * @return
     */
    public boolean onDetachedFromFloatingWindow(FloatingWindow floatingWindow,
            boolean byAppRequest) { throw new RuntimeException("Stub!"); }

    public boolean onStartedAsFloatingMode() { throw new RuntimeException("Stub!"); }

    /**
     * A compile-time constant, copied into callers; whoever sets and whoever reads this extra must
     * use the same string, and a change needs callers rebuilt.
     */
    public static final String EXTRA_LAUNCH_AS_FLOATING = "com.lge.app.floating.launchAsFloating";
}
