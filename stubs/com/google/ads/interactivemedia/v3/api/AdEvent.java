/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdEvent (IMA SDK, not served): the events
 * of an ads manager, with the types that the app handles. The stand-in plays no ads, so it sends
 * none.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    enum AdEventType {
        ALL_ADS_COMPLETED,
        CLICKED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        STARTED,
        LOADED
    }

    AdEventType getType();
}
