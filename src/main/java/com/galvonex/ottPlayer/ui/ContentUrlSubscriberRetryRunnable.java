/*
 * Posted by ContentUrlSubscriberCompleteListener with a 1000 ms delay. When it runs, it reaches
 * the ContentUrlSubscriber through that listener and calls getContentURL, reading contentId,
 * productId and listener at run time, not when the runnable was posted.
 */
package com.galvonex.ottPlayer.ui;

/**
 * Retries fetching the content URL.
 */
class ContentUrlSubscriberRetryRunnable implements Runnable {
    final ContentUrlSubscriberCompleteListener outer;

    ContentUrlSubscriberRetryRunnable(ContentUrlSubscriberCompleteListener contentUrlSubscriberCompleteListener) {
        this.outer = contentUrlSubscriberCompleteListener;
    }

    @Override
    public void run() {
        outer.outer.fragment.getContentURL(outer.outer.contentId, outer.outer.productId, outer.outer.listener);
    }
}
