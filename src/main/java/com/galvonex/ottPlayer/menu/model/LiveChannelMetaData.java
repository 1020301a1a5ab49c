/*
 * Holds one live channel's metadata. Gson fills it from JSON, and it travels between Android
 * components as a Parcelable. Each field maps to a JSON key through SerializedName, and plain
 * getters and setters expose them. writeToParcel and the Parcel constructor carry all nineteen
 * fields in one fixed order, and the two must stay in step: a field added, removed or moved in
 * only one of them gives every later field the wrong bytes. toString lists every field for
 * logging.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveChannelMetaData implements Parcelable {
    /**
     * When a key is missing from the JSON, Gson leaves the int fields at 0 and the String fields
     * at null. A real 0 therefore cannot be told apart from an absent value.
     */
    @SerializedName("dependProgram")
    private String dependProgram;
    @SerializedName("channelNumber")
    private int channelNumber;
    /**
     * Stored as an int rather than a boolean. getIsAdult returns the raw number, and nothing in
     * this class decides which values count as set.
     */
    @SerializedName("isAdult")
    private int isAdult;
    @SerializedName("posterURL")
    private String posterUrl;
    @SerializedName("posterImageId")
    private String posterImageId;
    /**
     * The JSON key is spelled venderId while the field is vendorId, and venderName below works the
     * same way. Gson matches only the annotation string, so renaming the field is harmless but
     * changing the key breaks parsing.
     */
    @SerializedName("venderId")
    private String vendorId;
    @SerializedName("venderName")
    private String vendorName;
    @SerializedName("thumbnailImageId")
    private String thumbnailImageId;
    @SerializedName("quality")
    private String quality;
    @SerializedName("drmProtect")
    private String drmProtect;
    @SerializedName("category")
    private String category;
    @SerializedName("subcategory")
    private String subcategory;
    @SerializedName("historyTimes")
    private int historyTimes;
    /**
     * The JSON key thirtydaysTimes uses a lowercase d, unlike the field name. Gson matches keys
     * exactly, so the annotation must keep that spelling.
     */
    @SerializedName("thirtydaysTimes")
    private int thirtyDaysTimes;
    @SerializedName("weekTimes")
    private int weekTimes;
    @SerializedName("comment")
    private String comment;
    @SerializedName("timeShift")
    private int timeShift;
    @SerializedName("tsReservedDays")
    private int tsReservedDays;
    /**
     * Kept as the raw string; nothing here parses it into a time.
     */
    @SerializedName("tsStartTime")
    private String tsStartTime;

    /**
     * Lets Gson build an instance by reflection, and lets callers start empty and fill fields
     * through the setters.
     */
    public LiveChannelMetaData() {}

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, so the reads must follow the
     * write order exactly, int for int and string for string. A string written as null reads back
     * as null.
     */
    public LiveChannelMetaData(Parcel in) {
        dependProgram = in.readString();
        channelNumber = in.readInt();
        isAdult = in.readInt();
        posterUrl = in.readString();
        posterImageId = in.readString();
        vendorId = in.readString();
        vendorName = in.readString();
        thumbnailImageId = in.readString();
        quality = in.readString();
        drmProtect = in.readString();
        category = in.readString();
        subcategory = in.readString();
        historyTimes = in.readInt();
        thirtyDaysTimes = in.readInt();
        weekTimes = in.readInt();
        comment = in.readString();
        timeShift = in.readInt();
        tsReservedDays = in.readInt();
        tsStartTime = in.readString();
    }

    public String getCategory() {
        return category;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getComment() {
        return comment;
    }

    public String getDependProgram() {
        return dependProgram;
    }

    public String getDrmProtect() {
        return drmProtect;
    }

    public int getHistoryTimes() {
        return historyTimes;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public String getPosterImageId() {
        return posterImageId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getQuality() {
        return quality;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public int getThirtyDaysTimes() {
        return thirtyDaysTimes;
    }

    public String getThumbnailImageId() {
        return thumbnailImageId;
    }

    public int getTimeShift() {
        return timeShift;
    }

    public int getTsReservedDays() {
        return tsReservedDays;
    }

    public String getTsStartTime() {
        return tsStartTime;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public int getWeekTimes() {
        return weekTimes;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDependProgram(String dependProgram) {
        this.dependProgram = dependProgram;
    }

    public void setDrmProtect(String drmProtect) {
        this.drmProtect = drmProtect;
    }

    public void setHistoryTimes(int historyTimes) {
        this.historyTimes = historyTimes;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setPosterImageId(String posterImageId) {
        this.posterImageId = posterImageId;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setThirtyDaysTimes(int thirtyDaysTimes) {
        this.thirtyDaysTimes = thirtyDaysTimes;
    }

    public void setThumbnailImageId(String thumbnailImageId) {
        this.thumbnailImageId = thumbnailImageId;
    }

    public void setTimeShift(int timeShift) {
        this.timeShift = timeShift;
    }

    public void setTsReservedDays(int tsReservedDays) {
        this.tsReservedDays = tsReservedDays;
    }

    public void setTsStartTime(String tsStartTime) {
        this.tsStartTime = tsStartTime;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setWeekTimes(int weekTimes) {
        this.weekTimes = weekTimes;
    }

    /**
     * Android finds this field by name when it unparcels the type, including for elements inside
     * lists read with readList. It must stay public static final and be named CREATOR.
     */
    public static final Creator<LiveChannelMetaData> CREATOR = new Creator<LiveChannelMetaData>() {
        @Override
        public LiveChannelMetaData createFromParcel(Parcel in) {
            return new LiveChannelMetaData(in);
        }

        @Override
        public LiveChannelMetaData[] newArray(int size) {
            return new LiveChannelMetaData[size];
        }
    };

    @Override
    public String toString() {
        // Null strings print as the word null inside the quotes; for example, a missing poster
        // gives posterUrl='null'.
        return "LiveChannelMetaData{" +
                "dependProgram='" + dependProgram + '\'' +
                ", channelNumber=" + channelNumber +
                ", isAdult=" + isAdult +
                ", posterUrl='" + posterUrl + '\'' +
                ", posterImageId='" + posterImageId + '\'' +
                ", vendorId='" + vendorId + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", thumbnailImageId='" + thumbnailImageId + '\'' +
                ", quality='" + quality + '\'' +
                ", drmProtect='" + drmProtect + '\'' +
                ", category='" + category + '\'' +
                ", subcategory='" + subcategory + '\'' +
                ", historyTimes=" + historyTimes +
                ", thirtyDaysTimes=" + thirtyDaysTimes +
                ", weekTimes=" + weekTimes +
                ", comment='" + comment + '\'' +
                ", timeShift=" + timeShift +
                ", tsReservedDays=" + tsReservedDays +
                ", tsStartTime='" + tsStartTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same sequence the Parcel constructor reads them. flags goes
        // unused because no field is itself a Parcelable.
        dest.writeString(dependProgram);
        dest.writeInt(channelNumber);
        dest.writeInt(isAdult);
        dest.writeString(posterUrl);
        dest.writeString(posterImageId);
        dest.writeString(vendorId);
        dest.writeString(vendorName);
        dest.writeString(thumbnailImageId);
        dest.writeString(quality);
        dest.writeString(drmProtect);
        dest.writeString(category);
        dest.writeString(subcategory);
        dest.writeInt(historyTimes);
        dest.writeInt(thirtyDaysTimes);
        dest.writeInt(weekTimes);
        dest.writeString(comment);
        dest.writeInt(timeShift);
        dest.writeInt(tsReservedDays);
        dest.writeString(tsStartTime);
    }
}
