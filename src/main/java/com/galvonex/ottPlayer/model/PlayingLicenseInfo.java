/*
 * Holds license timing values for playback: start, end, duration, renew delay and renew retry
 * interval. All five are kept as the strings received from JSON through Gson, with no parsing or
 * unit conversion here. The object round-trips through an Android Parcel by writing the five
 * strings in one fixed order, which the Parcel constructor reads back in the same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 撥放授權資訊。
 *
 */
public class PlayingLicenseInfo implements Parcelable
{
    @SerializedName("licenseStartTime")
    private String licenseStartTime;
    @SerializedName("licenseEndTime")
    private String licenseEndTime;
    @SerializedName("licenseDuration")
    private String licenseDuration;
    @SerializedName("renewDelay")
    private String renewDelay;
    @SerializedName("renewRetryInterval")
    private String renewRetryInterval;

    /**
     * No-argument constructor that Gson can use when it builds the object from JSON.
     */
    public PlayingLicenseInfo()
    {
    }

    public PlayingLicenseInfo(Parcel in)
    {
        // The read order must match writeToParcel: start, end, duration, renew delay, retry
        // interval. All five fields are strings, so swapping any two would silently put values in
        // the wrong fields.
        licenseStartTime = in.readString();
        licenseEndTime = in.readString();
        licenseDuration = in.readString();
        renewDelay = in.readString();
        renewRetryInterval = in.readString();
    }

    public static final Creator<PlayingLicenseInfo> CREATOR = new Creator<PlayingLicenseInfo>() {
        @Override
        public PlayingLicenseInfo createFromParcel(Parcel in) {
            return new PlayingLicenseInfo(in);
        }

        @Override
        public PlayingLicenseInfo[] newArray(int size) {
            return new PlayingLicenseInfo[size];
        }
    };

    public String getLicenseDuration()
    {
        return licenseDuration;
    }

    public String getLicenseEndTime()
    {
        return licenseEndTime;
    }

    public String getLicenseStartTime()
    {
        return licenseStartTime;
    }

    public String getRenewDelay()
    {
        return renewDelay;
    }

    public String getRenewRetryInterval()
    {
        return renewRetryInterval;
    }

    @Override
    public String toString() {
        return "PlayingLicenseInfo{" +
                "licenseStartTime='" + licenseStartTime + '\'' +
                ", licenseEndTime='" + licenseEndTime + '\'' +
                ", licenseDuration='" + licenseDuration + '\'' +
                ", renewDelay='" + renewDelay + '\'' +
                ", renewRetryInterval='" + renewRetryInterval + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Nulls are allowed here; writeString stores them and readString gives them back as null.
        parcel.writeString(licenseStartTime);
        parcel.writeString(licenseEndTime);
        parcel.writeString(licenseDuration);
        parcel.writeString(renewDelay);
        parcel.writeString(renewRetryInterval);
    }
}
