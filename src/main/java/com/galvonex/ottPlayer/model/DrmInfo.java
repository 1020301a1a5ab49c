/*
 * Holds one DRM entry of a playback response: the DRM type, license server details, a device id
 * and a device license. Gson fills it from JSON and it moves through a Parcel in a fixed field
 * order. toString gives it as JSON.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DrmInfo implements Parcelable {
    public static final Creator<DrmInfo> CREATOR = new Creator<DrmInfo>() {
        public DrmInfo createFromParcel(Parcel parcel) {
            return new DrmInfo(parcel);
        }

        public DrmInfo[] newArray(int size) {
            return new DrmInfo[size];
        }
    };
    @SerializedName("drmType")
    private String drmType;
    @SerializedName("licenseServerInfo")
    private DrmLicenseServerInfo drmLicenseServerInfo;
    @SerializedName("drmDeviceId")
    private String drmDeviceId;
    @SerializedName("drmDeviceLicense")
    private String drmDeviceLicense;

    /**
     * Reads in the order that writeToParcel writes: type, server info through readValue with its
     * class loader, device id, then license.
     */
    public DrmInfo(Parcel parcel) {
        this.drmType = parcel.readString();
        this.drmLicenseServerInfo = (DrmLicenseServerInfo) parcel.readValue(DrmLicenseServerInfo.class.getClassLoader());
        this.drmDeviceId = parcel.readString();
        this.drmDeviceLicense = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getDrmDeviceId() {
        return this.drmDeviceId;
    }

    public String getDrmDeviceLicense() {
        return this.drmDeviceLicense;
    }

    public DrmLicenseServerInfo getDrmLicenseServerInfo() {
        return this.drmLicenseServerInfo;
    }

    public String getDrmType() {
        return this.drmType;
    }

    public String toString() {
        return (new Gson()).toJson(this);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads these four values back in this order.
        parcel.writeString(this.drmType);
        parcel.writeValue(this.drmLicenseServerInfo);
        parcel.writeString(this.drmDeviceId);
        parcel.writeString(this.drmDeviceLicense);
    }
}
