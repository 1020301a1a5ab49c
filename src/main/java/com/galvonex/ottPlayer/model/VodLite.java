/*
 * Holds a light VOD listing entry: ids, title, contract window, series and volume text. Gson fills
 * the public fields, and the object is passed between Android components as a Parcelable. The
 * Parcel constructor reads the seven strings in the same order writeToParcel writes them.
 * getStartTime turns the contractStart text into epoch seconds.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VodLite implements Parcelable {
    @SerializedName("contentId")
    public String contentId;
    @SerializedName("contentTitle")
    public String contentTitle;
    @SerializedName("contractStart")
    public String contractStart;
    @SerializedName("contractEnd")
    public String contractEnd;
    @SerializedName("seriesNumber")
    public String seriesNumber;
    @SerializedName("titleContainsDone")
    public String titleContainsDone;
    @SerializedName("displayVolume")
    public String displayVolume;

    public VodLite(Parcel in) {
        contentId = in.readString();
        contentTitle = in.readString();
        contractStart = in.readString();
        contractEnd = in.readString();
        seriesNumber = in.readString();
        titleContainsDone = in.readString();
        displayVolume = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VodLite> CREATOR = new Parcelable.Creator<VodLite>() {
        public VodLite createFromParcel(Parcel parcel) {
            return new VodLite(parcel);
        }

        public VodLite[] newArray(int i) {
            return new VodLite[i];
        }
    };


    /**
     * Parses contractStart as yyyy-MM-dd HH:mm:ss in Asia/Taipei time and returns whole seconds
     * since the epoch. Taipei is UTC+8, so a value of 08:00:00 maps to 00:00:00 UTC on the same
     * day. If contractStart is null or does not match the pattern, the stack trace is printed and
     * the Date made at the start is used instead, which gives the current time.
     */
    public long getStartTime(){
        Date date = new Date();
        try {
            DateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The zone must be set before parse, so the text is read as Taipei local time and not
            // in the device's default zone.
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            date = format.parse(contractStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dividing by 1000 drops the milliseconds and gives epoch seconds.
        return date.getTime() / 1000L;
    }



    @Override
    public String toString() {
        return "VodLite{" +
                "contentId='" + contentId + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contractStart='" + contractStart + '\'' +
                ", contractEnd='" + contractEnd + '\'' +
                ", seriesNumber='" + seriesNumber + '\'' +
                ", titleContainsDone='" + titleContainsDone + '\'' +
                ", displayVolume='" + displayVolume + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor field for field, because strings carry no
        // names in the parcel.
        parcel.writeString(contentId);
        parcel.writeString(contentTitle);
        parcel.writeString(contractStart);
        parcel.writeString(contractEnd);
        parcel.writeString(seriesNumber);
        parcel.writeString(titleContainsDone);
        parcel.writeString(displayVolume);
    }
}
