/*
 * Describes one camera angle as a status code, a poster and a name. Gson parses it from JSON, and
 * it passes through Android Parcels with the three strings in a fixed order. isValid compares the
 * status with Status.YES.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CamAngle implements Parcelable {

    @SerializedName("status")
    private String status;
    @SerializedName("poster")
    private String poster;
    @SerializedName("name")
    private String name;

    public static final Creator<CamAngle> CREATOR = new Creator<CamAngle>() {
        @Override
        public CamAngle createFromParcel(Parcel in) {
            return new CamAngle(in);
        }

        @Override
        public CamAngle[] newArray(int size) {
            return new CamAngle[size];
        }
    };

    public CamAngle() {

    }

    public CamAngle(Parcel in) {
        status = in.readString();
        poster = in.readString();
        name = in.readString();
    }

    /**
     * Calls equals on the constant, so a null status gives false instead of throwing. Only the
     * exact string "1" counts; "0", "" or " 1" all give false.
     */
    public boolean isValid() {
        return Status.YES.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
        dest.writeString(status);
        dest.writeString(poster);
        dest.writeString(name);
    }

    @Override
    public String toString() {
        return "CamAngle{" +
                "status='" + status + '\'' +
                ", poster='" + poster + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Status codes are kept as strings to match the String status field.
     */
    public interface Status {
        String YES = "1";
        String NO = "0";
    }
}
