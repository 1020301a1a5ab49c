/*
 * Adds a list of per-content status entries to the common OttResponse fields. In the Parcel, the
 * base-class data comes first through super, then a presence byte, then the list. toString gives
 * the object as JSON through Gson, including fields inherited from OttResponse.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentStatusResponse extends OttResponse implements Parcelable {
    public static final Creator<ContentStatusResponse> CREATOR = new Creator<ContentStatusResponse>() {
        public ContentStatusResponse createFromParcel(Parcel parcel) {
            return new ContentStatusResponse(parcel);
        }

        public ContentStatusResponse[] newArray(int size) {
            return new ContentStatusResponse[size];
        }
    };
    @SerializedName("contentStatusInfo")
    public List<ContentStatusInfo> contentStatusInfo;

    public ContentStatusResponse() {
    }

    public ContentStatusResponse(Parcel parcel) {
        // The base class is read first because writeToParcel calls super first, and the two must
        // stay in step.
        super(parcel);
        // A byte of 1 means a list follows, and 0 restores a null list rather than an empty one.
        if (parcel.readByte() == 1) {
            this.contentStatusInfo = new ArrayList();
            parcel.readList(this.contentStatusInfo, ContentStatusInfo.class.getClassLoader());
        } else {
            this.contentStatusInfo = null;
        }

    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return (new Gson()).toJson(this);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Base-class data goes first; the byte and the list follow, matching the read order.
        super.writeToParcel(parcel, flags);
        if (this.contentStatusInfo == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.contentStatusInfo);
        }

    }
}
