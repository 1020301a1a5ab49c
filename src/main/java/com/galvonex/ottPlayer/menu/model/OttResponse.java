/*
 * Models the common envelope of a server reply: a return code, a message and an optional list of
 * actions, filled from JSON through Gson field names and passed between Android components in a
 * Parcel. The nested Code interface holds the known code strings and groups them into fixed lists.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * PlayingRecordCategory.Response appends its own fields after these.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OttResponse implements Parcelable {

    public static final String CODE = "returnCode";
    public static final String MESSAGE = "returnMessage";

    /**
     * Members are implicitly public static final; each list comes from Arrays.asList, so it is
     * fixed-size and add or remove throws UnsupportedOperationException.
     */
    public interface Code {
        String SUCCESS = "1";
        String API_VERSION_ERROR = "07003-001";
        String CHECKSUM_OR_PARAMETER_ERROR = "07003-002";
        String INVALID_DATASYNC_PATTERN = "-010";
        String INVALID_TO_SELECT_USERPROFILE_PATTERN = "-007";
        String INVALID_SESSION_ID2 = "201";
        String INVALID_SESSION_ID3 = "07002-003";
        String INVALID_DEVICE = "06005-003";
        String INVALID_DEVICE2 = "06001-003";
        String INVALID_DEVICE_PATTERN = "-003";
        String INVALID_AUTH_DEVICE_TOKEN_PATTERN = "-008";

        /**
         * The Code. prefix on INVALID_SESSION_ID, INVALID_IP and NEED_RELOGIN is required because
         * they are declared further down, and a forward reference by simple name in this
         * initializer would not compile; as string constants, their values are already set when
         * the list is built.
         */
        List SESSION_ERROR = Arrays.asList(
                Code.INVALID_SESSION_ID,
                INVALID_SESSION_ID2,
                INVALID_SESSION_ID3,
                INVALID_DEVICE,
                INVALID_DEVICE2,
                INVALID_DEVICE_PATTERN,
                Code.INVALID_IP,
                Code.NEED_RELOGIN
        );

        String NEED_RELOGIN = "01003-101";
        String INVALID_IP = "06001-103";
        String EXCEED_COLLECTION_LIMIT = "07003-102";
        String NEED_APP_UPDATE = "1701-001";
        String NEED_APP_UPDATE2 = "1701-002";
        String BUSY = "00000-997";
        String SETTING_ERROR = "07003-101";
        String INVALID_SESSION_ID = "07003-003";
        String UNKNOWN_ERROR = "07003-999";
        String ALREADY_FAVORITE = "07003-103";
        String NEED_SUBSCRIBE = "06001-107";
        String USER_NOT_FOUND = "07006-101";

        List AUTHORIZATION_ERROR = Arrays.asList(
                NEED_SUBSCRIBE
        );

        List APP_ERROR = Arrays.asList(
                NEED_APP_UPDATE, NEED_APP_UPDATE2
        );

        /**
         * Holds every SESSION_ERROR code plus NEED_SUBSCRIBE, both app-update codes, BUSY and
         * USER_NOT_FOUND, so one code can appear in several lists.
         */
        List REDIRECT_ERROR = Arrays.asList(
                INVALID_SESSION_ID,
                INVALID_SESSION_ID2,
                INVALID_SESSION_ID3,
                INVALID_DEVICE,
                INVALID_DEVICE2,
                INVALID_DEVICE_PATTERN,
                INVALID_IP,
                NEED_SUBSCRIBE,
                NEED_RELOGIN,
                NEED_APP_UPDATE,
                NEED_APP_UPDATE2,
                BUSY,
                USER_NOT_FOUND
        );


    }

    @SerializedName("returnCode")
    private String code;
    @SerializedName("returnMessage")
    private String message;

    @SerializedName("actionList")
    private List<ActionItem> actionList;

    public OttResponse() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ActionItem> getActionList() {
        return actionList;
    }

    @Override
    public String toString() {
        return "OttResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", actionList='" + actionList + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing OttResponse; the Parcel
     * constructor creates its items through the response being built.
     */
    public class ActionItem {
        @SerializedName("action")
        private String action;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    /**
     * Expects the layout from writeToParcel: code, message, an item count, then one string per
     * item. A count of -1 leaves actionList null, and 0 gives an empty list.
     */
    public OttResponse(Parcel in) {
        code = in.readString();
        message = in.readString();
        int actionCount = in.readInt();
        if (actionCount >= 0) {
            actionList = new ArrayList<>(actionCount);
            for (int i = 0; i < actionCount; i++) {
                ActionItem item = new ActionItem();
                item.setAction(in.readString());
                actionList.add(item);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        // -1 stands for a null list, so the reader restores null rather than an empty list. A null
        // item is written as a null action and comes back as an ActionItem whose action is null.
        dest.writeInt(actionList == null ? -1 : actionList.size());
        if (actionList != null) {
            for (ActionItem item : actionList) {
                dest.writeString(item == null ? null : item.getAction());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
