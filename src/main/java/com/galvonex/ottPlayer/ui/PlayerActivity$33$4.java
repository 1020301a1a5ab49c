/*
 * Handles "over 18" on the age dialog in the ad branch. It sets up the preroll ad and the pause
 * ad, each only if present. Unlike PlayerActivity$33$2, it does not start playback itself.
 */
package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$4 implements DialogInterface.OnClickListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$4(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PlayerActivity.getPrerollAdvertisement(this.observer.playerActivity) != null) {
            this.observer.playerActivity.initIMAPrePollAdview(1, PlayerActivity.getPrerollAdvertisement(this.observer.playerActivity).getContent());
        }
        if (PlayerActivity.getPauseAdvertisement(this.observer.playerActivity) != null) {
            this.observer.playerActivity.initGooglePauseAdview();
        }
    }
}
