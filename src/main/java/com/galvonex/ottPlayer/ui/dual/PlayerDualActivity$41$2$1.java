/*
 * Retries the Chromecast content-URL request with the content id, product id and listener held by
 * the outer subscriber, reached through two parent links.
 */
package com.galvonex.ottPlayer.ui.dual;

class PlayerDualActivity$41$2$1 implements Runnable {
    final PlayerDualActivity$41$2 parent;
    public PlayerDualActivity$41$2$1(PlayerDualActivity$41$2 parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.parent.activity.getChromeCastContentURL(parent.parent.contentId, parent.parent.productId, parent.parent.listener);
    }
}
