/*
 * Describes one side-menu entry, made of an int id, a name, a text icon and an int icon resource,
 * and defines fixed arrays of entry ids for different menu sets. Entries travel between components
 * as a Parcelable, with the four fields written and read in the same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SideMenu
 */
@SuppressWarnings("unused")
public class SideMenu implements Parcelable {

    /**
     * The three entries that close both ITEMS and CHILD_ITEMS, in the same order.
     */
    public static final int[] BASE_ITEMS = new int[]{
            Type.ENVIRONMENT,
            Type.FAQ,
            Type.CUSTOMER_SERVICE,
    };

    /**
     * The order in this array, not numeric id order, sets the sequence. For example, TICKET (12)
     * sits between REDEEM (6) and OTHER_SETTINGS (7).
     */
    public static final int[] ITEMS = new int[]{
            Type.MY_COLLECTION,
            Type.REMINDER,
            Type.VIEW_HISTORY,
            Type.PURCHASED,
            Type.REDEEM,
            Type.TICKET,
            Type.OTHER_SETTINGS,
            Type.CHANGEACCOUNT_LOGOUT,

            Type.ENVIRONMENT,
            Type.FAQ,
            Type.CUSTOMER_SERVICE,
    };

    /**
     * Child set: keeps MY_COLLECTION and VIEW_HISTORY, adds CHILDCONTROL (5), and drops REMINDER,
     * PURCHASED, REDEEM, TICKET and OTHER_SETTINGS. Its last four ids match the tail of ITEMS.
     */
    public static final int[] CHILD_ITEMS = new int[]{
            Type.MY_COLLECTION,
            Type.VIEW_HISTORY,
            Type.CHILDCONTROL,
            Type.CHANGEACCOUNT_LOGOUT,
            Type.ENVIRONMENT,
            Type.FAQ,
            Type.CUSTOMER_SERVICE,
    };

    /**
     * Ids run from 1 to 12 with no duplicates, so an int alone identifies an entry in the arrays
     * above.
     */
    public interface Type {
        int MY_COLLECTION = 1; // 我的收藏
        int REMINDER = 2;      // 節目提醒
        int VIEW_HISTORY = 3;  // 觀看紀錄
        int PURCHASED = 4;     // 已購買
        int REDEEM = 6;        // 兌換
        int TICKET = 12;
        int OTHER_SETTINGS = 7;       // 其他設定
        int CHANGEACCOUNT_LOGOUT = 8; // 切換帳號登出
        int CHILDCONTROL = 5; // 兒童模式
        int ENVIRONMENT = 9;         // 環境切換
        int FAQ = 10;                // 常見問題
        int CUSTOMER_SERVICE = 11;   // 客服回報
    }

    private int id;
    private String name;
    private String icon;
    private int iconRes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return "SideMenu{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", iconRes=" + iconRes +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, icon, iconRes; the Parcel constructor must read them in the same
        // order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.iconRes);
    }

    public SideMenu() {
    }

    public SideMenu(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.iconRes = in.readInt();
    }

    public static final Parcelable.Creator<SideMenu> CREATOR = new Parcelable.Creator<SideMenu>() {
        @Override
        public SideMenu createFromParcel(Parcel source) {
            return new SideMenu(source);
        }

        @Override
        public SideMenu[] newArray(int size) {
            return new SideMenu[size];
        }
    };
}
