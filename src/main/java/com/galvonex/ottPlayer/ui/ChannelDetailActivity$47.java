package com.galvonex.ottPlayer.ui;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdEvent;

class ChannelDetailActivity$47 implements AdEvent.AdEventListener {
   final ChannelDetailActivity this$0;

   public ChannelDetailActivity$47(ChannelDetailActivity activity) {
      this$0 = activity;
   }

   @Override
   public void onAdEvent(AdEvent event) {
      switch(event.getType()) {
      // Ads start only once LOADED arrives, and only while a manager is still held.
      case LOADED:
         if (ChannelDetailActivity.getAdsManager(this.this$0) != null) {
            ChannelDetailActivity.getAdsManager(this.this$0).start();
         }
         break;
      case STARTED:
         this.this$0.setPreRollSubscribeViewVisibility(View.VISIBLE);
         break;
      case CONTENT_PAUSE_REQUESTED:
         this.this$0.pauseContentForAds();
         break;
      case CONTENT_RESUME_REQUESTED:
         this.this$0.resumeContent();
         break;
      // The manager is destroyed and cleared after the last ad, so later ad events and errors find
      // null and skip it.
      case ALL_ADS_COMPLETED:
         if (ChannelDetailActivity.getAdsManager(this.this$0) != null) {
            ChannelDetailActivity.getAdsManager(this.this$0).destroy();
            ChannelDetailActivity.setAdsManager(this.this$0, null);
         }
         break;
      default:
         break;
      }

   }
}
