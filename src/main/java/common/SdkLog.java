package common;

import android.util.Log;

/**
 * Debug log of the ElreTro mobile SDK.
 */
public class SdkLog {

    private static final String TAG = "ElreTroMobileSDK";

    public static void debug(String format, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, args.length == 0 ? format : String.format(format, args));
        }
    }
}
