/*
 * Device describes one device bound to an OTT user account, filled by Gson from the JSON keys
 * below. Device.Response extends OttResponse and adds maxDeviceNumber plus a list of Device
 * entries. Response parcels the parent fields first, then the string, then a presence byte and the
 * list. writeList stores each Device element through its own writeToParcel, and the constructor
 * reads everything back in the same order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 設備管理-OTT用戶綁定資訊
 *
 */
public class Device implements Parcelable {
    /**
     * These fields are package-private and have no setters, so they are set only by Gson or by the
     * Parcel constructor.
     */
    @SerializedName("logoutToken")
    String logoutToken;

    @SerializedName("deviceOS")
    String deviceOS;

    @SerializedName("deviceTypeId")
    String deviceTypeId;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("nickname")
    String nickname;

    @SerializedName("loginTime")
    String loginTime;

    public Device() {

    }

    /**
     * The read order must match writeToParcel: token, OS, type id, device id, nickname, login
     * time.
     */
    public Device(Parcel in) {
        logoutToken = in.readString();
        deviceOS = in.readString();
        deviceTypeId = in.readString();
        deviceId = in.readString();
        nickname = in.readString();
        loginTime = in.readString();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The lower-case letter after "get" is unusual for a getter, and callers use these names
     * exactly as written.
     */
    public String getdeviceOS() {
        return deviceOS;
    }

    public String getloginTime() {
        return loginTime;
    }

    public String getlogoutToken() {
        return logoutToken;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Device.Response is the device-list response, layered on the common OttResponse fields.
     */
    public static class Response extends OttResponse {
        /**
         * The maximum is kept as the raw string from JSON and is not parsed here.
         */
        @SerializedName("maxDeviceNumber")
        private String maxDeviceNumber;
        @SerializedName("device")
        private List<Device> device;

        public Response() {

        }

        public Response(Parcel in) {
            super(in);
            maxDeviceNumber = in.readString();
            // 1 means writeToParcel found a non-null list; any other value leaves device null.
            byte isDeviceNull = in.readByte();
            if(isDeviceNull == 1) {
                this.device = new ArrayList<>();
                // Device's class loader lets each element be rebuilt through Device.CREATOR.
                in.readList(this.device, Device.class.getClassLoader());
            } else {
                this.device = null;
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public List<Device> getDevice(){
            return device;
        }

        public String getMaxDeviceNumber() {
            return maxDeviceNumber;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent writes first to match super(in) in the constructor.
            super.writeToParcel(dest, flags);
            dest.writeString(maxDeviceNumber);
            // The presence byte keeps a null list null after the round trip.
            if (device == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(device);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoutToken);
        dest.writeString(deviceOS);
        dest.writeString(deviceTypeId);
        dest.writeString(deviceId);
        dest.writeString(nickname);
        dest.writeString(loginTime);
    }
}
