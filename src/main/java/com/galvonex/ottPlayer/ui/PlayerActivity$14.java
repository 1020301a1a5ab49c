/*
 * Drives the IMA ad lifecycle for one ad flow. The ads manager starts once the ads load, and
 * content is paused and resumed around the ads. After all ads finish, the manager is destroyed and
 * cleared from the activity.
 */
package com.galvonex.ottPlayer.ui;

import com.google.ads.interactivemedia.v3.api.AdEvent;

class PlayerActivity$14 implements AdEvent.AdEventListener {
    final int flowType;
    final PlayerActivity playerActivity;

    public PlayerActivity$14(PlayerActivity playerActivity, int flowType) {
        this.playerActivity = playerActivity;
        this.flowType = flowType;
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        switch (adEvent.getType()) {
            case LOADED:
                // A null manager means the ads are already torn down, so the event is ignored.
                if (PlayerActivity.getAdsManager(this.playerActivity) != null) {
                    PlayerActivity.getAdsManager(this.playerActivity).start();
                    return;
                }
                return;
            case CONTENT_PAUSE_REQUESTED:
                this.playerActivity.pauseContentForAds();
                return;
            case CONTENT_RESUME_REQUESTED:
                this.playerActivity.resumeContentForAds(this.flowType);
                return;
            case ALL_ADS_COMPLETED:
                if (PlayerActivity.getAdsManager(this.playerActivity) != null) {
                    PlayerActivity.getAdsManager(this.playerActivity).destroy();
                    // Clearing the reference lets later null checks, such as the one in
                    // PlayerActivity$13, skip the destroyed manager.
                    PlayerActivity.setAdsManager(this.playerActivity, null);
                    return;
                }
                return;
            // Other ad event types are ignored.
            default:
                return;
        }
    }
}
