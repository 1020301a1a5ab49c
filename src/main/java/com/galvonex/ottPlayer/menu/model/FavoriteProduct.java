/*
 * One favorite entry: product id, the time it was set, an order string and the full Product, named
 * in JSON as productId, setTime, order and productInfo. Parceling writes and reads these four in
 * the same order, with the Product as a tagged value. toString lists all four in plain text.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FavoriteProduct implements Parcelable {
    @SerializedName(value = "productId")
    private String productId;
    @SerializedName(value = "setTime")
    private String setTime;
    @SerializedName(value = "order")
    private String order;
    @SerializedName(value = "productInfo")
    private Product product;


    public FavoriteProduct() {
    }

    public FavoriteProduct(Parcel in) {
        this.productId = in.readString();
        this.setTime = in.readString();
        this.order = in.readString();
        // readValue needs Product's class loader to rebuild the value. The type tag that
        // writeValue put before it decides how the bytes are decoded, and a null product comes
        // back as null.
        this.product = (Product) in.readValue(Product.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrder() {
        return order;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public String getSetTime() {
        return setTime;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.setTime);
        dest.writeString(this.order);
        // writeValue chooses the encoding from the runtime type; this must stay the last write to
        // match the constructor's read order.
        dest.writeValue(this.product);
    }

    @Override
    public String toString() {
        return "FavoriteProduct{" +
                "productId='" + productId + '\'' +
                ", setTime='" + setTime + '\'' +
                ", order='" + order + '\'' +
                ", product=" + product +
                '}';
    }

    public static final Creator<FavoriteProduct> CREATOR = new Creator<FavoriteProduct>() {
        @Override
        public FavoriteProduct createFromParcel(Parcel source) {
            return new FavoriteProduct(source);
        }

        @Override
        public FavoriteProduct[] newArray(int size) {
            return new FavoriteProduct[size];
        }
    };
}
