/*
 * Holds one entry of chat-room history: a sequence number, a message stored as JSON text, and a
 * time string. getMessageObj decodes that JSON into a ChatMessage. The nested Response carries a
 * batch of entries together with announcements, lockout details, per-type send cycles, a history
 * cap and a polling period; the period is kept as a positive seconds string and returned in
 * milliseconds. Both types pass through Parcels, with the Parcel constructor reading fields in the
 * same order writeToParcel writes them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMessage implements Parcelable {

    @SerializedName("no")
    private String no;
    /**
     * Holds the text of a JSON ChatMessage, not display text; getMessageObj decodes it.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;

    /**
     * Reads no, message and time in the order writeToParcel writes them.
     */
    public ChatRoomMessage(Parcel in) {
        no = in.readString();
        message = in.readString();
        time = in.readString();
    }

    public static final Creator<ChatRoomMessage> CREATOR = new Creator<ChatRoomMessage>() {
        @Override
        public ChatRoomMessage createFromParcel(Parcel in) {
            return new ChatRoomMessage(in);
        }

        @Override
        public ChatRoomMessage[] newArray(int size) {
            return new ChatRoomMessage[size];
        }
    };

    public String getMessage() {
        return message;
    }

    /**
     * Decodes the JSON each time it is called, so every call returns a new ChatMessage, and
     * editing it does not change the stored message text.
     */
    public ChatMessage getMessageObj(){
        Gson gson = new Gson();
        return gson.fromJson(message, ChatMessage.class);
    }

    /**
     * The sequence number is stored as text and converted here; it must be a decimal integer
     * string, or Integer.parseInt throws NumberFormatException.
     */
    public int getNo() {
        return Integer.parseInt(no);
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(message);
        dest.writeString(time);
    }

    /**
     * Response for a chat-room poll: OttResponse data comes first in the parcel, followed by this
     * class's own fields.
     */
    public static class Response extends OttResponse {
        @SerializedName("chatRoomMessageList")
        private List<ChatRoomMessage> chatRoomMessageList;
        @SerializedName("maxClientChatMessageHistoryNo")
        private String maxClientChatMessageHistoryNo;
        @SerializedName("timeSlotId")
        private String timeSlotId;
        @SerializedName("chatRoomAnnouncementList")
        private List<ChatMessage> chatRoomAnnouncementList;
        @SerializedName("lockoutReason")
        private String lockoutReason;
        @SerializedName("lockoutEndTime")
        private String lockoutEndTime;
        @SerializedName("chatUserNormalMessageCycle")
        private String chatUserNormalMessageCycle;
        @SerializedName("chatUserStickerMessageCycle")
        private String chatUserStickerMessageCycle;

        /**
         * No SerializedName; setChatRoomMSGPeriod stores this value only after normalising it to a
         * positive seconds string.
         */
        private String chatRoomMSGPeriod;

        public Response(){
            super();
        }

        /**
         * Read order: base data, timeSlotId, the flagged message list, both send cycles, the
         * history cap, the flagged announcement list, the lockout reason and the end time.
         * writeToParcel must keep the same sequence.
         */
        public Response(Parcel in) {
            super(in);
            timeSlotId = in.readString();
            if (in.readByte() == 0x01) {
                chatRoomMessageList = new ArrayList<ChatRoomMessage>();
                in.readList(chatRoomMessageList, ChatRoomMessage.class.getClassLoader());
            } else {
                chatRoomMessageList = null;
            }
            chatUserNormalMessageCycle = in.readString();
            chatUserStickerMessageCycle = in.readString();
            maxClientChatMessageHistoryNo = in.readString();
            if (in.readByte() == 0x01) {
                chatRoomAnnouncementList = new ArrayList<ChatMessage>();
                in.readList(chatRoomAnnouncementList, ChatMessage.class.getClassLoader());
            } else {
                chatRoomAnnouncementList = null;
            }
            lockoutReason = in.readString();
            lockoutEndTime = in.readString();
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

        public List<ChatMessage> getChatRoomAnnouncementList() {
            return chatRoomAnnouncementList;
        }

        /**
         * Follows the same rule as the announcement-period parser: "cycle=15" gives "15", while a
         * missing "=", an empty tail, a value of zero or below, or a non-number gives "60".
         */
        private static String parsingChatRoomMSGPeriod(String value){
            String defaultValue = "60";
            if (!TextUtils.isEmpty(value)){
                if (value.contains("=")) {
                    try {
                        int prefixPosition = value.indexOf("=") + 1;
                        if (prefixPosition < value.length()) {
                            value = value.substring(prefixPosition).trim();
                            if (Integer.parseInt(value) > 0)
                                return value;
                        }
                    } catch (Exception e) { }
                }
            }
            return defaultValue;
        }

        /**
         * "15" becomes 15000 milliseconds; the period must be set through setChatRoomMSGPeriod
         * first so that it parses.
         */
        public int getChatRoomMSGPeriod() {
            return Integer.parseInt(chatRoomMSGPeriod)*1000;
        }

        public List<ChatRoomMessage> getChatRoomMessageList() {
            return chatRoomMessageList;
        }

        public String getChatUserNormalMessageCycle() {
            return chatUserNormalMessageCycle;
        }

        public String getChatUserStickerMessageCycle() {
            return chatUserStickerMessageCycle;
        }

        public String getLockoutEndTime() {
            return lockoutEndTime;
        }

        public String getLockoutReason() {
            return lockoutReason;
        }

        public int getMaxClientChatMessageHistoryNo() {
            // without a server value, keep at most 2000 messages
            int defaultNumber = 2000;
            // A non-empty value such as "2500" is returned as 2500; a non-numeric value throws
            // NumberFormatException instead of falling back to the default.
            if (maxClientChatMessageHistoryNo != null && !TextUtils.isEmpty(maxClientChatMessageHistoryNo))
                return Integer.parseInt(maxClientChatMessageHistoryNo);
            else return defaultNumber;
        }

        public String getTimeSlotId() {
            return timeSlotId;
        }

        public void setChatRoomMSGPeriod(String chatRoomMSGPeriod) {
            this.chatRoomMSGPeriod = parsingChatRoomMSGPeriod(chatRoomMSGPeriod);
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        /**
         * The presence bytes let a null list and an empty list come back unchanged; the order
         * matches the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(timeSlotId);
            if (chatRoomMessageList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(chatRoomMessageList);
            }
            dest.writeString(chatUserNormalMessageCycle);
            dest.writeString(chatUserStickerMessageCycle);
            dest.writeString(maxClientChatMessageHistoryNo);
            if (chatRoomAnnouncementList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(chatRoomAnnouncementList);
            }
            dest.writeString(lockoutReason);
            dest.writeString(lockoutEndTime);
        }
    }
}
