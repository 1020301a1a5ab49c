/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads,
 * not served): the outcome of MobileAds.initialize.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
