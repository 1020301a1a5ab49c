/*
 * Gives subclasses a once-per-second tick: onTimeStart starts a java.util.Timer that calls the
 * current OnTimeoutListener at once and then every 1000 ms, and onTimeStop cancels it.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnTimeoutListener;

import java.util.Timer;
import java.util.TimerTask;

public class TimerBaseActivity extends BaseActivity {
    protected static final int TIMEOUT_COUNT = 3;

    private Timer mTimer;
    private OnTimeoutListener mOnTimeoutListener;

    public void onTimeStart() {
        // A second start while the timer runs is ignored, so only one timer ticks. onTimeStop
        // clears the field so that a later start creates a new timer.
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the UI thread. Reading the field once
                // stops a concurrent setOnTimeoutListener(null) from clearing it between the check
                // and the call.
                OnTimeoutListener listener = mOnTimeoutListener;
                if (listener != null) {
                    listener.onTimeOut();
                }
            }
        }, 0, 1000);
    }

    public void onTimeStop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * @param onTimeOutListener the {@link OnTimeoutListener} to set
     */
    public void setOnTimeoutListener(
            OnTimeoutListener onTimeOutListener) {
        this.mOnTimeoutListener = onTimeOutListener;
    }

}
