/*
 * Holds one poster image identifier that Gson fills from the JSON key "imageId" and that Android
 * components can pass to each other as a Parcelable. The Parcel constructor reads back the single
 * string that writeToParcel writes, so a change to one side needs the same change on the other.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VodPoster implements Parcelable {


    @SerializedName("imageId")
    private String imageId;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public VodPoster() {
    }

    /**
     * Reads the one string that writeToParcel writes. A null imageId survives the round trip,
     * because Parcel strings may be null.
     */
    public VodPoster(Parcel in) {
        imageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VodPoster> CREATOR = new Creator<VodPoster>() {
        @Override
        public VodPoster createFromParcel(Parcel in) {
            return new VodPoster(in);
        }

        @Override
        public VodPoster[] newArray(int size) {
            return new VodPoster[size];
        }
    };

    @Override
    public String toString() {
        return "VodPoster{" +
                "imageId='" + imageId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageId);
    }
}
