/*
 * Handles the "under 18" button of the age dialog shown when no ads are set up. It leaves the
 * player by back navigation.
 */
package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$1 implements DialogInterface.OnClickListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$1(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.observer.playerActivity.onBackPressed();
    }
}
