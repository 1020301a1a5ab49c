/*
 * Holds a two-string row built in code rather than by Gson. The constructor sets the name and
 * setContent adds the value. The pair is passed as a Parcelable, written and read with name first.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a bottom-sheet list: the name shown and the content (e.g. a URL) used when it is
 * tapped.
 */
public class ListItem implements Parcelable {
    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel in) {
            return new ListItem(in);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };
    private String name;
    private String content;

    /**
     * content stays null until setContent is called, and that null is parcelled and read back as
     * null.
     */
    public ListItem(String name) {
        this.name = name;
    }

    public ListItem(Parcel in) {
        name = in.readString();
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    /**
     * The only mutator; name is fixed once the row is constructed.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ListItem{name='" + name + '\'' + ", content='" + content + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
    }
}
