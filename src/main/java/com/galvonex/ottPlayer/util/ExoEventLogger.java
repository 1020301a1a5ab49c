/*
 * Abstract EventLogger subclass whose one override, onLoadStarted, passes every argument straight
 * to the parent, so its logging is unchanged.
 */
package com.galvonex.ottPlayer.util;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.util.EventLogger;

public abstract class ExoEventLogger extends EventLogger {

    @Override
    public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }
}
