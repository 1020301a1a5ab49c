package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$38$10 implements OnNextListener {
    final PlayerDualActivity$38 outer;

    public PlayerDualActivity$38$10(PlayerDualActivity$38 parent) {
        this.outer = parent;
    }

    /**
     * A non-null result retries the URL request with the outer content and product ids. Null
     * closes the activity.
     */
    public void onNext(Object obj) {
        if (obj != null) {
            this.outer.activity.getContentURL(this.outer.contentId, this.outer.productId);
        } else {
            this.outer.activity.finish();
        }
    }
}
