/*
 * Models one block of a screen layout as Gson reads it from JSON, and lets it travel between
 * Android components as a Parcelable. The type string picks a layout from the TYPE codes. The
 * titleType field decides whether title is plain text or a Unix time in seconds, which the
 * getTimeStamp methods turn into a date. Response wraps a list of these blocks with extra fields,
 * and Response2 wraps a single block. Every writeToParcel has a matching Parcel constructor that
 * must read the same fields in the same order, including the flag bytes written before each list.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Most fields are strings kept exactly as received, numeric ones such as maxCount and cardIndex
 * included, so callers parse them when they need numbers.
 */
public class UIInfo implements Parcelable {
    /**
     * Compared with the TYPE codes as text, so "03" would not match SINGLE_BANNER "3".
     */
    @SerializedName("type")
    private String type;

    @SerializedName("titleType")
    private String titleType;

    @SerializedName("channelGroupId")
    public String channelGroupId;

    @SerializedName("path")
    private String path;

    @SerializedName("maxCount")
    private String maxCount;

    /**
     * Either display text or, when titleType is TitleType.TIME_STAMP, a count of seconds that
     * getTimeStamp parses from this same field.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("desc")
    private String desc;

    /**
     * Read through hasMoreId, which treats null and "" alike as absent.
     */
    @SerializedName("moreId")
    private String moreId;

    @SerializedName("filterTagRDProductIdV2")
    public String filterTagRDProductIdV2;

    @SerializedName("filterTagRDImgV2")
    public String filterTagRDImgV2;

    @SerializedName("cardIndex")
    public String cardIndex;

    @SerializedName("style")
    private String style;

    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("titleIconWebSmall")
    public String titleIconWebSmall;

    /**
     * Not written to the parcel, so an instance rebuilt by the Parcel constructor starts at false
     * whatever the sender held.
     */
    public boolean ai_hideaimultipleoption = false;

    @SerializedName("elements")
    private List<Element> elements;

    @SerializedName("cpblRecordInfo")
    public List<CpblRecordInfo> cpblrecordinfo;

    /**
     * Also left out of writeToParcel, so it is null after unparcelling. With no SerializedName,
     * Gson maps it under its own field name.
     */
    public VideoChatResult.Response ai_response;

    // Session transfer object
    @SerializedName("ai_sessionnode")
    public AiSessionNode ai_sessionnode = new AiSessionNode();

    /**
     * Groups six of the TYPE codes. As a public static array, it is one shared object for every
     * caller.
     */
    public static String[] NoMoreTypes = new String[]{
            TYPE.SEEN_CHANNEL,
            TYPE.RESUME_TO_WATCH,
            TYPE.RENT_MOVIE,
            TYPE.VOD_COLLECTION,
            TYPE.RENT_MOVIE_COLLECTION,
            TYPE.TV_COLLECTION};

    /**
     * Block type codes matched against type. They are decimal strings, so match them with equals.
     * Codes that share a prefix, such as "34", "3401" and "340101", are distinct values.
     */
    public interface TYPE {
        String MAIN_BANNER = "1";
        String SMALL_BANNER = "2";
        String SINGLE_BANNER = "3";
        String FREE = "4";
        String SINGLE_BANNER_203 = "203";
        String OLYMPIC_MSG_AD = "202";
        String TV_COLLECTION = "18";
        String PACKAGEPROMOTE_3426 = "3426";
        String CLIP_TYPE = "19";
        String CLIP_TYPE_702 = "702";
        String CLIP_TYPE_3423 = "3423";
        String CLIP_TYPE_1903 = "1903";
        String CLIP_TYPE_1904 = "1904";
        String ASIAD_RECENTGAME_TYPE_703 = "703";
        String SINGLE_BANNER_GAM_AD_204 = "204";
        String SINGLE_BANNER_GAM_AD_205 = "205";
        String SINGLE_BANNER_206 = "206";
        String SMALL_BANNER_CLIP_TYPE = "20";
        String RENT_MOVIE_WITH_MORE = "21";
        String ASIAN_GAMES_COMING = "340101";
        String PARIS_OLYMPIC_COMING_340102 = "340102";
        String PARIS_OLYMPIC_COMING_340103 = "340103";
        String MULTI_ENTRY = "27";
        String OLYMPIC_MSG = "33";
        String SCROLL = "32";
        String SMART_NOTIFICATION = "3421";
        String OLYMPIC_COMING = "3401";
        String TAIWAN_MEDAL_INFO = "3403";
        String TAIWAN_MEDAL_INFO_340301 = "340301";
        String OLYMPIC_TWGAME_A = "3404";
        String OLYMPIC_TWGAME_A_340401 = "340401";
        String OLYMPIC_TWGAME_B = "3405";
        String OLYMPIC_TWGAME_B_340501 = "340501";
        String OLYMPIC_TWGAME_C = "3406";
        String OLYMPIC_TWGAME_C_340601 = "340601";
        String OLYMPIC_VR = "3408";
        String OLYMPIC_NEWS = "3407";

