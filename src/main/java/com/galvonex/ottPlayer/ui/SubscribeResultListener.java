/*
 * Handles the subscribe dialog result for a failed Chromecast URL request by either retrying the
 * request or closing the activity.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class SubscribeResultListener implements OnNextListener {
    final ChromeCastUrlObserver subscriber;

    public SubscribeResultListener(ChromeCastUrlObserver subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(Object o) {
        // Only an OttResponse whose code is the string "1" counts as success. Null, any other type
        // or any other code closes the activity.
        if (o instanceof OttResponse && "1".equals(((OttResponse) o).getCode())) {
            subscriber.activity.getChromeCastContentURL(subscriber.contentId, subscriber.productId, subscriber.listener);
        } else {
            subscriber.activity.finish();
        }
    }
}
