/*
 * Holds two strings that Gson reads from the JSON keys "android" and "androidTV". The class has
 * getters only and passes both values between components as a two-string Parcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The LLHLS object
 */
public class LLHLSDefaultSetting implements Parcelable {

    @SerializedName("android")
    private String android;

    /**
     * No setter exists, so values arrive only through Gson reflection or the Parcel constructor.
     */
    @SerializedName("androidTV")
    private String androidTV;

    public LLHLSDefaultSetting() {
    }

    public String getAndroid() {
        return android;
    }

    public String getAndroidTV() {
        return androidTV;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields, so an unset value is simply absent from the text.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads android and then androidTV, the same order writeToParcel uses. Swapping either side
     * would exchange the two values.
     */
    public LLHLSDefaultSetting(Parcel in) {
        this.android = in.readString();
        this.androidTV = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.android);
        dest.writeString(this.androidTV);
    }

    public static final Creator<LLHLSDefaultSetting> CREATOR = new Creator<LLHLSDefaultSetting>() {
        @Override
        public LLHLSDefaultSetting createFromParcel(Parcel source) {
            return new LLHLSDefaultSetting(source);
        }

        @Override
        public LLHLSDefaultSetting[] newArray(int size) {
            return new LLHLSDefaultSetting[size];
        }
    };
}
