/*
 * Models a category of playing records that can hold its own records and also child categories of
 * the same type. Gson fills it from JSON, and it moves between components as a Parcelable.
 * Parceling is recursive: writeList writes each child through that child's writeToParcel, and the
 * Parcel constructor rebuilds the children through CREATOR, so a tree of any depth round-trips
 * while writer and reader keep the same order. toString renders the whole tree as JSON with Gson,
 * and the nested Response wraps a top-level list of categories in OttResponse.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewPlayingRecordCategory implements Parcelable {
    /**
     * Taken from the JSON rather than counted from playingRecords, so nothing here keeps it equal
     * to that list's size.
     */
    @SerializedName("allRecordsCount")
    public int allRecordsCount;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("playingRecords")
    public List<PlayingRecord> playingRecords;

    @SerializedName("playingRecordCategories")
    public List<NewPlayingRecordCategory> playingRecordCategories;

    public NewPlayingRecordCategory() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<PlayingRecord> getPlayingRecords() {
        return playingRecords;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPlayingRecords(List<PlayingRecord> playingRecords) {
        this.playingRecords = playingRecords;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Reads in writeToParcel's order: the count, the id, the name, then two lists, each behind a
     * presence byte where 0x01 means present and any other value means null.
     */
    public NewPlayingRecordCategory(Parcel in) {
        allRecordsCount = in.readInt();
        categoryId = in.readString();
        categoryName = in.readString();
        if (in.readByte() == 0x01) {
            playingRecords = new ArrayList<>();
            in.readList(playingRecords, PlayingRecord.class.getClassLoader());
        } else {
            playingRecords = null;
        }
        if (in.readByte() == 0x01) {
            playingRecordCategories = new ArrayList<>();
            // Children are read with this class's own loader, so this constructor runs again for
            // each nested element.
            in.readList(playingRecordCategories, NewPlayingRecordCategory.class.getClassLoader());
        } else {
            playingRecordCategories = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allRecordsCount);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        // The presence byte keeps a null list distinct from an empty one; the reader checks for
        // 0x01.
        if (playingRecords == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(playingRecords);
        }

        if (playingRecordCategories == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(playingRecordCategories);
        }
    }

    public static class Response extends OttResponse {

        @SerializedName("playingRecordCategory")
        private List<NewPlayingRecordCategory> playingRecordCategory;

        public Response() {}

        public Response(Parcel in) {
            // super(in) must come first because OttResponse's fields were written ahead of the
            // presence byte and list.
            super(in);
            if (in.readByte() == 0x01) {
                playingRecordCategory = new ArrayList<>();
                in.readList(playingRecordCategory, NewPlayingRecordCategory.class.getClassLoader());
            } else {
                playingRecordCategory = null;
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

        public List<NewPlayingRecordCategory> getPlayingRecordCategory() {
            return playingRecordCategory;
        }

        public void setPlayingRecordCategory(List<NewPlayingRecordCategory> playingRecordCategory) {
            this.playingRecordCategory = playingRecordCategory;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "playingRecordCategoryList=" + playingRecordCategory +
                    "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (playingRecordCategory == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(playingRecordCategory);
            }
        }

    }

    /**
     * readList locates this field through the class name stored with each element, including for
     * nested child categories, so it must stay public static final CREATOR.
     */
    public static final Parcelable.Creator<NewPlayingRecordCategory> CREATOR = new Parcelable.Creator<NewPlayingRecordCategory>() {
        @Override
        public NewPlayingRecordCategory createFromParcel(Parcel in) {
            return new NewPlayingRecordCategory(in);
        }

        @Override
        public NewPlayingRecordCategory[] newArray(int size) {
            return new NewPlayingRecordCategory[size];
        }
    };

}
