/*
 * Builds, drives and tears down a Media3 ExoPlayer through three start routes: media items read
 * from an intent, a DASH item whose Widevine license LicenseCacheManager resolves asynchronously,
 * and a DASH ClearKey setup with a license held in memory. InitTLHWPlayerIFImpl validates its
 * arguments, stores them in inherited fields and starts a Background_Proc thread. initializePlayer
 * chooses between the intent route and the license-cache route based on drmLicenseCache.
 * PlayerEventListener maps playback states to player_state values and numeric events on
 * mEventListener, rebuilds the track tables through refreshTrackInfo on READY, and starts or stops
 * a once-per-second check for a stuck playback position. ChangeAudio, ChangeText and ChangeStream
 * turn indices into track-selection overrides, where 255 means no override, and they rely on the
 * lists that refreshTrackInfo fills.
 */
package cht.tle32.tlhwplayerv4lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.util.EventLogger;

import cht.tle32.tlhwplayerv4lib.LicenseCache.LicenseCacheManager;
import cht.tle32.tlhwplayerv4lib.LicenseCache.LicenseUsageMonitor;
import cht.tle32.tlhwplayerv4lib.LicenseCache.LoggingDrmCallback;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The player, track tables, state codes and most settings used here are not declared in this
 * class; they come from PlayerThread or its parents and are shared with that code. The constructor
 * keeps the Context as an Activity in mContext, which the database, permission and track-selection
 * calls use.
 */
public abstract class TLHWPlayerV4LibIFImpl extends PlayerThread {
    private String TAG = "TLHWPlayerV4LibIFImpl";
    protected Activity mContext = null;
    /**
     * Created in the license-cache route after a license result arrives, when
     * SeamlessSwitchOnlineEn is set. onPlaybackStateChanged schedules its release, stops it and
     * clears it on STATE_ENDED.
     */
    private SeamlessOnlineFallbackController seamlessOnlineFallbackController = null;
    private Handler remainHandler;
    private Runnable remainTask;
    /**
     * Optional hook called right after each player is built. A non-empty string it returns
     * replaces mediaUrl, and any exception it throws is printed and ignored.
     */
    PlayerAPI.OnNextListener_init onNextlistener_init = null;

