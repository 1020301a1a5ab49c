/*
 * Shows a Toast built from either a string resource or plain text; it is long by default, and a
 * flag selects the short length instead.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Alert {

	public static void show(Context context, @StringRes int resId) {
		// A null context shows nothing; the text is resolved from the caller's context, but the
		// toast is made with the application context.
		if (context != null) Toast.makeText(context.getApplicationContext(), context.getString(resId), Toast.LENGTH_LONG).show();
	}

	public static void show(Context context, @StringRes int resId, boolean lengthLong) {
		if (context != null) Toast.makeText(context.getApplicationContext(), context.getString(resId), lengthLong? Toast.LENGTH_LONG:  Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String msg) {
		if (context != null) Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	public static void show(Context context, String msg, boolean lengthLong) {
		if (context != null) Toast.makeText(context.getApplicationContext(), msg, lengthLong? Toast.LENGTH_LONG:  Toast.LENGTH_SHORT).show();
	}

}
