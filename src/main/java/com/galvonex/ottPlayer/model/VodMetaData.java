/*
 * Holds the full metadata of a VOD title: descriptive text, cast and crew, rating code, posters,
 * preview streams and view counters. Gson fills it from the annotated JSON keys, and it is passed
 * between Android components as a Parcelable. Most members are plain getters and setters. A few
 * derive values: getRating(Context) maps the rating code to a localized string, getTotalTime and
 * getLengthText convert length, and two lookups search vodPreviews. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, with a presence byte before each list, so the
 * two must change together.
 */
package com.galvonex.ottPlayer.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VodMetaData implements Parcelable {

    @SerializedName("seriesNumber")
    private String seriesNumber;

    @SerializedName("displayVolume")
    private String displayVolume;


    @SerializedName("description")
    private String description;

    @SerializedName("vodType")
    private String vodType;

    @SerializedName("language")
    private String language;

    @SerializedName("audio")
    private String audio;

    @SerializedName("rating")
    private String rating;

    @SerializedName("length")
    private String length;

    /**
     * actors holds one string, while actorsList holds the names as separate entries. The two are
     * parsed and parceled independently of each other.
     */
    @SerializedName("actors")
    private String actors;

    @SerializedName("actorsList")
    private List<String> actorsList;

    @SerializedName("director")
    private String director;

    @SerializedName("directorList")
    private List<String> directorList;

    /**
     * screenwriter and screenwriterList are public and have no getters or setters, so other code
     * reads and writes them directly.
     */
    @SerializedName("screenwriter")
    public String screenwriter;

    @SerializedName("screenwriterList")
    public List<String> screenwriterList;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("publishYear")
    private String publishYear;

    /**
     * Gson leaves this and the three view counters at 0 when their keys are absent. They are
     * parceled with writeInt and readInt.
     */
    @SerializedName("isAdult")
    private int isAdult;

    /**
     * The Java names postUrl, postImageId, vendorId and vendorName differ from their JSON keys.
     * The SerializedName values, not the field names, decide the mapping, so keep the annotations
     * when renaming a field.
     */
    @SerializedName("posterURL")
    private String postUrl;

    @SerializedName("posterImageId")
    private String postImageId;

    @SerializedName("venderId")
    private String vendorId;

    @SerializedName("drmProtect")
    private String drmProtect;

    @SerializedName("category")
    private String category;

    @SerializedName("subcategory")
    private String subcategory;

    @SerializedName("vodLabel")
    private String vodLabel;

    @SerializedName("titleContainsDone")
    private String titleContainsDone;

    @SerializedName("country")
    private String country;

    @SerializedName("comment")
    private String comment;

    @SerializedName("quality")
    private String quality;

    @SerializedName("venderName")
    private String vendorName;

    /**
     * Filled from the previewInfo key and searched by getVodPreviewsByDevice and
     * getVodPreviewsByParams.
     */
    @SerializedName("previewInfo")
    private List<VodPreview> vodPreviews;

    @SerializedName("vodPosterInfo")
    private List<VodPoster> vodPosters;

    @SerializedName("historyTimes")
    private int historyTimes;

    @SerializedName("thirtydaysTimes")
    private int thirtyDaysTimes;

    @SerializedName("weekTimes")
    private int weekTimes;

    @SerializedName("imdbRating")
    private String imdbRating;

    /**
     * isSpeedup is a String, not a boolean. It is the last field parceled, so it must stay last in
     * both writeToParcel and the Parcel constructor.
     */
    @SerializedName("isSpeedup")
    public String isSpeedup;


    public List<String> getActorsList() {
        return actorsList;
    }

    public void setActorsList(List<String> actorsList) {
        this.actorsList = actorsList;
    }

    public List<String> getDirectorList() {
        return directorList;
    }

    public void setDirectorList(List<String> directorList) {
        this.directorList = directorList;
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

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Returns an empty string instead of null, so after setVodLabel(null) the label reads back as
     * "".
     */
    public String getVodLabel() {
        if (vodLabel == null) {
            return "";
        }
        return vodLabel;
    }

    public void setVodLabel(String vodLabel) {
        this.vodLabel = vodLabel;
    }

    public String getTitleContainsDone() {
        // Same rule as getVodLabel: a null value reads back as "".
        if (titleContainsDone == null) {
            return "";
        }
        return titleContainsDone;
    }

    public void setTitleContainsDone(String titleContainsDone) {
        this.titleContainsDone = titleContainsDone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDisplayVolume() {
        return displayVolume;
    }

    public void setDisplayVolume(String displayVolume) {
        this.displayVolume = displayVolume;
    }

    public String getDescription() {
        return description;
    }

    public String getvodType() {
        return vodType;
    }

    public void setvodType(String vodType) {
        this.vodType = vodType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    /**
     * Rating codes arrive as strings. R15 is "6", after ADULT, so the order of the code numbers
     * does not follow age order.
     */
    public interface Rating {
        String NONE = "0";
        String RG = "1";
        String R6 = "2";
        String R12 = "3";
        String R18 = "4";
        String ADULT = "5";
        String R15 = "6";
    }

    /**
     * Switches on the raw rating code and returns the matching string resource. For example,
     * rating "3" gives R.string.Rating_R12 and "6" gives R.string.Rating_R15. Any code not listed
     * in Rating, such as "7", yields an empty string.
     */
    public String getRating(Context context) {
        switch (rating) {
            case Rating.RG:
                return context.getString(R.string.Rating_RG);
            case Rating.R6:
                return context.getString(R.string.Rating_R6);
            case Rating.R12:
                return context.getString(R.string.Rating_R12);
            case Rating.R15:
                return context.getString(R.string.Rating_R15);
            case Rating.R18:
                return context.getString(R.string.Rating_R18);
            case Rating.ADULT:
                return context.getString(R.string.Rating_ADULT);
            case Rating.NONE:
                return context.getString(R.string.Rating_NONE);
            default:
                return "";
        }
    }

    /**
     * Returns the raw code, not the localized text from getRating(Context).
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /** Length in milliseconds, or 0 when unknown. */
    public long getTotalTime() {
        try {
            // A null or empty length counts as unknown and returns 0 before any parsing.
            if (TextUtils.isEmpty(length)) {
                return 0;
            }
            // Multiplying by 1000 to reach milliseconds means length is read as seconds, so "90"
            // gives 90000. If ValueParser.parseLong throws, the catch below returns 0.
            return ValueParser.parseLong(length) * 1000L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** Length in whole minutes, rounded up. */
    public String getLengthText() {
        // Stays 0 if ValueParser.parseInt throws, so a length that cannot be parsed yields "0".
        int result = 0;
        try {
            int time = ValueParser.parseInt(length);
            // Rounds up by checking the remainder. Length "125" gives 125 / 60 = 2 with remainder
            // 5, so the result is 3. "120" gives exactly 2.
            int tmp = time % 60;
            result = time / 60;
            if (tmp > 0) {
                result++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(result);
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostImageId() {
        return postImageId;
    }

    public void setPostImageId(String postImageId) {
        this.postImageId = postImageId;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<VodPreview> getVodPreviews() {
        return vodPreviews;
    }

    public void setVodPreviews(List<VodPreview> vodPreviews) {
        this.vodPreviews = vodPreviews;
    }

    public List<VodPoster> getVodPosters() {
        return vodPosters;
    }

    public void setVodPosters(List<VodPoster> vodPosters) {
        this.vodPosters = vodPosters;
    }

    /** First HLS preview for the device protected with "ae" or "cl" DRM. */
    public VodPreview getVodPreviewsByDevice(String device) {

        // Returns null when vodPreviews is null or nothing matches. The first entry in list order
        // that meets all three conditions wins, so list order decides between several matches.
        if (vodPreviews != null) {
            for (VodPreview preview : vodPreviews) {
                // The checks are nested: device, then format, then DRM, all compared
                // case-sensitively with equals. An entry that fails any one of them is skipped and
                // the search goes on.
                if (preview.getDevice().equals(device)) {
                    if (preview.getFormat().equals("hls")) {
                        if (preview.getDrm().equals("ae") || preview.getDrm().equals("cl")) {
                            return preview;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first preview whose device and format both equal the arguments, whatever its
     * DRM. It returns null when vodPreviews is null or no entry matches. The comparison is
     * case-sensitive.
     */
    public VodPreview getVodPreviewsByParams(String device, String format) {
        if (vodPreviews != null) {
            for (VodPreview preview : vodPreviews) {
                if (preview.getDevice().equals(device) && preview.getFormat().equals(format)) {
                    return preview;
                }

            }
        }
        return null;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public int getWeekTimes() {
        return weekTimes;
    }

    public void setWeekTimes(int weekTimes) {
        this.weekTimes = weekTimes;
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

    public String getImdbRating() {
        return imdbRating;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    @Override
    public String toString() {
        return "VodMetaData{" +
                "seriesNumber='" + seriesNumber + '\'' +
                ", displayVolume='" + displayVolume + '\'' +
                ", description='" + description + '\'' +
                ", vodType='" + vodType + '\'' +
                ", language='" + language + '\'' +
                ", audio='" + audio + '\'' +
                ", rating='" + rating + '\'' +
                ", length='" + length + '\'' +
                ", actors='" + actors + '\'' +
                ", actorsList=" + actorsList +
                ", director='" + director + '\'' +
                ", directorList=" + directorList +
                ", screenwriter='" + screenwriter + '\'' +
                ", screenwriterList=" + screenwriterList +
                ", subtitle='" + subtitle + '\'' +
                ", publishYear='" + publishYear + '\'' +
                ", isAdult=" + isAdult +
                ", postUrl='" + postUrl + '\'' +
                ", postImageId='" + postImageId + '\'' +
                ", vendorId='" + vendorId + '\'' +
                ", drmProtect='" + drmProtect + '\'' +
                ", category='" + category + '\'' +
                ", subcategory='" + subcategory + '\'' +
                ", titleContainsDone='" + titleContainsDone + '\'' +
                ", vodLabel='" + vodLabel + '\'' +
                ", country='" + country + '\'' +
                ", comment='" + comment + '\'' +
                ", quality='" + quality + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", vodPreviews=" + vodPreviews +
                ", vodPosters=" + vodPosters +
                ", historyTimes=" + historyTimes +
                ", thirtyDaysTimes=" + thirtyDaysTimes +
                ", weekTimes=" + weekTimes +
                ", imdbRating='" + imdbRating + '\'' +
                ", isSpeedup='" + isSpeedup + '\'' +
                '}';
    }

    /**
     * The no-arg constructor lets code build an empty instance directly, and Gson can use it to
     * create the object before filling fields.
     */
    public VodMetaData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each list is preceded by a
     * presence byte, where 0x01 means the list follows and any other value restores null.
     */
    public VodMetaData(Parcel in) {
        this.seriesNumber = in.readString();
        this.displayVolume = in.readString();
        this.description = in.readString();
        this.vodType = in.readString();
        this.language = in.readString();
        this.audio = in.readString();
        this.rating = in.readString();
        this.length = in.readString();
        this.actors = in.readString();
        if (in.readByte() == 0x01) {
            // Each list is read into a fresh ArrayList, so a list written as empty comes back
            // empty, not null.
            actorsList = new ArrayList<String>();
            in.readList(actorsList, String.class.getClassLoader());
        } else {
            actorsList = null;
        }
        this.director = in.readString();
        if (in.readByte() == 0x01) {
            directorList = new ArrayList<String>();
            in.readList(directorList, String.class.getClassLoader());
        } else {
            directorList = null;
        }
        this.screenwriter = in.readString();
        if (in.readByte() == 0x01) {
            screenwriterList = new ArrayList<String>();
            in.readList(screenwriterList, String.class.getClassLoader());
        } else {
            screenwriterList = null;
        }
        this.subtitle = in.readString();
        this.publishYear = in.readString();
        // isAdult is an int between strings, so readInt must stay at this position to match
        // writeInt in writeToParcel.
        this.isAdult = in.readInt();
        this.postUrl = in.readString();
        this.postImageId = in.readString();
        this.vendorId = in.readString();
        this.drmProtect = in.readString();
        this.category = in.readString();
        this.subcategory = in.readString();
        this.vodLabel = in.readString();
        this.titleContainsDone = in.readString();
        this.country = in.readString();
        this.comment = in.readString();
        this.quality = in.readString();
        this.vendorName = in.readString();
        if (in.readByte() == 0x01) {
            vodPreviews = new ArrayList<VodPreview>();
            // The VodPreview class loader lets readList rebuild the preview objects. The poster
            // list below uses the VodPoster class loader in the same way.
            in.readList(vodPreviews, VodPreview.class.getClassLoader());
        } else {
            vodPreviews = null;
        }
        if (in.readByte() == 0x01) {
            vodPosters = new ArrayList<VodPoster>();
            in.readList(vodPosters, VodPoster.class.getClassLoader());
        } else {
            vodPosters = null;
        }
        // The three counters are read as ints in this order: history, thirty days, week.
        // writeToParcel must keep the same order.
        this.historyTimes = in.readInt();
        this.thirtyDaysTimes = in.readInt();
        this.weekTimes = in.readInt();
        this.imdbRating = in.readString();
        this.isSpeedup = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format that the Parcel constructor reads. Adding or
        // moving a field means changing both methods at the same position.
        dest.writeString(this.seriesNumber);
        dest.writeString(this.displayVolume);
        dest.writeString(this.description);
        dest.writeString(this.vodType);
        dest.writeString(this.language);
        dest.writeString(this.audio);
        dest.writeString(this.rating);
        dest.writeString(this.length);
        dest.writeString(this.actors);
        // A 0x00 byte on its own stands for a null list. A 0x01 byte is followed by the list
        // contents.
        if (actorsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(actorsList);
        }
        dest.writeString(this.director);
        if (directorList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(directorList);
        }
        dest.writeString(this.screenwriter);
        if (screenwriterList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(screenwriterList);
        }
        dest.writeString(this.subtitle);
        dest.writeString(this.publishYear);
        dest.writeInt(this.isAdult);
        dest.writeString(this.postUrl);
        dest.writeString(this.postImageId);
        dest.writeString(this.vendorId);
        dest.writeString(this.drmProtect);
        dest.writeString(this.category);
        dest.writeString(this.subcategory);
        dest.writeString(this.vodLabel);
        dest.writeString(this.titleContainsDone);
        dest.writeString(this.country);
        dest.writeString(this.comment);
        dest.writeString(this.quality);
        dest.writeString(this.vendorName);
        // vodPreviews and vodPosters follow the same presence-byte rule. Their elements go through
        // writeList, so each element must be of a type Parcel can write.
        if (vodPreviews == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(vodPreviews);
        }
        if (vodPosters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(vodPosters);
        }
        dest.writeInt(this.historyTimes);
        dest.writeInt(this.thirtyDaysTimes);
        dest.writeInt(this.weekTimes);
        // imdbRating and isSpeedup are written last, and the Parcel constructor reads them last in
        // the same order.
        dest.writeString(this.imdbRating);
        dest.writeString(this.isSpeedup);
    }

    /**
     * The platform calls createFromParcel to rebuild an instance from a parcel and newArray to
     * allocate arrays of this type.
     */
    public static final Creator<VodMetaData> CREATOR = new Creator<VodMetaData>() {
        @Override
        public VodMetaData createFromParcel(Parcel source) {
            return new VodMetaData(source);
        }

        @Override
        public VodMetaData[] newArray(int size) {
            return new VodMetaData[size];
        }
    };
}
