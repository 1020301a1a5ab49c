/*
 * Provides a full-screen activity base that shows and hides an overlay of controls and turns
 * touches on the content into volume, brightness, channel-change, zoom and pan actions. A subclass
 * calls one setupContentView overload, which stores the views, builds the gesture detector and
 * installs touch listeners. Taps go through toggle() to show() or hide(), which flip mVisible at
 * once and post runnables on one shared handler that later set view visibility and system UI
 * flags. The seven-view overload also feeds a ScaleGestureDetector for 100–150% zoom, pans the
 * zoomed view, and reports taps, zoom steps and channel swipes through
 * FullscreenBaseActivityEventListener. onResume and onPause start and stop a timer through
 * onTimeStart and onTimeStop, and the third onTimeOut tick with the controls visible hides them;
 * the PiP methods save, reset and restore the zoom state.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GestureDetectorCompat;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.upnp.ControlManager;
import com.galvonex.ottPlayer.upnp.ServiceManager;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.SelectCHPanel;

/**
 * Implements OnTimeoutListener so the timer started in onResume can call onTimeOut; all view
 * references start null until a setupContentView overload or setup* method is called, and every
 * use below checks for null or runs only where the view was present at setup.
 */
public class FullscreenBaseActivity extends CastBaseActivity implements OnTimeoutListener {

    /**
     * Type code passed as the first argument of every onEvent call made by this class, so a
     * listener shared with other sources can tell these events apart.
     */
    public static final int FS_BASE_ACTIVITY_EVENT = 0x1000;

    /**
     * Event codes sent on release of a horizontal swipe in the seven-view setup: NEXT when the
     * finger ended right of where it pressed, PREV when it ended to the left.
     */
    public static final int CHANGE_NEXT_CH = 0x0101;
    public static final int CHANGE_PREV_CH = 0x0102;

    /**
     * SINGLE_TAP_EVENT is sent when a tap lands while the multi-setting, episode or hot point view
     * is visible; SCALE_EVENT carries the new zoom percent in the data argument.
     */
    public static final int SINGLE_TAP_EVENT = 0x0103;
    public static final int SCALE_EVENT = 0x0104;

    /**
     * Pixels of vertical travel a swipe must exceed before it counts; in the listeners of the
     * first three setup overloads it is also the step size, so every full 100 px is one volume
     * step.
     */
    private static final float THRESHOLD = 100f;
    /**
     * Minimum swipe speed in px per second, matching computeCurrentVelocity(1000).
     */
    private static final float VELOCITY_THRESHOLD = 200f;

    private static final float THRESHOLD_CHANGE_CH = 200f;
    /**
     * Largest angle from horizontal, in degrees, that a swipe may have to count as a channel
     * change; the atan2 results below are converted from radians before this comparison.
     */
    private static final float DEGREE_45 = 45f;

    /**
     * Delay in milliseconds between the immediate action bar change in show() or hide() and the
     * posted runnable that changes the controls and system bars.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * These two longer delays are used only by onPostCreate.
     */
    protected static final int AUTO_HIDE_DELAY2_MILLIS = 5000;
    protected static final int AUTO_HIDE_DELAY3_MILLIS = 10000;

    /**
     * Default delay for delayedHide() and delayedForceHide(), and the delay re-posted each time
     * the controls view is touched in the first three setup overloads.
     */
    protected static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean AUTO_HIDE = true;

    /**
     * Counts onTimeOut ticks seen while the controls view is visible; show(), hide(),
     * hideControlsView(), taps and the controls2 hide runnable reset it, and reaching 3 hides the
     * controls.
     */
    private int mControllerCounter = 0;
    /**
     * Records what show() or hide() last asked for, not the views' current visibility, because the
     * views change only when the posted runnable runs; toggle() and delayedHide() branch on it.
     */
    private boolean mVisible;
    private View mContentView;
    private View mContent2View;
    private View mControlsView;
    private View mVolumeView;
    private View mBrightnessView;
    private TextView mVolumeTextView;
    private View mControls2View;
    private View mControls3View;

    /**
     * These four views are only stored by their setup methods; the seven-view tap handler checks
     * them before anything else, so while one is open a tap never toggles the controls.
     */
    private SelectCHPanel selectCHPanel;
    private RelativeLayout hotPointPanel;
    private View multiSettingView;
    private View episodeContainerView;
    /**
     * Press position captured at ACTION_DOWN, in view coordinates in the first three setup
     * overloads and raw screen coordinates in the seven-view one; mVolume and mBrightness are also
     * captured at the press, so each move computes an offset from the press-time value instead of
     * adding up per move.
     */
    private int mBaseY;
    private int mVolume;
    private int mBaseX;
    private int mBrightness;
    /**
     * Set during ACTION_MOVE once a swipe qualifies as a channel change and cleared at the next
     * ACTION_DOWN; only ACTION_UP reads it.
     */
    private boolean isUnder45Deg;
    private FullscreenBaseActivityEventListener mEventListener;
    /**
     * One tracker shared by every touch listener installed here; it is obtained or cleared at
     * ACTION_DOWN, and MOVE handlers do nothing while it is null after releaseVelocityTracker().
     */
    private VelocityTracker mVelocityTracker = null;
    /**
     * Replaced by every setupContentView overload that builds one, so the listeners of the most
     * recent setup decide how taps behave.
     */
    protected GestureDetectorCompat mGestureDetector;

