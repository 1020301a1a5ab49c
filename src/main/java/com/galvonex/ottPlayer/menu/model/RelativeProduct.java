/*
 * Holds one related product's id, name and lowest price as strings decoded by Gson, and parcels
 * the three fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelativeProduct implements Parcelable {
    @SerializedName("productId")
    public String productId;

    @SerializedName("productName")
    public String productName;

    /**
     * Kept as the raw JSON text; nothing here parses it as a number.
     */
    @SerializedName("lowestPrice")
    public String lowestPrice;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Item{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", lowestPrice='" + lowestPrice + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, then name, then price. All three are
        // strings, so swapping the order on one side would raise no error and would only mix up
        // the values.
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.lowestPrice);
    }

    public RelativeProduct() {
    }

    /**
     * Reads back the three strings in the order writeToParcel wrote them.
     */
    public RelativeProduct(Parcel in) {
        this.productId = in.readString();
        this.productName = in.readString();
        this.lowestPrice = in.readString();
    }

    public static final Parcelable.Creator<RelativeProduct> CREATOR = new Parcelable.Creator<RelativeProduct>() {
        @Override
        public RelativeProduct createFromParcel(Parcel source) {
            return new RelativeProduct(source);
        }

        @Override
        public RelativeProduct[] newArray(int size) {
            return new RelativeProduct[size];
        }
    };
}
