/*
 * Holds one catalog item read from JSON, where each field takes the key named in its
 * @SerializedName and most values stay strings, and carries it between Android components as a
 * Parcelable. Helper methods turn the string codes in type, freeProduct and categoryStyle into
 * booleans. startTime and endTime are read either as epoch seconds or as "yyyy-MM-dd HH:mm:ss"
 * text, depending on which accessor is called. getFirstProgram picks the live or next program from
 * programInfo, and length is turned into minutes or clock text. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Instances can nest: productInfo holds further Product objects, which are written and read again
 * through this same class's CREATOR.
 */
public class Product implements Parcelable {
    @SerializedName("productId")
    private String productId;

    @SerializedName("productName")
    private String name;

    @SerializedName("productNameEn")
    private String nameEn;

    /**
     * Compared against the Type codes by isVod, isChannel, isMovie and isDrama; a null or unknown
     * code makes all four return false.
     */
    @SerializedName("productType")
    private String type;

    @SerializedName("contentPk")
    private String contentPk;

    @SerializedName("contentId")
    private String contentId;

    @SerializedName("description")
    private String description;

    @SerializedName("imageId")
    private String imageId;

    @SerializedName("listPrice")
    private String listPrice;

    /**
     * Accepted in two forms: the methods without a 2 suffix parse it as epoch seconds, while the
     * 2-suffixed methods and getStartTimeLong parse it as "yyyy-MM-dd HH:mm:ss" text.
     */
    @SerializedName("startTime")
    private String startTime;

    /**
     * Uses the same two forms as startTime, with matching epoch-second and text accessors.
     */
    @SerializedName("endTime")
    private String endTime;

    @SerializedName("order")
    private String order;

    /**
     * Checked against FREE by isFree.
     */
    @SerializedName("freeProduct")
    private String freeProduct;

    @SerializedName("category")
    private String category;

    @SerializedName("subcategory")
    private String subcategory;

    /**
     * A duration in seconds kept as text; getPeriodTime and getPeriodTimeText parse it through
     * ValueParser.
     */
    @SerializedName("length")
    private String length;

    @SerializedName("seriesDone")
    private String seriesDone;

    @SerializedName("isAdult")
    private String isAdult;

    @SerializedName("additionalTag")
    private String additionalTag;

    @SerializedName("contentCount")
    private String contentCount;

    @SerializedName("displaySeries")
    private String displaySeries;

    @SerializedName("score")
    private String score;

    @SerializedName("scoreMessage")
    public String scoreMessage;

    /**
     * Not a string, so it is parcelled with writeValue/readValue instead of
     * writeString/readString.
     */
    @SerializedName("warningInfo")
    public WarningInfo warningInfo;

    @SerializedName("authDeviceDesc")
    public String authDeviceDesc;

    @SerializedName("recommendVodFireBaseId")
    public String recommendVodFireBaseId;

    @SerializedName("relativeVodFireBaseId")
    public String relativeVodFireBaseId;

    /**
     * Schedule entries that getFirstProgram, hasLiveProgram and isFirstProgramLive scan in list
     * order.
     */
    @SerializedName("programInfo")
    private List<Program> programInfo;

    @SerializedName("playingTimes")
    private String playingTimes;

    @SerializedName("imdbRating")
    private String imdbRating;

    @SerializedName("vodType")
    private String vodType;

    @SerializedName("liveType")
    public String liveType;

    @SerializedName("allCategory")
    public List<String> allCategory;

    /**
     * Only the RENT_MOVIE code is tested, by isRentMovie.
     */
    @SerializedName("categoryStyle")
    private String categoryStyle;

    /**
     * Parsed to a double by getPercentage; getProgress multiplies it by 100 and truncates the
     * result.
     */
    @SerializedName("percent")
    private String percent;
    @SerializedName("seriesClientUpdate")
    private String seriesClientUpdate;
    @SerializedName("ticketAllowed")
    public String ticketAllowed;

    @SerializedName("isComingUp")
    public String isComingUp;

    @SerializedName("isSpeedup")
    public String isSpeedup;

    @SerializedName("isHollywood")
    public String isHollywood;

    @SerializedName("hollywoodVender")
    public String hollywoodVender;

    @SerializedName("deviceControlDesc")
    public String deviceControlDesc;

    @SerializedName("contentInfo")
    private List<Content> contentInfo;

    @SerializedName("vodLiteInfo")
    private List<VodLite> vodLiteInfo;

    @SerializedName("productInfo")
    private List<Product> productInfo;

