package com.galvonex.ottPlayer.model;

import com.google.gson.annotations.SerializedName;

/**
 * App update notice. is_force_update_type "2" and "3" offer a later update, and "3" can be
 * skipped until update_date changes.
 */
public class VersionInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("is_force_update_type")
    public String is_force_update_type;
    @SerializedName("update_date")
    public String update_date;

    public VersionInfo() {
    }
}
