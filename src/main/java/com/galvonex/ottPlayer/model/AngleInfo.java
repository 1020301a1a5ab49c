/*
 * Holds an angle record that Gson maps from the angle list and that is passed between screens as a
 * Parcelable. The four strings go through writeString. The nested ContentURLInfo goes through
 * writeValue, which tags it so that readValue can rebuild it through ContentURLInfo's CREATOR.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One camera angle of a multi-angle event. contentURLInfo is not in the angle list: the screen
 * fills it with the ContentUrl entry whose angleId matches.
 */
public class AngleInfo implements Parcelable {
    public static final Creator<AngleInfo> CREATOR = new Creator<AngleInfo>() {
        @Override
        public AngleInfo createFromParcel(Parcel in) {
            return new AngleInfo(in);
        }

        @Override
        public AngleInfo[] newArray(int size) {
            return new AngleInfo[size];
        }
    };
    @SerializedName("angleId")
    public String angleId;
    @SerializedName("angleName")
    public String angleName;
    @SerializedName("angleGroupName")
    public String angleGroupName;
    @SerializedName("thumbnailImageId")
    public String thumbnailImageId;
    @SerializedName("contentURLInfo")
    public ContentURLInfo contentURLInfo;

    public AngleInfo() {
    }

    public AngleInfo(Parcel in) {
        angleId = in.readString();
        angleName = in.readString();
        angleGroupName = in.readString();
        thumbnailImageId = in.readString();
        // readValue needs a class loader that can find ContentURLInfo. It returns null when
        // writeToParcel wrote a null contentURLInfo, such as an angle not yet given its matching
        // entry.
        contentURLInfo = (ContentURLInfo) in.readValue(ContentURLInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AngleInfo{angleId='" + angleId + '\'' + ", angleName='" + angleName + '\'' + ", angleGroupName='" + angleGroupName + '\'' + ", thumbnailImageId='" + thumbnailImageId + '\'' + ", contentURLInfo=" + contentURLInfo + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(angleId);
        dest.writeString(angleName);
        dest.writeString(angleGroupName);
        dest.writeString(thumbnailImageId);
        // Must stay last, after the four strings, to match the read order in AngleInfo(Parcel).
        dest.writeValue(contentURLInfo);
    }
}
