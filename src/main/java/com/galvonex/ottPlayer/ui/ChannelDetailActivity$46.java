/*
 * Handles an ad error by discarding the current ad break when an ads manager exists, then resuming
 * the content in either case.
 */
package com.galvonex.ottPlayer.ui;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

class ChannelDetailActivity$46 implements AdErrorEvent.AdErrorListener {
   final ChannelDetailActivity activity;

   public ChannelDetailActivity$46(ChannelDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdError(AdErrorEvent event) {
      if (ChannelDetailActivity.getAdsManager(this.activity) != null) {
         try {
            // A failure while discarding is printed, so content still resumes below.
            ChannelDetailActivity.getAdsManager(this.activity).discardAdBreak();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.activity.resumeContent();
   }
}
