/*
 * Static checks for whether the device exposes the multi-display feature, whether its cover
 * display is currently enabled, and whether the real screen size counts as wide.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.content.Context;
import android.graphics.Point;

import com.galvonex.ottPlayer.util.Utils;
import com.lge.config.Features;
import com.lge.display.DisplayManagerHelper;

public class LGEUtils {

    public static boolean LGEDualScreenDevice() {
        boolean dualScreenEnable;
        try {
            // LG dual screen
            if (!"true".equals(Features.LGE_FEATURE_MULTI_DISPLAY)) {
                dualScreenEnable = false;
            } else {
                dualScreenEnable = true;
            }
        } catch (NoSuchFieldError nsfe) {
            dualScreenEnable = false;
        }
        return dualScreenEnable;
    }

    public static boolean isLGEDualScreenOn(Context context) {
        boolean enable = LGEDualScreenDevice();
        // cover display state 3 = STATE_ENABLED
        if (enable && (new DisplayManagerHelper(context.getApplicationContext())).getCoverDisplayState() == 3) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean wideMode(Context context) {
        Point point = Utils.getRealScreenSize(context);
        // The threshold is strictly greater than 1080: a portrait real size of 1080x2340 gives x =
        // 1080, so the result is false.
        if (Utils.isLandscape(context)) {
            return point.y > 1080;
        } else {
            return point.x > 1080;
        }
    }
}
