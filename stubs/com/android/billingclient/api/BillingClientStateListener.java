/* Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing 8.0.0): the end of startConnection. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
