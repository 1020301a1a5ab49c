package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

/**
 * Retries fetching the content URL when the response code is "1".
 */
class ContentUrlSubscriberResponseListener implements OnNextListener {
    final ContentUrlSubscriber outer;

    ContentUrlSubscriberResponseListener(ContentUrlSubscriber contentUrlSubscriber) {
        this.outer = contentUrlSubscriber;
    }

    @Override
    public void onNext(Object o) {
        // Only an OttResponse with code "1" retries; other codes, other types and null do nothing.
        if (o instanceof OttResponse && "1".equals(((OttResponse) o).getCode())) {
            // fetching content url again
            outer.fragment.getContentURL(outer.contentId, outer.productId, outer.listener);
        }
    }
}
