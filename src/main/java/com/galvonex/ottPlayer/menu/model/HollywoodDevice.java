/*
 * HollywoodDevice is one device entry with login type and id, an index, a device id and type, a
 * nickname and a creation time. Its class comment marks it as part of device withdrawal.
 * HollywoodDevice.Response extends OttResponse and adds the maximum and availability strings, the
 * device list and a list of HollywoodDeviceRecord entries. Response parcels the parent fields,
 * then four strings, then each list behind its own presence byte. Its constructor reads in exactly
 * this sequence, so any field added must be placed at the same point on both sides.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.model.HollywoodDeviceRecord;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 設備提領
 *
 */
public class HollywoodDevice implements Parcelable {
    /**
     * These fields are package-private and have no setters; they are filled only by Gson or the
     * Parcel constructor.
     */
    @SerializedName("authLoginType")
    String authLoginType;

    @SerializedName("authLoginId")
    String authLoginId;

    @SerializedName("deviceIdx")
    String deviceIdx;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("deviceTypeId")
    String deviceTypeId;

    @SerializedName("nickname")
    String nickname;

    @SerializedName("createTime")
    String createTime;

    public HollywoodDevice() {

    }

    /**
     * The read order must match writeToParcel: login type, login id, index, device id, type id,
     * nickname, create time.
     */
    public HollywoodDevice(Parcel in) {
        authLoginType = in.readString();
        authLoginId = in.readString();
        deviceIdx = in.readString();
        deviceId = in.readString();
        deviceTypeId = in.readString();
        nickname = in.readString();
        createTime = in.readString();
    }

    public static final Creator<HollywoodDevice> CREATOR = new Creator<HollywoodDevice>() {
        @Override
        public HollywoodDevice createFromParcel(Parcel in) {
            return new HollywoodDevice(in);
        }

        @Override
        public HollywoodDevice[] newArray(int size) {
            return new HollywoodDevice[size];
        }
    };

    public String getAuthLoginId() {
        return authLoginId;
    }

    public String getAuthLoginType() {
        return authLoginType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIdx() {
        return deviceIdx;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * HollywoodDevice.Response pairs the device list with the revocation records and the limits on
     * revocation.
     */
    public static class Response extends OttResponse {
        /**
         * The counts, availability flag and time are all kept as the raw strings from JSON;
         * nothing in this class parses them.
         */
        @SerializedName("maxDeviceNumber")
        private String maxDeviceNumber;
        @SerializedName("maxRevocationNumber")
        private String maxRevocationNumber;
        @SerializedName("revocationAvailable")
        private String revocationAvailable;
        @SerializedName("revocationAvailableTime")
        private String revocationAvailableTime;
        @SerializedName("device")
        private List<HollywoodDevice> device;
        @SerializedName("revocationRecord")
        private List<HollywoodDeviceRecord> revocationRecord;

        public Response() {

        }

        public Response(Parcel in) {
            super(in);
            maxDeviceNumber = in.readString();
            maxRevocationNumber = in.readString();
            revocationAvailable = in.readString();
            revocationAvailableTime = in.readString();
            // 1 means the device list was non-null when written; any other value leaves it null.
            byte isDeviceNull = in.readByte();
            if(isDeviceNull == 1) {
                this.device = new ArrayList<>();
                // HollywoodDevice's class loader lets each list element be rebuilt through its
                // CREATOR.
                in.readList(this.device, HollywoodDevice.class.getClassLoader());
            } else {
                this.device = null;
            }
            // The second presence byte sits right after the device list, so the two list reads
            // must stay in this order.
            byte isRevocationRecordNull = in.readByte();
            if(isRevocationRecordNull == 1) {
                this.revocationRecord = new ArrayList<>();
                // Elements are rebuilt with HollywoodDeviceRecord's class loader, so that type
                // must be Parcelable for readList to restore it.
                in.readList(this.revocationRecord, HollywoodDeviceRecord.class.getClassLoader());
            } else {
                this.revocationRecord = null;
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

        public List<HollywoodDevice> getDevice(){
            return device;
        }

        public String getMaxDeviceNumber() {
            return maxDeviceNumber;
        }

        public String getMaxRevocationNumber() {
            return maxRevocationNumber;
        }

        public String getRevocationAvailable() {
            return revocationAvailable;
        }

        public String getRevocationAvailableTime() {
            return revocationAvailableTime;
        }

        public List<HollywoodDeviceRecord> getRevocationRecord(){
            return revocationRecord;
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
            dest.writeString(maxRevocationNumber);
            dest.writeString(revocationAvailable);
            dest.writeString(revocationAvailableTime);
            // This byte is what the constructor checks before it reads device.
            if (device == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(device);
            }
            // This byte is written only after the whole device list, which is where the
            // constructor expects the revocation-record flag.
            if (revocationRecord == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(revocationRecord);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a field is added here, it must also be read at the same position in the Parcel
        // constructor.
        dest.writeString(authLoginType);
        dest.writeString(authLoginId);
        dest.writeString(deviceIdx);
        dest.writeString(deviceId);
        dest.writeString(deviceTypeId);
        dest.writeString(nickname);
        dest.writeString(createTime);
    }
}
