/*
 * Handles "under 18" on the age dialog in the ad branch. It leaves the player by back navigation,
 * so ad setup never runs.
 */
package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$3 implements DialogInterface.OnClickListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$3(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.observer.playerActivity.onBackPressed();
    }
}
