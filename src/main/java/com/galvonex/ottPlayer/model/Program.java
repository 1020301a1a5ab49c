/*
 * Describes one scheduled program or event as the server delivers it, and parcels it between
 * Android components. Start and end times are raw strings that can come in two shapes. The parsers
 * without a suffix treat them as Unix seconds, while those ending in 2 expect the yyyy-MM-dd
 * HH:mm:ss text of ProductAuthorization.DATETIME_PATTERN. The status checks isLive, isExpire,
 * isReplayable, noAvailable and isInsideBuffer build on the seconds-based parsers and compare
 * against the current clock. They swallow any failure, so missing or malformed times read as
 * false. Parcel writing and reading follow one fixed field order that both sides must keep.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.menu.model.Country;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.joda.time.format.DateTimeFormat;

public class Program implements Parcelable{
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
    /**
     * Seconds added to endTime to form the window isInsideBuffer checks. It must parse as a long,
     * or getEndBufferTimeAsDateTime returns null.
     */
    @SerializedName("bufferTime")
    private String bufferTime;

    @SerializedName("description")
    private String description;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("multiAngle")
    private String multiAngle; //多角度, see MultiAngle
    @SerializedName("multiAngleProductId")
    private String multiAngleProductId; //商品 id

    @SerializedName("imageSports")
    public String imageSports;

    @SerializedName("imageSportName")
    public String imageSportName;

    @SerializedName("imageMedals")
    public String imageMedals;

    @SerializedName("imageCT")
    public String imageCT;

    /**
     * Nested country record, the only non-string, non-boolean value Program parcels; it goes
     * through writeValue.
     */
    @SerializedName("countryInfo")
    public Country countryInfo;

    @SerializedName("hotPointId")
    public String hotPointId;

    @SerializedName("hotTag")
    public String hotTag;

    @SerializedName("hotDate")
    public String hotDate;

    /**
     * Seconds read by getTimeMsAsLong. Unlike the other time fields it is parsed without a guard,
     * so a bad value throws out of that method and out of getTimeAsDateFormat.
     */
    @SerializedName("time")
    public String time;

    @SerializedName("count")
    public String count;

    /**
     * Has no SerializedName annotation; it is set through setShowDate and carried in the parcel as
     * a single byte.
     */
    private boolean showDate;

    public String getBufferTime() {
        return bufferTime;
    }

    public String getDescription() {
        return description;
    }


    /**
     *
     * @return null if no END TIME is available
     */
    public DateTime getEndBufferTimeAsDateTime(){
        DateTime result = null;
        try {
            // Both fields are seconds: endTime "1000" with bufferTime "600" gives 1,600,000 ms. A
            // null or non-numeric value in either makes parseLong throw, and the empty catch
            // leaves the null result.
            long millis = Long.parseLong(getEndTime()) * 1000 + Long.parseLong(bufferTime)*1000 ;

            result = new DateTime(millis);
        } catch (Exception e) {
        }
        return result;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTime(String patten) {
        try {
            // endTime is taken as seconds and scaled to milliseconds before printing, so "90"
            // prints the instant 90,000 ms after the epoch. A parse failure or bad pattern returns
            // an empty string rather than null.
            long timeMillis = Long.parseLong(getEndTime());
            timeMillis = timeMillis * 1000;
            return DateTimeFormat.forPattern(patten).print(timeMillis);

        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Same as getEndTime(String), but for endTime in the yyyy-MM-dd HH:mm:ss format
     */
    public String getEndTime2(String patten) {
        try {
            String rawDateTime = getEndTime();
            // For endTime sent as text; a value in seconds fails this parse, and the method
            // returns an empty string.
            DateTime dateTime = DateTimeFormat.forPattern(ProductAuthorization.DATETIME_PATTERN).parseDateTime(rawDateTime);
            return DateTimeFormat.forPattern(patten).print(dateTime);

        } catch (Exception e) {

        }
        return "";
    }


    /**
     *
     * @return null if no END TIME is available
     */
    public DateTime getEndTimeAsDateTime(){
        DateTime result = null;
        try {
        // The emptiness check returns null for a missing value without throwing; a non-empty,
        // non-numeric value still throws and is caught, which also leaves null.
        if (!TextUtils.isEmpty(endTime)) {
                long millis = Long.parseLong(endTime) * 1000;
            result = new DateTime(millis);
        }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Parses endTime in the yyyy-MM-dd HH:mm:ss format
     */
    public DateTime getEndTimeAsDateTime2() {
        DateTime dateTime = null;

        try {
            String rawDateTime = getEndTime();
            // Any parse failure, including an endTime given in seconds, is swallowed and null
            // returned.
            dateTime = DateTimeFormat.forPattern(ProductAuthorization.DATETIME_PATTERN).parseDateTime(rawDateTime);

        } catch (Exception e) {

        }
        return dateTime;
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

    public String getName() {
        // programName wins whenever it has text; otherwise name is returned, even if it is null or
        // empty.
        if (!TextUtils.isEmpty(programName)) {
      return programName;
    } else {
      return name;
    }

  }

    public String getProgramName() {
        return programName;
    }

    public String getStartTime() {
        return startTime;
    }



    /**
     * Scales seconds to milliseconds the same way getEndTime(String) does, with an empty string on
     * failure.
     */
    public String getStartTime(String patten) {
        try {
            long timeMillis = Long.parseLong(getStartTime());
            timeMillis = timeMillis * 1000;
            return DateTimeFormat.forPattern(patten).print(timeMillis);
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Same as getStartTime(String), but for startTime in the yyyy-MM-dd HH:mm:ss format
     */
    public String getStartTime2(String patten) {
        try {
            String rawDateTime = getStartTime();
            DateTime dateTime = DateTimeFormat.forPattern(ProductAuthorization.DATETIME_PATTERN) //"yyyy-MM-dd HH:mm:ss
                    .parseDateTime(rawDateTime);
            return DateTimeFormat.forPattern(patten).print(dateTime);

        } catch (Exception e) {

        }
        return "";
    }

    /**
     *
     * @return null if no START TIME is available
     */
    public DateTime getStartTimeAsDateTime(){
        DateTime result = null;
        try {
            if (!TextUtils.isEmpty(startTime)) {
                // Mirrors getEndTimeAsDateTime for startTime: an empty value yields null without
                // an exception, and a non-numeric one is caught.
                long millis = Long.parseLong(getStartTime()) * 1000;
                result = new DateTime(millis);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Text counterpart of getStartTimeAsDateTime: a value in seconds, or anything that doesn't
     * match DATETIME_PATTERN, yields null.
     */
    public DateTime getStartTimeAsDateTime2() {
        DateTime dateTime = null;

        try {
            String rawDateTime = getStartTime();
            dateTime = DateTimeFormat.forPattern(ProductAuthorization.DATETIME_PATTERN).parseDateTime(rawDateTime);

        } catch (Exception e) {

        }
        return dateTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }


    public String getTimeAsDateFormat() {
        // shift by the local raw offset before formatting in the local time zone
        int timezoneOffset = TimeZone.getDefault().getRawOffset();
        // getTimeMsAsLong returns milliseconds, so time "3600" gives 3,600,000. With a raw offset
        // of +8 hours the shifted value is -25,200,000, which prints as 01:00:00 in the local
        // zone. The time therefore prints as if measured in UTC, as long as no daylight-saving
        // shift applies.
        long timePattern = getTimeMsAsLong() - timezoneOffset;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        return formatter.format(new Date(timePattern));
    }

    public Long getTimeMsAsLong() {
        // Converts seconds to milliseconds; throws NumberFormatException when time is null or not
        // a whole number.
        return (Long.parseLong(time)) * 1000;
    }

    public String getTsId() {
        return tsId;
    }

    public boolean hasTsId() {
        // Null and empty both count as having no tsId.
        return !TextUtils.isEmpty(tsId);
    }

    public boolean isExpire() {
        boolean result = false;
        try {
            DateTime now = DateTime.now();
            // getEndTimeAsDateTime can return null, and Joda treats a null argument as the current
            // instant, so a missing or unparsable end time gives false.
            result = now.isAfter(getEndTimeAsDateTime());
        } catch (Exception e) {

        }
        return result;
    }

    public boolean isInsideBuffer(){
        boolean result = false ;
        try {
            DateTime now = DateTime.now();
            // Here startTime holds the program's end and endTime holds the end plus bufferTime.
            // The result is true only strictly between them: with endTime 1000 and bufferTime 600,
            // after 1,000,000 ms and before 1,600,000 ms. A null buffered end throws inside the
            // condition, and the catch leaves false.
            DateTime startTime = getEndTimeAsDateTime();
            DateTime endTime  = getEndBufferTimeAsDateTime();

            if(now.isAfter(startTime) && endTime.isAfter(now) ){
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isLive() {
        boolean result = false ;
        try {
            DateTime now = DateTime.now();
            DateTime startTime = getStartTimeAsDateTime();
            DateTime endTime = getEndTimeAsDateTime();

            // True strictly between start and end. A missing start makes the first test false, and
            // a missing end throws inside the condition, so either one leaves false.
            if(now.isAfter(startTime) && endTime.isAfter(now) ){
                result = true;
            }
        } catch (Exception e) {

        }
      return result;
    }

    public boolean isMultiAngle() {
        // Any of the three MultiAngle codes counts; null or any other value gives false.
        return MultiAngle.MULTIPLE.equals(multiAngle)
                || MultiAngle.ON_DEMAND.equals(multiAngle)
                || MultiAngle.FULL.equals(multiAngle);
    }

    public boolean isReplayable(){
        boolean result = false ;
        try {
            DateTime now = DateTime.now();
            // A null end time throws here and leaves false, so a program without a parsable end
            // time is never reported as replayable.
            result = getEndTimeAsDateTime().isBefore(now);

        } catch (Exception e) {
        }
        return result;
    }


    public boolean isShowDate() {
        return showDate;
    }

    public boolean noAvailable(){
        boolean result = false;
        try {
            DateTime now = DateTime.now();
            DateTime startTime = getStartTimeAsDateTime();
            // True only when a parsed start time lies in the future; a missing start throws and
            // leaves false.
            result = startTime.isAfter(now);
        } catch (Exception e) {
        }
        return result;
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
                ", imageSportName='" + imageSportName + '\'' +
                ", imageMedals='" + imageMedals + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", imageCT='" + imageCT + '\'' +
                ", countryInfo='" + countryInfo + '\'' +
                ", hotPointId='" + hotPointId + '\'' +
                ", hotTag='" + hotTag + '\'' +
                ", hotDate='" + hotDate + '\'' +
                ", time='" + time + '\'' +
                ", count='" + count + '\'' +

                ", multiAngleProductId='" + multiAngleProductId + '\'' +
                '}';
    }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 22 values in a fixed order that the Parcel constructor reads back one for one.
     * showDate goes as a byte and countryInfo through writeValue, so changing or inserting a field
     * means editing both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.programName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.tsId);
        dest.writeString(this.bufferTime);
        dest.writeByte(this.showDate ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeString(this.thumbnail);
        dest.writeString(this.imageSports);
        dest.writeString(this.imageSportName);
        dest.writeString(this.imageMedals);
        dest.writeString(this.imageCT);
        dest.writeValue(this.countryInfo);
        dest.writeString(this.hotPointId);
        dest.writeString(this.hotTag);
        dest.writeString(this.hotDate);
        dest.writeString(this.time);
        dest.writeString(this.count);
        dest.writeString(this.multiAngle);
        dest.writeString(this.multiAngleProductId);
    }

    public Program(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.programName = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.tsId = in.readString();
        this.bufferTime = in.readString();
        // Any non-zero byte restores true, matching the 1 written for true.
        this.showDate = in.readByte() != 0;
        this.description = in.readString();
        this.thumbnail = in.readString();
        this.imageSports = in.readString();
        this.imageSportName = in.readString();
        this.imageMedals = in.readString();
        this.imageCT = in.readString();
        // Country's class loader lets readValue resolve the type that writeValue recorded; null
        // round-trips as null.
        this.countryInfo = (Country) in.readValue(Country.class.getClassLoader());
        this.hotPointId = in.readString();
        this.hotTag = in.readString();
        this.hotDate = in.readString();
        this.time = in.readString();
        this.count = in.readString();
        this.multiAngle = in.readString();
        this.multiAngleProductId = in.readString();
    }

    /**
     * Android's required factory for rebuilding a Program from a parcel.
     */
    public static final Parcelable.Creator<Program> CREATOR = new Parcelable.Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    /**
     * Used by Gson and by code that fills a Program through setters.
     */
    public Program() {
    }


    /**
     * String codes that isMultiAngle matches against multiAngle; any of the three makes it return
     * true.
     */
    public interface MultiAngle{
        String MULTIPLE = "1";
        String FULL = "2";
        String ON_DEMAND = "3";
    }

}
