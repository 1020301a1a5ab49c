/*
 * Holds a titled list of Condition entries and, in the nested Response, a reply that wraps one
 * Keywords object together with a lastModified string. Gson fills both classes, and both travel as
 * Parcels. Keywords writes its title and then a presence byte before the list. Response writes its
 * superclass part first and then its own two values, and each Parcel constructor reads them back
 * in that same order.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The Keywords object
 */

public class Keywords implements Parcelable {

    @SerializedName("title")
    private  String title;

    /**
     * May be null. The Parcel round trip keeps null distinct from an empty list through the flag
     * byte in writeToParcel.
     */
    @SerializedName("conditions")
    private List<Condition> conditions;


    /**
     * No args constructor for use in serialization
     *
     */
    public Keywords() {
    }

    public Keywords(Parcel in) {
        this.title = in.readString();
        // Flag 1 means a list was written. readList then fills the new ArrayList, using the
        // Condition class loader to resolve the element classes.
        if (in.readByte() == 1) {
            this.conditions = new ArrayList<Condition>();
            in.readList(this.conditions, com.galvonex.ottPlayer.model.Condition.class.getClassLoader());
        } else {
            this.conditions = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (this.conditions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.conditions);
        }
    }

    public static final Creator<Keywords> CREATOR = new Creator<Keywords>() {
        @Override
        public Keywords createFromParcel(Parcel source) {
            return new Keywords(source);
        }

        @Override
        public Keywords[] newArray(int size) {
            return new Keywords[size];
        }
    };

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Appending the list calls its toString, so each Condition prints through its own
        // toString, and a null list prints as null.
        final StringBuffer sb = new StringBuffer("Keywords{");
        sb.append("title='").append(title).append('\'');
        sb.append(", conditions=").append(conditions);
        sb.append('}');
        return sb.toString();
    }

    public static class Response extends OttResponse {
        @SerializedName("lastModified")
        private String lastModified;

        /**
         * This JSON key is capitalised as "Keywords", unlike the other keys in this file.
         */
        @SerializedName("Keywords")
        private Keywords keywords;

        public String getLastModified() {
            return lastModified;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public Keywords getKeywords() {
            return keywords;
        }

        public void setKeywords(Keywords keywords) {
            this.keywords = keywords;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass values go first, matching super(in) in the Parcel constructor. writeValue
            // tags the Keywords object with its type, so a null value is accepted here too.
            super.writeToParcel(dest, flags);
            dest.writeString(this.lastModified);
            dest.writeValue(this.keywords);
        }

        public Response() {
        }

        public Response(Parcel in) {
            super(in);
            this.lastModified = in.readString();
            // readValue returns null when null was written, and it needs the Keywords class loader
            // to find the CREATOR.
            this.keywords = (Keywords) in.readValue(Keywords.class.getClassLoader());
        }

        public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel source) {
                return new Response(source);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("Response{");
            sb.append("lastModified='").append(lastModified).append('\'');
            sb.append(", Keywords=").append(keywords);
            // Ends with the superclass toString, so inherited fields appear after the closing
            // brace.
            sb.append("} ").append(super.toString());
            return sb.toString();
        }
    }
}
