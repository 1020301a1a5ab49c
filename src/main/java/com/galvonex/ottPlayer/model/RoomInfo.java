/*
 * Holds connection details for rooms (user name, password, host, port and an HTTP binding URL)
 * plus the room list. Gson parses it, and it parcels its own fields after the OttResponse data.
 * getInfoIfAvailable rebuilds an instance from JSON stored under "room_info" in Prefs.
 * getPortNumber turns the stored port string into an int through ValueParser.
 */
package com.galvonex.ottPlayer.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo extends OttResponse {

  @SerializedName("username")
  private String username;

  /**
   * Read from the JSON key "pass".
   */
  @SerializedName("pass")
  private String secret;

  @SerializedName("host")
  private String host;

  @SerializedName("port")
  private String port;

  @SerializedName("httpBindingUrl")
  private String bindingUrl;

  @SerializedName("roomJidList")
  private List<Room> roomList;


  /**
   * Returns null when Prefs reports no value under "room_info" or when parsing throws. Any
   * exception is printed and swallowed rather than passed to the caller. A parsed result is logged
   * through toString.
   */
  public static RoomInfo getInfoIfAvailable(Context context) {
    RoomInfo info = null;
    try {
      if (Prefs.hasValue(context, "room_info")) {
        String data = Prefs.getString(context, "room_info");
        info = new Gson().fromJson(data, RoomInfo.class);
        LOG.d("roomInfo: " + info);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return info;
  }

  public RoomInfo() {
  }

  /**
   * Superclass fields come first, then five strings, then the presence byte and room list: the
   * order writeToParcel uses.
   */
  public RoomInfo(Parcel in) {
    super(in);
    username = in.readString();
    secret = in.readString();
    host = in.readString();
    port = in.readString();
    bindingUrl = in.readString();

    // 0x01 means a room list follows; anything else leaves roomList null.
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

  public String getBindingUrl() {
    return bindingUrl;
  }

  public String getHost() {
    return host;
  }

  public String getPort() {
    return port;
  }

  /**
   * The port arrives from JSON as a string, so callers needing a number go through ValueParser.
   * What comes back for missing or non-numeric text depends on ValueParser.
   */
  public int getPortNumber() {
    return ValueParser.parseInt(port);
  }

  public List<Room> getRoomList() {
    return roomList;
  }

  public String getSecret() {
    return secret;
  }

  public String getUsername() {
    return username;
  }

  public void setBindingUrl(String bindingUrl) {
    this.bindingUrl = bindingUrl;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public void setRoomList(List<Room> roomList) {
    this.roomList = roomList;
  }

  public void setSecret(String secret) {
    this.secret = secret;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String toString() {
    // The password is masked so that logging this object does not expose it
    return "RoomInfo{"
        + "username='" + username + '\''
        + ", secret='" + (secret == null ? null : "***") + '\''
        + ", host='" + host + '\''
        + ", port='" + port + '\''
        + ", bindingUrl='" + bindingUrl + '\''
        + ", roomList=" + roomList
        + "} " + super.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must come before the fields below, since the Parcel constructor calls super(in) before
    // reading them.
    super.writeToParcel(dest, flags);
    dest.writeString(username);
    dest.writeString(secret);
    dest.writeString(host);
    dest.writeString(port);
    dest.writeString(bindingUrl);
    if (roomList == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(roomList);
    }
  }

  public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
    @Override
    public RoomInfo createFromParcel(Parcel in) {
      return new RoomInfo(in);
    }

    @Override
    public RoomInfo[] newArray(int size) {
      return new RoomInfo[size];
    }
  };
}
