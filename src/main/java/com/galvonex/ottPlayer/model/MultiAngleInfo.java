/*
 * Holds a player URL plus two lists of angle entries, keyed angleType_2 and angleType_3 in JSON,
 * and carries them across a Parcel. The outer class and its nested Response declare the same three
 * fields with the same parcel layout. Response additionally prefixes the OttResponse code, message
 * and action list. Both toString methods serialise through Gson, which omits null fields by
 * default.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MultiAngleInfo implements Parcelable {

    @SerializedName("angleType_2")
    public List<AngleInfo> angleType_2;
    @SerializedName("angleType_3")
    public List<AngleInfo> angleType_3;
    @SerializedName("player_url")
    public String player_url;

    /**
     * The order is player_url, then each list behind a presence byte. writeToParcel follows the
     * same order, and changing one without the other misaligns every later read.
     */
    public MultiAngleInfo(Parcel in) {
        player_url = in.readString();
        // A byte of 1 means a list was written; 0 restores null rather than an empty list.
        if (in.readByte() == 1) {
            angleType_2 = new ArrayList<>();
            in.readList(angleType_2, AngleInfo.class.getClassLoader());
        } else {
            angleType_2 = null;
        }
        if (in.readByte() == 1) {
            angleType_3 = new ArrayList<>();
            in.readList(angleType_3, AngleInfo.class.getClassLoader());
        } else {
            angleType_3 = null;
        }
    }

    public static final Creator<MultiAngleInfo> CREATOR = new Creator<MultiAngleInfo>() {
        @Override
        public MultiAngleInfo createFromParcel(Parcel in) {
            return new MultiAngleInfo(in);
        }

        @Override
        public MultiAngleInfo[] newArray(int size) {
            return new MultiAngleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * For example, with player_url set, angleType_2 null and a two-item angleType_3, this writes
     * the string, byte 0, byte 1 and then the two-item list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(player_url);
        if (angleType_2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(angleType_2);
        }
        if (angleType_3 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(angleType_3);
        }
    }

    /**
     * Same three fields as the outer class, but parcelled after the base response fields, so its
     * stream is longer and not interchangeable with the outer class's.
     */
    public static class Response extends OttResponse {

        @SerializedName("angleType_2")
        public List<AngleInfo> angleType_2;
        @SerializedName("angleType_3")
        public List<AngleInfo> angleType_3;
        @SerializedName("player_url")
        public String player_url;

        /**
         * super(in) consumes code, message and actionList first, so it must come before reading
         * player_url.
         */
        public Response(Parcel in) {
            super(in);
            player_url = in.readString();
            if (in.readByte() == 1) {
                angleType_2 = new ArrayList<>();
                in.readList(angleType_2, AngleInfo.class.getClassLoader());
            } else {
                angleType_2 = null;
            }
            if (in.readByte() == 1) {
                angleType_3 = new ArrayList<>();
                in.readList(angleType_3, AngleInfo.class.getClassLoader());
            } else {
                angleType_3 = null;
            }
        }

        public Response() {}

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base fields go first, mirroring the call to super(in) in the Parcel constructor.
            super.writeToParcel(dest, flags);
            dest.writeString(player_url);
            if (angleType_2 == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(angleType_2);
            }
            if (angleType_3 == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(angleType_3);
            }
        }
    }
}
