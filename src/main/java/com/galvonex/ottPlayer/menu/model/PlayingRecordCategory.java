/*
 * Groups playback records under a category id with a total count, and the nested Response wraps
 * lists of such groups in the common reply envelope. Both classes are passed in Parcels: each list
 * is preceded by a flag byte so that null survives the round trip, and the contents go through
 * writeList and readList, which marshal each element as a typed value. Response lets OttResponse
 * write and read the envelope first and then appends its two category lists, so both sides must
 * keep that order.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayingRecordCategory implements Parcelable {

    /**
     * Looked up by name when Parcel rebuilds instances, for example through readList in Response's
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PlayingRecordCategory> CREATOR = new Parcelable.Creator<PlayingRecordCategory>() {
        public PlayingRecordCategory createFromParcel(Parcel source) {
            return new PlayingRecordCategory(source);
        }
        public PlayingRecordCategory[] newArray(int size) {
            return new PlayingRecordCategory[size];
        }
    };

    @SerializedName("categoryId")
    private String categoryId;

    /**
     * Taken from the JSON as given; nothing here checks it against the size of playingRecords.
     */
    @SerializedName("totalRecord")
    private int totalRecord;

    @SerializedName("playingRecord")
    private List<PlayingRecord> playingRecords;

    public String getCategoryId() {
        return categoryId;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<PlayingRecord> getPlayingRecords() {
        return playingRecords;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public void setPlayingRecords(List<PlayingRecord> playingRecords) {
        this.playingRecords = playingRecords;
    }

    @Override
    public String toString() {
        return "PlayingRecordCategory{" +
                "categoryId='" + categoryId + '\'' +
                ", totalRecord=" + totalRecord +
                ", playingRecords=" + playingRecords +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeInt(this.totalRecord);
        // A leading byte marks whether the list is present
        if(this.playingRecords == null) {
            dest.writeByte((byte) 0);
        }
        else {
            dest.writeByte((byte) 1);
            // writeList stores the size and then each PlayingRecord as a typed value; because
            // PlayingRecord is Parcelable, its own writeToParcel lays out each element.
            dest.writeList(this.playingRecords);
        }
    }

    public PlayingRecordCategory() {
    }

    public PlayingRecordCategory(Parcel in) {
        this.categoryId = in.readString();
        this.totalRecord = in.readInt();
        // Only a flag of exactly 1 restores a list; any other byte leaves playingRecords null. A
        // category written with an empty list therefore reads back as an empty list, and one
        // written with null reads back as null.
        if (in.readByte() == 1) {
            this.playingRecords = new ArrayList<>();
            // readList appends into the list it is given, so the list is created empty first; the
            // class loader lets Parcel find PlayingRecord's CREATOR.
            in.readList(this.playingRecords, PlayingRecord.class.getClassLoader());
        }
        else {
            this.playingRecords = null;
        }
    }

    /**
     * Reply envelope with two category lists under different JSON keys, one of
     * PlayingRecordCategory and one of NewPlayingRecordCategory; either list stays null when its
     * key is absent.
     */
    public static class Response extends OttResponse {

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @SerializedName("playingRecordCategory")
        private List<PlayingRecordCategory> playingRecordCategory;

        @SerializedName("playingRecordCategories")
        private List<NewPlayingRecordCategory> playingRecordCategories;

        public Response() {
        }

        public List<NewPlayingRecordCategory> getPlayingRecordCategories() {
            return playingRecordCategories;
        }

        public List<PlayingRecordCategory> getPlayingRecordCategory() {
            return playingRecordCategory;
        }

        public void setPlayingRecordCategories(List<NewPlayingRecordCategory> playingRecordCategories) {
            this.playingRecordCategories = playingRecordCategories;
        }

        public void setPlayingRecordCategory(List<PlayingRecordCategory> playingRecordCategory) {
            this.playingRecordCategory = playingRecordCategory;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "playingRecordCategoryList=" + playingRecordCategory +
                    "playingRecordCategoriesList=" + playingRecordCategories +
                    "} " + super.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The envelope goes first so that the layout matches super(in) in the Parcel
            // constructor, which reads it before the two flagged lists.
            super.writeToParcel(dest, flags);
            if(this.playingRecordCategory == null) {
                dest.writeByte((byte) 0);
            }
            else {
                dest.writeByte((byte) 1);
                dest.writeList(this.playingRecordCategory);
            }
            if(this.playingRecordCategories == null) {
                dest.writeByte((byte) 0);
            }
            else {
                dest.writeByte((byte) 1);
                // Each element must be a type writeValue can marshal, otherwise writeList throws
                // here.
                dest.writeList(this.playingRecordCategories);
            }
        }

        public Response(Parcel in) {
            super(in);
            // Flags and lists are read in the order writeToParcel wrote them:
            // playingRecordCategory first, then playingRecordCategories.
            if (in.readByte() == 1) {
                this.playingRecordCategory = new ArrayList<>();
                in.readList(this.playingRecordCategory, PlayingRecordCategory.class.getClassLoader());
            }
            else {
                this.playingRecordCategory = null;
            }
            if (in.readByte() == 1) {
                this.playingRecordCategories = new ArrayList<>();
                // The class loader is used to find NewPlayingRecordCategory when each element is
                // rebuilt.
                in.readList(this.playingRecordCategories, NewPlayingRecordCategory.class.getClassLoader());
            }
            else {
                this.playingRecordCategories = null;
            }
        }
    }
}
