/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent (IMA SDK, not served):
 * what a loader would hand its loaded listeners; the stand-in plays no ads and sends none.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
