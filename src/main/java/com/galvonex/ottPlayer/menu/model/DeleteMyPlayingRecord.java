/*
 * DeleteMyPlayingRecord extends the shared OttResponse with the id of a deleted record. Its parcel
 * layout is the superclass fields followed by deleteRecordId. The Parcel constructor mirrors this
 * by letting super(in) consume the parent fields before it reads the id.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DeleteMyPlayingRecord extends OttResponse {

    @SerializedName("deleteRecordId")
    private String deleteRecordId;

    public static final Parcelable.Creator<DeleteMyPlayingRecord> CREATOR = new Parcelable.Creator<DeleteMyPlayingRecord>() {
        @Override
        public DeleteMyPlayingRecord createFromParcel(Parcel source) {
            return new DeleteMyPlayingRecord(source);
        }

        @Override
        public DeleteMyPlayingRecord[] newArray(int size) {
            return new DeleteMyPlayingRecord[size];
        }
    };

    public DeleteMyPlayingRecord(Parcel in) {
        // The parent's fields come first in the stream, so super(in) must run before the id is
        // read.
        super(in);
        deleteRecordId = in.readString();
    }

    public String getDeleteRecordId() {
        return deleteRecordId;
    }

    public void setDeleteRecordId(String deleteRecordId) {
        this.deleteRecordId = deleteRecordId;
    }

    @Override
    public String toString() {
        // Gson serialises the whole object, inherited fields included, so toString yields JSON and
        // not a field list.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first so that its layout matches the super(in) call in the
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(deleteRecordId);
    }
}
