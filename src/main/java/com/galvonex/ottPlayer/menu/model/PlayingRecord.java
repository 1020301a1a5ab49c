/*
 * Holds one playback record as Gson parses it from JSON, including a nested product, and lets it
 * be passed between Android components in a Parcel. writeToParcel and the Parcel constructor form
 * a pair that must handle the same fields in the same order, and CREATOR is how Android reaches
 * that constructor. isFavorite has no @SerializedName mapping, unlike the other fields, but it is
 * still carried through the Parcel.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayingRecord implements Parcelable {

    /**
     * Android's Parcel reading, such as readList or readValue, finds this static field by name to
     * rebuild instances, so it must stay public static and named CREATOR.
     */
    public static final Parcelable.Creator<PlayingRecord> CREATOR = new Parcelable.Creator<PlayingRecord>() {
        public PlayingRecord createFromParcel(Parcel source) {
            return new PlayingRecord(source);
        }
        public PlayingRecord[] newArray(int size) {
            return new PlayingRecord[size];
        }
    };

    public interface Type {
        String VOD = "vod";
        String LIVE_CHANNEL = "live_channel";
    }

    @SerializedName("recordId")
    private String id;

    @SerializedName("contentPk")
    private String contentId;

    @SerializedName("contentTitle")
    private String contentTitle;

    @SerializedName("playingTime")
    private String playingTime;

    @SerializedName("seriesNumber")
    private String seriesNumber;

    @SerializedName("displayVolume")
    private String displayVolume;

    /**
     * Stored as the string the JSON delivers rather than a boolean; this class applies no
     * conversion.
     */
    @SerializedName("isPurchasable")
    private String isPurchasable;

    @SerializedName("productId")
    private String productId;

    @SerializedName("productInfo")
    private Product product;

    private boolean isFavorite;

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getDisplayVolume() {
        return displayVolume;
    }

    public String getId() {
        return id;
    }

    public String getIsPurchasable() {
        return isPurchasable;
    }

    public String getPlayingTime() {
        return playingTime;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setDisplayVolume(String displayVolume) {
        this.displayVolume = displayVolume;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPurchasable(String isPurchasable) {
        this.isPurchasable = isPurchasable;
    }

    public void setPlayingTime(String playingTime) {
        this.playingTime = playingTime;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public String toString() {
        return "PlayingRecord{" +
                "id='" + id + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", playingTime='" + playingTime + '\'' +
                ", seriesNumber='" + seriesNumber + '\'' +
                ", displayVolume='" + displayVolume + '\'' +
                ", isPurchasable='" + isPurchasable + '\'' +
                ", productId='" + productId + '\'' +
                ", product=" + product +
                ", isFavorite=" + isFavorite +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contentId);
        dest.writeString(this.contentTitle);
        dest.writeString(this.playingTime);
        dest.writeString(this.seriesNumber);
        dest.writeString(this.displayVolume);
        dest.writeString(this.isPurchasable);
        dest.writeString(this.productId);
        // writeValue writes a type tag before the object, so a null product is accepted and reads
        // back as null; a non-null Product must be a type Parcel.writeValue can marshal, otherwise
        // this call throws.
        dest.writeValue(this.product);
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
    }

    public PlayingRecord() {
    }

    public PlayingRecord(Parcel in) {
        this.id = in.readString();
        this.contentId = in.readString();
        this.contentTitle = in.readString();
        this.playingTime = in.readString();
        this.seriesNumber = in.readString();
        this.displayVolume = in.readString();
        this.isPurchasable = in.readString();
        this.productId = in.readString();
        // readValue reads the type tag written above and needs Product's class loader to rebuild
        // the object.
        this.product = (Product) in.readValue(Product.class.getClassLoader());
        this.isFavorite = in.readByte() != 0;
    }
}
