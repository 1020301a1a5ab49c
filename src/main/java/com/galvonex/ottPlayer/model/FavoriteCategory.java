/*
 * Models a favorites tree in which each category carries products and nested subcategories. The
 * nested Response wraps a root category together with the shared OttResponse fields. Gson fills it
 * by the SerializedName keys, and toString prints the whole tree back as JSON. For Parcel
 * transfer, each list and the Response's category is preceded by a presence byte, and the
 * constructor reads fields in the same order writeToParcel writes them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCategory implements Parcelable {
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("recursiveProductCount")
    public int recursiveProductCount;
    @SerializedName("favoriteProductList")
    public List<FavoriteProduct> favoriteProductList;
    /**
     * Holds children of the same type, so parcelling and Gson output both recurse through every
     * nested level.
     */
    @SerializedName("subFavoriteCategoryList")
    public List<FavoriteCategory> subFavoriteCategoryList;

    public FavoriteCategory(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        recursiveProductCount = in.readInt();
        if (in.readByte() == 0x01) {
            favoriteProductList = new ArrayList<FavoriteProduct>();
            in.readList(favoriteProductList, FavoriteProduct.class.getClassLoader());
        } else {
            favoriteProductList = null;
        }
        // The second flag byte follows the whole product list, so it is read only after readList
        // has consumed every product.
        if (in.readByte() == 0x01) {
            subFavoriteCategoryList = new ArrayList<FavoriteCategory>();
            in.readList(subFavoriteCategoryList, FavoriteCategory.class.getClassLoader());
        } else {
            subFavoriteCategoryList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        // The int sits between the two strings and the list flags, and reading it anywhere else
        // would misalign every later field.
        dest.writeInt(recursiveProductCount);
        if (favoriteProductList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(favoriteProductList);
        }
        if (subFavoriteCategoryList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subFavoriteCategoryList);
        }
    }

    public static final Parcelable.Creator<FavoriteCategory> CREATOR = new Parcelable.Creator<FavoriteCategory>() {
        @Override
        public FavoriteCategory createFromParcel(Parcel in) {
            return new FavoriteCategory(in);
        }

        @Override
        public FavoriteCategory[] newArray(int size) {
            return new FavoriteCategory[size];
        }
    };

    public static class Response extends OttResponse {
        @SerializedName("favoriteCategory")
        public FavoriteCategory favoriteCategory;

        public Response(Parcel in) {
            super(in);
            // The 0x01 byte written before writeValue is checked first; with 0x00, nothing else
            // was written for this field.
            if (in.readByte() == 0x01) {
                favoriteCategory = (FavoriteCategory) in.readValue(FavoriteCategory.class.getClassLoader());
            } else {
                favoriteCategory = null;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public FavoriteCategory getFavoriteCategory() {
            return favoriteCategory;
        }

        @Override
        public String toString() {
            return "Response{" + "favoriteCategory=" + favoriteCategory + "} " + super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Base fields go first, matching super(in) in the Parcel constructor.
            super.writeToParcel(dest, flags);
            if (favoriteCategory == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeValue(favoriteCategory);
            }
        }

        public Response() {
        }

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }

    @Override
    public String toString() {
        // A new Gson instance serializes all fields, including the nested lists, so the output
        // grows with the size of the tree.
        return new Gson().toJson(this);
    }

    public FavoriteCategory() {
    }
}
