/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate (IMA SDK, not
 * served): a player's position and duration in milliseconds (-1 while not known), which the app
 * reports; the stand-in plays no ads and schedules no mid-rolls, so it reads neither.
 */
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
    }
}
