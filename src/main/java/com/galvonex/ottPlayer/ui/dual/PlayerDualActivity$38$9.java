/*
 * Subscribe result callback: only an OttResponse whose code is "1" counts as success and requests
 * the content URL with the parent's ids; any other result, null included, closes the activity.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class PlayerDualActivity$38$9 implements OnNextListener {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$9(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onNext(Object obj) {
        if (!(obj instanceof OttResponse) || !"1".equals(((OttResponse) obj).getCode())) {
            this.parent.activity.finish();
        } else {
            this.parent.activity.getContentURL(this.parent.contentId, this.parent.productId);
        }
    }
}
