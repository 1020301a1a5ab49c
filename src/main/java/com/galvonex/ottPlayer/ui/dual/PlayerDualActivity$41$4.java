/*
 * Continues after a login prompted by an authorization error with no session: a non-null result
 * retries the Chromecast content-URL request, and null finishes the activity.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$41$4 implements OnNextListener {
    final PlayerDualActivity$41 parent;
    public PlayerDualActivity$41$4(PlayerDualActivity$41 parent) {
        this.parent = parent;
    }
    @Override
    public void onNext(Object str) {
        if (str != null) {
            parent.activity.getChromeCastContentURL(parent.contentId, parent.productId, parent.listener);
        } else {
            parent.activity.finish();
        }
    }
}
