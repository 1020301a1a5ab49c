/*
 * Maps a highlight from Gson's hotPointId, name and time keys and carries it as a Parcelable in
 * that field order. time stays a string of seconds. getTimeMsAsLong turns it into milliseconds,
 * and getTimeAsDateFormat formats those milliseconds as a clock time.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A highlight of a time-shift stream: its id, its name and its time as seconds into the stream.
 */
public class HotPoint implements Parcelable {
    public static final Creator<HotPoint> CREATOR = new Creator<HotPoint>() {
        @Override
        public HotPoint createFromParcel(Parcel in) {
            return new HotPoint(in);
        }

        @Override
        public HotPoint[] newArray(int size) {
            return new HotPoint[size];
        }
    };
    @SerializedName("hotPointId")
    private String hotPointId;
    @SerializedName("name")
    private String name;
    @SerializedName("time")
    private String time;

    public HotPoint() {
    }

    public HotPoint(Parcel in) {
        hotPointId = in.readString();
        name = in.readString();
        time = in.readString();
    }

    public String getHotPointId() {
        return hotPointId;
    }

    public String getName() {
        return name;
    }

    /**
     * The offset as "HH:mm:ss", e.g. time "3725" gives "01:02:05".
     */
    public String getTimeAsDateFormat() {
        // HH wraps at 24 hours, so an offset of 90000 seconds (25 hours) shows as "01:00:00". A
        // new formatter is built on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // The milliseconds are treated as an instant from the epoch, so UTC is needed to show them
        // as elapsed time. In a UTC+8 zone, 3725 seconds would print as "09:02:05".
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(getTimeMsAsLong()));
    }

    /**
     * Throws NumberFormatException when time is null or not numeric.
     */
    public Long getTimeMsAsLong() {
        // Multiplying by 1000 turns seconds into milliseconds, so "3725" gives 3725000, returned
        // as a boxed Long.
        return Long.parseLong(time) * 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "HotPoint{hotPointId='" + hotPointId + '\'' + ", name='" + name + '\'' + ", time='" + time + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hotPointId);
        dest.writeString(name);
        dest.writeString(time);
    }
}
