/*
 * Delayed task that requests the content URL again with the observer's content and product ids,
 * once the device session refresh has completed.
 */
package com.galvonex.ottPlayer.ui;

class PlayerActivity$33$6$1 implements Runnable {
    final PlayerActivity$33$6 completeListener;

    public PlayerActivity$33$6$1(PlayerActivity$33$6 completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void run() {
        this.completeListener.observer.playerActivity.getContentURL(this.completeListener.observer.contentId, this.completeListener.observer.productId);
    }
}
