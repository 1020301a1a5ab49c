/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdDisplayContainer (IMA SDK, not served):
 * where ads would be shown; the stand-in plays no ads, so it holds nothing.
 */
package com.google.ads.interactivemedia.v3.api;

public final class AdDisplayContainer {

    AdDisplayContainer() {
    }
}
