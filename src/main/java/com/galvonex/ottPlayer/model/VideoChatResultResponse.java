/*
 * Holds one answer from a video chat result: Gson fills the public fields from the annotated JSON
 * keys, and the object crosses Android component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: contentType, answer, a presence
 * byte with the items list, then displayOrder. CREATOR links the two for the platform.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoChatResultResponse implements Parcelable {

    @SerializedName("contentType")
    public String contentType;
    @SerializedName("answer")
    public String answer;
    @SerializedName("items")
    public List<Product> items;
    @SerializedName("displayOrder")
    public String displayOrder;


    public VideoChatResultResponse() {
    }

    public VideoChatResultResponse(Parcel in) {
        contentType = in.readString();
        answer = in.readString();
        // A 1 here means writeToParcel wrote the items list next. A 0 means items was null, and it
        // is restored as null rather than as an empty list.
        byte tmpItems = in.readByte();
        if (tmpItems == 1) {
            items = new ArrayList<Product>();
            in.readList(this.items, Product.class.getClassLoader());
        } else {
            items = null;
        }
        displayOrder = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Gson serializes only the non-static fields, so the JSON text leaves out CREATOR.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contentType);
        parcel.writeString(answer);
        if (items == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(items);
        }
        parcel.writeString(displayOrder);
    }

    public static final Creator<VideoChatResultResponse> CREATOR = new Creator<VideoChatResultResponse>() {
        @Override
        public VideoChatResultResponse createFromParcel(Parcel parcel) {
            return new VideoChatResultResponse(parcel);
        }

        @Override
        public VideoChatResultResponse[] newArray(int i) {
            return new VideoChatResultResponse[i];
        }
    };
}
