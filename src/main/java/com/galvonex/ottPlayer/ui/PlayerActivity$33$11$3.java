package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$11$3 implements OnNextListener {
    final PlayerActivity$33$11 this$2;

    public PlayerActivity$33$11$3(PlayerActivity$33$11 playerActivity_33$11) {
        this.this$2 = playerActivity_33$11;
    }

    @Override
    public void onNext(Object obj) {
        // The type-3 dialog result closes the player; no content URL is requested.
        this.this$2.this$1.playerActivity.finish();
    }
}
