/* Stand-in for com.android.billingclient.api.PurchasesResponseListener (Play Billing 8.0.0): the answer to queryPurchasesAsync. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
