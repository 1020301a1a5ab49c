package logging;

import android.util.Log;

/**
 * Verbose log of the ElreTro mobile SDK's view checks.
 */
public class Logger {

    private static final String TAG = "ElreTroMobileSDK";

    public static void log(String format, Object... args) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, args.length == 0 ? format : String.format(format, args));
        }
    }
}
