/*
 * One athlete entry with country, country code, country image, athlete name and URL, filled by
 * Gson and passed between components as a Parcelable. Only the five string fields go through the
 * Parcel. The conditions list is set only by Gson, so it is null on an instance rebuilt from a
 * Parcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class gameList implements Parcelable {


    @SerializedName("country")
    public String country;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("countryImg")
    public String countryImg;

    @SerializedName("athleteName")
    public String athleteName;

    @SerializedName("url")
    public String url;

    @SerializedName("conditions")
    private List<Condition> conditions;

    public gameList() {


    }

    /**
     * Reads the five strings in writeToParcel's order. conditions is not read, so it stays null.
     */
    public gameList(Parcel in) {
        country = in.readString();
        countryCode = in.readString();
        countryImg = in.readString();
        athleteName = in.readString();
        url = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<gameList> CREATOR = new Creator<gameList>() {
        @Override
        public gameList createFromParcel(Parcel in) {
            return new gameList(in);
        }

        @Override
        public gameList[] newArray(int size) {
            return new gameList[size];
        }
    };

    @Override
    public String toString() {
        // The text is labelled "Keywords", and only country is quoted.
        return "Keywords{" +
                "country='" + country + '\'' +
                ", countryCode=" + countryCode +
                ", countryImg=" + countryImg +
                ", athleteName=" + athleteName +
                ", url=" + url +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(country);
        parcel.writeString(countryCode);
        parcel.writeString(countryImg);
        parcel.writeString(athleteName);
        parcel.writeString(url);
    }
}
