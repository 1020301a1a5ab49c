package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$10 implements DialogInterface.OnClickListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$10(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Sole button of the 06001-112 error dialog; leaves the player through back handling.
        this.this$1.playerActivity.onBackPressed();
    }
}
