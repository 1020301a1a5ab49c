/*
 * Login result callback: a non-null result requests the content URL again with the parent's
 * content and product ids, while null closes the activity.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$38$10 implements OnNextListener {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$10(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onNext(Object obj) {
        if (obj != null) {
            this.parent.activity.getContentURL(this.parent.contentId, this.parent.productId);
        } else {
            this.parent.activity.finish();
        }
    }
}
