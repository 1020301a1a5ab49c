/*
 * Holds descriptive strings for an item plus a list of Frequency entries, filled by Gson and
 * passed between components as a Parcelable. Several Java names differ from their JSON keys, so
 * the getters follow the field names while the wire format follows the annotations. writeToParcel
 * and the Parcel constructor share one field order, with a presence byte in front of the frequency
 * list so a null list stays null.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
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
    // The JSON key frequency maps to frequencyList; renaming the field does not change the key,
    // but changing the annotation does.
    @SerializedName("frequency")
    private List<Frequency> frequencyList;
    @SerializedName("posterURL")
    private String posterUrl;
    @SerializedName("posterImageId")
    private String posterImageId;
    // The JSON key is spelled venderId while the field and accessors use vendorId.
    @SerializedName("venderId")
    private String vendorId;
    @SerializedName("drmProtect")
    private String drmProtect;

    // Reads five strings, the list marker and list, then four strings, exactly mirroring
    // writeToParcel; any reordering in one method must be repeated in the other.
    public RadioMetaData(Parcel in) {
        dependProgram = in.readString();
        description = in.readString();
        category = in.readString();
        subcategory = in.readString();
        region = in.readString();
        // 0x01 means a list follows and is read with Frequency's class loader; any other byte
        // leaves frequencyList null.
        if (in.readByte() == 0x01) {
            frequencyList = new ArrayList<Frequency>();
            in.readList(frequencyList, Frequency.class.getClassLoader());
        } else {
            frequencyList = null;
        }
        posterUrl = in.readString();
        posterImageId = in.readString();
        vendorId = in.readString();
        drmProtect = in.readString();
    }

    // Leaves every field null.
    public RadioMetaData() { }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dependProgram);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(subcategory);
        dest.writeString(region);
        // Writing the marker first lets the reader tell a null list from an empty one;
        // Parcel.writeList then writes each Frequency as a typed value, so Frequency must be a
        // type writeValue accepts.
        if (frequencyList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(frequencyList);
        }
        dest.writeString(posterUrl);
        dest.writeString(posterImageId);
        dest.writeString(vendorId);
        dest.writeString(drmProtect);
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

    // Returns the field itself, so changes to the returned list are seen by this object and by a
    // later writeToParcel.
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

    // Stores the caller's list reference without copying it.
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
}
