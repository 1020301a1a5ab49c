/*
 * Wraps a list of Element objects so it can be passed between Android components as a Parcelable.
 * A leading byte marks whether the list is null, so writeToParcel and the Parcel constructor must
 * keep the same layout.
 */
package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Elements implements Parcelable {
    private List<Element> elements;

    public Elements(Parcel in) {
        // A 0x01 flag byte means a list follows. Any other value leaves elements null, so a null
        // list stays null after the round trip instead of becoming empty.
        if (in.readByte() == 0x01) {
            elements = new ArrayList<Element>();
            in.readList(elements, Element.class.getClassLoader());
        } else {
            elements = null;
        }
    }

    public Elements(List<Element> elements) {
        this.elements = elements;
    }

    public Elements() {
    }

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    @Override
    public String toString() {
        return "Elements{" + "elements=" + elements + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (elements == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList stores each element together with its type, which readList later resolves
            // through Element's class loader.
            dest.writeList(elements);
        }
    }

    public static final Creator<Elements> CREATOR = new Creator<Elements>() {
        @Override
        public Elements createFromParcel(Parcel in) {
            return new Elements(in);
        }

        @Override
        public Elements[] newArray(int size) {
            return new Elements[size];
        }
    };
}
