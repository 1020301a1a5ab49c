package com.galvonex.ottPlayer.ui;

class PlayerActivity$33$6$1 implements Runnable {
    final PlayerActivity$33$6 this$2;

    public PlayerActivity$33$6$1(PlayerActivity$33$6 playerActivity_33$6) {
        this.this$2 = playerActivity_33$6;
    }

    @Override
    public void run() {
        // Retries the content URL request with the ids of the original request.
        this.this$2.this$1.playerActivity.getContentURL(this.this$2.this$1.contentId, this.this$2.this$1.productId);
    }
}
