/*
 * Holds a product summary that Gson fills from JSON, mostly as raw strings, plus a list of
 * category strings and a list of RelativeProductGroup entries. Only productId, productName,
 * productNameEn, description and the two lists are written to a parcel, so every other field reads
 * back as null after a round trip through CREATOR. Each list is preceded by a presence byte so
 * null and non-null lists are told apart. The derived accessors interpret string codes:
 * getPeriodTime divides the numeric length by 60, and the boolean checks compare flags against
 * "1".
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductLite implements Parcelable {

        @SerializedName("productId")
        public String productId;
        @SerializedName("productName")
        public String productName;
        @SerializedName("productNameEn")
        public String productNameEn;
        @SerializedName("category")
        public String category;
        @SerializedName("categoryStyle")
        public String categoryStyle;
        @SerializedName("subcategory")
        public String subcategory;
        /**
         * Parceled as a list of strings, guarded by a presence byte.
         */
        @SerializedName("allCategory")
        public List<String> allCategory;
        @SerializedName("description")
        public String description;
        @SerializedName("displaySeries")
        public String displaySeries;
        @SerializedName("score")
        public String score;
        @SerializedName("seriesDone")
        public String seriesDone;
        @SerializedName("length")
        public String length;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        String endTime;
        @SerializedName("productType")
        public String productType;
        @SerializedName("listPrice")
        public String listPrice;
        @SerializedName("liveType")
        public String liveType;
        @SerializedName("imdbRating")
        public String imdbRating;
        @SerializedName("hollywoodVender")
        public String hollywoodVender;
        @SerializedName("imageId")
        public String imageId;
        @SerializedName("freeProduct")
        public String freeProduct;
        @SerializedName("isAdult")
        public String isAdult;
        @SerializedName("vodType")
        public String vodType;
        @SerializedName("additionalTag")
        public String additionalTag;
        @SerializedName("noChildren")
        public String noChildren;
        @SerializedName("contentCount")
        public String contentCount;
        @SerializedName("playingTimes")
        public String playingTimes;
        @SerializedName("isSpeedup")
        public String isSpeedup;
        @SerializedName("percent")
        public String percent;
        @SerializedName("tpPartner")
        public String tpPartner;
        @SerializedName("contentId")
        public String contentId;
        @SerializedName("contentPk")
        public String contentPk;
        @SerializedName("isHollywood")
        public String isHollywood;
        @SerializedName("tagImageId")
        public String tagImageId;
        /**
         * Gson fills it from a JSON array; it is the second list carried in the parcel, after
         * allCategory.
         */
        @SerializedName("relativeSalesProductGroupInfo")
        public List<RelativeProductGroup> relativeSalesProductGroupInfo;

    /**
     * Must read in the order writeToParcel writes: four strings, then a presence byte and list for
     * allCategory, then a presence byte and list for relativeSalesProductGroupInfo.
     */
    public ProductLite(Parcel in) {
            productId = in.readString();
            productName = in.readString();
            productNameEn = in.readString();
            description = in.readString();
            // A byte of 0x01 means a list follows; any other value leaves the field null and reads
            // nothing more for it, so a null list is not turned into an empty one.
            if (in.readByte() == 0x01) {
                allCategory = new ArrayList<String>();
                in.readList(allCategory, com.galvonex.ottPlayer.menu.model.Content.class.getClassLoader());
            } else {
                allCategory = null;
            }
            if (in.readByte() == 0x01) {
                relativeSalesProductGroupInfo = new ArrayList<RelativeProductGroup>();
                // Elements come back through Parcel.readList, so each RelativeProductGroup must be
                // a type writeList can write and this class loader can resolve.
                in.readList(relativeSalesProductGroupInfo, com.galvonex.ottPlayer.menu.model.Product.class.getClassLoader());
            } else {
                relativeSalesProductGroupInfo = null;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productId);
            dest.writeString(productName);
            dest.writeString(productNameEn);
            dest.writeString(description);
            // The marker byte goes before the list because readList fills a list the reader must
            // allocate first; the reader checks the marker to decide whether to allocate one.
            if (allCategory == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(allCategory);
            }
            if (relativeSalesProductGroupInfo == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(relativeSalesProductGroupInfo);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ProductLite> CREATOR = new Parcelable.Creator<ProductLite>() {
            @Override
            public ProductLite createFromParcel(Parcel in) {
                return new ProductLite(in);
            }

            @Override
            public ProductLite[] newArray(int size) {
                return new ProductLite[size];
            }
        };

        public String getCategoryStyle() {
            return categoryStyle;
        }

        public String getContentId() {
            return contentId;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Parses length with ValueParser.parseInt and integer-divides by 60, so "5400" gives 90
         * and "119" gives 1. If parsing throws, the stack trace is printed and 0 is returned.
         */
        public int getPeriodTime() {
            int periodTime = 0;

            try {
                periodTime = ValueParser.parseInt(length);
                periodTime /= 60;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return periodTime;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductNameEn() {
            return productNameEn;
        }

        /**
         * True only for the exact string "1"; null or any other code gives false.
         */
        public boolean isRentMovie() {
            return "1".equals(categoryStyle);
        }

        /**
         * Inverted check: true for any value other than "1", including null, and false only when
         * seriesDone is exactly "1".
         */
        public boolean isSeriesDone() {
            return ! "1".equals(seriesDone);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductNameEn(String productNameEn) {
            this.productNameEn = productNameEn;
        }
    }
