/*
 * Carries a list of recommended ProductLite items, both as a standalone Parcelable and as the
 * nested Response that adds the OttResponse fields. Each side writes a presence byte before the
 * list, so a null list is restored as null, not as an empty one. Only getters exist for the list;
 * it is filled by Gson from the recommendList key or by unparcelling.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyRecommend implements Parcelable {
    public static final Parcelable.Creator<MyRecommend> CREATOR =
            new Parcelable.Creator<MyRecommend>() {
                @Override
                public MyRecommend createFromParcel(Parcel source) {
                    return new MyRecommend(source);
                }

                @Override
                public MyRecommend[] newArray(int size) {
                    return new MyRecommend[size];
                }
            };
    @SerializedName("recommendList")
    private List<ProductLite> recommendList;

    /**
     * Reads the presence byte written by writeToParcel; 1 means a list follows.
     */
    public MyRecommend(Parcel in) {
        if (in.readByte() == 1) {
            recommendList = new ArrayList<>();
            in.readList(recommendList, ProductLite.class.getClassLoader());
        } else {
            recommendList = null;
        }
    }

    public MyRecommend() {}

    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<ProductLite> getrecommendList() {
        return recommendList;
    }

    @Override
    public String toString() {
        return "MyRecommend{" +
                ", recommendList=" + recommendList +
                '}';
    }

    /**
     * For example, a null list writes just byte 0; a three-item list writes byte 1 and then the
     * list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (recommendList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(recommendList);
        }
    }

    public static class Response extends OttResponse {
        @SerializedName("recommendList")
        private List<ProductLite> recommendList;

        /**
         * The base fields are read first because writeToParcel writes them first through
         * super.writeToParcel.
         */
        public Response(Parcel in) {
            super(in);
            if (in.readByte() == 1) {
                recommendList = new ArrayList<>();
                in.readList(recommendList, MyRecommend.class.getClassLoader());
            } else {
                recommendList = null;
            }
        }

        public Response() {}

        public int describeContents() {
            return 0;
        }

        /**
         * Null when the JSON had no recommendList or the parcel carried byte 0.
         */
        public List<ProductLite> getrecommendList() {
            return recommendList;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "recommendList=" + recommendList +
                    "} " + super.toString();
        }

        /**
         * The layout is code, message and actionList from OttResponse, then the flagged
         * recommendList; it must match the Parcel constructor.
         */
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            if (recommendList == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeList(recommendList);
            }
        }

        public static final Parcelable.Creator<Response> CREATOR =
                new Parcelable.Creator<Response>() {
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
