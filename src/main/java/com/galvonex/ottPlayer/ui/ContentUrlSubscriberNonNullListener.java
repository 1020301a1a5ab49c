/*
 * Re-requests the content URL through the ContentUrlSubscriber's fragment each time a non-null
 * value is emitted, passing that subscriber's contentId, productId and listener. The value itself
 * is otherwise ignored; a null emission leaves things as they are.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnNextListener;

/**
 * Retries fetching the content URL once a non-null result arrives.
 */
class ContentUrlSubscriberNonNullListener implements OnNextListener {
    final ContentUrlSubscriber outer;

    ContentUrlSubscriberNonNullListener(ContentUrlSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void onNext(Object o) {
        if (o != null) {
            outer.fragment.getContentURL(outer.contentId, outer.productId, outer.listener);
        }
    }
}
