/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider (IMA SDK,
 * not served): where the content's player stands.
 */
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {

    VideoProgressUpdate getContentProgress();
}
