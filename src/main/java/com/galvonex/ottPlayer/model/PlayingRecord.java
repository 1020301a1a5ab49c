/*
 * Holds one playback history entry: record and content ids, title, playing time, series number,
 * display volume, a purchasability flag, a product id and an optional nested Product. Values come
 * from JSON through Gson or through the setters. isFavorite has no SerializedName, so Gson maps it
 * by its own field name, and it is also carried through the Parcel. Parcel reading and writing
 * follow one fixed order: eight strings, then the Product value, then a favorite byte. The nested
 * Type interface holds string constants for live channel and VOD records.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 播放記錄。
 *
 */
public class PlayingRecord implements Parcelable
{
    /**
     * JSON key recordId maps onto the field id. Likewise contentPk maps onto contentId and
     * productInfo onto product, so JSON keys and getter names differ.
     */
    @SerializedName("recordId")
    private String  id;
    @SerializedName("contentPk")
    private String  contentId;
    @SerializedName("contentTitle")
    private String  contentTitle;
    @SerializedName("playingTime")
    private String  playingTime;
    @SerializedName("seriesNumber")
    private String  seriesNumber;
    @SerializedName("displayVolume")
    private String  displayVolume;
    @SerializedName("isPurchasable")
    private String  isPurchasable;
    @SerializedName("productId")
    private String  productId;
    @SerializedName("productInfo")
    private Product product;

    private boolean isFavorite;

    public PlayingRecord()
    {
    }

    public PlayingRecord(Parcel in)
    {
        id = in.readString();
        contentId = in.readString();
        contentTitle = in.readString();
        playingTime = in.readString();
        seriesNumber = in.readString();
        displayVolume = in.readString();
        isPurchasable = in.readString();
        productId = in.readString();
        // readValue returns whatever writeValue stored, null included, so a missing product
        // survives the round trip. The cast expects that either null or a Product was written.
        product = (Product) in.readValue(Product.class.getClassLoader());
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        isFavorite = in.readByte() != 0;
    }

    public static final Creator<PlayingRecord> CREATOR = new Creator<PlayingRecord>() {
        @Override
        public PlayingRecord createFromParcel(Parcel in)
        {
            return new PlayingRecord(in);
        }

        @Override
        public PlayingRecord[] newArray(int size)
        {
            return new PlayingRecord[size];
        }
    };

    public String getContentId()
    {
        return contentId;
    }

    public String getContentTitle()
    {
        return contentTitle;
    }

    public String getDisplayVolume()
    {
        return displayVolume;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns the raw string taken from JSON; it is not converted to a boolean anywhere in this
     * class.
     */
    public String getIsPurchasable()
    {
        return isPurchasable;
    }

    public String getPlayingTime()
    {
        return playingTime;
    }

    public Product getProduct()
    {
        return product;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getSeriesNumber()
    {
        return seriesNumber;
    }

    public boolean isFavorite()
    {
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

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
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
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(id);
        parcel.writeString(contentId);
        parcel.writeString(contentTitle);
        parcel.writeString(playingTime);
        parcel.writeString(seriesNumber);
        parcel.writeString(displayVolume);
        parcel.writeString(isPurchasable);
        parcel.writeString(productId);
        // writeValue records the value's type ahead of its data, or a null marker. That is why the
        // constructor reads it back with readValue and Product's class loader.
        parcel.writeValue(product);
        // The boolean is stored as a single byte, 1 for true and 0 for false, because the
        // constructor reads it back as a byte.
        parcel.writeByte((byte) (isFavorite ? 1 : 0));
    }

    /**
     * String constants naming record kinds; nothing in this class reads them.
     */
    public interface Type
    {
        String LIVE_CHANNEL = "live_channel";
        String VOD = "vod";
    }
}
