/*
 * Describes one preview rendition of a video item: its quality, format, device, bitrate, DRM and
 * base URL, all as strings mapped by Gson and passed between components as a Parcelable. The
 * Device and Format interfaces name string values the code can compare against, and only
 * Format.JPG is used here. Thumbnail addresses are built from the stored URL by appending an index
 * and the format. The Parcel constructor and writeToParcel must keep the same field order, because
 * Parcel values carry no names.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VodPreview implements Parcelable {

    @SerializedName("quality")
    private String quality;
    @SerializedName("format")
    private String format;
    @SerializedName("device")
    private String device;
    @SerializedName("bitrate")
    private String bitrate;
    @SerializedName("drm")
    private String drm;
    @SerializedName("url")
    private String url;


    public interface Device {
        String ALL = "all";
        String PC = "pc";
        String PAD = "pad";
        String PHONE = "phone";
        String TV = "tv";
    }

    public interface Format {
        String JPG = "jpg";
        String HLS = "hls";
        String WMV = "wmv";
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getDrm() {
        return drm;
    }

    public void setDrm(String drm) {
        this.drm = drm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VodPreview() {
    }

    /**
     * The order is quality, format, device, bitrate, drm, url, the same as writeToParcel.
     * Reordering either side silently moves values into the wrong fields.
     */
    public VodPreview(Parcel in) {
        quality = in.readString();
        format = in.readString();
        device = in.readString();
        bitrate = in.readString();
        drm = in.readString();
        url = in.readString();
    }

    public static final Creator<VodPreview> CREATOR = new Creator<VodPreview>() {
        @Override
        public VodPreview createFromParcel(Parcel in) {
            return new VodPreview(in);
        }

        @Override
        public VodPreview[] newArray(int size) {
            return new VodPreview[size];
        }
    };

    /**
     * Plain concatenation: url "thumb_", format "jpg" and i 3 give "thumb_3.jpg". A null url or
     * format appears as the text "null".
     */
    public String getThumbnailURL(int i){
        return this.url + i + "." + this.format;
    }

    /**
     * Needs a non-null format, because equals is called on it. Returns true only when the format
     * is jpg and the url is non-empty, which is the case where getThumbnailURL yields an image
     * path.
     */
    public Boolean hasThumbnailURL(){
        return this.format.equals(Format.JPG) && !TextUtils.isEmpty(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VodPreview{" +
                "quality='" + quality + '\'' +
                ", format='" + format + '\'' +
                ", device='" + device + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", drm='" + drm + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(quality);
        parcel.writeString(format);
        parcel.writeString(device);
        parcel.writeString(bitrate);
        parcel.writeString(drm);
        parcel.writeString(url);
    }
}
