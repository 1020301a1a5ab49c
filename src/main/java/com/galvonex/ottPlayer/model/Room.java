/*
 * Describes a room tied to a content item: names, greeting, sticker data and a start and end time,
 * converted with Gson and with an Android Parcel. The static helpers keep scheduled rooms as a
 * JSON string under the "schedule_rooms" key in Prefs. saveScheduleRooms writes that string,
 * getRoomsIfAvailable parses it back and clearScheduleRooms blanks it. Room.Response wraps a list
 * of rooms and writes its own list after the OttResponse parcel data.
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

public class Room implements Parcelable {

  /**
   * Placed between a sticker group id and a sticker id when getChatStickerGroupListOrganize builds
   * combined ids. Code that splits those ids must use the same string.
   */
  public static final String STICKER_ID_SEPARATOR = "   ";

  /**
   * isXMPP compares type against these values; any type other than XMPP, including CDN, makes
   * getId return roomId.
   */
  public interface TYPE {
    String XMPP = "XMPP";
    String CDN = "CDN";
  }

  @SerializedName("roomJid")
  private String id;

  @SerializedName("roomName")
  private String name;

  @SerializedName("roomDescription")
  private String description;

  @SerializedName("roomServiceName")
  private String serviceName;

  @SerializedName("nickname")
  private String nickname;

  @SerializedName("sticker")
  private Sticker sticker;

  @SerializedName("greeting")
  private String greeting;

  @SerializedName("startTime")
  private String startTime;

  @SerializedName("startTimestamp")
  private long startTimestamp;

  @SerializedName("endTime")
  private String endTime;

  @SerializedName("endTimestamp")
  private long endTimestamp;

  @SerializedName("contentPK")
  private String contentId;

  @SerializedName("type")
  private String type;

  @SerializedName("roomId")
  private String roomId;

  /**
   * Must be non-null before either organize method is called, since both iterate it directly.
   */
  @SerializedName("stickerGroupList")
  private List<StickerGroup> stickerGroupList;


  /**
   * Overwrites the stored value with an empty string instead of removing the key, and does nothing
   * when the key was never saved.
   */
  public static void clearScheduleRooms(Context context) {
    if (Prefs.hasKey(context, "schedule_rooms")) {
      Prefs.put(context, "schedule_rooms", "");
    }
  }

  /**
   * Returns null when no schedule was saved or the stored text cannot be parsed as a Room array.
   * The parse error is printed and swallowed.
   */
  public static Room[] getRoomsIfAvailable(Context context) {
    Room[] rooms = null;
    if (Prefs.hasKey(context, "schedule_rooms")) {
      String data = Prefs.getString(context, "schedule_rooms");
      try {
        rooms = new Gson().fromJson(data, Room[].class);
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      }
    }
    return rooms;
  }

  /**
   * Replaces any earlier schedule with the whole list serialized as a JSON array, which
   * getRoomsIfAvailable reads back as Room[].
   */
  public static void saveScheduleRooms(Context context, List<Room> rooms) {
    Prefs.put(context, "schedule_rooms", new Gson().toJson(rooms));
  }

  public Room() {
  }

  public Room(Parcel in) {
    id = in.readString();
    name = in.readString();
    description = in.readString();
    serviceName = in.readString();
    nickname = in.readString();
    // readValue pairs with writeValue, which records the value's type and also handles a null
    // sticker.
    sticker = (Sticker) in.readValue(Sticker.class.getClassLoader());
    greeting = in.readString();
    startTime = in.readString();
    startTimestamp = in.readLong();
    endTime = in.readString();
    endTimestamp = in.readLong();
    contentId = in.readString();
    type = in.readString();
    roomId = in.readString();
    // 0x01 marks a list written by writeToParcel; any other byte leaves the sticker groups null.
    if (in.readByte() == 0x01) {
      stickerGroupList = new ArrayList<StickerGroup>();
      in.readList(stickerGroupList, StickerGroup.class.getClassLoader());
    } else {
      stickerGroupList = null;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /* ***************************************************
   * Getter & Setter
   *****************************************************/

  public StickerGroup getChatStickerGroupListOrganize() {
    // Collects the stickers of every group whose location is "2" into one new group. Each is a new
    // Sticker whose id joins the group id and the sticker id. For group "g1" holding stickers "a"
    // and "b", the result holds "g1   a" and "g1   b". Each group's location must be non-null. If
    // no group matches, the result has an empty list.
    StickerGroup group = new StickerGroup();
    List<Sticker> stickers = new ArrayList<>();
    for (StickerGroup stickerGroup : stickerGroupList) {
      if (stickerGroup.getLocation().equals("2")) {
        for (Sticker sticker : stickerGroup.getStickerList()) {
          Sticker mSticker = new Sticker();
          mSticker.setStickerId(stickerGroup.getStickerGroupId() + STICKER_ID_SEPARATOR + sticker.getStickerId());
          stickers.add(mSticker);
        }
      }
    }
    group.setStickerList(stickers);
    return group;
  }

  public String getContentId() {
    return contentId;
  }

  public String getDescription() {
    return description;
  }

  public String getEndTime() {
    return endTime;
  }

  public long getEndTimestamp() {
    return endTimestamp;
  }

  public String getGreeting() {
    return greeting;
  }

  /**
   * XMPP rooms are identified by the roomJid field and all other types by roomId. type must be
   * non-null because isXMPP calls equals on it.
   */
  public String getId() {
    if (isXMPP()) {
      return id;
    }
    return roomId;
  }

  public String getName() {
    return name;
  }

  public String getNickname() {
    return nickname;
  }

  public String getServiceName() {
    return serviceName;
  }

  public String getStartTime() {
    return startTime;
  }

  public long getStartTimestamp() {
    return startTimestamp;
  }

  public Sticker getSticker() {
    return sticker;
  }

  public List<StickerGroup> getStickerGroupList() {
    return stickerGroupList;
  }

  /**
   * Returns the first group in list order whose location is "1", or null when none matches.
   */
  public StickerGroup getStickerGroupListOrganize() {
    for (StickerGroup stickerGroup : stickerGroupList) {
      if (stickerGroup.getLocation().equals("1")) {
        return stickerGroup;
      }
    }
    return null;
  }

  public String getType() {
    return type;
  }

  /**
   * Timestamps are seconds, so startTimestamp 1000 becomes 1,000,000 ms for DateTime. The result
   * is true only while now lies strictly between start and end and contentId equals the given key.
   * contentId must be non-null, while a null contentPk just gives false.
   */
  public boolean isValid(String contentPk) {
    DateTime start = new DateTime(startTimestamp * 1000);
    DateTime end = new DateTime(endTimestamp * 1000);
    return start.isBeforeNow() && end.isAfterNow() && contentId.equals(contentPk);
  }

  /**
   * The comparison is case-sensitive, so "xmpp" does not count as XMPP.
   */
  public Boolean isXMPP() {
    return type.equals(TYPE.XMPP);
  }

  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setEndTimestamp(long endTimestamp) {
    this.endTimestamp = endTimestamp;
  }

  public void setGreeting(String greeting) {
    this.greeting = greeting;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setStartTimestamp(long startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public void setSticker(Sticker sticker) {
    this.sticker = sticker;
  }

  @Override
  public String toString() {
    return "Room{"
        + "type='" + type + '\''
        + "id='" + id + '\''
        + "roomId='" + roomId + '\''
        + ", name='" + name + '\''
        + ", description='" + description + '\''
        + ", serviceName='" + serviceName + '\''
        + ", nickname='" + nickname + '\''
        + ", sticker=" + sticker
        + ", greeting='" + greeting + '\''
        + ", startTime='" + startTime + '\''
        + ", startTimestamp='" + startTimestamp + '\''
        + ", endTime='" + endTime + '\''
        + ", endTimestamp='" + endTimestamp + '\''
        + ", contentId='" + contentId + '\''
        + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(description);
    dest.writeString(serviceName);
    dest.writeString(nickname);
    dest.writeValue(sticker);
    dest.writeString(greeting);
    dest.writeString(startTime);
    dest.writeLong(startTimestamp);
    dest.writeString(endTime);
    dest.writeLong(endTimestamp);
    dest.writeString(contentId);
    dest.writeString(type);
    dest.writeString(roomId);
    // The flag byte, 0x01 before a list and 0x00 alone for null, must stay last to match the
    // constructor.
    if (stickerGroupList == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(stickerGroupList);
    }
  }

  /**
   * Server reply carrying the room schedule list under "contentPKRoomScheduleList". Its Parcel
   * layout is the OttResponse part first, then a presence byte and the list.
   */
  public static class Response extends OttResponse {

    @SerializedName("contentPKRoomScheduleList")
    private List<Room> roomList;

    public Response() {
    }

    public Response(Parcel in) {
      // Reads the superclass fields first because writeToParcel calls super.writeToParcel before
      // writing roomList.
      super(in);
      if (in.readByte() == 0x01) {
        roomList = new ArrayList<>();
        in.readList(roomList, Room.class.getClassLoader());
      } else {
        roomList = null;
      }
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /* ***************************************************
   * Getter & Setter
   *****************************************************/

    public List<Room> getRoomList() {
      return roomList;
    }

    public void setRoomList(List<Room> roomList) {
      this.roomList = roomList;
    }

    @Override
    public String toString() {
      // Serializes the whole response with Gson, so the text uses the JSON key names rather than
      // the field names.
      return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      if (roomList == null) {
        dest.writeByte((byte) (0x00));
      } else {
        dest.writeByte((byte) (0x01));
        dest.writeList(roomList);
      }
    }

    @SuppressWarnings("unused")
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
  }

  public static final Creator<Room> CREATOR = new Creator<Room>() {
    @Override
    public Room createFromParcel(Parcel in) {
      return new Room(in);
    }

    @Override
    public Room[] newArray(int size) {
      return new Room[size];
    }
  };
}
