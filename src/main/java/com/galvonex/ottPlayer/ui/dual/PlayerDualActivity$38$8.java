/*
 * Completion callback that, 2000 ms after it runs, requests the content URL again with the
 * parent's content and product ids through a new WeakHandler.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.util.OnCompleteListener;

class PlayerDualActivity$38$8 implements OnCompleteListener {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$8(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onComplete() {
        new WeakHandler().postDelayed(new Runnable() {
            public void run() {
                parent.activity.getContentURL(parent.contentId, parent.productId);
            }
        }, 2000);
    }
}
