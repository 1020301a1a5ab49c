/*
 * Content models one playable item whose type string is one of the Type values. Gson fills its
 * fields from JSON, and the metadata is kept as a raw Object. getMetaDataObject turns that Object
 * into the metadata class chosen by the type string. getDisplayVolume and getTotalTime both call
 * it, so each call converts the metadata again. The Parcel layout is ten strings, then a presence
 * byte and the product list, then a presence byte and the group list, and finally the metadata
 * through writeValue; the constructor reads them back in the same order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.menu.util.GsonMapper;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Content implements Parcelable {
    /**
     * These strings are compared with the type field in getMetaDataObject to pick the metadata
     * class; any other value gives no metadata object.
     */
    public interface Type {
        String VOD = "vod";
        String LIVE_CHANNEL = "live_channel";
        String RADIO = "radio";
    }

    /**
     * Value of ifFree that isFree treats as free, compared as an exact string.
     */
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
     * This field is untyped because its shape depends on type. Gson fills an Object field with its
     * generic tree types, such as maps and lists, and not with a specific metadata class.
     */
    @SerializedName("metadata")
    private Object metaData;

    public Content() {

    }

    public Content(Parcel in) {
        id = in.readString();
        title = in.readString();
        titleEn = in.readString();
        type = in.readString();
        displayOrder = in.readString();
        authDevice = in.readString();
        contractStart = in.readString();
        contractEnd = in.readString();
        ifFree = in.readString();
        productId = in.readString();

        // 1 means writeToParcel found a non-null list; any other value leaves the field null.
        byte readRelatedProducts = in.readByte();
        if (readRelatedProducts == 1) {
            relatedProducts = new ArrayList<>();
            in.readList(relatedProducts, Product.class.getClassLoader());
        } else {
            relatedProducts = null;
        }

        // This second presence byte follows the first list in the stream, so the two list reads
        // cannot be swapped.
        byte isRelationProductGroupNull = in.readByte();
        if (isRelationProductGroupNull == 1) {
            relativeProductGroupInfo = new ArrayList<>();
            in.readList(relativeProductGroupInfo, Product.class.getClassLoader());
        } else {
            relativeProductGroupInfo = null;
        }

        // The metadata is read last, mirroring the final writeValue in writeToParcel.
        metaData = in.readValue(Parcelable.class.getClassLoader());
    }

    public String getAuthDevice() {
        return authDevice;
    }

    /**
     * Splits on commas with no trimming, so "a,b" gives ["a","b"] and "a, b" gives ["a"," b"]. A
     * null or empty authDevice returns null, not an empty array.
     */
    public String[] getAuthDevices() {
        if (!TextUtils.isEmpty(authDevice)) {
            return authDevice.split(",");
        }
        return null;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public int getDisplayOrderValue() {
        return ValueParser.parseInt(displayOrder);
    }

    /**
     * Returns an empty string when the type is not vod or the conversion yields null. Otherwise it
     * returns whatever the VOD metadata holds.
     */
    public String getDisplayVolume() {
        Object obj = getMetaDataObject();
        if (obj != null) {
            if (obj instanceof VodMetaData) {
                return ((VodMetaData) obj).getDisplayVolume();
            }
        }
        return "";
    }

    public String getId() {
        return id;
    }

    public String getIfFree() {
        return ifFree;
    }

    public Object getMetaData() {
        return metaData;
    }

    /**
     * A new Gson is created on each call, and the target class is chosen by type. An unknown or
     * null type returns null. A JsonSyntaxException during conversion is logged and also returns
     * null, so callers must handle null in every case.
     */
    public Object getMetaDataObject() {
        try {
            Gson gson = new Gson();
            if (Type.VOD.equals(type)) {
                return GsonMapper.toObject(gson, metaData, VodMetaData.class);
            } else if (Type.LIVE_CHANNEL.equals(type)) {
                return GsonMapper.toObject(gson, metaData, LiveChannelMetaData.class);
            } else if (Type.RADIO.equals(type)) {
                return GsonMapper.toObject(gson, metaData, RadioMetaData.class);
            } else {
                return null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getProductId() {
        return productId;
    }

    public List<Product> getRelatedProducts() {
        return relatedProducts;
    }

    public List<RelativeProductGroup> getRelativeProductGroup() {
        return relativeProductGroupInfo;
    }

    /**
     * Parses contractStart as "yyyy-MM-dd HH:mm:ss" in Asia/Taipei time and returns seconds since
     * the epoch.
     */
    public long getStartTime() {
        // Fallback value: if parsing throws, for example on a null or badly formatted
        // contractStart, the current time is returned instead.
        Date d = new Date();
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            d = formatter.parse(contractStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division drops the milliseconds, so 1999 ms becomes 1 second.
        return d.getTime() / 1000;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    /**
     * Returns 0 for any type other than vod, or when the metadata cannot be converted.
     */
    public long getTotalTime() {
        Object obj = getMetaDataObject();
        if (obj != null) {
            if (obj instanceof VodMetaData) {
                return ((VodMetaData) obj).getTotalTime();
            }
        }
        return 0;
    }

    public String getType() {
        return type;
    }

    public boolean isFree() {
        return FREE.equals(ifFree);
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

    public void setRelativeProductGroup(List<RelativeProductGroup> relativeProductGroup) {
        this.relativeProductGroupInfo = relativeProductGroup;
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

    @Override
    public String toString() {
        return "Content{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", type='" + type + '\'' +
                ", displayOrder='" + displayOrder + '\'' +
                ", authDevice='" + authDevice + '\'' +
                ", contractStart='" + contractStart + '\'' +
                ", contractEnd='" + contractEnd + '\'' +
                ", ifFree='" + ifFree + '\'' +
                ", productId='" + productId + '\'' +
                ", relatedProducts=" + relatedProducts +
                ", relativeProductGroupInfo=" + relativeProductGroupInfo +
                ", metaData=" + metaData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(titleEn);
        dest.writeString(type);
        dest.writeString(displayOrder);
        dest.writeString(authDevice);
        dest.writeString(contractStart);
        dest.writeString(contractEnd);
        dest.writeString(ifFree);
        dest.writeString(productId);

        // This byte is what the constructor checks before it reads relatedProducts.
        if (relatedProducts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(relatedProducts);
        }

        if (relativeProductGroupInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(relativeProductGroupInfo);
        }

        // This must stay the last write. writeValue only accepts types that Parcel can marshal and
        // throws a RuntimeException for others.
        dest.writeValue(metaData);
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
