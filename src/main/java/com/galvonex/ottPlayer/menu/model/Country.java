/*
 * Country holds a name and an image URL for a home side and for a visitor side, which Gson fills
 * from homeName, homeImg, visitorName and visitorImg. It is Parcelable as four strings written and
 * read in one fixed order. If only one side of that order changes, values land in the wrong fields
 * with no error.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 國家海報
 *
 */
public class Country implements Parcelable {

    @SerializedName("homeName")
    private String homeName;

    /**
     * The JSON key is homeImg. Because of SerializedName, renaming this field does not change the
     * key Gson reads.
     */
    @SerializedName("homeImg")
    private String homeImageUrl;

    @SerializedName("visitorName")
    private String visitorName;

    @SerializedName("visitorImg")
    private String visitorImageUrl;

    public Country() {

    }

    /**
     * This read order must match writeToParcel exactly: home name, home image, visitor name,
     * visitor image.
     */
    public Country(Parcel in) {
        homeName = in.readString();
        homeImageUrl = in.readString();
        visitorName = in.readString();
        visitorImageUrl = in.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getHomeImageUrl() {
        return homeImageUrl;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getVisitorImageUrl() {
        return visitorImageUrl;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setHomeImageUrl(String homeImageUrl) {
        this.homeImageUrl = homeImageUrl;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setVisitorImageUrl(String visitorImageUrl) {
        this.visitorImageUrl = visitorImageUrl;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    @Override
    public String toString() {
        return "Country{" +
                "homeName='" + homeName + '\'' +
                ", homeImageUrl='" + homeImageUrl + '\'' +
                ", visitorName='" + visitorName + '\'' +
                ", visitorImageUrl='" + visitorImageUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a field is added here, it must also be read at the same position in the Parcel
        // constructor.
        dest.writeString(homeName);
        dest.writeString(homeImageUrl);
        dest.writeString(visitorName);
        dest.writeString(visitorImageUrl);
    }
}
