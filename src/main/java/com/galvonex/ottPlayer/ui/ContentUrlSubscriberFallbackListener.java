/*
 * Asks the ContentUrlSubscriber's fragment for the content URL again, using that subscriber's
 * contentId, productId and listener. Neither the type nor the content of the value is checked, so
 * every non-null emission triggers one more request and null triggers none.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

/**
 * Retries fetching the content URL once a non-null result arrives.
 */
class ContentUrlSubscriberFallbackListener implements OnNextListener {
    final ContentUrlSubscriber outer;

    ContentUrlSubscriberFallbackListener(ContentUrlSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void onNext(Object o) {
        if (o != null) {
            outer.fragment.getContentURL(outer.contentId, outer.productId, outer.listener);
        }
    }
}
