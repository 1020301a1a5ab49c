/*
 * Groups playback records under a category id with a total count. It also nests a Response type
 * that carries a list of such groups, as returned by the playback-record query. Both types
 * round-trip through Android Parcels: each list is preceded by a one-byte flag so that null lists
 * come back as null, and elements are written with writeList and rebuilt through their own
 * CREATOR. Response hands the inherited fields to OttResponse first, both when reading and when
 * writing, and only then handles its own list, so that order must stay the same on both sides.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 記錄播放群組。
 *
 */
public class PlayingRecordCategory implements Parcelable
{
    @SerializedName("categoryId")
    private String categoryId;
    /**
     * Taken as sent in JSON and never computed from playingRecords, so this count and the list
     * size are not kept in step here.
     */
    @SerializedName("totalRecord")
    private int    totalRecord;
    /**
     * The JSON key is the singular playingRecord, even though the field holds a list.
     */
    @SerializedName("playingRecord")
    private List<PlayingRecord> playingRecords;

    public PlayingRecordCategory()
    {
    }

    public PlayingRecordCategory(Parcel in)
    {
        categoryId = in.readString();
        // Read as an int right after the id, matching the writeInt call in writeToParcel.
        totalRecord = in.readInt();
        // A flag of 0 means the list was null when written, and it is restored as null rather than
        // as an empty list.
        if (in.readByte() == 1)
        {
            playingRecords = new ArrayList<PlayingRecord>();
            // Each element is rebuilt through PlayingRecord's CREATOR, using its class loader.
            in.readList(playingRecords, PlayingRecord.class.getClassLoader());
        } else
        {
            playingRecords = null;
        }
    }

    public static final Creator<PlayingRecordCategory> CREATOR = new Creator<PlayingRecordCategory>() {
        @Override
        public PlayingRecordCategory createFromParcel(Parcel in)
        {
            return new PlayingRecordCategory(in);
        }

        @Override
        public PlayingRecordCategory[] newArray(int size)
        {
            return new PlayingRecordCategory[size];
        }
    };

    public String getCategoryId()
    {
        return categoryId;
    }

    public List<PlayingRecord> getPlayingRecords()
    {
        return playingRecords;
    }

    public int getTotalRecord()
    {
        return totalRecord;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public void setPlayingRecords(List<PlayingRecord> playingRecords) {
        this.playingRecords = playingRecords;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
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
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(categoryId);
        // Order matters: the id, then the count, then the list flag, exactly as the Parcel
        // constructor reads them.
        parcel.writeInt(totalRecord);

        if (playingRecords == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeList(playingRecords);
        }
    }

    /**
     * 查詢播放紀錄 API 回應格式
     *
     */
    public static class Response extends OttResponse
    {
        @SerializedName("playingRecordCategory")
        private List<PlayingRecordCategory> playingRecordCategoryList;

        public Response()
        {
        }

        public Response(Parcel in)
        {
            // super(in) must run first because super.writeToParcel wrote the OttResponse fields
            // first. Reading the list before them would misalign everything that follows.
            super(in);
            if (in.readByte() == 1)
            {
                playingRecordCategoryList = new ArrayList<>();
                // Each element is rebuilt through PlayingRecordCategory's CREATOR, and so through
                // the outer class's Parcel constructor.
                in.readList(playingRecordCategoryList, PlayingRecordCategory.class.getClassLoader());
            } else
            {
                playingRecordCategoryList = null;
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in)
            {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size)
            {
                return new Response[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }

        public List<PlayingRecordCategory> getPlayingRecordCategoryList()
        {
            return playingRecordCategoryList;
        }

        public void setPlayingRecordCategoryList(List<PlayingRecordCategory> playingRecordCategoryList) {
            this.playingRecordCategoryList = playingRecordCategoryList;
        }

        @Override
        public String toString() {
            // This class's list comes first, followed by OttResponse's own text.
            return "Response{" +
                    "playingRecordCategoryList=" + playingRecordCategoryList +
                    "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i)
        {
            // The parent's fields go first, mirroring super(in) in the Parcel constructor.
            super.writeToParcel(parcel, i);

            // The same 0/1 null flag that the Parcel constructor checks before it reads the list.
            if (playingRecordCategoryList == null)
            {
                parcel.writeByte((byte) 0);
            } else
            {
                parcel.writeByte((byte) 1);
                parcel.writeList(playingRecordCategoryList);
            }
        }
    }
}
