/*
 * Holds one category as parsed from JSON by Gson. It keeps the category's id and name, two count
 * strings, the products directly in it, and its sub-categories as a list of this same type, so
 * categories nest into a tree of any depth. It also moves between Android components as a
 * Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them. Each list is preceded by a one-byte flag that records whether it was null.
 * cleanContent empties both lists in place and does not null them.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一個Category 的 產品以及所有Sub-Category物件。
 */
public class ParentalProductCategories extends OttResponse
        implements Parcelable
{
    @SerializedName("allParentalProductsCount")
    private String allParentalProductsCount;
    @SerializedName("allParentalProductsCountUnique")
    private String allParentalProductsCountUnique;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("parentalProducts")
    private List<ParentalProduct> parentalProducts;
    @SerializedName("parentalProductCategories")
    private List<ParentalProductCategories> parentalProductCategories;

    public ParentalProductCategories(Parcel in)
    {
        allParentalProductsCount = in.readString();
        allParentalProductsCountUnique = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();

        // A flag of 1 means the writer had a list, so one is built and filled. A flag of 0
        // restores null rather than an empty list, which keeps null and empty distinct after a
        // round trip.
        if (in.readByte() == 1)
        {
            parentalProducts = new ArrayList<>();
            // readList fills the list passed to it, and the class loader is used to rebuild the
            // ParentalProduct elements.
            in.readList(parentalProducts, ParentalProduct.class.getClassLoader());
        } else
        {
            parentalProducts = null;
        }

        if (in.readByte() == 1)
        {
            parentalProductCategories = new ArrayList<>();
            // Each element is a nested category rebuilt through CREATOR and so through this same
            // constructor, which makes the whole sub-tree read back recursively.
            in.readList(parentalProductCategories, ParentalProductCategories.class.getClassLoader());
        } else
        {
            parentalProductCategories = null;
        }
    }

    public static final Creator<ParentalProductCategories> CREATOR = new Creator<ParentalProductCategories>() {
        @Override
        public ParentalProductCategories createFromParcel(Parcel in) {
            return new ParentalProductCategories(in);
        }

        @Override
        public ParentalProductCategories[] newArray(int size) {
            return new ParentalProductCategories[size];
        }
    };

    public String getAllParentalProductsCount()
    {
        return allParentalProductsCount;
    }

    public String getAllParentalProductsCountUnique()
    {
        return allParentalProductsCountUnique;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public List<ParentalProductCategories> getParentalProductCategories()
    {
        return parentalProductCategories;
    }

    public List<ParentalProduct> getParentalProducts()
    {
        return parentalProducts;
    }

    /**
     * Clears the existing list objects rather than replacing them. Callers that got these lists
     * from the getters see them empty too. A null list stays null.
     */
    public void cleanContent()
    {
        if (parentalProducts != null) parentalProducts.clear();
        if (parentalProductCategories != null) parentalProductCategories.clear();
    }

    @Override
    public String toString()
    {
        // Builds a new Gson on every call and serializes the whole object to JSON, nested product
        // and category lists included.
        return (new Gson()).toJson(this);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(allParentalProductsCount);
        parcel.writeString(allParentalProductsCountUnique);
        parcel.writeString(categoryId);
        parcel.writeString(categoryName);

        // The 0/1 flag is the one the Parcel constructor checks before reading the list. Every
        // write in this method must stay in the same order as the reads there.
        if (parentalProducts == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeList(parentalProducts);
        }

        if (parentalProductCategories == null)
        {
            parcel.writeByte((byte) 0);
        } else
        {
            parcel.writeByte((byte) 1);
            parcel.writeList(parentalProductCategories);
        }
    }
}
