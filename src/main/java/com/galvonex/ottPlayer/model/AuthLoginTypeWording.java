package com.galvonex.ottPlayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "authLoginTypeWording" object of the server status (login texts). Nothing reads its
 * contents, so it holds none; it is kept so ServerStatus parses and parcels as before.
 */
public class AuthLoginTypeWording implements Parcelable {
    public static final Creator<AuthLoginTypeWording> CREATOR = new Creator<AuthLoginTypeWording>() {
        @Override
        public AuthLoginTypeWording createFromParcel(Parcel in) {
            return new AuthLoginTypeWording();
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
    }
}
