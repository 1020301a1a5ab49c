/*
 * Receives a login result in the cast URL flow of ChromeCastUrlObserver. Null finishes the
 * activity. Otherwise the cast content URL is requested again with the same ids and listener.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerActivity$40$1 implements OnNextListener {
    final ChromeCastUrlObserver observer;

    public PlayerActivity$40$1(ChromeCastUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onNext(Object obj) {
        if (obj == null) {
            this.observer.activity.finish();
        } else {
            this.observer.activity.getChromeCastContentURL(this.observer.contentId, this.observer.productId, this.observer.listener);
        }
    }
}
