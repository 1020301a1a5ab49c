/*
 * Holds one catalogue item as Gson parses it from JSON, with each field bound to its
 * @SerializedName key and most values kept as raw strings, and passes it between Android
 * components as a Parcelable. Time fields hold epoch seconds as text. The helper methods parse
 * them on every call into Joda DateTime values to decide whether the item is live, replayable or
 * not yet available. The programInfo list is checked against the current clock to pick the live or
 * next program, and several flags come from that pick. writeToParcel and the Parcel constructor
 * must keep the same field order, because the parcel carries no field names.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.menu.model.Content;
import com.galvonex.ottPlayer.menu.model.Country;
import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Element implements Parcelable {

    /**
     * The server sends these flags as the text "1". isPlayable and isFree compare against them
     * with equals, so null or any other text counts as false.
     */
    public static final String PLAYABLE = "1";
    public static final String FREE = "1";
    public static final String SERIES_DONE = "1";
    public static final String MULTIVIEW = "multiview";
    /**
     * Joda-Time pattern strings for use with getStartTime(String) and getEndTime(String). They
     * print the instant in the formatter's default time zone.
     */
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATETIME_PATTERN2 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String SHORT_DATETIME_PATTERN = "MM/dd HH:mm";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String MONTH_PATTERN = "M";
    public static final String DAY_PATTERN = "dd";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String SHORT_DATE_PATTERN = "M/d";

    /**
     * Codes carried in actionType. They are text, like the field, so callers compare them with
     * equals rather than by parsing.
     */
    public interface ActionType {
        public String NONE = "0";
        public String EXTERNAL_LINK = "1";
        public String VIDEO_DETAIL = "2";
        public String VIDEO_PLAYBACK = "3";
        public String CATEGORY_PAGE = "4";
        public String INSTANT_NEWS_DETAIL = "5";
        public String CHANNEL = "6";
        public String AD = "7";
        public String AD_GAM = "701";
        public String MESSAGEBOX = "9";
        public String PACKAGEPROMOTE = "10";
        public String PURCHASERECORD = "11";
    }

    @SerializedName("actionType")
    private String actionType;
    @SerializedName("subType")
    private String subType;
    @SerializedName("productType")
    private String productType;
    @SerializedName("categoryStyle")
    private String categoryStyle;
    @SerializedName("productId")
    private String productId;
    @SerializedName("contentPk")
    private String contentPk;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("tsId")
    private String tsId;
    @SerializedName("functionId")
    private String functionId;
    @SerializedName("imageId")
    private String imageId;
    @SerializedName("title")
    private String title;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("descText")
    private String descText;
    @SerializedName("quality")
    private String quality;
    @SerializedName("productName")
    private String productName;
    @SerializedName("description")
    private String description;
    /**
     * Duration in seconds, as text. getPeriodTime, getPeriodTimeText and getTotalTime turn it into
     * minutes, a clock string and milliseconds.
     */
    @SerializedName("length")
    private String length;
    @SerializedName("displaySeries")
    private String displaySeries;
    @SerializedName("percent")
    private String percent;
    @SerializedName("imdbRating")
    private String imdbRating;
    @SerializedName("score")
    private String score;
    /**
     * Epoch time in seconds, as text. Every time helper multiplies the parsed value by 1000 to get
     * milliseconds.
     */
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("isPlay")
    private String isPlay;
    @SerializedName("productNameEn")
    public String productNameEn;
    @SerializedName("rank")
    public String rank;
    @SerializedName("link")
    private String link;
    @SerializedName("tagImageId")
    private String tagImageId;
    @SerializedName("tagImageId_RD")
    private String tagImageId_RD;
    @SerializedName("additionalTag")
    private String additionalTag;
    @SerializedName("listPrice")
    private String listPrice;

    /**
     * isFree compares this against FREE.
     */
    @SerializedName("freeProduct")
    private String freeProduct;

    @SerializedName("iconType")
    private String iconType;
    @SerializedName("category")
    private String category;
    @SerializedName("subcategory")
    private String subCategory;

    @SerializedName("seriesDone")
    private String seriesDone;
    @SerializedName("isAdult")
    private String isAdult;

    @SerializedName("contentCount")
    private String contentCount;

    @SerializedName("playingTimes")
    private String playingTimes;

    private String type;

    @SerializedName("competitionText")
    private String competitionText;

    /**
     * Parcelled with writeValue, which records its runtime type so the reader can cast it back.
     */
    @SerializedName("countryInfo")
    private Country countryInfo;

    @SerializedName("isTWCheck")
    private String isTWCheck;
    @SerializedName("isTWCheckMsg")
    private String isTWCheckMsg;

    // Apply info
    @SerializedName("applyUser")
    public String applyUser;
    @SerializedName("filteredSalesplanId")
    public String filteredSalesplanId;

    @SerializedName("isComingUp")
    public String isComingUp;

    @SerializedName("isSpeedup")
    public String isSpeedup;

    @SerializedName("subscribeParam")
    public String subscribeParam;

    @SerializedName("comingupStime")
    public String comingupStime;

    @SerializedName("displayStart")
    public String displayStart;

    @SerializedName("thumbnailImageId")
    public String thumbnailImageId;

    /**
     * Changed through setFavorite. This flag and showDate each travel in the parcel as a single
     * byte.
     */
    private boolean isFavorite;                 // 是否為最愛
    private boolean showDate;

    @SerializedName("locationId")
    private String locationId;
    @SerializedName("location")
    private String location;
    @SerializedName("buttonText")
    private String buttonText;
    @SerializedName("buttonUrl")
    private String buttonUrl;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("channelGroupId")
    public String channelGroupId;

    /**
     * Ordered list used by getFirstProgram, getProgramByCurrentTime and hasLiveProgram. It stays
     * null when the JSON has no programInfo key, and every reader checks for that.
     */
    @SerializedName("programInfo")
    private List<Program> programInfo;                  // 節目清單
    @SerializedName("vodLiteInfo")
    private List<VodLite> vodLiteInfo;                  // 節目清單

    @SerializedName("multiViewProductId")
    private String multiViewProductId;          // multiview id
    @SerializedName("camFile")
    private String camFile;
    /**
     * Declared as Object, so it holds whatever generic structure Gson built for this key.
     * getMultiViewInfoString turns it back into JSON text.
     */
    @SerializedName("multiViewInfo")
    private Object multiViewInfo;
    /**
     * Starts as empty text. isMultiView matches it against the literal multiview, the same text as
     * MULTIVIEW.
     */
    @SerializedName("vodType")
    private String vodType = "";                // multiview
    @SerializedName("liveType")
    public String liveType = "";

    /**
     * Read through getSeriesClientUpdate, which turns null into empty text.
     */
    @SerializedName("seriesClientUpdate")
    private String seriesClientUpdate;

    @SerializedName("adVendor")
    public String adVendor = "";

    @SerializedName("allAngleConfId")
    private String allAngleConfId;              // 全視角ID

    @SerializedName("internetAdIdApp")
    private String internetAdIdApp;
    @SerializedName("internetAdId2App")
    private String internetAdId2App;

    @SerializedName("filterinfo")
    public String filterinfo = "";
    @SerializedName("additionalTag_RU")
    public String additionalTag_RU = "";

    /**
     * Parcelled with writeValue and cast back to WarningInfo when read.
     */
    @SerializedName("warningInfo")
    public WarningInfo warningInfo;

    /**
     * Parcelled after a presence byte, so null and an empty list stay distinct after a round trip.
     */
    @SerializedName("allCategory")
    public List<String> allCategory;            // all category

    @SerializedName("relativeProductInfo")
    public List<Product> relatedProducts;       // 關聯節目

    @SerializedName("relativeSalesProductGroupInfo")
    public List<RelativeProductGroup> relativeSalesProductGroupInfo;


    public String getActionType() {
        return actionType;
    }

    public String getAdditionalTag() {
        return additionalTag;
    }

    public String getAllAngleConfId() {
        return allAngleConfId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getCamFile() {
        return camFile;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryStyle() {
        return categoryStyle;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCompetitionText() {
        return competitionText;
    }

    public String getContentCount() {
        return contentCount;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentPk() {
        return contentPk;
    }

    public Country getCountryInfo() {
        return countryInfo;
    }

    public String getDescText() {
        return descText;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplaySeries() {
        return displaySeries;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Parses endTime as epoch seconds, scales it to milliseconds and prints it with the given Joda
     * pattern. For "90" the instant is 90 * 1000 = 90000 ms. A null or non-numeric endTime, or an
     * invalid pattern, throws inside the try, and the method returns empty text.
     */
    public String getEndTime(String format) { // epoch seconds -> formatted text
        String endTimeString = "";
        try {
            // Long.parseLong throws NumberFormatException for null, blank or non-numeric text, and
            // the catch below absorbs it.
            Long epochTime = Long.parseLong(endTime) * 1000;
            DateTimeFormatter fmt = DateTimeFormat.forPattern(format);
            endTimeString = fmt.print(epochTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endTimeString;
    }

    /**
     * Same parsing as getEndTime(String), but returns a DateTime. It returns null when endTime is
     * missing or not a number, and isLive and isReplayable depend on that null.
     */
    public DateTime getEndTimeAsDateTime() {
        DateTime endTimeAsDateTime = null;
        try {
            Long epochTime = Long.parseLong(endTime) * 1000;
            endTimeAsDateTime = new DateTime(epochTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endTimeAsDateTime;
    }

    /**
     * Returns the first program, in list order, whose isLive is true. Failing that, it returns the
     * program that starts soonest after now. When no program starts in the future, programIdx
     * stays 0 and the first entry is returned, so a non-empty list never yields null. Example:
     * starts at now-60 min (not live), now+30 min and now+10 min give distances of none, 30 and 10
     * minutes, so index 2 is returned.
     */
    public Program getFirstProgram() {
        DateTime now = new DateTime();
        long nowTime = now.getMillis();
        int idx = 0;
        int programIdx = 0;
        // Starts at Long.MAX_VALUE so that the first positive distance always replaces it.
        long minDistance = Long.MAX_VALUE;
        if (programInfo != null) {
            for (Program p : programInfo) {
                if (p.isLive()) {
                    return p;
                }
                // Stays 0 for entries with no start time, so the distance test below never picks
                // them.
                long distance = 0;
                if (p.getStartTimeAsDateTime() != null) {
                    distance = p.getStartTimeAsDateTime().getMillis() - nowTime;
                }
                // distance > 0 leaves out programs that have already started. The strict
                // comparison keeps the earlier entry when two start at the same time.
                if (distance > 0 && minDistance > distance) {
                    minDistance = distance;
                    programIdx = idx;
                }
                idx++;
            }
        }

        // programIdx is 0 unless a future program was found. The size check also covers the empty
        // list: size 0 fails the test, and null is returned.
        if (programInfo != null && programInfo.size() > programIdx) {
            return programInfo.get(programIdx);
        }

        return null;
    }

    public String getFreeProduct() {
        return freeProduct;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String getIconType() {
        return iconType;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public String getInternetAdId2App() {
        return internetAdId2App;
    }

    public String getInternetAdIdApp() {
        return internetAdIdApp;
    }

    public String getIsAdult() {
        return isAdult;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public String getLength() {
        return length;
    }

    public String getLink() {
        return link;
    }

    public String getListPrice() {
        return listPrice;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationId() {
        return locationId;
    }

    /**
     * Takes the multi-angle value from the program that getFirstProgram picks, or empty text when
     * there is none. The pick depends on the clock at the moment of the call.
     */
    public String getMultiAngleType() {
        String multiAngle = "";
        Program p = getFirstProgram();
        if (p != null) {
            multiAngle = p.getMultiAngle();
        }
        return multiAngle;
    }

    public Object getMultiViewInfo() {
        return multiViewInfo;
    }

    /**
     * Serialises multiViewInfo with a new Gson on each call. Returns empty text when it is null.
     */
    public String getMultiViewInfoString() {
        if (multiViewInfo != null) {
            return new Gson().toJson(multiViewInfo);// turn to Json
        }
        return "";
    }

    public String getMultiViewProductId() {
        return multiViewProductId;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Whole minutes in length, truncated by integer division, so "125" gives 2 and "59" gives 0. A
     * null or empty length skips parsing and gives 0. Any exception from ValueParser also leaves
     * 0.
     */
    public int getPeriodTime() {
        int minute = 0;
        try {
            if (!TextUtils.isEmpty(length)) {
                minute = ValueParser.parseInt(length) / 60;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minute;
    }

    /**
     * Formats length seconds as hh:mm:ss when it is at least one hour, otherwise as mm:ss, with
     * each part padded to two digits by the "00" pattern. Example 3725: second = 3725 % 60 = 5,
     * minute = 3725 / 60 % 60 = 62 % 60 = 2, hour = 3725 / 60 / 60 = 1, giving "01:02:05". For 125
     * the result is "02:05". On failure the result stays empty text.
     */
    public String getPeriodTimeText() {
        String time = "";
        try {
            NumberFormat formatter = new DecimalFormat("00");
            // The local name hides the field, so the right side reads the field through
            // this.length.
            int length = ValueParser.parseInt(this.length);
            int second = length % 60;
            int minute = length / 60 % 60;
            int hour = length / 60 / 60;

            if (hour > 0) {
                time = formatter.format(hour) + ":" + formatter.format(minute) + ":" + formatter.format(second);
            } else {
                time = formatter.format(minute) + ":" + formatter.format(second);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    public String getPlayingTimes() {
        return playingTimes;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Returns the first program, in list order, whose half-open interval [start, end) contains
     * now. Otherwise it returns the program that starts soonest in the future. It returns null for
     * a null or empty list, or when nothing is current or upcoming. Unlike getFirstProgram, it
     * tests the times directly instead of calling Program.isLive, skips null entries and entries
     * missing either time, and never falls back to the first entry.
     */
    public Program getProgramByCurrentTime() {
        if (programInfo == null || programInfo.isEmpty()) {
            return null;
        }

        long currentTime = DateTime.now().getMillis(); // 取得 當前時間
        long minDistance = Long.MAX_VALUE; // 最小時間差
        Program program = null;
        for (Program p : programInfo) {
            if (p == null) {
                continue;
            }
            DateTime startTime = p.getStartTimeAsDateTime();
            DateTime endTime = p.getEndTimeAsDateTime();

            if (startTime == null || endTime == null) {
                continue;
            }

            long startTimeInMillis = startTime.getMillis();
            long endTimeInMillis = endTime.getMillis();

            // The end is exclusive, so a program that ends exactly now yields to one that starts
            // now.
            if (currentTime >= startTimeInMillis && currentTime < endTimeInMillis) {// 在節目時間內
                return p;
            }
            // Zero or negative for programs that have already started. Only later starts compete,
            // and the strict < keeps the earlier entry on a tie.
            long distance = startTimeInMillis - currentTime;
            // 尋找 現在到節目時間內差距距離最小者
            if (distance > 0 && distance < minDistance) {
                minDistance = distance;
                program = p;
            }
        }
        return program;
    }

    public List<Program> getProgramInfo() {
        return programInfo;
    }

    public String getQuality() {
        return quality;
    }

    public String getScore() {
        return score;
    }

    /**
     * Never returns null; a missing value becomes empty text.
     */
    public String getSeriesClientUpdate() {
        if (seriesClientUpdate == null) {
            return "";
        }
        return seriesClientUpdate;
    }

    public String getSeriesDone() {
        return seriesDone;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Same conversion as getEndTime(String), applied to startTime. Any parse or pattern failure
     * returns empty text.
     */
    public String getStartTime(String format) { // epoch seconds -> formatted text
        String startTimeString = "";
        try {
            Long epochTime = Long.parseLong(startTime) * 1000;
            DateTimeFormatter fmt = DateTimeFormat.forPattern(format);
            startTimeString = fmt.print(epochTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return startTimeString;
    }

    /**
     * Returns null when startTime is missing or not numeric. isLive and noAvailable call this.
     */
    public DateTime getStartTimeAsDateTime() {
        DateTime startTimeAsDateTime = null;
        try {
            Long epochTime = Long.parseLong(startTime) * 1000;
            startTimeAsDateTime = new DateTime(epochTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return startTimeAsDateTime;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubType() {
        return subType;
    }

    public String getTagImageId() {
        return tagImageId;
    }

    public String getTagImageId_RD() {
        return tagImageId_RD;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Converts length from seconds to milliseconds, and the local named minute holds milliseconds:
     * "125" gives 125000. An empty length or a parse failure gives 0.
     */
    public long getTotalTime() {
        long minute = 0;
        try {
            if (!TextUtils.isEmpty(length)) {
                minute = ValueParser.parseLong(length) * 1000L; // total millis
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return minute;
    }

    public String getTsId() {
        return tsId;
    }

    public String getType() {
        return type;
    }

    public List<VodLite> getVodLiteInfo() {
        return vodLiteInfo;
    }

    public String getVodType() {
        return vodType;
    }

    public String getisTWCheck() {
        return isTWCheck;
    }

    public String getisTWCheckMsg() {
        return isTWCheckMsg;
    }

    /**
     * True as soon as any program reports isLive. False for a null or empty list.
     */
    public boolean hasLiveProgram() {
        if (programInfo != null) {
            for (Program p : programInfo) {
                if (p.isLive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * productType "3" or "4" counts as a channel. The checks are not exclusive: "4" also satisfies
     * isPackage, and "2" satisfies both isVod and isPackage.
     */
    public boolean isChannel() {
        return "3".equals(productType) ||
                "4".equals(productType);
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Uses the same pick as getFirstProgram. Because that pick falls back to the first entry,
     * false here does not mean the list is empty.
     */
    public boolean isFirstProgramLive() {
        Program p = getFirstProgram();
        if (p != null) {
            return p.isLive();
        }
        return false;
    }

    public boolean isFree() {
        return FREE.equals(freeProduct);
    }

    /**
     * Exact, case-sensitive match on the lowercase text hd.
     */
    public boolean isHD() {
        return "hd".equals(quality);
    }

    /**
     * Live means now is strictly after this element's own startTime and its endTime is strictly
     * after now. The catch turns any exception raised by a missing time into false.
     */
    public boolean isLive() {
        boolean isLive = false;
        try {
            DateTime now = DateTime.now();
            DateTime startDate = getStartTimeAsDateTime();
            DateTime endDateTime = getEndTimeAsDateTime();
            isLive = now.isAfter(startDate) && endDateTime.isAfter(now);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isLive;
    }

    /**
     * Reads the flag from the program that getFirstProgram picks, so the answer can change as the
     * clock moves past program times.
     */
    public boolean isMultiAngle() {
        boolean multiAngle = false;
        Program p = getFirstProgram();
        if (p != null) {
            multiAngle = p.isMultiAngle();
        }
        return multiAngle;
    }

    /**
     * Only the exact text multiview matches. The empty default, or null, gives false.
     */
    public boolean isMultiView() {
        return "multiview".equals(vodType);
    }

    /**
     * productType "4" or "2". Both values also satisfy one of isChannel or isVod.
     */
    public boolean isPackage() {
        return "4".equals(productType) || "2".equals(productType);
    }

    public boolean isPlayable() {
        return PLAYABLE.equals(isPlay);
    }

    /**
     * True only when categoryStyle is exactly "1".
     */
    public boolean isRentMovie() {
        return "1".equals(categoryStyle);
    }

    /**
     * True once endTime lies before now. A missing or unparseable endTime makes
     * getEndTimeAsDateTime return null. The isBefore call then throws, and the catch leaves false.
     */
    public boolean isReplayable() {

        boolean replayable = false;
        try {
            DateTime now = DateTime.now();
            DateTime endTime = getEndTimeAsDateTime();
            replayable = endTime.isBefore(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return replayable;
    }

    /**
     * Two elements match when contentPk and productId are both non-null and equal, and the
     * programs getFirstProgram picks on each side have equal start and end times. getFirstProgram
     * reads the clock and is called again for every comparison, so the result for the same pair
     * can change over time.
     */
    public boolean isSame(Element e) {
        return contentPk != null && contentPk.equals(e.getContentPk()) &&
                productId != null && productId.equals(e.getProductId()) &&
                getFirstProgram() != null &&
                e.getFirstProgram() != null &&
                getFirstProgram().getStartTime().equals(e.getFirstProgram().getStartTime()) &&
                getFirstProgram().getEndTime().equals(e.getFirstProgram().getEndTime());
    }

    public boolean isSeriesDone() {
        return !"1".equals(seriesDone);
    }

    public boolean isShowDate() {
        return showDate;
    }

    /**
     * productType "1" or "2". "2" also counts as a package.
     */
    public boolean isVod() {
        return "1".equals(productType) || "2".equals(productType);
    }

    /**
     * True only while startTime lies in the future. A null or unparseable startTime leads to a
     * caught exception and false.
     */
    public boolean noAvailable() {
        boolean noAvailable = false;
        try {
            DateTime now = DateTime.now();
            DateTime startTime = getStartTimeAsDateTime();
            noAvailable = startTime.isAfter(now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return noAvailable;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAdditionalTag(String additionalTag) {
        this.additionalTag = additionalTag;
    }

    public void setAllAngleConfId(String allAngleConfId) {
        this.allAngleConfId = allAngleConfId;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setCamFile(String camFile) {
        this.camFile = camFile;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryStyle(String categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCompetitionText(String competitionText) {
        this.competitionText = competitionText;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentPk(String contentPk) {
        this.contentPk = contentPk;
    }

    public void setCountryInfo(Country countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplaySeries(String displaySeries) {
        this.displaySeries = displaySeries;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFreeProduct(String freeProduct) {
        this.freeProduct = freeProduct;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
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

    public void setIsPlay(String isPlay) {
        this.isPlay = isPlay;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMultiViewInfo(Object multiViewInfo) {
        this.multiViewInfo = multiViewInfo;
    }

    public void setMultiViewProductId(String multiViewProductId) {
        this.multiViewProductId = multiViewProductId;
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

    public void setProductName(String name) {
        this.productName = name;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProgramInfo(List<Program> programInfo) {
        this.programInfo = programInfo;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSeriesDone(String seriesDone) {
        this.seriesDone = seriesDone;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTagImageId(String tagImageId) {
        this.tagImageId = tagImageId;
    }

    public void setTagImageId_RD(String tagImageId_RD) {
        this.tagImageId_RD = tagImageId_RD;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVodLiteInfo(List<VodLite> vodLiteInfo) {
        this.vodLiteInfo = vodLiteInfo;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public void setisTWCheck(String isTWCheck) {
        this.isTWCheck = isTWCheck;
    }

    public void setisTWCheckMsg(String isTWCheckMsg) {
        this.isTWCheckMsg = isTWCheckMsg;
    }

    /**
     * Serialises the whole object with Gson on each call, including nested lists and
     * multiViewInfo.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Text codes TYPE1 to TYPE3, compared as strings like the other code sets here.
     */
    public interface DescriptionText {
        String TYPE1 = "1";
        String TYPE2 = "2";
        String TYPE3 = "3";
    }

    /**
     * Sets only title. Every other field keeps its initial value, so most getters return null and
     * the program helpers see a null programInfo.
     */
    public Element(String title) {
        this.title = title;
    }

    /**
     * Gson uses this no-argument constructor when one exists, so initialisers such as vodType = ""
     * run before the JSON values are applied.
     */
    public Element() {
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or reordering a write without the matching read shifts every later value
     * into the wrong field. Everything runs inside one try, so an exception stops writing at that
     * point and is only printed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(actionType);
            dest.writeString(subType);
            dest.writeString(productType);
            dest.writeString(categoryStyle);
            dest.writeString(productId);
            dest.writeString(contentPk);
            dest.writeString(contentId);
            dest.writeString(tsId);
            dest.writeString(functionId);
            dest.writeString(imageId);
            dest.writeString(title);
            dest.writeString(subTitle);
            dest.writeString(descText);
            dest.writeString(quality);
            dest.writeString(productName);
            dest.writeString(description);
            dest.writeString(length);
            dest.writeString(displaySeries);
            dest.writeString(percent);
            dest.writeString(imdbRating);
            dest.writeString(score);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(startDate);
            dest.writeString(endDate);
            dest.writeString(isPlay);
            dest.writeString(productNameEn);
            dest.writeString(rank);
            dest.writeString(link);
            dest.writeString(tagImageId);
            dest.writeString(tagImageId_RD);
            dest.writeString(additionalTag);
            dest.writeString(listPrice);
            dest.writeString(freeProduct);
            dest.writeString(iconType);
            dest.writeString(category);
            dest.writeString(subCategory);
            dest.writeString(seriesDone);
            dest.writeString(isAdult);
            dest.writeString(contentCount);
            dest.writeString(playingTimes);
            dest.writeString(competitionText);
            // writeValue stores a type tag with the value, which lets readValue rebuild the object
            // and handle null.
            dest.writeValue(countryInfo);
            // A presence byte comes before each list. 0x00 means null and no list data follows;
            // 0x01 means the list itself follows. This keeps null distinct from an empty list.
            if (programInfo == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(programInfo);
            }
            if (vodLiteInfo == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(vodLiteInfo);
            }
            // These strings follow the two optional lists, and the reader expects them at exactly
            // this position.
            dest.writeString(isTWCheck);
            dest.writeString(isTWCheckMsg);
            dest.writeString(applyUser);
            dest.writeString(type);
            // Booleans travel as one byte, 1 for true and 0 for false. The reader treats any
            // non-zero byte as true.
            dest.writeByte((byte) (isFavorite ? 0x01 : 0x00));
            dest.writeByte((byte) (showDate ? 0x01 : 0x00));
            dest.writeString(locationId);
            dest.writeString(location);
            dest.writeString(buttonText);
            dest.writeString(buttonUrl);
            dest.writeString(channelName);
            dest.writeString(channelGroupId);
            dest.writeString(multiViewProductId);
            dest.writeString(camFile);
            // Written with writeValue like the other object fields, so its runtime type decides
            // how Parcel encodes it.
            dest.writeValue(multiViewInfo);
            dest.writeString(vodType);
            dest.writeString(liveType);
            dest.writeString(adVendor);

            // Written after adVendor in the same order the constructor reads them.
            dest.writeString(seriesClientUpdate);
            dest.writeString(allAngleConfId);
            dest.writeString(internetAdIdApp);
            dest.writeString(internetAdId2App);

            dest.writeString(filterinfo);
            dest.writeString(additionalTag_RU);

            dest.writeValue(warningInfo);

            // The three trailing lists use the same presence-byte scheme, in the order
            // allCategory, relatedProducts, relativeSalesProductGroupInfo.
            if (allCategory == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(allCategory);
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

            // The last strings mirror the final reads of the Parcel constructor. A new field must
            // go at the same position on both sides.
            dest.writeString(filteredSalesplanId);
            dest.writeString(isComingUp);
            dest.writeString(isSpeedup);
            dest.writeString(subscribeParam);
            dest.writeString(comingupStime);
            dest.writeString(displayStart);


            dest.writeString(thumbnailImageId);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Required by Parcelable. createFromParcel hands off to the Parcel constructor, and newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() {
        @Override
        public Element createFromParcel(Parcel in) {
            return new Element(in);
        }

        @Override
        public Element[] newArray(int size) {
            return new Element[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. An exception here is printed
     * and swallowed, so the object is still returned, with every later field left at its initial
     * value.
     */
    public Element(Parcel in) {

        try {
            actionType = in.readString();
            subType = in.readString();
            productType = in.readString();
            categoryStyle = in.readString();
            productId = in.readString();
            contentPk = in.readString();
            contentId = in.readString();
            tsId = in.readString();
            functionId = in.readString();
            imageId = in.readString();
            title = in.readString();
            subTitle = in.readString();
            descText = in.readString();
            quality = in.readString();
            productName = in.readString();
            description = in.readString();
            length = in.readString();
            displaySeries = in.readString();
            percent = in.readString();
            imdbRating = in.readString();
            score = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            startDate = in.readString();
            endDate = in.readString();
            isPlay = in.readString();
            productNameEn = in.readString();
            rank = in.readString();
            link = in.readString();
            tagImageId = in.readString();
            tagImageId_RD = in.readString();
            additionalTag = in.readString();
            listPrice = in.readString();
            freeProduct = in.readString();
            iconType = in.readString();
            category = in.readString();
            subCategory = in.readString();
            seriesDone = in.readString();
            isAdult = in.readString();
            contentCount = in.readString();
            playingTimes = in.readString();
            competitionText = in.readString();
            // The cast matches the type that writeValue tagged when countryInfo was written.
            countryInfo = (Country) in.readValue(Country.class.getClassLoader());
            // Reads the presence byte first. Only 0x01 creates a new ArrayList for readList to
            // fill; any other byte leaves the field null.
            if (in.readByte() == 0x01) {
                programInfo = new ArrayList<Program>();
                in.readList(programInfo, Program.class.getClassLoader());
            } else {
                programInfo = null;
            }
            if (in.readByte() == 0x01) {
                vodLiteInfo = new ArrayList<VodLite>();
                in.readList(vodLiteInfo, Program.class.getClassLoader());
            } else {
                vodLiteInfo = null;
            }
            // Follows the two optional lists, matching the write order.
            isTWCheck = in.readString();
            isTWCheckMsg = in.readString();
            applyUser = in.readString();
            type = in.readString();
            // Matches the two one-byte booleans written right after type.
            isFavorite = in.readByte() != 0x00;
            showDate = in.readByte() != 0x00;
            locationId = in.readString();
            location = in.readString();
            buttonText = in.readString();
            buttonUrl = in.readString();
            channelName = in.readString();
            channelGroupId = in.readString();
            multiViewProductId = in.readString();
            camFile = in.readString();
            multiViewInfo = in.readValue(Object.class.getClassLoader());
            vodType = in.readString();
            liveType = in.readString();
            adVendor = in.readString();
            // Read after adVendor, mirroring the write order.
            seriesClientUpdate = in.readString();

            allAngleConfId = in.readString();

            internetAdIdApp = in.readString();
            internetAdId2App = in.readString();

            filterinfo = in.readString();
            additionalTag_RU = in.readString();

            warningInfo = (WarningInfo) in.readValue(WarningInfo.class.getClassLoader());

            // The presence byte and list for allCategory come first among the three trailing
            // lists, as they were written.
            if (in.readByte() == 0x01) {
                allCategory = new ArrayList<>();
                in.readList(allCategory, Content.class.getClassLoader());
            } else {
                allCategory = null;
            }

            // relatedProducts follows allCategory and uses the same presence byte.
            if (in.readByte() == 0x01) {
                relatedProducts = new ArrayList<>();
                in.readList(relatedProducts, Product.class.getClassLoader());
            } else {
                relatedProducts = null;
            }

            // relativeSalesProductGroupInfo is the last list; its presence byte comes right after
            // relatedProducts.
            if (in.readByte() == 0x01) {
                relativeSalesProductGroupInfo = new ArrayList<>();
                in.readList(relativeSalesProductGroupInfo, Product.class.getClassLoader());
            } else {
                relativeSalesProductGroupInfo = null;
            }

            // These trailing strings are read last, mirroring the final writes. New fields must be
            // appended at the same position in writeToParcel.
            filteredSalesplanId = in.readString();
            isComingUp = in.readString();
            isSpeedup = in.readString();
            subscribeParam = in.readString();
            comingupStime = in.readString();
            displayStart = in.readString();

            thumbnailImageId = in.readString();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
