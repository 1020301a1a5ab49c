/*
 * Reports each ad lifecycle callback from the ad manager by showing a short toast named after the
 * callback. This covers ad breaks starting and ending, single ads starting and ending, and an ad
 * becoming skippable. Every callback ignores its ad data and timing arguments.
 */
package com.galvonex.ottPlayer.ui;

import android.widget.Toast;

import tv.zenmetor.smartlib.ad.AdBreakData;
import tv.zenmetor.smartlib.ad.AdData;
import tv.zenmetor.smartlib.ad.AdManager;

class PlayerAdEventsListener implements AdManager.AdEventsListener {

    final PlayerActivity activity;

    public PlayerAdEventsListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdBegin(AdData adData, AdBreakData adBreakData) {
        // Toasts must be shown on the UI thread, so each callback posts through runOnUiThread
        // instead of relying on the thread the ad manager calls from.
        activity.runOnUiThread(() -> Toast.makeText(activity, "onAdBegin", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onAdBreakBegin(AdBreakData adBreakData) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "onAdBreakBegin", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onAdBreakEnd(AdBreakData adBreakData) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "onAdBreakEnd", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onAdEnd(AdData adData, AdBreakData adBreakData) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "onAdEnd", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onAdSkippable(AdData adData, AdBreakData adBreakData, long playerElapsedTimeMs, long playerProgramTimeMs, long playerUTCTimeMs) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "onAdSkippable", Toast.LENGTH_SHORT).show());
    }
}
