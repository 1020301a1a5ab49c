/*
 * Models one chat message that Gson maps to and from JSON using the SerializedName keys, and that
 * Android passes between components as a Parcelable. Messages start as plain text from an ordinary
 * user, and the static factories adjust the role, type or sticker group for admin notices and
 * stickers. The Role and Type int codes classify each message, and the is-methods read them back.
 * The nested Response carries announcement messages and an announcement period, which is kept as a
 * positive seconds string and returned in milliseconds. The Parcel constructor and writeToParcel
 * must read and write fields in the same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatMessage implements Parcelable {
    /**
     * Builds an admin notice: the nickname is a fixed display string and the role is set to
     * Role.ADMIN, replacing the USER default from the two-argument constructor, while the type
     * stays TEXT.
     */
    public static ChatMessage asSystemMessage(String msg){
        ChatMessage cm = new ChatMessage("Hami Video小編", msg);
        cm.setRole(Role.ADMIN);
        return cm;
    }

    /**
     * Builds a user chat sticker: account and msg fill the nickname and content as they do for
     * text, the type becomes CHAT_STICKER, and the image argument is stored as the sticker group
     * id.
     */
    public static ChatMessage asChatSticker(String account, String msg, String image){
        ChatMessage cm = new ChatMessage(account, msg);
        cm.setMessageType(Type.CHAT_STICKER);
        cm.setStickerGroupId(image);
        return cm;
    }

    /**
     * The single argument becomes the nickname and the content is left empty; the type is STICKER
     * and the role stays USER.
     */
    public static ChatMessage asSticker(String msg){
        ChatMessage cm = new ChatMessage(msg, "");
        cm.setMessageType(Type.STICKER);
        return cm;
    }

    /**
     * Gson reads and writes each field under the key given in its SerializedName, so the JSON
     * names must match these exactly.
     */
    @SerializedName("no")
    private String no;
    @SerializedName("role")
    private int role;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("messageType")
    private int messageType;
    @SerializedName("messageContent")
    private String messageContent;
    @SerializedName("hyperlink")
    private String hyperlink;
    @SerializedName("replyToList")
    private String[] replyToList;
    @SerializedName("stickerGroupId")
    private String stickerGroupId;
    @SerializedName("abuseReason")
    private String abuseReason;
    @SerializedName("respondentNickname")
    private String respondentNickname;
    @SerializedName("respondentLockoutTime")
    private String respondentLockoutTime;

    /**
     * When fields are filled later, role and messageType stay 0, which matches none of the Role or
     * Type codes, so every is-method returns false.
     */
    public ChatMessage(){}
    /**
     * Every message built this way is a TEXT message from a USER until a factory or setter changes
     * it.
     */
    public ChatMessage(String nickname, String messageContent){
        this.nickname = nickname;
        this.messageContent = messageContent;
        this.role = Role.USER;
        this.messageType = Type.TEXT;
    }
    /**
     * Same defaults as the two-argument constructor, and the reply targets are kept; the array
     * reference is stored as given.
     */
    public ChatMessage(String nickname, String messageContent, String[] replyToList){
        this.nickname = nickname;
        this.messageContent = messageContent;
        this.role = Role.USER;
        this.messageType = Type.TEXT;
        this.replyToList = replyToList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value into the wrong field.
     */
    public ChatMessage(Parcel in) {
        nickname = in.readString();
        role = in.readInt();
        messageType = in.readInt();
        messageContent = in.readString();
        hyperlink = in.readString();
        // readArray always yields an Object[], so copy it into a String[]
        Object[] replyTo = in.readArray(String[].class.getClassLoader());
        replyToList = replyTo == null ? null : Arrays.copyOf(replyTo, replyTo.length, String[].class);
        stickerGroupId = in.readString();
        respondentNickname = in.readString();
        respondentLockoutTime = in.readString();
        no = in.readString();
        abuseReason = in.readString();
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    /**
     * Each check compares for equality, so a combined value such as role 3 matches none of
     * isAdmin, isNormalUser or isOfficialUser.
     */
    public boolean isAdmin(){
        return Role.ADMIN == role;
    }
    public boolean isNormalUser(){
        return Role.USER == role;
    }
    public boolean isOfficialUser(){
        return Role.OFFICIAL_USER == role;
    }

    /**
     * The type checks work the same way: a messageType of 6 is neither a sticker nor a chat
     * sticker.
     */
    public boolean isChatSticker(){
        return Type.CHAT_STICKER == messageType;
    }
    public boolean isChatUserMuted(){
        return Type.CHAT_USER_MUTED == messageType;
    }
    public boolean isSticker(){
        return Type.STICKER == messageType;
    }
    public boolean isText(){
        return Type.TEXT == messageType;
    }

    public static boolean isTagNameSave(String content, String nickname){
        return content.contains(nickname);
    }

    public String getAbuseReason() {
        return abuseReason;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNo() {
        return no;
    }

    public String[] getReplyToList() {
        return replyToList;
    }

    public String getRespondentLockoutTime() {
        return respondentLockoutTime;
    }

    public String getRespondentNickname() {
        return respondentNickname;
    }

    public int getRole() {
        return role;
    }

    public String getStickerGroupId() {
        return stickerGroupId;
    }

    public void setAbuseReason(String abuseReason) {
        this.abuseReason = abuseReason;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStickerGroupId(String stickerGroupId) {
        this.stickerGroupId = stickerGroupId;
    }

    /**
     * Renders the whole message as JSON through Gson, using the SerializedName keys rather than
     * the Java field names.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeInt(role);
        dest.writeInt(messageType);
        dest.writeString(messageContent);
        dest.writeString(hyperlink);
        // A null replyToList is written as a null array, which the constructor turns back into
        // null instead of an empty array.
        dest.writeArray(replyToList);
        dest.writeString(stickerGroupId);
        dest.writeString(respondentNickname);
        dest.writeString(respondentLockoutTime);
        dest.writeString(no);
        dest.writeString(abuseReason);
    }

    /**
     * The codes are distinct powers of two, but the code stores and compares each one as a single
     * value.
     */
    public interface Role {
        int ADMIN = 1;
        int USER = 2;
        int OFFICIAL_USER = 4;
    }

    public interface Type {
        int TEXT = 1;
        int STICKER = 2;
        int CHAT_STICKER = 4;
        int CHAT_USER_MUTED = 8;
    }

    /**
     * Announcement response: OttResponse data comes first in the parcel, then the announcement
     * list and the period string.
     */
    public static class Response extends OttResponse{
        @SerializedName("chatRoomAnnouncementList")
        private List<ChatMessage> chatRoomAnnouncementList;
        /**
         * This field has no SerializedName; it holds seconds as a decimal string, and
         * setChatRoomANCPeriod stores it only after normalising.
         */
        private String chatRoomANCPeriod;

        public Response(){
            super();
        }

        public Response(Parcel in) {
            super(in);
            // A presence byte comes before the list, so a null list comes back as null and an
            // empty list comes back as empty.
            if (in.readByte() == 0x01) {
                chatRoomAnnouncementList = new ArrayList<ChatMessage>();
                in.readList(chatRoomAnnouncementList, ChatMessage.class.getClassLoader());
            } else {
                chatRoomAnnouncementList = null;
            }
            chatRoomANCPeriod = in.readString();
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

        /**
         * Converts stored seconds to milliseconds: "60" becomes 60000. The field must already hold
         * a decimal integer string.
         */
        public int getChatRoomANCPeriod() {
            return Integer.parseInt(chatRoomANCPeriod)*1000;
        }

        public List<ChatMessage> getChatRoomAnnouncementList() {
            return chatRoomAnnouncementList;
        }

        /**
         * Returns the trimmed text after the first "=" when it parses as a positive int:
         * "period=30" gives "30" and "period= 45 " gives "45". Any other input gives the default
         * "60": no "=", nothing after it, a value of zero or below, or a non-number such as
         * "period=abc", whose NumberFormatException the empty catch absorbs.
         */
        public String parsingANCPeriod(String value){
            String defaultValue = "60";
            if (!TextUtils.isEmpty(value)){
                if (value.contains("=")) {
                    try {
                        int prefixPosition = value.indexOf("=") + 1;
                        // Handles input that ends at the "=", such as "period=", which falls
                        // through to the default.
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
         * After this setter runs, the stored period is always a positive integer string, so
         * getChatRoomANCPeriod can parse it.
         */
        public void setChatRoomANCPeriod(String chatRoomANCPeriod) {
            this.chatRoomANCPeriod = parsingANCPeriod(chatRoomANCPeriod);
        }

        @Override
        public String toString() {
            return "Response{" +
                    "chatRoomAnnouncementList=" + chatRoomAnnouncementList +
                    ", chatRoomANCPeriod=" + chatRoomANCPeriod +
                    "} " + super.toString();
        }

        /**
         * Writes the base data, then the presence byte and list, then the period, in the same
         * order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (chatRoomAnnouncementList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(chatRoomAnnouncementList);
            }
            dest.writeString(chatRoomANCPeriod);
        }
    }
}
