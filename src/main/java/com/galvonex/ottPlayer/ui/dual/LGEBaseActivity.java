/*
 * On devices where LGEUtils reports the multi-display feature, onCreate builds a
 * DisplayManagerHelper, registers a cover-display callback and a smart-cover callback, and adds a
 * layout listener to the window's decor view. onDestroy removes all three under the same check.
 * The layout listener recomputes wide mode from the real screen size through LGEUtils.wideMode,
 * writes App.isWideMode and App.screenWidth, and tells the one registered
 * OnWideModeChangeListener. The cover-display callback also sends false to that listener when the
 * cover display is unmounted or disabled. It tracks the last state in mPrevDualScreenState so that
 * repeated reports are ignored, while the smart-cover callbacks only log.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.app.ActivityManager;
import android.app.ActivityManagerEx;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.Utils;
import com.lge.display.DisplayManagerHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class LGEBaseActivity extends RxAppCompatActivity {

    // cover display state 1 = STATE_UNMOUNT
    private int mPrevDualScreenState = 1;

    private static final int MAIN_DISPLAY = 0;
    private static final int SECOND_DISPLAY = 1;
    private static final int SWITCH_DISPLAY = 2;

    private static final int ACTIVITY_TYPE_HOME = 2;

    private DisplayManagerHelper mDisplayManagerHelper;
    private MyCoverDisplayCallback mCoverDisplayCallback;
    private MySmartCoverCallback mSmartCoverCallback;
    private ActivityManagerEx mActivityManagerEx;

    public boolean switchDisplay() {
        return false;
    }

    public boolean isHomeTop() {
        return false;
    }

    /**
     * Returns 0 when the helper was never built, which is the case on devices without the
     * multi-display feature, because only initDisplayManager assigns it.
     */
    public int getCoverDisplayId() {
        return mDisplayManagerHelper != null ? mDisplayManagerHelper
                .getCoverDisplayId() : 0;
    }

    View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            // In landscape the listener watches the view's height and stores it as the screen
            // width; in portrait it watches and stores the width.
            if (Utils.isLandscape(v.getContext())) {
                int height = v.getHeight();
                int heightWas = oldBottom - oldTop;
                int width = v.getWidth();
                int widthWas = oldRight - oldLeft;
                // The heightWas > 0 test skips the first layout, where the old bounds are all
                // zero, so initial inflation sends no notification; a later change such as a
                // height of 1080 after 2160 passes.
                if (height != heightWas && heightWas > 0) {
                    LOG.d("Landscape onLayoutChange() height: " + width + ", heightWas: " + widthWas);
                    LOG.d("Landscape onLayoutChange() Width: " + height + ", widthWas: " + heightWas);
                    boolean wideModeEnabled = LGEUtils.wideMode(v.getContext());
                    LOG.d("Wide Mode: " + (wideModeEnabled ? "ON" : "OFF"));
                    App.isWideMode = wideModeEnabled;
                    App.screenWidth = height;
                    LOG.d("Landscape onLayoutChange() wideModeEnabled: " + wideModeEnabled + ", mScreenWidth: " + App.screenWidth);
                    if (mOnWideModeChangeListener != null) {
                        mOnWideModeChangeListener.onChanged(wideModeEnabled);
                    }
                }
            } else {
                int width = v.getWidth();
                int widthWas = oldRight - oldLeft;
                int height = v.getHeight();
                int heightWas = oldBottom - oldTop;
                // As in landscape, widthWas > 0 skips the first pass; for example, a width of 2160
                // after 1080 notifies the listener with the freshly computed mode.
                if (width != widthWas && widthWas > 0) {
                    LOG.d("Portrait onLayoutChange() height: " + height + ", heightWas: " + heightWas);
                    LOG.d("Portrait onLayoutChange() Width: " + width + ", widthWas: " + widthWas);
                    boolean wideModeEnabled = LGEUtils.wideMode(v.getContext());
                    LOG.d("Wide Mode: " + (wideModeEnabled ? "ON" : "OFF"));
                    // This branch leaves App.isWideMode alone and relies on the assignment after
                    // both branches.
                    App.screenWidth = width;
                    LOG.d("Portrait onLayoutChange() wideModeEnabled: " + wideModeEnabled + ", mScreenWidth: " + App.screenWidth);
                    if (mOnWideModeChangeListener != null) {
                        mOnWideModeChangeListener.onChanged(wideModeEnabled);
                    }
                }
            }

            // Runs on every layout pass, even when no size change is detected, so App.isWideMode
            // always ends up matching the current screen size.
            App.isWideMode = LGEUtils.wideMode(v.getContext());

        }
    };

    /**
     * Holds at most one listener: setting a new one replaces the old, and null stops notifications
     * from both the layout listener and the cover-display callback.
     */
    private OnWideModeChangeListener mOnWideModeChangeListener;

    public interface OnWideModeChangeListener {
        void onChanged(boolean isWideMode);
    }

    public void setOnWideModeChangeListener(OnWideModeChangeListener onWideModeChangeListener) {
        mOnWideModeChangeListener = onWideModeChangeListener;
    }

    /**
     * The mode loops only log. Everything below is created only when the feature flag is set, and
     * other members that use mDisplayManagerHelper depend on that.
     */
    public void initDisplayManager() {
        Display.Mode[] modes = getWindowManager().getDefaultDisplay().getSupportedModes();
        for (Display.Mode mode : modes) {
            LOG.d("mode: " + mode);
        }

        for (Display d: ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            Display.Mode[] supportedModes = d.getSupportedModes();
            for (Display.Mode supportedMode : supportedModes) {
                LOG.d("mode: " + supportedMode);
            }
        }

        LOG.d("LGEDualScreenDevice: " + LGEUtils.LGEDualScreenDevice());
        if (LGEUtils.LGEDualScreenDevice()) {
            mDisplayManagerHelper = new DisplayManagerHelper(getApplicationContext());
            mCoverDisplayCallback = new MyCoverDisplayCallback();
            mSmartCoverCallback = new MySmartCoverCallback();


            // onDestroy passes this identical string to unregisterCoverDisplayEnabledCallback, so
            // both places must change together.
            String uniquePackageName = "unique_string_on_own_package_name";

            // register CoverDisplayEnabled callback
            mDisplayManagerHelper.registerCoverDisplayEnabledCallback(uniquePackageName,
                    mCoverDisplayCallback);

            // register callback
            mDisplayManagerHelper.registerSmartCoverCallback(mSmartCoverCallback);

            // This is the only place the listener is added, so on other devices App.screenWidth is
            // never updated by this class.
            getWindow().getDecorView().addOnLayoutChangeListener(mOnLayoutChangeListener);

            try {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that override onCreate get display registration only if they call through to
        // this method.
        initDisplayManager();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This rechecks the feature flag instead of testing the helper for null; it matches the
        // condition under which initDisplayManager created the helper.
        if (LGEUtils.LGEDualScreenDevice()) {
            String uniquePackageName = "unique_string_on_own_package_name";
            // unregister callback
            mDisplayManagerHelper.unregisterCoverDisplayEnabledCallback(uniquePackageName);
            mDisplayManagerHelper.unregisterSmartCoverCallback(mSmartCoverCallback);
            getWindow().getDecorView().removeOnLayoutChangeListener(mOnLayoutChangeListener);
        }
    }

    /**
     * Used only for logging: 1, 2 and 3 map to the unmount, disabled and enabled labels, and any
     * other value maps to UNKNOWN_STATE.
     */
    private String coverDisplayStateToString(int state) {
        switch (state) {
            case 2:
                return "STATE_DISABLED";
            case 3:
                return "STATE_ENABLED";
            case 1:
                return "STATE_UNMOUNT";
            default:
                return "UNKNOWN_STATE";
        }
    }

    /**
     * Used only for logging, with codes 0, 1 and 5; other values map to UNKNOWN_STATE.
     */
    private String smartCoverStateToString(int state) {
        switch (state) {
            case 0:
                return "STATE_COVER_OPENED";
            case 1:
                return "STATE_COVER_CLOSED";
            case 5:
                return "STATE_COVER_FLIPPED_OVER";
            default:
                return "UNKNOWN_STATE";
        }
    }

    /**
     * The private constructor limits creation to the enclosing activity, which builds one instance
     * per initDisplayManager call.
     */
    public class MyCoverDisplayCallback extends DisplayManagerHelper.CoverDisplayCallback {
        private MyCoverDisplayCallback() {
        }

        @Override
        public void onCoverDisplayEnabledChangedCallback(int state) {
            // The log queries the helper's current state, which can differ from the state
            // argument; only the argument drives the logic below.
            LOG.d("get Current DualScreen Callback state :"
                    + coverDisplayStateToString(mDisplayManagerHelper.getCoverDisplayState()));

            // Repeated reports are dropped. For example, if the previous state is 3 and state 2
            // arrives, the listener gets false and the stored state becomes 2; a second 2 then
            // does nothing.
            if (mPrevDualScreenState != state) {
                switch (state) {
                    case 1:
                        LOG.d("DualScreen State: STATE_UNMOUNT");

                        if (mOnWideModeChangeListener != null) {
                            mOnWideModeChangeListener.onChanged(false);
                        }
                        break;
                    case 2:
                        LOG.d("DualScreen State: STATE_DISABLED");

                        if (mOnWideModeChangeListener != null) {
                            mOnWideModeChangeListener.onChanged(false);
                        }
                        break;
                    // Enabled sends no notification, so a true value reaches the listener only
                    // from the layout listener.
                    case 3:
                        LOG.d("DualScreen State: STATE_ENABLED");

                        break;
                }
                // Stored even for values the switch does not match, because the assignment sits
                // outside it.
                mPrevDualScreenState = state;
            }
        }
    }

    public class MySmartCoverCallback extends DisplayManagerHelper.SmartCoverCallback {
        private MySmartCoverCallback() {
        }

        /**
         * Only logs; no field or listener is touched for any cover state.
         */
        @Override
        public void onStateChanged(int state) {
            LOG.d("get Current SmartCoverCallback state : "
                    + smartCoverStateToString(mDisplayManagerHelper.getCoverState()));

            switch (state) {
                case 0:
                    LOG.d("received SmartCoverCallback is STATE_COVER_OPENED");
                    break;
                case 1:
                    LOG.d("received SmartCoverCallback is STATE_COVER_CLOSED");
                    break;
                case 5:
                    LOG.d("received SmartCoverCallback is STATE_COVER_FLIPPED_OVER");
                    break;
            }
        }

        @Override
        public void onTypeChanged(int type) {
            // Logs the helper's current cover type rather than the type argument.
            LOG.d("get SmartCoverCallback type : "
                    + mDisplayManagerHelper.getCoverType() + "]");
        }
    }
}
