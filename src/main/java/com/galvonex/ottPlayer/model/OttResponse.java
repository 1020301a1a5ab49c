/*
 * Base for API response models: it holds the returnCode and returnMessage strings plus an action
 * list, and defines the parcel prefix that subclasses write first. The nested Response classes of
 * MenuInfo, MultiAngleInfo and MyRecommend call super(in) and super.writeToParcel before handling
 * their own fields, so code, message and actionList lead their streams. The nested Code interface
 * gathers known returnCode values, both singly and as lists grouping related codes.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OttResponse implements Parcelable {
    public static final Parcelable.Creator<OttResponse> CREATOR =
            new Parcelable.Creator<OttResponse>() {
                @Override
                public OttResponse createFromParcel(Parcel source) {
                    return new OttResponse(source);
                }

                @Override
                public OttResponse[] newArray(int size) {
                    return new OttResponse[size];
                }
            };
    /**
     * These constants also serve as the JSON key names for message and code below.
     */
    public static final String MESSAGE = "returnMessage";
    public static final String CODE = "returnCode";
    @SerializedName(MESSAGE)
    private String message;
    @SerializedName("actionList")
    private List<ActionItem> actionList;
    @SerializedName(CODE)
    private String code;

    /**
     * actionList has no presence byte, unlike the subclass lists. It is always set to a fresh list
     * that readList fills, so after this constructor it is never null, though it may be empty.
     */
    public OttResponse(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.actionList = new ArrayList<>();
        in.readList(this.actionList, ActionItem.class.getClassLoader());
    }

    public OttResponse() {}

    public int describeContents() {
        return 0;
    }

    public List<ActionItem> getActionList() {
        return actionList;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return "OttResponse{" + "code='" + this.code + '\'' + ", message='" + this.message + '\'' +
                ", actionList='" + this.actionList + '\'' + '}';
    }

    /**
     * The order code, message, actionList must match the Parcel constructor, and subclasses append
     * their fields after it. writeList can store ActionItem because it is Serializable; an item
     * type the Parcel cannot marshal would make writeList throw.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeList(this.actionList);
    }

    public static class ActionItem implements java.io.Serializable {
        @SerializedName("action")
        private String action;

        public String getAction() {
            return this.action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    /**
     * The lists are built with Arrays.asList and are fixed-size: contains works, but add or remove
     * throws UnsupportedOperationException.
     */
    public interface Code {
        String SUCCESS = "1";
        /**
         * Each entry equals one of the single constants below: INVALID_SESSION_ID,
         * INVALID_SESSION_ID2, INVALID_SESSION_ID3, INVALID_DEVICE, INVALID_DEVICE2,
         * INVALID_DEVICE_PATTERN, INVALID_IP or NEED_RELOGIN. Editing a constant does not update
         * the list.
         */
        List<String> SESSION_ERROR =
                Arrays.asList(new String[]{"07003-003", "201", "07002-003", "06005-003",
                        "06001-003", "-003", "06001-103", "01003-101"});
        List<String> AUTHORIZATION_ERROR = Arrays.asList(new String[]{"06001-107"});
        List<String> APP_ERROR = Arrays.asList(new String[]{"1701-001", "1701-002", "1701-012", "1701-022"});
        /**
         * Contains every code of SESSION_ERROR, AUTHORIZATION_ERROR and APP_ERROR, plus BUSY,
         * USER_NOT_FOUND and ACCESS_HOLLEYWOOD, 16 entries in all. Adding a code to one of those
         * lists does not add it here.
         */
        List<String> REDIRECT_ERROR =
                Arrays.asList(new String[]{"07003-003", "201", "07002-003", "06005-003",
                        "06001-003", "-003", "06001-103", "06001-107", "01003-101", "1701-001",
                        "1701-002", "1701-012", "1701-022", "00000-997", "07006-101", "06001-112"});
        String NOMESSAGE = "99099909-999";
        String ELTAAPI = "99099909-990";
        String INVALID_DEVICE_PATTERN = "-003";
        String INVALID_DEVICE = "06005-003";
        String INVALID_DEVICE2 = "06001-003";
        String SETTING_ERROR = "07003-101";
        String SELECTUSERPROFILE = "007";
        String ALREADY_FAVORITE = "07003-103";
        String EXCEED_COLLECTION_LIMIT = "07003-102";
        String BUSY = "00000-997";
        String USER_NOT_FOUND = "07006-101";
        String CDN_BUSY = "999";
        String CHAT_BLOCK_ERROR = "306";
        String ACCESS_VOD_CONCURRENT_LIMIT = "06001-120";
        String ACCESS_CHANNEL_CONCURRENT_LIMIT = "06001-119";
        String UNKNOWN_ERROR = "07003-999";
        String API_VERSION_ERROR = "07003-001";
        String CHECKSUM_OR_PARAMETER_ERROR = "07003-002";
        String INVALID_SESSION_ID = "07003-003";
        String INVALID_SESSION_ID2 = "201";
        String INVALID_SESSION_ID3 = "07002-003";
        String NEED_RELOGIN = "01003-101";
        String NEED_APP_UPDATE = "1701-001";
        String NEED_APP_UPDATE2 = "1701-002";
        String NEED_APP_UPDATE3 = "1701-012";
        String NEED_APP_UPDATE4 = "1701-022";
        String NEED_SUBSCRIBE = "06001-107";
        String INVALID_IP = "06001-103";
        String ACCESS_HOLLEYWOOD = "06001-112";
        String ACCESS_HOLLEYWOOD2 = "06006-102";
        String ACCESS_HOLLEYWOOD_BINDING = "06001-118";
        String FIFA_BUFFER_PAGE_ERROR_003 = "003";
        String FIFA_BUFFER_PAGE_ERROR_004 = "004";
        String FIFA_BUFFER_PAGE_ERROR_005 = "005";
        String FIFA_ESCAPE_PAGE_ERROR_002 = "002";
    }
}