    /**
     * Second half of hide(): removes the controls, the controls2 panel and both overlays, then
     * applies the system UI flags for the current orientation.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            if (mControlsView != null)
                mControlsView.setVisibility(View.GONE);
            hideControls2View();
            // In landscape the navigation bar is hidden too and IMMERSIVE_STICKY lets an edge
            // swipe bring the bars back only for a moment; portrait hides just the status bar and
            // keeps a stable full-screen layout.
            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    };
    /**
     * Same system UI handling as mHidePart2Runnable but hides only the main controls view, leaving
     * controls2, volume and brightness views as they are; only hideControlsView() posts it.
     */
    private final Runnable mHideControlsViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            if (mControlsView != null)
                mControlsView.setVisibility(View.GONE);
            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    };
    /**
     * Every show and hide runnable goes through this one handler, so removeCallbacks on it can
     * cancel a pending opposite action before a new one is posted.
     */
    private final WeakHandler mHideHandler = new WeakHandler();
    /**
     * Second half of show(): shows the main controls and closes the controls2 and controls3
     * panels, so showing the controls also closes those panels.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            if (mControlsView != null)
                mControlsView.setVisibility(View.VISIBLE);
            if (mControls2View != null)
                mControls2View.setVisibility(View.GONE);
            if (mControls3View != null)
                mControls3View.setVisibility(View.GONE);

            // The same orientation-dependent flags as the hide runnables are applied here, so
            // showing the controls does not bring the system bars back.
            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    };
    /**
     * Wraps hide() in a fixed object so delayedHide() and delayedForceHide() can cancel an earlier
     * scheduled hide by removing this same runnable.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * Posted only by delayedHideControl2View(); besides closing the panel it resets the timeout
     * counter.
     */
    private final Runnable mHideControl2ViewRunnable = new Runnable() {
        @Override
        public void run() {
            resetControllerCounter();
            hideControls2View();
        }
    };
    /**
     * Set through the public setters; while one is null the matching swipe is still tracked but no
     * change is reported.
     */
    protected VolumeManager.VolumeChangeListener mVolumeChangeListener;
    protected GestureDetector.OnDoubleTapListener mOnDoubleTapListener;
    protected BrightnessManager.BrightnessChangeListener mBrightnessChangeListener;
    /**
     * Pixels per volume step in the seven-view listener, finer than the 100 px steps of the
     * simpler listeners.
     */
    private static final float THRESHOLD_30 = 30f;
    /**
     * Pixels of pinch span change per 10% zoom step; onScaleBegin rewrites it at the start of each
     * pinch, 20 in portrait and 60 otherwise.
     */
    int pixelThreshold = 60;
    private final int PIXEL_THRESHOLD_60 = 60;
    /**
     * Zoom bounds in percent; MIN_SCALE also serves as the unzoomed value that scaleMode,
     * onScaleEnd and the PiP reset compare against.
     */
    protected int MAX_SCALE = 150;  // 最大放大 150%
    protected int MIN_SCALE = 100;  // 最小 100%
    /**
     * Set through enable_toggle(false); while true, toggle() returns without showing or hiding.
     */
    private boolean isDisableToggle;
    /**
     * Finger span at the start of the current pinch; 0 means no pinch is in progress and onScale
     * ignores the event.
     */
    private float mStartSpan = 0f;
    /**
     * Zoom percent when the pinch began; each onScale computes its steps from this base rather
     * than from the last step.
     */
    private int mStartPercent = 100;
    /**
     * True from a second finger down or onScaleBegin until the next ACTION_UP; while true, moves
     * are ignored and the release does not change channel.
     */
    private boolean mIsScaling = false;
    /**
     * Zoom percent currently applied to the content view; starting from 100 with 10% steps and
     * clamping it moves in tens between MIN_SCALE and MAX_SCALE.
     */
    private int mLastDisplayedPercent = 100;

    protected ScaleGestureDetector mScaleGestureDetector;
    // ---- 觸控狀態 ----
    private float mLastTouchX = 0;
    /**
     * Last raw finger position used for pan deltas; ACTION_DOWN sets both to the press point.
     */
    private float mLastTouchY = 0;
    /**
     * Pan offset accumulated across moves and applied as the content view's translation, clamped
     * so the zoomed content keeps covering the view's bounds.
     */
    private float mTranslationX = 0;
    private float mTranslationY = 0;
    /**
     * Zoom and pan saved by prepareScaledContentViewForPiP; the flag stays true until
     * restoreScaledContentViewFromPiP applies and clears them.
     */
    private boolean mHasSavedScaleStateForPiP = false;
    private int mSavedDisplayedPercentForPiP = 100;
    private float mSavedTranslationXForPiP = 0f;
    private float mSavedTranslationYForPiP = 0f;

    /**
     * Stores the three views and gives all three the same listener: a tap toggles the controls,
     * and in landscape a fast vertical swipe reports a volume change; the controls2 panel and
     * overlays are cleared so toggle() and the hide runnables skip them.
     */
    public void setupContentView(View contentView, View content2View, View controlsView) {
        // Marking the controls hidden means the first tap after setup calls show().
        mVisible = false;
        // Set up the user interaction to manually show or hide the system UI.
        mContentView = contentView;
        mContent2View = content2View;
        mControlsView = controlsView;
        mControls2View = null;
        mVolumeView = null;
        mVolumeTextView = null;
        mBrightnessView = null;

        // Returning true from onSingleTapUp makes mGestureDetector.onTouchEvent report the tap as
        // consumed, which is what triggers toggle() in the listeners below.
        mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                resetControllerCounter();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });
        // Captured by the listeners; its volume is read at every ACTION_DOWN as the base for the
        // swipe.
        final VolumeManager volumeManager = new VolumeManager(this);

        if (mContentView != null) {
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    // The detector sees each event first; when it consumes one, as on a tap, the
                    // controls toggle and the swipe handling is skipped for that event.
                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                    } else {
//========================================================================================  Landscape
                        if (Utils.isLandscape(mContext)) {
                            // Masking removes the pointer index bits from multi-touch actions so
                            // they compare equal to the plain action constants.
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY and Volume
                                    mBaseY = (int) event.getY();
                                    // Reading the volume at the press lets every move report
                                    // mVolume plus the steps since the press instead of adding
                                    // steps on each move.
                                    mVolume = volumeManager.getVolume();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE: {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    // Units of 1000 give velocity in pixels per second, the unit
                                    // VELOCITY_THRESHOLD is given in.
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    // Positive when the finger has moved up, since screen y grows
                                    // downward.
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    // Both distance and speed must pass, so a slow drag of more
                                    // than 100 px does not change the volume.
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        // Example: press at y 500, now at y 250 gives diffY 250
                                        // and diff 2, so onChanged(true, mVolume + 2); the same
                                        // swipe downward gives diff -2 and onChanged(false,
                                        // mVolume - 2).
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                // Releasing on both CANCEL and UP means the next ACTION_DOWN
                                // obtains a fresh tracker.
                                case MotionEvent.ACTION_UP: {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    // Returning true keeps the rest of the gesture coming to this view and stops
                    // the touch from reaching views underneath.
                    return true;
                }
            });

            // Applies the same orientation-dependent system UI flags as the hide runnables once at
            // setup, for the orientation current at that moment.
            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // The second content view gets the same handling and shares the tracker, base position and
        // base volume with the first, so a gesture on either one overwrites them.
        if(mContent2View!= null) {
            mContent2View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                    }else {
//========================================================================================  Landscape
                        if (Utils.isLandscape(mContext)) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY and Volume
                                    mBaseY = (int) event.getY();
                                    mVolume = volumeManager.getVolume();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE: {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP: {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    return true;
                }
            });

            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Touches on the controls themselves first re-post the auto hide, which only happens while
        // mVisible is true, then go through the same tap and swipe handling.
        if(mControlsView!= null) {
            // Upon interacting with UI controls, delay any scheduled hide()
            // operations to prevent the jarring behavior of controls going away
            // while interacting with the UI.
            mControlsView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    delayedHide(AUTO_HIDE_DELAY_MILLIS);
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                    }else {
//========================================================================================  Landscape
                        if (Utils.isLandscape(mContext)) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY and Volume
                                    mBaseY = (int) event.getY();
                                    mVolume = volumeManager.getVolume();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE: {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP: {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Same as the three-view setup without a second content view; it leaves mContent2View and
     * mControls3View as earlier calls set them, and mBaseX is recorded at each press.
     */
    public void setupContentView(View contentView, View controlsView) {
        mVisible = false;
        // Set up the user interaction to manually show or hide the system UI.
        mContentView = contentView;
        mControlsView = controlsView;
        mControls2View = null;
        mVolumeView = null;
        mVolumeTextView = null;
        mBrightnessView = null;

        mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                resetControllerCounter();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Logs each double tap; the super call returns false, so a double tap alone does
                // not toggle.
                LOG.d("onDoubleTap() event: " + e);
                return super.onDoubleTap(e);
            }
        });
        final VolumeManager volumeManager = new VolumeManager(this);

        if (mContentView != null) {
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                    } else {
//========================================================================================  Landscape
                        if (Utils.isLandscape(mContext)) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY, Volume and baseX
                                    mBaseY = (int) event.getY();
                                    mVolume = volumeManager.getVolume();
                                    // Recorded with the other press values at ACTION_DOWN.
                                    mBaseX = (int) event.getX();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE: {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP: {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    return true;
                }
            });

            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        if(mControlsView!= null) {
            // Upon interacting with UI controls, delay any scheduled hide()
            // operations to prevent the jarring behavior of controls going away
            // while interacting with the UI.
            mControlsView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Each touch on the controls pushes the scheduled hide another
                    // AUTO_HIDE_DELAY_MILLIS into the future while the controls are shown.
                    delayedHide(AUTO_HIDE_DELAY_MILLIS);
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                    }else {
//========================================================================================  Landscape
                        if (Utils.isLandscape(mContext)) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY, Volume and baseX
                                    mBaseY = (int) event.getY();
                                    mVolume = volumeManager.getVolume();
                                    mBaseX = (int) event.getX();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE: {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP: {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Same as the two-view setup, plus a callback run after each tap-driven toggle with the
     * touched view; a null callback is skipped.
     */
    public void setupContentView(View contentView, View controlsView, View.OnClickListener callback) {
        mVisible = false;
        // Set up the user interaction to manually show or hide the system UI.
        mContentView = contentView;
        mControlsView = controlsView;
        mControls2View = null;
        mVolumeView = null;
        mVolumeTextView = null;
        mBrightnessView = null;

        mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                resetControllerCounter();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }
        });
        final VolumeManager volumeManager = new VolumeManager(this);

        if (mContentView != null) {
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Logs every touch event the content view receives.
                    LOG.d("onTouch() event: " + event);
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                        // The callback runs after toggle(), so it already sees the new value of
                        // mVisible.
                        if(callback != null){
                            callback.onClick(view);
                        }
                    } else {
//========================================================================================  Landscape
                        if(Utils.isLandscape(mContext)) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN:
                                {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY and Volume
                                    mBaseY = (int) event.getY();
                                    mVolume = volumeManager.getVolume();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE:
                                {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    return true;
                }
            });

            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        if(mControlsView!= null) {
            // Upon interacting with UI controls, delay any scheduled hide()
            // operations to prevent the jarring behavior of controls going away
            // while interacting with the UI.
            mControlsView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    delayedHide(AUTO_HIDE_DELAY_MILLIS);
                    // finger id
                    int pointerIndex = event.getActionIndex();
                    int pointerId = event.getPointerId(pointerIndex);

                    if (mGestureDetector.onTouchEvent(event)) {
                        toggle();
                        if(callback != null){
                            callback.onClick(view);
                        }
                    }else {
//========================================================================================  Landscape
                        if (Utils.isLandscape(mContext)) {
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    if (mVelocityTracker == null) {
                                        // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                        mVelocityTracker = VelocityTracker.obtain();
                                    } else {
                                        // Reset the velocity tracker back to its initial state.
                                        mVelocityTracker.clear();
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);

                                    // init baseY and Volume
                                    mBaseY = (int) event.getY();
                                    mVolume = volumeManager.getVolume();
                                }
                                break;

                                case MotionEvent.ACTION_MOVE: {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(event);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    int diffY = (int) (mBaseY - event.getY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    if (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD) {
                                        int diff = (int) (diffY / THRESHOLD);
                                        if (Math.abs(diff) > 0) {
                                            if (mVolumeChangeListener != null)
                                                mVolumeChangeListener.onChanged(diffY > 0, mVolume + diff);
                                        }
                                    }
                                }
                                break;

                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                {
                                    // Return a VelocityTracker object back to be re-used by others.
                                    releaseVelocityTracker();
                                }
                                break;
                            }
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Only stores the channel panel; the seven-view tap handler dismisses it when a tap lands
     * while it is showing.
     */
    public void setupContentView(SelectCHPanel selectCHPanel) {
        this.selectCHPanel = selectCHPanel;
    }

    /**
     * The shorter overloads forward to the seven-view setup with null for each view they do not
     * take.
     */
    public void setupContentView(View contentView, View controlsView, View controls2View, View volumeView, View brightnessView) {
        setupContentView(contentView, controlsView, controls2View, null, volumeView, null, brightnessView);
    }

    public void setupContentView(View contentView, View controlsView, View controls2View, View volumeView, TextView volumeTextView, View brightnessView) {
        setupContentView(contentView, controlsView, controls2View, null, volumeView, volumeTextView, brightnessView);
    }

    public void setupContentView(View contentView, View controlsView, View controls2View, View controls3View, View volumeView, View brightnessView) {
        setupContentView(contentView, controlsView, controls2View, controls3View, volumeView, null, brightnessView);
    }

    /**
     * Full setup: stores all views, builds a tap detector with a priority chain, a pinch-zoom
     * detector, and a content listener that pans, changes volume or brightness, and reports
     * channel swipes; touching the controls view hides them while the controller lock is off.
     */
    public void setupContentView(View contentView, View controlsView, View controls2View,
                                 View controls3View, View volumeView, TextView volumeTextView, View brightnessView) {
        mVisible = false;
        mContentView = contentView;
        mControlsView = controlsView;
        mControls2View = controls2View;
        mControls3View = controls3View;
        mVolumeView = volumeView;
        mVolumeTextView = volumeTextView;
        mBrightnessView = brightnessView;

        // Tap handling works through a chain: open side panels first, then the channel panel, then
        // the controls2 panel, and only when none of those applies does the tap toggle the
        // controls.
        mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // While a multi-setting, episode or hot point view is open the tap is only
                // reported to the event listener, with data 0 and null strings.
                if(isViewVisibility(multiSettingView) || isViewVisibility(episodeContainerView)|| isViewVisibility(hotPointPanel)){
                    if(mEventListener!= null){
                        mEventListener.onEvent(FS_BASE_ACTIVITY_EVENT,SINGLE_TAP_EVENT,0,null,null);
                    }
                    return true;
                }
                // A showing channel panel is dismissed and the tap goes no further.
                if(selectCHPanel != null && selectCHPanel.isShow()){
                    selectCHPanel.Dismiss();
                    return true;
                }

                // With controls2 open, a tap on the far side from the open overlay closes it: on a
                // 1000 px wide screen a volume overlay closes on taps left of x 600, a brightness
                // overlay on taps right of x 400.
                if (isViewVisibility(mControls2View)) {
                    float x = e.getRawX();
                    Point realScreenSize = Utils.getRealScreenSize(mContext);

                    if((isViewVisibility(mVolumeView) && x <(realScreenSize.x * 0.6)) ||
                            (isViewVisibility(mBrightnessView) && x > (realScreenSize.x * 0.4))){
                        hideControls2View();
                    }
                } else {
                    // delayedHide runs before toggle(), so it only posts when the controls were
                    // already visible; toggle() then hides them, and showing from hidden schedules
                    // no auto hide here.
                    resetControllerCounter();
                    delayedHide(AUTO_HIDE_DELAY_MILLIS);
                    toggle();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap goes to the registered listener if there is one; otherwise it is
                // just consumed.
                if (mOnDoubleTapListener != null)
                    return mOnDoubleTapListener.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }
        });
        // The zoom detector is built only with a content view, since onScale writes that view's
        // scale.
        if(mContentView != null){
            mScaleGestureDetector = new ScaleGestureDetector(mContext,new ScaleGestureDetector.SimpleOnScaleGestureListener(){
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Ignores scale events before onScaleBegin or after onScaleEnd and the PiP
                    // methods, all of which leave mStartSpan at 0.
                    if (mStartSpan <= 0) return true;
                    // Example in landscape: start span 400, current span 550 gives diff 150, steps
                    // 2 with a 60 px threshold, so from 100% the new percent is 120; clamping
                    // keeps it between 100 and 150.
                    float diff = detector.getCurrentSpan() - mStartSpan;
                    int steps = (int)(diff / pixelThreshold);
                    int newPercent = mStartPercent + steps * 10;
                    if (newPercent < MIN_SCALE) newPercent = MIN_SCALE;
                    if (newPercent > MAX_SCALE) newPercent = MAX_SCALE;

                    // Spreading fingers never lowers the shown percent and pinching never raises
                    // it, so small jitter in the span cannot make the zoom bounce back.
                    if (diff > 0) {
                        if (newPercent < mLastDisplayedPercent)
                            newPercent = mLastDisplayedPercent;
                    } else if (diff < 0) {
                        if (newPercent > mLastDisplayedPercent)
                            newPercent = mLastDisplayedPercent;
                    }

                    // The view and listener are updated only when the percent actually changes, so
                    // the listener gets one SCALE_EVENT per 10% step.
                    if (newPercent != mLastDisplayedPercent) {
                        mLastDisplayedPercent = newPercent;
                        float scale = newPercent / 100f;
                        mContentView.setScaleX(scale);
                        mContentView.setScaleY(scale);
                        if (mEventListener != null)
                            mEventListener.onEvent(FS_BASE_ACTIVITY_EVENT, SCALE_EVENT, newPercent, null, null);
                    }

                    return true;
                }
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // Each pinch starts from the zoom shown now; mIsScaling stays true until the
                    // next ACTION_UP in the content listener.
                    mIsScaling = true;
                    mStartSpan = detector.getCurrentSpan();
                    mStartPercent = mLastDisplayedPercent;


                    // A narrower screen gets a smaller span threshold: 20 px per step in portrait
                    // against 60 px in landscape.
                    Point realScreenSize = Utils.getRealScreenSize(mContext);
                    if(realScreenSize.x < realScreenSize.y){
                        pixelThreshold = 20;
                    }else {
                        pixelThreshold = PIXEL_THRESHOLD_60;
                    }
                    return true;
                }
                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    // Clearing the start span makes any late onScale call a no-op.
                    mStartSpan = 0f;

                    // Back at 100% the pan offsets are reset and the view animates back to center,
                    // since no pan range is left at that zoom.
                    if (mLastDisplayedPercent == MIN_SCALE) {
                        mTranslationX = 0f;
                        mTranslationY = 0f;
                        mContentView.animate()
                                .translationX(mTranslationX)
                                .translationY(mTranslationY)
                                .start();
                    }
                }
            });
        }
        // Screen size is read once here, so the region checks in the listener below use the size
        // at setup time.
        final VolumeManager volumeManager = new VolumeManager(this);
        Point realScreenSize = Utils.getRealScreenSize(mContext);

        if (mContentView != null) {
            mContentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent e) {
                    int pointerIndex = e.getActionIndex();
                    int pointerId = e.getPointerId(pointerIndex);
                    // The lock preference is read on each event, so locking the controller takes
                    // effect on the next touch; while locked, zoom, pan, volume, brightness and
                    // channel swipes are skipped.
                    boolean controllerLockOff = isControllerLockOff();
                    // Snapshot of whether the content is zoomed, taken before this event reaches
                    // the scale detector.
                    boolean scaleMode = mLastDisplayedPercent > MIN_SCALE;
                    // Only with the lock off does the scale detector see events, so a locked
                    // controller cannot zoom.
                    if(controllerLockOff){
                        // 交給 ScaleGestureDetector 處理
                        mScaleGestureDetector.onTouchEvent(e);
                    }
                    // Events the tap detector consumes skip the switch below entirely.
                    boolean isGesture = mGestureDetector.onTouchEvent(e);
                    if(!isGesture){
                        // ---------- 單指平移／音量／亮度 ----------
                        int action = e.getAction() & MotionEvent.ACTION_MASK;
                        switch (action) {
                            // Starts a new single-finger gesture: fresh tracker and press-time
                            // position, volume and brightness.
                            case MotionEvent.ACTION_DOWN: {
                                if (mVelocityTracker == null) {
                                    // Retrieve a new VelocityTracker object to watch the velocity of a motion.
                                    mVelocityTracker = VelocityTracker.obtain();
                                } else {
                                    // Reset the velocity tracker back to its initial state.
                                    mVelocityTracker.clear();
                                }
                                // Add a user's movement to the tracker.
                                mVelocityTracker.addMovement(e);

                                // init base position, Volume and Brightness
                                mBaseY = (int) e.getRawY();
                                mVolume = volumeManager.getVolume();
                                // Brightness at the press becomes the base that brightness swipes
                                // offset from.
                                mBrightness = BrightnessManager.getSavedBrightnessSafe(mContext);
                                mBaseX = (int) e.getRawX();
                                // Channel-change eligibility has to be earned again by each new
                                // gesture.
                                isUnder45Deg = false;
                                // Raw screen coordinates of the press make the first pan move's
                                // delta start from the press point instead of from the previous
                                // gesture.
                                mLastTouchX = e.getRawX();
                                mLastTouchY = e.getRawY();
                            }
                            break;
                            // A second finger marks the gesture as a pinch, which disables pan and
                            // channel swipes until the next ACTION_UP.
                            case MotionEvent.ACTION_POINTER_DOWN: {
                                // 兩指接觸
                                mIsScaling = true;
                            }
                            break;
                            case MotionEvent.ACTION_MOVE: {
                                // Moves during a pinch are left to the scale detector.
                                if (mIsScaling){
                                    break;
                                }
                                boolean isVisibilityVolumeView = isViewVisibility(mVolumeView);
                                boolean isVisibilityBrightnessView = isViewVisibility(mBrightnessView);
                                // ---- 放大模式下的平移 ----
                                if (controllerLockOff && scaleMode&& !isVisibilityVolumeView && !isVisibilityBrightnessView) {
                                    float x = e.getRawX();
                                    float y = e.getRawY();
                                    // Deltas are taken from the last move, not the press, so each
                                    // move adds only the new distance.
                                    float dx = x - mLastTouchX;
                                    float dy = y - mLastTouchY;
                                    mLastTouchX = x;
                                    mLastTouchY = y;

                                    mTranslationX += dx;
                                    mTranslationY += dy;

                                    // 限制能平移的範圍
                                    float scaleFactor = mLastDisplayedPercent / 100f;
                                    // Half the extra size on each side is the pan range: width
                                    // 1080 at 150% gives 1080 × 0.5 / 2 = 270 px each way.
                                    float maxTransX = (mContentView.getWidth() * (scaleFactor - 1f)) / 2f;
                                    float maxTransY = (mContentView.getHeight() * (scaleFactor - 1f)) / 2f;

                                    if (mTranslationX > maxTransX) mTranslationX = maxTransX;
                                    if (mTranslationX < -maxTransX) mTranslationX = -maxTransX;
                                    if (mTranslationY > maxTransY) mTranslationY = maxTransY;
                                    if (mTranslationY < -maxTransY) mTranslationY = -maxTransY;

                                    mContentView.setTranslationX(mTranslationX);
                                    mContentView.setTranslationY(mTranslationY);
                                }
                                // ---- 換台 / 音量 / 亮度 單指模式 ----
                                else {
                                    if (mVelocityTracker == null) {
                                        break;
                                    }
                                    // Add a user's movement to the tracker.
                                    mVelocityTracker.addMovement(e);
                                    mVelocityTracker.computeCurrentVelocity(1000);
                                    // Positive when the finger has moved up from the press point.
                                    int diffY = (int) (mBaseY - e.getRawY());
                                    int yVelocity = (int) mVelocityTracker.getYVelocity(pointerId);
                                    // Positive when the finger has moved left; only its magnitude
                                    // is used here, while ACTION_UP uses the opposite sign.
                                    int diffX = (int) (mBaseX - e.getRawX());
                                    // While a cast session is connected, or a connected device
                                    // reports player state "2", only the swipe angle is checked
                                    // and volume and brightness are not changed.
                                    if(isCastSessionConnected() || (ServiceManager.getInstance().hasConnectedDevice()&& ("2".equals(ControlManager.getPlayerStateIfAvailable())))) {
                                        // while casting, only the channel-change swipe angle is checked
                                        if (Math.atan2(Math.abs(e.getRawY() - mBaseY), Math.abs(e.getRawX() - mBaseX))
                                                * 180.0 / Math.PI <= DEGREE_45) {
                                            isUnder45Deg = true;
                                        }
                                    } else if(controllerLockOff && !scaleMode && Math.abs(diffX) > THRESHOLD && Math.abs(mVelocityTracker.getXVelocity(pointerId)) > VELOCITY_THRESHOLD
                                            && Math.abs(diffX / THRESHOLD) > 0){
                                        // a swipe in the middle of the screen within 45 degrees of horizontal changes the channel
                                        if(e.getRawX() > (realScreenSize.x*0.2) && e.getRawX() < (realScreenSize.x*0.8)
                                                && Math.atan2(Math.abs(e.getRawY() - mBaseY), Math.abs(e.getRawX() - mBaseX))
                                                * 180.0 / Math.PI <= DEGREE_45){
                                            // Example: press at (300, 500), now at (600, 600)
                                            // gives atan2(100, 300) ≈ 18.4°, within 45°, so the
                                            // swipe is flagged; once set the flag stays true until
                                            // the next ACTION_DOWN even if the finger later turns
                                            // steeply.
                                            isUnder45Deg = true;
                                        }
                                    } else if(controllerLockOff && (Math.abs(diffY) > THRESHOLD && Math.abs(yVelocity) > VELOCITY_THRESHOLD)){
                                        // Volume applies only on the right 40% of the screen and
                                        // brightness only on the left 40%, and each only while its
                                        // overlay view is visible.
                                        if(Math.abs(diffY / THRESHOLD) > 0 && !isCastSessionConnected()){
                                            // 音量
                                            if(e.getRawX() >= (realScreenSize.x*0.6) && isVisibilityVolumeView){
                                                // Example: 150 px upward gives 150 / 30 = 5 steps,
                                                // reported as onChanged(true, mVolume + 5).
                                                int diff = (int) (diffY / THRESHOLD_30);
                                                if(mVolumeChangeListener !=null)
                                                    mVolumeChangeListener.onChanged(diffY > 0, mVolume +diff);
                                            // 亮度
                                            } else if(e.getRawX() <= (realScreenSize.x*0.4) && isVisibilityBrightnessView){
                                                // Brightness moves one unit per 3 px: 150 px upward
                                                // reports onChanged(true, mBrightness + 50).
                                                int diff = (int) (diffY / 3f);
                                                if(mBrightnessChangeListener !=null)
                                                    mBrightnessChangeListener.onChanged(diffY > 0, mBrightness +diff);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                            case MotionEvent.ACTION_UP: {
                                // The release that ends a pinch clears the flag and never changes
                                // channel.
                                if(mIsScaling){
                                    mIsScaling = false;
                                    break;
                                }
                                // Example: press at x 300, release at x 600 gives diffX 300,
                                // beyond 200 px, so with the flag set CHANGE_NEXT_CH is sent;
                                // release at x 0 gives -300 and CHANGE_PREV_CH.
                                int diffX = (int) (e.getRawX() - mBaseX);
                                if(Math.abs(diffX) > 200 && isUnder45Deg){
                                    if(diffX >= 0){
                                        if(mEventListener!= null)
                                            mEventListener.onEvent(FS_BASE_ACTIVITY_EVENT,CHANGE_NEXT_CH,0,null,null);
                                    }else{
                                        if(mEventListener!= null)
                                            mEventListener.onEvent(FS_BASE_ACTIVITY_EVENT,CHANGE_PREV_CH,0,null,null);
                                    }
                                }
                            }
                            break;
                            // Only CANCEL releases the tracker here; after ACTION_UP it stays
                            // allocated and the next ACTION_DOWN clears it.
                            case MotionEvent.ACTION_CANCEL: {
                                // Return a VelocityTracker object back to be re-used by others.
                                releaseVelocityTracker();
                            }
                            break;
                        }
                    }
                    return true;
                }
            });

            if (Utils.isLandscape(mContext)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // With this setup any touch on the controls view hides the controls while the lock is off,
        // and the touch is consumed either way.
        if(mControlsView!= null) {
            mControlsView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if(isControllerLockOff())
                        hide();
                    return true;
                }
            });

        }
    }
    /**
     * The lock counts as off when the preference is missing or holds "0"; any other stored value
     * means locked.
     */
    public boolean isControllerLockOff(){
        String value = Prefs.hasKey(mContext, "player_controller_lock_data")? Prefs.getString(mContext, "player_controller_lock_data") : "0";
        return value.equals("0");
    }
    /**
     * The controls2 panel goes GONE while the overlays become INVISIBLE, so the overlays keep
     * their layout space.
     */
    private void hideControls2View() {
        if (mControls2View != null)
            mControls2View.setVisibility(View.GONE);
        if (mVolumeView != null)
            mVolumeView.setVisibility(View.INVISIBLE);
        if (mBrightnessView != null)
            mBrightnessView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides every panel at once without posting and without changing mVisible, so the next
     * toggle() still follows the old flag.
     */
    public void hideAllView() {
        if (mControlsView != null)
            mControlsView.setVisibility(View.GONE);
        hideControls2View();
        if (mControls3View != null)
            mControls3View.setVisibility(View.GONE);
        if (hotPointPanel != null)
            hotPointPanel.setVisibility(View.GONE);
    }

    /**
     * The controls do not toggle while the controls3 or controls2 panel is visible or while
     * toggling is disabled.
     */
    public void toggle() {
        if(mControls3View!= null && mControls3View.getVisibility() == View.VISIBLE){
            return;
        }
        else if(mControls2View!= null && mControls2View.getVisibility() == View.VISIBLE){
            return;
        }
        else if(isDisableToggle) return;

        if (mVisible)
            hide();
        else
            show();
    }

    /**
     * The context must implement FullscreenBaseActivityEventListener, or the cast throws
     * ClassCastException.
     */
    public void SetupFSBaseActivityListener(Context context){
        mEventListener = (FullscreenBaseActivityEventListener)context;
    }

    /**
     * The action bar and mVisible change at once; the controls and system bars change after
     * UI_ANIMATION_DELAY, and a pending show runnable is cancelled first so it cannot show them
     * again afterwards.
     */
    public void hide() {
        resetControllerCounter();
        // Hide UI first
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        mVisible = false;

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Like hide(), but after 10 ms and without closing the controls2 panel or overlays.
     */
    public void hideControlsView() {
        resetControllerCounter();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        mVisible = false;

        // Hide only the controls after a short delay
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHideControlsViewRunnable, 10L);
    }

    /**
     * Mirrors hide(): cancels a pending hide runnable first, so a quick hide then show ends with
     * the controls shown.
     */
    public void show() {
        resetControllerCounter();
        // Show the action bar
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
        mVisible = true;

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }
    /**
     * Schedules a call to hide() in [delay] milliseconds if the UI is visible,
     * canceling any previously scheduled calls.
     */
    public void delayedHide(int delayMillis) {
        // When the controls are not marked visible nothing is scheduled, and any earlier scheduled
        // hide stays pending.
        if (mVisible) {
            mHideHandler.removeCallbacks(mHideRunnable);
            mHideHandler.postDelayed(mHideRunnable, delayMillis);
        }
    }
    /**
     * Unlike delayedHide, schedules hide() whatever mVisible says, replacing any earlier scheduled
     * hide.
     */
    public void delayedForceHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
    public void delayedForceHide() {
        delayedForceHide(AUTO_HIDE_DELAY_MILLIS);
    }
    public void delayedHide() {
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
    }
    /**
     * Shows or hides at once through show() or hide(), bypassing the checks in toggle().
     */
    public void setVisibility(boolean visible) {
        if (visible)
            show();
        else
            hide();
    }

    /**
     * Schedules a call to hideControls2View() in [delay] milliseconds, canceling any
     * previously scheduled calls.
     */
    public void delayedHideControl2View(int delayMillis) {
        // Removing first means only the latest request decides when the panel closes.
        mHideHandler.removeCallbacks(mHideControl2ViewRunnable);
        mHideHandler.postDelayed(mHideControl2ViewRunnable, delayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timeout timer while paused, so no ticks reach onTimeOut.
        onTimeStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timeout timer, so onTimeOut ticks resume.
        onTimeStart();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LOG.d("onPostCreate()");
        // Schedule the initial hide() shortly after the activity has been created.
        delayedHide(AUTO_HIDE_DELAY2_MILLIS);
        // delayedHide posts only while mVisible is true, and the second call cancels the first, so
        // at most the 10000 ms hide remains scheduled.
        delayedHide(AUTO_HIDE_DELAY3_MILLIS);
    }

    @Override
    public void onTimeOut() {
        // Switches to the UI thread, so the visibility check, the counter and hide() run there
        // whichever thread calls onTimeOut.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mControlsView != null && mControlsView.getVisibility() == View.VISIBLE) {
                    mControllerCounter++;
                    // The third tick with the controls visible hides them; show, hide and taps
                    // reset the count, so any interaction starts it over.
                    if (mControllerCounter == 3) {
                        hide();
                        resetControllerCounter();
                    }
                }
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener){
        mOnDoubleTapListener = listener;
    }

    public void setVolumeChangeListener(VolumeManager.VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    public void setBrightnessChangeListener(BrightnessManager.BrightnessChangeListener listener){
        mBrightnessChangeListener = listener;
    }

    public void resetControllerCounter() {
        mControllerCounter = 0;
    }

    /**
     * Clears and recycles the tracker and nulls the field, so MOVE handlers stop using it and the
     * next ACTION_DOWN obtains a new one.
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // Return a VelocityTracker object back to be re-used by others.
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * A null view counts as not visible, which lets callers pass views that were never set up.
     */
    public boolean isViewVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setupMultiSettingView(View view){
        multiSettingView = view;
    }

    public void setupEpisodeContainerView(View view){
        this.episodeContainerView = view;
    }

    public void setupHotPointView(RelativeLayout relativeLayout) {
        this.hotPointPanel = relativeLayout;
    }

    /**
     * type is FS_BASE_ACTIVITY_EVENT for every event sent here, data holds the zoom percent for
     * SCALE_EVENT and 0 otherwise, and both strings are always null.
     */
    public interface FullscreenBaseActivityEventListener{
        void onEvent(int type, int event, int data, String data1, String data2);
    }

    public void enable_toggle(boolean param){
      // Passing false disables toggle(); passing true enables it again.
      isDisableToggle = !param;
    }

    public void prepareScaledContentViewForPiP() {
        // Only the first call saves, so calling it twice before a restore keeps the zoom from
        // before the first call rather than the 100% reset.
        if (!mHasSavedScaleStateForPiP) {
            mSavedDisplayedPercentForPiP = mLastDisplayedPercent;
            mSavedTranslationXForPiP = mTranslationX;
            mSavedTranslationYForPiP = mTranslationY;
            mHasSavedScaleStateForPiP = true;
        }

        // Resets zoom and pan whether or not a state was saved.
        resetScaledContentViewToDefault();
    }

    public void restoreScaledContentViewFromPiP() {
        // Does nothing unless a prepare call saved a state first.
        if (!mHasSavedScaleStateForPiP) return;

        // Clearing the start span and scaling flag makes the next touch begin a new gesture from
        // the restored zoom.
        mStartSpan = 0f;
        mStartPercent = mSavedDisplayedPercentForPiP;
        mLastDisplayedPercent = mSavedDisplayedPercentForPiP;
        mIsScaling = false;
        mLastTouchX = 0;
        mLastTouchY = 0;
        mTranslationX = mSavedTranslationXForPiP;
        mTranslationY = mSavedTranslationYForPiP;

        if (mContentView != null) {
            float scale = mSavedDisplayedPercentForPiP / 100f;
            // Cancels a running animation, such as the recenter from onScaleEnd, so it cannot
            // overwrite the restored translation.
            mContentView.animate().cancel();
            mContentView.setScaleX(scale);
            mContentView.setScaleY(scale);
            mContentView.setTranslationX(mSavedTranslationXForPiP);
            mContentView.setTranslationY(mSavedTranslationYForPiP);
        }

        mHasSavedScaleStateForPiP = false;
        // Clears the saved values so a later restore without a new prepare finds nothing to apply.
        mSavedDisplayedPercentForPiP = MIN_SCALE;
        mSavedTranslationXForPiP = 0f;
        mSavedTranslationYForPiP = 0f;
    }

    /**
     * Returns zoom and pan to 100% and centered, both in the fields and on the view, and cancels
     * any running animation first.
     */
    public void resetScaledContentViewToDefault() {
        mStartSpan = 0f;
        mStartPercent = MIN_SCALE;
        mLastDisplayedPercent = MIN_SCALE;
        mIsScaling = false;
        mLastTouchX = 0;
        mLastTouchY = 0;
        mTranslationX = 0f;
        mTranslationY = 0f;

        if (mContentView != null) {
            mContentView.animate().cancel();
            mContentView.setScaleX(1f);
            mContentView.setScaleY(1f);
            mContentView.setTranslationX(0f);
            mContentView.setTranslationY(0f);
        }
    }
}
