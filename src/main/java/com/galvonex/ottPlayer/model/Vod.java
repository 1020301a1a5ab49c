/*
 * Describes a VOD entry: a file path, a product id, two timing strings and the nested product
 * details. It extends OttResponse, so the shared response fields travel with it. Gson fills the
 * private fields from the annotated keys, and the getters and setters expose them. For parceling,
 * the parent's fields are written and read first through super. The four strings and the product
 * follow in a fixed order that the Parcel constructor must mirror.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vod extends OttResponse {

    @SerializedName("lastModified")
    private String lastModified;

    @SerializedName("filePath")
    private String filePath;

    @SerializedName("productId")
    private String productId;

    @SerializedName("cacheTime")
    private String cacheTime;

    @SerializedName("productInfo")
    private Product product;


    public String getCacheTime() {
        return cacheTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLastModified() {
        return lastModified;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductId() {

        return productId;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    @Override
    public String toString() {
        // Adds the OttResponse text after the closing brace, so inherited fields also appear in
        // the output.
        return "Vod{" +
                "lastModified='" + lastModified + '\'' +
                ", filePath='" + filePath + '\'' +
                ", productId='" + productId + '\'' +
                ", cacheTime='" + cacheTime + '\'' +
                ", product=" + product +
                "} " + super.toString();
    }

    public Vod() {
    }

    public Vod(Parcel in) {
        // The superclass must read its fields first, because writeToParcel calls
        // super.writeToParcel before writing anything of its own. Swapping either order would
        // shift every later read.
        super(in);
        this.lastModified = in.readString();
        this.filePath = in.readString();
        this.productId = in.readString();
        this.cacheTime = in.readString();
        // readValue reads the type tag that writeValue wrote, so a null product comes back as
        // null. The Product class loader is needed to rebuild a non-null one.
        this.product = (Product) in.readValue(Product.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.lastModified);
        dest.writeString(this.filePath);
        dest.writeString(this.productId);
        dest.writeString(this.cacheTime);
        // The product must stay last here and in the Parcel constructor, since readValue is the
        // final read there.
        dest.writeValue(this.product);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Vod> CREATOR = new Parcelable.Creator<Vod>() {
        @Override
        public Vod createFromParcel(Parcel source) {
            return new Vod(source);
        }

        @Override
        public Vod[] newArray(int size) {
            return new Vod[size];
        }
    };
}
