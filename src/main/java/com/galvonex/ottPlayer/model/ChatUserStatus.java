/*
 * Extends the base OttResponse with one extra value, the user-status refresh cycle, which is kept
 * as a seconds string and returned in milliseconds. In the parcel it comes after the base data.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ChatUserStatus extends OttResponse {
    @SerializedName("chatUserStatusRefreshCycle")
    private String chatUserStatusRefreshCycle;

    public ChatUserStatus(Parcel in) {
        super(in);
        chatUserStatusRefreshCycle = in.readString();
    }

    public static final Parcelable.Creator<ChatUserStatus> CREATOR = new Parcelable.Creator<ChatUserStatus>() {
        @Override
        public ChatUserStatus createFromParcel(Parcel in) {
            return new ChatUserStatus(in);
        }

        @Override
        public ChatUserStatus[] newArray(int size) {
            return new ChatUserStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Turns the cycle in seconds into milliseconds: "30" becomes 30000. The value must be a
     * decimal integer string, or Integer.parseInt throws NumberFormatException.
     */
    public int getChatUserStatusPeriod() {
        return Integer.parseInt(chatUserStatusRefreshCycle)*1000;
    }

    public String getChatUserStatusRefreshCycle() {
        return chatUserStatusRefreshCycle;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Writes the base data first, then the cycle, matching the read order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(chatUserStatusRefreshCycle);
    }
}
