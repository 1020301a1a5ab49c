/*
 * Holds a device-limit and revocation reply that Gson reads from JSON through the SerializedName
 * keys and that Android components pass between them as a Parcel. The superclass part is written
 * and read first, then four strings, then two lists, each list preceded by a presence byte.
 * writeToParcel and the Parcel constructor must keep exactly this order, because the Parcel
 * carries no field names.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.model.HollywoodDevice;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hollywood device response object
 */
public class HollywoodDeviceResponse extends OttResponse implements Parcelable {
    @SerializedName("maxDeviceNumber")
    public String            maxDeviceNumber;
    @SerializedName("maxRevocationNumber")
    public String            maxRevocationNumber;
    @SerializedName("revocationAvailable")
    public String            revocationAvailable;
    @SerializedName("revocationAvailableTime")
    public String            revocationAvailableTime;
    /**
     * The JSON key "device" fills this list, so the Java field can be renamed freely but the key
     * cannot.
     */
    @SerializedName("device")
    public List<HollywoodDevice> HollywoodDeviceList;
    @SerializedName("revocationRecord")
    public List<HollywoodDeviceRecord> HollywoodDeviceRecordList;

    public HollywoodDeviceResponse() {
        super();
    }

    public HollywoodDeviceResponse(Parcel in) {
        super(in);
        this.maxDeviceNumber         = in.readString();
        this.maxRevocationNumber     = in.readString();
        this.revocationAvailable     = in.readString();
        this.revocationAvailableTime = in.readString();
        // A byte of 1 means the list was non-null when written. readList appends into an existing
        // list, so a fresh ArrayList is created first. An empty list comes back as an empty
        // ArrayList, not as null.
        if (in.readByte() == 1) {
            this.HollywoodDeviceList = new ArrayList<HollywoodDevice>();
            in.readList(this.HollywoodDeviceList, HollywoodDevice.class.getClassLoader());
        } else {
            this.HollywoodDeviceList = null;
        }
        if (in.readByte() == 1) {
            this.HollywoodDeviceRecordList = new ArrayList<HollywoodDeviceRecord>();
            in.readList(this.HollywoodDeviceRecordList, HollywoodDeviceRecord.class.getClassLoader());
        } else {
            this.HollywoodDeviceRecordList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Gson serializes inherited fields too and by default leaves out null ones, so a missing
        // list does not appear in the text.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.maxDeviceNumber);
        dest.writeString(this.maxRevocationNumber);
        dest.writeString(this.revocationAvailable);
        dest.writeString(this.revocationAvailableTime);
        // The flag byte keeps null and empty apart: null writes 0 and nothing more, while an empty
        // list writes 1 followed by a list of size zero.
        if (this.HollywoodDeviceList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.HollywoodDeviceList);
        }
        if (this.HollywoodDeviceRecordList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.HollywoodDeviceRecordList);
        }
    }

    public static final Parcelable.Creator<HollywoodDeviceResponse> CREATOR = new Parcelable.Creator<HollywoodDeviceResponse>() {
        @Override
        public HollywoodDeviceResponse createFromParcel(Parcel source) {
            return new HollywoodDeviceResponse(source);
        }

        @Override
        public HollywoodDeviceResponse[] newArray(int size) {
            return new HollywoodDeviceResponse[size];
        }
    };
}
