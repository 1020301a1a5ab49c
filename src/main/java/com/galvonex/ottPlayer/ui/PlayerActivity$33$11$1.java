package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$11$1 implements OnNextListener {
    final PlayerActivity$33$11 this$2;

    public PlayerActivity$33$11$1(PlayerActivity$33$11 playerActivity_33$11) {
        this.this$2 = playerActivity_33$11;
    }

    @Override
    public void onNext(Object obj) {
        // Continuing from the type-1 dialog requests the content URL again with the same ids.
        this.this$2.this$1.playerActivity.getContentURL(this.this$2.this$1.contentId, this.this$2.this$1.productId);
    }
}
