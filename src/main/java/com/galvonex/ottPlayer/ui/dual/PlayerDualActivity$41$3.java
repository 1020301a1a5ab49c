/*
 * Continues after the subscribe dialog: only an OttResponse whose code equals "1" retries the
 * Chromecast content-URL request with the same ids and listener, and any other result, including
 * null or a null code, finishes the activity.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$41$3 implements OnNextListener {
    final PlayerDualActivity$41 parent;
    public PlayerDualActivity$41$3(PlayerDualActivity$41 parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Object response) {
        if (response instanceof OttResponse && "1".equals(((OttResponse) response).getCode())) {
            parent.activity.getChromeCastContentURL(parent.contentId, parent.productId, parent.listener);
        } else {
            parent.activity.finish();
        }
    }
}
