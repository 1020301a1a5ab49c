/*
 * Category is one menu entry that Gson fills from the JSON keys name, menuId, filter and
 * categoryInfo. Because categoryInfo holds further Category objects, a single instance can carry a
 * whole subtree of the menu. For Parcelable, writeToParcel and the Parcel constructor must use the
 * same layout: three strings, then a presence byte, then the child list. The presence byte lets a
 * null child list come back as null and not as an empty list.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("menuId")
    private String menuId;

    @SerializedName("filter")
    private String filter;

    /**
     * Child categories of this entry, of the same type, so the menu can nest to any depth; null
     * when the JSON had no such key.
     */
    @SerializedName("categoryInfo")
    private List<Category> categoryInfo;

    public Category() {

    }

    public Category(Parcel in) {
        name = in.readString();
        menuId = in.readString();
        filter = in.readString();

        // Only the value 1 means writeToParcel found a non-null list; any other byte leaves
        // categoryInfo null. This read must stay at the same position as the byte written in
        // writeToParcel.
        byte isCategoryInfoNull = in.readByte();
        if (isCategoryInfoNull == 1) {
            categoryInfo = new ArrayList<>();
            // Category's own class loader lets readList rebuild each nested entry through CREATOR,
            // so a subtree is read recursively.
            in.readList(categoryInfo, Category.class.getClassLoader());
        } else {
            categoryInfo = null;
        }
    }

    public List<Category> getCategoryInfo() {
        return categoryInfo;
    }

    public String getFilter() {
        return filter;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the exact string "1" counts as having a filter; null, "0" or " 1" all give false.
     */
    public boolean hasFilter() {
        return "1".equals(filter);
    }

    public void setCategoryInfo(List<Category> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Category{" +
                "name='" + name + '\'' +
                ", menuId='" + menuId + '\'' +
                ", filter='" + filter + '\'' +
                ", categoryInfo=" + categoryInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(menuId);
        dest.writeString(filter);

        // The presence byte is written before the list so the constructor can tell a null list
        // from an empty one.
        if (categoryInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(categoryInfo);
        }
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
