/*
 * Models a redemption record that Gson decodes by the annotated JSON keys and that Android passes
 * between components as a Parcelable. The Parcel constructor and writeToParcel walk the fields in
 * one fixed order. A presence byte comes before the product list, so a null list survives the
 * round trip as null. The nested Response wraps a list of records and CouponResponse wraps a
 * single one; each writes the OttResponse fields first and its own fields after. Redeem time is
 * kept as the raw string and is only parsed when a caller asks for it.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class RedeemInfo implements Parcelable {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<RedeemInfo> CREATOR = new Parcelable.Creator<RedeemInfo>() {
        @Override
        public RedeemInfo createFromParcel(Parcel in) {
            return new RedeemInfo(in);
        }

        @Override
        public RedeemInfo[] newArray(int size) {
            return new RedeemInfo[size];
        }
    };

    @SerializedName("eventName")
    String eventName;

    /**
     * The JSON key productInfo fills this list; it stays null when the key is absent, so callers
     * of getProductAuthorization must allow for null.
     */
    @SerializedName("productInfo")
    List<ProductAuthorization> productAuthorization;

    @SerializedName("redeemCode")
    String redeemCode;

    @SerializedName("redeemTime")
    String redeemTime;

    @SerializedName("redeemType")
    String redeemType;

    public RedeemInfo() {
    }

    /**
     * Read order must match writeToParcel: eventName, a marker with the authorization list,
     * redeemCode, redeemTime, redeemType.
     */
    public RedeemInfo(Parcel in) {
        eventName = in.readString();
        // Only the exact byte 0x01 restores a list; 0x00, or any other value, leaves it null,
        // matching the two cases that writeToParcel writes.
        if (in.readByte() == 0x01) {
            productAuthorization = new ArrayList<ProductAuthorization>();
            in.readList(productAuthorization, ProductAuthorization.class.getClassLoader());
        } else {
            productAuthorization = null;
        }
        redeemCode = in.readString();
        redeemTime = in.readString();
        redeemType = in.readString();
    }

    public String getEventName() {
        return eventName;
    }

    public List<ProductAuthorization> getProductAuthorization() {
        return productAuthorization;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    /**
     * Parses the stored text with the fixed layout year-month-day hour:minute:second, then
     * reprints it with the caller's Joda pattern; for example, the pattern HH:mm keeps only the
     * hour and minute. A redeemTime in any other shape, or an invalid pattern, is logged and
     * returned as null.
     */
    public String getRedeemTime(String pattern) {
        DateTime dateTime = null;
        try {
            dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(redeemTime);
            return DateTimeFormat.forPattern(pattern).print(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same fixed layout as getRedeemTime(String) but returns the parsed DateTime itself;
     * unparseable text gives null, so callers must check for null before comparing.
     */
    public DateTime getRedeemTimeAsDateTime() {
        try {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(redeemTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setProductAuthorization(List<ProductAuthorization> productAuthorization) {
        this.productAuthorization = productAuthorization;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public void setRedeemTime(String redeemTime) {
        this.redeemTime = redeemTime;
    }

    public void setRedeemType(String redeemType) {
        this.redeemType = redeemType;
    }

    @Override
    public String toString() {
        // Serializes the whole object, nested authorizations included, through Gson, so the text
        // uses the annotated JSON key names rather than the field names.
        return new Gson().toJson(this);
    }

    public String getRedeemTime() {
        return redeemTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        // 0x00 marks a null list, so the reader can tell it apart from an empty list, which is
        // written as 0x01 followed by zero entries.
        if (productAuthorization == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(productAuthorization);
        }
        dest.writeString(redeemCode);
        dest.writeString(redeemTime);
        dest.writeString(redeemType);
    }

    /**
     * The parcel layout is the OttResponse fields, then a presence byte, then the records, each
     * written through RedeemInfo's own writeToParcel.
     */
    public static class Response extends OttResponse {
        @SerializedName("redeemInfo")
        List<RedeemInfo> redeemInfo;

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response(Parcel in) {
            super(in);
            // After the parent fields, a byte says whether a list follows. 0x01 means present;
            // anything else restores null.
            if (in.readByte() == 0x01) {
                redeemInfo = new ArrayList<RedeemInfo>();
                in.readList(redeemInfo, RedeemInfo.class.getClassLoader());
            } else {
                redeemInfo = null;
            }
        }

        public Response() {
        }

        public List<RedeemInfo> getRedeemInfo() {
            return redeemInfo;
        }

        public void setRedeemInfo(List<RedeemInfo> redeemInfo) {
            this.redeemInfo = redeemInfo;
        }

        @Override
        public int describeContents() {
            return super.describeContents();
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields must go first because Response(Parcel) calls super(in) before it reads
            // the marker byte.
            super.writeToParcel(dest, flags);
            if (redeemInfo == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(redeemInfo);
            }
        }
    }

    /**
     * Holds one redemption rather than a list; its parcel layout is the OttResponse fields
     * followed by a single value written with writeValue.
     */
    public static class CouponResponse extends OttResponse {
        @SerializedName("redeemInfo")
        RedeemInfo redeemInfo;


        public RedeemInfo getRedeemInfo() {
            return redeemInfo;
        }

        public void setRedeemInfo(RedeemInfo redeemInfo) {
            this.redeemInfo = redeemInfo;
        }

        @Override
        public int describeContents() {
            return super.describeContents();
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // writeValue tags the value with its type, or with a null tag, so readValue in the
            // Parcel constructor can rebuild the RedeemInfo or null without a separate marker
            // byte.
            dest.writeValue(this.redeemInfo);
        }

        public CouponResponse(Parcel in) {
            super(in);
            // The RedeemInfo class loader lets readValue resolve the tagged class and its CREATOR.
            redeemInfo = (RedeemInfo) in.readValue(RedeemInfo.class.getClassLoader());
        }

        public CouponResponse() {
        }
    }
}
