/*
 * Callback whose onClick receives a single string argument named toCat.
 */
package com.galvonex.ottPlayer.util;

public interface OnSpanClickListener {
    void onClick(String toCat);
}
