/* Stand-in for com.android.billingclient.api.QueryProductDetailsResult (Play Billing 8.0.0): the products described. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Wraps the stub client's list, one entry per requested product.
 */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
