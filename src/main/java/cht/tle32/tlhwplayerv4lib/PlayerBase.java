/*
 * Holds the shared state of an abstract player wrapper around a Media3 ExoPlayer and derives
 * playback facts from the player, its manifest and its timeline. The constructor resets most state
 * fields and sorts the display into a 4K, 1080 or 720 class. Several queries also write fields
 * that others read. PlayerBaseGetStreamType stores the HLS segment duration and count.
 * PlayerBaseGetTotalDuration stores totalDuration, currentWindowOffset and the ad group arrays.
 * PlayerBaseGetCurLLHLSIndex reads segDuration, totalDuration and currentWindowOffset, so it gives
 * 0 until both writers have produced positive values.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.ui.DefaultTrackNameProvider;
import androidx.media3.ui.SubtitleView;
import androidx.media3.ui.TrackNameProvider;

import cht.tle32.tlhwplayerv4lib.Inspector.InspectorStreamInfo;
import cht.tle32.tlhwplayerv4lib.Inspector.InspectorStreamRealInfo;
import cht.tle32.tlhwplayerv4lib.LicenseCache.LicenseCacheManager;
import cht.tle32.tlhwplayerv4lib.LicenseCache.LicenseUsageMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Nothing in this class assigns player, so the queries that check it return 0 or UNKNOWN until it
 * is set from outside.
 */
abstract public class PlayerBase extends PlayerConstant {

    protected static final int SEGMENT_BUFFER_NUM = 3;

    // Start of Variables
    
    private Context mContext;
    protected ExoPlayer player;
    protected SurfaceView playerView;
    protected SubtitleView subtitleView;
    protected boolean isShowSubtitle = false;

    protected TLHWPlayerIFEvent mEventListener;                // Event Listener
    protected PlayerAPI.TLHWPlayerIFInspectorData mInspectorDataListener;   // Inspector Data Listener
    protected DataSource.Factory dataSourceFactory;
    /**
     * Scratch Period and Window that PlayerBaseGetTotalDuration fills through timeline.getPeriod
     * and timeline.getWindow; each call overwrites them, so they only hold the last item read.
     */
    protected final Timeline.Period period = new Timeline.Period();
    protected final Timeline.Window window = new Timeline.Window();
    protected InspectorStreamInfo tlInspectorStreamInfo = new InspectorStreamInfo();
    protected InspectorStreamRealInfo tlInspectorStreamRealInfo = new InspectorStreamRealInfo();

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    protected final Handler playbackPositionStopHandler = new Handler(Looper.getMainLooper());
    protected long lastPlayerPositionMs = -1;

    protected int stuckSecondsCount = 0;

    protected boolean startAutoPlay;
    protected int startItemIndex;
    protected long startPosition;

    protected boolean isPlaybackPositionStopRunning = false;
    protected int stuckTimer = 5;

    protected String videoID;
    protected String mediaUrl;
    protected String drmLicenseUrl;
    protected UUID drmUuid;
    protected int drmSchema;
    protected boolean drmLicenseCache;
    protected LicenseCacheManager licenseManager;
    protected boolean LicenseUsageMonitorEn;
    protected LicenseUsageMonitor licenseUsageMonitor;
    protected boolean SeamlessSwitchOnlineEn;
    protected boolean downloadEncrypt;
    protected boolean isLocalFile;
    protected boolean isFirstRun;
    protected boolean isPlaying;                        // on playing
    protected boolean isBuffering;                      // on Buffering
    protected boolean hasInitStartPos;
    protected boolean isTimeShiftLive = true;           // For Live TimeShift Stream Type
    protected boolean LLHLS_Adjust_Speed_En;
    protected boolean LimitBitrateEn;
    protected boolean isMOD4K;
    protected boolean isMOD1080;
    protected boolean isMOD720;
    
    protected int SeekToLLHLSCount;// Seek To LLHLS Live Stream Count

    protected boolean MOD504WorkAroundEn;
    protected TrackNameProvider trackNameProvider;
    protected int[] VideoWidth;
    protected int[] VideoHeight;
    protected int[] Sort_VideoWidth;
    protected int[] Sort_VideoHeight;
    protected int[] VideoBitrate;
    protected int VideoCount;
    protected int[] AudioBitrate;
    protected int[] AudioChannel;
    protected int AudioCount;
    protected String[] AudioLang;
    protected int[] AudioSupport;
    protected int TextCount;
    protected String[] TextLang;
    /**
     * Compared with Player.STATE_READY by PlayerBaseGetState, so it holds Media3 player state
     * values, starting at 0.
     */
    protected int player_state = 0;
    protected ArrayList<TrackInformation> AudioTrackInformation;
    protected ArrayList<TrackInformation> TextTrackInformation;
    protected TrackSelectionParameters trackSelectionParameters;
    protected int maxAllowedWidth = Integer.MAX_VALUE;
    protected int maxAllowedHeight = Integer.MAX_VALUE;
    protected Point HWDisplayResolution;

