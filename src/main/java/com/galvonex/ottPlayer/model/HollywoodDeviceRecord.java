/*
 * Holds a revocation entry that Gson maps from actionTime, deviceTypeId and nickname, exposed only
 * through getters and passed as a Parcelable. writeToParcel and the Parcel constructor keep the
 * same order (actionTime, deviceTypeId, nickname), which is the whole parcel format.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a Hollywood device response's "revocationRecord" list: which device was removed
 * and when. Used by model and menu.model alike.
 */
public class HollywoodDeviceRecord implements Parcelable {
    /**
     * Kept as the server's string, with no parsing or time zone applied here.
     */
    @SerializedName("actionTime")
    private String actionTime;

    @SerializedName("deviceTypeId")
    private String deviceTypeId;

    @SerializedName("nickname")
    private String nickname;

    public HollywoodDeviceRecord() {
    }

    /**
     * Reads in the writeToParcel order. The class has no toString override, so printing one gives
     * the default Object text.
     */
    public HollywoodDeviceRecord(Parcel in) {
        actionTime = in.readString();
        deviceTypeId = in.readString();
        nickname = in.readString();
    }

    public static final Creator<HollywoodDeviceRecord> CREATOR = new Creator<HollywoodDeviceRecord>() {
        @Override
        public HollywoodDeviceRecord createFromParcel(Parcel in) {
            return new HollywoodDeviceRecord(in);
        }

        @Override
        public HollywoodDeviceRecord[] newArray(int size) {
            return new HollywoodDeviceRecord[size];
        }
    };

    public String getActionTime() {
        return actionTime;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionTime);
        dest.writeString(deviceTypeId);
        dest.writeString(nickname);
    }
}
