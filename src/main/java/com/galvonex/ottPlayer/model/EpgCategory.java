/*
 * Models a response that adds paging and caching strings plus a list of MenuInfo to the shared
 * OttResponse fields. Gson fills it from JSON by the SerializedName keys, and Parcelable support
 * lets it travel between components. The Parcel layout is the base class's fields first, then four
 * strings, then a presence byte and the menu list, and the constructor reads in exactly that
 * order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EpgCategory extends OttResponse {
    @SerializedName("lastModified")
    private String lastModified;
    /**
     * isEnd is kept as a string exactly as received; nothing here parses it into a boolean.
     */
    @SerializedName("isEnd")
    private String isEnd;
    @SerializedName("cacheTime")
    private String cacheTime;
    @SerializedName("menuIndex")
    private String menuIndex;
    @SerializedName("menuInfo")
    private List<MenuInfo> menuInfo;

    public EpgCategory(Parcel in) {
        // The base fields must be read before this class's own fields, mirroring
        // super.writeToParcel being called first in writeToParcel; otherwise every later read
        // shifts.
        super(in);
        lastModified = in.readString();
        isEnd = in.readString();
        cacheTime = in.readString();
        menuIndex = in.readString();
        // A 0x01 byte means the list follows, while 0x00 restores null, which keeps a null list
        // distinct from an empty one.
        if (in.readByte() == 0x01) {
            menuInfo = new ArrayList<MenuInfo>();
            in.readList(menuInfo, MenuInfo.class.getClassLoader());
        } else {
            menuInfo = null;
        }
    }

    public EpgCategory() {
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public String getMenuIndex() {
        return menuIndex;
    }

    public List<MenuInfo> getMenuInfo() {
        return menuInfo;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setMenuIndex(String menuIndex) {
        this.menuIndex = menuIndex;
    }

    public void setMenuInfo(List<MenuInfo> menuInfo) {
        this.menuInfo = menuInfo;
    }

    @Override
    public String toString() {
        // The base class's text is appended after this class's own fields.
        return "EpgCategory{" + "lastModified='" + lastModified + '\'' + ", isEnd='" + isEnd + '\'' + ", cacheTime='" + cacheTime + '\'' + ", menuIndex='" + menuIndex + '\'' + ", menuInfo=" + menuInfo + '}' + " "+super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(lastModified);
        dest.writeString(isEnd);
        dest.writeString(cacheTime);
        dest.writeString(menuIndex);
        if (menuInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(menuInfo);
        }
    }

    public static final Parcelable.Creator<EpgCategory> CREATOR = new Parcelable.Creator<EpgCategory>() {
        @Override
        public EpgCategory createFromParcel(Parcel in) {
            return new EpgCategory(in);
        }

        @Override
        public EpgCategory[] newArray(int size) {
            return new EpgCategory[size];
        }
    };
}
