/*
 * Gson model for the member profiles: each UserProfile holds a phone number and notification
 * option, and the nested Response extends OttResponse with the "profileList".
 */
package com.galvonex.ottPlayer.menu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One member profile of getMyProfile. notificationOption "0" means notifications are off.
 */
public class UserProfile {

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("notificationOption")
    public String notificationOption;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public static class Response extends OttResponse {
        @SerializedName("profileList")
        public List<UserProfile> profileList;

        /**
         * Returns the parsed list itself, which is null when the response has no "profileList"
         * key.
         */
        public List<UserProfile> getProfiles() {
            return profileList;
        }
    }
}