    protected boolean FirstReSetTrackSelectParameterFlag;
    /**
     * The three current track indexes start at 0xff, and the constructor sets them back to 0xff.
     */
    protected int curVideoIdx = 0xff;
    protected int curAudioIdx = 0xff;
    protected int curTextIdx = 0xff;
    /**
     * Written by PlayerBaseGetStreamType: segDuration is the first HLS segment's durationUs in
     * microseconds and segSize is the playlist's segment count; segDuration is cleared to 0 on
     * each DASH or HLS query.
     */
    protected long segDuration;
    protected long segSize;
    protected int LLHLSProfile;

    /**
     * Parallel arrays filled by PlayerBaseGetTotalDuration with ad positions in milliseconds and
     * played flags; they grow by doubling and are never shrunk, so each call writes only as many
     * leading entries as it finds ad groups.
     */
    protected long[] adGroupTimesMs = new long[0];
    protected boolean[] playedAdGroups = new boolean[0];
    protected long lastPTS = 0;
    protected long Low_FPS_Time = 0;
    protected long Zero_FPS_Time = 0;
    protected long Frame_Diff_Time = 0;
    /**
     * Both in milliseconds, written by PlayerBaseGetTotalDuration and read by
     * PlayerBaseGetCurLLHLSIndex.
     */
    protected long totalDuration;
    protected long currentWindowOffset;
    protected VideoInfoDatabase videoInfoDatabase;
    protected String subTitle1Url;
    protected String subtitle1Language;
    protected String subTitle2Url;
    protected String subtitle2Language;
    protected String subtitle1Url;
    protected String subtitle2Url;
    protected BandwidthMeter bandwidthMeter;
    protected AudioCapabilitiesReceiver audioCapabilitiesReceiver;  // AudioCapabilitiesReceiver
    protected List<MediaItem> mediaItems;
    
    protected Tracks lastSeenTracks;

    /**
     * Points at one track inside a Tracks.Group; getFormat looks the format up on each call
     * instead of holding it.
     */
    public static final class TrackInfo {
        public final Tracks.Group trackGroup;

        public final int trackIndex;

        public TrackInfo(Tracks.Group trackGroup, int trackIndex){
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
        }
        public Format getFormat() { return trackGroup.getTrackFormat(trackIndex); }

    }

    /**
     * Pairs a track position inside a group with its language string.
     */
    public static final class TrackInformation {
        public final Tracks.Group trackGroup;
        public final int trackIndex;
        public final String language;
        
        public TrackInformation(
                Tracks trackGroups, Tracks.Group trackGroup, int trackIndex, String language) {
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
            this.language = language;
        }
    }

    // End of Variables        

    public long PlayerBaseGetCurLLHLSIndex(){

        // Scales the segment count by how far curPos is into totalDuration. Example: totalDuration
        // 60000, segDuration 2000000 and curPos 30000 give 60000*1000/2000000 = 30, then
        // 30*30000/60000 = 15. The first division truncates. Returns 0 without a player or while
        // segDuration or totalDuration is not positive.
        long nowSequence = 0;

        if(player == null) return 0;

        // Position in milliseconds on the summed timeline, formed by adding the window offset to
        // the current item's content position.
        long curPos = currentWindowOffset + player.getContentPosition();

        // totalDuration is in milliseconds and segDuration in microseconds, so the factor 1000
        // turns their ratio into a segment count; the multiplication runs before the last division
        // to keep precision.
        if(segDuration > 0 && totalDuration > 0) nowSequence = (totalDuration * 1000L / segDuration) * curPos / totalDuration;

        return nowSequence;
    }

