/*
 * Reads and writes typed key-value pairs in one shared SecurePreferences store, created lazily
 * from the application context by the first accessor that finds it missing. Getters initialise the
 * store through getPrefs and init, then read with a zero, false or empty default. Bundles are
 * stored as strings: serializeBundle flattens a Bundle into a Parcel, gzips it and Base64-encodes
 * it, and getBundle reverses this through deserializeBundle. set picks the editor method from the
 * value's runtime type and writes synchronously with commit.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.securepreferences.SecurePreferences;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The helper class to access SharedPreferences.
 */
public class Prefs {
	private static final String NULL = "null";

	/**
	 * Null until the first accessor runs. After that, every method shares this one instance.
	 */
	private static SecurePreferences prefs;

	public static void clear(Context ctx) {
		if (null == prefs) getPrefs(ctx.getApplicationContext());

		// commit writes synchronously and removes every key in the store.
		prefs.edit().clear().commit();
	}

	/**
	 * Decodes the Base64 text, decompresses it and unmarshalls the Parcel. On an IOException, such
	 * as data that is not gzip, it returns null.
	 */
	public static Bundle deserializeBundle(String data) {
		Bundle result = null;
		Parcel parcel = Parcel.obtain();
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));

			int read;
			// Reads in 1024-byte chunks until end of stream, because the decompressed size is not
			// known in advance.
			while ((read = gis.read(buffer)) != -1) {
				bos.write(buffer, 0, read);
			}

			gis.close();

			byte[] byteData = bos.toByteArray();

			parcel.unmarshall(byteData, 0, byteData.length);
			// unmarshall leaves the read position at the end, so it must be reset to 0 or
			// readBundle would find no data.
			parcel.setDataPosition(0);
			result = parcel.readBundle();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The Parcel goes back to its pool on both success and failure.
			parcel.recycle();
		}

		return result;
	}

	public static void dump(Context ctx) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		for (String i : prefs.getAll().keySet()) {
			// Writes output only while LOG.DEBUG is true.
			LOG.d("key: " + i + ", value: " + prefs.getAll().get(i));
		}
	}

	public static Object get(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		// A missing key yields "" rather than null, so hasValue treats it the same as an empty
		// value.
		return !prefs.contains(key) ? "" : prefs.getString(key, "");
	}

	public static Boolean getBoolean(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		return prefs.getBoolean(key, false);
	}

	public static Bundle getBundle(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		String data =  prefs.getString(key, "");
		// An absent value ("") or the literal "null" returns null without any decoding.
		return TextUtils.isEmpty(data) || NULL.equals(data) ? null : deserializeBundle(data);
	}

	public static Float getFloat(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		return prefs.getFloat(key, 0f);
	}

	public static Integer getInt(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		return prefs.getInt(key, 0);
	}

	public static Long getLong(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		return prefs.getLong(key, 0L);
	}

	public static SharedPreferences getPrefs(Context ctx) {
		if (null == prefs) {
			init(ctx.getApplicationContext());
		}

		return prefs;
	}

	public static String getString(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		return prefs.getString(key, "");
	}

	public static String getUnencryptedString(Context ctx, String key) {
		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		return prefs.getEncryptedString(key, "");
	}

	public static boolean hasValue(Context ctx, String key) {
		// A stored "abc" gives true, while "" or "null" gives false.
		return !TextUtils.isEmpty(String.valueOf(get(ctx, key)))
				&& !NULL.equals(String.valueOf(get(ctx, key)));
	}

	private static void init(Context ctx) {
		prefs = new SecurePreferences(ctx, "", ctx.getPackageName());
	}

	public static String serializeBundle(Bundle bundle) {
		String result = null;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeBundle(bundle);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The stream is closed before the bytes are read, so the gzip trailer is written.
			// Without the close, the output would be truncated.
			GZIPOutputStream gos = new GZIPOutputStream(new BufferedOutputStream(bos));

			gos.write(parcel.marshall());
			gos.close();

			result = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parcel.recycle();
		}

		return result;
	}

	public static void set(Context ctx, String key, Object value) {
		// A null value is stored as an empty string, which getBundle and hasValue later treat as
		// absent.
		value = null == value ? "" : value;

		if (null == prefs) {
			getPrefs(ctx.getApplicationContext());
		}

		SharedPreferences.Editor editor = getPrefs(ctx).edit();
		// The checks are independent, but the types are disjoint, so at most one branch writes.
		// Any other type writes nothing, yet commit still runs.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean)value);
		}

		if (value instanceof String) {
			editor.putString(key, (String)value);
		}

		if (value instanceof Integer) {
			editor.putInt(key, (Integer)value);
		}

		if (value instanceof Long) {
			editor.putLong(key, (Long)value);
		}

		if (value instanceof Float) {
			editor.putFloat(key, (Float)value);
		}

		if (value instanceof Bundle) {
			editor.putString(key, serializeBundle((Bundle)value));
		}

		editor.commit();
	}
}
