/*
 * Groups related products under a type string and parcels them as the type, a presence byte, and
 * then the list, so a null list comes back as null rather than as an empty list.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelativeProductGroup implements Parcelable {
    @SerializedName("productGroupType")
    public String productGroupType;

    /**
     * Stays null when the JSON key is absent; toString then prints null inside the quotes.
     */
    @SerializedName("productGroupInfo")
    public List<RelativeProduct> productGroupInfo;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The list is printed through each entry's own toString, so nested products appear as
        // Item{...} text inside this Item{...}.
        return "Item{" +
                "productGroupType='" + productGroupType + '\'' +
                ", productGroupInfo='" + productGroupInfo + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productGroupType);
        // Writing 0x00 for null keeps null and an empty list distinct after the round trip.
        if (productGroupInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(productGroupInfo);
        }
    }

    public RelativeProductGroup() {
    }

    public RelativeProductGroup(Parcel in) {
        this.productGroupType = in.readString();
        // Only 0x01 restores a list; the 0x00 that writeToParcel writes for null leaves the field
        // null.
        if (in.readByte() == 0x01) {
            productGroupInfo = new ArrayList<RelativeProduct>();
            in.readList(productGroupInfo, Program.class.getClassLoader());
        } else {
            productGroupInfo = null;
        }
    }

    public static final Parcelable.Creator<RelativeProductGroup> CREATOR = new Parcelable.Creator<RelativeProductGroup>() {
        @Override
        public RelativeProductGroup createFromParcel(Parcel source) {
            return new RelativeProductGroup(source);
        }

        @Override
        public RelativeProductGroup[] newArray(int size) {
            return new RelativeProductGroup[size];
        }
    };
}
