/*
 * Pre-roll ad listener that starts the content either way: a failed ad or the start-video signal
 * both update content and play, while the mid-roll pause event is ignored.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.velvozo.ad.Listener.PreRollViewLinstener;

class PlayerDualActivity$38$6 implements PreRollViewLinstener {
    final PlayerDualActivity$38 parent;
    public PlayerDualActivity$38$6(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onFailedToPreRollAd()
    {
        parent.activity.updateContent();
        parent.activity.play();
    }

    public void onMidRollPlayStartContentPause() {}

    public void onStartPlayVideo() {
        parent.activity.updateContent();
        parent.activity.play();
    }
}
