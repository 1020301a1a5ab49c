package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A product label: text (content) shown at a position of the detail page when one of its
 * visibleRule entries matches the viewer, or always when visibleRule is empty.
 */
public class Label implements Parcelable {
    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
    @SerializedName("position")
    public String position;
    @SerializedName("content")
    public String content;
    @SerializedName("visibleRule")
    public List<VisibleRule> visibleRule;

    public Label() {
    }

    /**
     * A flag byte tells a null list (0) from a written one (1), as writeToParcel writes it.
     */
    public Label(Parcel in) {
        position = in.readString();
        content = in.readString();
        if (in.readByte() == 1) {
            visibleRule = new ArrayList<>();
            in.readList(visibleRule, VisibleRule.class.getClassLoader());
        } else {
            visibleRule = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Label{position='" + position + '\'' + ", content='" + content + '\'' + ", visibleRule=" + visibleRule + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(content);
        if (visibleRule == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(visibleRule);
        }
    }
}
