/*
 * Ad view listener that records on the activity whether the ad loaded, shows the ad view only
 * after a successful load, and ignores clicks.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.velvozo.ad.Listener.AdViewListener;

class PlayerDualActivity$38$1 implements AdViewListener {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$1(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void OnAdViewClickToAd() {

    }

    public void OnAdViewLoadFail() {
        PlayerDualActivity.setADAvail(this.parent.activity, false);
    }

    public void OnAdViewLoadSuccess() {
        PlayerDualActivity.setADAvail(this.parent.activity, true);
        this.parent.activity.adView.show();
    }
}
