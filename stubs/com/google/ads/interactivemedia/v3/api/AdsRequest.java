/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdsRequest (IMA SDK, not served): what the
 * loader fetches, an ad tag URL, or the ads response itself (a VAST or VMAP document). The
 * content's progress provider is not kept: the stand-in schedules no mid-rolls.
 */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public final class AdsRequest {

    String adTagUrl;
    String adsResponse;

    AdsRequest() {
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public void setAdsResponse(String adsResponse) {
        this.adsResponse = adsResponse;
    }

    public void setContentProgressProvider(ContentProgressProvider provider) {
    }
}
