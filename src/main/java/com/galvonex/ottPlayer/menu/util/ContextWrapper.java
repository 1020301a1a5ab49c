/*
 * Builds a context whose configuration ignores the user's font-size setting. Unless the stable
 * device density is 160 dpi, it also pins densityDpi to that stable density, and resources loaded
 * through the context follow these values.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ContextWrapper extends android.content.ContextWrapper {
	public ContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrap(Context context) {
		Configuration config = new Configuration(context.getResources().getConfiguration());
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		config.fontScale = (float) 1;
		if (DisplayMetrics.DENSITY_DEVICE_STABLE != 160) config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
		context = context.createConfigurationContext(config);
		return new ContextWrapper(context);
	}
}