    @SerializedName("relativeVod")
    private List<Element> relativeVod;

    @SerializedName("recommendVod")
    private List<Element> recommendVod;

    @SerializedName("elements")
    private List<Element> elements;

    /**
     * The constant is the receiver of equals, so a null freeProduct counts as not free.
     */
    public static final String FREE = "1";

    /**
     * String codes that type is compared against. VOD and VOD_PACKAGE both count as vod, and
     * CHANNEL and CHANNEL_PACKAGE both count as channel. No helper in this class tests
     * MONTHLY_PRODUCT.
     */
    public interface Type {
        String VOD = "1";
        String VOD_PACKAGE = "2";
        String CHANNEL = "3";
        String CHANNEL_PACKAGE = "4";
        String MONTHLY_PRODUCT = "5";
    }

    /**
     * Values of categoryStyle; only RENT_MOVIE is looked for in this class.
     */
    public interface CategoryStyle {
        String RENT_MOVIE = "1";
        String OTHER = "2";
    }

    public boolean isVod() {
        // The constant comes first in each equals, so a null type returns false instead of
        // throwing.
        return Type.VOD.equals(type) || Type.VOD_PACKAGE.equals(type);
    }

    public boolean isChannel() {
        return Type.CHANNEL.equals(type) || Type.CHANNEL_PACKAGE.equals(type);
    }

    public boolean isFree() {
        return FREE.equals(freeProduct);
    }

    /**
     * Narrower than isVod: only the single VOD code matches, and isDrama covers the package code.
     */
    public boolean isMovie() {
        return Type.VOD.equals(type);
    }

    public boolean isDrama() {
        return Type.VOD_PACKAGE.equals(type);
    }

    public boolean isRentMovie() {
        return CategoryStyle.RENT_MOVIE.equals(categoryStyle);
    }

    /**
     * Returns the raw seconds string; getPeriodTime and getPeriodTimeText give parsed forms.
     */
    public String getLength() {
        return length;
    }

    public boolean isSeriesDone() {
        return !"1".equals(this.seriesDone);
    }

