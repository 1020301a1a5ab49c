/*
 * Describes one menu entry as Gson reads it from JSON and as it travels between components in a
 * Parcel, with a nested warning, categories, filter strings and icon. Helpers interpret the raw
 * strings: getDisplaySequenceValue parses the sequence through ValueParser, getProductId and
 * getProductIds turn the product field into one id or a comma-split array, and hasWarning checks
 * for a warning that has text. writeToParcel and the Parcel constructor share one field order, in
 * which each nullable list carries a leading presence byte. The nested Response wraps a list of
 * entries in OttResponse.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.model.Warning;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("menuId")
    private String menuId;
    @SerializedName("productId")
    private String productId;
    @SerializedName("isVipProduct")
    public String isVipProduct;
    @SerializedName("isLust")
    public String isLust;
    /**
     * Kept as the raw JSON string; getDisplaySequenceValue converts it through ValueParser when a
     * number is needed.
     */
    @SerializedName("displaySequence")
    private String displaySequence;

    @SerializedName("link")
    public String link;
    @SerializedName("filter")
    public String filter;
    @SerializedName("filterInfo")
    public List<String> filterInfo;
    @SerializedName("warningInfo")
    private Warning warning;
    @SerializedName("categoryInfo")
    private List<Category> categoryInfo;
    @SerializedName("menuIcon")
    public MenuIcon menuIcon;

    public MenuInfo() {}

    public List<Category> getCategoryInfo() {
        return categoryInfo;
    }

    public String getDisplaySequence() {
        return displaySequence;
    }
    public int getDisplaySequenceValue() {
        return ValueParser.parseInt(displaySequence);
    }
    public String getId() {
        return id;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        // Never returns null: a missing productId becomes the empty string, so callers can call
        // string methods on the result directly.
        return productId == null ? "" : productId;
    }

    public String[] getProductIds() {
        // Returns an array only when the value holds a comma. For example, "A,B" gives [A, B],
        // while "A", an empty string or null gives null, so callers fall back to getProductId.
        // split drops trailing empty parts, so "A," gives [A].
        if(!TextUtils.isEmpty(productId) && productId.contains(SPLITTER)) {
            return productId.split(SPLITTER);
        }

        return null;
    }

    public Warning getWarning() {
        return warning;
    }

    public boolean hasProductId() {
        // True for any non-empty value, including a single id for which getProductIds returns
        // null.
        return !TextUtils.isEmpty(productId);
    }

    public boolean hasWarning() {
        // A warning whose description is null or empty counts as no warning.
        return warning != null && !TextUtils.isEmpty(warning.getDescription());
    }

    public void setCategoryInfo(List<Category> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public void setDisplaySequence(String displaySequence) {
        this.displaySequence = displaySequence;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    @Override
    public String toString() {
        return "MenuInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", menuId='" + menuId + '\'' +
                ", productId='" + productId + '\'' +
                ", isVipProduct='" + isVipProduct + '\'' +
                ", isLust='" + isLust + '\'' +
                ", displaySequence='" + displaySequence + '\'' +
                ", link='" + link + '\'' +
                ", filter='" + filter + '\'' +
                ", warning=" + warning +
                ", menuIcon=" + menuIcon +
                ", categoryInfo=" + categoryInfo +
                '}';
    }

    /**
     * split treats this as a regular expression; a comma has no special meaning there, so it
     * splits literally.
     */
    private static final String SPLITTER = ",";

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each list is preceded by a
     * byte, where 0x01 means a list follows and any other value means null, which keeps a null
     * list distinct from an empty one.
     */
    public MenuInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        menuId = in.readString();
        productId = in.readString();
        isVipProduct = in.readString();
        isLust = in.readString();
        displaySequence = in.readString();
        link = in.readString();
        filter = in.readString();
        if (in.readByte() == 0x01) {
            filterInfo = new ArrayList<>();
            in.readList(filterInfo, Content.class.getClassLoader());
        } else {
            filterInfo = null;
        }
        // writeValue and readValue store a type tag with the value, so a null warning comes back
        // as null.
        warning = (Warning) in.readValue(Warning.class.getClassLoader());
        if (in.readByte() == 0x01) {
            categoryInfo = new ArrayList<>();
            in.readList(categoryInfo, Category.class.getClassLoader());
        } else {
            categoryInfo = null;
        }

        // Any exception while reading the icon is printed and swallowed, leaving menuIcon null. By
        // this point every other field has already been read.
        try {
            menuIcon = (MenuIcon) in.readValue(MenuIcon.class.getClassLoader());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static final Parcelable.Creator<MenuInfo> CREATOR = new Parcelable.Creator<MenuInfo>() {
        @Override
        public MenuInfo createFromParcel(Parcel in) {
            return new MenuInfo(in);
        }

        @Override
        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(menuId);
        dest.writeString(productId);
        dest.writeString(isVipProduct);
        dest.writeString(isLust);
        dest.writeString(displaySequence);
        dest.writeString(link);
        dest.writeString(filter);
        // The presence byte lets the reader rebuild null as null and an empty list as an empty
        // list. The reader tests for 0x01 exactly.
        if (filterInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(filterInfo);
        }
        dest.writeValue(warning);

        if(categoryInfo == null) {
            dest.writeByte((byte)(0x00));
        } else {
            dest.writeByte((byte)(0x01));
            dest.writeList(categoryInfo);
        }
        // written last, in the order the parcel constructor reads it
        dest.writeValue(menuIcon);
    }

    /**
     * Grouping the constants in an interface makes them implicitly public static final. FAVORITE
     * is a string of digits, while the others are text.
     */
    public interface ID {
        String LIVE = "HamiVideo";
        String VOD = "影劇館";
        String TV = "電視館";
        String SPORT = "運動館";
        String RENT = "單次付費";
        String FAVORITE = "99901";
    }

    /**
     * Adds the menu list to OttResponse, whose own fields the superclass parcels first.
     */
    public static class Response extends OttResponse {

        @SerializedName("menuInfo")
        private List<MenuInfo> menuInfoList;

        @SerializedName("eventMenuInfo")
        public List<MenuInfo> eventMenuInfoList;

        public Response() {}

        public Response(Parcel in) {
            // super(in) must run first because the superclass wrote its fields ahead of this
            // class's presence byte and list.
            super(in);
            if (in.readByte() == 0x01) {
                menuInfoList = new ArrayList<>();
                in.readList(menuInfoList, MenuInfo.class.getClassLoader());
            } else {
                menuInfoList = null;
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public List<MenuInfo> getMenuInfoList() {
            return menuInfoList;
        }

        public void setMenuInfoList(List<MenuInfo> menuInfoList) {
            this.menuInfoList = menuInfoList;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "menuInfoList=" + menuInfoList +
                    "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Same presence-byte scheme as the lists in MenuInfo: 0x00 for null, or 0x01 followed
            // by the list.
            if (menuInfoList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(menuInfoList);
            }
        }
    }

}