        String OLYMPIC_TVSCHEDULE_3409 = "3409";
        String OLYMPIC_TVSCHEDULE_340901 = "340901";
        String OLYMPIC_TVSCHEDULE_3410 = "3410";

        String WBC_LINKEDCARD = "1001";
        String WBC_MSG = "3301";
        String WBC_RECENTGAME_TYPE_10041 = "10041";
        String WBC_TYPE_341201 = "341201";
        String WBC_TVSCHEDULE_341001 = "341001";
        String ASIAN_MSG = "3302";
        String PARIS_OLYMPIC_MSG = "3303";
        String CPBL_RECENTGAME_TYPE_1004 = "1004";
        String CPBL_TYPE_1005 = "1005";
        String CPBL_TYPE_1006 = "1006";
        String CPBL_TYPE_1007 = "1007";
        String FIFA_MSG = "3304";
        String FIFA2022_TYPE_102 = "102";
        String FIFA2022_TYPE_3411 = "3411";
        String FIFA2022_TYPE_3412 = "3412";
        String FIFA2022_TYPE_3416 = "3416";
        String FIFA2022_TYPE_3417 = "3417";
        String FIFA2022_TYPE_3419 = "3419";
        String FIFA2022_TYPE_3420 = "3420";
        String FIFA2022_TYPE_93412 = "93412";

        String FIFA_TYPE_341202 ="341202";
        String FIFA_TYPE_37 = "37";
        String FIFA_TYPE_38 = "38";

        String MEDAL_INFO = "3402";
        String MEDAL_INFO_340201 = "340201";

        String EVENT_AREA = "5";
        String PROGRAM_LIST = "7";
        String EVENT_VOD = "6";
        String EVENT_SCHEDULE_MATCH_TYPE = "8";
        String EVENT_SCHEDULE = "9";
        String CHANNEL = "10";
        String SEEN_CHANNEL = "11";
        String INSTANT_NEWS = "12";
        String SHORT_VOD = "13";
        String RENT_MOVIE = "15";
        String RENT_MOVIE_GRID = "26";
        String RENT_MOVIE_GRID_COMINGUP = "2604";
        String VOD_COLLECTION = "16";
        String RENT_MOVIE_COLLECTION = "17";
        String RESUME_TO_WATCH = "14";
        String MY_RECOMMEND = "30";
        String MY_RECOMMEND3 = "31";
        String ADBANNER_207 = "207";
        String BANNER_TYPE_3424 = "3424";
        String BANNER_TYPE_3425 = "3425";
        String BANNER_TYPE_3427 = "3427";
        String OLYMPIC_AR = "3422";//AR體驗區
        String MULTI_ENTRY_CELEBRITY_MORE = "3501";//入境隨俗
        String MULTI_ENTRY_CELEBRITY = "35";//入境隨俗
        String MOVIE_FILTER = "23";//精選
        String MULTI_VIEW = "24";//多窗
        String MULTI_VIEW_2401 = "2401";//多窗(擷取精華)
        String MULTI_VIEW_VOD = "1901";//多窗(連續劇)
        String VOTE = "22";//網路投票
        String EVENT_VOD_SINGLE_FULL_VERSION = "25";//大特寫
        String SINGLE_BANNER_2901 = "2901";
        String AI_ROBOTDUMMY_7799 = "7799";
        String AI_USERINPUT_7701 = "7701";
        String AI_ROBOTRESPONSE_7702 = "7702";
        String AI_ROBOTRESPONSE_STATIC_7707 = "7707";
        String AI_CLIP_TYPE_7703 = "7703";
        String AI_ROBOTINTRO_7704 = "7704";
        String AI_ROBOTMANUAL_7705 = "7705";
        String AI_ROBOTEND_7706 = "7706";
        String AI_ENTRY_36 = "36";
    }

    public String getType() {
        return type;
    }

