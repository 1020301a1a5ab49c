/*
 * Runs after the device dialog shown when the list is full and revocationAvailable is zero. It
 * closes the player.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$11$3 implements OnNextListener {
    final PlayerActivity$33$11 callback;

    public PlayerActivity$33$11$3(PlayerActivity$33$11 callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Object obj) {
        this.callback.observer.playerActivity.finish();
    }
}
