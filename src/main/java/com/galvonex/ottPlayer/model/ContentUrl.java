/*
 * Holds the playback response for one item: stream URL, encryption and DRM data, resume bookmark,
 * license, quality variants, opening and ending points, time-shift hot points, thumbnails and ad
 * groups. Helper methods derive playback values: getPreviousSession turns the bookmark from
 * seconds into milliseconds, searchQualityURL and is4KURL scan contentURLInfo, and getThumbnailURL
 * builds a per-frame image URL. The Parcel form starts with the OttResponse data and then lists
 * the fields in a fixed order. Lists are written with no presence byte and read back into new
 * lists.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentUrl extends OttResponse {
    private static final int ONE_SECOND = 1000;
    public static final Creator<ContentUrl> CREATOR = new Creator<ContentUrl>() {
        public ContentUrl createFromParcel(Parcel parcel) {
            return new ContentUrl(parcel);
        }

        public ContentUrl[] newArray(int size) {
            return new ContentUrl[size];
        }
    };
    @SerializedName("contentURL")
    private String url;
    @SerializedName("urlEncryptType")
    private String encryptType;
    @SerializedName("urlEncryptInfo")
    private EncryptInfo encryptInfo;
    @SerializedName("bookmark")
    private String bookmark;
    @SerializedName("adDisplay")
    private String adDisplay;
    @SerializedName("playingLicense")
    private String playingLicense;
    @SerializedName("usageRule")
    private usageRule usageRule;
    @SerializedName("contentURLInfo")
    public List<ContentURLInfo> contentURLInfo;
    @SerializedName("openingEndingInfo")
    private VodOpeningEndingInfo vodOpeningEndingInfo;
    @SerializedName("playingLicenseInfo")
    private PlayingLicenseInfo playingLicenseInfo;
    @SerializedName("drmInfo")
    private List<DrmInfo> drmInfo;
    @SerializedName("timeShiftHotPointInfo")
    private List<HotPoint> timeShiftHotPointInfo;
    @SerializedName("thumbnailURL")
    private VodPreview thumbnailURL;
    @SerializedName("adGroupInfo")
    private List<Advertisement> adGroupInfo;
    /**
     * Public and defaulting to "", it is neither written to the Parcel nor shown in toString, so a
     * rebuilt object has it back at "".
     */
    public String caller_contentpk = "";

    public ContentUrl() {
    }

    public ContentUrl(Parcel parcel) {
        // Base-class fields come first in the Parcel, as in writeToParcel.
        super(parcel);
        this.url = parcel.readString();
        this.encryptType = parcel.readString();
        this.encryptInfo = (EncryptInfo) parcel.readValue(EncryptInfo.class.getClassLoader());
        this.bookmark = parcel.readString();
        this.adDisplay = parcel.readString();
        this.playingLicense = parcel.readString();

        // If reading usageRule throws, the exception is printed, the field stays null and reading
        // goes on with the next field.
        try {
            this.usageRule = (usageRule) parcel.readValue(com.galvonex.ottPlayer.model.usageRule.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each list field is set to a new list before readList fills it, so after unparcelling
        // these lists are not null.
        this.contentURLInfo = new ArrayList();
        parcel.readList(this.contentURLInfo, ContentURLInfo.class.getClassLoader());
        this.vodOpeningEndingInfo = (VodOpeningEndingInfo) parcel.readValue(VodOpeningEndingInfo.class.getClassLoader());
        this.playingLicenseInfo = (PlayingLicenseInfo) parcel.readValue(PlayingLicenseInfo.class.getClassLoader());
        this.drmInfo = new ArrayList();
        parcel.readList(this.drmInfo, DrmInfo.class.getClassLoader());
        this.timeShiftHotPointInfo = new ArrayList();
        parcel.readList(this.timeShiftHotPointInfo, HotPoint.class.getClassLoader());
        this.thumbnailURL = (VodPreview) parcel.readValue(VodPreview.class.getClassLoader());
        this.adGroupInfo = new ArrayList();
        parcel.readList(this.adGroupInfo, Advertisement.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getAdDisplay() {
        return this.adDisplay;
    }

    public List<Advertisement> getAdGroupInfo() {
        return this.adGroupInfo;
    }

    public String getBookmark() {
        return this.bookmark;
    }

    public List<ContentURLInfo> getContentURLInfo() {
        return this.contentURLInfo;
    }

    /**
     * Returns "" when encryptInfo is absent or has an empty device id.
     */
    public String getDeviceId() {
        return this.hasDeviceId() ? this.encryptInfo.getDeviceId() : "";
    }

    public List<DrmInfo> getDrmInfo() {
        return this.drmInfo;
    }

    public EncryptInfo getEncryptInfo() {
        return this.encryptInfo;
    }

    public String getEncryptType() {
        return this.encryptType;
    }

    public String getPlayingLicense() {
        return this.playingLicense;
    }

    public PlayingLicenseInfo getPlayingLicenseInfo() {
        return this.playingLicenseInfo;
    }

    public long getPreviousSession() {
        // The bookmark is in seconds and is returned in milliseconds, so "90" gives 90000; a null
        // or empty bookmark gives 0.
        return !TextUtils.isEmpty(this.bookmark) ? ValueParser.parseLong(this.bookmark) * 1000L : 0L;
    }

    /**
     * Puts "<index>.<format>" between the slash and the "?" of the URL, and thumbnailURL must be
     * non-null. With format "jpg" and index 3, "…/thumbs/?sig=x" becomes "…/thumbs/3.jpg?sig=x".
     * String.replace changes every "/?" in the URL, not only the first.
     */
    public String getThumbnailURL(int index) {
        Object[] formatArgs = new Object[]{index + "." + this.thumbnailURL.getFormat()};
        return this.thumbnailURL.getUrl().replace("/?", String.format("/%s?", formatArgs));
    }

    public VodPreview getThumbnailURLObject() {
        return this.thumbnailURL;
    }

    public List<HotPoint> getTimeShiftHotPointInfo() {
        return this.timeShiftHotPointInfo;
    }

    public String getUrl() {
        return this.url;
    }

    public VodOpeningEndingInfo getVodOpeningEndingInfo() {
        return this.vodOpeningEndingInfo;
    }

    public com.galvonex.ottPlayer.model.usageRule getusageRule() {
        return this.usageRule;
    }

    /**
     * True only when the list exists and has at least one entry.
     */
    public boolean hasContentURLInfo() {
        Boolean none = Boolean.FALSE;
        return this.contentURLInfo != null && this.contentURLInfo.size() > 0 ? Boolean.TRUE : none;
    }

    public boolean hasDeviceId() {
        return this.encryptInfo != null && !TextUtils.isEmpty(this.encryptInfo.getDeviceId());
    }

    /**
     * True when any entry has exactly this URL and a quality containing lowercase "4k"; the loop
     * keeps going after a match, and "4K" in upper case does not match.
     */
    public boolean is4KURL(String url) {
        boolean hasInfo = this.hasContentURLInfo();
        boolean found = false;
        boolean result = found;
        if (hasInfo) {
            Iterator iterator = this.contentURLInfo.iterator();

            while (true) {
                result = found;
                if (!iterator.hasNext()) {
                    break;
                }

                ContentURLInfo info = (ContentURLInfo) iterator.next();
                if (info.url.equals(url) && info.quality.contains("4k")) {
                    found = true;
                }
            }
        }

        return result;
    }

    public void seVodOpeningEndingInfo(VodOpeningEndingInfo vodOpeningEndingInfo) {
        this.vodOpeningEndingInfo = vodOpeningEndingInfo;
    }

    /**
     * With one entry, that URL is returned whatever the requested quality. With more than one, the
     * first entry whose quality contains the argument wins, so asking for "hd" can match "fhd" if
     * that entry comes first. With no match, or no entries, the result is "".
     */
    public String searchQualityURL(String quality) {
        String result = "";
        if (this.hasContentURLInfo()) {
            if (this.contentURLInfo.size() > 1) {
                Iterator iterator = this.contentURLInfo.iterator();

                while (true) {
                    // result is reset on each pass, so it stays "" only if the loop ends without a
                    // match.
                    result = "";
                    if (!iterator.hasNext()) {
                        break;
                    }

                    ContentURLInfo info = (ContentURLInfo) iterator.next();
                    if (info.getQuality().contains(quality)) {
                        result = info.getUrl();
                        break;
                    }
                }
            } else {
                result = this.contentURLInfo.get(0).getUrl();
            }
        }

        return result;
    }

    public void setAdDisplay(String adDisplay) {
        this.adDisplay = adDisplay;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setEncryptInfo(EncryptInfo encryptInfo) {
        this.encryptInfo = encryptInfo;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public void setPlayingLicense(String playingLicense) {
        this.playingLicense = playingLicense;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setusageRule(com.galvonex.ottPlayer.model.usageRule usageRule) {
        this.usageRule = usageRule;
    }

    public String toString() {
        return "ContentUrl{url='" + this.url + '\'' + ", encryptType='" + this.encryptType + '\'' + ", encryptInfo=" + this.encryptInfo + ", bookmark='" + this.bookmark + '\'' + ", adDisplay='" + this.adDisplay + '\'' + ", playingLicense='" + this.playingLicense + '\'' + ", usageRule='" + this.usageRule + '\'' + ", contentURLInfo='" + this.contentURLInfo + '\'' + ", vodOpeningEndingInfo='" + this.vodOpeningEndingInfo + '\'' + ", playingLicenseInfo='" + this.playingLicenseInfo + '\'' + ", drmInfo='" + this.drmInfo + '\'' + ", timeShiftHotPointInfo='" + this.timeShiftHotPointInfo + '\'' + ", thumbnailURL='" + this.thumbnailURL + '\'' + ", adGroupInfo='" + this.adGroupInfo + '}' + ' ' + super.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Must keep the same order as the Parcel constructor: base class, six scalar fields, then
        // the lists and objects.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.url);
        parcel.writeString(this.encryptType);
        parcel.writeValue(this.encryptInfo);
        parcel.writeString(this.bookmark);
        parcel.writeString(this.adDisplay);
        parcel.writeString(this.playingLicense);

        try {
            parcel.writeValue(this.usageRule);
        } catch (Exception e) {
            e.printStackTrace();
        }

        parcel.writeList(this.contentURLInfo);
        parcel.writeValue(this.vodOpeningEndingInfo);
        parcel.writeValue(this.playingLicenseInfo);
        parcel.writeList(this.drmInfo);
        parcel.writeList(this.timeShiftHotPointInfo);
        parcel.writeValue(this.thumbnailURL);
        parcel.writeList(this.adGroupInfo);
    }

    /**
     * Codes that the adDisplay field may hold.
     */
    public interface adDisplayType {
        String ANIMATION = "4";
        String DRAMA_AD = "3";
        String MOVIE_AD = "2";
        String NO_AD = "0";
        String OLYMPIC_CHANNEL_AD = "5";
        String OLYMPIC_VOD_AD = "6";
        String UNCLASSIFIED_AD = "1";
    }

    /**
     * Codes that the encryptType field may hold.
     */
    public interface EncryptType {
        String AES128 = "ae";
        String CHTMRWV = "chtmrwv";
        String CLEAR = "cl";
        String VERIMATRIX = "vx";
        String WIDEVINE = "wv";
    }
}