    public String getstyle() {
        return style;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getTitle() {
        return title;
    }

    public String getmaxCount() {
        return maxCount;
    }

    public String getpath() {
        return path;
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    /**
     * True for any non-empty moreId, while null and "" both give false.
     */
    public boolean hasMoreId() {
        return !TextUtils.isEmpty(moreId);
    }

    public String getMoreId() {
        return moreId;
    }

    /**
     * Calls equals on the constant, so a null titleType gives false instead of throwing.
     */
    public boolean isTimeStamp() {
        return TitleType.TIME_STAMP.equals(titleType);
    }

    /**
     * Multiplies title by 1000 to get milliseconds, so "1700000000" becomes 1700000000000, then
     * builds a DateTime in the default time zone. A null or non-numeric title ends in the catch
     * and yields null, so callers must check. Values beyond about 9.2e15 seconds overflow the
     * multiplication without any exception.
     */
    public DateTime getTimeStamp() {
        try {
            Long millis = Long.parseLong(title) * 1000;
            //將 時間戳轉換成時間
            DateTime dt = new DateTime(millis);//要乘1000
            return dt;
        } catch (Exception ex) {
            // The stack trace is only printed, and the caller sees just the null return.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same seconds-to-milliseconds step as above, then prints with a Joda-Time pattern in
     * the default time zone. A bad title and an invalid pattern both land in the catch and return
     * an empty string rather than null.
     */
    public String getTimeStamp(String format) {
        try {
            long millis = Long.parseLong(title) * 1000;
            //將 時間戳轉換成時間
            String strTime = DateTimeFormat.forPattern(format).print(millis);//要乘1000
            return strTime;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setMoreId(String moreId) {
        this.moreId = moreId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setstyle(String style) {
        this.style = style;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public void setpath(String path) {
        this.path = path;
    }

    /**
     * Serializes through Gson, so nested elements and the session node appear as JSON, while
     * static fields such as NoMoreTypes are left out.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    /**
     * Carries a list of blocks plus isEnd, maxRecCount, background and cpblrecordinfo fields on
     * top of the OttResponse fields.
     */
    public static class Response extends OttResponse {
        @SerializedName("isEnd")
        private int isEnd;

        @SerializedName("maxRecCount")
        private String maxRecCount;

        @SerializedName("UIInfo")
        private List<UIInfo> uiInfoList;

        @SerializedName("appBackgroundImg")
        public String appBackgroundImg;

        @SerializedName("bgHex")
        public String bgHex;

        @SerializedName("cpblRecordInfo")
        public List<CpblRecordInfo> cpblrecordinfo;

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public String getMaxRecCount() {
            return maxRecCount;
        }


        /**
         * maxRecCount is kept as received text, and this returns it as an int through
         * ValueParser.parseInt.
         */
        public int getMaxRecCountValue() {
            return ValueParser.parseInt(maxRecCount);
        }

        public void setMaxRecCount(String maxRecCount) {
            this.maxRecCount = maxRecCount;
        }

        public List<UIInfo> getUiInfoList() {
            return uiInfoList;
        }

        public void setUiInfoList(List<UIInfo> uiInfoList) {
            this.uiInfoList = uiInfoList;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "isEnd=" + isEnd +
                    ", maxRecCount='" + maxRecCount + '\'' +
                    ", appBackgroundImg='" + appBackgroundImg + '\'' +
                    ", bgHex='" + bgHex + '\'' +
                    ", uiInfoList=" + uiInfoList +
                    ", cpblrecordinfo=" + cpblrecordinfo +
                    "} " + super.toString();
        }

        public Response() {
        }


        /**
         * Lets Android rebuild a Response from a Parcel by calling the Parcel constructor below.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };


        /**
         * Reads fields in exactly the order writeToParcel writes them, starting with the
         * OttResponse part via super. A change to one side must be mirrored in the other, or later
         * reads shift onto the wrong fields.
         */
        public Response(Parcel in) {
            super(in);
            isEnd = in.readInt();
            maxRecCount = in.readString();
            appBackgroundImg = in.readString();
            bgHex = in.readString();
            // A flag byte of 0x01 means a list follows, and anything else leaves the field null,
            // which keeps null distinct from an empty list.
            if (in.readByte() == 0x01) {
                uiInfoList = new ArrayList<UIInfo>();
                // The class loader lets readList find the UIInfo class when rebuilding each item.
                in.readList(uiInfoList, UIInfo.class.getClassLoader());
            } else {
                uiInfoList = null;
            }
            if (in.readByte() == 0x01) {
                cpblrecordinfo = new ArrayList<CpblRecordInfo>();
                in.readList(cpblrecordinfo, CpblRecordInfo.class.getClassLoader());
            } else {
                cpblrecordinfo = null;
            }
        }

        /**
         * Writes each list as a flag byte followed by the list, so the reader knows whether list
         * data is present.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.isEnd);
            dest.writeString(this.maxRecCount);
            dest.writeString(this.appBackgroundImg);
            dest.writeString(this.bgHex);
            if (uiInfoList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(uiInfoList);
            }
            if (cpblrecordinfo == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(cpblrecordinfo);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    /**
     * Wraps a single block instead of a list, so its parcel form is the OttResponse fields
     * followed by one value.
     */
    public static class Response2 extends OttResponse {

        public Response2(Parcel in) {
            super(in);
            // readValue returns null when a null uiInfo was written, so getUiInfo can return null
            // after unparcelling.
            uiInfo = (UIInfo) in.readValue(UIInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(uiInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @SerializedName("UIInfo")
        private UIInfo uiInfo;

        public UIInfo getUiInfo() {
            return uiInfo;
        }

        public void setUiInfo(UIInfo uiInfo) {
            this.uiInfo = uiInfo;
        }

        @Override
        public String toString() {
            return "Response2{" +
                    ", uiInfo=" + uiInfo +
                    "} " + super.toString();
        }

        public Response2() {
        }


        public static final Creator<Response2> CREATOR = new Creator<Response2>() {
            @Override
            public Response2 createFromParcel(Parcel source) {
                return new Response2(source);
            }

            @Override
            public Response2[] newArray(int size) {
                return new Response2[size];
            }
        };


    }

    /**
     * Values for titleType, of which only TIME_STAMP is checked in this class, by isTimeStamp.
     */
    public interface TitleType {
        String TITLE = "1";
        String TIME_STAMP = "2";
    }

    /**
     * Leaves elements and cpblrecordinfo null; only ai_sessionnode gets a default object.
     */
    public UIInfo() {
    }


    public static final Creator<UIInfo> CREATOR = new Creator<UIInfo>() {
        @Override
        public UIInfo createFromParcel(Parcel source) {
            return new UIInfo(source);
        }

        @Override
        public UIInfo[] newArray(int size) {
            return new UIInfo[size];
        }
    };


    /**
     * Writes the sixteen string fields first, then elements and cpblrecordinfo each behind a flag
     * byte, then ai_sessionnode. The Parcel constructor reads the same sequence, so a new field
     * must go in the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.titleType);
        dest.writeString(this.channelGroupId);
        dest.writeString(this.path);
        dest.writeString(this.maxCount);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.desc);
        dest.writeString(this.moreId);
        dest.writeString(this.filterTagRDProductIdV2);
        dest.writeString(this.filterTagRDImgV2);
        dest.writeString(this.cardIndex);
        dest.writeString(this.style);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.titleIconWebSmall);
        if (elements == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.elements);
        }
        if (cpblrecordinfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.cpblrecordinfo);
        }
        // writeValue records the value's kind before its data, which lets readValue rebuild it or
        // return null. It throws at runtime if AiSessionNode is not a type Parcel can write.
        dest.writeValue(this.ai_sessionnode);
    }

    /**
     * Mirrors writeToParcel step for step, while ai_hideaimultipleoption and ai_response are not
     * read and keep their defaults.
     */
    public UIInfo(Parcel in) {
        this.type = in.readString();
        this.titleType = in.readString();
        this.channelGroupId = in.readString();
        this.path = in.readString();
        this.maxCount = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.desc = in.readString();
        this.moreId = in.readString();
        this.filterTagRDProductIdV2 = in.readString();
        this.filterTagRDImgV2 = in.readString();
        this.cardIndex = in.readString();
        this.style = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.titleIconWebSmall = in.readString();
        if (in.readByte() == 0x01) {
            elements = new ArrayList<Element>();
            in.readList(elements, Element.class.getClassLoader());
        } else {
            elements = null;
        }
        if (in.readByte() == 0x01) {
            cpblrecordinfo = new ArrayList<CpblRecordInfo>();
            in.readList(cpblrecordinfo, CpblRecordInfo.class.getClassLoader());
        } else { 
            cpblrecordinfo = null;
        }
        // Replaces the AiSessionNode from the field initializer with the parcelled value, which
        // may be null.
        this.ai_sessionnode = (AiSessionNode) in.readValue(AiSessionNode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