    /**
     * Needs a non-null Context, since its resources and the display size are read here.
     */
    public PlayerBase(Context Ctx){ 
        mContext = Ctx; 

        videoID = null;
        mediaUrl = null;
        drmLicenseUrl = null;
        drmUuid = null;
        drmSchema = 0;
        drmLicenseCache = false;
        licenseManager = null;
        LicenseUsageMonitorEn = false;
        licenseUsageMonitor = null;
        SeamlessSwitchOnlineEn = false;
        downloadEncrypt = true;
        isLocalFile = false;
        isFirstRun = true;
        isPlaying = false;
        isBuffering = false;
        hasInitStartPos = false;
        isTimeShiftLive = true;
        VideoWidth = null;
        VideoHeight = null;
        Sort_VideoWidth = null;
        Sort_VideoHeight = null;
        VideoBitrate = null;
        VideoCount = 0;
        player_state = 0;
        maxAllowedWidth = Integer.MAX_VALUE;
        maxAllowedHeight = Integer.MAX_VALUE;
        curVideoIdx = 0xff;
        curAudioIdx = 0xff;
        curTextIdx = 0xff;
        adGroupTimesMs = new long[0];
        playedAdGroups = new boolean[0];
        lastPTS = 0;
        Low_FPS_Time = 0;
        Zero_FPS_Time = 0;
        Frame_Diff_Time = 0;
        totalDuration = 0L;
        currentWindowOffset = 0;
        this.LLHLS_Adjust_Speed_En = true;
        this.LimitBitrateEn = true;
        isMOD4K = false;
        isMOD1080 = false;
        isMOD720 = false;
        SeekToLLHLSCount = 0;       
            
        this.trackNameProvider = new DefaultTrackNameProvider(Ctx.getResources());

        HWDisplayResolution = TVUtil.getDefaultDisplaySize(mContext);
        // Both sides must reach the bound: 3840x2160 gives isMOD4K, 2560x1440 gives isMOD1080, and
        // 3840x1080 also gives isMOD1080 because its height misses 2160; exactly one of the three
        // flags ends true.
        if(HWDisplayResolution.x >= 3840 && HWDisplayResolution.y >= 2160) isMOD4K = true;
        else if(HWDisplayResolution.x >= 1920 && HWDisplayResolution.y >= 1080) isMOD1080 = true;
        else isMOD720 = true;
    };

    // Start of Player Base Interface for Other Class

    public long PlayerBaseGetCurNWBitRate() { return bandwidthMeter.getBitrateEstimate(); }
    
    /**
     * Sums field bitrate of the two formats, and a missing format adds 0.
     */
    public long PlayerBaseGetCurBitRate() { 

        // Get Video / Audio Bit Rate

        if(player == null) return 0;

        long curVideoBitRate = 0, curAudioBitRate = 0;
        // An unknown bitrate is Format.NO_VALUE, which is -1, and it is added as it is.
        if(player.getVideoFormat() != null) curVideoBitRate = player.getVideoFormat().bitrate;
        if(player.getAudioFormat() != null) curAudioBitRate = player.getAudioFormat().bitrate;

        return (curVideoBitRate + curAudioBitRate);
    }

    /**
     * player is dereferenced only when player_state equals STATE_READY, so a null player passes in
     * any other state.
     */
    public int PlayerBaseGetState() { 
        // Ready but not playing is reported as ended
        if(player_state == Player.STATE_READY && !player.getPlayWhenReady()) 
            return Player.STATE_ENDED; 

        return player_state; 
    }

