/*
 * Pairs a content key with a location string for one watermarked channel. Gson maps the two
 * fields, and the Parcel constructor reads them back in the order writeToParcel writes them. The
 * only constructor takes a Parcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class watermark_channel implements Parcelable {


    @SerializedName("contentPk")
    public String contentPk;
    @SerializedName("location")
    public String location;


    /**
     * contentPk first, then location, matching writeToParcel.
     */
    public watermark_channel(Parcel in) {
        contentPk = in.readString();
        location = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<watermark_channel> CREATOR = new Creator<watermark_channel>() {
        @Override
        public watermark_channel createFromParcel(Parcel in) {
            return new watermark_channel(in);
        }

        @Override
        public watermark_channel[] newArray(int size) {
            return new watermark_channel[size];
        }
    };


    @Override
    public String toString() {
        // Builds a new Gson on each call and returns the JSON of both fields.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contentPk);
        parcel.writeString(location);
    }
}
