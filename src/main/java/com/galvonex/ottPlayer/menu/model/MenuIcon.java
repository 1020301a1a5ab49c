/*
 * Carries four strings for a menu tab and its sub-tab, each in a plain and a selected form. Gson
 * fills it, and it passes between components as a Parcelable, with the Parcel constructor reading
 * the strings in the order writeToParcel writes them.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MenuIcon implements Parcelable {
    /**
     * Fields start as empty strings, so the no-arg constructor yields no nulls, and neither does
     * Gson when a key is absent. Unparceling still yields null for any string that was written as
     * null.
     */
    @SerializedName("tab")
    public String tab = "";
    @SerializedName("tabSelect")
    public String tabSelect = "";
    @SerializedName("tabSub")
    public String tabSub = "";
    @SerializedName("tabSubSelect")
    public String tabSubSelect = "";

    public MenuIcon() {}

    public MenuIcon(Parcel in) {
        tab = in.readString();
        tabSelect = in.readString();
        tabSub = in.readString();
        tabSubSelect = in.readString();
    }

    public static final Creator<MenuIcon> CREATOR = new Creator<MenuIcon>() {
        @Override
        public MenuIcon createFromParcel(Parcel in) {
            return new MenuIcon(in);
        }

        @Override
        public MenuIcon[] newArray(int size) {
            return new MenuIcon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Serializes with a fresh Gson, so the output uses the JSON key names, e.g.
        // {"tab":"","tabSelect":"",...}.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tab);
        dest.writeString(this.tabSelect);
        dest.writeString(this.tabSub);
        dest.writeString(this.tabSubSelect);
    }
}
