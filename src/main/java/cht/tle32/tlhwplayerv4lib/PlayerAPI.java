package cht.tle32.tlhwplayerv4lib;

import android.view.SurfaceView;

import androidx.media3.ui.SubtitleView;

/**
 * Player API types: start parameters, the init callback and the inspector data listener.
 */
public class PlayerAPI {

    /**
     * Optional parameters for a call to start a player instance.
     */
    public static class PlayerParameters {
        /**
         * The URL video to play.
         */
        public String url;

        /**
         * Parameters to specify player surface's width.
         */
        public int width;

        /**
         * Parameters to specify player surface's height.
         */
        public int height;

        /**
         * Whether the player should automatically start playing an video on
         * subsequent use.
         */
        public boolean autoPlay;

        /**
         * Whether the player should automatically replay an video on
         * finish subsequent use.
         */
        public boolean loop;

        /**
         * Sets the start position.
         */
        public long startPositionMs;

        /**
         * Specific token id
         */
        public String token;

        /**
         * Sets the subtitle Uri.
         */
        public String subtitleUrl;

        /**
         * Sets subtitle view on player.
         */
        public SubtitleView subtitleView;

        /**
         * Specific key id
         */
        public String keyId;

        /**
         * Drm scheme
         */
        public String drmScheme;

        /**
         * DRM license server's Url.
         */
        public String licenseUrl;

        /**
         * Sets the Playback Surface
         */
        public SurfaceView surfaceView;

        /**
         * UserAgent for http request
         */
        public String userAgent;

    }

    /**
     * Callback notified when an API execution completes.
     */
    public interface OnNextListener_init<T> {
        /**
         * T is unused here; onNext takes and returns untyped values.
         */
        String onNext(Object obj);
    }

    /**
     * Marker interface for player inspector data.
     */
    public interface TLHWPlayerIFInspectorData {
    }
}
