/*
 * Models one favorited product entry: its id, set time, order and update time as strings, plus the
 * full Product under the JSON key productInfo. Gson fills it from JSON, and Parcelable support
 * copies it between components with the four strings first and the Product last.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FavoriteProduct implements Parcelable {

    @SerializedName("productId")
    private String productId;
    @SerializedName("setTime")
    private String setTime;
    @SerializedName("order")
    private String order;
    @SerializedName("updatedAt")
    public String updatedAt;
    /**
     * Gson maps the JSON key productInfo onto this field, so the Java name differs from the wire
     * name.
     */
    @SerializedName("productInfo")
    private Product product;

    public FavoriteProduct(Parcel in) {
        productId = in.readString();
        setTime = in.readString();
        order = in.readString();
        updatedAt = in.readString();
        // readValue returns null when null was written, so a missing Product survives the round
        // trip without a flag byte.
        product = (Product) in.readValue(Product.class.getClassLoader());
    }

    public String getProductId() {
        return productId;
    }

    public String getSetTime() {
        return setTime;
    }

    public String getOrder() {
        return order;
    }

    public Product getProduct() {
        return product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return "FavoriteProduct{" + "productId='" + productId + '\'' + ", setTime='" + setTime + '\'' + ", order='" + order + '\'' + ", updatedAt='" + updatedAt + '\'' + ", product=" + product + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(setTime);
        dest.writeString(order);
        dest.writeString(updatedAt);
        // writeValue records the Product's class along with its data, and readValue uses Product's
        // class loader to rebuild it.
        dest.writeValue(product);
    }

    public static final Creator<FavoriteProduct> CREATOR = new Creator<FavoriteProduct>() {
        @Override
        public FavoriteProduct createFromParcel(Parcel in) {
            return new FavoriteProduct(in);
        }

        @Override
        public FavoriteProduct[] newArray(int size) {
            return new FavoriteProduct[size];
        }
    };

    public FavoriteProduct() {
    }
}
