/*
 * Receives the result of the login shown after an authorization error with no session. A non-null
 * result requests the content URL again, and null finishes the player.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$9 implements OnNextListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$9(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onNext(Object obj) {
        if (obj != null) {
            this.observer.playerActivity.getContentURL(this.observer.contentId, this.observer.productId);
        } else {
            this.observer.playerActivity.finish();
        }
    }
}