    public TLHWPlayerV4LibIFImpl(Context context) {
        super(context);
        // The cast throws ClassCastException for a Context that is not an Activity, so callers
        // must pass an Activity.
        mContext = (Activity) context ;
    }
    /**
     * Turns each MediaItem that IntentUtil reads from the intent into a playable item. When
     * downloadTracker holds a request keyed by the item's title, the stored download is swapped
     * in; otherwise the item passes through unchanged. The output keeps the input order and size.
     */
    public static List<MediaItem> buildMediaItems(
            Intent intent,DownloadTracker downloadTracker) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MediaItem item : IntentUtil.createMediaItemsFromIntent(intent)) {
                String title = (item != null
                        && item.mediaMetadata != null
                        && item.mediaMetadata.title != null) ? item.mediaMetadata.title.toString() : null;
                // 沒有標題時不查詢下載紀錄
                DownloadRequest downloadRequest =
                        title != null ? downloadTracker.getDownloadRequest(title) : null;
                mediaItems.add(
                        applyDownloadRequest(
                                item,
                                downloadRequest));
        }
         return mediaItems;
    }
    /**
     * Returns the item unchanged for a null request. Otherwise it rewrites id, URI, cache key,
     * MIME type and stream keys from the download. When the item carries DRM, its DRM settings are
     * kept but the download's keySetId is set, so the offline key set stored with the download is
     * used. item.localConfiguration must be non-null, which holds for items built with a URI.
     */
    public static MediaItem applyDownloadRequest(
            MediaItem item, DownloadRequest downloadRequest) {
        if (downloadRequest == null) {
            return item;
        }
        MediaItem.Builder builder =
                item.buildUpon()
                        .setMediaId(downloadRequest.id)
                        .setUri(downloadRequest.uri)
                        .setCustomCacheKey(downloadRequest.customCacheKey)
                        .setMimeType(downloadRequest.mimeType)
                        .setStreamKeys(downloadRequest.streamKeys);
        MediaItem.DrmConfiguration drmConfiguration = item.localConfiguration.drmConfiguration;
        if (drmConfiguration != null) {
            builder.setDrmConfiguration(drmConfiguration.buildUpon().setKeySetId(downloadRequest.keySetId).build());
        }
        return builder.build();
    }
    /**
     * Watchdog for a stuck playback position, run on playbackPositionStopHandler once a second
     * while isPlaybackPositionStopRunning is set. A tick in which the position moved less than 50
     * ms counts as one stuck second. When the count reaches stuckTimer, it reports event 1002 with
     * a status line and starts counting again. Example with stuckTimer 5 and a baseline of 8000:
     * ticks at 8010, 8020, 8030, 8040 and 8045 give five stuck seconds, so the fifth tick reports.
     */
    protected final Runnable playbackPositionStopRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop; startProgressPlaybackPositionStop must be
            // called to begin a new one.
            if (!isPlaybackPositionStopRunning) {
                stuckSecondsCount = 0;
                return;
            }
            // A paused or missing player is not stuck, so the count resets and the loop ends here
            // as well.
            if (player == null || !player.isPlaying()) {
                stuckSecondsCount = 0;
                return;
            }

            long currentPosition = player.getCurrentPosition();

            // -1 is the baseline meaning no earlier sample, so the first comparison after a reset
            // never counts as stuck.
            if (lastPlayerPositionMs != -1 && (Math.abs(currentPosition - lastPlayerPositionMs) < 50)) {
                stuckSecondsCount++;
                Log.w(TAG,"[播放位置未推進] 播放中但位置停滯: " + stuckSecondsCount + " 秒 (位置: " + currentPosition + " ms)");
                if(stuckSecondsCount >= stuckTimer) {
                    Log.e(TAG,"播放器位置停滯超過 5 秒，回報 ERROR_UI_PROGRESS_STUCK");

                    // 搜集環境資訊
                    int state = player.getPlaybackState();
                    long bufferDurationMs = player.getTotalBufferedDuration();
                    long avgBitRate = (bandwidthMeter != null) ? bandwidthMeter.getBitrateEstimate() : -1;

                    // Example: position 93450 ms, a buffer of 0 ms and an estimate of 2,500,000
                    // bit/s format as 位置93.5s, 緩衝0.0s and 位元率2.5Mbps. With no meter or a zero
                    // estimate, the bitrate prints as -1.0.
                    double posSec = currentPosition / 1000.0;
                    double bufSec = bufferDurationMs / 1000.0;
                    double bitRateMbps = avgBitRate > 0 ? avgBitRate / 1_000_000.0 : -1;

                    String stateStr = String.format(Locale.US, "[播放位置未推進]狀態%d|位置%.1fs|緩衝%.1fs|位元率%.1fMbps", state, posSec, bufSec, bitRateMbps);
                    Log.e(TAG, stateStr);

                    // Event 1002 carries only the formatted status string; all its numeric
                    // arguments are 0.
                    if (mEventListener != null) {
                        mEventListener.onEvent(1002, 0, 0, 0, 0, stateStr);
                    }

                    // Resetting after a report means a player that stays stuck reports again every
                    // stuckTimer seconds, not just once.
                    stuckSecondsCount = 0;
                }
            } else {
                stuckSecondsCount = 0;
            }

            // The sample is stored before reposting so that the next tick, one second later,
            // compares against this one.
            lastPlayerPositionMs = currentPosition;
            playbackPositionStopHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Selects audio track audioIdx from AudioTrackInformation, which refreshTrackInfo builds. It
     * replaces any audio override with one for that track's group and index and re-enables the
     * audio type. 255 clears audio overrides so the track selector chooses freely. Any other index
     * is ignored, and so is every call made without a player. curAudioIdx changes only when a
     * selection is applied.
     */
    public void  ChangeAudio(int audioIdx) {
        if (player == null)
            return;
        // GetMaxStreamIndex counts tracks in the player's current tracks. For example, three audio
        // tracks give 2, so audioIdx 3 is rejected here before the list lookup.
        if (audioIdx > GetMaxStreamIndex(C.TRACK_TYPE_AUDIO) && audioIdx != 255)
            return;
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        if( (audioIdx<AudioTrackInformation.size())&&(audioIdx>=0)) {
            TrackInformation info = AudioTrackInformation.get(audioIdx);
            // Overrides are keyed by the media TrackGroup, not by the Tracks.Group wrapper.
            TrackGroup trackGroup = info.trackGroup.getMediaTrackGroup();
            TrackSelectionParameters.Builder parametersBuilder =
                    parameters
                            .buildUpon()
                            .setOverrideForType(new TrackSelectionOverride(trackGroup, ImmutableList.of(info.trackIndex)))
                            .setTrackTypeDisabled(info.trackGroup.getType(), false);
            player.setTrackSelectionParameters(parametersBuilder.build());
            // curAudioIdx is the value ChangeStream re-applies after it rebuilds the parameters.
            curAudioIdx = audioIdx;
        }else
        if(audioIdx == 255)
        {
            TrackSelectionParameters.Builder parametersBuilder;
            parametersBuilder = parameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                    .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false);
            player.setTrackSelectionParameters(parametersBuilder.build());
            curAudioIdx = 255;
        }
    }

    /**
     * Pins video to track streamIdx of the first video group, or leaves video unpinned with 255.
     * It rebuilds from the stored trackSelectionParameters rather than the player's current ones
     * and caps video size at maxAllowedWidth x maxAllowedHeight. Out-of-range indices, and players
     * without a video group, leave everything unchanged.
     */
    public void ChangeStream(int streamIdx) {
        if (player == null)
            return;
        Tracks tracks = player.getCurrentTracks();
        List<Tracks.Group> trackGroups = new ArrayList<>();
        TrackGroup videoTrackGroup = null;
        if (streamIdx > GetMaxStreamIndex(C.TRACK_TYPE_VIDEO) && streamIdx != 255)
            return;
        // Only the first video group is taken, so indices refer to tracks inside that one group.
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                trackGroups.add(trackGroup);
                break;
            }
        }

        if (trackGroups.isEmpty()) {
            return;
        }
        Tracks.Group trackGroup= trackGroups.get(0);

        if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
            // The TrackInfo array only serves to reach the group's media TrackGroup through its
            // first entry. A media TrackGroup always holds at least one format, so index 0 exists.
            TrackInfo[] trackInfos1 = new TrackInfo[trackGroup.length];
            for (int trackIndex1 = 0; trackIndex1 < trackGroup.length; trackIndex1++) {
                TrackInfo trackName1 = new TrackInfo(trackGroup, trackIndex1);
                trackInfos1[trackIndex1] = trackName1;
            }
            videoTrackGroup = trackInfos1[0].trackGroup.getMediaTrackGroup();
        }
        if (videoTrackGroup == null)
            return;
        Map<TrackGroup , TrackSelectionOverride> overrides1 = new HashMap<>();
        Map<TrackGroup , TrackSelectionOverride> overrides = filterTrackOverrides(player.getTrackSelectionParameters().overrides, trackGroups, false);
        if(overrides!=null&&overrides.size()>0)
            overrides1.clear();
        if(streamIdx != 255) {
            overrides1.put(videoTrackGroup, new TrackSelectionOverride(videoTrackGroup, ImmutableList.of(streamIdx)));
            // curVideoIdx is updated only for a pinned index; with 255 it keeps its earlier value.
            curVideoIdx = streamIdx;
        }
        // Starting from trackSelectionParameters drops whatever was set on the player since those
        // parameters were last saved, including any audio override. That is why ChangeAudio runs
        // again at the end.
        TrackSelectionParameters.Builder builder = trackSelectionParameters
                .buildUpon();
        builder.setMaxVideoSize(maxAllowedWidth, maxAllowedHeight);
        // Clears overrides of whichever type sits at position 2 of
        // PlayerConstant.SUPPORTED_TRACK_TYPES before the new override, if any, is added.
        builder.clearOverridesOfType(PlayerConstant.SUPPORTED_TRACK_TYPES.get(2));

        for (TrackSelectionOverride trackInfo : overrides1.values()) {
            builder.addOverride(trackInfo);
        }
        player.setTrackSelectionParameters(builder.build());
        // Re-applies the current audio choice on top of the parameters just set. With curAudioIdx
        // 255, this only clears audio overrides.
        ChangeAudio(curAudioIdx);
    }

    /**
     * Uses the same scheme as ChangeAudio for text. A valid index selects TextTrackInformation
     * entry textIdx, 255 clears text overrides and keeps text enabled, and anything else is
     * ignored. Indices follow TextTrackInformation, where refreshTrackInfo puts Chinese tracks
     * first, not the player's group order.
     */
    public void  ChangeText(int textIdx) {
        if (player == null)
            return;
        if (textIdx > GetMaxStreamIndex(C.TRACK_TYPE_TEXT) && textIdx != 255)
            return;
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();

        if( (textIdx<TextTrackInformation.size())&&(textIdx>=0)) {
            TrackInformation info = TextTrackInformation.get(textIdx);
            TrackGroup trackGroup = info.trackGroup.getMediaTrackGroup();
            TrackSelectionParameters.Builder parametersBuilder =
                    parameters
                            .buildUpon()
                            .setOverrideForType(new TrackSelectionOverride(trackGroup, ImmutableList.of(info.trackIndex)))
                            .setTrackTypeDisabled(info.trackGroup.getType(), false);
            player.setTrackSelectionParameters(parametersBuilder.build());
            curTextIdx = textIdx;

        }else if(textIdx == 255 )
        {
            TrackSelectionParameters.Builder parametersBuilder;
            parametersBuilder = parameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT)
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
            player.setTrackSelectionParameters(parametersBuilder.build());
            curTextIdx = 255;
        }
    }


    /**
     * Purges the local license cache through a fresh LicenseCacheManager. It does not touch the
     * licenseManager field used by the playback route.
     */
    public void  CleanAllLicenseCache() {
        LicenseCacheManager licenseManager = new LicenseCacheManager(mContext);
        licenseManager.purgeLocalAsync();
    }
    /**
     * Releases all licenses held by licenseManager against the fixed license server in one batch.
     * It does nothing if no license-cache playback has created a manager yet. Successes are only
     * logged; after a partial failure, each failed id is released once more, individually, 1.2 s
     * later.
     */
    public void CleanAllLicenseCache1() {
        if (licenseManager == null) return;

        final String licServer = "https://license.example/v1/wv";

        licenseManager.releaseBatchAsync(licServer,new LicenseCacheManager.BulkCallback() {
            @Override
            public void onSuccess(List<String> ids) {
                Log.e("Alex", "離線授權全部釋放成功，共 " + ids.size() + " 筆：" + ids);
            }

            @Override
            public void onPartialFailure(List<Pair<String, Exception>> failures) {
                StringBuilder sb = new StringBuilder();
                sb.append("釋放失敗筆數 = ").append(failures.size()).append("\n");
                for (Pair<String, Exception> f : failures) {
                    sb.append("- ").append(f.first).append(" : ")
                            .append(f.second.getMessage()).append("\n");
                }
                Log.e("Alex",sb.toString());

                retryFailedLicenses(licenseManager, licServer, failures);
            }
            // The retry runs on the main looper after the delay. The entry keyed "<batch>"
            // describes the batch call itself rather than one video, so it is skipped; if only
            // that entry failed, nothing is retried. Each retry result is only logged.
            private void retryFailedLicenses(final LicenseCacheManager manager, final String licServer, List<Pair<String, Exception>> failures) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // 從失敗清單中挑出 videoId（排除 <batch>）
                    List<String> ids = new ArrayList<>();
                    for (Pair<String, Exception> f : failures) {
                        String id = f.first;
                        if ("<batch>".equals(id)) continue;
                        ids.add(id);
                    }
                    if (ids.isEmpty()) return;

                    for (String id : ids) {
                        manager.releaseAsync(id, licServer, new LicenseCacheManager.Callback() {
                            @Override public void onResult(byte[] keySetId) {
                                Log.i("Alex", "重試釋放成功：" + id);
                            }
                            @Override public void onError(Exception e) {
                                Log.e("Alex", "重試仍失敗：" + id, e);
                            }
                        });
                    }
                }, 1200); // 延遲 1.2 秒
            }
        });

    }

    /**
     * Reports the pinned video track index, taken from the player's current override on the first
     * video group. It returns 255 when there is no player, no video group or no override on that
     * group. Example: after ChangeStream(2), while that group is still present, the override holds
     * index 2 and this returns 2.
     */
    public int  GetCurBitRateIndex() {
        if (player == null)
            return 255;
        Tracks tracks = player.getCurrentTracks();
        List<Tracks.Group> trackGroups2 = new ArrayList<>();
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                trackGroups2.add(trackGroup);
            }
        }

        if (trackGroups2.isEmpty()) {
            return 255;
        }

        for(int i = 0 ; i < trackGroups2.size() ; i++) {
            Tracks.Group trackGroup=trackGroups2.get(i);
        }
        // With isrender false, filterTrackOverrides keeps at most one entry, and the lookup then
        // uses the first group's media TrackGroup. An override found only on a later video group
        // yields a map without that key, and so 255.
        Map<TrackGroup , TrackSelectionOverride> overrides = filterTrackOverrides(player.getTrackSelectionParameters().overrides, trackGroups2, false);
        if(overrides!=null&&overrides.size()>0) {
            TrackSelectionOverride override = overrides.get((trackGroups2.get(0).getMediaTrackGroup()));
            return override != null ? override.trackIndices.get(0) : 255;
        }

        return 255;
    }

    /**
     * Counts every track of each type in PlayerConstant.SUPPORTED_TRACK_TYPES across all groups
     * and returns count - 1 for the requested type. It returns 0 when there is no player, no track
     * of that type, or an unsupported type. Because one track and no tracks both give 0, the
     * selectors use it only as an upper bound. Example: audio groups of 2 and 1 tracks give 2.
     */
    public int GetMaxStreamIndex(int trackType) {
        if (player == null)
            return 0;
        Tracks tracks = player.getCurrentTracks();
        int V_size = 0, A_size = 0, S_size = 0;
        for (int z = 0; z < PlayerConstant.SUPPORTED_TRACK_TYPES.size(); z++) {
            int supportedType = PlayerConstant.SUPPORTED_TRACK_TYPES.get(z);
            List<Tracks.Group> trackGroups = new ArrayList<>();
            for (Tracks.Group trackGroup : tracks.getGroups()) {
                if (trackGroup.getType() == supportedType) {
                    trackGroups.add(trackGroup);
                }
            }
            for (int i = 0; i < trackGroups.size(); i++) {
                Tracks.Group trackGroup = trackGroups.get(i);
                TrackInfo[] trackInfos = new TrackInfo[trackGroup.length];
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    if (supportedType == C.TRACK_TYPE_VIDEO) {
                        V_size++;
                    } else if (supportedType == C.TRACK_TYPE_AUDIO) {
                        A_size++;
                    } else if (supportedType == C.TRACK_TYPE_TEXT) {
                        S_size++;
                    }
                }
            }
        }
        // 回傳最大索引（軌道數 - 1），無軌道時為 0
        if (trackType == C.TRACK_TYPE_VIDEO) {
            return V_size > 0 ? V_size - 1 : 0;
        }
        if (trackType == C.TRACK_TYPE_AUDIO) {
            return A_size > 0 ? A_size - 1 : 0;
        }
        if (trackType == C.TRACK_TYPE_TEXT && S_size > 0) {
            return S_size - 1;
        }
        return 0;
    }

    public int TLHWPlayerIFGetStreamTypeImpl(){

        return PlayerBaseGetStreamType();

    }
    /**
     * Encodes the available media as a bit set: 1 for a video format, 2 for an audio format, 3 for
     * both, and 0 for neither or no player. The formats are those of the tracks currently being
     * rendered, so this stays 0 until a track is selected.
     */
    public int TLHWPlayerIFGetMediaTypeImpl() {
        boolean videoAvailable = false;
        boolean audioAvailable = false;

        if (player != null) {
            if(player.getVideoFormat() != null)
                videoAvailable = true;
            if(player.getAudioFormat() != null)
                audioAvailable = true;
        }

        if (videoAvailable && audioAvailable) {
            return 3; // Both video and audio are available
        } else if (videoAvailable) {
            return 1; // Only video is available
        } else if (audioAvailable) {
            return 2; // Only audio is available
        } else {
            return 0; // Neither video nor audio is available
        }
    }

    /**
     * Returns the current window's duration in whole seconds, truncated, and stores it in
     * milliseconds in totalDuration. It returns 0 without a player or while IDLE or BUFFERING.
     * Along the way it fills adGroupTimesMs and playedAdGroups with the start times of ad groups
     * within the window. Example: a window of 125,400,000 us gives totalDuration 125400 and
     * returns 125.
     */
    public long TLHWPlayerIFGetTotalDurationImpl() {
        if (player == null) {
            return 0;
        }

        long durationUs = 0;
        int adGroupCount = 0;
        // STATE_IDLE and STATE_BUFFERING are the two lowest state values, so only READY and ENDED
        // pass.
        if (player.getPlaybackState() <= Player.STATE_BUFFERING) {
            return 0;
        }
        Timeline timeline = player.getCurrentTimeline();
        int currentWindowIndex = player.getCurrentMediaItemIndex();
        // The loop covers only the current media item's window. durationUs is still 0 when
        // currentWindowOffset is set, so that offset always ends up 0.
        for (int i = currentWindowIndex; i <= currentWindowIndex; i++) {
            if (i == currentWindowIndex) {
                currentWindowOffset = Util.usToMs(durationUs);
            }
            timeline.getWindow(i, window);
            // An unset window duration ends the loop before anything is added, leaving
            // totalDuration at 0.
            if (window.durationUs == C.TIME_UNSET) {
                break;
            }
            for (int j = window.firstPeriodIndex; j <= window.lastPeriodIndex; j++) {
                timeline.getPeriod(j, period);
                int periodAdGroupCount = period.getRemovedAdGroupCount();
                int adGroupCount1 = period.getAdGroupCount();
                // Groups below getRemovedAdGroupCount are skipped as removed.
                for (int adGroupIndex = periodAdGroupCount; adGroupIndex < adGroupCount1; adGroupIndex++) {
                    long adGroupTimeUs = period.getAdGroupTimeUs(adGroupIndex);
                    if (adGroupTimeUs == C.TIME_END_OF_SOURCE) {
                        if (period.durationUs == C.TIME_UNSET) {
                            continue;
                        }
                        // An end-of-source ad time falls back to period.durationUs. If that is unset
                        // as well, the ad group is skipped.
                        adGroupTimeUs = period.durationUs;
                    }
                    long adStartPositionUs = adGroupTimeUs + period.getPositionInWindowUs();
                    if (adStartPositionUs >= 0) {
                        // Both arrays grow together, to 1 from empty and by doubling after that,
                        // so indices 0..adGroupCount-1 stay aligned. Starting from empty arrays,
                        // sizes go 1, 2, 4 as the 1st, 2nd and 3rd groups arrive.
                        if (adGroupCount == adGroupTimesMs.length) {
                            int newLength =
                                    adGroupTimesMs.length == 0 ? 1 : adGroupTimesMs.length * 2;
                            adGroupTimesMs = Arrays.copyOf(adGroupTimesMs, newLength);
                            playedAdGroups = Arrays.copyOf(playedAdGroups, newLength);
                        }
                        adGroupTimesMs[adGroupCount] = Util.usToMs(durationUs + adStartPositionUs);
                        playedAdGroups[adGroupCount] = period.hasPlayedAdGroup(adGroupIndex);
                        adGroupCount++;
                    }
                }
            }
            durationUs += window.durationUs;
        }
        totalDuration = Util.usToMs(durationUs);
        return totalDuration / 1000;
    }

    /**
     * True only for DASH whose manifest field timeShiftBufferDepthMs is not -1 and whose position
     * is at or within 7000 of getDuration. Example: duration 60000 and position 54000 leave 6000,
     * which is under 7000, so it returns true.
     */
    public boolean TLHWPlayerIFIsLLDASHLiveImpl(){
        Uri uri = Uri.parse(mediaUrl);

        if (uri == null)
            return false;

        // Only a URL that Util.inferContentType classifies as DASH gets past this check, whatever
        // the player actually loaded.
        int type = Util.inferContentType(uri);
        if (type != C.CONTENT_TYPE_DASH)
            return false;
        if (player == null)
            return false;

        Object obj = player.getCurrentManifest();
        if (obj != null) {
            long uriTimeout = ((DashManifest) obj).timeShiftBufferDepthMs;
            if (uriTimeout == -1L)
                return false;
            long totalDuration = player.getDuration();
            long curPosition = player.getCurrentPosition();
            boolean isDashLowLatencyLive = false;
            // A position at or past the duration counts as live without looking at the gap.
            if (curPosition >= totalDuration)
                isDashLowLatencyLive = true;
            else if ((int) (totalDuration - curPosition) < DASH_LIVE_DIFF_TH)
                isDashLowLatencyLive = true;

            return isDashLowLatencyLive;
        }
        else {
            return false;
        }


    }
    /**
     * Validates and stores the start parameters, then starts a new Background_Proc thread and
     * returns 0; it builds no player itself. It returns -3 without hardware video decoding and -2
     * without a context. It returns -1 for a null URL, license URL or view, a negative video
     * index, or a drmSchema outside 0..2, and -4 when VideoInfoDatabase cannot be obtained. The
     * checks run in that order, so a device without hardware decoding reports -3 even for bad
     * arguments.
     */
    public int InitTLHWPlayerIFImpl(String mediaUrl,int curVideoIdx,int drmSchema,String drmLicenseUrl,long startPosition,SurfaceView playerView)
    {

        if (HardwareCapCheck.isHardwareVideoDecodingSupported() == false)
        {
            return -3;
        }
        if(mContext == null)
            return -2;
        if(mediaUrl == null || mContext == null || drmSchema < 0 || drmSchema > 2 || drmLicenseUrl == null
                || curVideoIdx < 0 || playerView == null)
            return -1;


        videoInfoDatabase = VideoInfoDatabase.getInstance(mContext);
        if(videoInfoDatabase == null)
            return -4;

        this.mediaUrl = mediaUrl;
        this.playerView = playerView;
        // downloadEncrypt is read as it already stands; this overload does not set it, so the
        // choice comes from earlier state.
        if(downloadEncrypt == false)
            dataSourceFactory = DownloadUtil.getCacheDataSourceFactory(mContext);
        else
            dataSourceFactory = DownloadUtil.getEncryptedDataSourceFactory(mContext);
        this.drmSchema = drmSchema;
        this.drmLicenseUrl = drmLicenseUrl;
        this.curVideoIdx = curVideoIdx;


        // A URL containing STREAM_CONTAIN_STRING, checked against the lowercased URL, is treated
        // as a stream; every other URL is marked as a local file.
        if (mediaUrl.toLowerCase().contains(STREAM_CONTAIN_STRING)) {
            isLocalFile = false;
        } else {
            isLocalFile = true;
        }

        // Resetting first gives autoplay on, no start item and an unset position. A positive
        // startPosition then overrides only the position and sets hasInitStartPos, which the
        // initialize routes use to seek within the first item.
        resetStartState();

        if (startPosition > 0){
            this.startPosition = startPosition;
            hasInitStartPos = true;

        }

        // A Thread can be started only once, so each init builds a new one; TLHWPlayerIFQuitImpl
        // stops and joins it.
        bg_proc = new PlayerThread.Background_Proc();
        bg_proc.start();
        return 0;
    }

    /**
     * Uses the same checks and return codes as the other overload, but the PlayerParameters fields
     * are copied into player state under different roles. height becomes drmSchema and must be
     * 0..2, width becomes curVideoIdx, userAgent becomes the license URL, and autoPlay becomes the
     * drmLicenseCache switch. loop becomes the downloadEncrypt switch, and subtitleUrl becomes
     * videoID.
     */
    public int InitTLHWPlayerIFImpl(PlayerAPI.PlayerParameters playerParameters)
    {

        if (HardwareCapCheck.isHardwareVideoDecodingSupported() == false)
        {
            return -3;
        }
        if(mContext == null)
            return -2;
        if(playerParameters.url == null || mContext == null || playerParameters.height < 0 || playerParameters.height > 2|| playerParameters.width < 0 || playerParameters.surfaceView == null)
            return -1;
        // A licenseUrl without drmScheme, or a keyId without token, is rejected. These pairs are
        // stored together below as the URL and language of the two subtitle slots, and
        // putSubtitleExtras needs both halves.
        if( (playerParameters.licenseUrl != null)&&(playerParameters.drmScheme==null) )
            return -1;
        if( (playerParameters.keyId != null)&&(playerParameters.token==null) )
            return -1;

        subtitle1Url = playerParameters.licenseUrl;
        subtitle1Language = playerParameters.drmScheme;
        subtitle2Url = playerParameters.keyId;
        subtitle2Language = playerParameters.token;
        downloadEncrypt = playerParameters.loop;
        videoID = playerParameters.subtitleUrl;
        videoInfoDatabase = VideoInfoDatabase.getInstance(mContext);
        if(videoInfoDatabase == null)
            return -4;

        mediaUrl = playerParameters.url;
        playerView = playerParameters.surfaceView;
        // When a subtitle view is given, it gets the user's default caption style and size; onCues
        // later feeds it cues.
        if(playerParameters.subtitleView != null) {
            subtitleView = playerParameters.subtitleView;
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }

        if(downloadEncrypt == false) {
            dataSourceFactory = DownloadUtil.getCacheDataSourceFactory(mContext);
        }else
            dataSourceFactory = DownloadUtil.getEncryptedDataSourceFactory(mContext);
        drmSchema = playerParameters.height;
        drmLicenseUrl = playerParameters.userAgent;
        drmLicenseCache = playerParameters.autoPlay;
        curVideoIdx = playerParameters.width;



        if (playerParameters.url.toLowerCase().contains(STREAM_CONTAIN_STRING)) {
            isLocalFile = false;
        } else {
            isLocalFile = true;
        }

        resetStartState();

        if (playerParameters.startPositionMs > 0){
            startPosition = playerParameters.startPositionMs;
            hasInitStartPos = true;

        }

        bg_proc = new Background_Proc();
        bg_proc.start();
        return 0;
    }

    /**
     * Stops the worker thread and waits for it before touching the player. It then reports event
     * 4, releases the player, reports event 5 and sets player_state to 6. The state check makes a
     * second call skip the release. An interrupted join only prints the trace, and the thread
     * reference is still dropped.
     */
    public void TLHWPlayerIFQuitImpl() {
        if (bg_proc != null) {
            bg_proc.requestStop();
            try {
                bg_proc.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bg_proc = null;
        }
        if (player != null && player_state != 6) {
            if (mEventListener != null)
                mEventListener.onEvent(4, 0, 0, 0, 0, "");

            releasePlayer();


            if (mEventListener != null)
                mEventListener.onEvent(5, 0, 0, 0, 0, "");
            player_state = 6;

        }
    }

    /**
     * Rebuilds the track tables from the player's current tracks in two passes. The first pass
     * counts tracks per type to size the arrays; the second fills AudioTrackInformation,
     * TextTrackInformation and the per-track arrays. It runs on each change to STATE_READY, so
     * every rebuffer recreates them all, and the indices used by ChangeAudio and ChangeText follow
     * the latest tracks.
     */
    public final void refreshTrackInfo() {

        if (player == null)
            return;

        if (AudioTrackInformation != null) {
            AudioTrackInformation.clear();
            AudioTrackInformation = null;
        }
        if (TextTrackInformation != null) {
            TextTrackInformation.clear();
            TextTrackInformation = null;
        }

        Tracks tracks = player.getCurrentTracks();


        AudioTrackInformation = new ArrayList<>();
        TextTrackInformation = new ArrayList<>();
        int V_size = 0, A_size = 0 , S_size =0;
        for(int z = 0 ; z < PlayerConstant.SUPPORTED_TRACK_TYPES.size() ;z++ ) {
            int trackType = PlayerConstant.SUPPORTED_TRACK_TYPES.get(z);
            List<Tracks.Group> trackGroups = new ArrayList<>();
            for (Tracks.Group trackGroup : tracks.getGroups()) {
                if (trackGroup.getType() == trackType) {
                    trackGroups.add(trackGroup);
                }
            }

            if (trackGroups.isEmpty()) {
                trackGroups.clear();
                continue;
            }

            for (int i = 0; i < trackGroups.size(); i++) {

                Tracks.Group trackGroup = trackGroups.get(i);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                        A_size++;
                    } else if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                        V_size++;
                    } else if (trackGroup.getType() == C.TRACK_TYPE_TEXT) {
                        S_size++;
                    }
                }

            }
            trackGroups.clear();
        }

        // Arrays are allocated at four times the counted tracks. Only the first AudioCount,
        // VideoCount and TextCount slots are filled, and those counters restart from 0 here.
        AudioChannel = new int[A_size*4];
        AudioBitrate = new int[A_size*4];
        AudioSupport = new int[A_size*4];
        AudioLang = new String[A_size*4];
        AudioCount = 0;
        VideoWidth = new int[V_size*4];
        VideoHeight = new int[V_size*4];
        VideoBitrate = new int[V_size*4];
        VideoCount = 0;
        TextLang = new String[S_size*4];
        TextCount = 0;

        for(int z = 0 ; z < PlayerConstant.SUPPORTED_TRACK_TYPES.size() ;z++ ){
            int trackType = PlayerConstant.SUPPORTED_TRACK_TYPES.get(z);

            List<Tracks.Group> trackGroups = new ArrayList<>();
            for (Tracks.Group trackGroup : tracks.getGroups()) {
                if (trackGroup.getType() == trackType) {
                    trackGroups.add(trackGroup);
                }
            }

            if (trackGroups.isEmpty()) {
                trackGroups.clear();
                continue;
            }

            for (int i = 0; i < trackGroups.size(); i++) {

                // A group of tracks exposed by a MediaSource, each of which contains tracks with the same format.
                Tracks.Group trackGroup = trackGroups.get(i);

                if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                    TrackInfo[] trackInfos1 = new TrackInfo[trackGroup.length];
                    for (int trackIndex1 = 0; trackIndex1 < trackGroup.length; trackIndex1++) {
                        Format format = trackGroup.getTrackFormat(trackIndex1);
                        String trackName = trackNameProvider.getTrackName(format);
                        // AudioTrackInformation and the Audio* arrays get one entry per track in
                        // the same order, so audio index n means the same track in both.
                        TrackInformation audioTrackInfo = new TrackInformation(tracks,trackGroup ,trackIndex1 ,trackName);
                        AudioTrackInformation.add(audioTrackInfo);
                        TrackInfo trackName1 = new TrackInfo(trackGroup, trackIndex1);
                        trackInfos1[trackIndex1] = trackName1;
                        Format A_format = trackInfos1[trackIndex1].getFormat();

                        AudioChannel[AudioCount] = A_format.channelCount;//Channel
                        AudioBitrate[AudioCount] = A_format.bitrate;
                        AudioSupport[AudioCount] = trackGroup.getTrackSupport(trackIndex1);
                        AudioLang[AudioCount]= trackName;

                        AudioCount++;
                    }

                } else if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                    TrackInfo[] trackInfos1 = new TrackInfo[trackGroup.length];
                    for (int trackIndex1 = 0; trackIndex1 < trackGroup.length; trackIndex1++) {
                        TrackInfo trackName1 = new TrackInfo(trackGroup, trackIndex1);
                        trackInfos1[trackIndex1] = trackName1;

                        Format V_format = trackInfos1[trackIndex1].getFormat();
                        VideoWidth[VideoCount] = V_format.width;
                        VideoHeight[VideoCount] = V_format.height;
                        VideoBitrate[VideoCount] = V_format.bitrate;
                        VideoCount++;
                    }

                } else if (trackGroup.getType() == C.TRACK_TYPE_TEXT) {
                    TrackInfo[] trackInfos1 = new TrackInfo[trackGroup.length];
                    for (int trackIndex1 = 0; trackIndex1 < trackGroup.length; trackIndex1++) {
                        Format format = trackGroup.getTrackFormat(trackIndex1);
                        String trackName = trackNameProvider.getTrackName(format);
                        TrackInformation textTrackInfo = new TrackInformation(tracks,trackGroup ,trackIndex1 ,trackName);

                        TrackInfo trackName1 = new TrackInfo(trackGroup, trackIndex1);
                        trackInfos1[trackIndex1] = trackName1;
                        Format S_format = trackInfos1[trackIndex1].getFormat();
                        String language = S_format.language != null ? S_format.language : S_format.label;
                        // A language, or the label when the language is missing, that contains zh
                        // or chi in any case puts the track at the front of both
                        // TextTrackInformation and TextLang, keeping them index-aligned. Example:
                        // tracks en, zh, ja give TextLang zh, en, ja. A second Chinese track would
                        // go before the first.
                        if (language != null && (language.toLowerCase().contains("zh") || language.toLowerCase().contains("chi"))) {
                            TextTrackInformation.add(0, textTrackInfo); // 插入到第一個位置
                            // System.arraycopy handles the overlapping shift, moving entries
                            // 0..TextCount-1 one place to the right. TextCount is always below the
                            // counted text tracks, so the shifted entries stay inside the array.
                            System.arraycopy(TextLang, 0, TextLang, 1, TextCount); // 移動原始數據
                            TextLang[0] = language; // 將當前語言放到第一個位置
                        } else {
                            TextTrackInformation.add(textTrackInfo); // 插入到最後
                            TextLang[TextCount] = language; // 正常插入到最後
                        }

                        TextCount++;

                    }
                }

            }

            // While curTextIdx is 255, the first Chinese entry is selected through ChangeText;
            // after the reordering above, that entry is index 0. ChangeText(255) also sets 255, so
            // a later READY turns a Chinese subtitle back on.
            if (curTextIdx == 255 && TextLang != null && TextLang.length != 0) {
                for (int i = 0; i < TextLang.length; i++) {
                    String language = TextLang[i];
                    if (language != null && (language.toLowerCase().contains("zh") || language.toLowerCase().contains("chi"))) {
                        curTextIdx = i;//有中文字幕時自動開啟字幕
                        ChangeText(curTextIdx);
                        break;
                    }
                }
            }


            trackGroups.clear();
        }


        // Copies of the filled video sizes are sorted ascending, widths and heights separately, so
        // Sort_VideoWidth[i] and Sort_VideoHeight[i] need not come from the same track.
        Sort_VideoWidth = new int[VideoCount];
        Sort_VideoHeight = new int[VideoCount];
        for(int v = 0 ;v < VideoCount ; v++) {
            Sort_VideoWidth[v] = VideoWidth[v];
            Sort_VideoHeight[v] = VideoHeight[v];
        }
        if(VideoCount > 0){
            Arrays.sort(Sort_VideoHeight);
            Arrays.sort(Sort_VideoWidth);
        }
    }

    /**
     * Saves the player's current parameters into trackSelectionParameters before applying
     * setMinVideoSize(0, 0) on top of them.
     */
    public final void resetTrackSelection() {
        // Needs a non-null player. The READY handler calls it once after configureTrackSelection
        // has set FirstReSetTrackSelectParameterFlag, so the 3840x2160 minimum only shapes the
        // first selection.
        trackSelectionParameters = player.getTrackSelectionParameters();
        player.setTrackSelectionParameters(trackSelectionParameters.buildUpon()
                .setMinVideoSize(0, 0)
                .build());
    }

    // MOD504 依解析度限制初始的軌道選擇參數
    public final void configureTrackSelection() {
        // Only prepares trackSelectionParameters; the initialize routes apply it after building
        // the player. With MOD504WorkAroundEn, isMOD4K takes precedence over isMOD1080. 4K sets a
        // 3840x2160 minimum and viewport plus the one-time reset flag, 1080 caps video at
        // 1920x1080, and anything else caps it at 1280x720. Without the switch, default parameters
        // are used.
        if (MOD504WorkAroundEn) {
            if (isMOD4K) {
                FirstReSetTrackSelectParameterFlag = true;
                trackSelectionParameters = new TrackSelectionParameters.Builder(mContext)
                        .setMinVideoSize(3840, 2160)
                        .setViewportSize(3840, 2160, true)
                        .build();
                return;
            }
            if (isMOD1080) {
                trackSelectionParameters = new TrackSelectionParameters.Builder(mContext).setMaxVideoSize(1920, 1080).build();
                return;
            }
            trackSelectionParameters = new TrackSelectionParameters.Builder(mContext).setMaxVideoSize(1280, 720).build();
            return;
        }
        trackSelectionParameters = new TrackSelectionParameters.Builder(mContext).build();
    }

    /**
     * Always names the Widevine scheme, whatever drmSchema holds, and passes drmLicenseUrl as the
     * license URI; the intent then goes through parseMediaItems.
     */
    public final void putDrmExtras(Intent intent) {
        // Configure DRM (if any).
        intent.putExtra(
                "drm_scheme",
                Util.getDrmUuid("widevine").toString());
        intent.putExtra("drm_license_uri", drmLicenseUrl);
    }
    /**
     * Adds each subtitle slot only when both its URL and its language are set, and always types it
     * as WebVTT.
     */
    public final void putSubtitleExtras(Intent intent) {
        // Configure subtitles (if any).
        if(subtitle1Url != null && subtitle1Language != null) {
            intent.putExtra(
                    "subtitle1_uri",
                    subtitle1Url);
            intent.putExtra(
                    "subtitle1_mime_type",
                    MimeTypes.TEXT_VTT);
            intent.putExtra(
                    "subtitle1_language",
                    subtitle1Language);
        }
        if(subtitle2Url != null && subtitle2Language != null) {
            intent.putExtra(
                    "subtitle2_uri",
                    subtitle2Url);
            intent.putExtra(
                    "subtitle2_mime_type",
                    MimeTypes.TEXT_VTT);
            intent.putExtra(
                    "subtitle2_language",
                    subtitle2Language);
        }
    }

    /**
     * Builds a player once for a DASH stream protected with ClearKey and starts playback
     * immediately. A second call while a player exists does nothing, and the result is always
     * true. The license comes from a fixed JSON held in memory. Segments load through a plain
     * DefaultHttpDataSource rather than dataSourceFactory, so the cache and encrypted-download
     * settings are not used.
     */
    public boolean initializeClearKeyPlayer(){
        if (player == null) {

            trackSelectionParameters = new TrackSelectionParameters.Builder(/* context= */ mContext).build();

            mediaItems = new ArrayList<>();
            // mediaItems holds the item from buildMediaItem(null), but the source played below is
            // built separately from mediaUrl. The list still has to exist because releasePlayer
            // clears it.
            mediaItems.add(buildMediaItem(null));
            lastSeenTracks = Tracks.EMPTY;


            bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
            ExoPlayer.Builder playerBuilder =
                    new ExoPlayer.Builder(/* context= */ mContext)
                            .setBandwidthMeter(bandwidthMeter)
                            .setMediaSourceFactory(createMediaSourceFactory());
            configureDownloadCache(playerBuilder, false);
            player = playerBuilder.build();
            try{
                if(onNextlistener_init != null){
                    // The hook runs before mediaUrl is parsed below, so a URL it returns is the
                    // one played.
                    String newUrl = onNextlistener_init.onNext(player);
                    if(!TextUtils.isEmpty(newUrl)){
                        mediaUrl = newUrl;
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new TLPlayerAnalyticsListener());
            player.addAnalyticsListener(new EventLogger());
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);

            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();

            // ClearKey 授權內容（本地提供）
            String  clearKeyLicense = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"YOUR_CLEARKEY_KEY\",\"kid\":\"YOUR_CLEARKEY_KEY_ID\"}],\"type\":\"temporary\"}";

            // LocalMediaDrmCallback answers every key request with these bytes, without a network
            // call.
            MediaDrmCallback wvdrmCallback = new LocalMediaDrmCallback(clearKeyLicense.getBytes());
            Uri contentUri = Uri.parse(mediaUrl);

            DashMediaSource.Factory dashfactory = new DashMediaSource.Factory(httpDataSourceFactory)
                    .setDrmSessionManagerProvider(request -> new DefaultDrmSessionManager.Builder()
                            .setPlayClearSamplesWithoutKeys(true)
                            .setMultiSession(false)
                            .setKeyRequestParameters(new HashMap<>())
                            .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .build(wvdrmCallback));

            MediaSource mediaSource = dashfactory.createMediaSource(MediaItem.fromUri(contentUri));

            // Prepare the player with the source.
            player.setMediaSource(mediaSource);
            player.setVideoSurface(playerView.getHolder().getSurface());
            player.setPlayWhenReady(true);
            player.prepare();
            player.play();
        }

        return true;
    }
    /**
     * Starts DASH Widevine playback whose license LicenseCacheManager resolves asynchronously: a
     * cached, renewed or freshly downloaded offline key set when possible, otherwise an online
     * license. It returns false when videoID, drmLicenseUrl or the DASH type is missing, when the
     * time guard blocks playback, or when the intent yields no items. true only means the license
     * request was issued; the media item is set and prepared later, in the callback.
     */
    public boolean initializeLicenseCachePlayer(){
        Log.i(TAG, "initializeLicenseCachePlayer");
        Uri contentUri = Uri.parse(mediaUrl);
        if ((videoID == null) || (contentUri == null) ||(drmLicenseUrl == null)) {
            return false;
        }
        if(Util.inferContentType(contentUri) != C.CONTENT_TYPE_DASH){
            return false;
        }

        // The manager is created lazily and kept across calls, with a renew threshold of 3600 s
        // (one hour).
        if (licenseManager == null) {
            licenseManager = new LicenseCacheManager(mContext);
            licenseManager.setRenewThresholdSec(3600L);
        }

        if (player == null) {
            configureTrackSelection();
            if(videoID != null && videoInfoDatabase != null) {
                // Playback is refused for a video recorded in videoInfoDatabase when either
                // automatic time or automatic time zone is off. In that case player_state becomes
                // 6 and event -1 is sent, with no player built.
                if (videoInfoDatabase.containsVideo(videoID) == true && (Utils.isAutoTimeEnabled(mContext) == false || Utils.isAutoTimeZoneEnabled(mContext) == false)) {
                    // DRM 過期：回報錯誤
                    player_state = 6;
                    if (mEventListener != null)
                        mEventListener.onEvent(-1, 0, 0, 0, 0, "");
                    return  false;//無法播放 離開initializePlayer
                }

            }

            Intent intent = new Intent();
            intent.putExtra("mime_type" , Util.getAdaptiveMimeTypeForContentType(Util.inferContentType( Uri.parse(mediaUrl))));
            setPlaybackIntentExtras(intent);

            // The parsed list only validates the URL and DRM scheme; the item actually played is
            // built in the license callback below.
            mediaItems = parseMediaItems(intent);
            if (mediaItems.isEmpty()) return false;

            lastSeenTracks = Tracks.EMPTY;
            bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();

            ExoPlayer.Builder playerBuilder =
                    new ExoPlayer.Builder(/* context= */ mContext)
                            .setBandwidthMeter(bandwidthMeter)
                            .setMediaSourceFactory(createDrmMediaSourceFactory());

            configureDownloadCache(playerBuilder, false);
            player = playerBuilder.build();

            player.addAnalyticsListener(new TLPlayerAnalyticsListener());

            String model = Build.MODEL;
            // On devices whose Build.MODEL contains the checked model string, an
            // AudioCapabilitiesReceiver is created. Its listener only logs, posted on the player's
            // application looper.
            if(model.toUpperCase().contains("MOD503")) {
                Handler handler = new Handler(player.getApplicationLooper());
                audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(mContext, new AudioCapabilitiesReceiver.Listener() {
                    @Override
                    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
                        handler.post(() -> Log.e("Alex", "onAudioCapabilitiesChanged"));
                    }
                }, AudioAttributes.DEFAULT, (AudioDeviceInfo) null);
            }

            try {
                if (onNextlistener_init != null) {
                    // contentUri and mediaItems were already taken from the earlier mediaUrl, so a
                    // URL returned here reaches only later reads of mediaUrl.
                    String newUrl = onNextlistener_init.onNext(player);
                    if (!TextUtils.isEmpty(newUrl)) {
                        mediaUrl = newUrl;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new EventLogger());
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            player.setVideoSurfaceHolder(playerView.getHolder());
        }

        // Runs for both a new and a reused player. A restart after releaseLicenseCachePlayer
        // therefore reattaches the view and applies the saved play-when-ready value.
        player.setPlayWhenReady(startAutoPlay);
        player.setVideoSurfaceView(playerView);


        // When LicenseUsageMonitorEn is set, the monitor is created once and restarted with the
        // license URL on each call.
        if (LicenseUsageMonitorEn) {
            if (licenseUsageMonitor == null) {licenseUsageMonitor = new LicenseUsageMonitor();}
            licenseUsageMonitor.start(drmLicenseUrl);
        }

        // 先嘗試 Cache（RENEWED/CACHE/DOWNLOADED），失敗才退回 Online
        licenseManager.ensureOfflineLicenseAsync(videoID, contentUri, drmLicenseUrl,
                new LicenseCacheManager.ResultCallback() {
                    @Override public void onResult(LicenseCacheManager.EnsureResult r) {
                        try {
                            // 補 expiry（背景）
                            if (r.keySetId != null) {
                                // A returned key set gets its expiry filled in when the cache
                                // lacks it; this call is made before the item is built.
                                licenseManager.ensureExpiryIfMissing(videoID, r.keySetId, drmLicenseUrl);
                            }

                            String label = "Online (no cache)";
                            MediaItem.DrmConfiguration.Builder drmBuilder =
                                    new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setPlayClearContentWithoutKey(false);


                            // The three offline sources all pin r.keySetId so that the stored
                            // license is used. Every branch forces drmLicenseUrl as the license
                            // URI, ignoring any URL carried by the manifest, and the default
                            // branch fetches the license online.
                            // setPlayClearContentWithoutKey(false) makes clear content wait for
                            // keys too.
                            switch (r.source) {
                                case RENEWED:
                                    label = "Offline (renewed)";
                                    drmBuilder.setKeySetId(r.keySetId).setLicenseUri(drmLicenseUrl).setForceDefaultLicenseUri(true);
                                    break;
                                case CACHE:
                                    label = "Offline (cache)";
                                    drmBuilder.setKeySetId(r.keySetId).setLicenseUri(drmLicenseUrl).setForceDefaultLicenseUri(true);
                                    break;
                                case DOWNLOADED:
                                    label = "Offline (downloaded)";
                                    drmBuilder.setKeySetId(r.keySetId).setLicenseUri(drmLicenseUrl).setForceDefaultLicenseUri(true);
                                    break;
                                default:
                                    drmBuilder.setLicenseUri(drmLicenseUrl).setForceDefaultLicenseUri(true);
                                    label = "Online (no cache)";
                                    break;
                            }

                            // The played item sets contentUri and the DASH MIME type explicitly,
                            // so it does not depend on mediaItems.
                            final MediaItem item = new MediaItem.Builder()
                                    .setUri(contentUri)
                                    .setMimeType(MimeTypes.APPLICATION_MPD)
                                    .setDrmConfiguration(drmBuilder.build())
                                    .build();

                            player.clearMediaItems();
                            // startItemIndex is set by updateStartPosition on release, so it takes
                            // precedence and restores both item and position. Otherwise a positive
                            // start position from init seeks within the item, and otherwise
                            // playback starts at the default position. Example: after a release at
                            // 42000 ms in item 0, this calls seekTo(0, 42000).
                            boolean haveStartPosition = startItemIndex != -1;
                            if (haveStartPosition){
                                player.setMediaItem(item, !haveStartPosition);
                                player.seekTo(startItemIndex, startPosition);
                            } else {
                                if (hasInitStartPos) {
                                    player.setMediaItem(item, false);
                                    player.seekTo(startPosition);
                                } else {
                                    player.setMediaItem(item, !haveStartPosition);
                                }
                            }
                            // prepare runs without play; playback starts only if play-when-ready,
                            // set from startAutoPlay above, is true.
                            player.prepare();
                            if(LicenseUsageMonitorEn) {
                                Log.e("Alex_LC", "[" + videoID + "] license used = " + label);
                            }

                            // The controller is configured with a remaining-time threshold of 1800
                            // s, a retry delay of 20 minutes (1,200,000 ms) and a release delay of
                            // 10 s, then started. STATE_ENDED later stops it.
                            if(SeamlessSwitchOnlineEn) {
                                // 自動無痕切換在線授權
                                seamlessOnlineFallbackController = new SeamlessOnlineFallbackController(
                                        mContext,
                                        player,
                                        licenseManager,
                                        videoID,
                                        contentUri,
                                        Uri.parse(drmLicenseUrl)
                                );
                                seamlessOnlineFallbackController.setRemainThresholdSec(1800L);
                                seamlessOnlineFallbackController.setRetryDelayMs(20 * 60 * 1000L);
                                seamlessOnlineFallbackController.onPlaybackResumed();
                                seamlessOnlineFallbackController.setReleaseDelayMs(10000L);
                                seamlessOnlineFallbackController.start();
                            }
                        } catch (Exception e) {
                            if(LicenseUsageMonitorEn) {
                                Log.e("Alex_LC", "prepare/play failed for " + videoID, e);
                            }else{
                                Log.e("Alex_LC", "prepare/play failed: " + e);
                            }

                        }
                    }

                    // Reached when the manager reports an error. The item is rebuilt with an
                    // online-only Widevine configuration and the same start-position rules, so
                    // playback can still start without any cached key set.
                    @Override public void onError(Exception e) {
                        Log.e("Alex_LC", "ensureOfflineLicenseAsyncWithSource error for " + videoID, e);
                        // Cache & Online 都失敗：最後備援再給一次在線配置
                        try {
                            final MediaItem item = new MediaItem.Builder()
                                    .setUri(contentUri)
                                    .setMimeType(MimeTypes.APPLICATION_MPD)
                                    .setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                                            .setLicenseUri(drmLicenseUrl)
                                            .setForceDefaultLicenseUri(true)
                                            .setPlayClearContentWithoutKey(false)
                                            .build())
                                    .build();

                            player.clearMediaItems();
                            boolean haveStartPosition = startItemIndex != -1;
                            if (haveStartPosition){
                                player.setMediaItem(item, !haveStartPosition);
                                player.seekTo(startItemIndex, startPosition);
                            } else {
                                if (hasInitStartPos) {
                                    player.setMediaItem(item, false);
                                    player.seekTo(startPosition);
                                } else {
                                    player.setMediaItem(item, !haveStartPosition);
                                }
                            }

                            player.prepare();
                        } catch (Exception e2) {
                            if(LicenseUsageMonitorEn) {
                                Log.e("Alex_LC", "fallback play failed for " + videoID, e2);
                            }else {
                                Log.e("Alex_LC", "fallback play failed:" + e2);
                            }
                        }
                    }
                }
        );

        return true;
    }
    /**
     * Routes to initializeLicenseCachePlayer when drmLicenseCache is set. Otherwise it builds a
     * player from the intent's media items, using the track selection from
     * configureTrackSelection, and prepares it. A call while a player already exists does nothing
     * and returns true; on this route, false comes only from the time guard or an empty item list.
     */
    public boolean initializePlayer() {
        Log.i(TAG, "initializePlayer");

        if (drmLicenseCache == true) {
            if (initializeLicenseCachePlayer() == false)
                return false;
            return true;
        } else {
            if (player == null) {
                configureTrackSelection();
                if(videoID != null && videoInfoDatabase != null)
                    if (videoInfoDatabase.containsVideo(videoID) == true && (Utils.isAutoTimeEnabled(mContext) == false || Utils.isAutoTimeZoneEnabled(mContext) == false)) {
                    player_state = 6;
                    if (mEventListener != null)
                        mEventListener.onEvent(-1, 0, 0, 0, 0, "");
                    return  false;//無法播放 離開initializePlayer
                }

                Intent intent = new Intent();
                intent.putExtra("mime_type" , Util.getAdaptiveMimeTypeForContentType(Util.inferContentType( Uri.parse(mediaUrl))));
                setPlaybackIntentExtras(intent);

                mediaItems = parseMediaItems(intent);
                if (mediaItems.isEmpty()) return false;

                lastSeenTracks = Tracks.EMPTY;


                bandwidthMeter = new DefaultBandwidthMeter.Builder(mContext).build();
                ExoPlayer.Builder playerBuilder =
                        new ExoPlayer.Builder(/* context= */ mContext)
                                .setBandwidthMeter(bandwidthMeter)
                                .setMediaSourceFactory(createMediaSourceFactory());
                configureDownloadCache(playerBuilder, false);
                player = playerBuilder.build();

                // Creates the same model-specific receiver as the license-cache route, whose
                // listener only logs.
                if(Build.MODEL.toUpperCase().contains("MOD503")) {
                    Handler handler = new Handler(player.getApplicationLooper());
                    audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(mContext, new AudioCapabilitiesReceiver.Listener() {
                        @Override
                        public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
                            handler.post(() -> Log.e("Alex", "onAudioCapabilitiesChanged"));
                        }
                    }, AudioAttributes.DEFAULT, (AudioDeviceInfo) null);
                }

                try{
                    if(onNextlistener_init != null){
                        // mediaItems were built before this hook runs, so a URL returned here does
                        // not change what is played.
                        String newUrl = onNextlistener_init.onNext(player);
                        if(!TextUtils.isEmpty(newUrl)){
                            mediaUrl = newUrl;
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                player.setTrackSelectionParameters(trackSelectionParameters);
                player.addListener(new PlayerEventListener());
                player.addAnalyticsListener(new EventLogger());
                player.addAnalyticsListener(new TLPlayerAnalyticsListener());
                player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                // Play-when-ready comes from startAutoPlay: true after resetStartState, and the
                // saved value after a release.
                player.setPlayWhenReady(startAutoPlay);
                player.setVideoSurfaceHolder(playerView.getHolder());
                player.setVideoSurfaceView(playerView);

                // Seeking before the items exist and then setting them with resetPosition false
                // keeps the sought index and position as the start point. With no saved or init
                // position, resetPosition true starts at the default position.
                boolean haveStartPosition = startItemIndex != -1;
                if (haveStartPosition) {
                    player.seekTo(startItemIndex, startPosition);
                    player.setMediaItems(mediaItems, !haveStartPosition);
                } else {
                    if (hasInitStartPos) {
                        player.seekTo(startPosition);
                        player.setMediaItems(mediaItems, false);
                    } else {
                        player.setMediaItems(mediaItems, !haveStartPosition);
                    }
                }
                player.prepare();
            }
        }
        return true;
    }

    /**
     * The action is the single-item one that parseMediaItems accepts, and videoid travels with the
     * data URI.
     */
    public final void setPlaybackIntentExtras(Intent intent) {

        intent.setAction("cht.tle32.tlhwplayerv4lib.action.VIEW").setData(Uri.parse(mediaUrl));
        intent.putExtra("videoid", videoID);
        putDrmExtras(intent);
        putSubtitleExtras(intent);
    }

    /**
     * Both init overloads call this before any start position is applied, so resume data left by
     * an earlier release is dropped.
     */
    public final void  resetStartState(){
        startAutoPlay = true;
        startItemIndex = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;

    }

    /**
     * LLHLSProfile 0 or 3 uses the factory defaults; any other value also calls
     * setLiveMaxSpeed(1.0f). DRM HTTP requests go through DownloadUtil's HTTP factory.
     */
    public final MediaSource.Factory createDrmMediaSourceFactory() {
        LoggingDrmCallback loggingDrmCallback = new LoggingDrmCallback(drmLicenseUrl);

        new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(loggingDrmCallback);

        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(DownloadUtil.getHttpDataSourceFactory(mContext));

        if(LLHLSProfile == 0||LLHLSProfile == 3){
            return new DefaultMediaSourceFactory(mContext)
                    .setDataSourceFactory(dataSourceFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider);
        }else {
            return new DefaultMediaSourceFactory(mContext)
                    .setDataSourceFactory(dataSourceFactory)
                    .setLiveMaxSpeed(1.0f).setDrmSessionManagerProvider(drmSessionManagerProvider);
        }
    }

    // internal methods
    public final MediaItem buildMediaItem(DownloadTracker downloadTracker) {
        // Builds a single item for mediaUrl with a MIME type inferred from the URI; for example,
        // an .mpd path gives the DASH type. drmSchema 1 adds Widevine with drmLicenseUrl, and
        // other values leave the item without DRM. It returns null if no Widevine UUID is found.
        // With a downloadTracker, the download request for the item's title is applied through
        // applyDownloadRequest.
        Uri videoUri = Uri.parse(mediaUrl);
        MediaItem.DrmConfiguration drmConfiguration = null;
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();

        int type = Util.inferContentType(videoUri);
        String mime_type = Util.getAdaptiveMimeTypeForContentType(type);
        mediaItemBuilder.setUri(videoUri).setMimeType(mime_type);


        if(drmSchema == 1) {
            // WIDEVINE
            UUID drmSchemeUuid = Util.getDrmUuid("widevine");
            if (drmSchemeUuid == null)//"No support for drm_scheme
                return null;

            drmConfiguration = new MediaItem.DrmConfiguration.Builder(drmSchemeUuid)
                    .setLicenseUri(drmLicenseUrl)
                    .build();
            mediaItemBuilder.setDrmConfiguration(drmConfiguration);
        }
        if(subTitle1Url != null){
            Uri subTitle1Uri = Uri.parse(subTitle1Url);
            String subTitle1MimeType = null;
            MediaItem.SubtitleConfiguration subtitle1Configuration =
                    new MediaItem.SubtitleConfiguration.Builder(subTitle1Uri)
                            .setMimeType (Assertions.checkNotNull(subTitle1MimeType, "subtitle_mime_type is required if subtitle_uri is set."))
                            .setLanguage( null)
                            .build();
            mediaItemBuilder.setSubtitleConfigurations(ImmutableList.of(subtitle1Configuration));
        }
        if(subTitle2Url != null){
            Uri subTitle2Uri = Uri.parse(subTitle2Url);
            String subTitle2MimeType = null;
            MediaItem.SubtitleConfiguration subtitle2Configuration =
                    new MediaItem.SubtitleConfiguration.Builder(subTitle2Uri)
                            .setMimeType( Assertions.checkNotNull(subTitle2MimeType, "subtitle_mime_type is required if subtitle_uri is set."))
                            .setLanguage( null)
                            .build();

            mediaItemBuilder.setSubtitleConfigurations(ImmutableList.of(subtitle2Configuration));
        }
        if(downloadTracker == null)
            return mediaItemBuilder.build();

        MediaItem mediaItem = mediaItemBuilder.build();
        return applyDownloadRequest(
                mediaItem, downloadTracker.getDownloadRequest(mediaItem.mediaMetadata.title.toString()));
    }

    public final List<MediaItem> parseMediaItems(Intent intent) {
        // Only the single-item and list VIEW actions are accepted; any other action, including
        // none, gives an empty list.
        String action = intent.getAction();
        boolean actionIsListView = "cht.tle32.tlhwplayerv4lib.action.VIEW_LIST".equals(action);
        if (!actionIsListView && !"cht.tle32.tlhwplayerv4lib.action.VIEW".equals(action)) {
            return Collections.emptyList();
        }
        List<MediaItem> mediaItems = buildMediaItems(intent,DownloadUtil.getDownloadTracker(mContext));
        for (int i = 0; i < mediaItems.size(); i++) {
            MediaItem mediaItem = mediaItems.get(i);

            // All or nothing: if any single item fails the cleartext check, the storage permission
            // check or the DRM scheme check, the whole list comes back empty. Both initialize paths
            // treat an empty list as failure.
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                return Collections.emptyList();
            }
            // maybeRequestReadStoragePermission returns true when it had to ask for the
            // permission, so the list is dropped until the permission is granted.
            if (Util.maybeRequestReadStoragePermission(mContext, mediaItem)) {
                return Collections.emptyList();
            }
            if (mediaItem.localConfiguration.drmConfiguration != null
                    && !FrameworkMediaDrm.isCryptoSchemeSupported(mediaItem.localConfiguration.drmConfiguration.scheme)) {
                return Collections.emptyList();
            }
        }
        return mediaItems;
    }

    /**
     * Returns a new MediaSource factory using the current data source factory.
     */
    public final MediaSource.Factory createMediaSourceFactory() {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(DownloadUtil.getHttpDataSourceFactory(mContext));
        // LLHLSProfile 0 or 3 keeps the factory's default live speed settings. Any other profile
        // caps live playback speed at 1.0f, so playback never speeds up to catch up.
        if(LLHLSProfile == 0||LLHLSProfile == 3){
            return new DefaultMediaSourceFactory(mContext)
                    .setDataSourceFactory(dataSourceFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider);
        }else {
            return new DefaultMediaSourceFactory(mContext)
                    .setDataSourceFactory(dataSourceFactory)
                    .setLiveMaxSpeed(1.0f).setDrmSessionManagerProvider(drmSessionManagerProvider);
        }
    }
    /**
     * Collects from mapOverrides the override for each listed group's media TrackGroup. With
     * isrender true every match is kept; with false only the first match is kept. Example: with
     * overrides on groups B and C and groups A, B and C listed, the result is {B} for false and
     * {B, C} for true. An empty result means no listed group is overridden.
     */
    public final Map<TrackGroup , TrackSelectionOverride> filterTrackOverrides(Map<TrackGroup , TrackSelectionOverride> mapOverrides ,List<Tracks.Group> trackGroups, boolean isrender) {
        Map<TrackGroup , TrackSelectionOverride> filteredOverrides = new HashMap<>();
        for (int i = 0; i < trackGroups.size(); i++) {
            TrackGroup trackGroup = trackGroups.get(i).getMediaTrackGroup();
            TrackSelectionOverride override = mapOverrides.get(trackGroup);
            if (override != null && (isrender || filteredOverrides.isEmpty())) {
                filteredOverrides.put(override.mediaTrackGroup, override);
            }
        }
        return filteredOverrides;
    }

    /**
     * Stops without releasing. Parameters and position are saved first so that
     * initializeLicenseCachePlayer can resume on the same player. The surface is then detached,
     * event 4 is sent and player_state becomes 4. The usage monitor is stopped only when
     * LicenseUsageMonitorEn is set.
     */
    public void releaseLicenseCachePlayer() {
        if (player != null) {
            updateTrackSelectionParameters();
            updateStartPosition();
            player.setVideoSurface(null);
            player.stop();
            if (mEventListener != null)
                mEventListener.onEvent(4, 0, 0, 0, 0, "");
            player_state = 4;
        }
        if (licenseUsageMonitor != null && LicenseUsageMonitorEn) {
            licenseUsageMonitor.stop(videoID);
        }
    }

    /**
     * Fully releases the player. The stuck-position watchdog is stopped first so that no tick
     * reads a released player, and resume state is saved. The player is then released and nulled,
     * mediaItems is cleared and nulled, event 5 is sent and player_state becomes 6. The usage
     * monitor is stopped whenever it exists.
     */
    public void releasePlayer() {
        stopProgressPlaybackPositionStop();
        if (player != null) {
            updateTrackSelectionParameters();
            updateStartPosition();
            player.setVideoSurface(null);
            player.release();
            player = null;
            mediaItems.clear();
            mediaItems = null;
            if (mEventListener != null)
                mEventListener.onEvent(5, 0, 0, 0, 0, "");
            player_state = 6;
        }
        if (licenseUsageMonitor != null) {
            licenseUsageMonitor.stop(videoID);
        }
    }

    public final void configureDownloadCache(ExoPlayer.Builder playerBuilder, boolean preferExtensions) {
        // The renderers come from DownloadUtil; every caller in this class passes preferExtensions
        // false.
        playerBuilder.setRenderersFactory(DownloadUtil.createRenderersFactory(mContext, preferExtensions));
    }

    public void setOnEventListenerImpl(PlayerConstant.TLHWPlayerIFEvent mEventListener) {
        this.mEventListener = mEventListener;
    }

    public void setOnNextlistener_init(PlayerAPI.OnNextListener_init listener) {
        this.onNextlistener_init = listener;

    }

    // 每秒檢查一次播放位置是否停滯
    public void startProgressPlaybackPositionStop() {
        // The running flag makes repeated calls harmless. The baseline is the current position, or
        // -1 without a player, and the first tick comes one second later.
        if (!isPlaybackPositionStopRunning) {
            isPlaybackPositionStopRunning = true;
            stuckSecondsCount = 0;
            lastPlayerPositionMs = player != null ? player.getCurrentPosition() : -1L;
            playbackPositionStopHandler.postDelayed(playbackPositionStopRunnable, 1000);
        }
    }

    /**
     * Clears the flag and the baseline and removes any pending tick.
     */
    public void stopProgressPlaybackPositionStop() {
        isPlaybackPositionStopRunning = false;
        stuckSecondsCount = 0;
        lastPlayerPositionMs = -1L;
        playbackPositionStopHandler.removeCallbacks(playbackPositionStopRunnable);
    }

    /**
     * The saved values drive the next start. Once startItemIndex is set, the initialize routes
     * restore both the item and the position. The content position is clamped at 0.
     */
    public final void updateStartPosition() {
        if (player != null) {
            startAutoPlay = player.getPlayWhenReady();
            startItemIndex = player.getCurrentMediaItemIndex();
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    public final void updateTrackSelectionParameters() {
        if (player != null) {
            // Saves the player's parameters, so a rebuilt player, and ChangeStream, start from the
            // last selection.
            trackSelectionParameters = player.getTrackSelectionParameters();
        }
    }

    // 回傳不存在的解碼器，用來模擬解碼器初始化失敗
    MediaCodecSelector mockFailSelector = new MediaCodecSelector() {
        @Override
        public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) {
            List<MediaCodecInfo> list = new ArrayList<>();
            // The single entry uses mimeType as both its MIME type and codec MIME type, has no
            // capabilities and sets every flag false, whatever secure or tunnelling decoder was
            // requested.
            list.add(MediaCodecInfo.newInstance(
                    "c2.mock.fake.hardware.decoder",
                    mimeType,
                    mimeType,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false
            ));
            return list;
        }
    };

    MediaCodecSelector softwareOnlySelector = new MediaCodecSelector() {
        @Override
        public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
            // Filters MediaCodecSelector.DEFAULT's list for the same MIME type and the same secure
            // and tunnelling flags, keeping its order, so the first matching software decoder is
            // tried first.
            List<MediaCodecInfo> allDecoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);

            List<MediaCodecInfo> softwareDecoders = new ArrayList<>();
            for (MediaCodecInfo decoder : allDecoders) {
                // 通常 Google 的軟解解碼器會以 "c2.android." 開頭 (Codec 2.0) 或 "OMX.google." 開頭 (OMX)
                if (decoder.name.startsWith("c2.android.") || decoder.name.startsWith("OMX.google.")) {
                    softwareDecoders.add(decoder);
                }
            }

            // 如果找不到軟解，就退回使用全部解碼器
            if (softwareDecoders.isEmpty()) {
                return allDecoders;
            }
            return softwareDecoders;
        }
    };
    /**
     * Maps player callbacks to player_state and numeric events on mEventListener: IDLE gives state
     * 1 and event 0, BUFFERING state 2 and event 1, READY state 3 and event 2, and ENDED state 5
     * and event 4. Errors become event -1, selected audio and text tracks become events 21 and 22,
     * and size changes become event 20.
     */
    public class PlayerEventListener implements Player.Listener {
        /**
         * Only this class creates instances, one for each player it builds.
         */
        private PlayerEventListener() {}

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Ties the stuck-position watchdog to actual playback, so pauses and buffering never
            // count as stuck time.
            if (isPlaying) {
                startProgressPlaybackPositionStop();
            } else {
                stopProgressPlaybackPositionStop();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Both flags are cleared first, and only READY or BUFFERING sets one back.
            isBuffering = false;
            isPlaying = false;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    player_state = 1;
                    if (mEventListener != null)
                        mEventListener.onEvent(0, 0, 0, 0, 0, "");

                    break;
                case Player.STATE_BUFFERING:
                    isBuffering = true;
                    player_state = 2;
                    if (mEventListener != null)
                        mEventListener.onEvent(1, 0, 0, 0, 0, "");
                    break;
                case Player.STATE_READY:
                    isPlaying = true;
                    player_state = 3;


                    // Track tables are rebuilt before event 2, so a listener reacting to that
                    // event sees current counts and names.
                    refreshTrackInfo();
                    
                    // A one-time relaxation after a 4K start. Clearing the flag means later READY
                    // changes keep the current selection.
                    if(FirstReSetTrackSelectParameterFlag){
                        resetTrackSelection();
                        FirstReSetTrackSelectParameterFlag = false;
                    }

                    if (mEventListener != null)
                        mEventListener.onEvent(2, 0, 0, 0, 0, "");

                    PlayerBaseGetStreamType();


                    break;
                case Player.STATE_ENDED:
                    player_state = 5;
                    if (mEventListener != null)
                        mEventListener.onEvent(4, 0, 0, 0, 0, "");

                    // The controller schedules its end-of-playback release before being stopped
                    // and dropped; a later license-cache start creates a new one.
                    if (seamlessOnlineFallbackController != null) {
                        seamlessOnlineFallbackController.scheduleReleaseAfterEnd();
                        seamlessOnlineFallbackController.stop();
                    }
                    seamlessOnlineFallbackController = null;

                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Classifies the error into errorLevel 4 for DRM and 2 for decoder or audio-output
            // failures. When neither matches, it falls back to 1 or 4 based on the message text.
            // It then reports event -1 with the level, errorCode and a message/cause/diagnostic
            // string. Falling behind the live window is handled instead by restarting at the
            // default position, and no event is sent for it.
            int errorLevel = 0; // 0:未知 1:來源 2:解碼 4:DRM/其他
            String causeMessage = "";
            String diagnosticInfo = "";
            Throwable cause = error.getCause();

            if (cause != null) causeMessage = cause.toString();

            // Codes 6000 to 6008 form the DRM error range of PlaybackException; a
            // DrmSessionException cause also counts, whatever the code.
            if ((error.errorCode >= 6000 && error.errorCode <= 6008) || cause instanceof DrmSession.DrmSessionException) {
                errorLevel = 4;
                // The innermost message is preferred: first the cause's cause, then the cause
                // itself, then a fixed placeholder.
                String detailMsg = (cause != null && cause.getCause() != null) ? cause.getCause().getMessage() : (cause != null ? cause.getMessage() : "未知授權錯誤");
                diagnosticInfo = String.format(Locale.US, "DRM授權或密鑰失敗 [Code:%d]: %s", error.errorCode, detailMsg);
                Log.e(TAG, diagnosticInfo);

            } else if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                errorLevel = 2;
                MediaCodecRenderer.DecoderInitializationException decodeErr = (MediaCodecRenderer.DecoderInitializationException) cause;
                String decoderName = (decodeErr.codecInfo != null) ? decodeErr.codecInfo.name : "未知解碼器";
                diagnosticInfo = "解碼器初始化失敗: " + decoderName + ", diagnostic: " + decodeErr.diagnosticInfo;
                Log.e(TAG, diagnosticInfo);

            } else if (cause instanceof MediaCodecDecoderException) {
                errorLevel = 2;
                MediaCodecDecoderException runtimeErr = (MediaCodecDecoderException) cause;
                String decoderName = (runtimeErr.codecInfo != null) ? runtimeErr.codecInfo.name : "未知解碼器";
                diagnosticInfo = "解碼進行中崩潰: " + decoderName + ", 原因: " + runtimeErr.getMessage();
                Log.e(TAG, diagnosticInfo);

            } else if (cause instanceof MediaCodec.CodecException) { // 原生硬體解碼器底層拋出的錯誤碼
                errorLevel = 2;
                MediaCodec.CodecException nativeErr = (MediaCodec.CodecException) cause;

                diagnosticInfo = "原生 MediaCodec 硬體錯誤碼: " + nativeErr.getErrorCode() +
                        ", 可恢復: " + nativeErr.isRecoverable() + ", 暫時性: " + nativeErr.isTransient();
                Log.e(TAG, diagnosticInfo);

            } else if (cause instanceof AudioSink.InitializationException) {
                errorLevel = 2;
                AudioSink.InitializationException audioErr = (AudioSink.InitializationException) cause;
                diagnosticInfo = "音訊輸出初始化失敗 (AudioTrack): " + audioErr.audioTrackState;
                Log.e(TAG, diagnosticInfo);

            } else if (cause instanceof AudioSink.WriteException) {
                errorLevel = 2;
                AudioSink.WriteException writeErr = (AudioSink.WriteException) cause;
                diagnosticInfo = "音訊寫入錯誤: " + writeErr.errorCode;
                Log.e(TAG, diagnosticInfo);

            }
            // 落後直播視窗時自動重新從預設點播放
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                // Re-preparing after seeking to the default position rejoins the live edge without
                // tearing down the player.
                player.seekToDefaultPosition();
                player.prepare();
            } else {
                // 若上方沒判定出來，依錯誤訊息判斷
                if (errorLevel == 0) {
                    String errMsg = (error.getMessage() != null) ? error.getMessage() : "";
                    // Example: a message containing Source error gives level 1. One containing
                    // error, index=, format= and format_supported= gives 2. Anything else gives 4.
                    if (errMsg.contains("Source error")) {
                        errorLevel = 1;
                    } else if (errMsg.contains("error") && errMsg.contains("index=") && errMsg.contains("format=") && errMsg.contains("format_supported=")) {
                        errorLevel = 2;
                    } else {
                        // 包含 "Remote error" 在內的其餘情況
                        errorLevel = 4;
                    }
                }

                // 組裝錯誤情報，向外部 Container 丟出
                if (mEventListener != null) {
                    // The string joins the message, the cause text and the diagnostic with
                    // slashes, and parts that were never set stay empty; for example, an
                    // unclassified error without a cause ends in //.
                    mEventListener.onEvent(
                            -1,
                            errorLevel,
                            error.errorCode,
                            0,
                            0,
                            error.getMessage() + "/" + causeMessage + "/" + diagnosticInfo
                    );
                }
            }
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            List<Tracks.Group> trackGroups = new ArrayList<>();

            for (Tracks.Group trackGroup : tracks.getGroups()) {
                trackGroups.add(trackGroup);
            }

            // Nothing is reported when the player has no track groups.
            if (trackGroups.isEmpty()) {
                trackGroups.clear();
                return;
            }

            for (int i = 0; i < trackGroups.size(); i++) {
                Tracks.Group trackGroup = trackGroups.get(i);

                // Each audio group passing isSelected() reports the name of its first format as
                // event 21, and each such text group reports event 22. Several groups can each send
                // an event.
                if (trackGroup.getType() == C.TRACK_TYPE_AUDIO) {
                    if ((trackGroups.get(i)).isSelected()) {
                        TrackGroup tmpTrackGroup = ((trackGroups.get(i))).getMediaTrackGroup();
                        if (tmpTrackGroup.length > 0) {
                            Format format = tmpTrackGroup.getFormat(0);
                            String trackName = trackNameProvider.getTrackName(format);

                            if (mEventListener != null)
                                mEventListener.onEvent(21, 0, 0, 0, 0,trackName);
                        }
                    }

                } else if (trackGroup.getType() == C.TRACK_TYPE_VIDEO) {
                    // 視訊軌變更不回報
                } else if (trackGroup.getType() == C.TRACK_TYPE_TEXT) {
                    if ((trackGroups.get(i)).isSelected()) {
                        TrackGroup tmpTrackGroup = ((trackGroups.get(i))).getMediaTrackGroup();
                        if (tmpTrackGroup.length > 0) {
                            Format format = tmpTrackGroup.getFormat(0);
                            String trackName = trackNameProvider.getTrackName(format);
                            if (mEventListener != null)
                                mEventListener.onEvent(22, 0, 0, 0, 0,trackName);
                        }
                    }

                }
            }
            trackGroups.clear();
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            // The default callback does nothing; cues go only to subtitleView, and only when one
            // was passed in at init.
            Player.Listener.super.onCues(cueGroup);

            if (subtitleView != null)
                subtitleView.setCues(cueGroup.cues);
        }

        //VideoChanged for Size
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {

            // Event 20 carries videoSize.width and videoSize.height, the pair the analytics log
            // prints as width x height.
            if (mEventListener != null)
                mEventListener.onEvent(20, videoSize.width, videoSize.height , 0, 0,"");
        }

    }
    /**
     * Logs DRM, first-frame, decoder and resolution analytics. Of its callbacks, only DRM session
     * manager errors and dropped frames reach mEventListener, as events 10 and 1001.
     */
    public class TLPlayerAnalyticsListener implements AnalyticsListener {

        // ==========================================
        // DRM 錯誤監控
        // ==========================================

        @Override
        public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
            AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
            // 監控點：DRM Session 建構或 Acquire 失敗
            String errorMsg = "[onDrmSessionManagerError] DRM Session 錯誤: " + error.getMessage();
            Log.e(TAG, errorMsg, error);
            if (mEventListener != null) {
                // Event 10 puts level 4 and a code from the 6000 to 6008 DRM range in the same
                // slots that onPlayerError uses for level and errorCode.
                mEventListener.onEvent(10, 4, 6006, 0, 0, "DRM_SESSION_ERROR: " + error.getMessage());
            }
        }

        @Override
        public void onDrmKeysLoaded(EventTime eventTime) {
            AnalyticsListener.super.onDrmKeysLoaded(eventTime);
            Log.i(TAG, "[onDrmKeysLoaded] DRM 金鑰成功取得並解析完成");
        }

        // ==========================================
        // 系統事件與效能指標
        // ==========================================
        @Override
        public void onEvents(Player player, Events events) {

            // onEvents only logs. The DRM session manager error it sees is the one
            // onDrmSessionManagerError has already reported as event 10.
            if (events.contains(AnalyticsListener.EVENT_DRM_SESSION_ACQUIRED)) {
                Log.d(TAG, "DRM session acquired");
            }

            if (events.contains(AnalyticsListener.EVENT_DRM_KEYS_LOADED)) {
                Log.i(TAG, "DRM keys loaded");
            }

            if (events.contains(AnalyticsListener.EVENT_DRM_SESSION_MANAGER_ERROR)) {
                Log.e(TAG, "DRM session manager error");
            }

            if (events.contains(AnalyticsListener.EVENT_DRM_KEYS_RESTORED)) {
                Log.i(TAG, "DRM keys restored");
            }

            if (events.contains(AnalyticsListener.EVENT_DRM_KEYS_REMOVED)) {
                Log.d(TAG, "DRM keys removed");
            }
        }


        @Override
        public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
            // 監控點：第一幀畫面被送到螢幕上
            Log.i(TAG, "第一幀畫面已渲染！耗時: " + renderTimeMs + " ms");
        }

        @Override
        public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            // 監控點：視訊解碼器初始化完成，記錄初始化耗時
            Log.i(TAG, "視訊解碼器初始化: " + decoderName + " (耗時: " + initializationDurationMs + " ms)");
        }

        @Override
        public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
            // 監控點：串流解析度變更
            Log.i(TAG, "解析度變更: " + videoSize.width + "x" + videoSize.height);
        }

        // ==========================================
        // 緩衝與即時效能
        // ==========================================
        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
            // 監控點：發生掉格，回報當下緩衝、位元率與解析度
            if(player != null) {
                // player here is the outer class field, not a callback argument, so nothing is
                // reported once releasePlayer has nulled it.
                long bufms = player.getTotalBufferedDuration();

                long avgBitRate = (bandwidthMeter != null) ? bandwidthMeter.getBitrateEstimate() : -1;

                int w = -1, h = -1;
                Format currentVideoFormat = player.getVideoFormat();
                if (currentVideoFormat != null) {
                    w = currentVideoFormat.width;
                    h = currentVideoFormat.height;
                }

                // Example: 12 frames over 1500 ms, with 8200 ms buffered, an estimate of 3,200,000
                // bit/s and a 1920x1080 format, give 掉格12格(1.5s)|緩衝8.2s|位元率3.2Mbps|解析度1920x1080. w
                // and h stay -1 when there is no video format.
                double secAgo = elapsedMs / 1000.0;
                double bufSec = bufms / 1000.0;
                double bitRateMbps = avgBitRate > 0 ? avgBitRate / 1_000_000.0 : -1;

                String stat = String.format(Locale.US, "[掉格異常增加]掉格%d格(%.1fs)|緩衝%.1fs|位元率%.1fMbps|解析度%dx%d", droppedFrames, secAgo, bufSec, bitRateMbps, w, h);
                Log.w(TAG, stat);
                // Like event 1002 from the stuck-position watchdog, event 1001 carries only the
                // status string, with all numeric arguments 0.
                if (mEventListener != null)
                    mEventListener.onEvent(1001, 0, 0, 0, 0, stat);
            }
        }

    }
}
