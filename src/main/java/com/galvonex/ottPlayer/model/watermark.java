/*
 * Carries watermark settings (an enable flag, polling and show durations and an ID length, all
 * kept as strings) together with a list of per-channel entries. Gson maps the fields and the class
 * is passed between components as a Parcelable. Unlike the lists in items, the channel list is
 * written with no presence byte, and the reader always allocates a new list before filling it.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class watermark implements Parcelable {


    @SerializedName("enable")
    public String enable;
    @SerializedName("pollingDuration")
    public String pollingDuration;
    @SerializedName("showDuration")
    public String showDuration;
    @SerializedName("idLength")
    public String idLength;
    @SerializedName("channels")
    public List<watermark_channel> channels;

    public watermark() {


    }

    /**
     * Strings are read in writeToParcel's order, and then the channel list. channels is always a
     * non-null list after this, and readList rebuilds each entry through watermark_channel's
     * CREATOR.
     */
    public watermark(Parcel in) {
        enable = in.readString();
        pollingDuration = in.readString();
        showDuration = in.readString();
        idLength = in.readString();
        channels = new ArrayList<watermark_channel>();
        in.readList(channels, watermark_channel.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<watermark> CREATOR = new Creator<watermark>() {
        @Override
        public watermark createFromParcel(Parcel in) {
            return new watermark(in);
        }

        @Override
        public watermark[] newArray(int size) {
            return new watermark[size];
        }
    };


    @Override
    public String toString() {
        // Returns the JSON of all fields, including each nested channel.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(enable);
        parcel.writeString(pollingDuration);
        parcel.writeString(showDuration);
        parcel.writeString(idLength);
        parcel.writeList(channels);

    }
}
