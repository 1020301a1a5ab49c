/*
 * Ad ids for one display slot, filled by Gson and Parcelable for passing between components. The
 * pre-roll string can hold several ids, which parsingMultiAdID splits into an array. The Parcel
 * constructor reads the three strings in the same order writeToParcel writes them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The ad ids of one ad display slot: pre-roll (one or more ids separated by commas), mid-roll ad
 * tag URL and the numeric pause-banner id.
 */
public class AdDisplayID implements Parcelable {
    public static final Creator<AdDisplayID> CREATOR = new Creator<AdDisplayID>() {
        @Override
        public AdDisplayID createFromParcel(Parcel in) {
            return new AdDisplayID(in);
        }

        @Override
        public AdDisplayID[] newArray(int size) {
            return new AdDisplayID[size];
        }
    };
    @SerializedName("preRoll")
    private String preRoll;
    @SerializedName("midRoll")
    private String midRoll;
    @SerializedName("pauseBanner")
    private String pauseBanner;

    public AdDisplayID() {
    }

    /**
     * The read order must match writeToParcel exactly, because a parcel is positional.
     */
    public AdDisplayID(Parcel in) {
        preRoll = in.readString();
        midRoll = in.readString();
        pauseBanner = in.readString();
    }

    public String getMidRoll() {
        return midRoll;
    }

    public String getPauseBanner() {
        return pauseBanner;
    }

    public String getPreRoll() {
        return preRoll;
    }

    /**
     * Splits a comma-separated id list, trimming each id: "1, 2" gives ["1", "2"].
     */
    public String[] parsingMultiAdID(String adIDs) {
        // adIDs must not be null. String.split drops trailing empty pieces, so "1,2," gives two
        // ids, but "1,,2" keeps an empty id in the middle.
        String[] ids = adIDs.split(",");
        for (int i = 0; i < ids.length; i++) {
            // Trims in place in the array that split returned, so spaces after commas do not end
            // up in the ids.
            ids[i] = ids[i].trim();
        }
        return ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Quotes each value so that empty and null values can be told apart in logs.
        return "AdDisplayID{preRoll='" + preRoll + '\'' + ", midRoll='" + midRoll + '\'' + ", pauseBanner='" + pauseBanner + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(preRoll);
        dest.writeString(midRoll);
        dest.writeString(pauseBanner);
    }
}
