package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$38$7 implements OnNextListener {
    final PlayerDualActivity$38 outer;

    public PlayerDualActivity$38$7(PlayerDualActivity$38 parent) {
        this.outer = parent;
    }

    /**
     * Null closes the activity. Any other result retries the URL request with the outer ids.
     */
    public void onNext(Object obj) {
        if (obj == null) {
            this.outer.activity.finish();
        } else {
            this.outer.activity.getContentURL(this.outer.contentId, this.outer.productId);
        }
    }
}
