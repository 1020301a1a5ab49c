/*
 * Stand-in for com.android.billingclient.api.Purchase (Play Billing 8.0.0): a purchase that a paid
 * flow made: its product, its store token, purchased and not yet acknowledged.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase. productId: " + productId + ", purchaseToken: " + purchaseToken;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}
