/*
 * Single-method callback with no arguments and no return value.
 */
package com.galvonex.ottPlayer.util;

public interface OnCompleteListener {
    void onComplete();
}
