/*
 * Holds three strings, type, frequency and range, mapped from JSON keys of the same names. It
 * parcels them as strings in that fixed order and the Parcel constructor reads them back in the
 * same order. Reordering either side would swap values between fields.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Frequency implements Parcelable {

    @SerializedName("type")
    private String type;
    @SerializedName("frequency")
    private String frequency;
    @SerializedName("range")
    private String range;

    public Frequency() {
    }


    public Frequency(Parcel in) {
        this.type = in.readString();
        this.frequency = in.readString();
        this.range = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getRange() {
        return range;
    }

    public String getType() {
        return type;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString records null with a marker and readString returns null for it, so an unset
        // field survives the round trip.
        dest.writeString(this.type);
        dest.writeString(this.frequency);
        dest.writeString(this.range);
    }

    @Override
    public String toString() {
        return "Frequency{" +
                "type='" + type + '\'' +
                ", frequency='" + frequency + '\'' +
                ", range='" + range + '\'' +
                '}';
    }

    /**
     * Android calls createFromParcel to rebuild a Frequency and newArray to size arrays of them.
     */
    public static final Creator<Frequency> CREATOR = new Creator<Frequency>() {
        @Override
        public Frequency createFromParcel(Parcel source) {
            return new Frequency(source);
        }

        @Override
        public Frequency[] newArray(int size) {
            return new Frequency[size];
        }
    };
}
