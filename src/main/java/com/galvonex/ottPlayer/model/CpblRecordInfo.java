/*
 * Holds one leader-board row as eight public strings that Gson fills from the row's keys, and
 * passes it as a Parcelable. The record columns stay text, so values keep exactly the formatting
 * they arrived with, and the row itself does not say what each column means. writeToParcel and the
 * Parcel constructor share the order playerImage, playerName, teamName, r1 to r5.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a baseball leader board: the player, the team and up to five record columns r1..r5.
 */
public class CpblRecordInfo implements Parcelable {
    public static final Creator<CpblRecordInfo> CREATOR = new Creator<CpblRecordInfo>() {
        @Override
        public CpblRecordInfo createFromParcel(Parcel in) {
            return new CpblRecordInfo(in);
        }

        @Override
        public CpblRecordInfo[] newArray(int size) {
            return new CpblRecordInfo[size];
        }
    };
    @SerializedName("playerImage")
    public String playerImage;
    @SerializedName("playerName")
    public String playerName;
    @SerializedName("teamName")
    public String teamName;
    /**
     * r1 to r5 are fixed column positions. A row that sends fewer columns leaves the missing ones
     * null, since Gson leaves absent keys unset.
     */
    @SerializedName("r1")
    public String r1;
    @SerializedName("r2")
    public String r2;
    @SerializedName("r3")
    public String r3;
    @SerializedName("r4")
    public String r4;
    @SerializedName("r5")
    public String r5;

    public CpblRecordInfo() {
    }

    public CpblRecordInfo(Parcel in) {
        playerImage = in.readString();
        playerName = in.readString();
        teamName = in.readString();
        r1 = in.readString();
        r2 = in.readString();
        r3 = in.readString();
        r4 = in.readString();
        r5 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * playerImage is left out, so the text shows every field except the image.
     */
    @Override
    public String toString() {
        return "CpblRecordInfo{playerName='" + playerName + '\'' + ", teamName='" + teamName + '\'' + ", r1='" + r1 + '\'' + ", r2='" + r2 + '\'' + ", r3='" + r3 + '\'' + ", r4='" + r4 + '\'' + ", r5='" + r5 + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerImage);
        dest.writeString(playerName);
        dest.writeString(teamName);
        dest.writeString(r1);
        dest.writeString(r2);
        dest.writeString(r3);
        dest.writeString(r4);
        dest.writeString(r5);
    }
}
