/*
 * Holds one result item mapped from JSON by Gson through the @SerializedName keys, keeping every
 * scalar as a string and nesting lists of programs, contents, lite entries, child items and
 * related elements. writeToParcel and the Parcel constructor carry it between Android components,
 * writing and reading the same fields in the same order, with a presence byte before each nullable
 * list. The other methods interpret the raw strings: type codes set the item kind, times are read
 * as epoch seconds or as "yyyy-MM-dd HH:mm:ss" text, length becomes minutes or a clock string, and
 * getFirstProgram picks the program to show.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;

public class VideoChatResultItem implements Parcelable {

    /**
     * The JSON key is productId, not id; Gson matches on the annotation name, so renaming the
     * field leaves the wire format unchanged.
     */
    @SerializedName("productId")
    private String id;

    @SerializedName("productName")
    private String name;

    @SerializedName("productNameEn")
    private String nameEn;

    @SerializedName("productType")
    private String type;

    /**
     * The freeProduct value that isFree treats as free; any other value, including null, is not
     * free.
     */
    public static final String FREE = "1";

    @SerializedName("contentPk")
    private String contentPk;

    /**
     * Kept as raw text; nothing in this class parses priority or _globalPriority, and both travel
     * through the parcel as strings.
     */
    @SerializedName("priority")
    public String priority;

    @SerializedName("_globalPriority")
    public String _globalPriority;

    @SerializedName("contentId")
    private String contentId;

    @SerializedName("description")
    private String description;

    @SerializedName("imageId")
    private String imageId;

    @SerializedName("listPrice")
    private String listPrice;

    /**
     * The plain getters return startTime and endTime untouched. The overloads without a suffix
     * read them as epoch seconds, and the "2" variants read them as "yyyy-MM-dd HH:mm:ss" text.
     */
    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("order")
    private String order;

    @SerializedName("freeProduct")
    private String freeProduct;

    @SerializedName("category")
    private String category;

    @SerializedName("subcategory")
    private String subcategory;

    /**
     * Treated as seconds by getPeriodTime and getPeriodTimeText, which divide it by 60 and 3600.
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

    @SerializedName("warningInfo")
    public WarningInfo warningInfo;

    @SerializedName("authDeviceDesc")
    public String authDeviceDesc;

    @SerializedName("recommendVodFireBaseId")
    public String recommendVodFireBaseId;

    @SerializedName("relativeVodFireBaseId")
    public String relativeVodFireBaseId;

    /**
     * May be null; getFirstProgram, hasLiveProgram and isFirstProgramLive all treat null like an
     * empty list.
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
     * 租借影片：1
     */
    @SerializedName("categoryStyle")
    private String categoryStyle;

    /**
     * Read as a fraction by getProgress, which multiplies getPercentage by 100.
     */
    @SerializedName("percent")
    private String percent;

    @SerializedName("seriesClientUpdate")
    private String seriesClientUpdate;

    @SerializedName("ticketAllowed")
    public String ticketAllowed;

    @SerializedName("isComingUp")
    public String isComingUp;

    @SerializedName("isHollywood")
    public String isHollywood;

    @SerializedName("hollywoodVender")
    public String hollywoodVender;

    @SerializedName("deviceControlDesc")
    public String deviceControlDesc;

    @SerializedName("displayPrompt")
    public String displayPrompt;

    @SerializedName("query")
    public String query;

    @SerializedName("action")
    public String action;

    @SerializedName("displayOrder")
    public String displayOrder;

    @SerializedName("content")
    public String content;

    @SerializedName("contentInfo")
    private List<Content> contentInfo;

    @SerializedName("vodLiteInfo")
    private List<VodLite> vodLiteInfo;

    /**
     * Nested items of this same class, so parceling recurses through writeList and readList for
     * each child.
     */
    @SerializedName("productInfo")
    private List<VideoChatResultItem> productInfo;

    @SerializedName("relativeVod")
    private List<Element> relativeVod;

    @SerializedName("recommendVod")
    private List<Element> recommendVod;

    @SerializedName("elements")
    private List<Element> elements;

    public VideoChatResultItem() {
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * String codes compared with categoryStyle; isRentMovie checks only RENT_MOVIE.
     */
    public interface CategoryStyle {
        String RENT_MOVIE = "1";
        String OTHER = "2";
    }

    /**
     * Codes compared with the type field by isMovie, isDrama, isVod and isChannel. The comparison
     * uses String.equals, so a value with padding or another spelling of the number matches none
     * of them.
     */
    public interface Type {
        /**
         * 影片
         */
        String VOD = "1";
        /**
         * 影片集
         */
        String VOD_PACKAGE = "2";
        /**
         * 直播頻道
         */
        String CHANNEL = "3";
        /**
         * 直播頻道集
         */
        String CHANNEL_PACKAGE = "4";
        /**
         * 月租型商品
         */
        String MONTHLY_PRODUCT = "5";

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each write here has a matching read at the same position in the Parcel constructor.
        // Adding, removing or reordering a field on one side only shifts every later read and
        // corrupts the rebuilt object.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameEn);
        dest.writeString(this.type);
        dest.writeString(this.contentPk);
        dest.writeString(this.priority);
        dest.writeString(this._globalPriority);
        dest.writeString(this.contentId);
        dest.writeString(this.description);
        dest.writeString(this.imageId);
        dest.writeString(this.listPrice);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.order);
        dest.writeString(this.freeProduct);
        dest.writeString(this.category);
        dest.writeString(this.subcategory);
        dest.writeString(this.length);
        dest.writeString(this.seriesDone);
        dest.writeString(this.isAdult);
        dest.writeString(this.additionalTag);
        dest.writeString(this.contentCount);
        dest.writeString(this.displaySeries);
        dest.writeString(this.score);
        dest.writeString(this.scoreMessage);
        // writeValue records the runtime type, so readValue can rebuild the WarningInfo with its
        // class loader; a null is written and read back as null.
        dest.writeValue(this.warningInfo);
        dest.writeString(this.authDeviceDesc);
        dest.writeString(this.recommendVodFireBaseId);
        dest.writeString(this.relativeVodFireBaseId);



        // A byte of 0 or 1 before each list lets the reader tell null apart from an empty list and
        // restore either one exactly.
        if (programInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(programInfo);
        }

        dest.writeString(this.playingTimes);
        dest.writeString(this.imdbRating);
        dest.writeString(this.vodType);
        dest.writeString(this.liveType);

        if (allCategory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(allCategory);
        }

        dest.writeString(this.categoryStyle);
        dest.writeString(this.percent);
        dest.writeString(this.seriesClientUpdate);
        dest.writeString(this.ticketAllowed);
        dest.writeString(this.isComingUp);
        dest.writeString(this.isHollywood);
        dest.writeString(this.hollywoodVender);
        dest.writeString(this.deviceControlDesc);
        dest.writeString(this.displayPrompt);
        dest.writeString(this.query);
        dest.writeString(this.action);
        dest.writeString(this.displayOrder);
        dest.writeString(this.content);

        if (contentInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(contentInfo);
        }

        if (vodLiteInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(vodLiteInfo);
        }

        if (productInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(productInfo);
        }

        if (relativeVod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(relativeVod);
        }

        if (recommendVod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(recommendVod);
        }

        if (elements == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(elements);
        }

    }

    /*
     * Parcelling part
     * */

    public static final Parcelable.Creator<VideoChatResultItem> CREATOR = new Parcelable.Creator<VideoChatResultItem>() {
        // Android calls this to rebuild an item from a parcel; it hands the work to the Parcel
        // constructor.
        @Override
        public VideoChatResultItem createFromParcel(Parcel in) {
            return new VideoChatResultItem(in);
        }

        @Override
        public VideoChatResultItem[] newArray(int size) {
            // Used by Android when it reads typed arrays; every slot starts as null.
            return new VideoChatResultItem[size];
        }
    };


    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so the two methods must
     * change together.
     */
    public VideoChatResultItem(Parcel in) {

        this.id = in.readString();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.type = in.readString();
        this.contentPk = in.readString();
        this.priority = in.readString();
        this._globalPriority = in.readString();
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
        this.isAdult = in.readString();
        this.additionalTag = in.readString();
        this.contentCount = in.readString();
        this.displaySeries = in.readString();
        this.score = in.readString();
        this.scoreMessage = in.readString();
        this.warningInfo = (WarningInfo) in.readValue(WarningInfo.class.getClassLoader());
        this.authDeviceDesc = in.readString();
        this.recommendVodFireBaseId = in.readString();
        this.relativeVodFireBaseId = in.readString();



        // A leading 1 means writeToParcel found a non-null list, so the list is created empty and
        // then filled; any other byte leaves the field null.
        if (in.readByte() == 1) {
            programInfo = new ArrayList<>();
            in.readList(programInfo, Program.class.getClassLoader());
        } else {
            programInfo = null;
        }

        this.playingTimes = in.readString();
        this.imdbRating = in.readString();
        this.vodType = in.readString();
        this.liveType = in.readString();

        if (in.readByte() == 1) {
            allCategory = new ArrayList<>();
            in.readList(allCategory, Content.class.getClassLoader());
        } else {
            allCategory = null;
        }

        this.categoryStyle = in.readString();
        this.percent = in.readString();
        this.seriesClientUpdate = in.readString();
        this.ticketAllowed = in.readString();
        this.isComingUp = in.readString();
        this.isHollywood = in.readString();
        this.hollywoodVender = in.readString();
        this.deviceControlDesc = in.readString();
        this.displayPrompt = in.readString();
        this.query = in.readString();
        this.action = in.readString();
        this.displayOrder = in.readString();
        this.content = in.readString();

        if (in.readByte() == 1) {
            contentInfo = new ArrayList<>();
            in.readList(contentInfo, Content.class.getClassLoader());
        } else {
            contentInfo = null;
        }

        if (in.readByte() == 1) {
            vodLiteInfo = new ArrayList<>();
            in.readList(vodLiteInfo, Program.class.getClassLoader());
        } else {
            vodLiteInfo = null;
        }

        if (in.readByte() == 1) {
            productInfo = new ArrayList<>();
            // Child items are read with this class's loader, which reaches this constructor again
            // for each nested item.
            in.readList(productInfo, VideoChatResultItem.class.getClassLoader());
        } else {
            productInfo = null;
        }

        if (in.readByte() == 1) {
            relativeVod = new ArrayList<>();
            in.readList(relativeVod, Element.class.getClassLoader());
        } else {
            relativeVod = null;
        }

        if (in.readByte() == 1) {
            recommendVod = new ArrayList<>();
            in.readList(recommendVod, Element.class.getClassLoader());
        } else {
            recommendVod = null;
        }

        if (in.readByte() == 1) {
            elements = new ArrayList<>();
            in.readList(elements, Element.class.getClassLoader());
        } else {
            elements = null;
        }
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
     * Reads endTime as epoch seconds and multiplies by 1000 to get Joda milliseconds, then prints
     * the result with the given pattern in the formatter's default zone; "90" becomes 90000 ms,
     * for example. A null or non-numeric endTime, or a bad pattern, is caught and returns null.
     */
    public String getEndTime(String format) {
        try {
            Long time = Long.parseLong(endTime);
            time *= 1000;
            return DateTimeFormat.forPattern(format).print(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getEndTime2(String format) {
        try {
            // Parses endTime as "yyyy-MM-dd HH:mm:ss" text in the default zone and reprints it
            // with the given pattern; any parse or pattern failure is caught and returns null.
            DateTime time = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(endTime);
            return DateTimeFormat.forPattern(format).print(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads endTime as epoch seconds, like getEndTime(String), and returns the DateTime itself, or
     * null when endTime is null or not a number.
     */
    public DateTime getEndTimeAsDateTime() {
        try {
            Long time = Long.parseLong(this.endTime);
            time *= 1000;
            return new DateTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The text-form counterpart; returns null when endTime does not match "yyyy-MM-dd HH:mm:ss".
     */
    public DateTime getEndTimeAsDateTime2() {
        try {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(this.endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first live program as soon as it is found. Otherwise it picks the program whose
     * start lies soonest after now, trying the epoch-seconds start first and the text start
     * second. A program with no readable start gets a diff of 0, so the time rule never chooses
     * it. If nothing is live or upcoming, selectedIndex stays 0 and the first program is returned;
     * a null or empty list gives null. For example, with starts at -10, +30 and +5 minutes and
     * none live, the third program is chosen.
     */
    public Program getFirstProgram() {
        long now = new DateTime().getMillis();
        int selectedIndex = 0;
        if (programInfo != null) {
            long smallestDiff = Long.MAX_VALUE;
            int index = 0;
            for (Program program : programInfo) {
                if (program.isLive()) {
                    return program;
                }
                BaseDateTime startTime = (program.getStartTimeAsDateTime() != null) ? program.getStartTimeAsDateTime() : program.getStartTimeAsDateTime2();
                // Only a positive difference counts, so programs that have already started are
                // passed over.
                long diff = (startTime != null) ? (startTime.getMillis() - now) : 0L;
                if (diff > 0 && smallestDiff > diff) {
                    selectedIndex = index;
                    smallestDiff = diff;
                }
                index++;
            }
        }
        // The size check covers the empty list, where index 0 would be out of range.
        return (programInfo != null && programInfo.size() > selectedIndex) ? programInfo.get(selectedIndex) : null;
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
     * ValueParser does the parsing of the raw percent string.
     */
    public double getPercentage() {
        return ValueParser.parseDouble(percent);
    }

    /**
     * Integer division turns seconds into whole minutes and drops the remainder: a length of 3725
     * gives 62. Any exception falls back to 0.
     */
    public int getPeriodTime() {
        try {
            return ValueParser.parseInt(length) / 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits the seconds into hours, minutes and seconds, each padded to two digits, and drops the
     * hour part when it is zero: 3725 gives "01:02:05" and 125 gives "02:05". An exception yields
     * the empty string.
     */
    public String getPeriodTimeText() {
        try {
            NumberFormat f = new DecimalFormat("00");
            int time = ValueParser.parseInt(length);
            int s = time % 60;
            int m = (time / 60) % 60;
            int h = time / 3600;
            return h > 0 ? (f.format(h) + ":" + f.format(m) + ":" + f.format(s)) :
                    (f.format(m) + ":" + f.format(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPlayingTimes() {
        return playingTimes;
    }

    public List<VideoChatResultItem> getProductInfo() {
        return productInfo;
    }

    public List<Program> getProgramInfo() {
        return programInfo;
    }

    /**
     * Calls getFirstProgram twice, and each call reads the clock afresh; returns the empty string
     * when no program is found.
     */
    public String getProgramName() {
        return (getFirstProgram() != null) ? (getFirstProgram().getName()) : "";
    }

    /**
     * Scales the fraction to a whole percent and truncates toward zero: 0.456 gives 45.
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
     * Works like getEndTime(String) but on startTime: epoch seconds times 1000, printed in the
     * default zone, null on any failure.
     */
    public String getStartTime(String format) {
        try {
            Long time = Long.parseLong(startTime);
            time *= 1000;
            return DateTimeFormat.forPattern(format).print(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses startTime as "yyyy-MM-dd HH:mm:ss" text and reprints it with the given pattern;
     * returns null on failure.
     */
    public String getStartTime2(String format) {
        try {
            DateTime time = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(startTime);
            return DateTimeFormat.forPattern(format).print(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads startTime as epoch seconds; getFirstProgram relies on Program's own method of this
     * shape as its first choice.
     */
    public DateTime getStartTimeAsDateTime() {
        try {
            Long time = Long.parseLong(this.startTime);
            time *= 1000;
            return new DateTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses startTime as text in the default zone; returns null when it does not match.
     */
    public DateTime getStartTimeAsDateTime2() {
        try {
            return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(this.startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses startTime as "yyyy-MM-dd HH:mm:ss" in the Asia/Taipei zone whatever the device zone
     * is, and returns epoch seconds. The timestamp starts out as the current time, so a null or
     * unparsable start returns now in seconds instead of raising an error.
     */
    public long getStartTimeLong() {
        long timestamp = (new Date()).getTime();
        try {
            SimpleDateFormat dateFormat;

            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Taipei");
            dateFormat.setTimeZone(timeZone);
            Date date;
            date = dateFormat.parse(startTime);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dividing milliseconds by 1000 truncates to whole seconds.
        return timestamp / 1000L;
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
     * Becomes true at the first program that reports live; a null or empty programInfo gives
     * false.
     */
    public boolean hasLiveProgram() {
        boolean hasLiveProgram = false;
        if (programInfo != null) {
            for (Program program : programInfo) {
                if (program.isLive()) {
                    hasLiveProgram = true;
                    break;
                }
            }
        }
        return hasLiveProgram;
    }

    /**
     * Both code "3" and code "4" count as a channel.
     */
    public boolean isChannel() {
        return Type.CHANNEL.equals(type) || Type.CHANNEL_PACKAGE.equals(type);
    }

    public boolean isDrama() {
        return Type.VOD_PACKAGE.equals(type);
    }

    /**
     * Matches hasLiveProgram in effect, because getFirstProgram returns a live program whenever
     * one exists and otherwise returns one that is not live, or null.
     */
    public boolean isFirstProgramLive() {
        Program program = getFirstProgram();
        return program != null && program.isLive();
    }

    /**
     * Putting the constant first means a null freeProduct gives false rather than an exception.
     */
    public boolean isFree() {
        return FREE.equals(freeProduct);
    }

    public boolean isMovie() {
        return Type.VOD.equals(type);
    }

    public boolean isRentMovie() {
        return CategoryStyle.RENT_MOVIE.equals(categoryStyle);
    }

    public boolean isSeriesDone() {
        return !"1".equals(seriesDone);
    }

    /**
     * Matches codes "1" and "2", while isMovie and isDrama each match only one of them.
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

    public void setId(String id) {
        this.id = id;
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

    public void setProductInfo(List<VideoChatResultItem> productInfo) {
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

    public void setliveType( String val) {
        this.liveType = val;
    }

    public void setvodType( String val) {
        this.vodType = val;
    }

    @Override
    public String toString() {
        // Serializes the fields, nested lists included, to JSON under the same @SerializedName
        // keys with a new Gson on each call; Gson's default settings leave out null fields.
        return (new Gson()).toJson(this);
    }
}
