/*
 * Holds up to five rule strings, mapped from the JSON keys "1" to "5", and reports which ones are
 * present as a string of version tags. It is Parcelable, and its five strings are read in the
 * order they are written. The only constructor takes a Parcel.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class usageRule implements Parcelable {


    @SerializedName("1")
    private String ruleOne;
    @SerializedName("2")
    private String ruleTwo;
    @SerializedName("3")
    private String ruleThree;
    @SerializedName("4")
    private String ruleFour;
    @SerializedName("5")
    private String ruleFive;


    /**
     * Same order as writeToParcel, from ruleOne to ruleFive. Swapping lines on either side mixes
     * up the rules.
     */
    public usageRule(Parcel in) {
        ruleOne = in.readString();
        ruleTwo = in.readString();
        ruleThree = in.readString();
        ruleFour = in.readString();
        ruleFive = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<usageRule> CREATOR = new Creator<usageRule>() {
        @Override
        public usageRule createFromParcel(Parcel in) {
            return new usageRule(in);
        }

        @Override
        public usageRule[] newArray(int size) {
            return new usageRule[size];
        }
    };

    /**
     * Tests each field only for null, so an empty string still counts as present. For example,
     * rules 1 and 3 present give "v1 v3 " with a trailing space, and no rules present give "".
     */
    public String get_usageRule() {
        String usageRule = "";
        if (ruleOne != null) {
            usageRule = usageRule.concat("v1 ");
        }
        if (ruleTwo != null) {
            usageRule = usageRule.concat("v2 ");
        }
        if (ruleThree != null) {
            usageRule = usageRule.concat("v3 ");
        }
        if (ruleFour != null) {
            usageRule = usageRule.concat("v4 ");
        }
        if (ruleFive != null) {
            usageRule = usageRule.concat("v5 ");
        }
        return usageRule;
    }

    @Override
    public String toString() {
        return "usageRule{" +
                "1='" + ruleOne + '\'' +
                ", 2='" + ruleTwo + '\'' +
                ", 3='" + ruleThree + '\'' +
                ", 4='" + ruleFour + '\'' +
                ", 5='" + ruleFive + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ruleOne);
        parcel.writeString(ruleTwo);
        parcel.writeString(ruleThree);
        parcel.writeString(ruleFour);
        parcel.writeString(ruleFive);
    }
}
