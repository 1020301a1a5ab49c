/*
 * Task scheduled by PlayerActivity$40$2 that repeats the cast content URL request with the
 * observer's content id, product id and listener.
 */
package com.galvonex.ottPlayer.ui;

class PlayerActivity$40$2$1 implements Runnable {
    final PlayerActivity$40$2 completeListener;

    public PlayerActivity$40$2$1(PlayerActivity$40$2 completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void run() {
        this.completeListener.observer.activity.getChromeCastContentURL(this.completeListener.observer.contentId, this.completeListener.observer.productId, this.completeListener.observer.listener);
    }
}
