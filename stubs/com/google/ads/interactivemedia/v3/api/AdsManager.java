/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdsManager (IMA SDK, not served): the
 * members the app calls on the manager of loaded ads. The stand-in plays no ads, so its loader
 * never hands one out.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void init(AdsRenderingSettings settings);

    void start();

    void pause();

    void resume();

    void discardAdBreak();

    void destroy();
}
