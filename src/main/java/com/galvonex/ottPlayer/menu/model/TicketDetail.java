/*
 * Gson model for one ticket, also Parcelable so it can travel between Android components.
 * writeToParcel writes the seven strings in field order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One ticket of getMyTicket. The times stay the server's strings and are parceled in field order.
 */
public class TicketDetail implements Parcelable {
    @SerializedName("productId")
    public String productId;
    @SerializedName("productName")
    public String productName;
    @SerializedName("projectName")
    public String projectName;
    @SerializedName("consumptionTime")
    public String consumptionTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("authEndTime")
    public String authEndTime;
    @SerializedName("currentTime")
    public String currentTime;

    /**
     * No-argument constructor for Gson, which then fills the public fields by their SerializedName
     * keys.
     */
    public TicketDetail() {
    }

    /**
     * A parcel is read by position, so these reads must follow writeToParcel one for one; adding
     * or moving a field on only one side shifts every later value.
     */
    public TicketDetail(Parcel in) {
        productId = in.readString();
        productName = in.readString();
        projectName = in.readString();
        consumptionTime = in.readString();
        endTime = in.readString();
        authEndTime = in.readString();
        currentTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild TicketDetail objects and arrays from a
     * parcel.
     */
    public static final Creator<TicketDetail> CREATOR = new Creator<TicketDetail>() {
        @Override
        public TicketDetail createFromParcel(Parcel in) {
            return new TicketDetail(in);
        }

        @Override
        public TicketDetail[] newArray(int size) {
            return new TicketDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(projectName);
        dest.writeString(consumptionTime);
        dest.writeString(endTime);
        dest.writeString(authEndTime);
        dest.writeString(currentTime);
    }
}
