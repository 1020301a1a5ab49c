/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdErrorEvent (IMA SDK, not served): the
 * error that a loader hands its error listeners.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    AdError getError();
}
