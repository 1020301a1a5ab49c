/*
 * Runs once the device session refresh completes and schedules the retry in $41$2$1 on a
 * WeakHandler, 2000 ms later, instead of retrying at once.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.util.OnCompleteListener;

class PlayerDualActivity$41$2 implements OnCompleteListener {
    final PlayerDualActivity$41 parent;
    public PlayerDualActivity$41$2(PlayerDualActivity$41 parent) {
        this.parent = parent;
    }
    @Override
    public void onComplete() {
        new WeakHandler().postDelayed(new PlayerDualActivity$41$2$1(this), 2000);
    }
}
