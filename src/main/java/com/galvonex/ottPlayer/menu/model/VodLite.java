/*
 * Carries a lightweight VOD entry decoded by Gson: ids, title, contract window, series number and
 * display fields, all as strings. It parcels the seven fields in a fixed order that the Parcel
 * constructor reads back in the same order. getStartTime turns the contract start into epoch
 * seconds.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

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

    /**
     * Reads the fields in the same order writeToParcel writes them; any change to one method must
     * also be made to the other.
     */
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

    /**
     * Parses contractStart as year-month-day hour:minute:second in the Asia/Taipei zone and
     * returns whole seconds since the epoch. If parsing fails, date keeps its initial value, so
     * the result is the current time in seconds rather than an error.
     */
    public long getStartTime(){
       Date date = new Date();
        try {
            // A new formatter is created on each call, so concurrent callers never share one
            // SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Without this zone, the same text would map to a different instant depending on the
            // device's default zone.
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            date = formatter.parse(contractStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division drops the milliseconds; for example, an instant 1500 ms after the epoch
        // gives 1.
        return date.getTime() / 1000;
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
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. All fields are strings, so a mismatch would
        // raise no error and would only swap values.
        dest.writeString(this.contentId);
        dest.writeString(this.contentTitle);
        dest.writeString(this.contractStart);
        dest.writeString(this.contractEnd);
        dest.writeString(this.seriesNumber);
        dest.writeString(this.titleContainsDone);
        dest.writeString(this.displayVolume);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<VodLite> CREATOR = new Parcelable.Creator<VodLite>() {
        @Override
        public VodLite createFromParcel(Parcel in) {
            return new VodLite(in);
        }

        @Override
        public VodLite[] newArray(int size) {
            return new VodLite[size];
        }
    };
}
