/*
 * Wraps a recommendation reply: a return code and message, an identifier, and a list of
 * recommended elements. Gson reads it from JSON and it moves between components as a Parcelable.
 * The Parcel holds the three strings, then a presence byte, then the list when present.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendVod implements Parcelable {

  /**
   * This field and the next carry no JSON annotation and are neither written to nor read from the
   * Parcel, so their values do not survive a Parcel round trip.
   */
  public String myproductid;

  public String myproductname;

  @SerializedName("returnCode")
  private String returnCode;

  @SerializedName("returnMessage")
  private String returnMessage;

  @SerializedName("recommendVodFireBaseId")
  private String recommendVodFireBaseId;

  @SerializedName("recommendVod")
  private List<Element> recommendVod;

  public RecommendVod() {
  }

  public RecommendVod(Parcel in) {
    returnCode = in.readString();
    returnMessage = in.readString();
    recommendVodFireBaseId = in.readString();

    // Byte 0x01 marks a list written by writeToParcel; any other byte leaves recommendVod null.
    if (in.readByte() == 0x01) {
      recommendVod = new ArrayList<>();
      in.readList(recommendVod, Program.class.getClassLoader());
    } else {
      recommendVod = null;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /*
   * getter / setter
   * */

  public List<Element> getRecommendVod() {
    return recommendVod;
  }

  public String getRecommendVodFireBaseId() {
    return recommendVodFireBaseId;
  }

  public String getReturnCode() {
    return returnCode;
  }

  public String getReturnMessage() {
    return returnMessage;
  }

  public void setRecommendVod(List<Element> recommendVod) {
    this.recommendVod = recommendVod;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(returnCode);
    dest.writeString(returnMessage);
    dest.writeString(recommendVodFireBaseId);
    // The flag byte lets the reader keep a null list and an empty list apart, and it must stay
    // after the three strings.
    if (recommendVod == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(recommendVod);
    }
  }

  public static final Parcelable.Creator<RecommendVod> CREATOR = new Parcelable.Creator<RecommendVod>() {
    @Override
    public RecommendVod createFromParcel(Parcel in) {
      return new RecommendVod(in);
    }

    @Override
    public RecommendVod[] newArray(int size) {
      return new RecommendVod[size];
    }
  };

}
