/*
 * Carries whether the user has rated an item and the rating text, read from the "hasRated" and
 * "rating" JSON keys and parcelled as one flag byte followed by one string.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rated extends OttResponse {

  @SerializedName("hasRated")
  private boolean rated;

  @SerializedName("rating")
  private String rating;

  public Rated() {
  }

  public Rated(Parcel in) {
    // Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
    rated = in.readByte() != 0;
    rating = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getRating() {
    return rating;
  }

  public boolean isRated() {
    return rated;
  }

  public void setRated(boolean rated) {
    this.rated = rated;
  }

  public void setRating(String rating) {
    this.rating = rating;
  }

  @Override
  public String toString() {
    return "Rated{" + "rated=" + rated + ", rating=" + rating + "} " + super.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only this class's two fields go into the Parcel, flag first, so the constructor must read
    // them in that order.
    dest.writeByte((byte) (rated ? 1 : 0));
    dest.writeString(rating);
  }

  public static final Parcelable.Creator<Rated> CREATOR = new Parcelable.Creator<Rated>() {
    @Override
    public Rated createFromParcel(Parcel in) {
      return new Rated(in);
    }

    @Override
    public Rated[] newArray(int size) {
      return new Rated[size];
    }
  };
}
