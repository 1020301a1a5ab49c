package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$7 implements DialogInterface.OnClickListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$7(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Closing the subscribe dialog goes back to the previous episode and cancels this
        // subscriber.
        this.this$1.playerActivity.backToPreviousEpisode();
        this.this$1.dispose();
    }
}
