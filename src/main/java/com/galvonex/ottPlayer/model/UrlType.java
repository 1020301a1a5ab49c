/*
 * Groups three string constants naming stream URL types.
 */
package com.galvonex.ottPlayer.model;

public interface UrlType {
    String CDN = "token";          // 一般取流
    String NO_CDN = "notoken";     // 一般取流(多選器)
    String CHROMECAST = "chromecast";        // 轉播取流
}
