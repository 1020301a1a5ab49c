/*
 * Models one advertisement as parsed by Gson: display text, image, action and link strings,
 * identifiers, and start and end date strings. It can pass through Android Parcels. Two more
 * strings, the close and show times, are set locally from Joda DateTime values formatted with
 * DATETIME_PATTERN. The Parcel constructor and writeToParcel move the fourteen JSON-mapped strings
 * in one fixed order. The close and show times are not part of that sequence, so a copy rebuilt
 * from a Parcel has both as empty strings.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Ads implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("subTitle")
    private String subtitle;
    @SerializedName("img")
    private String image;

    @SerializedName("actionType")
    private String actionType;
    @SerializedName("categoryStyle")
    private String categoryStyle;

    @SerializedName("link")
    private String link;
    @SerializedName("seriesNo")
    public String seriesNo;
    /**
     * These "" defaults survive Gson parsing when a key is absent, because Gson builds the object
     * through the no-argument constructor and overwrites only the fields whose keys appear.
     */
    @SerializedName("childShowType")
    public String childShowType = "";
    @SerializedName("childApplyUser")
    public String childApplyUser = "";
    @SerializedName("internetAdIdApp")
    public String internetAdIdApp = "";
    @SerializedName("internetAdId2App")
    public String internetAdId2App = "";
    @SerializedName("menuId")
    public String menuId = "";

    @SerializedName("startDate")
    public String startDate = "";

    @SerializedName("endDate")
    public String endDate = "";
    /**
     * With no SerializedName, Gson reads and writes this under the field name itself, "CloseDate";
     * ShowDate below works the same way.
     */
    private String CloseDate = "";
    public String ShowDate="";
    /**
     * Joda pattern with a 24-hour, zero-padded HH, so 2:05:09 in the afternoon prints as
     * "14:05:09". Both setCloseDate and setShowDate use it.
     */
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final Creator<Ads> CREATOR = new Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel in) {
            return new Ads(in);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };

    public Ads() {

    }

    /**
     * Field initializers run before this body, but every one of the fourteen strings is
     * overwritten here. A value written as null therefore comes back null rather than as the ""
     * default.
     */
    public Ads(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        image = in.readString();
        actionType = in.readString();
        categoryStyle = in.readString();
        link = in.readString();
        seriesNo = in.readString();
        childShowType = in.readString();
        childApplyUser = in.readString();
        internetAdIdApp = in.readString();
        internetAdId2App = in.readString();
        menuId = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getCategoryStyle() {
        return categoryStyle;
    }

    public void setCategoryStyle(String categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public String getInternetAdIdApp() {
        return internetAdIdApp;
    }

    public String getInternetAdId2App() {
        return internetAdId2App;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCloseDate() {
        return CloseDate;
    }

    /**
     * Builds a formatter on each call and stores the printed text, not the DateTime. That text is
     * what getCloseDate returns.
     */
    public void setCloseDate(DateTime dt) {
        CloseDate = DateTimeFormat.forPattern(DATETIME_PATTERN).print(dt);
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(DateTime dt) {
        ShowDate = DateTimeFormat.forPattern(DATETIME_PATTERN).print(dt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(image);
        dest.writeString(actionType);
        dest.writeString(categoryStyle);
        dest.writeString(link);
        dest.writeString(seriesNo);
        dest.writeString(childShowType);
        dest.writeString(childApplyUser);
        dest.writeString(internetAdIdApp);
        dest.writeString(internetAdId2App);
        dest.writeString(menuId);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    @Override
    public String toString() {
        // Gson serializes every non-static field, CloseDate and ShowDate included, so the result
        // is a JSON object.
        return new Gson().toJson(this);
    }
}
