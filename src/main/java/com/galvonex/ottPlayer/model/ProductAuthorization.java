/*
 * Holds one purchase authorization that Gson reads from JSON, with the product it covers nested
 * under productInfo, and passes it between Android components as a Parcelable. The end time is
 * stored as a raw string. The two getAuthEndTime helpers parse it with DATETIME_PATTERN: one
 * reformats it to the caller's pattern, the other returns a Joda DateTime, and both return null on
 * any failure. The nested Response wraps the list of authorizations found under data in a server
 * reply. It parcels its parent's fields first, then the list behind a presence byte.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ProductAuthorization implements Parcelable{

    /**
     * The layout authEndTime must follow for the parse helpers here to succeed; Program's methods
     * ending in 2 parse with it as well.
     */
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * A short display layout of month/day and 24-hour time, with no year or seconds, meant as the
     * pattern argument of getAuthEndTime(String).
     */
    public static final String SHORT_DATETIME_PATTERN = "MM/dd HH:mm";

    @SerializedName("authNo")
    private String authNo;

    @SerializedName("authLoginType")
    private String authLoginType;

    @SerializedName("authLoginId")
    private String authLoginId;

    @SerializedName("productId")
    private String productId;

    @SerializedName("authStartTime")
    private String authStartTime;

    @SerializedName("authEndTime")
    private String authEndTime;

    @SerializedName("orderNo")
    private String orderNo;

    /**
     * Nested product details are parcelled with writeValue, so Product must be a type
     * Parcel.writeValue can write, such as a Parcelable.
     */
    @SerializedName("productInfo")
    private Product product;

    /**
     * @param patten output pattern
     * @return null if authEndTime can't be parsed
     */
    public String getAuthEndTime(String patten) {
        // The text is parsed with DATETIME_PATTERN and printed again with the caller's pattern, so
        // SHORT_DATETIME_PATTERN drops the year and seconds. Any exception, including one from a
        // bad pattern argument, is printed and the method falls through to null.
        try {
            String rawDateTime = getAuthEndTime();
            DateTime dateTime = DateTimeFormat.forPattern(DATETIME_PATTERN).parseDateTime(rawDateTime);
            return DateTimeFormat.forPattern(patten).print(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return null if authEndTime can't be parsed
     */
    public DateTime getAuthEndTimeAsDateTime() {
        // Does the same parse as getAuthEndTime(String) but skips the reformat, for callers that
        // compare instants. A malformed or missing value is logged and yields null, so callers
        // must null-check.
        try {
            String rawDateTime = getAuthEndTime();
            DateTime dateTime = DateTimeFormat.forPattern(DATETIME_PATTERN).parseDateTime(rawDateTime);
            return dateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getAuthLoginId() {
        return authLoginId;
    }

    public String getAuthLoginType() {
        return authLoginType;
    }

    public String getAuthNo() {
        return authNo;
    }

    public String getAuthStartTime() {
        return authStartTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public void setAuthEndTime(String authEndTime) {
        this.authEndTime = authEndTime;
    }

    public void setAuthLoginId(String authLoginId) {
        this.authLoginId = authLoginId;
    }

    public void setAuthLoginType(String authLoginType) {
        this.authLoginType = authLoginType;
    }

    public void setAuthNo(String authNo) {
        this.authNo = authNo;
    }

    public void setAuthStartTime(String authStartTime) {
        this.authStartTime = authStartTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "ProductAuthorization{" +
                "authNo='" + authNo + '\'' +
                ", authLoginType='" + authLoginType + '\'' +
                ", authLoginId='" + authLoginId + '\'' +
                ", productId='" + productId + '\'' +
                ", authStartTime='" + authStartTime + '\'' +
                ", authEndTime='" + authEndTime + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", product=" + product +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding or reordering a field means changing both places together, or later values land in
     * the wrong members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.authNo);
        dest.writeString(this.authLoginType);
        dest.writeString(this.authLoginId);
        dest.writeString(this.productId);
        dest.writeString(this.authStartTime);
        dest.writeString(this.authEndTime);
        dest.writeString(this.orderNo);
        // writeValue records the value's type along with it, so a null product also round-trips
        // and comes back null.
        dest.writeValue(this.product);
    }

    public String getAuthEndTime() {
        return authEndTime;
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ProductAuthorization> CREATOR =
            new Parcelable.Creator<ProductAuthorization>() {
                @Override
                public ProductAuthorization createFromParcel(Parcel source) {
                    return new ProductAuthorization(source);
                }

                @Override
                public ProductAuthorization[] newArray(int size) {
                    return new ProductAuthorization[size];
                }
            };

    /**
     * Reads in exactly the order writeToParcel writes. Product's class loader lets readValue
     * resolve the product's recorded type.
     */
    public ProductAuthorization(Parcel in) {
        this.authNo = in.readString();
        this.authLoginType = in.readString();
        this.authLoginId = in.readString();
        this.productId = in.readString();
        this.authStartTime = in.readString();
        this.authEndTime = in.readString();
        this.orderNo = in.readString();
        this.product = (Product) in.readValue(Product.class.getClassLoader());
    }

    /**
     * No-argument constructor for Gson and for code that fills the object through setters.
     */
    public ProductAuthorization() {
    }

    /**
     * The reply envelope whose data array becomes the authorization list; the shared reply fields
     * live in OttResponse and are parcelled by its code.
     */
    public static class Response extends OttResponse{

        @SerializedName("data")
        private List<ProductAuthorization> productAuthorizationList;

        @Override
        public int describeContents() {
            return 0;
        }

        public List<ProductAuthorization> getProductAuthorizationList() {
            return productAuthorizationList;
        }

        public void setProductAuthorizationList(List<ProductAuthorization> productAuthorizationList) {
            this.productAuthorizationList = productAuthorizationList;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "productAuthorizationList=" + productAuthorizationList +
                    "} " + super.toString();
        }

        /**
         * The parent's fields go first because the Parcel constructor calls super(in) before
         * reading anything here. The 0 or 1 byte that follows lets a null list come back as null
         * rather than as a list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (productAuthorizationList == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(productAuthorizationList);
            }
        }

        public static final Parcelable.Creator<Response> CREATOR =
                new Parcelable.Creator<Response>() {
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
            // Only a flag of 1 means a list follows; readList then fills the new ArrayList, using
            // ProductAuthorization's class loader for the elements.
            if (in.readByte() == 0x01) {
                productAuthorizationList = new ArrayList<>();
                in.readList(productAuthorizationList,
                        ProductAuthorization.class.getClassLoader());
            } else {
                productAuthorizationList = null;
            }
        }

        /**
         * Used by Gson when it builds a reply from JSON.
         */
        public Response() {
        }
    }

}
