/*
 * Holds the metadata of one video-on-demand title. Gson fills it from JSON, and it travels between
 * Android components as a Parcelable. Gson maps each JSON key to a field through @SerializedName.
 * The Parcel constructor reads the fields back in exactly the order writeToParcel writes them, so
 * those two methods must always be changed together. Besides the plain accessors, a few getters
 * derive display values: the running length in minutes, the length in milliseconds, a localized
 * rating label, and empty-string defaults for the label and title-suffix fields. Poster and
 * preview entries are nested VodPoster and VodPreview objects that parcel themselves.
 */
package com.galvonex.ottPlayer.menu.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here validates input, so every String and List field may be null unless its getter says
 * otherwise.
 */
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
    @SerializedName("actors")
    private String actors;
    /**
     * Kept alongside the single actors string; the two are parceled separately and neither is
     * derived from the other in this class.
     */
    @SerializedName("actorsList")
    private List<String> actorsList;
    @SerializedName("director")
    private String director;
    @SerializedName("directorList")
    private List<String> directorList;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("publishYear")
    private String publishYear;
    /**
     * A primitive int, so a missing JSON key leaves it at 0, and the Parcel carries it with
     * writeInt rather than as a string.
     */
    @SerializedName("isAdult")
    private int isAdult;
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
     * Each element is parceled through VodPreview's own writeToParcel when writeList stores the
     * list.
     */
    @SerializedName("previewInfo")
    private List<VodPreview> vodPreviews;
    @SerializedName("vodPosterInfo")
    private List<VodPoster> vodPosters;
    /**
     * These counters are plain ints and stay 0 when the JSON omits them.
     */
    @SerializedName("historyTimes")
    private int historyTimes;
    @SerializedName("thirtydaysTimes")
    private int thirtyDaysTimes;
    @SerializedName("weekTimes")
    private int weekTimes;

    @SerializedName("imdbRating")
    private String imdbRating;

    /**
     * Used when Gson creates the object or when a caller assembles it through setters; every field
     * starts as null or 0.
     */
    public VodMetaData() {
    }

    /**
     * A Parcel has no field names, so one read out of order shifts every later value into the
     * wrong field.
     */
    public VodMetaData(Parcel in) {
        seriesNumber = in.readString();
        displayVolume = in.readString();
        description = in.readString();
        vodType = in.readString();
        language = in.readString();
        audio = in.readString();
        rating = in.readString();
        length = in.readString();
        actors = in.readString();
        // A leading byte of 0x01 means the list was non-null when written, and 0x00 restores null,
        // so null and empty lists stay distinct after the round trip.
        if (in.readByte() == 0x01) {
            actorsList = new ArrayList<>();
            // String's class loader is enough because the elements are plain strings.
            in.readList(actorsList, String.class.getClassLoader());
        } else {
            actorsList = null;
        }
        director = in.readString();
        if (in.readByte() == 0x01) {
            directorList = new ArrayList<>();
            in.readList(directorList, String.class.getClassLoader());
        } else {
            directorList = null;
        }
        subtitle = in.readString();
        publishYear = in.readString();
        isAdult = in.readInt();
        postUrl = in.readString();
        postImageId = in.readString();
        vendorId = in.readString();
        drmProtect = in.readString();
        category = in.readString();
        subcategory = in.readString();
        vodLabel = in.readString();
        titleContainsDone = in.readString();
        country = in.readString();
        comment = in.readString();
        quality = in.readString();
        vendorName = in.readString();
        if (in.readByte() == 0x01) {
            vodPreviews = new ArrayList<>();
            // VodPreview's class loader lets the Parcel find VodPreview.CREATOR to rebuild each
            // element.
            in.readList(vodPreviews, VodPreview.class.getClassLoader());
        } else {
            vodPreviews = null;
        }
        if (in.readByte() == 0x01) {
            vodPosters = new ArrayList<>();
            in.readList(vodPosters, VodPoster.class.getClassLoader());
        } else {
            vodPosters = null;
        }
        historyTimes = in.readInt();
        thirtyDaysTimes = in.readInt();
        weekTimes = in.readInt();
        imdbRating = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object; newArray supplies
     * typed arrays when a Parcel reads several of them.
     */
    public static final Creator<VodMetaData> CREATOR = new Creator<VodMetaData>() {
        @Override
        public VodMetaData createFromParcel(Parcel in) {
            return new VodMetaData(in);
        }

        @Override
        public VodMetaData[] newArray(int size) {
            return new VodMetaData[size];
        }
    };

    public String getActors() {
        return actors;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes affect this object.
     */
    public List<String> getActorsList() {
        return actorsList;
    }

    public String getAudio() {
        return audio;
    }

    public String getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public List<String> getDirectorList() {
        return directorList;
    }

    public String getDisplayVolume() {
        return displayVolume;
    }

    public String getDrmProtect() {
        return drmProtect;
    }

    public int getHistoryTimes() {
        return historyTimes;
    }

    public String getImdbRating() {
        return imdbRating;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The raw length string as received; getLengthText and getTotalTime both read it as a count of
     * seconds.
     */
    public String getLength () {
        return length;
    }

    // Length in seconds, rounded up to whole minutes
    public String getLengthText() {
        // For length "125": 125 / 60 gives 2 with remainder 5, so minutes becomes 3 and "3" is
        // returned, while "120" gives exactly "2".
        int minutes;
        try {
            int duration = ValueParser.parseInt(length);
            int remainder = duration % 60;
            minutes = duration / 60;
            // A negative duration has a negative remainder and is not rounded, so "-30" yields
            // "0".
            if (remainder > 0) {
                minutes++;
            }
        } catch (Exception e) {
            // Any parse failure is logged and reported as "0" instead of being thrown.
            e.printStackTrace();
            minutes = 0;
        }
        return String.valueOf(minutes);
    }

    public String getPostImageId() {
        return postImageId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public String getQuality() {
        return quality;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Maps the stored rating code to a label from the string resources. A null or unrecognized
     * code yields an empty string, never null.
     */
    public String getRating(Context context) {
        if (rating == null) {
            return "";
        }
        switch (rating) {
            case Rating.NONE:
                return context.getString(R.string.Rating_NONE);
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
            default:
                return "";
        }
    }

    /**
     * These are the rating codes as they appear in the rating field, matched by exact string
     * value. The numbers do not run in age order: R15 is "6" while R18 is "4".
     */
    public interface Rating {
        String NONE = "0";
        String RG = "1";
        String R6 = "2";
        String R12 = "3";
        String R15 = "6";
        String R18 = "4";
        String ADULT = "5";
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getThirtyDaysTimes() {
        return thirtyDaysTimes;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or display the result directly.
     */
    public String getTitleContainsDone() {
        return titleContainsDone == null ? "" : titleContainsDone;
    }

    /**
     * Converts length from seconds to milliseconds, for example "90" gives 90000. A null or empty
     * length returns 0 without parsing.
     */
    public long getTotalTime() {
        long totalTime = 0;
        try {
            if (!TextUtils.isEmpty(length)) {
                // A parse failure is caught on the next line and leaves totalTime at 0.
                totalTime = ValueParser.parseLong(length) * 1000;
            }
        } catch (Exception e) {e.printStackTrace();}


        return totalTime;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Like getTitleContainsDone, this turns null into "" for display.
     */
    public String getVodLabel() {
        return vodLabel == null ? "" : vodLabel;
    }

    /**
     * Both list getters hand out the live list, not a copy.
     */
    public List<VodPoster> getVodPosters() {
        return vodPosters;
    }

    public List<VodPreview> getVodPreviews() {
        return vodPreviews;
    }

    public int getWeekTimes() {
        return weekTimes;
    }

    public String getvodType() {
        return vodType;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setActorsList(List<String> actorsList) {
        this.actorsList = actorsList;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDirectorList(List<String> directorList) {
        this.directorList = directorList;
    }

    public void setDisplayVolume(String displayVolume) {
        this.displayVolume = displayVolume;
    }

    public void setDrmProtect(String drmProtect) {
        this.drmProtect = drmProtect;
    }

    public void setHistoryTimes(int historyTimes) {
        this.historyTimes = historyTimes;
    }

    public void setImdbRating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPostImageId(String postImageId) {
        this.postImageId = postImageId;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThirtyDaysTimes(int thirtyDaysTimes) {
        this.thirtyDaysTimes = thirtyDaysTimes;
    }

    public void setTitleContainsDone(String titleContainsDone) {
        this.titleContainsDone = titleContainsDone;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVodLabel(String vodLabel) {
        this.vodLabel = vodLabel;
    }

    public void setVodPosters(List<VodPoster> vodPosters) {
        this.vodPosters = vodPosters;
    }

    public void setVodPreviews(List<VodPreview> vodPreviews) {
        this.vodPreviews = vodPreviews;
    }

    public void setWeekTimes(int weekTimes) {
        this.weekTimes = weekTimes;
    }

    public void setvodType(String vodType) {
        this.vodType = vodType;
    }

    @Override
    public String toString() {
        // Lists print through their elements' own toString, so preview and poster entries show
        // their fields too.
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
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seriesNumber);
        dest.writeString(displayVolume);
        dest.writeString(description);
        dest.writeString(vodType);
        dest.writeString(language);
        dest.writeString(audio);
        dest.writeString(rating);
        dest.writeString(length);
        dest.writeString(actors);
        // The presence byte before each list tells the reader whether to allocate a list or
        // restore null.
        if (actorsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(actorsList);
        }
        dest.writeString(director);
        if (directorList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(directorList);
        }
        dest.writeString(subtitle);
        dest.writeString(publishYear);
        dest.writeInt(isAdult);
        dest.writeString(postUrl);
        dest.writeString(postImageId);
        dest.writeString(vendorId);
        dest.writeString(drmProtect);
        dest.writeString(category);
        dest.writeString(subcategory);
        dest.writeString(vodLabel);
        dest.writeString(titleContainsDone);
        dest.writeString(country);
        dest.writeString(comment);
        dest.writeString(quality);
        dest.writeString(vendorName);
        if (vodPreviews == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList records each element's type, so the reader can rebuild VodPreview and
            // VodPoster entries through their CREATOR fields.
            dest.writeList(vodPreviews);
        }
        if (vodPosters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(vodPosters);
        }
        dest.writeInt(historyTimes);
        dest.writeInt(thirtyDaysTimes);
        dest.writeInt(weekTimes);
        dest.writeString(imdbRating);
    }
}
