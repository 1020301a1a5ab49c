/*
 * Response model with device limits, revocation availability and two lists, devices and revocation
 * records, mapped from JSON keys such as maxDeviceNumber and device. Parceling writes the parent's
 * fields, then the four strings, then each list behind a presence byte. The Parcel constructor
 * reads in exactly that order, and toString gives the Gson JSON of the whole object.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.model.HollywoodDeviceRecord;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HollywoodDeviceResponse extends OttResponse implements Parcelable {
    @SerializedName(value = "maxDeviceNumber")
    public String maxDeviceNumber;
    @SerializedName(value = "maxRevocationNumber")
    public String maxRevocationNumber;
    @SerializedName(value = "revocationAvailable")
    public String revocationAvailable;
    @SerializedName(value = "revocationAvailableTime")
    public String revocationAvailableTime;
    @SerializedName(value = "device")
    public List<HollywoodDevice> HollywoodDeviceList;
    @SerializedName(value = "revocationRecord")
    public List<HollywoodDeviceRecord> HollywoodDeviceRecordList;


    public HollywoodDeviceResponse() {
    }


    public HollywoodDeviceResponse(Parcel in) {
        super(in);
        maxDeviceNumber = in.readString();
        maxRevocationNumber = in.readString();
        revocationAvailable = in.readString();
        revocationAvailableTime = in.readString();
        // 0x01 means a list follows and is read into a new ArrayList; 0x00 leaves the list null.
        // This keeps null and empty lists distinct: null writes only 0x00, while an empty list
        // writes 0x01 and then an empty list body.
        if (in.readByte() == 0x01) {
            HollywoodDeviceList = new ArrayList<HollywoodDevice>();
            // readList decodes each element with the given class loader, which must be able to
            // load the element's class.
            in.readList(HollywoodDeviceList, HollywoodDevice.class.getClassLoader());
        } else {
            HollywoodDeviceList = null;
        }
        if (in.readByte() == 0x01) {
            HollywoodDeviceRecordList = new ArrayList<HollywoodDeviceRecord>();
            in.readList(HollywoodDeviceRecordList, HollywoodDeviceRecord.class.getClassLoader());
        } else {
            HollywoodDeviceRecordList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the constructor calls super(in) before reading anything
        // else.
        super.writeToParcel(dest, flags);
        dest.writeString(maxDeviceNumber);
        dest.writeString(maxRevocationNumber);
        dest.writeString(revocationAvailable);
        dest.writeString(revocationAvailableTime);
        if (HollywoodDeviceList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(HollywoodDeviceList);
        }
        if (HollywoodDeviceRecordList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(HollywoodDeviceRecordList);
        }
    }

    public static final Creator<HollywoodDeviceResponse> CREATOR = new Creator<HollywoodDeviceResponse>() {
        @Override
        public HollywoodDeviceResponse createFromParcel(Parcel in) {
            return new HollywoodDeviceResponse(in);
        }

        @Override
        public HollywoodDeviceResponse[] newArray(int size) {
            return new HollywoodDeviceResponse[size];
        }
    };

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
