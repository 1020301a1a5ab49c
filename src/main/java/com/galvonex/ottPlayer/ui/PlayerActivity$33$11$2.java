/*
 * Runs after the device dialog shown when the device list is full but revocation is available. It
 * requests the content URL again with the same ids.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$11$2 implements OnNextListener {
    final PlayerActivity$33$11 callback;

    public PlayerActivity$33$11$2(PlayerActivity$33$11 callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Object obj) {
        this.callback.observer.playerActivity.getContentURL(this.callback.observer.contentId, this.callback.observer.productId);
    }
}