    //starttime
    public DateTime getStartTimeAsDateTime() {
        try {
            // Treats startTime as epoch seconds and scales it to milliseconds, so "90" becomes
            // 90000 ms. A null or non-numeric value throws NumberFormatException, which the catch
            // turns into null. The DateTime uses Joda's default time zone.
            Long startTimeMilli = Long.parseLong(this.startTime) * 1000;
            return new DateTime(startTimeMilli);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public String getStartTime(String pattern) {
        try {
            // Same epoch-second reading as getStartTimeAsDateTime. An invalid pattern makes
            // forPattern throw IllegalArgumentException, which the catch also turns into null.
            Long startTimeMilli = Long.parseLong(this.startTime) * 1000;
            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
            String formatTime = fmt.print(startTimeMilli);
            return formatTime;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Parses startTime as Asia/Taipei local time and returns epoch seconds; falls back to now on failure
    public long getStartTimeLong() {
        // The parse below overwrites this only when it succeeds. A null startTime, or text that
        // does not match the pattern, leaves the current time in place.
        Date startDate = new Date();
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            startDate = dateFormat.parse(this.startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Splitting by 1000 drops only milliseconds, which the pattern never sets, so the seconds
        // value is exact.
        return startDate.getTime() / 1000;
    }


    //endtime
    public String getEndTime(String pattern) {
        try {
            // Reads endTime as epoch seconds; for example "60" becomes 60000 ms before formatting.
            // Parse and pattern failures both yield null.
            Long endTimeMilli = Long.parseLong(this.endTime) * 1000;
            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
            String formatTime = fmt.print(endTimeMilli);
            return formatTime;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public DateTime getEndTimeAsDateTime() {
        try {
            // Epoch-seconds counterpart of getEndTimeAsDateTime2; returns null when endTime is
            // null or not a number.
            Long endTimeMilli = Long.parseLong(this.endTime) * 1000;
            return new DateTime(endTimeMilli);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DateTime getEndTimeAsDateTime2() {
        try {
            // Parses the text form in Joda's default zone, whereas getStartTimeLong fixes the zone
            // to Asia/Taipei. The two can therefore disagree on the same string when the device
            // zone differs.
            DateTimeFormatter dtf =  DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dt = dtf.parseDateTime(this.endTime);
            return dt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //starttime
    public DateTime getStartTimeAsDateTime2() {
        try {
            // Text-form counterpart of getStartTimeAsDateTime. A null or non-matching startTime
            // throws, and the catch returns null.
            DateTimeFormatter dtf2 =  DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dt2 = dtf2.parseDateTime(this.startTime);
            return dt2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public String getStartTime2(String pattern) {
        try {
            // Parses startTime as text, then prints it with the caller's pattern. For example, a
            // value whose time part is 21:05:00 prints as "21:05" with pattern "HH:mm". Any parse
            // or pattern failure returns null.
            DateTimeFormatter dtf =  DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dt = dtf.parseDateTime(this.startTime);

            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
            String formatTime = fmt.print(dt);
            return formatTime;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    //endtime
    public String getEndTime2(String pattern) {
        try {
            // Same two steps as getStartTime2, applied to endTime.
            DateTimeFormatter dtf =  DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime dt = dtf.parseDateTime(this.endTime);

            DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern);
            String formatTime = fmt.print(dt);
            return formatTime;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the first program in list order for which isLive is true. Otherwise it returns the
     * program whose start lies soonest after now. If no program starts in the future,
     * firstProgramIndex stays 0 and the first element is returned. It returns null only when
     * programInfo is null or empty. For example, with starts at +30 min, +10 min and -5 min and
     * none live, index 1 is chosen.
     */
    public Program getFirstProgram() {
        // Now is captured once, so every program's offset is measured from the same instant.
        DateTime nowTime = new DateTime();
        long nowTimeMills = nowTime.getMillis();
        int firstProgramIndex = 0;
        if (programInfo != null) {
            long minMills = Long.MAX_VALUE;
            int index = 0;
            for (Program program : programInfo) {
                if (program.isLive()) {
                    return program;
                }
                BaseDateTime startTime;
                // Tries the epoch-seconds form first and falls back to the text form; the first
                // getter is called a second time when it succeeds.
                if(program.getStartTimeAsDateTime()!=null){
                    startTime = program.getStartTimeAsDateTime();
                }else{
                    startTime = program.getStartTimeAsDateTime2();
                }
                long millsFromNow = 0;
                // When neither form parses, millsFromNow stays 0 and fails the > 0 test below, so
                // such a program is never chosen as the next one.
                if (startTime != null) {
                    millsFromNow = startTime.getMillis() - nowTimeMills;
                }
                // The strict comparison keeps the earlier index when two programs start at the
                // same moment. Programs already started (offset ≤ 0) are skipped.
                if (millsFromNow > 0 && minMills > millsFromNow) {
                    firstProgramIndex = index;
                    minMills = millsFromNow;
                }
                index++;
            }
        }
        // The size check covers an empty list, where the default index 0 does not exist.
        if (programInfo != null && programInfo.size() > firstProgramIndex) {
            return programInfo.get(firstProgramIndex);
        } else {
            return null;
        }
    }

    public double getPercentage() {
        // The handling of null or malformed percent is left entirely to ValueParser.
        return ValueParser.parseDouble(percent);
    }

    /**
     * Looks only at isLive and ignores start times. A null list returns false.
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

    public List<Program> getProgramInfo() {
        return programInfo;
    }

    public String getPlayingTimes() {
        return playingTimes;
    }

    public void setPlayingTimes(String playingTimes) {
        this.playingTimes = playingTimes;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public String getvodType() {
        return vodType;
    }

    public void setvodType(String vodType) {
        this.vodType = vodType;
    }

    public String getliveType() {
        return liveType;
    }

    public void setliveType(String liveType) {
        this.liveType = liveType;
    }

    public List<String> getAllCategory() {
        return allCategory;
    }

    public void setAllCategory(List<String> allCategory) {
        this.allCategory = allCategory;
    }

    public String getCategoryStyle() {
        return categoryStyle;
    }

    public void setCategoryStyle(String categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public List<Element> getRelativeVod() {
        return relativeVod;
    }

    public void setRelativeVod(List<Element> relativeVod) {
        this.relativeVod = relativeVod;
    }

    public List<Element> getRecommendVod() {
        return recommendVod;
    }

    public void setRecommendVod(List<Element> recommendVod) {
        this.recommendVod = recommendVod;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Element> getElements() {
        return elements;
    }

    /**
     * Turns the seconds in length into whole minutes, truncating: "150" gives 2. If parsing
     * throws, the catch returns 0.
     */
    public int getPeriodTime() {
        try {
            int periodTimeSecond = ValueParser.parseInt(length);
            int periodTimeMinute = (periodTimeSecond / 60);
            return periodTimeMinute;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats length as hh:mm:ss when it is at least one hour, otherwise as mm:ss. For example,
     * 3725 gives "01:02:05" and 125 gives "02:05". If anything throws, an empty string is
     * returned.
     */
    public String getPeriodTimeText() {
        try {
            // "00" sets a minimum of two digits, so hours of 100 or more print in full, for
            // example "100:00:00".
            DecimalFormat decimalFormat = new DecimalFormat("00");
            int periodTimeSecond = ValueParser.parseInt(length);
            int second = periodTimeSecond % 60;
            // The % 60 strips whole hours, keeping the minutes below 60 when the hour part is
            // shown.
            int miniute = (periodTimeSecond / 60) % 60;
            int hour = periodTimeSecond / 3600;
            if (hour > 0) {
                return decimalFormat.format(hour) + ":" + decimalFormat.format(miniute) + ":" + decimalFormat.format(second);
            } else {
                return decimalFormat.format(miniute) + ":" + decimalFormat.format(second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public void setProgramInfo(List<Program> programInfo) {
        this.programInfo = programInfo;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getProgress() {
        // Scales the parsed fraction and truncates toward zero: 0.375 gives 37 and 0.999 gives 99.
        return Double.valueOf(getPercentage() * 100).intValue();
    }

    /**
     * A no-argument constructor, which Gson calls when one is present; fields stay null until set.
     */
    public Product() {

    }

    // Parcelling part
    public Product(Parcel in) {
        this.productId = in.readString();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.type = in.readString();
        this.contentPk = in.readString();
        this.contentId = in.readString();
        this.description = in.readString();
        this.imageId = in.readString();
        this.listPrice = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.order = in.readString();
        this.freeProduct = in.readString();
        this.category = in.readString();
        this.subcategory = in.readString();
        this.length = in.readString();
        this.seriesDone = in.readString();
        this.isAdult  = in.readString();
        this.additionalTag = in.readString();
        this.contentCount = in.readString();
        this.displaySeries  = in.readString();
        this.score  = in.readString();
        this.scoreMessage  = in.readString();
        // Pairs with writeValue in writeToParcel; WarningInfo's class loader resolves the stored
        // type.
        warningInfo = (WarningInfo) in.readValue(WarningInfo.class.getClassLoader());
        this.authDeviceDesc  = in.readString();
        this.recommendVodFireBaseId  = in.readString();
        this.relativeVodFireBaseId  = in.readString();
        // Each list is preceded by a marker byte: 0x01 means a list follows and 0x00 means the
        // field was null. An empty list therefore comes back as an empty ArrayList, not null.
        if (in.readByte() == 0x01) {
            programInfo = new ArrayList<Program>();
            in.readList(programInfo, Program.class.getClassLoader());
        } else {
            programInfo = null;
        }
        this.playingTimes = in.readString();
        this.imdbRating = in.readString();
        this.vodType = in.readString();
        this.liveType= in.readString();
        if (in.readByte() == 0x01) {
            allCategory = new ArrayList<String>();
            in.readList(allCategory, Content.class.getClassLoader());
        } else {
            allCategory = null;
        }
        this.categoryStyle = in.readString();
        this.percent  = in.readString();
        this.seriesClientUpdate = in.readString();
        this.ticketAllowed = in.readString();
        this.isComingUp = in.readString();
        this.isSpeedup = in.readString();
        this.isHollywood = in.readString();
        this.hollywoodVender = in.readString();
        this.deviceControlDesc = in.readString();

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
            // Nested products are rebuilt through this class's CREATOR, one level at a time.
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
            recommendVod = new ArrayList<Element >();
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

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; keep both sequences identical.
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(nameEn);
        dest.writeString(type);
        dest.writeString(contentPk);
        dest.writeString(contentId);
        dest.writeString(description);
        dest.writeString(imageId);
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
        dest.writeValue(warningInfo);
        dest.writeString(authDeviceDesc);
        dest.writeString(recommendVodFireBaseId);
        dest.writeString(relativeVodFireBaseId);

        // The marker byte lets the reader tell a null list from a present one before calling
        // readList.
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
        dest.writeString(percent);
        dest.writeString(seriesClientUpdate);
        dest.writeString(ticketAllowed);
        dest.writeString(isComingUp);
        dest.writeString(isSpeedup);
        dest.writeString(isHollywood);
        dest.writeString(hollywoodVender);
        dest.writeString(deviceControlDesc);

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

    }

    /**
     * Android looks up this static field to rebuild Product objects from a Parcel, and newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }

    };




    /**
     * Calls getFirstProgram twice, so the list is scanned twice. An empty string is returned when
     * no program is found.
     */
    public String getProgramName() {
        if (getFirstProgram() != null) {
            return getFirstProgram().getName();
        }

        return "";
    }
    /**
     * getFirstProgram returns the first program reporting live whenever one exists, and isLive is
     * checked on it again here.
     */
    public boolean isFirstProgramLive() {
        Program program = getFirstProgram();

        if (program != null) {
            if (program.isLive()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // Nested lists are printed through their own toString methods.
        String infoStr = "Product{" +
                "productId='" + productId + '\'' +
                ", name='" + name + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", type='" + type + '\'' +
                ", contentPk='" + contentPk + '\'' +
                ", contentId='" + contentId + '\'' +
                ", description='" + description + '\'' +
                ", imageId='" + imageId + '\'' +
                ", listPrice='" + listPrice + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", order='" + order + '\'' +
                ", freeProduct='" + freeProduct + '\'' +
                ", category='" + category + '\'' +
                ", subcategory='" + subcategory + '\'' +
                ", length='" + length + '\'' +
                ", seriesDone='" + seriesDone + '\'' +
                ", isAdult='" + isAdult + '\'' +
                ", additionalTag='" + additionalTag + '\'' +
                ", contentCount='" + contentCount + '\'' +
                ", displaySeries='" + displaySeries + '\'' +
                ", score='" + score + '\'' +
                ", scoreMessage='" + scoreMessage + '\'' +
                ", warningInfo='" + warningInfo + '\'' +
                ", authDeviceDesc='" + authDeviceDesc + '\'' +
                ", recommendVodFireBaseId='" + recommendVodFireBaseId + '\'' +
                ", relativeVodFireBaseId='" + relativeVodFireBaseId + '\'' +
                ", programInfo=" + programInfo +
                ", playingTimes='" + playingTimes + '\'' +
                ", imdbRating='" + imdbRating + '\'' +
                ", vodType='" + vodType + '\'' +
                ", liveType='" + liveType + '\'' +
                ", allCategory='" + allCategory + '\'' +
                ", categoryStyle='" + categoryStyle + '\'' +
                ", percent='" + percent + '\'' +
                ", seriesClientUpdate='" + seriesClientUpdate + '\'' +
                ", ticketAllowed='" + ticketAllowed + '\'' +
                ", isComingUp='" + isComingUp + '\'' +
                ", isSpeedup='" + isSpeedup + '\'' +
                ", isHollywood='" + isHollywood + '\'' +
                ", hollywoodVender='" + hollywoodVender + '\'' +
                ", deviceControlDesc='" + deviceControlDesc + '\'' +
                ", contentInfo=" + contentInfo +
                ", vodLiteInfo =" + vodLiteInfo +
                ", productInfo=" + productInfo +
                ", relativeVod=" + relativeVod +
                ", recommendVod=" + recommendVod +
                ", elements=" + elements +
                '}';
        return infoStr;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentPk() {
        return contentPk;
    }

    public void setContentPk(String contentPk) {
        this.contentPk = contentPk;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * Returns the raw value in whichever of the two forms it was stored.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getFreeProduct() {
        return freeProduct;
    }

    public void setFreeProduct(String freeProduct) {
        this.freeProduct = freeProduct;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setSeriesDone(String seriesDone) {
        this.seriesDone = seriesDone;
    }
    /**
     * This class has no setter for this field; it is filled from JSON or from a Parcel.
     */
    public String getSeriesClientUpdate(){
        return seriesClientUpdate;
    }

    public String getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(String isAdult) {
        this.isAdult = isAdult;
    }

    public String getAdditionalTag() {
        return additionalTag;
    }

    public void setAdditionalTag(String additionalTag) {
        this.additionalTag = additionalTag;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public String getSeriesDone() {
        return seriesDone;
    }

    public String getDisplaySeries() {
        return displaySeries;
    }

    public void setDisplaySeries(String displaySeries) {
        this.displaySeries = displaySeries;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<Content> getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(List<Content> contentInfo) {
        this.contentInfo = contentInfo;
    }

    public List<VodLite> getVodLiteInfo() {
        return vodLiteInfo;
    }

    public void setVodLiteInfo(List<VodLite> vodLiteInfo) {
        this.vodLiteInfo = vodLiteInfo;
    }

    /**
     * Returns the field itself, so a caller's changes to the list show up in this object and in
     * what writeToParcel writes.
     */
    public List<Product> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<Product> productInfo) {
        this.productInfo = productInfo;
    }

}
