/*
 * Holds a lighter product record built by Gson from JSON. Nearly every attribute is kept as a raw
 * string in a public field, and only a few helpers interpret them: getPeriodTime turns the length
 * in seconds into whole minutes, and isRentMovie and isSeriesDone test flag strings against "1".
 * As a Parcelable it carries just the id, both names, the description and the two lists, so every
 * other field comes back null after a trip through a parcel. Each list is preceded by a presence
 * byte so that null survives as null.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductLite implements Parcelable{

    @SerializedName("productId")
    public String productId;
    @SerializedName("productName")
    public String productName;
    @SerializedName("productNameEn")
    public String productNameEn;
    @SerializedName("description")
    public String description;

    /**
     * The price as the server sends it, kept as a string and not parsed anywhere here.
     */
    @SerializedName("listPrice")
    public String listPrice;
    @SerializedName("productType")
    public String productType;
    @SerializedName("liveType")
    public String liveType;
    @SerializedName("contentId")
    public String contentId;
    @SerializedName("contentPk")
    public String contentPk;

    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("length")
    public String length; //second unit
    @SerializedName("category")
    public String category;
    @SerializedName("subcategory")
    public String subcategory;
    @SerializedName("categoryStyle")
    public String categoryStyle;
    @SerializedName("imageId")
    public String imageId;
    @SerializedName("tagImageId")
    public String tagImageId;
    @SerializedName("additionalTag")
    public String additionalTag;
    @SerializedName("contentCount")
    public String contentCount;
    /**
     * A flag kept as a string; nothing in this class interprets it.
     */
    @SerializedName("isAdult")
    public String isAdult;
    @SerializedName("vodType")
    public String vodType;
    @SerializedName("seriesDone")
    public String seriesDone;
    @SerializedName("displaySeries")
    public String displaySeries;
    @SerializedName("isSpeedup")
    public String isSpeedup;

    @SerializedName("isHollywood")
    public String isHollywood;

    @SerializedName("hollywoodVender")
    public String hollywoodVender;

    @SerializedName("noChildren")
    public String noChildren;

    @SerializedName("imdbRating")
    public String imdbRating;

    /**
     * Category names; one of the two lists that survive parcelling, each behind its own presence
     * byte.
     */
    @SerializedName("allCategory")
    public List<String> allCategory;

    /**
     * Related product groups, parcelled after allCategory with the same null flag.
     */
    @SerializedName("relativeSalesProductGroupInfo")
    public List<RelativeProductGroup> relativeSalesProductGroupInfo;

    /**
     * 百分比
     */
    @SerializedName("percent")
    public String percent;

    @SerializedName("score")
    public String score;

    /*
     * 免費試看
     */
    @SerializedName("freeProduct")
    public String freeProduct;

    /**
     * 播放時間
     */
    @SerializedName("playingTimes")
    public String playingTimes;


    public String getCategoryStyle() {
        return this.categoryStyle;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return length in minutes, 0 if it can't be parsed
     */
    public int getPeriodTime() {
        // This is integer division by 60. If ValueParser.parseInt yields 5400 the result is 90, and
        // anything under 60 gives 0. Any exception leaves 0.
        int time = 0;
        try {
            time = ValueParser.parseInt(length)/60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductNameEn() {
        return this.productNameEn;
    }

    /**
     * True only for the exact string "1"; null or any other style gives false.
     */
    public boolean isRentMovie() {
        return "1".equals(this.categoryStyle);
    }

    /**
     * Returns true for every value except "1", so a missing seriesDone also counts as true.
     */
    public boolean isSeriesDone() {
        return !"1".equals(this.seriesDone);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductId(String pid) {
        this.productId = pid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNameEn(String productNameEn) {
        this.productNameEn = productNameEn;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here and in the Parcel constructor must match one for one: four strings, then a
     * flag byte and list for allCategory, then a flag byte and list for
     * relativeSalesProductGroupInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productNameEn);
        dest.writeString(this.description);
        // 0 marks an absent list and 1 a list that follows, which tells the reader whether to call
        // readList.
        if (allCategory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(allCategory);
        }

        if (relativeSalesProductGroupInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(relativeSalesProductGroupInfo);
        }
    }

    /**
     * Reads the same sequence writeToParcel writes. Fields it does not read, such as listPrice or
     * imageId, stay null.
     */
    public ProductLite(Parcel in) {
        this.productId = in.readString();
        this.productName = in.readString();
        this.productNameEn = in.readString();
        this.description = in.readString();

        // Only 0x01 creates a list; any other flag leaves the field null, matching the 0 written
        // for a null list.
        if (in.readByte() == 0x01) {
            allCategory = new ArrayList<>();
            in.readList(allCategory, Content.class.getClassLoader());
        } else {
            allCategory = null;
        }
        if (in.readByte() == 0x01) {
            relativeSalesProductGroupInfo = new ArrayList<>();
            in.readList(relativeSalesProductGroupInfo, Product.class.getClassLoader());
        } else {
            relativeSalesProductGroupInfo = null;
        }
    }

    /**
     * Android needs this to recreate ProductLite from a parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ProductLite> CREATOR = new Parcelable.Creator<ProductLite>() {
        @Override
        public ProductLite createFromParcel(Parcel source) {
            return new ProductLite(source);
        }

        @Override
        public ProductLite[] newArray(int size) {
            return new ProductLite[size];
        }
    };

}
