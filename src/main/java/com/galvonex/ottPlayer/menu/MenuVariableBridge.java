/*
 * Holds one process-wide mutable flag, false until a caller sets it.
 */
package com.galvonex.ottPlayer.menu;

public class MenuVariableBridge {
    public static boolean enabled = false;

}
