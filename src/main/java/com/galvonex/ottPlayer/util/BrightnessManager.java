/*
 * Saves the player brightness as a 0 to 255 level under "player_brightness_info", reads the system
 * screen brightness, and applies a level to an activity window. Levels are turned into whole
 * percentages. setWindowBrightness both applies and saves its level, so later getBrightnessPercent
 * calls report the last applied value. Listeners are told whether the system brightness is in use,
 * along with the level.
 */
package com.galvonex.ottPlayer.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

public abstract class BrightnessManager {
    public interface BrightnessChangeListener {
        public void onChanged(boolean isSystemBrightness, int brightness);
    }

    public static int getSavedBrightness(Context context) {
        return Prefs.getInteger(context, "player_brightness_info");
    }

    /**
     * Any exception from reading the preference gives 0.
     */
    public static int getSavedBrightnessSafe(Context context) {
        int brightness = 0;
        try {
            brightness = BrightnessManager.getSavedBrightness(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return brightness;

    }

    public static int getSystemBrightness(Context context) {
        // 127 is returned when the system setting can't be read.
        int brightness = 127;
        try {
            brightness = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception ex) {
            // System.getInt may throw exception
            ex.printStackTrace();
        }
        return brightness;
    }

    /**
     * Truncates saved / 255 * 100, so 128 gives 50.19 and then 50. Zero or negative saved values
     * report 0.
     */
    public static int getBrightnessPercent(Context context) {
        int brightness;
        try {
            brightness = BrightnessManager.getSavedBrightnessSafe(context); // 取上次儲存的亮度值
            if(brightness > 0){
                brightness = Float.valueOf(brightness * 1.0f / 255 * 1.0f * 100).intValue();
            }else{
                brightness = 0;// 數值為0的情況
            }
            return brightness;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static void saveSystemBrightness(Context context) {
        BrightnessManager.saveBrightness(context, getSystemBrightness(context));
    }

    public static void saveBrightness(Context context, int brightness) {
        Prefs.put(context, "player_brightness_info", brightness);
    }

    /**
     * The context is cast to Activity, so it must be one. The level is clamped to 2..255 before it
     * is applied, making 2/255 the lowest window brightness. For example, 128 sets
     * screenBrightness to about 0.502, saves 128 and returns 50.
     */
    public static int setWindowBrightness(Context context, int brightness) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        if (brightness < 2) {
            brightness = 2; // minimun is 2
        }
        if (brightness > 255) {
            brightness = 255;
        }
        lp.screenBrightness = (brightness * (1.0f/255.0f));
        activity.getWindow().setAttributes(lp);
        BrightnessManager.saveBrightness(context, brightness); // 儲存亮度
        int percent = 0;
        if(brightness > 0){
            percent = Float.valueOf(brightness * 1.0f / 255 * 1.0f * 100).intValue();
        }else{
            percent=0; // 數值為0的情況
        }
        return percent;
    }


}
