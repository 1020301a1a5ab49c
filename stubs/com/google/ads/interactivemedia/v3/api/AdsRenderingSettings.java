/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdsRenderingSettings (IMA SDK, not served):
 * the defaults, which the app does not change.
 */
package com.google.ads.interactivemedia.v3.api;

public final class AdsRenderingSettings {

    AdsRenderingSettings() {
    }
}
