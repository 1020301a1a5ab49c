package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;

class PlayerActivity$33$2 implements DialogInterface.OnClickListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$2(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.playerActivity.updateContent();
        // Accepting the age prompt on the no-ad path loads the content, then plays it.
        this.this$1.playerActivity.play();
    }
}
