/*
 * Holds the four credit markers of one VOD as raw strings, filled by Gson from the JSON keys on
 * the fields and passed between Android components as a Parcelable. The Parcel constructor reads
 * the strings back in the same order that writeToParcel writes them. The getters hand out the
 * stored strings without turning them into numbers.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where a VOD's opening and ending credits start and end, in seconds as strings, so the player can
 * offer to skip them.
 */
public class VodOpeningEndingInfo implements Parcelable {
    /**
     * Lets Android rebuild an instance from a Parcel, or make an empty array of a given size; both
     * calls only delegate.
     */
    public static final Creator<VodOpeningEndingInfo> CREATOR = new Creator<VodOpeningEndingInfo>() {
        @Override
        public VodOpeningEndingInfo createFromParcel(Parcel in) {
            return new VodOpeningEndingInfo(in);
        }

        @Override
        public VodOpeningEndingInfo[] newArray(int size) {
            return new VodOpeningEndingInfo[size];
        }
    };
    @SerializedName("openingStartSec")
    private String openingStartSec;
    @SerializedName("openingEndSec")
    private String openingEndSec;
    @SerializedName("endingStartSec")
    private String endingStartSec;
    @SerializedName("endingEndSec")
    private String endingEndSec;

    /**
     * Gson can build the object through this constructor; each field stays null until the JSON
     * supplies its key.
     */
    public VodOpeningEndingInfo() {
    }

    /**
     * The read order must match writeToParcel: opening start, opening end, ending start, ending
     * end. All four are strings, so swapping two lines here would swap the values without any
     * error.
     */
    public VodOpeningEndingInfo(Parcel in) {
        openingStartSec = in.readString();
        openingEndSec = in.readString();
        endingStartSec = in.readString();
        endingEndSec = in.readString();
    }

    /**
     * Each getter returns the stored string, or null when the JSON lacked that key.
     */
    public String getEndingEndSec() {
        return endingEndSec;
    }

    public String getEndingStartSec() {
        return endingStartSec;
    }

    public String getOpeningEndSec() {
        return openingEndSec;
    }

    public String getOpeningStartSec() {
        return openingStartSec;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "VodOpeningEndingInfo{openingStartSec='" + openingStartSec + '\'' + ", openingEndSec='" + openingEndSec + '\'' + ", endingStartSec='" + endingStartSec + '\'' + ", endingEndSec='" + endingEndSec + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openingStartSec);
        dest.writeString(openingEndSec);
        dest.writeString(endingStartSec);
        dest.writeString(endingEndSec);
    }
}
