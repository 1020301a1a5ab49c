/*
 * Gson model for one product inside an Order, with its id, name, type, prices, image, auth status
 * and end time. isPurchasable turns the server's string flag into a boolean, and the other getters
 * return the parsed strings unchanged.
 */
package com.galvonex.ottPlayer.menu.model;

import com.google.gson.annotations.SerializedName;

/**
 * One product of an Order (queryOrderHistory). authStatus is "0", "1" or "2" and is looked up in
 * the static data's orderitemInfo.authStatus labels.
 */
public class OrderitemInfo {
    /**
     * Public and without a getter, so callers read the status string directly.
     */
    @SerializedName("authStatus")
    public String authStatus;

    @SerializedName("productId")
    String productId;

    @SerializedName("productName")
    String productName;

    @SerializedName("productType")
    String productType;

    @SerializedName("authEndTime")
    String authEndTime;

    @SerializedName("fee")
    String fee;

    @SerializedName("listPrice")
    String listPrice;

    @SerializedName("imageId")
    String imageId;

    @SerializedName("categoryStyle")
    String categoryStyle;

    @SerializedName("isPurchasable")
    String isPurchasable;

    public String getauthEndTime() {
        return authEndTime;
    }

    public String getCategoryStyle() {
        return categoryStyle;
    }

    public String getFee() {
        return fee;
    }

    public String getImageId() {
        return imageId;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * "1" means the product is still on sale.
     */
    public boolean isPurchasable() {
        // Calling equals on the literal keeps this null-safe: a missing flag, "0" or any value
        // other than exactly "1" gives false.
        return "1".equals(isPurchasable);
    }
}
