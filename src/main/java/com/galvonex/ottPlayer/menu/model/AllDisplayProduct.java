/*
 * Response model whose product list comes from the JSON key productAuthorization. It parcels the
 * parent's fields first and then the list, and prints itself as Gson JSON.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllDisplayProduct extends OttResponse {
    @SerializedName("productAuthorization")
    List<Product> productInfo;

    public List<Product> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<Product> productInfo) {
        this.productInfo = productInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields, so a reader must take them in this order.
        dest.writeList(this.productInfo);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