    /**
     * C.CONTENT_TYPE_SS from Util.inferContentType maps to VOD. DASH and HLS are decided from the
     * manifest and player.isCurrentMediaItemDynamic().
     * Any other type, or a missing player, stays UNKNOWN. mediaUrl must be set before calling.
     */
    public int PlayerBaseGetStreamType() {
        int result = TLHWPlayerLibIF_VIDEOTYPE_UNKNOWN;

        Uri uri = Uri.parse(mediaUrl); 
        if(uri == null) return result;

        // The type comes from the URL alone, not from the loaded content.
        int ItemContentType = Util.inferContentType(uri);
        int segmentCount = 0;

        switch (ItemContentType) {
            case C.CONTENT_TYPE_SS:
                result = TLHWPlayerLibIF_VIDEOTYPE_VOD;
            break;
            case C.CONTENT_TYPE_DASH:
            case C.CONTENT_TYPE_HLS:
                // Cleared first so a DASH stream, or an HLS stream with no manifest yet, leaves 0
                // instead of a value from an earlier HLS query.
                segDuration = 0;
                if(player != null){
                    Object obj = player.getCurrentManifest();
                    if(obj != null){
                        if(ItemContentType == C.CONTENT_TYPE_HLS){
                            HlsManifest HLSObj = (HlsManifest)obj;
                            // The first segment's duration stands for every segment, and get(0)
                            // needs a playlist with at least one segment.
                            HlsMediaPlaylist.Segment tempSeg = HLSObj.mediaPlaylist.segments.get(0);
                            segmentCount = HLSObj.mediaPlaylist.segments.size();
                            segSize = segmentCount;
                            segDuration = tempSeg.durationUs;                          
                        }
                        else{
                            // A long DASH live window is treated as timeshift
                            long LiveDuration = ((DashManifest)obj).timeShiftBufferDepthMs;
                            // Returns before the player.isCurrentMediaItemDynamic() check, so a
                            // value of 60000, for example, is timeshift whatever
                            // player.isCurrentMediaItemDynamic() reports.
                            if(LiveDuration > TLHWPlayerLibIF_TIMESHIFT_DASH_DURATION_TH && LiveDuration != -1) return TLHWPlayerLibIF_VIDEOTYPE_TIMESHIFT;
                        }
                    }

                    // segmentCount is only nonzero for HLS, so DASH yields CHANNEL here. For HLS, 11
                    // segments give TIMESHIFT and 10 give CHANNEL.
                    if(player.isCurrentMediaItemDynamic()) result = (segmentCount > TLHWPlayerLibIF_TIMESHIFT_HLS_SEGMENTS_SIZE_TH) ? TLHWPlayerLibIF_VIDEOTYPE_TIMESHIFT : TLHWPlayerLibIF_VIDEOTYPE_CHANNEL;
                    else result = TLHWPlayerLibIF_VIDEOTYPE_VOD;
                }
            // Types other than SS, DASH and HLS fall through the switch and keep UNKNOWN.
            break;
        }

        return result;        
    }
    /**
     * Reads only the current media item's window and returns whole seconds, while totalDuration
     * keeps milliseconds: a window of 125,500,000 us gives totalDuration 125500 and a return of
     * 125. An unset window duration breaks out early, leaving totalDuration 0 and returning 0. A
     * null player returns 0 and leaves every field untouched.
     */
    public long PlayerBaseGetTotalDuration() { 
        if(player == null) return 0;

        Timeline timeline = player.getCurrentTimeline();
        int curPeriodIndex = player.getCurrentMediaItemIndex();   

        long totalDurationTemp = 0;
        int adGroupCount = 0;
        for (int i = curPeriodIndex; i <= curPeriodIndex; i++) {
            // Because the loop covers only the current item, totalDurationTemp is still 0 here and
            // the offset is set to 0.
            if (i == curPeriodIndex) currentWindowOffset = Util.usToMs(totalDurationTemp);          // Calc the Current Window Duration Offset

            timeline.getWindow(i, window);
            long windowDuration = window.durationUs;
            if (windowDuration == C.TIME_UNSET) break;
  
            for (int j = window.firstPeriodIndex; j <= window.lastPeriodIndex; j++) {
                timeline.getPeriod(j, period);

                // Starts after the removed ad groups, so those are not listed.
                for (int k = period.getRemovedAdGroupCount(); k < period.getAdGroupCount(); k++) {
                 long adGroupTimeInPeriodUs = period.getAdGroupTimeUs(k);
                    // An end-of-source ad time takes period.durationUs instead, and is skipped when
                    // that is unset too.
                    if (adGroupTimeInPeriodUs == C.TIME_END_OF_SOURCE) {
                        if (period.durationUs == C.TIME_UNSET) continue;
                        adGroupTimeInPeriodUs = period.durationUs;
                    }

                    // Shifts the ad time from period time to window time; a result below 0 lies
                    // before the window start and is dropped.
                    long adGroupTimeInWindowUs = adGroupTimeInPeriodUs + period.getPositionInWindowUs();
                    if(adGroupTimeInWindowUs < 0) continue;

                    // Grows both arrays together when full, with lengths going 0, 1, 2, 4, 8, so
                    // they always stay the same length.
                    if (adGroupCount == adGroupTimesMs.length) {
                        int oldLength = adGroupTimesMs.length;
                        int newLength = oldLength == 0 ? 1 : oldLength * 2;
                        adGroupTimesMs = Arrays.copyOf(adGroupTimesMs, newLength);
                        playedAdGroups = Arrays.copyOf(playedAdGroups, newLength);
                    }

                    // Adds totalDurationTemp, which is 0 for this single item, to place the ad on
                    // the summed timeline, then converts the sum to milliseconds.
                    adGroupTimesMs[adGroupCount] = Util.usToMs(adGroupTimeInWindowUs + totalDurationTemp);
                    playedAdGroups[adGroupCount] = period.hasPlayedAdGroup(k);
                    adGroupCount++;
                }
            }

            totalDurationTemp += windowDuration;
        }

        totalDuration = Util.usToMs(totalDurationTemp);

        return totalDuration / 1000L; 
    }

    /**
     * Returns 1 only with a player, a type code from 0 to 2 and player.isCurrentMediaItemDynamic()
     * false. Unlike PlayerBaseGetStreamType, it ignores the manifest.
     */
    public int PlayerBaseIsVOD() {
        int result = 0;
        // mediaUrl must be set, since Uri.parse is given it directly.
        Uri uri = Uri.parse(mediaUrl); 
        if(uri == null) return result;

        int ItemContentType = Util.inferContentType(uri);
        switch (ItemContentType) {
            case C.CONTENT_TYPE_DASH:
            case C.CONTENT_TYPE_SS:
            case C.CONTENT_TYPE_HLS:
                if(player != null){
                    if(player.isCurrentMediaItemDynamic()) result = 0;
                    else result =  1;
                }
            break;
        }   

        return result;
    }
 

    // End of Player Base Interface for Other Class
}
