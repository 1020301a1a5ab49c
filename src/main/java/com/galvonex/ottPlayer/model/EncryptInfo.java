/*
 * Holds a type string and a device id, filled from JSON through Gson's SerializedName keys and
 * copied through a Parcel for passing between Android components. The Parcel constructor must read
 * the two strings in the same order that writeToParcel writes them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EncryptInfo implements Parcelable {
    @SerializedName("type")
    private String type;
    @SerializedName("deviceId")
    private String deviceId;

    public EncryptInfo(Parcel in) {
        // Order matters here: type was written first, so swapping these reads would put the device
        // id into type.
        type = in.readString();
        deviceId = in.readString();
    }

    public EncryptInfo() {
    }

    public String getType() {
        return type;
    }
    
    public String getDeviceId() {
        return deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "EncryptInfo{" +
                "type='" + type + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so either field may be unset and still round-trip.
        dest.writeString(type);
        dest.writeString(deviceId);
    }

    public static final Creator<EncryptInfo> CREATOR = new Creator<EncryptInfo>() {
        @Override
        public EncryptInfo createFromParcel(Parcel in) {
            return new EncryptInfo(in);
        }

        @Override
        public EncryptInfo[] newArray(int size) {
            return new EncryptInfo[size];
        }
    };
}
