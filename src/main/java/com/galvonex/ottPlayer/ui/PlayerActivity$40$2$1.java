package com.galvonex.ottPlayer.ui;

class PlayerActivity$40$2$1 implements Runnable {
    final PlayerActivity$40$2 this$2;

    public PlayerActivity$40$2$1(PlayerActivity$40$2 playerActivity_40$2) {
        this.this$2 = playerActivity_40$2;
    }

    @Override
    public void run() {
        // Retries the cast content URL with the original ids and listener.
        this.this$2.this$1.activity.getChromeCastContentURL(this.this$2.this$1.contentId, this.this$2.this$1.productId, this.this$2.this$1.listener);
    }
}
