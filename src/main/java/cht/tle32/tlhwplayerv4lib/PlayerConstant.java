/*
 * Collects the constants shared by the player classes, plus two callback interfaces. The public
 * thresholds and video type codes decide how PlayerBase classifies a stream, and the protected
 * values are counts, intervals and limits for code in this package and in subclasses.
 */
package cht.tle32.tlhwplayerv4lib;

import androidx.media3.common.C;

import com.google.common.collect.ImmutableList;

abstract public class PlayerConstant {
    
    protected static final long ALLOW_RUN_LLHLS_ADJUST_SPEED_TH = 5000;
    protected static final String LibraryName     = "TL HWPlayer V4 Library";
    protected static final String LibAndroidMedia3Version  = "1.7.1";
    protected static final long LibVersion     = 20260204;

    protected static final String STREAM_CONTAIN_STRING = "://";
    protected static final boolean EnableOfflinePlayback = true;
    /**
     * These count limits keep a ratio of two counts per second of their names: 2, 20, 60 and 600.
     */
    protected static final int ONE_SEC_COUNT_TH = 2;
    protected static final int TEN_SEC_COUNT_TH = 20;
    protected static final int THIRTY_SEC_COUNT_TH = 60;
    protected static final int FIVE_MIN_COUNT_TH = 600;
    protected static final int LOCAL_LICENSE_NEED_RENEW_INTERVAL_MIN = 3600;
    protected static final int SWITCH_CHANNEL_THRESHOLD = 1800;
    protected static final int ALLOW_MAX_SEEK_TO_LIVE_PRESS_COUNT_TH = 10;
    protected static final int ALLOW_MAX_LOW_FPS_TH = 10;
    protected static final int ALLOW_MAX_ZERO_FPS_TH = 10;
    protected static final int ALLOW_MIN_PTS_DURATION = 40;
    protected static final int ZERO_FPS_DURATION = 1000;
    protected static final int DASH_LIVE_DIFF_TH = 7000;
    protected static final long ALLOW_RUN_CHANGE_MAX_VIDEO_LEVEL_TH = 30000;


    protected static final ImmutableList<Integer> SUPPORTED_TRACK_TYPES = ImmutableList.of(C.TRACK_TYPE_VIDEO, 
            C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT);

    protected static final int CHECK_LISENSE_INTERVAL = 20 * 60 * 1000;     // 20 min = 20 * 60 * 1000 ms

    protected static final String SUBTITLE_MIME_TYPE_VTT = "text/vtt";


    /**
     * PlayerBaseGetStreamType reports TIMESHIFT only for more than 10 HLS segments, or for a DASH
     * timeShiftBufferDepthMs above 30000 ms.
     */
    public static final int TLHWPlayerLibIF_TIMESHIFT_HLS_SEGMENTS_SIZE_TH = 10;
    public static final int TLHWPlayerLibIF_TIMESHIFT_DASH_DURATION_TH = 30000;

    /**
     * Codes returned by PlayerBaseGetStreamType, where UNKNOWN is also its starting value.
     */
    public static final int TLHWPlayerLibIF_VIDEOTYPE_UNKNOWN       = 0;
    public static final int TLHWPlayerLibIF_VIDEOTYPE_CHANNEL       = 1;
    public static final int TLHWPlayerLibIF_VIDEOTYPE_VOD           = 2;
    public static final int TLHWPlayerLibIF_VIDEOTYPE_TIMESHIFT     = 3;

    /**
     * Carries an event as a command ID, four integer results and one string.
     */
    public interface TLHWPlayerIFEvent {
        abstract void onEvent(int CmdID, int retInt1, int retInt2, int retInt3, int retInt4, String retStr);
    }

    public interface TLHWPlayerIFDownloadServiceIF {
    }
}
