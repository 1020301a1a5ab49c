package com.galvonex.ottPlayer.model;

import android.app.Activity;
import android.content.Context;

/**
 * Gathers the user's ad consent before ads are requested. The consent platform (UMP) is not part
 * of this build, so no consent form is ever required: gathering completes at once without an
 * error, ads may be requested and no privacy options entry is needed.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;

    /**
     * Called once gathering has finished; error is null when it succeeded.
     */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(String error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return true;
    }

    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        listener.consentGatheringComplete(null);
    }
}
