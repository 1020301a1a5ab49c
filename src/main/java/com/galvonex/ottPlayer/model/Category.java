/*
 * Models a category node parsed from JSON by Gson: identifiers, name, display sequence, an
 * optional Warning, a filter flag, a link, child categories and a list of filter strings, so
 * categories form a tree. It passes through Android Parcels, where each list is preceded by a
 * presence byte so null and empty lists stay distinct. hasWarning, hasFilter and hasLink turn the
 * raw values into booleans.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Category implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    private String name;

    @SerializedName("productId")
    private String productId;

    @SerializedName("menuId")
    private String menuId;

    @SerializedName("displaySequence")
    private String displaySequence;

    @SerializedName("warningInfo")
    private Warning warning;

    @SerializedName("filter")
    private String filter;


    @SerializedName("link")
    private String link;

    @SerializedName("isLust")
    public String isLust;

    /**
     * Child nodes are this same class, so a parsed response can nest categories to any depth, and
     * parceling recurses through each child.
     */
    @SerializedName("categoryInfo")
    private List<Category> categoryInfo;

    @SerializedName("filterInfo")
    public List<String> filterInfo;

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

    public Category() {

    }

    /**
     * Reads fields in the order writeToParcel writes them. For each list, byte 1 means a list
     * follows, and anything else leaves the field null. For example, an empty categoryInfo writes
     * 1 then zero elements and comes back as an empty list, while a null one writes 0 and comes
     * back null.
     */
    public Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        productId = in.readString();
        menuId = in.readString();
        displaySequence = in.readString();
        warning = (Warning) in.readValue(Warning.class.getClassLoader());
        filter = in.readString();
        link = in.readString();
        isLust = in.readString();
        if (in.readByte() == 1) {
            categoryInfo = new ArrayList<>();
            in.readList(categoryInfo, Category.class.getClassLoader());
        } else {
            categoryInfo = null;
        }

        if (in.readByte() == 1) {
            filterInfo = new ArrayList<>();
            // The elements are plain strings, which readList restores without needing the supplied
            // class loader.
            in.readList(filterInfo, Category.class.getClassLoader());
        } else {
            filterInfo = null;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        this.displaySequence = displaySequence;
    }

    /**
     * The raw text stays available through getDisplaySequence. This is the value run through
     * ValueParser.parseInt.
     */
    public int getDisplaySequenceValue() {
        return ValueParser.parseInt(displaySequence);
    }

    public Warning getWarning() {
        return warning;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    /**
     * True only when a Warning exists and its description is neither null nor "", since
     * TextUtils.isEmpty covers both cases.
     */
    public boolean hasWarning() {
        return warning != null && !TextUtils.isEmpty(warning.getDescription());
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * The flag is the string "1"; null, "0" or any other text counts as no filter.
     */
    public boolean hasFilter() {
        return "1".equals(filter);
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Only null and "" count as no link; a string of spaces is treated as a link.
     */
    public boolean hasLink() {
        return link != null && !link.equals("");
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this category.
     */
    public List<Category> getCategoryInfo() {
        return categoryInfo;
    }

    public List<String> getFilterInfo() {
        return filterInfo;
    }

    public void setCategoryInfo(List<Category> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setfilterInfo(List<String> filterInfo) {
        this.filterInfo = filterInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(productId);
        dest.writeString(menuId);
        dest.writeString(displaySequence);
        // writeValue tags the Warning with its type, or marks it null, so the constructor's
        // readValue can rebuild it.
        dest.writeValue(warning);
        dest.writeString(filter);
        dest.writeString(link);
        dest.writeString(isLust);
        // Writes 0 for a null list, or 1 followed by the list; the constructor checks the same
        // byte before reading.
        if (categoryInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(categoryInfo);
        }
        if (filterInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(filterInfo);
        }

    }

    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", productId='" + productId + '\'' +
                ", menuId='" + menuId + '\'' +
                ", displaySequence='" + displaySequence + '\'' +
                ", warning=" + warning +
                ", filter='" + filter + '\'' +
                ", link='" + link + '\'' +
                ", isLust='" + isLust + '\'' +
                ", categoryInfo=" + categoryInfo  +
                ", filterInfo=" + filterInfo  +
                '}';
    }

}
