package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$9 implements OnNextListener {
    final ContentUrlObserver this$1;

    public PlayerActivity$33$9(ContentUrlObserver playerActivity_33) {
        this.this$1 = playerActivity_33;
    }

    @Override
    public void onNext(Object obj) {
        // Login result: any non-null value retries the content URL, and null closes the player.
        if (obj != null) {
            this.this$1.playerActivity.getContentURL(this.this$1.contentId, this.this$1.productId);
        } else {
            this.this$1.playerActivity.finish();
        }
    }
}
