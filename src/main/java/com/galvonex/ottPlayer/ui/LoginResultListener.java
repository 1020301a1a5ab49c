/*
 * Handles the login dialog result for a failed Chromecast URL request. A non-null result repeats
 * the request with the observer's content id, product id and listener, and null closes the
 * activity.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

class LoginResultListener implements OnNextListener {
    final ChromeCastUrlObserver subscriber;

    public LoginResultListener(ChromeCastUrlObserver subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(Object o) {
        if (o != null) {
            subscriber.activity.getChromeCastContentURL(subscriber.contentId, subscriber.productId, subscriber.listener);
        } else {
            subscriber.activity.finish();
        }
    }
}
