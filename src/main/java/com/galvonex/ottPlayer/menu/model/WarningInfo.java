/*
 * Carries a warning title plus three per-platform strings for app, web and TV. The public fields
 * are filled from JSON, the object passes between components as a Parcelable, and toString renders
 * it back to JSON with Gson.
 */
package com.galvonex.ottPlayer.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class WarningInfo implements Parcelable {

	@SerializedName("title")
	public String title;
	@SerializedName("app")
	public String app;
	@SerializedName("web")
	public String web;
	@SerializedName("tv")
	public String tv;


	public WarningInfo() {
	}

	/**
	 * Reads the four strings in the same order writeToParcel writes them; changing one side alone
	 * would swap values.
	 */
	public WarningInfo(Parcel in) {
		title = in.readString();
		app = in.readString();
		web = in.readString();
		tv = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(title);
		dest.writeString(app);
		dest.writeString(web);
		dest.writeString(tv);
	}

	public static final Creator<WarningInfo> CREATOR = new Creator<WarningInfo>() {
		@Override
		public WarningInfo createFromParcel(Parcel in) {
			return new WarningInfo(in);
		}

		@Override
		public WarningInfo[] newArray(int size) {
			return new WarningInfo[size];
		}
	};
}
