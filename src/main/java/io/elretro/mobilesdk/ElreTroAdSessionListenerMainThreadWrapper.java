/*
 * Decorates an ElreTroAdSessionListener so that each of its six events goes to
 * ElreTroThreadHelper.runOnMainThread instead of being called directly. Each override builds an
 * invocation that captures the event arguments. dispatch posts that invocation, and a static
 * notify helper makes the real call on the wrapped listener. Instances are made only through wrap.
 */
package io.elretro.mobilesdk;

/**
 * A decorator which will invoke the {@link ElreTroAdSessionListener} on the main thread.
 */
class ElreTroAdSessionListenerMainThreadWrapper implements ElreTroAdSessionListener {

    /**
     * Never reassigned; dispatch copies it into a local before posting.
     */
    private final ElreTroAdSessionListener listener;

    private ElreTroAdSessionListenerMainThreadWrapper(ElreTroAdSessionListener listener) {
        this.listener = listener;
    }

    /**
     * Each call returns a new wrapper, so wrapping a listener that is already wrapped adds a
     * second hop to the main thread.
     */
    static ElreTroAdSessionListener wrap(ElreTroAdSessionListener listener) {
        return new ElreTroAdSessionListenerMainThreadWrapper(listener);
    }

    private void dispatch(ElreTroAdSessionListenerInvocation invocation) {
        // The call may reach the listener only after this method returns, depending on
        // ElreTroThreadHelper.
        ElreTroAdSessionListener l = this.listener;
        ElreTroThreadHelper.runOnMainThread(() -> {
            // The event arguments were captured when the event was raised, so the listener
            // receives those values even if it runs later.
            invocation.invoke(l);
        });
    }

    /**
     * A single call against a given listener, which keeps dispatch the same for all six events.
     */
    @FunctionalInterface
    interface ElreTroAdSessionListenerInvocation {
        void invoke(ElreTroAdSessionListener listener);
    }

    @Override
    public void onAdNoFill(ElreTroAdSession adSession) {
        dispatch((l) -> notifyAdNoFill(adSession, l));

    }
    @Override
    public void onAdLoadingStarted(ElreTroAdSession adSession) {
        dispatch((l) -> notifyAdLoadingStarted(adSession, l));

    }
    @Override
    public void onAdLoaded(ElreTroAdSession adSession) {
        dispatch((l) -> notifyAdLoaded(adSession, l));

    }
    @Override
    public void onAdViewable(ElreTroAdSession adSession) {
        dispatch((l) -> notifyAdViewable(adSession, l));
    }
    @Override
    public void onAdLoadingTimeout(ElreTroAdSession adSession) {
        dispatch((l) -> notifyLoadingTimeout(adSession, l));
    }
    @Override
    public void onAdSizeChanged(ElreTroAdSpace.Size oldSize, ElreTroAdSpace.Size newSize) {
        dispatch((l) -> notifyAdSizeChanged(oldSize, newSize, l));
    }

    private static void notifyAdLoaded(ElreTroAdSession adSession, ElreTroAdSessionListener l) {
        l.onAdLoaded(adSession);
    }

    private static void notifyAdLoadingStarted(ElreTroAdSession adSession, ElreTroAdSessionListener l) {
        l.onAdLoadingStarted(adSession);
    }

    private static void notifyLoadingTimeout(ElreTroAdSession adSession, ElreTroAdSessionListener l) {
        l.onAdLoadingTimeout(adSession);
    }

    private static void notifyAdNoFill(ElreTroAdSession adSession, ElreTroAdSessionListener l) {
        l.onAdNoFill(adSession);
    }

    private static void notifyAdSizeChanged(ElreTroAdSpace.Size oldSize, ElreTroAdSpace.Size newSize, ElreTroAdSessionListener l) {
        l.onAdSizeChanged(oldSize, newSize);
    }

    private static void notifyAdViewable(ElreTroAdSession adSession, ElreTroAdSessionListener l) {
        l.onAdViewable(adSession);
    }

}
