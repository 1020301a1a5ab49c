package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$3 implements DialogInterface.OnClickListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$3(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Declining the age prompt on the ad path leaves the player through back handling.
        this.this$1.playerActivity.onBackPressed();
    }
}
