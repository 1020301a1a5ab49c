/*
 * Reacts to ad events for the activity. It starts the ads manager once ads are loaded, shows the
 * pre-roll subscribe view when an ad starts, pauses and resumes content on request, and releases
 * the manager when every ad has finished.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdEvent;

class ChannelDetailActivity$47 implements AdEvent.AdEventListener {
   final ChannelDetailActivity activity;

   public ChannelDetailActivity$47(ChannelDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdEvent(AdEvent event) {
      switch(event.getType()) {
      case LOADED:
         if (ChannelDetailActivity.getAdsManager(this.activity) != null) {
            ChannelDetailActivity.getAdsManager(this.activity).start();
         }
         break;
      case STARTED:
         this.activity.setPreRollSubscribeViewVisibility(View.VISIBLE);
         break;
      case CONTENT_PAUSE_REQUESTED:
         this.activity.pauseContentForAds();
         break;
      case CONTENT_RESUME_REQUESTED:
         this.activity.resumeContent();
         break;
      case ALL_ADS_COMPLETED:
         if (ChannelDetailActivity.getAdsManager(this.activity) != null) {
            ChannelDetailActivity.getAdsManager(this.activity).destroy();
            // Clearing the reference after destroy makes later null checks on getAdsManager skip
            // the released manager.
            ChannelDetailActivity.setAdsManager(this.activity, null);
         }
         break;
      // Any other event type is ignored.
      default:
         break;
      }

   }
}
