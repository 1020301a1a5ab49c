/*
 * One ad-group entry of a content URL, pairing a position with an ad unit and a shopping flag.
 * Gson fills it from JSON, and writeToParcel together with the Parcel constructor carry the three
 * strings across components in position, content, shoppingGuide order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a ContentUrl's "adGroupInfo": the ad unit (content) shown at a position such as
 * "preroll" or "pause"; shoppingGuide "1" marks a shopping ad.
 */
public class Advertisement implements Parcelable {
    /**
     * Android finds this static CREATOR to rebuild Advertisement objects and arrays from a parcel.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            return new Advertisement(in);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
    @SerializedName("position")
    private String position;
    @SerializedName("content")
    private String content;
    @SerializedName("shoppingGuide")
    private String shoppingGuide;

    public Advertisement() {
    }

    /**
     * Reads in the same position, content, shoppingGuide order that writeToParcel uses; a change
     * on only one side shifts the values.
     */
    public Advertisement(Parcel in) {
        position = in.readString();
        content = in.readString();
        shoppingGuide = in.readString();
    }

    public String getContent() {
        return content;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns the raw string; callers compare it to "1" themselves, and a missing key gives null.
     */
    public String getShoppingGuide() {
        return shoppingGuide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints each field inside quotes, so a null shows as 'null' and can be told apart from an
        // empty value.
        return "Advertisement{position='" + position + '\'' + ", content='" + content + '\'' + ", shoppingGuide='" + shoppingGuide + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(content);
        dest.writeString(shoppingGuide);
    }
}
