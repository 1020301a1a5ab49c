/*
 * Describes the filter options for one category: its id and name plus five Item lists for publish
 * year, country, subcategory, language and sort. The nested Response carries a list of these under
 * the JSON key Filters, with a lastModified string, on top of the shared OttResponse fields. Both
 * classes copy through a Parcel with a presence byte before each list, so null and empty lists
 * stay distinct. Reads in the Parcel constructors follow the exact order of the writes in
 * writeToParcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Filter implements Parcelable {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("publishYear")
    private List<Item> publishYear;
    @SerializedName("country")
    private List<Item> country;
    @SerializedName("subCategoryInfo")
    private List<Item> subCategoryInfo;
    @SerializedName("language")
    private List<Item> language;
    @SerializedName("sort")
    private List<Item> sort;

    public Filter(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        // Each of the five lists is read as a flag byte followed by the list itself only when the
        // byte is 0x01. The sequence is publishYear, country, subCategoryInfo, language, sort.
        if (in.readByte() == 0x01) {
            publishYear = new ArrayList<Item>();
            in.readList(publishYear, Item.class.getClassLoader());
        } else {
            publishYear = null;
        }
        // This flag is only at the right position if the publishYear list was fully consumed
        // above.
        if (in.readByte() == 0x01) {
            country = new ArrayList<Item>();
            in.readList(country, Item.class.getClassLoader());
        } else {
            country = null;
        }
        if (in.readByte() == 0x01) {
            subCategoryInfo = new ArrayList<Item>();
            in.readList(subCategoryInfo, Item.class.getClassLoader());
        } else {
            subCategoryInfo = null;
        }
        if (in.readByte() == 0x01) {
            language = new ArrayList<Item>();
            in.readList(language, Item.class.getClassLoader());
        } else {
            language = null;
        }
        if (in.readByte() == 0x01) {
            sort = new ArrayList<Item>();
            in.readList(sort, Item.class.getClassLoader());
        } else {
            sort = null;
        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Item> getPublishYear() {
        return publishYear;
    }

    public List<Item> getCountry() {
        return country;
    }

    public List<Item> getSubCategoryInfo() {
        return subCategoryInfo;
    }

    public List<Item> getLanguage() {
        return language;
    }

    public List<Item> getSort() {
        return sort;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPublishYear(List<Item> publishYear) {
        this.publishYear = publishYear;
    }

    public void setCountry(List<Item> country) {
        this.country = country;
    }

    public void setSubCategoryInfo(List<Item> subCategoryInfo) {
        this.subCategoryInfo = subCategoryInfo;
    }

    public void setLanguage(List<Item> language) {
        this.language = language;
    }

    public void setSort(List<Item> sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so Item's format decides how each option
        // appears.
        return "Filter{" + "categoryId='" + categoryId + '\'' + ", categoryName='" + categoryName + '\'' + ", publishYear=" + publishYear + ", country=" + country + ", subCategoryInfo=" + subCategoryInfo + ", language=" + language + ", sort=" + sort + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        // Write order here must match the reads in the Parcel constructor. Reordering a list on
        // only one side would, for example, assign country data to publishYear.
        if (publishYear == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(publishYear);
        }
        if (country == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(country);
        }
        if (subCategoryInfo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(subCategoryInfo);
        }
        if (language == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(language);
        }
        if (sort == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(sort);
        }
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            // newArray only allocates the array; its slots start null.
            return new Filter[size];
        }
    };

    /**
     * Response from the filter request: the shared OttResponse fields, a lastModified string and
     * the list of Filter entries, one per category.
     */
    public static class Response extends OttResponse {

        @SerializedName("lastModified")
        private String lastModified;
        /**
         * The JSON key is capitalised, so Gson only fills this field when the payload uses exactly
         * Filters.
         */
        @SerializedName("Filters")
        private List<Filter> filters;

        public Response(Parcel in) {
            // super(in) must run first, since writeToParcel writes the base fields before
            // lastModified.
            super(in);
            lastModified = in.readString();
            if (in.readByte() == 0x01) {
                filters = new ArrayList<Filter>();
                // readList rebuilds each Filter through its CREATOR, found via Filter's class
                // loader, so the nested Item lists are restored too.
                in.readList(filters, Filter.class.getClassLoader());
            } else {
                filters = null;
            }
        }

        public String getLastModified() {
            return lastModified;
        }

        public List<Filter> getFilters() {
            return filters;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public void setFilters(List<Filter> filters) {
            this.filters = filters;
        }

        @Override
        public String toString() {
            // The base class's text is appended after this class's own fields.
            return "Response{" + "lastModified='" + lastModified + '\'' + ", filters=" + filters + "} " + super.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(lastModified);
            // A 0x00 byte alone stands for a null list; a 0x01 byte is followed by the list.
            if (filters == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeList(filters);
            }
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

        public Response() {
        }
    }

    /**
     * Leaves every field null until set through the setters.
     */
    public Filter() {
    }
}
