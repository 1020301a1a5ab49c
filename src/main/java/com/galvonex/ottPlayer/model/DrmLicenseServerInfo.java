/*
 * Wraps the license server URL, which Gson maps from "url", in a Parcelable that writes and reads
 * that single string.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The "licenseServerInfo" object of a DrmInfo: where the DRM license is requested.
 */
public class DrmLicenseServerInfo implements Parcelable {
    public static final Creator<DrmLicenseServerInfo> CREATOR = new Creator<DrmLicenseServerInfo>() {
        public DrmLicenseServerInfo createFromParcel(Parcel parcel) {
            return new DrmLicenseServerInfo(parcel);
        }

        public DrmLicenseServerInfo[] newArray(int size) {
            return new DrmLicenseServerInfo[size];
        }
    };
    @SerializedName("url")
    private String url;

    public DrmLicenseServerInfo() {
    }

    /**
     * A null url written by writeToParcel reads back as null. There is no setter, so url is set
     * only by Gson or by this constructor.
     */
    public DrmLicenseServerInfo(Parcel parcel) {
        this.url = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return this.url;
    }

    public String toString() {
        return "DrmLicenseServerInfo{url='" + this.url + '\'' + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
    }
}
