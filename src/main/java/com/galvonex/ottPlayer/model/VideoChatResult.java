/*
 * Holds one chat exchange as Gson reads it: the request, a response, and a related value of the
 * same response type, each parcelled as a single value. Response gathers a list of these results
 * with a session id and a uuid, and UIInfo keeps one such Response in ai_response. Both classes
 * write and read their fields in one fixed order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoChatResult implements Parcelable {
    @SerializedName("request")
    public VideoChatResultRequest request;
    @SerializedName("response")
    public VideoChatResultResponse response;
    @SerializedName("related")
    public VideoChatResultResponse related;

    /**
     * Reads the three values in the order writeToParcel writes them. Each may come back null,
     * since writeValue records null as its own kind.
     */
    public VideoChatResult(Parcel in) {
        request = (VideoChatResultRequest) in.readValue(VideoChatResultRequest.class.getClassLoader());
        response = (VideoChatResultResponse) in.readValue(VideoChatResultResponse.class.getClassLoader());
        related = (VideoChatResultResponse) in.readValue(VideoChatResultResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(request);
        dest.writeValue(response);
        dest.writeValue(related);
    }

    public static final Creator<VideoChatResult> CREATOR = new Creator<VideoChatResult>() {
        @Override
        public VideoChatResult createFromParcel(Parcel in) {
            return new VideoChatResult(in);
        }

        @Override
        public VideoChatResult[] newArray(int size) {
            return new VideoChatResult[size];
        }
    };

    /**
     * Renders the whole object, nested request and responses included, as Gson JSON.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public VideoChatResult() {
    }

    /**
     * Adds a session id, a uuid and the result list to the OttResponse fields, which super handles
     * first in both parcel directions.
     */
    public static class Response extends OttResponse {
        @SerializedName("_reqSessionId")
        public String _reqSessionId;
        @SerializedName("_uuid")
        public String _uuid;
        @SerializedName("results")
        public List<VideoChatResult> results;
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response(Parcel in) {
            super(in);
            _reqSessionId = in.readString();
            _uuid = in.readString();
            // Checks for 1, the same value writeToParcel writes as 0x01. Otherwise results stays
            // null, which keeps null apart from an empty list.
            if (in.readByte() == 1){
                results = new ArrayList<VideoChatResult>();
                in.readList(results, VideoChatResult.class.getClassLoader());
            } else {
                results = null;
            }
        }

        public Response() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor: OttResponse fields, then the two
         * strings, then the flagged list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(_reqSessionId);
            dest.writeString(_uuid);
            if (results == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(results);
            }
        }
    }
}
