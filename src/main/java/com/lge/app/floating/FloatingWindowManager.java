/*
 * Declares a manager obtained through the static getDefault(Context). It hands out a
 * FloatingWindow for an input-type string and reports whether too many floating windows exist.
 * Every body throws RuntimeException.
 */
package com.lge.app.floating;

import android.content.Context;

public class FloatingWindowManager {

    public FloatingWindowManager() { throw new RuntimeException("Stub!"); }

    public static FloatingWindowManager getDefault(Context context) { throw new RuntimeException("Stub!"); }

    public FloatingWindow getFloatingWindowFor(String inputType) { throw new RuntimeException("Stub!"); }

    public boolean isTooManyFloatingWindows(boolean forGesture) { throw new RuntimeException("Stub!"); }

    public boolean isTooManyFloatingWindows() { throw new RuntimeException("Stub!"); }

}
