/*
 * Single-method callback with no arguments, invoked through onTimeOut.
 */
package com.galvonex.ottPlayer.util;

public interface OnTimeoutListener {
    void onTimeOut();
}
