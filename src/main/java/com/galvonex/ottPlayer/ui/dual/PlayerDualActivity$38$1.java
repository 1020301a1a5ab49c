package com.galvonex.ottPlayer.ui.dual;

import com.velvozo.ad.Listener.AdViewListener;

/**
 * Tracks whether the ad loaded. The ad view is shown only after a successful load.
 */
class PlayerDualActivity$38$1 implements AdViewListener {
    final PlayerDualActivity$38 outer;

    public PlayerDualActivity$38$1(PlayerDualActivity$38 parent) {
        this.outer = parent;
    }

    public void OnAdViewClickToAd() {

    }

    public void OnAdViewLoadFail() {
        PlayerDualActivity.setADAvail(this.outer.activity, false);
    }

    public void OnAdViewLoadSuccess() {
        PlayerDualActivity.setADAvail(this.outer.activity, true);
        this.outer.activity.adView.show();
    }
}
