/*
 * Runs one ad's lifecycle for a host activity. The constructor maps event names to handlers in
 * pendingActions. Loading starts a 500 ms timer, a fill shows the ad, and a no-fill or a timeout
 * before showing disposes the presenter. Atomic flags let showing and disposing each happen at
 * most once, and both presentation and cleanup are posted to the main thread through
 * ElreTroThreadHelper. Subclasses supply layoutAd and startViewableTracking, which presentAd calls
 * in that order. After release the listener is replaced with AdSessionListeners.empty().
 */
package io.elretro.mobilesdk;

import android.app.Activity;

import common.AdSessionListeners;
import common.SdkLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Responsible for showing the specified ad on behalf of the supplied activity
 */
abstract class ElreTroAbstractAdPresenter implements ElreTroAdPresenter {

    /**
     * the hosting activity for this presenter
     */
    private Activity activity;

    /**
     * The actual view used to display ads
     */
    private ElreTroAdView adView;

    private Timer loadingTimer;

    private String sessionId;

    private ElreTroAdSessionListener listener;

    private ElreTroAdSpace adSpace;

    /**
     * Maps event names to handlers, for example "adFill" runs onAdLoaded; it is filled once in the
     * constructor.
     */
    private final Map<String, Runnable> pendingActions = new HashMap<>();

    /**
     * Flips from false to true at most once, in dispose.
     */
    private final AtomicBoolean disposed = new AtomicBoolean(false);

    /**
     * Flips from false to true at most once, in show; nothing resets it.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);

    /**
     * Constructs by the specified {@code activity} and {@code listener}
     * @param activity the hosting activity of this presenter
     * @param listener the listener for session events
     */
    protected ElreTroAbstractAdPresenter(Activity activity, ElreTroAdSessionListener listener) {

        Objects.requireNonNull(activity, "the activity can not be null");
        this.activity = activity;

        Objects.requireNonNull(listener, "the listener can not be null");
        // Because of the wrapper, every listener call made by this class is passed to
        // ElreTroThreadHelper.runOnMainThread rather than called directly.
        this.listener = ElreTroAdSessionListenerMainThreadWrapper.wrap(listener);

        this.pendingActions.put("startGetAd", this::onAdLoadingStarted);
        this.pendingActions.put("adFill", this::onAdLoaded);
        this.pendingActions.put("adNoFill", this::onAdNoFill);
        this.pendingActions.put("adViewableFired", this::onAdViewableFired);
    }

    private void onAdLoaded() {
        SdkLog.debug("AD loaded (sessionId: %s)", sessionId);
        // Cancelling first keeps the timeout from firing for an ad that has already been filled.
        ElreTroTimerHelper.cancelTimer(loadingTimer);
        show();
        listener.onAdLoaded(createSession());
    }

    private void onAdLoadingStarted() {
        SdkLog.debug("AD loading started (sessionId: %s)", sessionId);
        listener.onAdLoadingStarted(createSession());
        // The non-daemon timer runs onLoadingTimeout after 500 ms unless a fill or show cancels it
        // first.
        this.loadingTimer = new Timer("ElreTroMobileSDK::adLoadingTimer", false);
        this.loadingTimer.schedule(ElreTroTimerHelper.toTimerTask(this::onLoadingTimeout), 500);
    }

    private void onLoadingTimeout() {
        ElreTroTimerHelper.cancelTimer(loadingTimer);

        // The timer can fire right after show wins the race, and a shown ad is never timed out.
        if (shown.get()) {
            SdkLog.debug("AD loading timeout after AD shown (sessionId: %s)", sessionId);
            return;
        }

        // Without an ad view there is nothing to notify, so no timeout event is sent and the
        // presenter is not disposed.
        if (adView != null) {
            SdkLog.debug("AD loading timeout (sessionId: %s)", sessionId);
            adView.notifyTimeout(createSession());
            listener.onAdLoadingTimeout(createSession());
            dispose();
        }
    }

    private void onAdNoFill() {
        listener.onAdNoFill(createSession());
        dispose();
    }

    private void onAdViewableFired() {
        SdkLog.debug("notified AD viewable event (sessionId: %s)", sessionId);
        listener.onAdViewable(createSession());
    }


    /**
     * Builds a new session object for each event from the current sessionId and adSpace.
     */
    private ElreTroAdSession createSession() {
        return new ElreTroAdSession(sessionId, adSpace);
    }

    private void presentAd() {
        layoutAd();
        startViewableTracking();
    }

    @Override
    public void dispose() {
        // compareAndSet schedules the release once, even if dispose is called repeatedly or from
        // several threads.
        if (disposed.compareAndSet(false, true)) {
            ElreTroThreadHelper.runOnMainThread(this::releaseResources);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed.get();
    }

    /**
     * Runs on the main thread when reached through dispose. After it runs, getAdView returns null
     * and the listener is the empty one.
     */
    protected void releaseResources() {
        SdkLog.debug("clean up resources (sessionId: %s)", sessionId);
        ElreTroTimerHelper.cancelTimer(loadingTimer);
        this.activity = null;
        this.adView = null;
        this.listener = AdSessionListeners.empty();
    }

    protected ElreTroAdView getAdView() {
        return this.adView;
    }

    protected ElreTroAdSessionListener getSessionListener() {
        return this.listener;
    }

    public ElreTroAdSpace getAdSpace() {
        return adSpace;
    }

    public boolean isShown() {
        return shown.get();
    }

    /**
     * Notifies the page inside the ad view, not the listener; listener.onAdViewable comes from the
     * "adViewableFired" action.
     */
    protected void sendViewableEvent() {
        SdkLog.debug("send viewable event (sessionId: %s)", sessionId);
        this.adView.notifyViewable(createSession());
    }

    protected abstract void layoutAd();

    protected abstract void startViewableTracking();

    /**
     * Shows the ad on the screen
     */
    public void show() {
        // Checked first, so a fill that arrives after dispose shows nothing.
        if (disposed.get()) {
            SdkLog.debug("show AD cancelled (sessionId: %s)", sessionId);
            return;
        }
        // Only the first caller gets past this check, cancels the loading timer and posts
        // presentAd.
        if (shown.compareAndSet(false, true)) {
            SdkLog.debug("show AD (sessionId: %s", sessionId);
            ElreTroTimerHelper.cancelTimer(this.loadingTimer);
            shown.compareAndSet(false, true);
            // presentAd touches views, so it is posted to the main thread.
            ElreTroThreadHelper.runOnMainThread(this::presentAd);
        }
    }
}
