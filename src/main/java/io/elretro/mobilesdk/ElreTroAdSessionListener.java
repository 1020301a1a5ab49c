package io.elretro.mobilesdk;

import common.AdSessionListeners;

/**
 * A listener which listen-to and handle AD session events from ElreTro SDK.
 */
public interface ElreTroAdSessionListener {

    /**
     * Called when there is not any AD for the specified {@code adSpace}.
     * <br>
     * NOTE: this method will be called on the Main thread.
     * </br>
     * @param session the AD session made the AD request
     */
    void onAdNoFill(ElreTroAdSession session);

    /**
     * Called when the loading of the specified {@code adSpace} is started.
     * <br>
     * NOTE: this method will be called on the Main thread.
     * </br>
     * @param session the AD session made the AD request
     */
    void onAdLoadingStarted(ElreTroAdSession session);

    /**
     * Called when AD for the specified adSpace is successfully loaded
     * <br>
     * NOTE: this method will be called on the Main thread.
     * </br>
     * @param session the AD session made the AD request
     */
    void onAdLoaded(ElreTroAdSession session);

    /**
     * Called when the loaded ad is visible on screen.
     * <br>
     * NOTE: this method will be called on the Main thread.
     * </br>
     * @param session the AD session made the AD request
     */
    void onAdViewable(ElreTroAdSession session);

    /**
     * Called when the loading of the specified adSpace is timeout.
     * <br>
     * NOTE: this method will be called on the Main thread.
     * </br>
     * @param session the AD session made the AD request
     */
    void onAdLoadingTimeout(ElreTroAdSession session);

    /**
     * Called when the size of the loaded ad is changed.
     * <br>
     * NOTE: this method will be called on the Main thread.
     * </br>
     * @param oldSize the old size for the specified ad space
     * @param newSize the new size for the specified ad space
     */
    void onAdSizeChanged(ElreTroAdSpace.Size oldSize, ElreTroAdSpace.Size newSize);

    /**
     * Forwards each event, together with this listener, to the matching AdSessionListeners method.
     * The main-thread notes above hold for listeners reached through
     * ElreTroAdSessionListenerMainThreadWrapper, which the presenter always applies.
     */
    class EmptyElreTroAdSessionListener implements ElreTroAdSessionListener {

        @Override
        public void onAdNoFill(ElreTroAdSession adSession) {
            AdSessionListeners.onAdNoFill(this, adSession);
        }

        @Override
        public void onAdLoadingStarted(ElreTroAdSession adSession) {
            AdSessionListeners.onAdLoadingStarted(this, adSession);
        }

        @Override
        public void onAdLoaded(ElreTroAdSession adSession) {
            AdSessionListeners.onAdLoaded(this, adSession);
        }

        @Override
        public void onAdViewable(ElreTroAdSession adSession) {
            AdSessionListeners.onAdViewable(this, adSession);
        }

        @Override
        public void onAdLoadingTimeout(ElreTroAdSession adSession) {
            AdSessionListeners.onAdLoadingTimeout(this, adSession);
        }

        @Override
        public void onAdSizeChanged(ElreTroAdSpace.Size oldSize, ElreTroAdSpace.Size newSize) {
            AdSessionListeners.onAdSizeChanged(this, oldSize, newSize);
        }
    }
}
