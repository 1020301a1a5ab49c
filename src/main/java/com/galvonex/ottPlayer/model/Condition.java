/*
 * Holds a search keyword pair that Gson maps from "key" and "title". It is passed as a Parcelable
 * that writes key and then title, and reads them back in that same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One search keyword: key is the term to search, title the text listed for it.
 */
public class Condition implements Parcelable {
    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;

    public Condition() {
    }

    /**
     * Reads key before title, the order writeToParcel writes them. Swapping either side alone
     * would swap the two values after a round trip.
     */
    public Condition(Parcel in) {
        key = in.readString();
        title = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Condition{key='" + key + '\'' + ", title='" + title + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
    }
}
