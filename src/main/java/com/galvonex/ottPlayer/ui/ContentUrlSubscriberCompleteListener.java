/*
 * When the content URL request completes, schedules a ContentUrlSubscriberRetryRunnable on a new
 * WeakHandler with a 1000 ms delay. The runnable then fetches the URL again with the
 * ContentUrlSubscriber's current contentId, productId and listener.
 */
package com.galvonex.ottPlayer.ui;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.util.OnCompleteListener;

/**
 * Retries fetching the content URL one second after completion.
 */
class ContentUrlSubscriberCompleteListener implements OnCompleteListener {
    final ContentUrlSubscriber outer;

    ContentUrlSubscriberCompleteListener(ContentUrlSubscriber contentUrlSubscriber) {
        outer = contentUrlSubscriber;
    }

    @Override
    public void onComplete() {
        new WeakHandler().postDelayed(new ContentUrlSubscriberRetryRunnable(this), 1000L);
    }
}
