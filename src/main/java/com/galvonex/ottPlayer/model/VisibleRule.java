/*
 * Carries a visibility rule for content: a login type plus two lists of product ids, read from
 * JSON by Gson and passed between Android components as a Parcelable. writeToParcel writes
 * loginType, then for each list a presence byte followed by the list. The Parcel constructor reads
 * them back in exactly that order, so a new field must go at the same position in both methods.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VisibleRule implements Parcelable {
    @SerializedName("loginType")
    public String loginType;
    @SerializedName("authProductIdList")
    public List<String> authProductIdList;
    @SerializedName("unauthProductIdList")
    public List<String> unauthProductIdList;

    public VisibleRule(Parcel in) {
        loginType = in.readString();
        // A byte of 1 means the list was written right after it. A 0 restores a null list, so null
        // and empty stay distinct across the parcel.
        byte tmpAuthProductIdList = in.readByte();
        if (tmpAuthProductIdList == 1) {
            authProductIdList = new ArrayList<String>();
            in.readList(authProductIdList, com.galvonex.ottPlayer.menu.model.Content.class.getClassLoader());
        } else {
            authProductIdList = null;
        }

        byte tmpUnauthProductIdList = in.readByte();
        if (tmpUnauthProductIdList == 1) {
            unauthProductIdList = new ArrayList<String>();
            in.readList(unauthProductIdList, com.galvonex.ottPlayer.menu.model.Content.class.getClassLoader());
        } else {
            unauthProductIdList = null;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(loginType);
        // Each presence byte must come before its list, so the reader knows whether readList
        // should run.
        if (authProductIdList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(authProductIdList);
        }
        if (unauthProductIdList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(unauthProductIdList);
        }
    }

    public static final Creator<VisibleRule> CREATOR = new Creator<VisibleRule>() {
        @Override
        public VisibleRule createFromParcel(Parcel parcel) {
            return new VisibleRule(parcel);
        }

        @Override
        public VisibleRule[] newArray(int i) {
            return new VisibleRule[i];
        }
    };
}
