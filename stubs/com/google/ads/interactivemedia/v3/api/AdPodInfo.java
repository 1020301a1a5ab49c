/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdPodInfo (IMA SDK, not served): the place
 * of an ad in its break, which the app's ad players receive and do not read.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
}
