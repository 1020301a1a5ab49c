/*
 * Holds up to seven AdDisplayID entries that Gson fills from JSON object keys "1" through "7", and
 * carries them across Android Parcels. The Parcel constructor and writeToParcel handle the seven
 * slots in one fixed order, so the two must change together. getAdIDMap turns the slots back into
 * a map keyed the same way as the JSON.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class AdDisplayMapping implements Parcelable {

    /**
     * A payload key "1" lands in adID1, and so on; a key absent from the JSON leaves its slot
     * null.
     */
    @SerializedName("1")
    private AdDisplayID adID1;
    @SerializedName("2")
    private AdDisplayID adID2;
    @SerializedName("3")
    private AdDisplayID adID3;
    @SerializedName("4")
    private AdDisplayID adID4;
    @SerializedName("5")
    private AdDisplayID adID5;
    @SerializedName("6")
    private AdDisplayID adID6;
    @SerializedName("7")
    private AdDisplayID adID7;

    public static final Creator<AdDisplayMapping> CREATOR = new Creator<AdDisplayMapping>() {
        @Override
        public AdDisplayMapping createFromParcel(Parcel in) {
            return new AdDisplayMapping(in);
        }

        @Override
        public AdDisplayMapping[] newArray(int size) {
            return new AdDisplayMapping[size];
        }
    };

    public AdDisplayMapping() {

    }

    /**
     * Reads slots in the order writeToParcel wrote them; readValue rebuilds each entry with
     * AdDisplayID's class loader and returns null for a slot written as null.
     */
    public AdDisplayMapping(Parcel in) {
        adID1 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
        adID2 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
        adID3 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
        adID4 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
        adID5 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
        adID6 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
        adID7 = (AdDisplayID) in.readValue(AdDisplayID.class.getClassLoader());
    }

    public AdDisplayID getAdID1() {
        return adID1;
    }

    public AdDisplayID getAdID2() {
        return adID2;
    }

    public AdDisplayID getAdID3() {
        return adID3;
    }

    public AdDisplayID getAdID4() {
        return adID4;
    }

    public AdDisplayID getAdID5() {
        return adID5;
    }

    public AdDisplayID getAdID6() {
        return adID6;
    }

    public AdDisplayID getAdID7() {
        return adID7;
    }

    /**
     * Builds a new HashMap on each call, so a caller can change it without touching this object.
     * All seven keys are always present, and a slot missing from the JSON appears as a key with a
     * null value rather than an absent key.
     */
    public Map<String, AdDisplayID> getAdIDMap() {
        Map<String, AdDisplayID> map = new HashMap<>();
        map.put("1", adID1);
        map.put("2", adID2);
        map.put("3", adID3);
        map.put("4", adID4);
        map.put("5", adID5);
        map.put("6", adID6);
        map.put("7", adID7);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each entry, which lets readValue rebuild it and
        // keep nulls.
        dest.writeValue(adID1);
        dest.writeValue(adID2);
        dest.writeValue(adID3);
        dest.writeValue(adID4);
        dest.writeValue(adID5);
        dest.writeValue(adID6);
        dest.writeValue(adID7);
    }

    @Override
    public String toString() {
        return "AdDisplayMapping{" +
                "adID1=" + adID1 +
                ", adID2=" + adID2 +
                ", adID3=" + adID3 +
                ", adID4=" + adID4 +
                ", adID5=" + adID5 +
                ", adID6=" + adID6 +
                ", adID7=" + adID7 +
                '}';
    }
}
