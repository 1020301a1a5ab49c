/* Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Play Billing 8.0.0): the answer to queryProductDetailsAsync. */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
