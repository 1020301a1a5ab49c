/*
 * Models a message tag made of an id, a keyword and an icon image id. MessageTag.Response wraps a
 * list of tags returned with an OttResponse. Both are Parcelables filled by Gson, and both
 * toString methods produce Gson JSON. Response writes the base state, then a presence byte, then
 * the list through writeList. Response(Parcel) reads them back in the same order, using
 * MessageTag's class loader to rebuild each element through its CREATOR.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageTag implements Parcelable {

    /**
     * Server reply that carries the tag list.
     */
    public static class Response extends OttResponse {

        @SerializedName("messageTagList")
        public List<MessageTag> messageTagList;

        public Response() {
        }

        public String toString() {
            return new Gson().toJson(this);
        }

        /**
         * The base state goes first, to match super(in) in Response(Parcel).
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // Writing 0 for a null list and 1 before a present one lets null and empty lists
            // round-trip distinctly.
            if (messageTagList == null) out.writeByte((byte) 0);
            else {
                out.writeByte((byte) 1);
                out.writeList(messageTagList);
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response(Parcel in) {
            super(in);

            // Any flag value other than 1 leaves messageTagList null.
            byte dataFlag = in.readByte();
            if (dataFlag == 1) {
                messageTagList = new ArrayList<>();
                // The MessageTag class loader lets readList locate MessageTag.CREATOR for each
                // tag.
                in.readList(messageTagList, MessageTag.class.getClassLoader());
            } else {
                messageTagList = null;
            }
        }

        public int describeContents() {
            return 0;
        }

    }

    @SerializedName("messageTagId")
    public String messageTagId;

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("iconImageId")
    public String iconImageId;

    /**
     * Reads the three fields in the order writeToParcel writes them.
     */
    public MessageTag(Parcel in) {
        messageTagId = in.readString();
        keyword = in.readString();
        iconImageId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * The order messageTagId, keyword, iconImageId is the contract for MessageTag(Parcel).
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(messageTagId);
        out.writeString(keyword);
        out.writeString(iconImageId);
    }

    public static final Parcelable.Creator<MessageTag> CREATOR = new Parcelable.Creator<MessageTag>() {
        public MessageTag createFromParcel(Parcel in) {
            return new MessageTag(in);
        }

        public MessageTag[] newArray(int size) {
            return new MessageTag[size];
        }
    };
}
