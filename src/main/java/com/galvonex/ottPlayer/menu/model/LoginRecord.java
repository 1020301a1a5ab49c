/*
 * Gson model for a member's login history: LoginRecord exposes one login's time and device type
 * name, and its nested Response extends OttResponse with the "record" list of those logins.
 */
package com.galvonex.ottPlayer.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One login of getMemberLoginRecord. loginTime is "yyyy-MM-dd HH:mm:ss" and stays a String.
 */
public class LoginRecord {

    @SerializedName("loginTime")
    String loginTime;

    @SerializedName("deviceTypeName")
    String deviceTypeName;

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public static class Response extends OttResponse {
        @SerializedName("record")
        List<LoginRecord> record;

        /**
         * Returns the list as parsed, so it is null when the JSON has no "record" key.
         */
        public List<LoginRecord> getRecord() {
            return record;
        }
    }
}
