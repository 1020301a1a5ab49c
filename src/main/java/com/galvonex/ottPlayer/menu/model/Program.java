/*
 * Models one scheduled program whose start and end times arrive as strings in two encodings: the
 * plain time getters and the status checks treat them as epoch seconds, while the methods ending
 * in 2 parse them as yyyy-MM-dd HH:mm:ss text. The status checks (isLive, isExpire,
 * isInsideBuffer, isReplayable, noAvailable) compare DateTime.now() against the seconds-based
 * DateTime getters and return false whenever a needed time cannot be parsed. Instances come from
 * Gson or the no-arg constructor and cross components as a Parcelable, with writeToParcel and the
 * Parcel constructor sharing one fixed field order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Program implements Parcelable {

    /**
     * String codes stored in multiAngle; isMultiAngle is true for any of the three, and any other
     * value, including null, counts as not multi-angle.
     */
    public interface MultiAngle {
        String MULTIPLE = "1";
        String FULL = "2";
        String ON_DEMAND = "3";
    }

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("programName")
    private String programName;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("tsId")
    private String tsId;
    @SerializedName("bufferTime")
    private String bufferTime;

    /**
     * Has no SerializedName, so Gson maps it by its field name; it is parceled as a single byte
     * and changed through setShowDate.
     */
    private boolean showDate;
    @SerializedName("description")
    private String description;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("imageSports")
    public String imageSports;
    @SerializedName("imageMedals")
    public String imageMedals;
    @SerializedName("imageCT")
    public String imageCT;
    @SerializedName("countryInfo")
    public Country countryInfo;
    @SerializedName("hotPointId")
    public String hotPointId;
    @SerializedName("time")
    public String time;
    @SerializedName("count")
    public String count;

    @SerializedName("multiAngle")
    private String multiAngle;

    @SerializedName("multiAngleProductId")
    private String multiAngleProductId;

    /**
     * Reads in exactly the order writeToParcel writes; inserting a field in one method without the
     * other shifts every later value.
     */
    public Program(Parcel in) {
        id = in.readString();
        name = in.readString();
        programName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        tsId = in.readString();
        bufferTime = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written for showDate.
        showDate = in.readByte() != 0;
        description = in.readString();
        thumbnail = in.readString();
        imageSports = in.readString();
        imageMedals = in.readString();
        imageCT = in.readString();
        // readValue matches writeValue, which tags the type, so a null countryInfo stays null.
        countryInfo = (Country) in.readValue(Country.class.getClassLoader());
        hotPointId = in.readString();
        time = in.readString();
        count = in.readString();
        multiAngle = in.readString();
        multiAngleProductId = in.readString();
    }

    /**
     * Leaves every field null and showDate false; the time methods then fall back to their failure
     * results.
     */
    public Program() { }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(programName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(tsId);
        dest.writeString(bufferTime);
        dest.writeByte((byte) (showDate ? 1 : 0));
        dest.writeString(description);
        dest.writeString(thumbnail);
        dest.writeString(imageSports);
        dest.writeString(imageMedals);
        dest.writeString(imageCT);
        dest.writeValue(countryInfo);
        dest.writeString(hotPointId);
        dest.writeString(time);
        dest.writeString(count);
        dest.writeString(multiAngle);
        dest.writeString(multiAngleProductId);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    public String getBufferTime() {
        return bufferTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Adds bufferTime to endTime, both read as seconds and converted to milliseconds: endTime
     * "1000" with bufferTime "300" gives 1,300,000 ms. A null or non-numeric value in either makes
     * Long.parseLong throw, and the method returns null.
     */
    public DateTime getEndBufferTimeAsDateTime() {
        try {
            Long milliseconds = Long.parseLong(endTime) * 1000;
            milliseconds += Long.parseLong(bufferTime) * 1000;
            return new DateTime(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats endTime as epoch seconds and formats it in the default time zone with the caller's
     * pattern; returns an empty string rather than null on failure, unlike the DateTime getters.
     */
    public String getEndTime(String pattern) {
        try {
            Long milliseconds = Long.parseLong(endTime) * 1000;
            return DateTimeFormat.forPattern(pattern).print(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Text variant: parses endTime as yyyy-MM-dd HH:mm:ss and reprints it with the given pattern,
     * returning an empty string if the stored value is in seconds form or the pattern is invalid.
     */
    public String getEndTime2(String pattern) {
        try {
            DateTimeFormatter formatterNoMillisecond = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = formatterNoMillisecond.parseDateTime(endTime);
            return DateTimeFormat.forPattern(pattern).print(startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Seconds-based end instant read by every status check; null when endTime is not a base-10
     * long.
     */
    public DateTime getEndTimeAsDateTime() {
        try {
            Long milliseconds = Long.parseLong(endTime) * 1000;
            return new DateTime(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text variant of the end instant, parsed in the default time zone; null when endTime is not
     * in yyyy-MM-dd HH:mm:ss form.
     */
    public DateTime getEndTimeAsDateTime2() {
        try {
            DateTimeFormatter formatterNoMillisecond = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            return formatterNoMillisecond.parseDateTime(endTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMultiAngle() {
        return multiAngle;
    }

    public String getMultiAngleProductId() {
        return multiAngleProductId;
    }

    /**
     * Prefers programName and falls back to name when programName is null or empty, so the result
     * can still be null if both are unset.
     */
    public String getName() {
        return !TextUtils.isEmpty(programName) ? programName : name;
    }

    public String getProgramName() {
        return programName;
    }

    /**
     * Same as the end-time formatter, applied to startTime read as epoch seconds.
     */
    public String getStartTime(String pattern) {
        try {
            Long milliseconds = Long.parseLong(startTime) * 1000;
            return DateTimeFormat.forPattern(pattern).print(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The field is referenced as this.startTime because the local DateTime of the same name is
     * already in scope in its own initializer.
     */
    public String getStartTime2(String pattern) {
        try {
            DateTimeFormatter formatterNoMillisecond = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime startTime = formatterNoMillisecond.parseDateTime(this.startTime);
            return DateTimeFormat.forPattern(pattern).print(startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Seconds-based start instant read by isLive and noAvailable; null on parse failure.
     */
    public DateTime getStartTimeAsDateTime() {
        try {
            Long milliseconds = Long.parseLong(startTime) * 1000;
            return new DateTime(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DateTime getStartTimeAsDateTime2() {
        try {
            DateTimeFormatter formatterNoMillisecond = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            return formatterNoMillisecond.parseDateTime(this.startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTsId() {
        return tsId;
    }

    /**
     * False for both a null and an empty tsId.
     */
    public boolean hasTsId() {
        return ! TextUtils.isEmpty(tsId);
    }

    /**
     * True once now is strictly after the seconds-based end time. If endTime is unparsable the
     * getter returns null, which Joda treats as the current instant, and since now was taken
     * earlier the result is false.
     */
    public boolean isExpire() {
        try {
            DateTime endTime = getEndTimeAsDateTime();
            DateTime now = DateTime.now();
            return now.isAfter(endTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only after the end time and before end plus bufferTime, both bounds exclusive: with
     * endTime 1000 and bufferTime 300 seconds, now must fall between 1,000,000 and 1,300,000 ms. A
     * missing buffer end throws inside the try and yields false.
     */
    public boolean isInsideBuffer() {
        try {
            DateTime now = DateTime.now();
            DateTime endTime = getEndTimeAsDateTime();
            DateTime endBufferTime = getEndBufferTimeAsDateTime();
            return now.isAfter(endTime) && endBufferTime.isAfter(now);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only strictly between start and end, so at the exact start or end millisecond it is
     * false. An unparsable start or end time also gives false.
     */
    public boolean isLive() {
        try {
            DateTime now = DateTime.now();
            DateTime startTime = getStartTimeAsDateTime();
            DateTime endTime = getEndTimeAsDateTime();
            return now.isAfter(startTime) && endTime.isAfter(now);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isMultiAngle() {
        return MultiAngle.MULTIPLE.equals(multiAngle) || MultiAngle.ON_DEMAND.equals(multiAngle) || MultiAngle.FULL.equals(multiAngle);
    }

    /**
     * True once the end time is strictly in the past; an unparsable endTime leaves a null that
     * throws here and yields false.
     */
    public boolean isReplayable() {
        try {
            DateTime now = DateTime.now();
            DateTime endTime = getEndTimeAsDateTime();
            return endTime.isBefore(now);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isShowDate() {
        return showDate;
    }

    /**
     * True while the start time is still in the future; false once it has begun or when startTime
     * cannot be parsed.
     */
    public boolean noAvailable() {
        try {
            DateTime now = DateTime.now();
            DateTime startTime = getStartTimeAsDateTime();
            return startTime.isAfter(now);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMultiAngle(String multiAngle) {
        this.multiAngle = multiAngle;
    }

    public void setMultiAngleProductId(String multiAngleProductId) {
        this.multiAngleProductId = multiAngleProductId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    @Override
    public String toString() {
        return "Program{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", programName='" + programName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", tsId='" + tsId + '\'' +
                ", bufferTime='" + bufferTime + '\'' +
                ", showDate=" + showDate +
                ", description='" + description + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", imageSports='" + imageSports + '\'' +
                ", imageMedals='" + imageMedals + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", imageCT='" + imageCT + '\'' +
                ", countryInfo='" + countryInfo + '\'' +
                ", hotPointId='" + hotPointId + '\'' +
                ", time='" + time + '\'' +
                ", count='" + count + '\'' +
                ", multiAngleProductId='" + multiAngleProductId + '\'' +
                '}';
    }
}
