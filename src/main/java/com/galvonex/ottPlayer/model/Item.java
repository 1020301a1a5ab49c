/*
 * Holds a filter option that Gson maps from id, subId and name. It is passed as a Parcelable that
 * writes and reads these three strings in that order, and it is exposed only through getters.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a VOD filter dimension. A publish-year option is a range: id is its lower bound
 * and subId its upper bound.
 */
public class Item implements Parcelable {
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    @SerializedName("id")
    private String id;
    /**
     * Null for options whose JSON has no subId key, since Gson leaves absent fields unset.
     * getSubId returns it unchanged.
     */
    @SerializedName("subId")
    private String subId;
    @SerializedName("name")
    private String name;

    public Item() {
    }

    /**
     * Reads id, subId and name in writeToParcel's order. Null values survive the round trip as
     * null.
     */
    public Item(Parcel in) {
        id = in.readString();
        subId = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubId() {
        return subId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Item{id='" + id + '\'' + ", subId='" + subId + '\'' + ", name='" + name + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(subId);
        dest.writeString(name);
    }
}
