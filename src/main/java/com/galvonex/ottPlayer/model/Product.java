/*
 * Product holds one catalog product that Gson builds from JSON, with most values kept as strings
 * and with nested lists of programs, contents, elements and related products. It implements
 * Parcelable so a whole product, nested lists included, can be passed between Android components;
 * the Parcel constructor and writeToParcel must handle the fields in exactly the same order.
 * Helper methods turn the raw strings into times, durations, progress and type flags. Time fields
 * come in two forms, epoch seconds and "yyyy-MM-dd HH:mm:ss" text, so each time accessor has a
 * numeric variant and a text variant suffixed "2". getFirstProgram picks one program from
 * programInfo, and getProgramName and isFirstProgramLive build on that choice.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Product implements Parcelable {

    /**
     * Code that isFree compares freeProduct against; the comparison is exact string equality, so
     * "01" or " 1" does not count as free.
     */
    public final static String FREE = "1";

    /**
     * productId and id come from two separate JSON keys and are stored, parcelled and returned
     * independently.
     */
    @SerializedName("productId")
    private String productId = "";

    @SerializedName("id")
    private String id = "";

    /**
     * The three unifyposter fields carry no SerializedName, so Gson maps them by their Java names.
     * Neither writeToParcel nor the Parcel constructor touches them, so a copy rebuilt from a
     * Parcel keeps the empty default.
     */
    public String unifyposter_categoryId = "";

    public String unifyposter_dataSource = "";

    public String unifyposter_categoryStyle = "";

    /**
     * The JSON key is "productName", not "name"; renaming the field is harmless but changing the
     * annotation breaks parsing.
     */
    @SerializedName("productName")
    private String name = "";

    /**
     * 數字，代表順序，1為最前面。
     */
    @SerializedName("priority")
    public String priority = "";

    /**
     * 數字，代表順序，1為最前面，代表該產品在全部VOD串內的優先排序。
     */
    @SerializedName("_globalPriority")
    public String _globalPriority = "";

    @SerializedName("productNameEn")
    private String nameEn = "";

    @SerializedName("productType")
    private String type = "";

    @SerializedName("contentPk")
    private String contentPk = "";

    @SerializedName("contentId")
    private String contentId = "";

    @SerializedName("description")
    private String description = "";

    /***
     * 圖片Id
     */
    @SerializedName("imageId")
    private String imageId = "";

    /***
     * 縮圖Id
     */
    @SerializedName("thumbnailImageId")
    public String thumbnailImageId = "";

    /**
     * Kept as raw text; nothing in this class converts the price to a number.
     */
    @SerializedName("listPrice")
    private String listPrice = "";

    /**
     * Holds either epoch seconds or "yyyy-MM-dd HH:mm:ss" text; the plain getters parse the
     * numeric form and the "2" getters and getStartTimeLong parse the text form.
     */
    @SerializedName("startTime")
    private String startTime = "";

    /**
     * Same two possible formats as startTime, read through the matching getEndTime variants.
     */
    @SerializedName("endTime")
    private String endTime = "";

    @SerializedName("order")
    private String order = "";

    /**
     * Compared against FREE by isFree.
     */
    @SerializedName("freeProduct")
    private String freeProduct = "";

    @SerializedName("category")
    private String category = "";

    @SerializedName("subcategory")
    private String subcategory = "";

    /**
     * Duration in seconds, parsed by getPeriodTime and getPeriodTimeText.
     */
    @SerializedName("length")
    private String length = "";

    /**
     * Read by isSeriesDone, which treats every value except "1" as done.
     */
    @SerializedName("seriesDone")
    private String seriesDone = "";

    @SerializedName("isAdult")
    private String isAdult = "";

    @SerializedName("additionalTag")
    private String additionalTag = "";

    @SerializedName("contentCount")
    private String contentCount = "";

    @SerializedName(value = "displaySeries")
    private String displaySeries = "";

    @SerializedName(value = "score")
    private String score = "";

    @SerializedName(value = "scoreMessage")
    public String scoreMessage = "";

    /***
     * 授權裝置說明
     */
    @SerializedName("authDeviceDesc")
    public String authDeviceDesc = "";

    @SerializedName("recommendVodFireBaseId")
    public String recommendVodFireBaseId = "";

    @SerializedName("relativeVodFireBaseId")
    public String relativeVodFireBaseId = "";

    @SerializedName(value = "playingTimes")
    private String playingTimes = "";

    @SerializedName(value = "imdbRating")
    private String imdbRating = "";

    @SerializedName(value = "vodType")
    private String vodType = "";

    @SerializedName(value = "liveType")
    public String liveType = "";

    /**
     * Compared against CategoryStyle codes by isRentMovie.
     */
    @SerializedName(value = "categoryStyle")
    private String categoryStyle = "";

    /***
     * 標籤的Image id
     */
    @SerializedName("tagImageId")
    public String tagImageId = "";

    /***
     * 進度
     */
    @SerializedName(value = "percent")
    private String percent = "";

    @SerializedName("seriesClientUpdate")
    private String seriesClientUpdate = "";

    @SerializedName(value = "ticketAllowed")
    public String ticketAllowed = "";

    /***
     * 是否為即將播映
     */
    @SerializedName(value = "isComingUp")
    public String isComingUp = "";

    /***
     * 是否加速
     */
    @SerializedName(value = "isSpeedup")
    public String isSpeedup = "";

    /***
     * 是否為好萊塢
     */
    @SerializedName(value = "isHollywood")
    public String isHollywood = "";

    /***
     * 好萊塢廠商名稱
     */
    @SerializedName(value = "hollywoodVender")
    public String hollywoodVender = "";

    /***
     * 裝置控制說明
     */
    @SerializedName(value = "deviceControlDesc")
    public String deviceControlDesc = "";

    @SerializedName(value = "displayPrompt")
    public String displayPrompt = "";

    @SerializedName("query")
    public String query = "";

    @SerializedName("action")
    public String action = "";

    /***
     * 產品排序
     */
    @SerializedName("displayOrder")
    public String displayOrder = "";

    /***
     * 內容文字
     */
    @SerializedName("content")
    public String content = "";

    @SerializedName("modPaymentInfo")
    public String modPaymentInfo = "";

    @SerializedName("isAllFree")
    public String isAllFree = "";

    @SerializedName("textFreeStatus")
    public String textFreeStatus = "";

    @SerializedName("textFreeEpisode")
    public String textFreeEpisode = "";

    /**
     * Parcelled with writeValue/readValue rather than a flag byte, so a null value round-trips as
     * null.
     */
    @SerializedName(value = "warningInfo")
    public WarningInfo warningInfo;

    /**
     * Source list for getFirstProgram, hasLiveProgram and getProgramName.
     */
    @SerializedName(value = "programInfo")
    private List<Program> programInfo;

    /***
     * 所有的產品類型別
     */
    @SerializedName("allCategory")
    public List<String> allCategory;

    @SerializedName(value = "contentInfo")
    private List<Content> contentInfo;

    @SerializedName(value = "vodLiteInfo")
    private List<VodLite> vodLiteInfo;

    @SerializedName(value = "productInfo")
    private List<Product> productInfo;

    @SerializedName("relativeVod")
    private List<Element> relativeVod;

    @SerializedName(value = "recommendVod")
    private List<Element> recommendVod;

    @SerializedName("elements")
    private List<Element> elements;

    /**
     * Public field with JSON key "relativeProductInfo"; it has no getter or setter and is accessed
     * directly.
     */
    @SerializedName(value = "relativeProductInfo")
    public List<Product> relatedProducts;

    @SerializedName(value = "relativeSalesProductGroupInfo")
    public List<RelativeProductGroup> relativeSalesProductGroupInfo;

    /***
     * 產品標籤
     */
    @SerializedName("labelInfo")
    public List<Label> labelInfo;

    /**
     * Rebuilds a product from a Parcel in the exact order writeToParcel wrote it. Each read
     * consumes the next value, so inserting, dropping or reordering one read shifts every later
     * field and corrupts the object. Field initializers run first, so any field this constructor
     * skips keeps its empty default.
     */
    public Product(Parcel in) {
        productId = in.readString();
        id = in.readString();
        name = in.readString();
        nameEn = in.readString();
        type = in.readString();
        contentPk = in.readString();
        priority = in.readString();
        _globalPriority = in.readString();
        contentId = in.readString();
        description = in.readString();
        imageId = in.readString();
        thumbnailImageId = in.readString();
        listPrice = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        order = in.readString();
        freeProduct = in.readString();
        category = in.readString();
        subcategory = in.readString();
        length = in.readString();
        seriesDone = in.readString();
        isAdult = in.readString();
        additionalTag = in.readString();
        contentCount = in.readString();
        displaySeries = in.readString();
        score = in.readString();
        scoreMessage = in.readString();
        // Returns whatever writeValue stored, including null when warningInfo was absent.
        warningInfo = (WarningInfo) in.readValue(WarningInfo.class.getClassLoader());
        authDeviceDesc = in.readString();
        recommendVodFireBaseId = in.readString();
        relativeVodFireBaseId = in.readString();
        // Each list is preceded by a flag byte; 0x01 means a list follows and anything else leaves
        // the field null, so null and empty lists stay distinct across the round trip.
        if (in.readByte() == 0x01) {
            programInfo = new ArrayList<Program>();
            in.readList(programInfo, Program.class.getClassLoader());
        } else {
            programInfo = null;
        }
        playingTimes = in.readString();
        imdbRating = in.readString();
        vodType = in.readString();
        liveType = in.readString();
        if (in.readByte() == 0x01) {
            allCategory = new ArrayList<String>();
            in.readList(allCategory, Content.class.getClassLoader());
        } else {
            allCategory = null;
        }
        categoryStyle = in.readString();
        tagImageId = in.readString();
        percent = in.readString();
        seriesClientUpdate = in.readString();
        ticketAllowed = in.readString();
        isComingUp = in.readString();
        isSpeedup = in.readString();
        isHollywood = in.readString();
        hollywoodVender = in.readString();
        deviceControlDesc = in.readString();
        displayPrompt = in.readString();
        query = in.readString();
        action = in.readString();
        displayOrder = in.readString();
        content = in.readString();
        if (in.readByte() == 0x01) {
            contentInfo = new ArrayList<Content>();
            in.readList(contentInfo, Content.class.getClassLoader());
        } else {
            contentInfo = null;
        }
        if (in.readByte() == 0x01) {
            vodLiteInfo = new ArrayList<VodLite>();
            in.readList(vodLiteInfo, Program.class.getClassLoader());
        } else {
            vodLiteInfo = null;
        }
        if (in.readByte() == 0x01) {
            productInfo = new ArrayList<Product>();
            in.readList(productInfo, Product.class.getClassLoader());
        } else {
            productInfo = null;
        }
        if (in.readByte() == 0x01) {
            relativeVod = new ArrayList<Element>();
            in.readList(relativeVod, Element.class.getClassLoader());
        } else {
            relativeVod = null;
        }
        if (in.readByte() == 0x01) {
            recommendVod = new ArrayList<Element>();
            in.readList(recommendVod, Element.class.getClassLoader());
        } else {
            recommendVod = null;
        }
        if (in.readByte() == 0x01) {
            elements = new ArrayList<Element>();
            in.readList(elements, Element.class.getClassLoader());
        } else {
            elements = null;
        }
        if (in.readByte() == 0x01) {
            relatedProducts = new ArrayList<Product>();
            in.readList(relatedProducts, Product.class.getClassLoader());
        } else {
            relatedProducts = null;
        }
        if (in.readByte() == 0x01) {
            relativeSalesProductGroupInfo = new ArrayList<>();
            in.readList(relativeSalesProductGroupInfo, Product.class.getClassLoader());
        } else {
            relativeSalesProductGroupInfo = null;
        }
        if (in.readByte() == 0x01) {
            labelInfo = new ArrayList<>();
            in.readList(labelInfo, Product.class.getClassLoader());
        } else {
            labelInfo = null;
        }
        // These four strings are the last values written by writeToParcel; a new field must be
        // added at the same position on both sides.
        modPaymentInfo = in.readString();
        isAllFree = in.readString();
        textFreeStatus = in.readString();
        textFreeEpisode = in.readString();
    }

    /**
     * No file descriptors are written to the Parcel, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdditionalTag() {
        return additionalTag;
    }

    public List<String> getAllCategory() {
        return allCategory;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryStyle() {
        return categoryStyle;
    }

    public String getContentCount() {
        return contentCount;
    }

    public String getContentId() {
        return contentId;
    }

    public List<Content> getContentInfo() {
        return contentInfo;
    }

    public String getContentPk() {
        return contentPk;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplaySeries() {
        return displaySeries;
    }

    public List<Element> getElements() {
        return elements;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Treats endTime as epoch seconds, multiplies by 1000 and prints it with targetFormat in
     * Joda's default time zone, for example "90" becomes 90000 ms. A null, empty or non-numeric
     * endTime, or an invalid pattern, throws inside the try and the method returns null.
     */
    public String getEndTime(String targetFormat) {
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(endTime) * 1000;
            DateTimeFormatter formatter = DateTimeFormat.forPattern(targetFormat);
            return formatter.print(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses endTime as "yyyy-MM-dd HH:mm:ss" and reprints it with targetFormat. Parsing and
     * printing both use the default zone, so the written clock time carries through unchanged and
     * only the layout changes. Returns null when endTime is in epoch form or otherwise fails to
     * parse.
     */
    public String getEndTime2(String targetFormat) {
        DateTime dateTime;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            dateTime = formatter.parseDateTime(endTime);
            formatter = DateTimeFormat.forPattern(targetFormat);
            return formatter.print(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Numeric variant: epoch seconds to a DateTime, or null when endTime does not parse as a long.
     */
    public DateTime getEndTimeAsDateTime() {
        Long timestamp;
        try {
            timestamp = Long.parseLong(endTime) * 1000;
            return new DateTime(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Text variant: parses "yyyy-MM-dd HH:mm:ss" in the default zone and returns null on any parse
     * failure.
     */
    public DateTime getEndTimeAsDateTime2() {
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            return formatter.parseDateTime(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the program to feature: the first program whose isLive() is true wins outright;
     * otherwise the one with the nearest start time after now. Example: with none live and starts
     * at now-10min, now+30min and now+5min, the third is returned. If no start lies in the future,
     * closestIndex stays 0 and the first program is returned. It returns null only for a null or
     * empty list.
     */
    public Program getFirstProgram() {
        // Taken once so every program is measured against the same instant.
        long current = new DateTime().getMillis();

        int closestIndex = 0;
        if (programInfo != null) {
            long closest = Long.MAX_VALUE;
            int idx = 0;
            for (Program program : programInfo) {
                // Returns at once, even when an earlier list entry starts sooner.
                if (program.isLive()) {
                    return program;
                }

                // Tries the epoch-seconds form first and falls back to the text form; the first
                // getter is called twice, so it parses twice and prints a stack trace each time it
                // fails.
                DateTime origin = program.getStartTimeAsDateTime() != null ? program.getStartTimeAsDateTime() : program.getStartTimeAsDateTime2();
                // A start that fails both parses gets diff 0, and past starts give negative diffs;
                // the diff > 0 test drops both.
                long diff = origin != null ? origin.getMillis() - current : 0;
                // Strict comparison, so among equal start times the earliest list index is kept.
                if (diff > 0 && closest > diff) {
                    closest = diff;
                    closestIndex = idx;
                }
                idx++;
            }
        }

        // Guards the empty-list case, where closestIndex is 0 but there is no element 0.
        if (programInfo != null && programInfo.size() > closestIndex) {
            return programInfo.get(closestIndex);
        }

        return null;
    }

    public String getFreeProduct() {
        return freeProduct;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getIsAdult() {
        return isAdult;
    }

    public String getLength() {
        return length;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getOrder() {
        return order;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Delegates to ValueParser.parseDouble; getProgress scales this value.
     */
    public double getPercentage() {
        return ValueParser.parseDouble(percent);
    }

    /**
     * Integer division truncates, for example length "3725" gives 62. If parsing throws, 0 is
     * returned.
     */
    public int getPeriodTime() {
        try {
            return ValueParser.parseInt(length) / 60;//秒,分鐘
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits length seconds into zero-padded fields. Example: "3725" gives hr 1, min 2, sec 5, so
     * "01:02:05", and "125" gives "02:05". Hours are not wrapped, so "90000" gives "25:00:00".
     * Returns "" when parsing throws.
     */
    public String getPeriodTimeText() {
        try {
            DecimalFormat tf = new DecimalFormat("00");
            int leftTime = ValueParser.parseInt(length);//秒

            int sec = leftTime % 60;
            int min = leftTime / 60 % 60;
            int hr = leftTime / 60 / 60;

            // The hour field is shown only when at least one full hour exists; shorter lengths use
            // the mm:ss form.
            if (hr > 0) {
                return tf.format(hr) + ":" + tf.format(min) + ":" + tf.format(sec);
            } else {
                return tf.format(min) + ":" + tf.format(sec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPlayingTimes() {
        return playingTimes;
    }

    public String getProductId() {
        return productId;
    }

    public List<Product> getProductInfo() {
        return productInfo;
    }

    public List<Program> getProgramInfo() {
        return programInfo;
    }

    /**
     * Calls getFirstProgram twice, so the program list is scanned and its times parsed twice.
     * Returns "" rather than null when there is no program.
     */
    public String getProgramName() {
        if (getFirstProgram() != null) {
            return getFirstProgram().getName();
        }
        return "";
    }

    /**
     * Multiplies by 100 and truncates toward zero, for example percent "0.456" gives 45.6 and then
     * 45.
     */
    public int getProgress() {
        return Double.valueOf(getPercentage() * 100).intValue();
    }

    public List<Element> getRecommendVod() {
        return recommendVod;
    }

    public List<Element> getRelativeVod() {
        return relativeVod;
    }

    public String getScore() {
        return score;
    }

    public String getSeriesClientUpdate() {
        return seriesClientUpdate;
    }

    public String getSeriesDone() {
        return seriesDone;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Start-time counterpart of getEndTime(String): epoch seconds, default zone, and null on any
     * failure.
     */
    public String getStartTime(String targetFormat) {
        long timestamp = 0;
        try {
            timestamp = Long.parseLong(startTime) * 1000;
            DateTimeFormatter formatter = DateTimeFormat.forPattern(targetFormat);
            return formatter.print(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Start-time counterpart of getEndTime2: text input reprinted in targetFormat, and null when
     * startTime is not in the text form.
     */
    public String getStartTime2(String targetFormat) {
        DateTime dateTime;
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            dateTime = formatter.parseDateTime(startTime);
            formatter = DateTimeFormat.forPattern(targetFormat);
            return formatter.print(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Numeric variant; getFirstProgram calls the same-named method on Program first.
     */
    public DateTime getStartTimeAsDateTime() {
        Long timestamp;
        try {
            timestamp = Long.parseLong(startTime) * 1000;
            return new DateTime(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Text variant, returning null when startTime is in epoch form or unparseable.
     */
    public DateTime getStartTimeAsDateTime2() {
        try {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            return formatter.parseDateTime(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses startTime as "yyyy-MM-dd HH:mm:ss" in the Asia/Taipei zone and returns epoch seconds.
     * The fixed zone decides which instant a clock time means, so the same text gives a different
     * result in another zone. If parsing fails, including when startTime is numeric, date keeps
     * its new Date() value and the current time in seconds is returned.
     */
    public long getStartTimeLong() {
        Date date = new Date();
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            date = sdf.parse(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division drops the milliseconds.
        long unixTime = date.getTime() / 1000;
        return unixTime;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getType() {
        return type;
    }

    public List<VodLite> getVodLiteInfo() {
        return vodLiteInfo;
    }

    public String getliveType() {
        return liveType;
    }

    public String getvodType() {
        return vodType;
    }

    /**
     * Reports whether any program's isLive() is true. Unlike getFirstProgram, it parses no start
     * times and returns false for a null or empty list.
     */
    public boolean hasLiveProgram() {
        if (programInfo != null) {
            for (Program program : programInfo) {
                if (program.isLive()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Calling equals on the constant means a null type gives false rather than an exception; the
     * same holds for the other type checks below.
     */
    public boolean isChannel() {
        return Type.CHANNEL.equals(type) || Type.CHANNEL_PACKAGE.equals(type);
    }

    /**
     * Only VOD_PACKAGE counts here, while isVod accepts both VOD codes.
     */
    public boolean isDrama() {
        return Type.VOD_PACKAGE.equals(type);
    }

    /**
     * Follows getFirstProgram's choice, so it is true only when a live program exists, because a
     * live one is always picked first.
     */
    public boolean isFirstProgramLive() {
        Program program = getFirstProgram();
        return program != null && program.isLive();
    }

    public boolean isFree() {
        return FREE.equals(freeProduct);
    }

    /**
     * Only the VOD code counts, unlike isVod.
     */
    public boolean isMovie() {
        return Type.VOD.equals(type);
    }

    public boolean isRentMovie() {
        return CategoryStyle.RENT_MOVIE.equals(categoryStyle);
    }

    /**
     * True for every value except "1", including the empty default and null.
     */
    public boolean isSeriesDone() {
        return !"1".equals(seriesDone);
    }

    /**
     * Accepts both VOD and VOD_PACKAGE, so it is true whenever isMovie or isDrama is true.
     */
    public boolean isVod() {
        return Type.VOD.equals(type) || Type.VOD_PACKAGE.equals(type);
    }

    public void setAdditionalTag(String additionalTag) {
        this.additionalTag = additionalTag;
    }

    public void setAllCategory(List<String> allCategory) {
        this.allCategory = allCategory;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryStyle(String categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentInfo(List<Content> contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setContentPk(String contentPk) {
        this.contentPk = contentPk;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplaySeries(String displaySeries) {
        this.displaySeries = displaySeries;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeProduct(String freeProduct) {
        this.freeProduct = freeProduct;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public void setIsAdult(String isAdult) {
        this.isAdult = isAdult;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPlayingTimes(String playingTimes) {
        this.playingTimes = playingTimes;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductInfo(List<Product> productInfo) {
        this.productInfo = productInfo;
    }

    public void setProgramInfo(List<Program> programInfo) {
        this.programInfo = programInfo;
    }

    public void setRecommendVod(List<Element> recommendVod) {
        this.recommendVod = recommendVod;
    }

    public void setRelativeVod(List<Element> relativeVod) {
        this.relativeVod = relativeVod;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSeriesDone(String seriesDone) {
        this.seriesDone = seriesDone;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVodLiteInfo(List<VodLite> vodLiteInfo) {
        this.vodLiteInfo = vodLiteInfo;
    }

    public void setliveType(String liveType) {
        this.liveType = liveType;
    }

    public void setvodType(String vodType) {
        this.vodType = vodType;
    }

    /**
     * Serializes the whole object with a new Gson instance on each call, nested lists included,
     * using the SerializedName keys. Gson leaves out null fields by default, and the output grows
     * with the size of the nested lists.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Must write values in the same order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(type);
        dest.writeString(contentPk);
        dest.writeString(priority);
        dest.writeString(_globalPriority);
        dest.writeString(contentId);
        dest.writeString(description);
        dest.writeString(imageId);
        dest.writeString(thumbnailImageId);
        dest.writeString(listPrice);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(order);
        dest.writeString(freeProduct);
        dest.writeString(category);
        dest.writeString(subcategory);
        dest.writeString(length);
        dest.writeString(seriesDone);
        dest.writeString(isAdult);
        dest.writeString(additionalTag);
        dest.writeString(contentCount);
        dest.writeString(displaySeries);
        dest.writeString(score);
        dest.writeString(scoreMessage);
        // writeValue records a type tag as well, which lets readValue restore null or the object.
        dest.writeValue(warningInfo);
        dest.writeString(authDeviceDesc);
        dest.writeString(recommendVodFireBaseId);
        dest.writeString(relativeVodFireBaseId);
        // Writes 0x00 for a null list and 0x01 followed by the list otherwise; the constructor
        // reads this byte before deciding whether to read a list.
        if (programInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(programInfo);
        }
        dest.writeString(playingTimes);
        dest.writeString(imdbRating);
        dest.writeString(vodType);
        dest.writeString(liveType);
        if (allCategory == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(allCategory);
        }
        dest.writeString(categoryStyle);
        dest.writeString(tagImageId);
        dest.writeString(percent);
        dest.writeString(seriesClientUpdate);
        dest.writeString(ticketAllowed);
        dest.writeString(isComingUp);
        dest.writeString(isSpeedup);
        dest.writeString(isHollywood);
        dest.writeString(hollywoodVender);
        dest.writeString(deviceControlDesc);
        dest.writeString(displayPrompt);
        dest.writeString(query);
        dest.writeString(action);
        dest.writeString(displayOrder);
        dest.writeString(content);
        if (contentInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contentInfo);
        }
        if (vodLiteInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(vodLiteInfo);
        }
        if (productInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(productInfo);
        }
        if (relativeVod == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(relativeVod);
        }
        if (recommendVod == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(recommendVod);
        }
        if (elements == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(elements);
        }
        if (relatedProducts == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(relatedProducts);
        }

        if (relativeSalesProductGroupInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(relativeSalesProductGroupInfo);
        }
        if (labelInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(labelInfo);
        }
        // The last four fields written, matching the final four reads in the constructor.
        dest.writeString(modPaymentInfo);
        dest.writeString(isAllFree);
        dest.writeString(textFreeStatus);
        dest.writeString(textFreeEpisode);
    }

    /**
     * Android locates this static field by name to rebuild products, so it must stay public,
     * static and named CREATOR. createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(android.os.Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Gson calls this no-argument constructor, so the "" field initializers apply to any key
     * missing from the JSON.
     */
    public Product() {
    }

    /**
     * String codes compared against categoryStyle; this class tests only RENT_MOVIE.
     */
    public interface CategoryStyle {
        String RENT_MOVIE = "1";
        String OTHER = "2";
    }

    /**
     * String codes compared against type by the is* checks; no method in this class tests
     * MONTHLY_PRODUCT.
     */
    public interface Type {
        String VOD = "1";
        String VOD_PACKAGE = "2";
        String CHANNEL = "3";
        String CHANNEL_PACKAGE = "4";
        String MONTHLY_PRODUCT = "5";
    }
}
