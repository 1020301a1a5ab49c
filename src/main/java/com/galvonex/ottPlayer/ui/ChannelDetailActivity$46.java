package com.galvonex.ottPlayer.ui;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

/**
 * Discards the current ad break when a manager exists. Content resumes even with no manager or a
 * failed discard.
 */
class ChannelDetailActivity$46 implements AdErrorEvent.AdErrorListener {
   final ChannelDetailActivity this$0;

   public ChannelDetailActivity$46(ChannelDetailActivity activity) {
      this$0 = activity;
   }

   @Override
   public void onAdError(AdErrorEvent event) {
      if (ChannelDetailActivity.getAdsManager(this.this$0) != null) {
         try {
            ChannelDetailActivity.getAdsManager(this.this$0).discardAdBreak();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.this$0.resumeContent();
   }
}
