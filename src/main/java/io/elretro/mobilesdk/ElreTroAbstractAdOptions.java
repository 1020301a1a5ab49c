/*
 * Holds the two callbacks that every ad options type shares, a session listener and an initiation
 * callback, and gives fluent setters that return the concrete options object through self(). Both
 * fields start non-null: the listener comes from AdSessionListeners.empty(), and the callback
 * discards any result and error. The setters reject null, so the package getters never return
 * null.
 */
package io.elretro.mobilesdk;

import common.AdSessionListeners;

import java.util.Objects;

abstract class ElreTroAbstractAdOptions<Self> implements ElreTroAdOptions<Self> {

    private ElreTroAdSessionListener sessionListener = AdSessionListeners.empty();
    private ElreTroInitiationCallback<ElreTroAdSpace> initiationCallback = ElreTroAbstractAdOptions::ignoreInitiationError;

    ElreTroInitiationCallback<ElreTroAdSpace> getInitiationCallback() {
        return initiationCallback;
    }

    ElreTroAdSessionListener getSessionListener() {
        return sessionListener;
    }

    public Self setSessionListener(ElreTroAdSessionListener sessionListener) {
        Objects.requireNonNull(sessionListener, "the listener can not be null");
        this.sessionListener = sessionListener;
        return self();
    }

    /**
     * set the callback which receives the initialization result.
     * @param initiationCallback the callback used to receive the initialization result.
     * @return self
     */
    public Self setInitiationCallback(ElreTroInitiationCallback<ElreTroAdSpace> initiationCallback) {
        Objects.requireNonNull(initiationCallback, "the callback can not be null");
        this.initiationCallback = initiationCallback;
        return self();
    }

    /**
     * Each subclass returns itself here, which lets the setters chain with the subclass type.
     */
    abstract Self self();

    private static void ignoreInitiationError(ElreTroAdSpace space, Throwable error) {
        // does nothing
    }
}
