/*
 * Declares OS-level controls: an icon-frame check, system property writes, forced wake and sleep
 * with a time argument, and package persistence. Every constructor and method body throws
 * RuntimeException, so none of them can run.
 */
package com.lge.systemservice.core;

import android.os.IBinder;

public class OsManager {
    public OsManager() {
        throw new RuntimeException("Stub!");
    }

    public int isIconFrameEnabled() {
        throw new RuntimeException("Stub!");
    }

    public void setSystemProperty(String property, String val) {
        throw new RuntimeException("Stub!");
    }

    public void wakeUpWithForce(long time) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Unlike wakeUpWithForce, this takes an int reason besides the time.
     */
    public void goToSleepWithForce(long time, int reason) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns an IBinder token of the type makeNonPersistent takes;
     * makeNonPersistentUsingPackageName undoes by package name instead of by token.
     */
    public IBinder makePersistent(String packageName) {
        throw new RuntimeException("Stub!");
    }

    public void makeNonPersistent(IBinder token) {
        throw new RuntimeException("Stub!");
    }

    public void makeNonPersistentUsingPackageName(String packageName) {
        throw new RuntimeException("Stub!");
    }
}
