/*
 * Holds the title and description of a warning, filled by Gson and passed as a Parcelable. The
 * Parcel constructor reads the two strings in the order writeToParcel writes them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The "warningInfo" object of a menu or category: a title and a description shown before entry.
 * Used by model and menu.model alike.
 */
public class Warning implements Parcelable {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public Warning() {
    }

    /**
     * Reads title first and description second, the same order writeToParcel uses.
     */
    public Warning(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    /**
     * Rebuilds a Warning from a Parcel, or makes an empty array for Android.
     */
    public static final Creator<Warning> CREATOR = new Creator<Warning>() {
        @Override
        public Warning createFromParcel(Parcel in) {
            return new Warning(in);
        }

        @Override
        public Warning[] newArray(int size) {
            return new Warning[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }
}
