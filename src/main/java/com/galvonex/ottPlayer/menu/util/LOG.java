package com.galvonex.ottPlayer.menu.util;

import android.util.Log;

/**
 * The helper class to help log message with general TAG.
 */
public class LOG {
    /**
     * Every message from this class uses this one tag.
     */
    public static final String TAG = "HamiVideo";

    /**
     * Debug, info, verbose and warning messages are only logged when this is true.
     */
    public static final boolean DEBUG = false;

    public static void d(String msg) {
       if (DEBUG) {
           Log.d(TAG, msg);
       }
    }

    /**
     * Errors are always logged, whatever the value of DEBUG.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }
}
