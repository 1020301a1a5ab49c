/*
 * Holds a deep-link request that Gson reads from JSON: an action type, an item id, VOD and live
 * subtypes, a category style and a QR token. It is not Parcelable, and only the constructor and
 * setters change it after Gson fills it.
 */
package com.galvonex.ottPlayer.model;

import com.google.gson.annotations.SerializedName;

public class DeepLinkData {
    @SerializedName("actionType")
    private String actionType;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("vodType")
    private String vodType;
    @SerializedName("liveType")
    private String liveType;
    @SerializedName("categoryStyle")
    private String categoryStyle;
    /**
     * Public and mapped from "qrtoken", but left out of toString.
     */
    @SerializedName("qrtoken")
    public String qrtooken;

    public DeepLinkData() {
    }

    /**
     * Sets only actionType, itemId and categoryStyle; vodType and liveType keep their current
     * values, which are null on a new object, until setvodType or Gson fills them.
     */
    public DeepLinkData(String actionType, String itemId, String categoryStyle) {
        this.actionType = actionType;
        this.itemId = itemId;
        this.vodType = this.vodType;
        this.liveType = this.liveType;
        this.categoryStyle = categoryStyle;
    }

    public String getActionType() {
        return this.actionType;
    }

    public String getCategoryStyle() {
        return this.categoryStyle;
    }

    public String getItemId() {
        return this.itemId;
    }

    /**
     * Never returns null: on the first call a null token is replaced with "" and kept in the
     * field.
     */
    public String getQrtooken() {
        if (this.qrtooken == null) {
            this.qrtooken = "";
        }

        return this.qrtooken;
    }

    public String getliveType() {
        return this.liveType;
    }

    public String getvodType() {
        return this.vodType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCategoryStyle(String categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setvodType(String vodType) {
        this.vodType = vodType;
    }

    public String toString() {
        return "DeepLinkData{actionType='" + this.actionType + '\'' + ", itemId='" + this.itemId + '\'' + ", liveType='" + this.liveType + '\'' + ", vodType='" + this.vodType + '\'' + ", categoryStyle='" + this.categoryStyle + '\'' + '}';
    }
}
