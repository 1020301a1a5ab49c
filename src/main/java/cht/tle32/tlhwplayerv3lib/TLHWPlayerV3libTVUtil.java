/*
 * Works out the display resolution for the default or a given display, preferring what a TV
 * reports over the plain window size. getDisplaySize finds the default display and passes it to
 * resolveDisplaySize. On a television, that method first tries the vendor.display-size system
 * property and a Sony BRAVIA 4K panel feature. It then falls back to the physical mode size, the
 * real size or the legacy size, depending on API level.
 */
package cht.tle32.tlhwplayerv3lib;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

public class TLHWPlayerV3libTVUtil {
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;

    private static void readSizeLegacy(Display display, Point size) {
        display.getSize(size);
    }

    @RequiresApi(17)
    private static void readRealSize(Display display, Point size) {
        display.getRealSize(size);
    }

    @RequiresApi(23)
    private static void readModeSize(Display display, Point size) {
        Display.Mode mode = display.getMode();
        size.x = mode.getPhysicalWidth();
        size.y = mode.getPhysicalHeight();
    }

    /**
     * Uses DisplayManager on API 17 and up and falls back to WindowManager's default display;
     * checkNotNull throws if no WindowManager is available.
     */
    public static Point getDisplaySize(Context context) {
        Display display = null;
        if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager displayManager =
                    (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            }
        }
        if (display == null) {
            WindowManager windowManager =
                    Assertions.checkNotNull((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            display = windowManager.getDefaultDisplay();
        }
        return resolveDisplaySize(context, display);
    }

    /**
     * The property value is lower-cased and split on x, so "3840X2160" yields Point(3840, 2160). A
     * value that is not two positive integers is logged and ignored, and the checks below
     * continue.
     */
    public static Point resolveDisplaySize(Context context, Display display) {
        if (display.getDisplayId() == Display.DEFAULT_DISPLAY && isTelevision(context)) {
            String displaySize = getSystemProperty("vendor.display-size");
            displaySize = displaySize == null ? null : displaySize.toLowerCase();
            if (!TextUtils.isEmpty(displaySize)) {
                try {
                    String[] parts = splitBy(displaySize.trim(), "x");
                    if (parts.length == 2) {
                        int width = Integer.parseInt(parts[0]);
                        int height = Integer.parseInt(parts[1]);
                        if (width > 0 && height > 0) {
                            return new Point(width, height);
                        }
                    }
                } catch (NumberFormatException ignored) {
                    // Do nothing
                }
                Log.e("Marlow", "Invalid display size: " + displaySize);
            }

            // BRAVIA TVs with this panel feature are reported as 3840x2160 when the property gave
            // nothing usable.
            if ("Sony".equals(manufacturer)
                    && model.startsWith("BRAVIA")
                    && context.getPackageManager().hasSystemFeature("com.sony.dtv.hardware.panel.qfhd")) {
                return new Point(3840, 2160);
            }
        }

        Point displaySize = new Point();
        // Mode size on API 23 and up gives the panel's physical pixels; older levels use the real
        // size, then getSize.
        if (Util.SDK_INT >= Build.VERSION_CODES.M) {
            readModeSize(display, displaySize);
        } else if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            readRealSize(display, displaySize);
        } else {
            readSizeLegacy(display, displaySize);
        }
        return displaySize;
    }

    /**
     * Calls the static SystemProperties.get through reflection; any failure is logged and yields
     * null, which the caller treats as no value.
     */
    @Nullable
    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, key);
        } catch (Exception e) {
            Log.e("Marlow", "Failed to read system property " + key, e);
            return null;
        }
    }

    public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager)
                context.getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Limit -1 keeps trailing empty strings, so "1920x" gives two parts and fails in parseInt
     * rather than passing as one part; by is a regular expression.
     */
    public static String[] splitBy(String str, String by) {
        return str.split(by, -1);
    }
}
