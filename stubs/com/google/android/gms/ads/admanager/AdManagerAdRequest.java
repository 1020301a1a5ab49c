/*
 * Stand-in for com.google.android.gms.ads.admanager.AdManagerAdRequest (play-services-ads, not
 * served): an ad request without targeting.
 */
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
