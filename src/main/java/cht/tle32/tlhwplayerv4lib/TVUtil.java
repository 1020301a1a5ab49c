/*
 * Works out the size in pixels of the default display. getDefaultDisplaySize finds that display
 * through DisplayManager, or WindowManager as a fallback, and hands it to resolveDisplaySize. On a
 * television, resolveDisplaySize first uses the vendor.display-size system property, read by
 * reflection through getSystemProperty, then a fixed 3840x2160 for one manufacturer's panels that
 * report a given system feature. Otherwise it reads the mode size, real size or plain size,
 * depending on the API level. All members are static, and the only state is the two build
 * constants.
 */
package cht.tle32.tlhwplayerv4lib;

import android.annotation.TargetApi;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.lang.reflect.Method;

public abstract class TVUtil {

    public static final String deviceManufacturer = Build.MANUFACTURER;
    public static final String deviceModel = Build.MODEL;

    @TargetApi(16)
    public static void readDisplaySize(Display display, Point outSize) {
        display.getSize(outSize);
    }

    @TargetApi(17)
    public static void readRealDisplaySize(Display display, Point outSize) {
        display.getRealSize(outSize);
    }

    @TargetApi(23)
    public static void readDisplayModeSize(Display display, Point outSize) {
        // The active Display.Mode gives the physical panel size, which can be larger than the size
        // the UI is drawn at.
        Display.Mode mode = display.getMode();
        outSize.x = mode.getPhysicalWidth();
        outSize.y = mode.getPhysicalHeight();
    }

    public static Point getDefaultDisplaySize(Context context) {
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager displayManager =
                    (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            // DisplayManager may be null or may lack the default display; the WindowManager's
            // default display is then used, and checkNotNull throws if that service is missing
            // too.
            @Nullable Display display =
                    displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            display =
                    display == null
                            ? Assertions.checkNotNull((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay()
                            : display;
            return resolveDisplaySize(context, display);
        } else {
            WindowManager windowManager =
                    Assertions.checkNotNull((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            return resolveDisplaySize(context, windowManager.getDefaultDisplay());
        }
    }

    public static Point resolveDisplaySize(Context context, Display display) {
        // The override applies only to the default display on a television; every other case goes
        // straight to the API-level read.
        if (display.getDisplayId() == Display.DEFAULT_DISPLAY && isTelevision(context)) {
            String overrideDisplaySize = getSystemProperty("vendor.display-size");
            // Lowercasing lets an upper-case X separator split as well.
            overrideDisplaySize = overrideDisplaySize == null ? null : overrideDisplaySize.toLowerCase();
            if (!TextUtils.isEmpty(overrideDisplaySize)) {
                try {
                    // Split with limit -1 keeps empty fields, so "3840x" gives two parts with an
                    // empty second one, and parseInt throws. Three or more parts fail the length
                    // check.
                    String[] displaySizeStrings = splitByDelimiter(overrideDisplaySize.trim(), "x"); // "4096x2160"
                    if (displaySizeStrings.length == 2) {
                        int width = Integer.parseInt(displaySizeStrings[0]);
                        int height = Integer.parseInt(displaySizeStrings[1]);
                        if (width > 0 && height > 0) {
                            return new Point(width, height);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Do nothing.
                }
                // Reached for a wrong shape, a non-number, or a side that is not positive; the
                // code then falls through to the manufacturer check and the normal read.
                Log.e("Morgan", "Invalid display size: " + overrideDisplaySize);
            }
            if ("Sony".equals(deviceManufacturer)
                    && deviceModel.startsWith("BRAVIA")
                    && context.getPackageManager().hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")
            ) {
                return new Point(3840, 2160);
            }
        }

        Point displaySize = new Point();
        // The newest API is tried first: mode size from API 23, real size from API 17, and
        // otherwise getSize, which leaves out system decorations.
        if (Util.SDK_INT >= Build.VERSION_CODES.M) {
            readDisplayModeSize(display, displaySize);
        } else if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            readRealDisplaySize(display, displaySize);
        } else {
            readDisplaySize(display, displaySize);
        }

        return displaySize;
    }

    public static @Nullable
    String getSystemProperty(String key) {
        // Any failure, including a missing class or method, is logged and gives null, which
        // resolveDisplaySize treats as no override.
        try {
            @SuppressWarnings("PrivateApi")
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            return (String) getMethod.invoke(systemPropertiesClass, key);
        } catch (Exception e) {
            Log.e("Morgan", "Failed to read system property " + key, e);
            return null;
        }
    }

    public static boolean isTelevision(Context context) {
        @Nullable
        UiModeManager uiModeManager =
                (UiModeManager) context.getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        // A null UiModeManager counts as not a television.
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String[] splitByDelimiter(String url, String delimiter) {
        // String.split treats delimiter as a regular expression, and the -1 limit keeps trailing
        // empty parts: "1x2x" gives three parts.
        return url.split(delimiter, -1);
    }
}
