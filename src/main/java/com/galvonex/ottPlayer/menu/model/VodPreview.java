/*
 * Describes one preview stream of a VOD title by quality, format, device, bitrate, DRM and URL,
 * all kept as strings exactly as Gson reads them from JSON. It parcels its six fields so preview
 * lists can be carried inside VodMetaData, and its toString prints each field for logging.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VodPreview implements Parcelable {

    @SerializedName("quality")
    private String quality;
    @SerializedName("format")
    private String format;
    @SerializedName("device")
    private String device;
    /**
     * Bitrate stays a string here, so any numeric use must parse it first.
     */
    @SerializedName("bitrate")
    private String bitrate;
    @SerializedName("drm")
    private String drm;
    @SerializedName("url")
    private String url;


    public VodPreview() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them: quality, format, device,
     * bitrate, drm, url. A Parcel carries no field names, so reordering either side silently swaps
     * values.
     */
    public VodPreview(Parcel in) {
        quality = in.readString();
        format = in.readString();
        device = in.readString();
        bitrate = in.readString();
        drm = in.readString();
        url = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when VodMetaData's Parcel constructor rebuilds its
     * preview list.
     */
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

    public String getBitrate() {
        return bitrate;
    }

    public String getDevice() {
        return device;
    }

    public String getDrm() {
        return drm;
    }

    public String getFormat() {
        return format;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDrm(String drm) {
        this.drm = drm;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setUrl(String url) {
        this.url = url;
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
    public int describeContents() {
        // 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(quality);
        dest.writeString(format);
        dest.writeString(device);
        dest.writeString(bitrate);
        dest.writeString(drm);
        dest.writeString(url);
    }
}
