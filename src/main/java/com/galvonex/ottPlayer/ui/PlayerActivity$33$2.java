/*
 * Handles "yes" on the age dialog shown when no ads are set up. It updates the content info and
 * then starts playback, in that order.
 */
package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$2 implements DialogInterface.OnClickListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$2(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.observer.playerActivity.updateContent();
        this.observer.playerActivity.play();
    }
}
