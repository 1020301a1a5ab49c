/*
 * Carries one record of JSON fields mapped by Gson (ids, login type, order number, start and end
 * time strings, and a nested Product) and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, since the
 * parcel holds no field names; CREATOR is the entry point the framework uses to rebuild instances.
 * The time strings stay as received and are parsed only on demand by the pattern overloads, which
 * reformat them and return null when parsing fails.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ProductAuthorization implements Parcelable {
    public static final String DATETIME_PATTERN = "yyyy/MM/dd HH:mm";

    @SerializedName("authNo")
    String authNo;
    @SerializedName("authLoginType")
    String authLoginType;
    // The JSON key authLoginId lands in the field authLogId, and the getter and setter follow the
    // field name, so renaming the field alone would not change the wire format.
    @SerializedName("authLoginId")
    String authLogId;
    @SerializedName("productId")
    String productId;
    @SerializedName("authStartTime")
    String authStartTime;
    @SerializedName("authEndTime")
    String authEndTime;
    @SerializedName("orderNo")
    String orderNo;
    @SerializedName("productInfo")
    Product productInfo;

    // Reads fields in exactly the order writeToParcel writes them; a new field needs its read and
    // its write at the same position in both methods, or every later value shifts.
    public ProductAuthorization(Parcel in) {
        authNo = in.readString();
        authLoginType = in.readString();
        authLogId = in.readString();
        productId = in.readString();
        authStartTime = in.readString();
        authEndTime = in.readString();
        orderNo = in.readString();
        // readValue pairs with writeValue below, which stores a type tag before the object, so a
        // null productInfo comes back as null.
        productInfo = (Product) in.readValue(Product.class.getClassLoader());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authNo);
        dest.writeString(authLoginType);
        dest.writeString(authLogId);
        dest.writeString(productId);
        dest.writeString(authStartTime);
        dest.writeString(authEndTime);
        dest.writeString(orderNo);
        dest.writeValue(productInfo);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<ProductAuthorization> CREATOR = new Creator<ProductAuthorization>() {
        @Override
        public ProductAuthorization createFromParcel(Parcel in) {
            return new ProductAuthorization(in);
        }

        @Override
        public ProductAuthorization[] newArray(int size) {
            return new ProductAuthorization[size];
        }
    };

    public String getAuthNo() {
        return authNo;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public String getAuthLoginType() {
        return authLoginType;
    }

    public void setAuthLoginType(String authLoginType) {
        this.authLoginType = authLoginType;
    }

    public String getAuthLogId() {
        return authLogId;
    }

    public void setAuthLogId(String authLogId) {
        this.authLogId = authLogId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    // Parses authStartTime as yyyy-MM-dd HH:mm:ss in the default time zone and prints it with the
    // caller's pattern; passing DATETIME_PATTERN, for example, turns the dashed, second-precision
    // form into the slashed form without seconds. A null or differently shaped stored string, or
    // an invalid pattern, throws inside the try and yields null.
    public String getAuthStartTime(String pattern) {
        try {
            DateTimeFormatter formatterNoMillisecond = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = formatterNoMillisecond.parseDateTime(authStartTime);
            return DateTimeFormat.forPattern(pattern).print(startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    // Returns the stored string unparsed, in whatever form the JSON supplied.
    public String getAuthStartTime() {
        return authStartTime;
    }

    public void setAuthStartTime(String authStartTime) {
        this.authStartTime = authStartTime;
    }

    // Same parse and reformat as the start-time overload, applied to authEndTime; null on any
    // failure.
    public String getAuthEndTime(String pattern) {
        try {
            DateTimeFormatter formatterNoMillisecond = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = formatterNoMillisecond.parseDateTime(authEndTime);
            return DateTimeFormat.forPattern(pattern).print(startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public String getAuthEndTime() {
        return authEndTime;
    }

    public void setAuthEndTime(String authEndTime) {
        this.authEndTime = authEndTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Product getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(Product productInfo) {
        this.productInfo = productInfo;
    }    
}
