/*
 * Pairs a content key with a status string, both filled by Gson from JSON, and carries the pair
 * through a Parcel as two strings.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContentStatusInfo implements Parcelable {
    public static final Creator<ContentStatusInfo> CREATOR = new Creator<ContentStatusInfo>() {
        public ContentStatusInfo createFromParcel(Parcel parcel) {
            return new ContentStatusInfo(parcel);
        }

        public ContentStatusInfo[] newArray(int size) {
            return new ContentStatusInfo[size];
        }
    };
    @SerializedName("contentPk")
    public String contentPk;
    @SerializedName("status")
    public String status;

    public ContentStatusInfo() {
    }

    /**
     * Reads contentPk and then status, the order that writeToParcel writes them.
     */
    public ContentStatusInfo(Parcel parcel) {
        this.contentPk = parcel.readString();
        this.status = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "ContentStatusInfo{contentPk='" + this.contentPk + '\'' + ", status='" + this.status + '\'' + '}';
    }

    /**
     * Writes the two strings in the order that the Parcel constructor expects.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.contentPk);
        parcel.writeString(this.status);
    }
}
