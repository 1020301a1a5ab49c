/*
 * Carries a pair of strings taken from the JSON keys "android" and "androidTV". Gson fills them,
 * getters expose them, and the Parcel methods copy them across component boundaries.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The MRCacheSetting object
 */
public class MRCacheSetting implements Parcelable {

    @SerializedName("android")
    private  String android;

    @SerializedName("androidTV")
    private  String androidTV;

    public MRCacheSetting() {
    }

    public String getAndroid() {
        return android;
    }

    public String getAndroidTV() {
        return androidTV;
    }

    @Override
    public String toString() {
        // Gson output omits nulls by default, so {} means neither value was set.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order here must mirror writeToParcel: android first, then androidTV.
     */
    public MRCacheSetting(Parcel in) {
        this.android = in.readString();
        this.androidTV = in.readString();
    }

    /**
     * Both writeString calls accept null, which readString later returns as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.android);
        dest.writeString(this.androidTV);
    }

    public static final Creator<MRCacheSetting> CREATOR = new Creator<MRCacheSetting>() {
        @Override
        public MRCacheSetting createFromParcel(Parcel source) {
            return new MRCacheSetting(source);
        }

        @Override
        public MRCacheSetting[] newArray(int size) {
            return new MRCacheSetting[size];
        }
    };
}
