/*
 * Describes one block of a menu screen: a type code, an optional title, a more-link id, a card
 * index and the elements it shows. Gson fills instances from JSON through the annotated names, and
 * Android passes them between components as Parcelables. The Parcel constructor reads five
 * strings, then a presence byte and the element list, in the exact order writeToParcel writes
 * them. The nested Response wraps a page of blocks plus an isEnd value after the OttResponse
 * fields. Whether the title shows depends on titleType: getTitleText returns the title only for
 * the TITLE code.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UIInfo implements Parcelable {

    /**
     * This is the only setter for titleType; any value other than TitleType.TITLE makes
     * getTitleText return an empty string.
     */
    public void setTitleType (String titleType){
        this.titleType = titleType;
    }

    @SerializedName("type")
    private String type;

    @SerializedName("titleType")
    private String titleType;

    @SerializedName("title")
    private String title;

    @SerializedName("moreId")
    private String moreId;

    /**
     * Unlike the other fields it is public and has no accessor; it is still parcelled, in fifth
     * place.
     */
    @SerializedName("cardIndex")
    public String cardIndex;

    @SerializedName("elements")
    private List<Element> elements;

    public UIInfo(Parcel in) {
        type = in.readString();
        titleType = in.readString();
        title = in.readString();
        moreId = in.readString();
        cardIndex = in.readString();
        // Only 0x01 restores the list; the 0x00 that writeToParcel writes for null leaves the
        // field null.
        if (in.readByte() == 0x01) {
            elements = new ArrayList<Element>();
            in.readList(elements, Element.class.getClassLoader());
        } else {
            elements = null;
        }
    }

    public List<Element> getElements() {
        return elements;
    }

    public String getMoreId() {
        return moreId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getType() {
        return type;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so either one gives false.
     */
    public boolean hasMoreId() {
        return !TextUtils.isEmpty(moreId);
    }

    /**
     * Calling equals on the constant keeps this null-safe: a missing titleType gives false, and so
     * does TIME_STAMP.
     */
    public boolean hasTitle() {
        return TitleType.TITLE.equals(titleType);
    }

    /**
     * Returns an empty string for untitled blocks; a titled block whose title is null still
     * returns null.
     */
    public String getTitleText() {
        if (hasTitle())
            return title;
        else return "";
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public void setMoreId(String moreId) {
        this.moreId = moreId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UIInfo{" +
                "type='" + type + '\'' +
                ", titleType='" + titleType + '\'' +
                ", title='" + title + '\'' +
                ", moreId='" + moreId + '\'' +
                ", cardIndex='" + cardIndex + '\'' +
                ", elements=" + elements +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.titleType);
        dest.writeString(this.title);
        dest.writeString(this.moreId);
        dest.writeString(this.cardIndex);
        // 0x00 marks null and 0x01 comes before the list, so null and empty lists stay distinct
        // across the parcel.
        if (elements == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.elements);
        }
    }

    @SuppressWarnings("unused")
    public static final Creator<UIInfo> CREATOR = new Creator<UIInfo>() {
        @Override
        public UIInfo createFromParcel(Parcel in) {
            return new UIInfo(in);
        }

        @Override
        public UIInfo[] newArray(int size) {
            return new UIInfo[size];
        }
    };

    public UIInfo() {
    }

    public static class Response extends OttResponse {

        @SerializedName("UIInfo")
        private List<UIInfo> uiInfoList;

        /**
         * Read from JSON as an int; nothing here interprets its values.
         */
        @SerializedName("isEnd")
        private int isEnd;

        public Response(Parcel in) {
            super(in);
            // isEnd comes right after the parent fields and before the marker byte, mirroring
            // writeToParcel; reordering either side would corrupt every field read after it.
            isEnd = in.readInt();
            if (in.readByte() == 0x01) {
                uiInfoList = new ArrayList<UIInfo>();
                in.readList(uiInfoList, UIInfo.class.getClassLoader());
            } else {
                uiInfoList = null;
            }
        }

        public Response() {
        }

        public int getIsEnd() {
            return isEnd;
        }

        public List<UIInfo> getUiInfoList() {
            return uiInfoList;
        }

        public void setUiInfoList(List<UIInfo> uiInfoList) {
            this.uiInfoList = uiInfoList;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // isEnd is left out of this text; only the list and the parent's toString appear.
            return "Response{" +
                    "uiInfoList=" + uiInfoList +
                    "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.isEnd);
            if (uiInfoList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(uiInfoList);
            }
        }

        @SuppressWarnings("unused")
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    /**
     * Values compared against titleType. They are strings, so the comparison must use equals.
     */
    public interface TitleType {
        String TITLE = "1";
        String TIME_STAMP = "2";
    }

    /**
     * Codes for type, kept as strings; compare them with equals rather than ==, because parsed
     * strings may be distinct instances.
     */
    public interface TYPE {
        String MAIN_BANNER = "1";
        String SMALL_BANNER = "2";
        String SINGLE_BANNER = "3";
        String SINGLE_BANNER_203 = "203";
        String FREE = "4";
        String EVENT_AREA = "5";
        String EVENT_VOD = "6";
        String PROGRAM_LIST = "7";
        String EVENT_SCHEDULE_MATCH_TYPE = "8";
        String EVENT_SCHEDULE = "9";
        String CHANNEL = "10";
        String SEEN_CHANNEL = "11";
        String INSTANT_NEWS = "12";
        String SHORT_VOD = "13";
        String RESUME_TO_WATCH = "14";
        String RENT_MOVIE = "15";
        String VOD_COLLECTION = "16";
        String RENT_MOVIE_COLLECTION = "17";
        String TV_COLLECTION = "18";
        String CLIP_TYPE = "19";
        String SMALL_BANNER_CLIP_TYPE = "20";
        String RENT_MOVIE_WITH_MORE = "21";
        String VOTE = "22";
        String MOVIE_FILTER = "23";
        String EVENT_SCHEDULE_FILTER = "24";
        String EVENT_VOD_SINGLE_FULL_VERSION = "25";

        String CLIP_TYPE_702 = "702";
        String CLIP_TYPE_1903 = "1903";
        String RENT_MOVIE_GRID = "26";
        String RENT_MOVIE_GRID_COMINGUP = "2604";
    }
}
