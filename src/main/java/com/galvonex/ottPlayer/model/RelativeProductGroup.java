/*
 * Groups related products under a group type string, with both public fields filled by Gson from
 * "productGroupType" and "productGroupInfo". Parcelling writes the type, a presence byte and the
 * product list when present. The Parcel constructor reads them back in that same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvonex.ottPlayer.menu.model.RelativeProduct;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelativeProductGroup implements Parcelable {

  @SerializedName("productGroupType")
  public String productGroupType;

  @SerializedName("productGroupInfo")
  public List<RelativeProduct> productGroupInfo;

  public RelativeProductGroup() {
  }

  public RelativeProductGroup(Parcel in) {
    productGroupType = in.readString();

    // 0x01 means writeToParcel found a non-null list; any other byte yields null.
    if (in.readByte() == 0x01) {
      productGroupInfo = new ArrayList<>();
      in.readList(productGroupInfo, Program.class.getClassLoader());
    } else {
      productGroupInfo = null;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The output starts with "Item{" rather than the class name, so searches in logs should look for
   * that prefix.
   */
  @Override
  public String toString() {
    return "Item{" +
        "productGroupType='" + productGroupType + '\'' +
        ", productGroupInfo='" + productGroupInfo + '\'' +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(productGroupType);
    // Writes 0x00 alone for a null list, so the reader skips the list entirely.
    if (productGroupInfo == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(productGroupInfo);
    }
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<RelativeProductGroup> CREATOR = new Parcelable.Creator<RelativeProductGroup>() {
    @Override
    public RelativeProductGroup createFromParcel(Parcel in) {
      return new RelativeProductGroup(in);
    }

    @Override
    public RelativeProductGroup[] newArray(int size) {
      return new RelativeProductGroup[size];
    }
  };
}
