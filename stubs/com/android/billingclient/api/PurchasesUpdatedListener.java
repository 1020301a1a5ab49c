/* Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing 8.0.0): the end of a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
