package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The "authLoginTypeWording" object of the server status: the name of each login type, keyed by
 * the type ("1", "6" for Google...). LauncherActivity copies it into App.statusMap and
 * LoginRecordActivity.authLoginTypeWordingMaps, which label the member's login type.
 */
public class AuthLoginTypeWording extends HashMap<String, String> implements Parcelable {
    public static final Creator<AuthLoginTypeWording> CREATOR = new Creator<AuthLoginTypeWording>() {
        @Override
        public AuthLoginTypeWording createFromParcel(Parcel in) {
            AuthLoginTypeWording wording = new AuthLoginTypeWording();
            in.readMap(wording, String.class.getClassLoader());
            return wording;
        }

        @Override
        public AuthLoginTypeWording[] newArray(int size) {
            return new AuthLoginTypeWording[size];
        }
    };

    public AuthLoginTypeWording() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this);
    }
}
