/*
 * Wraps a single image string that Gson fills from the JSON key "img" and that is copied between
 * components as a one-string Parcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Img implements Parcelable {

    @SerializedName("img")
    private String image;

    /**
     * No args constructor for use in serialization
     *
     */
    public Img() {
    }

    public Img(Parcel in) {
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the image string, and the Parcel constructor reads that one value back, so any
     * new field must be added to both in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }


    public static final Parcelable.Creator<Img> CREATOR = new Parcelable.Creator<Img>() {
        @Override
        public Img createFromParcel(Parcel source) {
            return new Img(source);
        }

        @Override
        public Img[] newArray(int size) {
            return new Img[size];
        }
    };

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // A null image prints as image='null'.
        return "Img{" +
                "image='" + image + '\'' +
                '}';
    }
}
