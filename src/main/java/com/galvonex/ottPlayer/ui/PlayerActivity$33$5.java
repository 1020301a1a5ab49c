/*
 * Receives the result of the login shown when a session error arrives with no session. A null
 * result finishes the player, and any other result requests the content URL again.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$33$5 implements OnNextListener {
    final ContentUrlObserver observer;

    public PlayerActivity$33$5(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onNext(Object obj) {
        if (obj == null) {
            this.observer.playerActivity.finish();
        } else {
            this.observer.playerActivity.getContentURL(this.observer.contentId, this.observer.productId);
        }
    }
}
