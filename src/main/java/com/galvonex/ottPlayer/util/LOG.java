/*
 * Logging entry points with empty bodies, so every message passed in is discarded; DEBUG is a
 * constant false.
 */
package com.galvonex.ottPlayer.util;

public class LOG {
    public final static boolean DEBUG = false;

    public static final String TAG = "HamiVideo";

    public static void d(String message){
    }
    public static void e(String message){
    }
    public static void i(String message){
    }
    public static void v(String message){
    }
    public static void w(String message){
    }
}
