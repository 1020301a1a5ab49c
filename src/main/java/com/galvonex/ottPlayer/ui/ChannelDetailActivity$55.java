/*
 * Drives the click-through button from ad events reported by the ad library's AdManager. The
 * button is shown with the ad's click URL when an ad begins, and hidden when an ad or an ad break
 * ends. Each callback is posted through runOnUiThread, so the button changes run on the main
 * thread whatever thread the library calls from. Break-begin and skippable events are only logged.
 */
package com.galvonex.ottPlayer.ui;

import android.util.Log;

import tv.zenmetor.smartlib.ad.AdBreakData;
import tv.zenmetor.smartlib.ad.AdData;
import tv.zenmetor.smartlib.ad.AdManager;

class ChannelDetailActivity$55 implements AdManager.AdEventsListener {
   final ChannelDetailActivity activity;

   public ChannelDetailActivity$55(ChannelDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdBegin(AdData adData, AdBreakData adBreakData) {
      this.activity.runOnUiThread(() -> {
         Log.d("bpkct", "onAdBegin");

         try {
            // An exception from reading the URL or showing the button is printed rather than
            // thrown on the UI thread.
            this.activity.ShowClickThruButton(true, adData.getClickURL());
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      });
   }

   @Override
   public void onAdBreakBegin(AdBreakData adBreakData) {
      this.activity.runOnUiThread(() -> Log.d("bpkct", "onAdBreakBegin"));

   }

   @Override
   public void onAdBreakEnd(AdBreakData adBreakData) {
      this.activity.runOnUiThread(() -> {
         Log.d("bpk", "onAdBreakEnd");
         this.activity.ShowClickThruButton(false, null);
      });

   }

   @Override
   public void onAdEnd(AdData adData, AdBreakData adBreakData) {
      this.activity.runOnUiThread(() -> {
         Log.d("bpkct", "onAdEnd");
         this.activity.ShowClickThruButton(false, null);
      });
   }

   @Override
   public void onAdSkippable(AdData adData, AdBreakData adBreakData, long skippablePosition, long adDuration, long adPosition) {
      this.activity.runOnUiThread(() -> Log.d("bpkct", "onAdSkippable"));

   }
}
