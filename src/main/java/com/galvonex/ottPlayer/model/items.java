/*
 * Groups gameList entries under a sport with its image and text, and wraps lists of these groups
 * in the nested Response, which extends OttResponse. Each list goes into the Parcel after a
 * one-byte marker, 0x01 when present and 0x00 when null, and the readers check that byte so a null
 * list comes back null rather than empty. Response writes its parent's state first and reads it
 * first through super(in), so its own fields follow the parent's in the Parcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.model.MenuInfo;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class items implements Parcelable {


    @SerializedName("sport")
    public String sport;
    @SerializedName("sportImg")
    public String sportImg;
    @SerializedName("text")
    public String text;
    @SerializedName("gameList")
    public List<gameList> gameList;

    /**
     * Sets every field to an empty value instead of null, so a new instance writes the 0x01 marker
     * followed by an empty list.
     */
    public items() {
        sport = "";
        sportImg = "";
        text = "";
        gameList = new ArrayList<gameList>();
    }

    public items(Parcel in) {
        sport = in.readString();
        sportImg = in.readString();
        text = in.readString();
        // Any byte other than 0x01 gives null. readList uses gameList's class loader to rebuild
        // each entry through its CREATOR.
        if (in.readByte() == 0x01) {
            gameList = new ArrayList<gameList>();
            in.readList(gameList, gameList.class.getClassLoader());
        } else {
            gameList = null;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<items> CREATOR = new Creator<items>() {
        @Override
        public items createFromParcel(Parcel in) {
            return new items(in);
        }

        @Override
        public items[] newArray(int size) {
            return new items[size];
        }
    };


    @Override
    public String toString() {
        // Builds a new Gson on each call and returns the JSON of this object's fields, nested
        // gameList entries included.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sport);
        parcel.writeString(sportImg);
        parcel.writeString(text);
        if (gameList == null) {
            parcel.writeByte((byte) (0x00));
        } else {
            parcel.writeByte((byte) (0x01));
            parcel.writeList(gameList);
        }

    }

    public static class Response extends OttResponse {

        @SerializedName("items")
        public List<items> items;

        /**
         * Filled only by Gson. It is neither written to nor read from the Parcel, so it is null
         * after a round trip.
         */
        @SerializedName("menuInfo")
        private List<MenuInfo> menuInfoList;

        public Response() {
        }

        public Response(Parcel in) {
            // The parent's state must be read first because writeToParcel writes it first.
            super(in);
            if (in.readByte() == 0x01) {
                items = new ArrayList();
                in.readList(items, items.class.getClassLoader());
            } else {
                items = null;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "items=" + items +
                    "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Parent state first, then the presence byte and the items list, in the same order the
            // Parcel constructor reads them.
            super.writeToParcel(parcel, i);
            if (items == null) {
                parcel.writeByte((byte) (0x00));
            } else {
                parcel.writeByte((byte) (0x01));
                parcel.writeList(items);
            }
        }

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
    }
}
