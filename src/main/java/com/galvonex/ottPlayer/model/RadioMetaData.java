/*
 * Holds descriptive metadata for a radio item. Gson fills it from the JSON keys named in the field
 * annotations, and it moves between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor walk the fields in the same order: five strings, a presence byte with the
 * frequency list, then four strings. A field added on one side must be added at the same position
 * on the other.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.model.Frequency;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RadioMetaData implements Parcelable {

  @SerializedName("dependProgram")
  private String dependProgram;
  @SerializedName("description")
  private String description;
  @SerializedName("category")
  private String category;
  @SerializedName("subcategory")
  private String subcategory;
  @SerializedName("region")
  private String region;
  /**
   * The JSON key is "frequency" but the field holds a whole list. It stays null when the key is
   * missing from the JSON or when the Parcel marks it absent.
   */
  @SerializedName("frequency")
  private List<Frequency> frequencyList;
  @SerializedName("posterURL")
  private String posterUrl;
  @SerializedName("posterImageId")
  private String posterImageId;
  @SerializedName("venderId")
  private String vendorId;
  @SerializedName("drmProtect")
  private String drmProtect;

  /**
   * Leaves every field null until a setter or Gson populates it.
   */
  public RadioMetaData() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. Reading out of order would
   * shift each later string into the wrong field.
   */
  public RadioMetaData(Parcel in) {
    dependProgram = in.readString();
    description = in.readString();
    category = in.readString();
    subcategory = in.readString();
    region = in.readString();

    // A 0x01 byte means a list follows, and any other value leaves the list null. This keeps a
    // null list and an empty list distinct across the round trip.
    if (in.readByte() == 0x01) {
      frequencyList = new ArrayList<>();
      // Frequency's class loader lets the Parcel recreate each list element as a Frequency.
      in.readList(frequencyList, Frequency.class.getClassLoader());
    } else {
      frequencyList = null;
    }

    posterUrl = in.readString();
    posterImageId = in.readString();
    vendorId = in.readString();
    drmProtect = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /*
   * getter / setter
   *
   *
   * */

  public String getCategory() {
    return category;
  }

  public String getDependProgram() {
    return dependProgram;
  }

  public String getDescription() {
    return description;
  }

  public String getDrmProtect() {
    return drmProtect;
  }

  public List<Frequency> getFrequencyList() {
    return frequencyList;
  }

  public String getPosterImageId() {
    return posterImageId;
  }

  public String getPosterUrl() {
    return posterUrl;
  }

  public String getRegion() {
    return region;
  }

  public String getSubcategory() {
    return subcategory;
  }

  public String getVendorId() {
    return vendorId;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setDependProgram(String dependProgram) {
    this.dependProgram = dependProgram;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDrmProtect(String drmProtect) {
    this.drmProtect = drmProtect;
  }

  public void setFrequencyList(List<Frequency> frequencyList) {
    this.frequencyList = frequencyList;
  }

  public void setPosterImageId(String posterImageId) {
    this.posterImageId = posterImageId;
  }

  public void setPosterUrl(String posterUrl) {
    this.posterUrl = posterUrl;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setSubcategory(String subcategory) {
    this.subcategory = subcategory;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  @Override
  public String toString() {
    return "RadioMetaData{" +
        "dependProgram='" + dependProgram + '\'' +
        ", description='" + description + '\'' +
        ", category='" + category + '\'' +
        ", subcategory='" + subcategory + '\'' +
        ", region='" + region + '\'' +
        ", frequencyList=" + frequencyList +
        ", posterUrl='" + posterUrl + '\'' +
        ", posterImageId='" + posterImageId + '\'' +
        ", vendorId='" + vendorId + '\'' +
        ", drmProtect='" + drmProtect + '\'' +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(dependProgram);
    dest.writeString(description);
    dest.writeString(category);
    dest.writeString(subcategory);
    dest.writeString(region);
    // The presence byte is written before the list so the reader can tell null from empty without
    // touching list data. Keep this pair in step with the check in the Parcel constructor.
    if (frequencyList == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(frequencyList);
    }

    // These four strings come after the list, so reading them depends on the list block being
    // consumed first.
    dest.writeString(posterUrl);
    dest.writeString(posterImageId);
    dest.writeString(vendorId);
    dest.writeString(drmProtect);
  }

  /**
   * Android looks up this static CREATOR to rebuild RadioMetaData objects and arrays from a
   * Parcel.
   */
  public static final Parcelable.Creator<RadioMetaData> CREATOR = new Parcelable.Creator<RadioMetaData>() {
    @Override
    public RadioMetaData createFromParcel(Parcel in) {
      return new RadioMetaData(in);
    }

    @Override
    public RadioMetaData[] newArray(int size) {
      return new RadioMetaData[size];
    }
  };
}
