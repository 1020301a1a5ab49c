/*
 * Holds one catalog item that Gson builds from JSON through the SerializedName keys and that
 * Android passes between components as a Parcelable. Most fields stay raw strings, and typed views
 * are worked out on each call: the display order through ValueParser, the free flag by comparison
 * with "1", and the contract start as Taipei time in epoch seconds. The metadata stays an untyped
 * Object. getMetaDataObject converts it on each call into a class chosen by the type string, and
 * the display volume and total time come from that conversion. writeToParcel and the Parcel
 * constructor must handle fields in the same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.util.GsonMapper;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Content implements Parcelable {
    /**
     * Android uses this to rebuild items from a Parcel, so each item goes back through the Parcel
     * constructor below.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        public Content createFromParcel(Parcel parcel) {
            return new Content(parcel);
        }

        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
    private static final String FREE = "1";
    @SerializedName("contentPk")
    private String id;
    @SerializedName("contentTitle")
    private String title;
    @SerializedName("contentTitleEn")
    private String titleEn;
    @SerializedName("contentType")
    private String type;
    @SerializedName("displayOrder")
    private String displayOrder;
    @SerializedName("authDevice")
    private String authDevice;
    /**
     * contractStart is public and must have the "yyyy-MM-dd HH:mm:ss" form for getStartTime to
     * parse it.
     */
    @SerializedName("contractStart")
    public String contractStart;
    @SerializedName("contractEnd")
    public String contractEnd;
    @SerializedName("ifFree")
    private String ifFree;
    @SerializedName("productId")
    private String productId;
    @SerializedName("relativeProductInfo")
    private List<Product> relatedProducts;
    @SerializedName("relativeProductGroupInfo")
    private List<RelativeProductGroup> relativeProductGroupInfo;
    /**
     * Kept untyped because its shape depends on type; Gson fills it with a generic JSON structure,
     * which getMetaDataObject converts later.
     */
    @SerializedName("metadata")
    private Object metaData;

    public Content() {
    }

    /**
     * Reads must follow writeToParcel field for field: ten strings, two lists each behind a
     * presence byte, then metaData last.
     */
    public Content(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.titleEn = parcel.readString();
        this.type = parcel.readString();
        this.displayOrder = parcel.readString();
        this.authDevice = parcel.readString();
        this.contractStart = parcel.readString();
        this.contractEnd = parcel.readString();
        this.ifFree = parcel.readString();
        this.productId = parcel.readString();
        // A byte of 1 means the list was non-null when written, and 0 restores null instead of an
        // empty list, so null and empty stay distinct after a round trip.
        if (parcel.readByte() == 1) {
            this.relatedProducts = new ArrayList();
            parcel.readList(this.relatedProducts, Product.class.getClassLoader());
        } else {
            this.relatedProducts = null;
        }

        if (parcel.readByte() == 1) {
            this.relativeProductGroupInfo = new ArrayList();
            parcel.readList(this.relativeProductGroupInfo, Product.class.getClassLoader());
        } else {
            this.relativeProductGroupInfo = null;
        }

        // readValue decodes whatever encoding writeValue chose for the runtime type of metaData.
        this.metaData = parcel.readValue(Parcelable.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getAuthDevice() {
        return this.authDevice;
    }

    /**
     * Splits on commas without trimming, so "1,4" gives ["1","4"] but "1, 4" gives ["1"," 4"]. A
     * null or empty field returns null rather than an empty array.
     */
    public String[] getAuthDevices() {
        return !TextUtils.isEmpty(this.authDevice) ? this.authDevice.split(",") : null;
    }

    public String getDisplayOrder() {
        return this.displayOrder;
    }

    public int getDisplayOrderValue() {
        return ValueParser.parseInt(this.displayOrder);
    }

    public String getDisplayVolume() {
        Object metaDataObject = this.getMetaDataObject();
        // Converts the metadata again on every call; the result is "" unless type is "vod" and the
        // conversion succeeds.
        return metaDataObject != null && metaDataObject instanceof VodMetaData ? ((VodMetaData) metaDataObject).getDisplayVolume() : "";
    }

    public String getId() {
        return this.id;
    }

    public String getIfFree() {
        return this.ifFree;
    }

    public Object getMetaData() {
        return this.metaData;
    }

    /**
     * Picks the target class from type; a null or unrecognised type gives null, and malformed
     * metadata is caught as JsonSyntaxException and also gives null. Nothing is cached, so each
     * caller pays for a new Gson and a full conversion.
     */
    public Object getMetaDataObject() {
        try {
            Object result;
            if ("vod".equals(this.type)) {
                result = GsonMapper.fromJson(new Gson(), this.metaData, VodMetaData.class);
                return result;
            }

            if ("live_channel".equals(this.type)) {
                result = GsonMapper.fromJson(new Gson(), this.metaData, LiveChannelMetaData.class);
                return result;
            }

            if ("radio".equals(this.type)) {
                result = GsonMapper.fromJson(new Gson(), this.metaData, RadioMetaData.class);
                return result;
            }

            return null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getProductId() {
        return this.productId;
    }

    public List<Product> getRelatedProducts() {
        return this.relatedProducts;
    }

    public List<RelativeProductGroup> getRelativeProductGroup() {
        return this.relativeProductGroupInfo;
    }

    /**
     * Reads contractStart as Taipei wall-clock time and returns Unix seconds. For example,
     * 08:00:00 in Taipei (UTC+8) is 00:00:00 UTC that day, and the milliseconds are cut off by the
     * division. If the field is null or malformed, the exception is printed and date keeps its
     * initial value, so the result is the current time in seconds.
     */
    public long getStartTime() {
        Date date = new Date();

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            date = format.parse(this.contractStart);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date.getTime() / 1000L;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleEn() {
        return this.titleEn;
    }

    public long getTotalTime() {
        Object metaDataObject = this.getMetaDataObject();
        // Gives 0 for any type other than "vod" and for metadata that fails to convert.
        return metaDataObject != null && metaDataObject instanceof VodMetaData ? ((VodMetaData) metaDataObject).getTotalTime() : 0L;
    }

    public String getType() {
        return this.type;
    }

    public boolean isFree() {
        // Only the exact string "1" counts as free; null, "" and "0" all give false.
        return "1".equals(this.ifFree);
    }

    public void setAuthDevice(String authDevice) {
        this.authDevice = authDevice;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfFree(String ifFree) {
        this.ifFree = ifFree;
    }

    public void setMetaData(Object metaData) {
        this.metaData = metaData;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRelatedProducts(List<Product> relatedProducts) {
        this.relatedProducts = relatedProducts;
    }

    public void setRelativeProductGroup(List<RelativeProductGroup> relativeProductGroupInfo) {
        this.relativeProductGroupInfo = relativeProductGroupInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        return "Content{id='" + this.id + '\'' + ", title='" + this.title + '\'' + ", titleEn='" + this.titleEn + '\'' + ", type='" + this.type + '\'' + ", displayOrder='" + this.displayOrder + '\'' + ", authDevice='" + this.authDevice + '\'' + ", contractStart='" + this.contractStart + '\'' + ", contractEnd='" + this.contractEnd + '\'' + ", ifFree='" + this.ifFree + '\'' + ", productId='" + this.productId + '\'' + ", relatedProducts=" + this.relatedProducts + ", relativeProductGroupInfo=" + this.relativeProductGroupInfo + ", metaData=" + this.metaData + '}';
    }

    /**
     * The order here is the wire format that the Parcel constructor reads back, so add any new
     * field in the same place in both.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.titleEn);
        parcel.writeString(this.type);
        parcel.writeString(this.displayOrder);
        parcel.writeString(this.authDevice);
        parcel.writeString(this.contractStart);
        parcel.writeString(this.contractEnd);
        parcel.writeString(this.ifFree);
        parcel.writeString(this.productId);
        // A presence byte comes before each list so that a null list can be rebuilt as null.
        if (this.relatedProducts == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.relatedProducts);
        }

        if (this.relativeProductGroupInfo == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(this.relativeProductGroupInfo);
        }

        parcel.writeValue(this.metaData);
    }

    /**
     * These are the type values that getMetaDataObject maps to metadata classes.
     */
    public interface Type {
        String LIVE_CHANNEL = "live_channel";
        String RADIO = "radio";
        String VOD = "vod";
    }
}
