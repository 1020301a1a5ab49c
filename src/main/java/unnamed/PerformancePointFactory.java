package unnamed;

import android.media.MediaCodecInfo;

/**
 * Factory for creating a new {@link MediaCodecInfo.VideoCapabilities.PerformancePoint}.
 */
public abstract class PerformancePointFactory {

    /**
     * Creates a new {@link MediaCodecInfo.VideoCapabilities.PerformancePoint} instance.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int maxFrameRate) {
        // Arguments pass through unchanged in width, height, maxFrameRate order; this method does
        // no validation.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(
                width, height, maxFrameRate);
    }
}
