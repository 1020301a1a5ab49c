/*
 * Callbacks to play a product, read a system-time offset, and send a log.
 */
package com.galvonex.ottPlayer.menu.listener;

import android.content.Context;

public interface OnPlayListener {
    void onPlayProduct(Context context, String productID);
    long getsystimeoffset();
    void sendLog(String productID,String entry);

}
