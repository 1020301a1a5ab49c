/*
 * Decides when an ad has stayed on screen long enough. Once started, it checks every 250 ms
 * whether the ad's parent, or the ad itself when it has no parent ViewGroup, is visible past
 * visibleRatio. It counts consecutive visible checks and calls back when the count reaches
 * threshold. stop cancels the timer, and the next start makes a new one. The defaults are 4 checks
 * at a ratio of 0.5.
 */
package io.elretro.mobilesdk;

import android.view.ViewGroup;

import common.SdkLog;

import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

class ElreTroAdViewableTracker {

    @FunctionalInterface
    interface ElreTroAdViewableCallback {
        void onViewable();
    }

    private final ElreTroAdView view;
    private final float visibleRatio;
    private volatile Timer timer;
    private boolean timerCancelled;
    private final ElreTroAdViewableCallback callback;
    private final int threshold;
    private int visibleCount;
    private AtomicBoolean running = new AtomicBoolean(false);

    ElreTroAdViewableTracker(ElreTroAdView view, ElreTroAdViewableCallback callback) {
        this(view, callback,  4, 0.5f);
    }

    ElreTroAdViewableTracker(ElreTroAdView view, ElreTroAdViewableCallback callback, int threshold, float ratio) {
        this.view = Objects.requireNonNull(view, "adView can not be null");
        this.callback = Objects.requireNonNull(callback, "callback can not be null");
        this.threshold = threshold;
        this.visibleRatio = ratio;
        this.timer = new Timer("ElreTroMobileSDK::viewableTimer", false);
    }

    private void checkVisibility() {
        // A task that fires after stop ends here and schedules nothing.
        if (!running.get()) {
            return;
        }
        ViewGroup sourceView = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : view;
        boolean visible = ElreTroViewHelper.isVisibleEnough(sourceView, visibleRatio);
        SdkLog.debug("adView is visible on screen: %b", visible);
        // Counts only consecutive checks: visible, visible, hidden, visible gives 1, 2, 0, 1.
        visibleCount = visible ? visibleCount + 1 : 0;
        if (visibleCount < threshold) {
            SdkLog.debug("visible times: %d, schedule the next check", visibleCount);
            ElreTroTimerHelper.scheduleTask(timer, ElreTroTimerHelper.toTimerTask(this::checkVisibility), 250);
        }
        // Reaching the threshold schedules no further check, so the callback fires once per run.
        // visibleCount is not reset by stop or start.
        if (visibleCount >= threshold) {
            SdkLog.debug("visible over 4 times, send viewable event");
            callback.onViewable();
        }
    }

    void start() {
        if (running.compareAndSet(false, true)) {
            // A cancelled java.util.Timer rejects new tasks with IllegalStateException, so a fresh
            // timer is created.
            if (timerCancelled) {
                timer = new Timer("ElreTroMobileSDK::viewableTimer", false);
                timerCancelled = false;
            }
            timer.schedule(ElreTroTimerHelper.toTimerTask(this::checkVisibility), 250);
        }
    }

    void stop() {
        if (running.compareAndSet(true, false)) {
            ElreTroTimerHelper.cancelTimer(timer);
            timerCancelled = true;
        }
    }
}
