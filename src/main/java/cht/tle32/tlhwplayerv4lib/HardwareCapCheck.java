/*
 * Answers whether the device has decoders for given MIME types by asking media3's
 * MediaCodecUtil.getDecoderInfo, with secure and tunneling both false. The audio checks only test
 * that a decoder exists. The video checks also scan the decoder's reported profile/level pairs for
 * one at or above a minimum. A query exception is printed and counts as unsupported. Both
 * video-wide entry points reduce to the AVC check.
 */
package cht.tle32.tlhwplayerv4lib;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

public abstract class HardwareCapCheck {

    /**
     * Returns exactly the AVC result; no other codec is consulted.
     */
    public static boolean isVideoDecodingSupported() {
        if (!isAvcDecodingSupported()) return false;

        return true;
    }

    /**
     * Makes two decoder queries per call, so the HEVC lookup's cost and any printed failure happen
     * every time.
     */
    public static boolean isAvcDecodingSupported() {

        boolean avcSupported = isAvcHighProfileSupported();
        // HEVC is queried, but only the AVC result decides
        isHevcMainProfileSupported();

        return avcSupported;
    }

    /**
     * getDecoderInfo yields null when no decoder matches; null or a DecoderQueryException both
     * give false. The audio checks below follow the same pattern.
     */
    public static boolean isAacDecoderAvailable() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "audio/mp4a-latm", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        return (mediaCodecInfo != null);
    }
    public static boolean isAc3DecoderAvailable() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "audio/ac3", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        return (mediaCodecInfo != null);
    }
    public static boolean isMp3DecoderAvailable() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "audio/mpeg", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        return (mediaCodecInfo != null);
    }

    public static boolean isMp1DecoderAvailable() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "audio/mpeg-L1", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        return (mediaCodecInfo != null);
    }

    public static boolean isMp2DecoderAvailable() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "audio/mpeg-L2", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        return (mediaCodecInfo != null);
    }

    /**
     * Returns the same value as isVideoDecodingSupported, which is the AVC check.
     */
    public static boolean isHardwareVideoDecodingSupported() {
        if (!isVideoDecodingSupported()) return false;

        return true;
    }

    /**
     * Despite the name, any profile at Main or above passes. The profile and level constants are
     * single bit flags that grow with capability, so >= works, except Constrained Baseline, whose
     * larger flag is excluded: Baseline at any level fails, and
     * Main at level 3.1 fails.
     */
    public static boolean isAvcHighProfileSupported() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "video/avc", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        if (mediaCodecInfo == null) return false;

        // One qualifying pair is enough. For example, High (0x08) at level 3.1 (0x100) fails
        // because 0x100 < AVCLevel32 (0x200), while High at level 4 (0x800) passes.
        for (android.media.MediaCodecInfo.CodecProfileLevel profileLevel: mediaCodecInfo.capabilities.profileLevels) {
            if ( ( (profileLevel.profile >= android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileMain) &&
                    (profileLevel.profile != android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline) &&
                    (profileLevel.level >= android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel32) ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Its result reaches callers only when it is called directly.
     */
    public static boolean isHevcMainProfileSupported() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "video/hevc", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        if (mediaCodecInfo == null) return false;

        for (android.media.MediaCodecInfo.CodecProfileLevel profileLevel: mediaCodecInfo.capabilities.profileLevels) {
            // HEVCProfileMain is the lowest profile flag, so any profile passes. The level flags
            // interleave main and high tiers: High tier 3 (0x80) is below Main tier 3.1 (0x100)
            // and fails, while High tier 3.1 (0x200) passes.
            if ( ( (profileLevel.profile >= android.media.MediaCodecInfo.CodecProfileLevel.HEVCProfileMain) &&
                    (profileLevel.level >= android.media.MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31) ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Not used by isVideoDecodingSupported.
     */
    public static boolean isMpeg2DecoderSupported() {
        MediaCodecInfo mediaCodecInfo = null;
        try {
            mediaCodecInfo = MediaCodecUtil.getDecoderInfo(
                    "video/mpeg2", false, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            e.printStackTrace();
        }

        if (mediaCodecInfo == null) return false;

        for (android.media.MediaCodecInfo.CodecProfileLevel profileLevel: mediaCodecInfo.capabilities.profileLevels) {
            // MPEG-2 profile and level constants are small sequential numbers, not bit flags, so
            // this rejects only Simple profile and Low level.
            if ( ( (profileLevel.profile >= android.media.MediaCodecInfo.CodecProfileLevel.MPEG2ProfileMain) &&
                    (profileLevel.level >= android.media.MediaCodecInfo.CodecProfileLevel.MPEG2LevelML) ) ) {
                return true;
            }
        }

        return false;
    }
}
