/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener
 * (play-services-ads, not served): hears that MobileAds.initialize has finished.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
