/*
 * Order record extending OttResponse. It carries order numbers, price, product and device
 * identifiers, and success and failure order numbers, all as strings parsed by Gson. The eight
 * strings go into and out of Android Parcels in one fixed order, and toString renders them as Gson
 * JSON.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BundleOrder extends OttResponse {

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("bOrderNo")
    private String bOrderNo;

    @SerializedName("orderNoAA")
    private String orderNoAA;

    @SerializedName("price")
    private String price;

    @SerializedName("aaaProductId")
    private String aaaProductId;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("succOrderNo")
    private String succOrderNo;

    @SerializedName("failOrderNo")
    private String failOrderNo;

    public static final Parcelable.Creator<BundleOrder> CREATOR = new Parcelable.Creator<BundleOrder>() {
        @Override
        public BundleOrder createFromParcel(Parcel in) {
            return new BundleOrder(in);
        }

        @Override
        public BundleOrder[] newArray(int size) {
            return new BundleOrder[size];
        }
    };

    /**
     * Reads the eight strings in the exact order writeToParcel writes them. Adding a field in one
     * place but not the other shifts every later value into the wrong field.
     */
    public BundleOrder(Parcel in) {
        orderNo = in.readString();
        bOrderNo = in.readString();
        orderNoAA = in.readString();
        price = in.readString();
        aaaProductId = in.readString();
        deviceId = in.readString();
        succOrderNo = in.readString();
        failOrderNo = in.readString();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getbOrderNo() {
        return bOrderNo;
    }

    public String getOrderNoAA() {
        return orderNoAA;
    }

    public String getPrice() {
        return price;
    }

    public String getAaaProductId() {
        return aaaProductId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSuccOrderNo() {
        return succOrderNo;
    }

    public String getFailOrderNo() {
        return failOrderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the fields declared in this class; nothing from OttResponse is put into the
        // Parcel here.
        dest.writeString(orderNo);
        dest.writeString(bOrderNo);
        dest.writeString(orderNoAA);
        dest.writeString(price);
        dest.writeString(aaaProductId);
        dest.writeString(deviceId);
        dest.writeString(succOrderNo);
        dest.writeString(failOrderNo);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Interface fields are implicitly public, static and final, so the code string is reachable as
     * Type.GOOGLE_PLAY_PAY without an instance.
     */
    public interface Type {
        String GOOGLE_PLAY_PAY = "7";
    }
}
