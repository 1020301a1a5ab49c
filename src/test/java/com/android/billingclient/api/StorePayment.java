package com.android.billingclient.api;

/** The test side of the billing stand-in: the member pays in the next purchase flow. */
public final class StorePayment {
    private StorePayment() {
    }

    public static void payNextFlow() {
        BillingClient.paysNext = true;
    }
}
