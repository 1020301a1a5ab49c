/*
 * Models one row of a medal table, with its ranking, name, gold, silver, bronze and total counts,
 * and an image id, all kept as strings. Medal.Response wraps the list of rows returned with an
 * OttResponse. Both types are Parcelable. Response writes its base state, then a presence byte,
 * then the list through writeList, which stores each Medal through Medal.writeToParcel. On
 * reading, Response(Parcel) uses Medal's class loader so that readList can locate Medal.CREATOR.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Medal implements Parcelable {

    /**
     * Server reply that carries the medal list on top of the common OttResponse fields.
     */
    public static class Response extends OttResponse {

        @SerializedName("medals")
        private List<Medal> medals;

        public Response() {}

        public List<Medal> getMedals() {
            return medals;
        }

        public void setMedals(List<Medal> value) {
            medals = value;
        }

        public String toString() {
            return "Response{medals='" + medals + "'} " + super.toString();
        }

        /**
         * Writes the base state first, to match the super(in) call at the start of
         * Response(Parcel).
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            // The flag byte keeps a null list apart from an empty one. A null list writes 0 and
            // reads back as null. An empty list writes 1 and reads back as an empty ArrayList.
            if (medals == null) out.writeByte((byte)0);
            else {
                out.writeByte((byte)1);
                out.writeList(medals);
            }
        }

        public static final Creator<Response> CREATOR = new Creator<Response>() {
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };

        public Response (Parcel in) {

            super(in);

            // Any flag value other than 1 gives null. The Medal class loader is passed so that
            // readList can resolve Medal.CREATOR for each element.
            byte medalsFlag = in.readByte(); if (medalsFlag == 1) { medals = new ArrayList<>(); in.readList(medals, Medal.class.getClassLoader()); } else { medals = null; }
        }

        public int describeContents() {
            return 0;
        }

    }

    /**
     * String codes for medal-table variants. They are strings, so compare them with equals.
     */
    public interface Type {
        String ALL = "0";
        String TAIWAN = "1";
    }

    /**
     * The counts stay as the server's strings. Nothing here parses them or checks that total
     * equals gold plus silver plus bronze.
     */
    @SerializedName("ranking")
    private String ranking;

    @SerializedName("name")
    private String name;

    @SerializedName("gold")
    private String gold;

    @SerializedName("silver")
    private String silver;

    @SerializedName("bronze")
    private String bronze;

    @SerializedName("total")
    private String total;

    @SerializedName("imageId")
    private String imageId;

    public Medal() {}

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them. A change to one side
     * must be made to both.
     */
    public Medal(Parcel in) {

        ranking = in.readString();
        name = in.readString();
        gold = in.readString();
        silver = in.readString();
        bronze = in.readString();
        total = in.readString();
        imageId = in.readString();
    }

    public String getBronze() {
        return bronze;
    }

    public String getGold() {
        return gold;
    }

    public String getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getRanking() {
        return ranking;
    }

    public String getSilver() {
        return silver;
    }

    public String getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "Medal{" +
                "ranking='" + ranking + '\'' +
                ", name='" + name + '\'' +
                ", gold='" + gold + '\'' +
                ", silver='" + silver + '\'' +
                ", bronze='" + bronze + '\'' +
                ", total='" + total + '\'' +
                ", imageId='" + imageId + '\'' +
                '}';
    }

    /**
     * The write order is ranking, name, gold, silver, bronze, total, imageId, which Medal(Parcel)
     * relies on.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(ranking);
        out.writeString(name);
        out.writeString(gold);
        out.writeString(silver);
        out.writeString(bronze);
        out.writeString(total);
        out.writeString(imageId);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR by name. readList in Response(Parcel) also reaches it to
     * rebuild each list element.
     */
    public static final Creator<Medal> CREATOR = new Creator<Medal>() {
        @Override
        public Medal createFromParcel(Parcel source) {
            return new Medal(source);
        }

        @Override
        public Medal[] newArray(int size) {
            return new Medal[size];
        }
    };
}
