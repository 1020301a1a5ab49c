package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$40$1 implements OnNextListener {
    final ChromeCastUrlObserver this$1;

    public PlayerActivity$40$1(ChromeCastUrlObserver playerActivity_40) {
        this.this$1 = playerActivity_40;
    }

    @Override
    public void onNext(Object obj) {
        // Login result for the cast URL request: null closes the player, and otherwise the cast
        // URL is requested again with the same listener.
        if (obj == null) {
            this.this$1.activity.finish();
        } else {
            this.this$1.activity.getChromeCastContentURL(this.this$1.contentId, this.this$1.productId, this.this$1.listener);
        }
    }
}
