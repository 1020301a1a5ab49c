/*
 * Models one message-subscription record, made up of a record id, a target type and id, and an
 * event id. MessageSubscription.Response wraps a list of these with a count and a requireProduct
 * string. Gson fills both from JSON, and both travel as Parcelables. Response writes the base
 * OttResponse state, its two strings, a presence byte, and the list. Response(Parcel) reads them
 * back in the same order. Both toString methods serialize to JSON through Gson.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageSubscription implements Parcelable {

    /**
     * Server reply that holds the subscription list and its count.
     */
    public static class Response extends OttResponse {

        @SerializedName("count")
        public String count;

        @SerializedName("requireProduct")
        public String requireProduct;

        @SerializedName("data")
        public List<MessageSubscription> data;

        public Response() {}

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        /**
         * Writes in the order base state, count, requireProduct, flag, list, which
         * Response(Parcel) mirrors.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeString(count);
            out.writeString(requireProduct);

            // The flag byte lets a null list come back as null rather than as an empty list.
            if (data == null) out.writeByte((byte)0);
            else {
                out.writeByte((byte)1);
                out.writeList(data);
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

        public Response (Parcel in) {

            super(in);

            count = in.readString();
            requireProduct = in.readString();

            // Only flag value 1 restores a list. The MessageSubscription class loader lets
            // readList resolve that class's CREATOR.
            byte dataFlag = in.readByte();
            if (dataFlag == 1) {
                data = new ArrayList<>();
                in.readList(data, MessageSubscription.class.getClassLoader());
            } else {
                data = null;
            }
        }

        public int describeContents() {
            return 0;
        }

    }

    @SerializedName("recordId")
    public String recordId;

    @SerializedName("targetType")
    public String targetType;

    @SerializedName("targetId")
    public String targetId;

    @SerializedName("eventId")
    public String eventId;

    /**
     * Reads the four fields in the order writeToParcel writes them.
     */
    public MessageSubscription(Parcel in) {
        recordId = in.readString();
        targetType = in.readString();
        targetId = in.readString();
        eventId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Gson leaves null fields out, so missing ids do not appear in the output.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * The order recordId, targetType, targetId, eventId must match the constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(recordId);
        out.writeString(targetType);
        out.writeString(targetId);
        out.writeString(eventId);
    }

    /**
     * Android finds this static CREATOR by name, both for single parcels and for elements read
     * through readList.
     */
    public static final Parcelable.Creator<MessageSubscription> CREATOR = new Parcelable.Creator<MessageSubscription>() {
        public MessageSubscription createFromParcel(Parcel in) {
            return new MessageSubscription(in);
        }
        public MessageSubscription[] newArray(int size) {
            return new MessageSubscription[size];
        }
    };
}
