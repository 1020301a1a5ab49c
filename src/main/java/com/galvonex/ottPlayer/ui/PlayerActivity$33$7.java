/*
 * Handles "close" on the subscription dialog. It moves back to the previous episode and disposes
 * the observer, so the observer gets no further events.
 */
package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$7 implements DialogInterface.OnClickListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$7(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.observer.playerActivity.backToPreviousEpisode();
        this.observer.dispose();
    }
}
