/*
 * Pairs a static, Context-based support check with per-user calls that fully encrypt, quickly
 * encrypt or unencrypt storage given a password, each returning an int; every member throws
 * RuntimeException.
 */
package com.lge.systemservice.core;

import android.content.Context;

/** @hide **/
public class LGDevEncManager {

    public LGDevEncManager() { throw new RuntimeException("Stub!"); }

    public static boolean getDevEncSupportStatus(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * IllegalArgumentException is unchecked, so this throws clause does not force callers to catch
     * it.
     */
    public int fullEncryptStorage(int userId, String password) throws IllegalArgumentException { throw new RuntimeException("Stub!"); }

    public int quicklyencryptStorage(int userId, String password) throws IllegalArgumentException { throw new RuntimeException("Stub!"); }

    public int unencryptStorage(int userId, String password) throws IllegalArgumentException { throw new RuntimeException("Stub!"); }

}
