package com.galvonex.ottPlayer.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * One member profile of the account. Status, child mode and noChildren hold "0" or "1"; the type
 * of the account owner's profile is "main"; parentalRating is one of "0", "2", "3", "4", "6".
 */
public class UserProfileInfo {
    @SerializedName("userProfileId")
    public String userProfileId;
    @SerializedName("userProfileName")
    public String userProfileName;
    @SerializedName("userProfileStatus")
    public String userProfileStatus;
    @SerializedName("userProfilePin")
    public String userProfilePin;
    @SerializedName("userProfileType")
    public String userProfileType;
    @SerializedName("userProfileIconImageId")
    public String userProfileIconImageId;
    @SerializedName("childMode")
    public String childMode;
    @SerializedName("parentalPin")
    public String parentalPin;
    @SerializedName("parentalRating")
    public String parentalRating;
    @SerializedName("noChildren")
    public String noChildren;
    /**
     * Not sent by the server. The profile grid sets it to "1" on the add-user cell it appends.
     */
    public String custom_adduserflag = "0";

    public UserProfileInfo() {
    }

    public static class Response extends OttResponse {
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response() {
        }

        public Response(Parcel in) {
            super(in);
        }
    }
}
