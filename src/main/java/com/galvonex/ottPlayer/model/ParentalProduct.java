/*
 * Pairs a product id and insert time with the full Product record, filled from JSON or from a
 * Parcel. The Parcel constructor and writeToParcel both use the order productId, insertTime,
 * productInfo, which differs from the order the fields are declared in.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ParentalProduct implements Parcelable {

    public static final Parcelable.Creator<ParentalProduct> CREATOR =
        new Parcelable.Creator<ParentalProduct>() {
            @Override
            public ParentalProduct createFromParcel(Parcel source) {
                return new ParentalProduct(source);
            }

            @Override
            public ParentalProduct[] newArray(int size) {
                return new ParentalProduct[size];
            }
        };
    @SerializedName("insertTime")
    private String insertTime;
    @SerializedName("productId")
    private String productId;
    @SerializedName("productInfo")
    private Product productInfo;

    public ParentalProduct(Parcel in) {
        this.productId = in.readString();
        this.insertTime = in.readString();
        // readValue restores whatever writeValue stored, including null, and uses the class loader
        // of Product to resolve the type.
        this.productInfo = (Product) in.readValue(Product.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getProductId() {
        return productId;
    }

    public Product getProductInfo() {
        return productInfo;
    }

    @Override
    public String toString() {
        // Gson serialises all three fields, nesting productInfo as a JSON object and omitting null
        // fields.
        return new Gson().toJson(this);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.insertTime);
        dest.writeValue(this.productInfo);
    }
}
