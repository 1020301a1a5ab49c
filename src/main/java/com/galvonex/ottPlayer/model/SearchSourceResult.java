/*
 * Holds one block of search results, mapped from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. A block can nest further blocks in sections,
 * so the data forms a tree that both Gson and the parcel code walk recursively. The nested
 * Response holds a list of these blocks after the fields of OttResponse. Parcel writing and
 * reading must visit the fields in exactly the same order, with a presence byte before each list.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchSource 結果資料
 */
@SuppressWarnings("unused")
public class SearchSourceResult implements Parcelable {

    public interface Type {
        String LIVCHANNEL = "liveChannel"; //電視頻道
        String EPG = "epg"; //直播節目單
        String VOD = "vod"; //隨選視訊
    }

    public String sourcerequeststring = "";

    @SerializedName("_reqKeyword")
    public String _reqKeyword;

    @SerializedName("_reqSorting")
    public int _reqSorting;

    @SerializedName("_chsm")
    public String _chsm;

    @SerializedName("dataSource")
    private String dataSource;

    @SerializedName("dataType")
    private String dataType;

    @SerializedName("MaxRecCount")
    private int maxCount;

    @SerializedName("result")
    public List<Product> result;

    @SerializedName("title")
    public String title;

    /**
     * Child blocks of the same type. Each can hold its own sections, so only the data limits how
     * deep the nesting goes.
     */
    @SerializedName("sections")
    public List<SearchSourceResult> sections;

    public String getDataSource() {
        return dataSource;
    }

    public String getDataType() {
        return dataType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<Product> getResult() {
        return result;
    }

    public List<SearchSourceResult> getSections(){ return sections; }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setResult(List<Product> result) {
        this.result = result;
    }

    public void setSections(List<SearchSourceResult> sections){
       this.sections=sections;
    }

    @Override
    public String toString() {
        // Gson serializes every non-static field, including the whole result list and all nested
        // sections, so the text grows with the tree. The static CREATOR is skipped.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout. The Parcel constructor reads title, dataType,
        // dataSource, _chsm, _reqSorting, _reqKeyword and maxCount in the same sequence, so adding
        // or moving a field means changing both places.
        dest.writeString(this.title);
        dest.writeString(this.dataType);
        dest.writeString(this.dataSource);
        dest.writeString(this._chsm);
        dest.writeInt(this._reqSorting);
        dest.writeString(this._reqKeyword);
        dest.writeInt(this.maxCount);
        // A byte of 0 or 1 before each list records whether it was null. A null list therefore
        // comes back as null, not as an empty list.
        if (this.result == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.result);
        }
        if (this.sections == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each nested section by value, which calls this same method for
            // every child block.
            dest.writeList(this.sections);
        }
    }

    public SearchSourceResult() {
    }

    public SearchSourceResult(Parcel in) {
        this.title = in.readString();
        this.dataType = in.readString();
        this.dataSource = in.readString();
        this._chsm = in.readString();
        this._reqSorting = in.readInt();
        this._reqKeyword = in.readString();
        this.maxCount = in.readInt();
        // Only a flag of exactly 1 builds a list. readList then fills it, using Product's class
        // loader so the elements can be recreated.
        if (in.readByte() == 1) {
            this.result = new ArrayList<Product>();
            in.readList(this.result, Product.class.getClassLoader());
        } else {
            this.result = null;
        }
        if (in.readByte() == 1) {
            this.sections = new ArrayList<SearchSourceResult>();
            in.readList(this.sections, SearchSourceResult.class.getClassLoader());
        } else {
            this.sections = null;
        }
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and readList uses this creator again for each nested section.
     */
    public static final Parcelable.Creator<SearchSourceResult> CREATOR = new Parcelable.Creator<SearchSourceResult>() {
        @Override
        public SearchSourceResult createFromParcel(Parcel source) {
            return new SearchSourceResult(source);
        }

        @Override
        public SearchSourceResult[] newArray(int size) {
            return new SearchSourceResult[size];
        }
    };


    /**
     * Wrapper for a search reply: the parent's parceled state comes first, then type, sessionId
     * and the flagged results list.
     */
    public static class Response extends OttResponse {
        @SerializedName("returnType")
        private String type;

        @SerializedName("returnSessionId")
        private String sessionId;

        @SerializedName("results")
        private List<SearchSourceResult> results;

        public List<SearchSourceResult> getResults() {
            return results;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getType() {
            return type;
        }

        public void setResults(List<SearchSourceResult> results) {
            this.results = results;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "type='" + type + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", results=" + results +
                    "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Calling super first keeps the parent's fields at the front of the parcel, matching
            // the super(in) call in the Parcel constructor.
            super.writeToParcel(dest, flags);
            dest.writeString(this.type);
            dest.writeString(this.sessionId);
            if (this.results == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(this.results);
            }
        }

        public Response() {
        }

        public Response(Parcel in) {
            super(in);
            this.type = in.readString();
            this.sessionId = in.readString();
            // Same presence-byte convention as the outer class: a 0 restores results as null.
            if (in.readByte() == 1) {
                this.results = new ArrayList<SearchSourceResult>();
                in.readList(this.results, SearchSourceResult.class.getClassLoader());
            } else {
                this.results = null;
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }
}
