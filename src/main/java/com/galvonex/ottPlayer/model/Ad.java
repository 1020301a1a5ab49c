/*
 * Holds one server-defined group of ads of a given type, with its child Ads entries, and decides
 * whether the group should be displayed. Gson maps it from the server's JSON and also turns it
 * into the strings kept in Prefs, while Parcelable carries it between Android components.
 * Response.save keeps only the newest group of each type in Prefs, getLatestAd reads it back, and
 * needShow filters the children by show frequency, paying status, menu and time window. Local
 * display state (showDate, noShow, noShow_ids, showIndex) is serialized alongside the server
 * fields, so it survives save and reload.
 */
package com.galvonex.ottPlayer.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Ad implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A marker byte of 1 comes
     * before each list that was non-null, so a null list and an empty list are restored as
     * different values.
     */
    public Ad(Parcel in) {
        type = in.readString();
        updateDate = in.readString();
        showType = in.readString();
        applyUser = in.readString();
        if (in.readByte() == 0x01) {
            adsList = new ArrayList<Ads>();
            in.readList(adsList, Ads.class.getClassLoader());
        } else {
            adsList = null;
        }
        showDate = in.readString();
        // noShow travels as a single byte, and any non-zero value reads back as true.
        noShow = in.readByte() != 0x00;
        if (in.readByte() == 0x01) {
            noShow_ids = new ArrayList<String>();
            in.readList(noShow_ids, String.class.getClassLoader());
        } else {
            noShow_ids = null;
        }
        showIndex = in.readInt();
    }

    /**
     * Gson uses this no-argument constructor, so the field initializers stay in place when the
     * JSON omits those keys: an empty showDate and an empty noShow_ids list.
     */
    public Ad() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(updateDate);
        dest.writeString(showType);
        dest.writeString(applyUser);
        if (adsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(adsList);
        }
        dest.writeString(showDate);
        dest.writeByte((byte) (noShow ? 0x01 : 0x00));
        if (noShow_ids == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(noShow_ids);
        }
        dest.writeInt(showIndex);
    }

    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel in) {
            return new Ad(in);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
    /**
     * Shared by updateDate, showDate and each child's show date, so all of them parse and print
     * the same way; HH is the 24-hour clock.
     */
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    @SerializedName("type")
    private String type;
    @SerializedName("updateDate")
    private String updateDate;
    @SerializedName("showType")
    private String showType;
    @SerializedName("applyUser")
    private String applyUser;
    /**
     * Maps the JSON key "ads"; unlike noShow_ids it has no initializer, so it stays null when the
     * key is absent.
     */
    @SerializedName("ads")
    private List<Ads> adsList;
    /**
     * Empty means not yet shown; the ONCE checks in needShow rely on that.
     */
    private String showDate = "";
    private boolean noShow;
    /**
     * Menu ids for which needShow returns false whatever the child ads say. It has no
     * SerializedName, but Gson still stores it under this field name.
     */
    public List<String> noShow_ids = new ArrayList<>();

    private int showIndex;

    /**
     * Returns null when the key is absent or the stored text is not valid JSON for Ad. The result
     * is a fresh object, so changes to it reach Prefs only through save.
     */
    public static Ad getLatestAd(Context context, String key) {
        Ad latestAd;
        if (Prefs.hasKey(context, key)) {
            String latestAdJson = Prefs.getString(context, key);
            try {
                Gson gson = new Gson();
                latestAd = gson.fromJson(latestAdJson, Ad.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return latestAd;
    }

    /**
     * The comparison is strict, so an equal timestamp returns false. A null or badly formatted
     * value on either side also returns false instead of throwing. Example: on the same day,
     * 10:00:01 against 10:00:00 gives true, and 10:00:00 against itself gives false.
     */
    public boolean hasUpdate(String lastUpdate) {
        try {
            DateTime latestDateTime = DateTimeFormat.forPattern(DATETIME_PATTERN)
                    .parseDateTime(updateDate);
            DateTime lastUpdateDateTime = DateTimeFormat.forPattern(DATETIME_PATTERN)
                    .parseDateTime(lastUpdate);
            return latestDateTime.isAfter(lastUpdateDateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null rather than throwing when updateDate is null or does not match
     * DATETIME_PATTERN.
     */
    public DateTime getUpdateDateAsDateTime() {
        try {
            return DateTimeFormat.forPattern(DATETIME_PATTERN).parseDateTime(updateDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes the whole object, local display state included, and overwrites any earlier value
     * under key.
     */
    public void save(Context context, String key) {
        Prefs.put(context, key, new Gson().toJson(this));
    }

    /**
     * The constant is the receiver, so a null applyUser yields false instead of throwing.
     */
    public boolean applyToAll() {
        return ApplyUser.ALL.equals(applyUser);
    }

    public boolean applyToNonPayingUser() {
        return ApplyUser.NON_PAYING_USER.equals(applyUser);
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public List<Ads> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<Ads> adsList) {
        this.adsList = adsList;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getShowDate() {
        return showDate;
    }

    /**
     * Stored as formatted text so it survives Gson and Parcel round trips; needShow parses it
     * back with the same pattern.
     */
    public void setShowDate(DateTime dateTime) {
        this.showDate = DateTimeFormat.forPattern(DATETIME_PATTERN).print(dateTime);
    }

    public boolean isNoShow() {
        return noShow;
    }

    public void setNoShow(boolean noShow) {
        this.noShow = noShow;
    }

    /**
     * Appends one id per call and keeps duplicates; needShow only needs one match.
     */
    public void setNoShow_ids(String ids) {
        this.noShow_ids.add(ids);
    }
    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    /**
     * Checks run in this order: child mode, the type-specific child filter, then the noShow_ids
     * match. A type outside the four constants matches no case and goes straight to the noShow_ids
     * check.
     */
    public boolean needShow(Context context, String MENU_ID) {
        // The profile is fetched twice. A profile whose childMode is "1" hides every ad; with no
        // profile this check is skipped.
        if (Utils.getCurrentUserProfile() != null) {
            if (Utils.getCurrentUserProfile().childMode.equals("1")) {//兒童模式不顯示
                return false;
            }
        }

        // Only whether this list ends up empty matters; the accepted entries are never returned.
        List<Ads> validatedAd = new ArrayList<>();

        // any unexpected failure while validating lets the ad be shown
        try {
            DateTime showDate = null;

            // nowTime is captured once for every child's frequency test, while each time-window
            // test takes its own currentDate.
            DateTime nowTime = new DateTime();
            // A null type makes the string switch throw a NullPointerException, which the outer
            // catch absorbs.
            switch (type) {
                case Type.TEXT:
                    try {
                        if (!TextUtils.isEmpty(this.showDate)) {
                            showDate = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(this.showDate);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    // getAdsList is read on every pass; a null list throws, and the outer catch
                    // absorbs it.
                    for (int i = 0; i < getAdsList().size(); i++) {
                        Ads ad = getAdsList().get(i);
                        DateTime showDate2 = null;
                        try {
                            // An empty or badly formatted child show date leaves showDate2 null,
                            // so the once-per-day test below cannot skip the child.
                            showDate2 = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(ad.getShowDate());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // These defaults are created before currentDate. If an epoch value fails
                        // to parse, its bound keeps this earlier instant, so the end-bound test
                        // then passes only when both instants fall in the same millisecond.
                        Date startDate = new Date();
                        Date endDate = new Date();


                        // && binds tighter than ||. A child is skipped when it is ONCE and has a
                        // show date, or when it is ONCE_PER_DAY and nowTime is not yet after
                        // Utils.truncateToDay(showDate2) plus one day. The empty branches form a
                        // chain in which the first matching condition skips the child.
                        if (ad.childShowType.equals(Ad.ShowType.ONCE) && !ad.getShowDate().equals("") || ad.childShowType.equals(Ad.ShowType.ONCE_PER_DAY) && showDate2 != null && !nowTime.isAfter(Utils.truncateToDay(showDate2).plusDays(1))) {

                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.ProductAuthorizationResult.size() > 0) {
                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.queryAuthorization_called == false) {
                        } else if (ad.getMenuId().equals("") || ad.getMenuId().equals(MENU_ID)) {

                            // Reached only when the child is not a non-paying-user ad, or when
                            // MainActivity.queryAuthorization_called is true and
                            // ProductAuthorizationResult is empty. Its menu id must also be empty,
                            // which matches any menu, or equal MENU_ID.
                            Date currentDate = new Date();   //Get current Time

                            try {
                                // startDate and endDate hold epoch seconds. parseLong returns a
                                // long, so the conversion to milliseconds uses long arithmetic;
                                // for example "1500" becomes 1,500,000 ms.
                                startDate = new Date(Long.parseLong(ad.startDate) * 1000);
                                endDate = new Date(Long.parseLong(ad.endDate) * 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Both bounds are inclusive, so a child whose start equals the current
                            // millisecond is accepted.
                            if (startDate.getTime() <= currentDate.getTime() &&
                                    currentDate.getTime() <= endDate.getTime()) {
                                validatedAd.add(ad);
                            } else {
                                LOG.d("not time");
                            }
                        }
                    }

                    // If no child passes every filter, the whole group is hidden before noShow_ids
                    // is even looked at.
                    if (validatedAd.size() == 0) {
                        return false;
                    }

                    break;
                case Type.WIDGET:
                    try {
                        if (!TextUtils.isEmpty(this.showDate)) {
                            showDate = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(this.showDate);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    validatedAd = new ArrayList<>();
                    for (int i = 0; i < getAdsList().size(); i++) {
                        Ads ad = getAdsList().get(i);

                        DateTime showDate2 = null;
                        try {
                            // Unlike the TEXT case, an empty child show date skips parsing here
                            // instead of falling into the catch.
                            if (!ad.getShowDate().equals("")) {
                                showDate2 = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(ad.getShowDate());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The ONCE test here reads the group's getShowDate, while the once-per-day
                        // test uses the child's showDate2. The two non-paying checks come in the
                        // reverse order from TEXT, which does not change the result because both
                        // only skip.
                        if (ad.childShowType.equals(Ad.ShowType.ONCE) && !getShowDate().equals("") || ad.childShowType.equals(Ad.ShowType.ONCE_PER_DAY) && showDate2 != null && !nowTime.isAfter(Utils.truncateToDay(showDate2).plusDays(1))) {
                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.queryAuthorization_called == false) {
                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.ProductAuthorizationResult.size() > 0) {
                        } else if (ad.getMenuId().equals("") || ad.getMenuId().equals(MENU_ID)) {
                            Date startDate = new Date();
                            Date endDate = new Date();
                            Date currentDate = new Date();   //Get current Time

                            try {
                                startDate = new Date(Long.parseLong(ad.startDate) * 1000L);
                                endDate = new Date(Long.parseLong(ad.endDate) * 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (startDate.getTime() <= currentDate.getTime() &&
                                    currentDate.getTime() <= endDate.getTime()) {
                                validatedAd.add(ad);
                            } else {
                                LOG.d("not time");
                            }
                        }
                    }
                    if (validatedAd.size() == 0) {
                        return false;
                    }

// maglev
                    break;

                case Type.MAGLEV:

                    try {
                        if (!TextUtils.isEmpty(this.showDate)) {
                            showDate = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(this.showDate);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    validatedAd = new ArrayList<>();
                    for (int i = 0; i < getAdsList().size(); i++) {
                        Ads ad = getAdsList().get(i);

                        // Both frequency tests here read the group's date: ONCE by its showDate
                        // text and once-per-day by the parsed showDate. That parsed value stays
                        // null when the text is empty or unparseable, and then the daily test
                        // never skips.
                        if (ad.childShowType.equals(Ad.ShowType.ONCE) && !getShowDate().equals("") || ad.childShowType.equals(Ad.ShowType.ONCE_PER_DAY) && showDate != null && !nowTime.isAfter(Utils.truncateToDay(showDate).plusDays(1))) {
                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.ProductAuthorizationResult.size() > 0) {
                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.queryAuthorization_called == false) {
                        } else if (ad.getMenuId().equals("") || ad.getMenuId().equals(MENU_ID)) {
                            Date startDate = new Date();
                            Date endDate = new Date();
                            Date currentDate = new Date();   //Get current Time

                            try {
                                startDate = new Date(Long.parseLong(ad.startDate) * 1000);
                                endDate = new Date(Long.parseLong(ad.endDate) * 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (startDate.getTime() <= currentDate.getTime() &&
                                    currentDate.getTime() <= endDate.getTime()) {
                                // Time is between two times
                                validatedAd.add(ad);
                            } else {
                                // Time is not between two times
                                LOG.d("not time");
                            }
                        }
                    }
                    if (validatedAd.size() == 0) {
                        return false;
                    }


                    break;

                case Type.FULL_COVER:
                    try {
                        // Parsed without an emptiness check; an empty or badly formatted showDate
                        // throws inside this try and leaves showDate null.
                        showDate = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(this.showDate);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    validatedAd = new ArrayList<>();
                    for (int i = 0; i < getAdsList().size(); i++) {
                        Ads ad = getAdsList().get(i);
                        DateTime showDate2 = null;
                        try {
                            // A failed parse of the child's date leaves showDate2 null, which
                            // disables the once-per-day skip for that child.
                            showDate2 = DateTimeFormat.forPattern(Ad.DATETIME_PATTERN).parseDateTime(ad.getShowDate());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // As in WIDGET, ONCE reads the group's show date and once-per-day reads
                        // the child's.
                        if (ad.childShowType.equals(Ad.ShowType.ONCE) && !getShowDate().equals("") || ad.childShowType.equals(Ad.ShowType.ONCE_PER_DAY) && showDate2 != null && !nowTime.isAfter(Utils.truncateToDay(showDate2).plusDays(1))) {


                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.ProductAuthorizationResult.size() > 0) {
                        } else if (ad.childApplyUser.equals(Ad.ApplyUser.NON_PAYING_USER) && MainActivity.queryAuthorization_called == false) {
                        } else if (ad.getMenuId().equals("") || ad.getMenuId().equals(MENU_ID)) {
                            Date startDate = new Date();
                            Date endDate = new Date();
                            Date currentDate = new Date();

                            try {
                                startDate = new Date(Long.parseLong(ad.startDate) * 1000L);
                                endDate = new Date(Long.parseLong(ad.endDate) * 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            if (startDate.getTime() <= currentDate.getTime() &&
                                    currentDate.getTime() <= endDate.getTime()) {

                                validatedAd.add(ad);
                            } else {
                                LOG.d("not time");
                            }
                        }
                    }

                    if (validatedAd.size() == 0) {
                        return false;
                    }


                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs after whichever case returned no false, or after an absorbed exception. equals is
        // called on the stored id, so a null MENU_ID matches nothing.
        for (int i=0; i< noShow_ids.size(); i++) {
            if (noShow_ids.get(i).equals(MENU_ID)) {
                return false;
            }
        }
        return  true;

    }


    @Override
    public String toString() {
        // Produces the same Gson form that save stores, so logs show exactly the persisted fields.
        return new Gson().toJson(this);
    }

    /**
     * Marks this group as shown under its updateDate in the "adwidget_preference" file. commit
     * writes synchronously, and any failure is printed and ignored.
     */
    public void showad(Context context) {
        try {
            SharedPreferences adwidget_preferences = context.getSharedPreferences("adwidget_preference", Context.MODE_PRIVATE);
            String shown_key = getUpdateDate();
            adwidget_preferences.edit().putString(shown_key, "shown").commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Values of the JSON "type" field; needShow handles only these four.
     */
    public interface Type {
        String TEXT = "text";
        String WIDGET = "widget";
        String MAGLEV = "maglev";
        String FULL_COVER = "fullCover";
    }

    /**
     * 1: 全部user
     * 2: 非付費user
     */
    public interface ApplyUser {
        String ALL = "1";
        String NON_PAYING_USER = "2";
    }

    /**
     * Values of each child's childShowType. ONCE hides a child once a show date is recorded;
     * ONCE_PER_DAY hides it until nowTime passes the day boundary after that date plus one day.
     */
    public interface ShowType {
        String ONCE = "1";
        String ONCE_PER_DAY = "2";
    }

    /**
     * Response envelope that adds lastModified and the list of groups under "AdInfo" to
     * OttResponse's fields.
     */
    public static class Response extends OttResponse {
        /**
         * super(in) must come first because writeToParcel writes the OttResponse fields before
         * lastModified and the list.
         */
        public Response(Parcel in) {
            super(in);
            lastModified = in.readString();
            if (in.readByte() == 0x01) {
                adInfoList = new ArrayList<Ad>();
                in.readList(adInfoList, Ad.class.getClassLoader());
            } else {
                adInfoList = null;
            }
        }

        public Response() {
        }

        public static final Creator<Ad.Response> CREATOR = new Creator<Ad.Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @SerializedName("lastModified")
        private String lastModified;

        @SerializedName("AdInfo")
        private List<Ad> adInfoList;

        public String getLastModified() {
            return lastModified;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public List<Ad> getAdInfoList() {
            return adInfoList;
        }

        public void setAdInfoList(List<Ad> adInfoList) {
            this.adInfoList = adInfoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(lastModified);
            if (adInfoList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(adInfoList);
            }
        }

        /**
         * For each group, its type's key in Prefs is written when nothing is stored yet or when
         * the incoming updateDate is strictly later than the stored one. Otherwise the stored
         * copy, with its recorded show state, is kept. A write replaces the stored JSON whole, so
         * show state from the older copy is not carried over.
         */
        public void save(Context context) {
            // Several groups of one type are handled in turn, each compared with what the previous
            // pass left in Prefs, so the latest updateDate wins whatever the order. On a tie, the
            // one stored first stays.
            for (Ad ad : getAdInfoList()) {
                if (Ad.Type.TEXT.equals(ad.getType())) {
                    if (Prefs.hasKey(context, "latest_text_ad_data")) {
                        String latestTextAdJson = Prefs.getString(context, "latest_text_ad_data");
                        try {
                            Gson gson = new Gson();
                            Ad latestTextAd = gson.fromJson(latestTextAdJson, Ad.class);
                            // If the stored text is not valid JSON, the catch below leaves the
                            // stored value untouched.
                            if (ad.hasUpdate(latestTextAd.getUpdateDate())) {
                                Prefs.put(context, "latest_text_ad_data", new Gson().toJson(ad));
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // The first group of a type is stored without any date check, even if its
                        // updateDate is missing.
                        Prefs.put(context, "latest_text_ad_data", new Gson().toJson(ad));
                    }
                }
                // Separate if statements, but each type matches at most one because the constants
                // differ; a type outside Type is never stored.
                if (Ad.Type.WIDGET.equals(ad.getType())) {
                    if (Prefs.hasKey(context, "latest_widget_ad_data")) {
                        String latestWidgetAdJson = Prefs.getString(context, "latest_widget_ad_data");
                        try {
                            Gson gson = new Gson();
                            Ad latestWidgetAd = gson.fromJson(latestWidgetAdJson, Ad.class);
                            if (ad.hasUpdate(latestWidgetAd.getUpdateDate())) {
                                Prefs.put(context, "latest_widget_ad_data", new Gson().toJson(ad));
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Prefs.put(context, "latest_widget_ad_data", new Gson().toJson(ad));
                    }
                }
                if (Ad.Type.MAGLEV.equals(ad.getType())) {
                    if (Prefs.hasKey(context, "latest_maglev_ad_data")) {
                        String latestMaglevAdJson = Prefs.getString(context, "latest_maglev_ad_data");
                        try {
                            Gson gson = new Gson();
                            Ad latestMaglevAd = gson.fromJson(latestMaglevAdJson, Ad.class);
                            if (ad.hasUpdate(latestMaglevAd.getUpdateDate())) {
                                Prefs.put(context, "latest_maglev_ad_data", new Gson().toJson(ad));
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Prefs.put(context, "latest_maglev_ad_data", new Gson().toJson(ad));
                    }
                }
                if (Ad.Type.FULL_COVER.equals(ad.getType())) {
                    if (Prefs.hasKey(context, "latest_full_cover_ad_data")) {
                        String latestFullCoverAdJson = Prefs.getString(context, "latest_full_cover_ad_data");
                        try {
                            Gson gson = new Gson();
                            Ad latestFullCoverAd = gson.fromJson(latestFullCoverAdJson, Ad.class);
                            if (ad.hasUpdate(latestFullCoverAd.getUpdateDate())) {
                                Prefs.put(context, "latest_full_cover_ad_data", new Gson().toJson(ad));
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Prefs.put(context, "latest_full_cover_ad_data", new Gson().toJson(ad));
                    }
                }
            }
        }

        @Override
        public String toString() {
            // The nested list prints through Ad.toString, so each group appears as JSON.
            return "Response{" +
                    "lastModified='" + lastModified + '\'' +
                    ", adInfoList=" + adInfoList +
                    "} " + super.toString();
        }
    }
}
