/*
 * Describes a scheduled chat room: its id, name, start and end times, the content it belongs to,
 * the user's nickname, a greeting and sticker groups. Static helpers store the room list in
 * preferences as one JSON array and load it back. The sticker helpers pick groups by their
 * location value: one flattens groups into combined sticker ids, the other returns a single group.
 * The nested Response wraps the room list, and the rooms and response both pass through Parcels in
 * a fixed field order.
 */
package com.galvonex.ottPlayer.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.util.Prefs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ChatRoomSchedule implements Parcelable {
    /**
     * Preference key under which the room list is stored as one JSON array string.
     */
    private static final String CHAT_ROOM_SCHEDULE = "chat_room_schedule";
    /**
     * Three spaces separate the group id from the sticker id in the combined ids built by
     * getChatStickerGroupListOrganize.
     */
    public static final String STICKER_ID_SEPARATOR = "   ";

    /**
     * Returns null when the key is missing or the stored text fails to parse; the
     * JsonSyntaxException is only printed.
     */
    public static ChatRoomSchedule[] getRoomsIfAvailable(Context context){
        if (Prefs.hasKey(context, CHAT_ROOM_SCHEDULE)){
            String persistedResource = Prefs.getString(context, CHAT_ROOM_SCHEDULE);
            try {
                Gson gson = new Gson();
                return gson.fromJson(persistedResource, ChatRoomSchedule[].class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes an empty string instead of removing the key, so hasKey stays true and
     * getRoomsIfAvailable then hands the empty text to Gson.
     */
    public static void clearScheduleRooms(Context context){
        if (Prefs.hasKey(context, CHAT_ROOM_SCHEDULE)){
            Prefs.put(context, CHAT_ROOM_SCHEDULE, "");
        }
    }

    /**
     * Replaces any earlier stored schedule; reading it back with getRoomsIfAvailable gives an
     * array, not a List.
     */
    public static void saveChatRoomSchedule(Context context, List<ChatRoomSchedule> rooms){
        Gson gson = new Gson();
        Prefs.put(context, CHAT_ROOM_SCHEDULE, gson.toJson(rooms));
    }


    @SerializedName("chatRoomId")
    private String chatRoomId;
    @SerializedName("chatRoomName")
    private String chatRoomName;
    @SerializedName("chatRoomDescription")
    private String chatRoomDescription;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * The JSON key "contentPk" fills contentId, which isValid compares against.
     */
    @SerializedName("contentPk")
    private String contentId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("greeting")
    private String greeting;
    @SerializedName("stickerGroupList")
    private List<StickerGroup> stickerGroupList;

    public ChatRoomSchedule(){}

    public ChatRoomSchedule(Parcel in) {
        chatRoomId = in.readString();
        chatRoomName = in.readString();
        chatRoomDescription = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        contentId = in.readString();
        nickname = in.readString();
        greeting = in.readString();
        // A presence byte comes before the sticker groups, keeping a null list distinct from an
        // empty one.
        if (in.readByte() == 0x01) {
            stickerGroupList = new ArrayList<StickerGroup>();
            in.readList(stickerGroupList, StickerGroup.class.getClassLoader());
        } else {
            stickerGroupList = null;
        }
    }

    public static final Creator<ChatRoomSchedule> CREATOR = new Creator<ChatRoomSchedule>() {
        @Override
        public ChatRoomSchedule createFromParcel(Parcel in) {
            return new ChatRoomSchedule(in);
        }

        @Override
        public ChatRoomSchedule[] newArray(int size) {
            return new ChatRoomSchedule[size];
        }
    };

    /**
     * Text must match "yyyy-MM-dd HH:mm:ss"; the Joda parser throws IllegalArgumentException on
     * anything else. The start and end getters both use this format.
     */
    public DateTime convertToDateTime(String date){
        return DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public String getChatRoomDescription() {
        return chatRoomDescription;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    /**
     * Merges every group whose location is "2" into one new group with no group id. Each sticker
     * keeps only a combined id, so group "g7" with stickers "a" and "b" gives "g7   a" and "g7
     * b". stickerGroupList and every group's location must be non-null.
     */
    public StickerGroup getChatStickerGroupListOrganize(){
        StickerGroup stickerGroup = new StickerGroup();
        List<Sticker> stickers = new ArrayList<>();
        for(StickerGroup group: stickerGroupList){
            if (group.getLocation().equals("2")){
                for(Sticker sticker: group.getStickerList()){
                    Sticker stickerNew = new Sticker();
                    stickerNew.setStickerId(group.getStickerGroupId() + STICKER_ID_SEPARATOR + sticker.getStickerId());
                    stickers.add(stickerNew);
                }
            }
        }
        stickerGroup.setStickerList(stickers);
        return stickerGroup;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEndTime() {
        return endTime;
    }

    public DateTime getEndTimeDateTime() {
        return convertToDateTime(endTime);
    }

    public String getGreeting() {
        return greeting;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStartTime() {
        return startTime;
    }

    public DateTime getStartTimeDateTime() {
        return convertToDateTime(startTime);
    }

    public List<StickerGroup> getStickerGroupList() {
        return stickerGroupList;
    }

    /**
     * Returns the first group whose location is "1", so list order decides between several
     * matches; returns null when none match.
     */
    public StickerGroup getStickerGroupListOrganize(){
        for(StickerGroup group: stickerGroupList){
            if (group.getLocation().equals("1")){
                return group;
            }
        }
        return null;
    }

    /**
     * True only when the stored contentId equals the argument; a null stored id gives false
     * whatever is passed in.
     */
    public boolean isValid(String contentId){
        if (null == this.contentId) return false;
        return this.contentId.equals(contentId);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, with the presence byte just
     * before the group list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatRoomId);
        dest.writeString(chatRoomName);
        dest.writeString(chatRoomDescription);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(contentId);
        dest.writeString(nickname);
        dest.writeString(greeting);
        if (stickerGroupList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(stickerGroupList);
        }
    }


    public static class Response extends OttResponse {
        @SerializedName("chatRoomScheduleList")
        private List<ChatRoomSchedule> chatRoomScheduleList = null;

        public Response(){
            super();
        }

        /**
         * Reads OttResponse data first, then the presence byte and room list, matching
         * writeToParcel.
         */
        public Response(Parcel in) {
            super(in);
            if (in.readByte() == 0x01) {
                chatRoomScheduleList = new ArrayList<ChatRoomSchedule>();
                in.readList(chatRoomScheduleList, ChatRoomSchedule.class.getClassLoader());
            } else {
                chatRoomScheduleList = null;
            }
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

        public List<ChatRoomSchedule> getChatRoomScheduleList() {
            return chatRoomScheduleList;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (chatRoomScheduleList == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(chatRoomScheduleList);
            }
        }
    }

}
