/*
 * Handles an IMA ad error for one ad flow: it drops the current ad break if an ads manager exists,
 * then hands playback back to the content for that flow.
 */
package com.galvonex.ottPlayer.ui;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

class PlayerActivity$13 implements AdErrorEvent.AdErrorListener {
    final int flowType;
    final PlayerActivity playerActivity;

    public PlayerActivity$13(PlayerActivity playerActivity, int flowType) {
        this.playerActivity = playerActivity;
        this.flowType = flowType;
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        if (PlayerActivity.getAdsManager(this.playerActivity) != null) {
            try {
                // A failure while discarding is only logged, so the content still resumes.
                PlayerActivity.getAdsManager(this.playerActivity).discardAdBreak();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.playerActivity.resumeContentForAds(this.flowType);
    }
}
