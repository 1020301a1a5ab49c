/*
 * Exposes face-glance control as static calls that take a Context: enrollment checks, trust-agent
 * enable and disable, screen and cover state updates, setting the user id, and registering three
 * kinds of callback. No static call needs an instance, and every member, the public constructor
 * included, throws RuntimeException.
 */
package com.lge.systemservice.core;

import android.content.Context;

/**
 * The manager class file of Face Glance.<br/>
 * 
 */
public class LGFaceGlanceManager {
    public LGFaceGlanceManager() { throw new RuntimeException("Stub!"); }

    public static boolean disableByTrustAgent(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean enableByTrustAgent(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean exists2ndFaceEnrollmentData(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean existsFaceEnrollmentData(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean isGrantTrusted(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean isSupported() { throw new RuntimeException("Stub!"); }

    /**
     * onScreenTurnedOff takes a user id, while onScreenTurnedOn takes only the Context.
     */
    public static boolean onScreenTurnedOff(Context context, int userId) { throw new RuntimeException("Stub!"); }

    public static boolean onScreenTurnedOn(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * Each register call has an unregister counterpart that takes only the Context, not the
     * callback passed here.
     */
    public static boolean registerCallback(Context context, LGFaceGlanceManager.Callback callback) { throw new RuntimeException("Stub!"); }

    public static boolean registerCameraCallback(Context context, LGFaceGlanceManager.CameraCallback callback) { throw new RuntimeException("Stub!"); }

    public static boolean registerFuncCallback(Context context, LGFaceGlanceManager.FuncCallback callback) { throw new RuntimeException("Stub!"); }

    public static void setCoverState(Context context, boolean open) { throw new RuntimeException("Stub!"); }

    public static void setCurrentUserId(Context context, int userId) { throw new RuntimeException("Stub!"); }

    public static boolean unregisterCallback(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean unregisterCameraCallback(Context context) { throw new RuntimeException("Stub!"); }

    public static boolean unregisterFuncCallback(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * The three callback interfaces declare no methods, so any class can implement them with no
     * body, and none can be the target of a lambda because none is a functional interface.
     */
    public static interface Callback {
    }

    public static interface CameraCallback {
    }

    public static interface FuncCallback {
    }
}
