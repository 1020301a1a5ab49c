/*
 * Holds one stream entry as five public strings mapped by Gson and carried as a Parcelable.
 * writeToParcel and the Parcel constructor both use the order url, quality, vrType, vrSrc,
 * angleId. That shared order is the whole parcel format, so a new field must be added at the same
 * place in both.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a ContentUrl's "contentURLInfo" list: a stream URL with its quality (e.g. "4k"),
 * its VR type and source, and the camera angle it belongs to in multi-angle playback.
 */
public class ContentURLInfo implements Parcelable {
    public static final Creator<ContentURLInfo> CREATOR = new Creator<ContentURLInfo>() {
        public ContentURLInfo createFromParcel(Parcel parcel) {
            return new ContentURLInfo(parcel);
        }

        public ContentURLInfo[] newArray(int size) {
            return new ContentURLInfo[size];
        }
    };
    @SerializedName("url")
    public String url;
    @SerializedName("quality")
    public String quality;
    @SerializedName("vrType")
    public String vrType;
    @SerializedName("vrSrc")
    public String vrSrc;
    @SerializedName("angleId")
    public String angleId;

    public ContentURLInfo() {
    }

    /**
     * Reads in the order writeToParcel writes. Any field written as null reads back as null.
     */
    public ContentURLInfo(Parcel parcel) {
        this.url = parcel.readString();
        this.quality = parcel.readString();
        this.vrType = parcel.readString();
        this.vrSrc = parcel.readString();
        this.angleId = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only quality and url have getters. vrType, vrSrc and angleId are read through the public
     * fields directly.
     */
    public String getQuality() {
        return this.quality;
    }

    public String getUrl() {
        return this.url;
    }

    public String toString() {
        return "ContentURLInfo{url='" + this.url + '\'' + ", quality='" + this.quality + '\'' + ", vrType='" + this.vrType + '\'' + ", vrSrc='" + this.vrSrc + '\'' + ", angleId='" + this.angleId + '\'' + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeString(this.quality);
        parcel.writeString(this.vrType);
        parcel.writeString(this.vrSrc);
        parcel.writeString(this.angleId);
    }
}
