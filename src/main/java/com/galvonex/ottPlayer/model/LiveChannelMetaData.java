/*
 * Describes one live channel's metadata, which Gson reads from JSON, with a getter and a setter
 * for each field, and copies it between Android components as a Parcel. Nineteen values are
 * written in a fixed order, twelve strings and seven ints, and the Parcel constructor reads them
 * back in that same order. The Parcel holds no names, so adding, removing or reordering a field
 * means changing both methods together, or every later value is misread.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The LiveChannelMetaData object.
 */
public class LiveChannelMetaData implements Parcelable {

    /**
     * Each SerializedName key is the name Gson matches in the JSON; the Java fields can be
     * renamed, but the keys cannot.
     */
    @SerializedName("dependProgram")
    private String dependProgram;

    /**
     * Int fields stay 0 when their key is missing from the JSON, so a value of 0 cannot be told
     * apart from an absent one.
     */
    @SerializedName("channelNumber")
    private int channelNumber;

    /**
     * Stored as an int, not a boolean, and this class gives its values no meaning.
     */
    @SerializedName("isAdult")
    private int isAdult;

    /**
     * The JSON key is "posterURL" while the field is posterUrl, and only the key spelling has to
     * match the JSON.
     */
    @SerializedName("posterURL")
    private String posterUrl;

    @SerializedName("posterImageId")
    private String posterImageId;

    /**
     * The keys are spelled "venderId" and "venderName" although the fields say vendor, and the key
     * spelling is what must match the JSON.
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

    /**
     * historyTimes, thirtyDaysTimes and weekTimes are three separate ints copied as they are, and
     * nothing here relates them to one another.
     */
    @SerializedName("historyTimes")
    private int historyTimes;

    /**
     * The key "thirtydaysTimes" is lowercase in its middle, unlike the field name.
     */
    @SerializedName("thirtydaysTimes")
    private int thirtyDaysTimes;

    @SerializedName("weekTimes")
    private int weekTimes;

    @SerializedName("comment")
    private String comment;

    @SerializedName("timeShift")
    private int timeShift;

    /**
     * tsReservedDays and timeShift are separate ints, and this class checks neither range, so
     * negative values pass through unchanged.
     */
    @SerializedName("tsReservedDays")
    private int tsReservedDays;

    /**
     * Kept as the raw string from the JSON, and nothing here parses it.
     */
    @SerializedName("tsStartTime")
    private String tsStartTime;


    public String getDependProgram() {
        return dependProgram;
    }

    public void setDependProgram(String dependProgram) {
        this.dependProgram = dependProgram;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    /**
     * The setters assign directly without checks, so any int, or a null string, is stored and
     * later parcelled as given.
     */
    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getPosterImageId() {
        return posterImageId;
    }

    public void setPosterImageId(String posterImageId) {
        this.posterImageId = posterImageId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getThumbnailImageId() {
        return thumbnailImageId;
    }

    public void setThumbnailImageId(String thumbnailImageId) {
        this.thumbnailImageId = thumbnailImageId;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getDrmProtect() {
        return drmProtect;
    }

    public void setDrmProtect(String drmProtect) {
        this.drmProtect = drmProtect;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public int getHistoryTimes() {
        return historyTimes;
    }

    public void setHistoryTimes(int historyTimes) {
        this.historyTimes = historyTimes;
    }

    public int getThirtyDaysTimes() {
        return thirtyDaysTimes;
    }

    public void setThirtyDaysTimes(int thirtyDaysTimes) {
        this.thirtyDaysTimes = thirtyDaysTimes;
    }

    public int getWeekTimes() {
        return weekTimes;
    }

    public void setWeekTimes(int weekTimes) {
        this.weekTimes = weekTimes;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getTimeShift() {
        return timeShift;
    }

    public void setTimeShift(int timeShift) {
        this.timeShift = timeShift;
    }

    public int getTsReservedDays() {
        return tsReservedDays;
    }

    public void setTsReservedDays(int tsReservedDays) {
        this.tsReservedDays = tsReservedDays;
    }

    public String getTsStartTime() {
        return tsStartTime;
    }

    public void setTsStartTime(String tsStartTime) {
        this.tsStartTime = tsStartTime;
    }

    @Override
    public String toString() {
        // String fields are quoted and print as 'null' when unset, while ints print as plain
        // numbers, so a missing int shows as 0.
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
        // Returns 0 because the Parcel carries only strings and ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: dependProgram, two ints, nine strings, three ints, comment, two ints, then
        // tsStartTime. The Parcel constructor mirrors this order.
        dest.writeString(this.dependProgram);
        dest.writeInt(this.channelNumber);
        dest.writeInt(this.isAdult);
        dest.writeString(this.posterUrl);
        dest.writeString(this.posterImageId);
        dest.writeString(this.vendorId);
        dest.writeString(this.vendorName);
        dest.writeString(this.thumbnailImageId);
        dest.writeString(this.quality);
        dest.writeString(this.drmProtect);
        dest.writeString(this.category);
        dest.writeString(this.subcategory);
        dest.writeInt(this.historyTimes);
        dest.writeInt(this.thirtyDaysTimes);
        dest.writeInt(this.weekTimes);
        dest.writeString(this.comment);
        dest.writeInt(this.timeShift);
        dest.writeInt(this.tsReservedDays);
        dest.writeString(this.tsStartTime);
    }

    /**
     * Gives Gson a no-argument constructor, so it can build the object before setting the fields
     * by reflection.
     */
    public LiveChannelMetaData() {
    }

    /**
     * A mismatch, such as swapping the readInt for channelNumber with the readString for
     * dependProgram, shifts every value after it. Keep this sequence aligned with writeToParcel
     * line for line.
     */
    public LiveChannelMetaData(Parcel in) {
        this.dependProgram = in.readString();
        this.channelNumber = in.readInt();
        this.isAdult = in.readInt();
        this.posterUrl = in.readString();
        this.posterImageId = in.readString();
        this.vendorId = in.readString();
        this.vendorName = in.readString();
        this.thumbnailImageId = in.readString();
        this.quality = in.readString();
        this.drmProtect = in.readString();
        this.category = in.readString();
        this.subcategory = in.readString();
        this.historyTimes = in.readInt();
        this.thirtyDaysTimes = in.readInt();
        this.weekTimes = in.readInt();
        this.comment = in.readString();
        this.timeShift = in.readInt();
        this.tsReservedDays = in.readInt();
        this.tsStartTime = in.readString();
    }

    public static final Parcelable.Creator<LiveChannelMetaData> CREATOR = new Parcelable.Creator<LiveChannelMetaData>() {
        // Android calls createFromParcel when unpacking, and it runs the Parcel constructor on a
        // new object.
        @Override
        public LiveChannelMetaData createFromParcel(Parcel source) {
            return new LiveChannelMetaData(source);
        }

        @Override
        public LiveChannelMetaData[] newArray(int size) {
            return new LiveChannelMetaData[size];
        }
    };
}
