/*
 * Null-tolerant wrappers around java.util.Timer: wrapping a Runnable as a TimerTask, cancelling,
 * and one-shot scheduling after a delay in milliseconds.
 */
package io.elretro.mobilesdk;

import java.util.Timer;
import java.util.TimerTask;

class ElreTroTimerHelper {
    public static TimerTask toTimerTask(Runnable r) {
        return new TimerTask() {
            @Override
            public void run() {
                r.run();
            }
        };
    }

    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * A null timer makes this a no-op; a negative delay still throws IllegalArgumentException from
     * Timer.schedule.
     */
    public static void scheduleTask(Timer timer, TimerTask task, long delayMillis) {
        if (timer != null) {
            try {
                timer.schedule(task, delayMillis);
            } catch (IllegalStateException ignore) {
                // thrown when the timer was cancelled or the task was already scheduled
            }
        }
    }
}
