/*
 * Callback that sends a named event along with three extra strings.
 */
package com.galvonex.ottPlayer.menu.listener;

import android.content.Context;

public interface OnFirebaseListener {
    void sendEvent(Context context, String name, String espisode, String entry, String playtime);
}
