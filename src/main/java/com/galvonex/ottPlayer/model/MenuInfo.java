/*
 * Describes one menu entry read from JSON through its SerializedName keys, and moves it between
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, with a presence byte before each list so that null lists survive the
 * round trip. Helper getters normalise productId, which may hold several comma-separated ids, and
 * test whether a warning has text. The nested Response wraps a list of these entries under the
 * common OttResponse fields.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvonex.ottPlayer.menu.model.MenuIcon;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuInfo implements Parcelable {

    /**
     * Separator inside productId when it lists several ids; getProductIds splits on it.
     */
    private static final String SPLITTER = ",";

    public static final Parcelable.Creator<MenuInfo> CREATOR = new Parcelable.Creator<MenuInfo>() {
        @Override
        public MenuInfo createFromParcel(Parcel source) {
            return new MenuInfo(source);
        }

        @Override
        public MenuInfo[] newArray(int size) {
            return new MenuInfo[size];
        }
    };
    @SerializedName("categoryInfo")
    private List<Category> categoryInfo;
    @SerializedName("displaySequence")
    private String displaySequence;
    @SerializedName("id")
    private String id;
    @SerializedName("menuId")
    private String menuId;
    @SerializedName("name")
    private String name;
    @SerializedName("productId")
    private String productId;
    @SerializedName("isVipProduct")
    public String isVipProduct;
    @SerializedName("isLust")
    public String isLust;
    @SerializedName("link")
    public String link;
    @SerializedName("filter")
    public String filter;
    @SerializedName("filterInfo")
    public List<String> filterInfo;
    @SerializedName("warningInfo")
    private Warning warning;
    @SerializedName("menuIcon")
    public MenuIcon menuIcon = new MenuIcon();

    /**
     * Reads must mirror writeToParcel field for field: id, name, menuId, productId, isVipProduct,
     * isLust, displaySequence, link and filter. After those come the flagged filterInfo, then
     * warning, then the flagged categoryInfo, then menuIcon. Adding or reordering a field on one
     * side only shifts every later read.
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
        // A byte of 1 means the writer had a list; 0 restores null instead of an empty list.
        if (in.readByte() == 1) {
            filterInfo = new ArrayList<>();
            in.readList(filterInfo, Content.class.getClassLoader());
        } else {
            filterInfo = null;
        }
        warning = (Warning) in.readValue(Warning.class.getClassLoader());
        if (in.readByte() == 1) {
            categoryInfo = new ArrayList<>();
            in.readList(categoryInfo, Category.class.getClassLoader());
        } else {
            categoryInfo = null;
        }

        // A failure here is only printed, which leaves menuIcon at its default instance. A null
        // value written by the sender sets it to null.
        try {
            menuIcon = (MenuIcon) in.readValue(MenuIcon.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MenuInfo() {}

    public int describeContents() {
        return 0;
    }

    public List<Category> getCategoryInfo() {
        return categoryInfo;
    }

    public String getDisplaySequence() {
        return displaySequence;
    }

    /**
     * Numeric form of displaySequence, delegated to ValueParser.
     */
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

    /**
     * Never returns null: a missing productId becomes an empty string, so callers can use string
     * methods on the result directly.
     */
    public String getProductId() {
        return productId == null ? "" : productId;
    }

    /**
     * Returns null unless productId contains a comma, so a single id gives null, not a one-element
     * array. For example, "a,b" gives ["a", "b"]. String.split drops trailing empty pieces, so
     * "a," gives ["a"].
     */
    public String[] getProductIds() {
        if (!TextUtils.isEmpty(productId) && productId.contains(SPLITTER)) {
            return productId.split(SPLITTER);
        } else {
            return null;
        }
    }

    public Warning getWarning() {
        return warning;
    }

    public boolean hasProductId() {
        return !TextUtils.isEmpty(productId);
    }

    /**
     * A warning object alone is not enough; its description must also be non-empty, so a warning
     * with a blank description counts as none.
     */
    public boolean hasWarning() {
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
     * Keep this sequence in step with the Parcel constructor. Each list is preceded by a 0 or 1
     * presence byte that the reader checks before calling readList.
     */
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
        if (filterInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(filterInfo);
        }
        dest.writeValue(warning);
        if (categoryInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(categoryInfo);
        }

        dest.writeValue(menuIcon);
    }

    public interface ID {
        String SPORT = "運動館";
        String RENT = "單次付費";
        String LIVE = "HamiVideo";
        String TV = "電視館";
        String VOD = "影劇館";
        String FAVORITE = "99901";
    }

    /**
     * Response body carrying the menu list. Parcelling delegates to OttResponse first, so the base
     * code, message and action list lead the stream.
     */
    public static class Response extends OttResponse {
        @SerializedName("menuInfo")
        private List<MenuInfo> menuInfoList;
        @SerializedName("eventMenuInfo")
        public List<MenuInfo> eventMenuInfoList;

        /**
         * super(in) must run first because the base fields were written first. After that, the
         * presence byte decides between reading the list and leaving it null.
         */
        public Response(Parcel in) {
            super(in);
            if (in.readByte() == 1) {
                menuInfoList = new ArrayList<>();
                in.readList(menuInfoList, MenuInfo.class.getClassLoader());
            } else {
                menuInfoList = null;
            }
        }

        public Response() {}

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

        /**
         * Writes the base fields before the flagged menu list, matching the order in which the
         * Parcel constructor reads them.
         */
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (menuInfoList == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(menuInfoList);
            }
        }

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }
}
