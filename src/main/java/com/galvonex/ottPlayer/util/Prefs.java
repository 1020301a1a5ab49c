/*
 * Static facade over one SecurePreferences store that is created lazily from the application
 * context on first use. Each getter initializes the store if needed and falls back to false, 0, 0L
 * or "" for a missing key. put picks the typed editor call from the value's runtime type and
 * commits synchronously, turning a Bundle into a compressed Base64 string through bundleToString.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.securepreferences.SecurePreferences;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public abstract class Prefs {

    /**
     * Shared by every caller; assigned by init and reused afterwards.
     */
    public static SecurePreferences prefs;

    public Prefs() {
    }

    public static Object getObject(Context cxt, String key) {
        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }
         // Any stored entry is read back as a string, and a missing key gives "".
         if(prefs.contains(key)) {
             return prefs.getString(key, "");
         }
         return "";
    }

    public static Boolean getBoolean(Context cxt, String key) {
        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }

        return prefs != null ? prefs.getBoolean(key, false) : Boolean.valueOf(false);
    }

    public static Integer getInteger(Context cxt, String key) {
        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }

        return prefs != null ? prefs.getInt(key, 0) : Integer.valueOf(0);
    }

    public static Long getLong(Context cxt, String key) {
        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }

        return prefs != null ? prefs.getLong(key, 0L) : 0L;
    }

    public static SharedPreferences getSharedPrefs(Context cxt) {
        if (prefs == null) {
            init(cxt.getApplicationContext());
        }

        return prefs;
    }

    public static String getString(Context cxt, String key) {
        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }

        return prefs != null ? prefs.getString(key, "") : "";
    }

    public static boolean hasKey(Context cxt, String key) {
        // True only when the stored string is neither empty nor the literal "null"; a missing key
        // gives false, since getObject returns "" for it.
        return !TextUtils.isEmpty(String.valueOf(getObject(cxt, key))) && !"null".equals(String.valueOf(getObject(cxt, key)));
    }

    public static void init(Context cxt) {
        prefs = new SecurePreferences(cxt, "", cxt.getPackageName());
    }

    public static void remove(Context cxt, String key) {
        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }

        getSharedPrefs(cxt.getApplicationContext()).edit().remove(key).commit();
    }

    public static void put(Context cxt, String key, Object value) {
        // Null is stored as an empty string, so the key exists afterwards.
        if (value == null) {
            value = "";
        }

        if (prefs == null) {
            getSharedPrefs(cxt.getApplicationContext());
        }

        SharedPreferences.Editor editor = getSharedPrefs(cxt).edit();
        // Types are tried in order; a value of any other type, such as a Double, matches no branch
        // and the commit writes nothing for this key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean)value);
        } else if (value instanceof String) {
            editor.putString(key, (String)value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer)value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long)value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            editor.putString(key, bundleToString((Bundle) value));
        }

        // commit writes synchronously and returns only after the store is updated.
        editor.commit();
    }

    public static String bundleToString(Bundle b) {
        // The Parcel comes from a pool and goes back through recycle in the finally block, on
        // success or failure.
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeBundle(b);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzos = new GZIPOutputStream(new BufferedOutputStream(baos));
            // The marshalled bundle bytes are gzipped, and closing the stream flushes the gzip
            // trailer into baos before it is read.
            gzos.write(parcel.marshall());
            gzos.close();
            // Flag 0 is the default Base64 mode, which wraps long output with line breaks; an
            // IOException leads to a null return instead.
            return Base64.encodeToString(baos.toByteArray(), 0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }

        return null;
    }
}
