package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$4 implements DialogInterface.OnClickListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$4(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Accepting the age prompt on the ad path starts the ads instead of calling play(). Each
        // ad kind is set up only if it is present.
        if (PlayerActivity.getPrerollAdvertisement(this.this$1.playerActivity) != null) {
            this.this$1.playerActivity.initIMAPrePollAdview(1, PlayerActivity.getPrerollAdvertisement(this.this$1.playerActivity).getContent());
        }
        if (PlayerActivity.getPauseAdvertisement(this.this$1.playerActivity) != null) {
            this.this$1.playerActivity.initGooglePauseAdview();
        }
    }
}
