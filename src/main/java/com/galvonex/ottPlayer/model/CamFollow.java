/*
 * Holds a poster string and a name read from JSON by Gson, and copies both through Android
 * Parcels.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CamFollow implements Parcelable {
    @SerializedName("poster")
    private String poster;
    @SerializedName("name")
    private String name;

    public static final Creator<CamFollow> CREATOR = new Creator<CamFollow>() {
        @Override
        public CamFollow createFromParcel(Parcel in) {
            return new CamFollow(in);
        }

        @Override
        public CamFollow[] newArray(int size) {
            return new CamFollow[size];
        }
    };

    public CamFollow() {

    }

    /**
     * Reads poster before name, matching writeToParcel; swapping either order would exchange the
     * two values on the receiving side.
     */
    public CamFollow(Parcel in) {
        poster = in.readString();
        name = in.readString();
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poster);
        dest.writeString(name);
    }

    /**
     * Quotes each value, so a null field prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "CamFollow{" +
                "poster='" + poster + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
