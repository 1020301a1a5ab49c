/*
 * Represents one poster entry of a VOD title, holding only an image ID read from the imageId JSON
 * key. It parcels that single string so lists of posters can travel inside VodMetaData.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VodPoster implements Parcelable {

    @SerializedName("imageId")
    private String imageId;

    public VodPoster() {
    }

    /**
     * Reads the one string that writeToParcel writes; if fields are added, both methods must stay
     * in step.
     */
    public VodPoster(Parcel in) {
        imageId = in.readString();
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

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public String toString() {
        return "VodPoster{" +
                "imageId='" + imageId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(imageId);
    }
}
