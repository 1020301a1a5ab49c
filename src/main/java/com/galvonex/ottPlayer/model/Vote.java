/*
 * Holds one vote's id and title, filled by Gson from JSON and passed in a Bundle as a Parcelable.
 * The Parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One vote of getVoteList, shown as a card that opens the vote dialog.
 */
public class Vote implements Parcelable {
    public static final Creator<Vote> CREATOR = new Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel in) {
            return new Vote(in);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
    @SerializedName("voteId")
    private String voteId;
    @SerializedName("title")
    private String title;

    public Vote() {
    }

    /**
     * The read order, voteId then title, must match writeToParcel, because both fields are strings
     * and a swap would pass unnoticed.
     */
    public Vote(Parcel in) {
        voteId = in.readString();
        title = in.readString();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null when the JSON had no voteId.
     */
    public String getVoteId() {
        return voteId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Vote{voteId='" + voteId + '\'' + ", title='" + title + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voteId);
        dest.writeString(title);
    }
}
