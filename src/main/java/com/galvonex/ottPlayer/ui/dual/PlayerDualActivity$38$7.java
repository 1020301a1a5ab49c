/*
 * Login result callback: null closes the activity, and any other result requests the content URL
 * again with the parent's content and product ids.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$38$7 implements OnNextListener {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$7(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onNext(Object obj) {
        if (obj == null) {
            this.parent.activity.finish();
        } else {
            this.parent.activity.getContentURL(this.parent.contentId, this.parent.productId);
        }
    }
}
