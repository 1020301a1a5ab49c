/*
 * Wraps one ExoPlayer instance behind an integer-coded API for TV playback: setSource checks and
 * stores the stream URI, DRM settings and output surface, and startPlayback then builds the
 * player. The build takes either a DASH path with a local ClearKey license or a default path whose
 * track limits depend on the screen resolution measured in the constructor. A nested
 * Player.Listener turns state changes, errors, track changes and size changes into numeric events
 * for the registered TLHWPlayerIFEvent. On READY it also rebuilds the audio, video and text track
 * tables that the getters copy out. The player field is null before a start and after
 * releasePlayer, and most methods then return 0 or 255 or do nothing. releasePlayer saves the
 * playback position and track parameters so that the next start can resume from them.
 */
package cht.tle32.tlhwplayerv3lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import cht.tle32.tlhwplayerv3lib.Inspector.InspectorStreamInfo;
import cht.tle32.tlhwplayerv3lib.Inspector.InspectorStreamRealInfo;
import cht.tle32.tlhwplayerv4lib.HardwareCapCheck;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds all player state in fields shared by the public API, the private helpers and the two inner
 * listeners, so a field written by one path, such as the track tables filled on READY, is read by
 * another, such as the getters.
 */
public class TLHWPlayerV3LibIFBase extends TLHWPlayerV3LibConstant {
    private TrackNameProvider trackNameProvider;
    private UUID drmUuid;
    private int streamType;
    private boolean isProgressiveSource;
    private String sourceUri;
    private String licenseUri;
    private boolean preferHighResolution;
    private boolean autoStart;
    private boolean playerReady;
    private boolean buffering;
    protected long hlsSegmentCount;
    private boolean hasStartPosition;
    private boolean seekToDefaultFlag;
    /**
     * Parallel per-track tables filled by rebuildTrackLists in the order the tracks are found.
     * Only the first videoTrackCount entries are meaningful; the arrays are allocated larger.
     */
    private int[] videoWidths;
    private int[] videoHeights;
    /**
     * Ascending copies of the video widths and heights, sorted independently, so sortedWidths[i]
     * and sortedHeights[i] need not come from the same track.
     */
    protected int[] sortedWidths;
    protected int[] sortedHeights;
    private int[] videoBitrates;
    protected int videoTrackCount;
    protected long segmentDurationUs;
    protected int playbackState;
    protected int liveConfig;
    private int maxVideoWidth;
    private int maxVideoHeight;
    protected int maxVideoBitrate;
    private int selectedVideoIndex;
    private int selectedAudioIndex;
    private int selectedSubtitleIndex;
    /**
     * Ad cue positions in milliseconds and their played flags, grown by doubling in
     * getTotalDurationSec and kept at equal lengths.
     */
    private long[] cuePositionsMs;
    private boolean[] cuePlayedFlags;
    /**
     * Presentation time of the previous rendered frame; 0 means no frame has been seen yet, so the
     * first frame is not compared.
     */
    private long lastFrameTimeUs;
    protected long droppedFrameCount;
    protected long severelyDroppedFrameCount;
    protected long lastFrameIntervalUs;
    /**
     * Offset added to the content position by the position getters; getTotalDurationSec writes it.
     */
    private long positionOffsetMs;
    protected long totalDurationMs;
    protected boolean playbackRequested;
    protected boolean readyToPlay;
    private boolean is4kScreen;
    private boolean isFullHdScreen;
    private boolean isHdScreen;
    protected int errorCount;
    private String[] audioNames;
    private int[] audioChannels;
    private int[] audioBitrates;
    private int[] audioSupport;
    private int audioTrackCount;
    private String[] textLanguages;
    private int textTrackCount;

    @Nullable
    protected ExoPlayer player;
    private Activity activity = null;
    private SurfaceView surfaceView;
    private TLHWPlayerIFEvent eventListener;

    protected InspectorStreamInfo streamInfo = new InspectorStreamInfo();
    protected InspectorStreamRealInfo streamRealInfo = new InspectorStreamRealInfo();
    protected TLHWPlayerIFInspectorData inspectorData;

    /**
     * Reusable scratch objects filled by Timeline.getWindow and getPeriod, so the duration scan
     * allocates nothing per call.
     */
    private final Timeline.Period period = new Timeline.Period();
    private final Timeline.Window window = new Timeline.Window();

    private DataSource.Factory dataSourceFactory;
    protected TrackSelectionParameters trackSelectionParameters;
    private Point displaySize; // TV 畫面解析度
    private Tracks tracks;
    private List<MediaItem> mediaItems;
    private String subtitleUri;
    private String secondarySubtitleUri;
    private boolean playWhenReady;
    private int currentMediaItemIndex;
    private long contentPosition;
    /**
     * Set when the 4K path starts with a minimum video size, and cleared once that minimum has
     * been lifted on the first READY.
     */
    private boolean pendingMinVideoSize;
    private boolean lowLatencyMode = false;

    public TLHWPlayerV3LibIFBase(Context context) {
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other Context; the Activity then supplies resources, the display size and every builder
        // below.
        this.activity = (Activity)context;
        this.drmUuid = null;
        this.streamType = 0;
        this.isProgressiveSource = false;
        this.autoStart = true;
        this.playerReady = false;
        this.buffering = false;
        this.hasStartPosition = false;
        this.seekToDefaultFlag = true;
        this.videoWidths = null;
        this.videoHeights = null;
        this.sortedWidths = null;
        this.sortedHeights = null;
        this.videoBitrates = null;
        this.videoTrackCount = 0;
        this.segmentDurationUs = 0L;
        this.playbackState = 0;
        this.liveConfig = 0;
        // Integer.MAX_VALUE means no size or bitrate cap until setVideoQuality stores real limits.
        this.maxVideoWidth = Integer.MAX_VALUE;
        this.maxVideoHeight = Integer.MAX_VALUE;
        this.maxVideoBitrate = Integer.MAX_VALUE;
        // 255 is the sentinel for automatic selection with no override, and it is also what the
        // getters report when there is no player.
        this.selectedVideoIndex = 255;
        this.selectedAudioIndex = 255;
        this.selectedSubtitleIndex = 255;
        this.cuePositionsMs = new long[0];
        this.cuePlayedFlags = new boolean[0];
        this.lastFrameTimeUs = 0L;
        this.droppedFrameCount = 0L;
        this.severelyDroppedFrameCount = 0L;
        this.lastFrameIntervalUs = 0L;
        this.positionOffsetMs = 0L;
        this.totalDurationMs = 0L;
        this.playbackRequested = true;
        this.readyToPlay = true;
        this.is4kScreen = false;
        this.isFullHdScreen = false;
        this.isHdScreen = false;
        this.errorCount = 0;
        this.trackNameProvider = new DefaultTrackNameProvider(activity.getResources());
        this.displaySize = TLHWPlayerV3libTVUtil.getDisplaySize(this.activity);
        // Exactly one screen flag is set. A 3840x2160 display is 4K, 1920x1080 is full HD, and
        // anything smaller in either dimension, such as 1280x720 or 1920x800, falls to the HD
        // flag.
        if (this.displaySize.x >= 3840 && this.displaySize.y >= 2160) {
            this.is4kScreen = true;
        } else if (this.displaySize.x >= 1920 && this.displaySize.y >= 1080) {
            this.isFullHdScreen = true;
        } else {
            this.isHdScreen = true;
        }
    }

    /**
     * Applies an audio choice directly to the player's current track parameters, using the list
     * order built by rebuildTrackLists. 255 returns to automatic selection, and any other
     * out-of-range value is ignored without changing selectedAudioIndex.
     */
    private void applyAudioSelection(int audioIndex) {
        if (player == null) {
            return;
        }
        // countTracksOfType returns the highest zero-based index, not the count. With 3 audio
        // tracks it returns 2, so index 3 is rejected while 0 to 2 and 255 pass on.
        if (audioIndex > countTracksOfType(C.TRACK_TYPE_AUDIO) && audioIndex != 255) {
            return;
        }
        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
        // trackInformations holds only audio entries and is null until the first READY, so no
        // override can be applied before then.
        if (trackInformations != null && audioIndex < trackInformations.size() && audioIndex >= 0) {
            TrackInformation information = trackInformations.get(audioIndex);
            TrackGroup group = information.group.getMediaTrackGroup();
            // The override pins one track of its group and also re-enables the audio type, in case
            // it had been disabled.
            player.setTrackSelectionParameters(parameters.buildUpon().setOverrideForType(new TrackSelectionOverride(group, ImmutableList.of(information.trackIndex))).setTrackTypeDisabled(information.group.getType(), false).build());
            selectedAudioIndex = audioIndex;
        } else if (audioIndex == 255) {
            // Type 1 is C.TRACK_TYPE_AUDIO. Clearing its overrides hands audio selection back to
            // the track selector.
            player.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
            selectedAudioIndex = 255;
        }
    }

    /**
     * Builds and starts the player only when none exists. A second call while a player is alive
     * does nothing and still returns true.
     */
    protected boolean startDashPlayback() {
        if (player == null) {
            this.trackSelectionParameters = new TrackSelectionParameters.Builder(activity).build();
            this.mediaItems = new ArrayList();
            // mediaItems is filled even though setMediaSource below supplies the actual source,
            // because releasePlayer clears this list and expects it to exist.
            this.mediaItems.add(buildMediaItem());
            this.tracks = Tracks.EMPTY;
            this.bandwidthMeter = new DefaultBandwidthMeter.Builder(activity).build();
            ExoPlayer.Builder builder = new ExoPlayer.Builder(activity)
                    .setBandwidthMeter(bandwidthMeter)
                    .setMediaSourceFactory(createMediaSourceFactory());
            setRenderersFactory(builder, false);
            player = builder.build();
            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new EventLogger());
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);

            // Bypasses the media source factory set on the builder. This DASH source uses a plain
            // HTTP data source and a DRM provider that ignores the per-item DRM configuration.
            DefaultHttpDataSource.Factory sourceFactory = new DefaultHttpDataSource.Factory();
            // Local ClearKey license
            MediaDrmCallback drmCallback = new LocalMediaDrmCallback("{\"keys\":[{\"kty\":\"oct\",\"k\":\"CLEARKEY_KEY_PLACEHOLDER\",\"kid\":\"CLEARKEY_KEY_ID_PLACEHOLDER\"}],\"type\":\"temporary\"}".getBytes());
            Uri uri = Uri.parse(sourceUri);

            DashMediaSource mediaSource = new DashMediaSource.Factory(sourceFactory)
                    .setDrmSessionManagerProvider(mediaItem -> createDrmSessionManager(drmCallback, mediaItem))
                    .createMediaSource(MediaItem.fromUri(uri));
            player.setMediaSource(mediaSource);

            // surfaceView is only set by setSource, so setSource must have succeeded before
            // startPlayback.
            player.setVideoSurface(surfaceView.getHolder().getSurface());
            // Unlike the default path, this path ignores the saved playWhenReady and resume
            // position, and it always starts playing from the default position.
            player.setPlayWhenReady(true);
            player.prepare();
            player.play();
        }
        return true;
    }

    /**
     * Pins one track of the first video group, or lifts the pin when given 255, while applying the
     * size cap stored by setVideoQuality.
     */
    private void applyVideoTrackOverride(int videoIndex) {
        if (player == null) {
            return;
        }
        Tracks currentTracks = player.getCurrentTracks();
        List<Tracks.Group> videoGroups = new ArrayList();
        // The same highest-index check as for audio. With 4 video tracks, index 4 is rejected and
        // index 3 is accepted.
        if (videoIndex > countTracksOfType(C.TRACK_TYPE_VIDEO) && videoIndex != 255) {
            return;
        }
        // Only the first video group is used, so indices refer to tracks inside that group.
        for (Tracks.Group group : currentTracks.getGroups()) {
            if (group.getType() == 2) {
                videoGroups.add(group);
                break;
            }
        }
        if (videoGroups.isEmpty()) {
            return;
        }
        Tracks.Group videoGroup = videoGroups.get(0);
        TrackGroup trackGroup = null;
        if (videoGroup.getType() == 2) {
            TrackInfo[] trackInfos = new TrackInfo[videoGroup.length];
            for (int i = 0; i < videoGroup.length; i++) {
                trackInfos[i] = new TrackInfo(videoGroup, i);
            }
            trackGroup = trackInfos[0].group.getMediaTrackGroup();
        }
        if (trackGroup == null) {
            return;
        }
        // Any existing override for the group is collected and then discarded, so the map ends up
        // holding at most the new override.
        Map<TrackGroup, TrackSelectionOverride> trackSelectionOverrides = new HashMap<>(filterOverrides(player.getTrackSelectionParameters().overrides, videoGroups, false));
        if (trackSelectionOverrides.size() > 0) {
            trackSelectionOverrides.clear();
        }
        // With 255 no override is added, and selection is left to the track selector within the
        // maximum size. selectedVideoIndex keeps its previous value in that case.
        if (videoIndex != 255) {
            trackSelectionOverrides.put(trackGroup, new TrackSelectionOverride(trackGroup, ImmutableList.of(videoIndex)));
            selectedVideoIndex = videoIndex;
        }
        // The builder starts from the stored trackSelectionParameters field rather than the
        // player's current parameters. An audio override set earlier on the player is therefore
        // dropped here, which is why the audio selection is re-applied at the end.
        TrackSelectionParameters.Builder builder = trackSelectionParameters.buildUpon();
        builder.setMaxVideoSize(maxVideoWidth, maxVideoHeight);
        // The override type cleared here is whatever the inherited priorityList holds at position
        // 2.
        builder.clearOverridesOfType(priorityList.get(2));
        for (TrackSelectionOverride override : trackSelectionOverrides.values()) {
            builder.addOverride(override);
        }
        player.setTrackSelectionParameters(builder.build());
        applyAudioSelection(selectedAudioIndex);
    }

    private void applySubtitleSelection(int subtitleIndex) {
    }

    /**
     * Called once on the first READY after the 4K path. It removes the minimum size so that later
     * adaptive switches may go below 3840x2160.
     */
    private void clearMinVideoSize() {
        this.trackSelectionParameters = player.getTrackSelectionParameters();
        player.setTrackSelectionParameters(trackSelectionParameters.buildUpon().setMinVideoSize(0, 0).build());
    }

    /**
     * ClearKey session manager with a single session that may play unencrypted samples before keys
     * arrive. Its key requests are answered by the given callback.
     */
    private static DrmSessionManager createDrmSessionManager(MediaDrmCallback drmCallback, MediaItem mediaItem) {
        return new DefaultDrmSessionManager.Builder()
                .setPlayClearSamplesWithoutKeys(true)
                .setMultiSession(false)
                .setKeyRequestParameters(new HashMap<>())
                .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(drmCallback);
    }

    /**
     * The MIME type is inferred from the URI. For example, a ".m3u8" path gives the HLS type, and
     * an unrecognised path gives no adaptive type.
     */
    private MediaItem buildMediaItem() {
        Uri uri = Uri.parse(sourceUri);
        MediaItem.Builder builder = new MediaItem.Builder();
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri));
        builder.setUri(uri)
                .setMimeType(mimeType);

        // streamType 1 attaches a Widevine configuration with the licence URI from setSource. If
        // the platform UUID lookup yields null, the method returns null instead of an item.
        if (streamType == 1) {
            UUID drmUuid = Util.getDrmUuid("widevine");
            if (drmUuid == null) {
                return null;
            }
            builder.setDrmConfiguration(
                    new MediaItem.DrmConfiguration.Builder(drmUuid)
                            .setLicenseUri(licenseUri)
                            .build()
            );
        }

        if (subtitleUri != null) {
            Uri subtitleUri = Uri.parse(this.subtitleUri);
            MediaItem.SubtitleConfiguration subtitleConfig = new MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                    .setMimeType(Assertions.checkNotNull((String)null, "subtitle_mime_type is required if subtitle_uri is set."))
                    .setLanguage(null)
                    .build();
            builder.setSubtitleConfigurations(ImmutableList.of(subtitleConfig));
        }

        if (secondarySubtitleUri != null) {
            Uri secondaryUri = Uri.parse(this.secondarySubtitleUri);
            MediaItem.SubtitleConfiguration secondaryConfig = new MediaItem.SubtitleConfiguration.Builder(secondaryUri)
                    .setMimeType(Assertions.checkNotNull((String)null, "subtitle_mime_type is required if subtitle_uri is set."))
                    .setLanguage(null)
                    .build();
            builder.setSubtitleConfigurations(ImmutableList.of(secondaryConfig));
        }

        return builder.build();
    }

    /**
     * The DRM HTTP factory comes from a utility, and the media data uses the dataSourceFactory
     * stored by setSource.
     */
    private MediaSource.Factory createMediaSourceFactory() {
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(TLHWPlayerV3libUtil.getDrmHttpDataSourceFactory(activity));

        // liveConfig 0 and 3 get a factory with no live playback-speed setting. Every other value
        // caps the live playback speed at 1.0.
        if (liveConfig == 0 || liveConfig == 3) {
            return new DefaultMediaSourceFactory(activity)
                    .setDataSourceFactory(dataSourceFactory)
                    .setDrmSessionManagerProvider(drmSessionManagerProvider);
        }
        return new DefaultMediaSourceFactory(activity)
                .setDataSourceFactory(dataSourceFactory)
                .setLiveMaxSpeed(1.0f)
                .setLiveMaxSpeed(1.0f)
                .setDrmSessionManagerProvider(drmSessionManagerProvider);
    }

    private void setRenderersFactory(ExoPlayer.Builder builder, boolean preferExtensionRenderer) {
        builder.setRenderersFactory(
                TLHWPlayerV3libUtil.buildRenderersFactory(activity, preferExtensionRenderer)
        );
    }

    /**
     * Counts the tracks of the three types across every type listed in priorityList, then returns
     * count minus one for the requested type. One track and zero tracks both give 0, and an
     * unknown type gives 0.
     */
    private int countTracksOfType(int trackType) {
        if (player == null) {
            return 0;
        }
        Tracks tracks = player.getCurrentTracks();
        int videoCount = 0;
        int audioCount = 0;
        int textCount = 0;

        for (int i = 0; i < priorityList.size(); i++) {
            int typeIndex = priorityList.get(i);
            List<Tracks.Group> groups = new ArrayList();

            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == typeIndex) {
                    groups.add(group);
                }
            }

            for (int j = 0; j < groups.size(); j++) {
                Tracks.Group group = groups.get(j);
                TrackInfo[] trackInfos = new TrackInfo[group.length];

                for (int k = 0; k < group.length; k++) {
                    if (typeIndex == C.TRACK_TYPE_VIDEO) {
                        videoCount++;
                    } else if (typeIndex == C.TRACK_TYPE_AUDIO) {
                        audioCount++;
                    } else if (typeIndex == C.TRACK_TYPE_TEXT) {
                        textCount++;
                    }
                }
            }
        }

        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                return audioCount > 0 ? audioCount - 1 : 0;
            case C.TRACK_TYPE_VIDEO:
                return videoCount > 0 ? videoCount - 1 : 0;
            case C.TRACK_TYPE_TEXT:
                return textCount > 0 ? textCount - 1 : 0;
            default:
                return 0;
        }
    }

    /**
     * Pairs a group with one track index so the format can be read lazily through getFormat.
     */
    private static final class TrackInfo {
        public final Tracks.Group group;
        public final int trackIndex;

        public TrackInfo(Tracks.Group group, int trackIndex) {
            this.group = group;
            this.trackIndex = trackIndex;
        }

        public Format getFormat() {
            return group.getTrackFormat(trackIndex);
        }
    }

    /**
     * One audio track entry in selection order. The Tracks argument is accepted but not stored.
     */
    private static final class TrackInformation {
        public final Tracks.Group group;
        public final int trackIndex;
        public final String trackName;

        public TrackInformation(Tracks tracks, Tracks.Group group, int trackIndex, String trackName) {
            this.group = group;
            this.trackIndex = trackIndex;
            this.trackName = trackName;
        }
    }

    /**
     * Turns player callbacks into numeric events for eventListener and keeps playbackState in
     * step. Each event call is skipped when no listener is set.
     */
    private class PlayerEventListener implements Player.Listener {
        private PlayerEventListener() {
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Both flags are cleared first, so only the branch matching the new state sets one of
            // them again.
            buffering = false;
            playerReady = false;
            switch (state) {
                case Player.STATE_BUFFERING:
                    buffering = true;
                    // playbackState codes written here are 2 for buffering, 6 for ended, 3 for
                    // idle and 4 for ready. stop adds 7, and getPlaybackState derives 5.
                    playbackState = 2;
                    if (eventListener != null) {
                        eventListener.onEvent(1, 0, 0, 0, 0, "");
                    }
                    break;
                case Player.STATE_ENDED:
                    playbackState = 6;
                    if (eventListener != null) {
                        eventListener.onEvent(4, 0, 0, 0, 0, "");
                    }
                    break;
                case Player.STATE_IDLE:
                    playbackState = 3;
                    if (eventListener != null) {
                        eventListener.onEvent(0, 0, 0, 0, 0, "");
                    }
                    break;
                case Player.STATE_READY:
                    playerReady = true;
                    playbackState = 4;
                    // Track tables are rebuilt on every READY, so track counts and info are empty
                    // or stale until playback first becomes ready.
                    rebuildTrackLists();
                    if (pendingMinVideoSize) {
                        clearMinVideoSize();
                        pendingMinVideoSize = false;
                    }
                    if (eventListener != null) {
                        eventListener.onEvent(2, 0, 0, 0, 0, "");
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException playbackException) {
            // Messages are sorted by substring into error type 1 for source errors, 2 for messages
            // carrying index, format and format_supported details, and 4 for remote errors. Type 3
            // covers anything else. Each of these is reported as event -1 with the message and the
            // cause.
            String exceptionName = playbackException.getCause() != null ? playbackException.getCause().toString() : "";
            int errorType = 3;
            // 1002 is PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW. That code is handled
            // without an event by re-preparing at the live default position.
            if (playbackException.errorCode != 1002) {
                if (playbackException.getMessage().contains("Source error")) {
                    errorType = 1;
                } else if (playbackException.getMessage().contains("error") && playbackException.getMessage().contains("index=") && playbackException.getMessage().contains("format=") && playbackException.getMessage().contains("format_supported=")) {
                    errorType = 2;
                } else if (playbackException.getMessage().contains("Remote error")) {
                    errorType = 4;
                }
                if (eventListener != null) {
                    eventListener.onEvent(-1, errorType, 0, 0, 0, playbackException.getMessage() + "/" + exceptionName);
                    return;
                }
                return;
            }
            // Behind the live window: restart from the default position
            player.seekToDefaultPosition();
            player.prepare();
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            List<Tracks.Group> audioTracks = new ArrayList();
            Iterator<Tracks.Group> iterator = tracks.getGroups().iterator();
            while (iterator.hasNext()) {
                audioTracks.add(iterator.next());
            }
            if (!audioTracks.isEmpty()) {
                for (int i = 0; i < audioTracks.size(); i++) {
                    Tracks.Group trackGroup = audioTracks.get(i);
                    if (trackGroup.getType() == 1) {
                        if ((audioTracks.get(i)).isSelected()) {
                            TrackGroup group = audioTracks.get(i).getMediaTrackGroup();
                            if (group.length > 0) {
                                Format currentFormat = group.getFormat(0);
                                String trackName = trackNameProvider.getTrackName(currentFormat);
                                if (eventListener != null) {
                                    eventListener.onEvent(21, 0, 0, 0, 0, trackName);
                                }
                            }
                        }
                    } else if (trackGroup.getType() != 2) {
                        trackGroup.getType();
                    }
                }
            }
            audioTracks.clear();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Reports event 20 with the new width and height, which lets a client react to ABR
            // resolution switches.
            if (eventListener != null) {
                eventListener.onEvent(20, videoSize.width, videoSize.height, 0, 0, "");
            }
        }
    }

    private class PlayerVideoFrameMetadataListener implements VideoFrameMetadataListener {
        private PlayerVideoFrameMetadataListener() {
        }

        @Override
        public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long drawingTimeUs, Format format, @Nullable MediaFormat mediaFormat) {
            // Counts gaps between consecutive frame presentation times. At 25 fps, frames are
            // 40000 us apart, giving 40 ms, which is not more than 40 and so is not counted. An
            // 80000 us gap gives 80 ms and counts as dropped, and a gap above 1000 ms also counts
            // as severe.
            if (lastFrameTimeUs != 0) {
                // Gaps are compared in milliseconds
                if ((presentationTimeUs - lastFrameTimeUs) / 1000 > 40L) {
                    droppedFrameCount++;
                }
                if ((presentationTimeUs - lastFrameTimeUs) / 1000 > 1000L) {
                    severelyDroppedFrameCount++;
                }
                // lastFrameIntervalUs keeps the raw microsecond gap, untruncated.
                lastFrameIntervalUs = presentationTimeUs - lastFrameTimeUs;
            }
            lastFrameTimeUs = presentationTimeUs;
        }
    }

    /**
     * Returns -3 without hardware video decoding, -2 without an Activity, -1 when any argument
     * fails the checks, and 0 after storing everything. licenseUri must be non-null even for clear
     * streams, and streamType must be 0 to 2.
     */
    public int setSource(String sourceUri, int liveConfig, int streamType, String licenseUri, long resumePosition, SurfaceView surfaceView) {
        if (!HardwareCapCheck.isHardwareVideoDecodingSupported()) {
            return -3;
        }
        if (this.activity == null) {
            return -2;
        }
        if (sourceUri != null && this.activity != null &&
            streamType >= 0 && streamType <= 2 &&
            licenseUri != null && liveConfig >= 0 && surfaceView != null) {
            this.sourceUri = sourceUri;
            this.surfaceView = surfaceView;
            this.dataSourceFactory = TLHWPlayerV3libUtil.getDataSourceFactory(this.activity);
            this.streamType = streamType;
            this.licenseUri = licenseUri;
            this.liveConfig = liveConfig;
            if (sourceUri.toLowerCase().contains("://")) {
                this.isProgressiveSource = false;
            } else {
                this.isProgressiveSource = true;
            }
            // Resume state is reset before the new start position is applied, so a previous
            // stream's saved index does not leak into this source.
            resetPlaybackDefaults();
            // Only a positive resume position is kept. 0 or a negative value starts from the
            // default position.
            if (resumePosition > 0L) {
                this.contentPosition = resumePosition;
                this.hasStartPosition = true;
            }
            return 0;
        }
        return -1;
    }

    /**
     * streamType 2 takes the ClearKey DASH path, and 0 and 1 take the default path. Both do
     * nothing if a player already exists.
     */
    public void startPlayback() {
        if (streamType == 2) {
            startDashPlayback();
        } else {
            startDefaultPlayback();
        }
    }

    /**
     * Captures what startDefaultPlayback needs to resume: the play flag, the item index and the
     * position, with the position clamped to 0 or more.
     */
    private void savePlaybackState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            currentMediaItemIndex = player.getCurrentMediaItemIndex();
            contentPosition = Math.max(0L, player.getContentPosition());
        }
    }

    private void saveTrackSelectionParameters() {
        if (player != null) {
            this.trackSelectionParameters = player.getTrackSelectionParameters();
        }
    }

    protected void resetPlaybackDefaults() {
        this.playWhenReady = true;
        this.currentMediaItemIndex = -1;
        // An index of -1 means there is no saved item to resume.
        this.contentPosition = C.TIME_UNSET;
    }

    private ArrayList<TrackInformation> trackInformations;
    private BandwidthMeter bandwidthMeter;

    /**
     * Collects overrides whose group is among the given groups. With fillIndices false, only the
     * first match is kept; with true, every match is kept.
     */
    public Map<TrackGroup, TrackSelectionOverride> filterOverrides(Map<TrackGroup, TrackSelectionOverride> overrides, List<Tracks.Group> groups, boolean fillIndices) {
        Map<TrackGroup, TrackSelectionOverride> result = new HashMap<>();
        for (int i = 0; i < groups.size(); i++) {
            TrackSelectionOverride override = overrides.get(groups.get(i).getMediaTrackGroup());
            if (override != null && (fillIndices || result.isEmpty())) {
                result.put(override.mediaTrackGroup, override);
            }
        }
        return result;
    }

    /**
     * bandwidthMeter is created only by the start methods, so this needs a player to have been
     * started at least once.
     */
    public long getBandwidthEstimate() {
        return this.bandwidthMeter.getBitrateEstimate();
    }

    /**
     * Reports the pinned track index inside the first video group, or 255 when there is no player,
     * no video group or no override for it.
     */
    private int findSelectedVideoTrack() {
        if (this.player == null) {
            return 255;
        }
        Tracks tracks = this.player.getCurrentTracks();
        List<Tracks.Group> videoGroups = new ArrayList<>();
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == 2) {
                videoGroups.add(group);
            }
        }
        if (videoGroups.isEmpty()) {
            return 255;
        }
        for (int i = 0; i < videoGroups.size(); i++) {
            Tracks.Group group2 = videoGroups.get(i);
        }
        Map<TrackGroup, TrackSelectionOverride> overrides = new HashMap<>(filterOverrides(this.player.getTrackSelectionParameters().overrides, videoGroups, false));
        if (overrides.size() <= 0) {
            return 255;
        }
        TrackSelectionOverride override = overrides.get(videoGroups.get(0).getMediaTrackGroup());
        return override != null ? override.trackIndices.get(0).intValue() : 255;
    }

    /**
     * Builds the player for the non-DASH path. It sizes the track limits to the screen, attaches
     * the listeners and the surface, restores the saved or requested position, and prepares.
     */
    protected boolean startDefaultPlayback() {
        if (this.player == null) {
            if (preferHighResolution) {
                if (is4kScreen) {
                    pendingMinVideoSize = true;
                    // On a 4K screen the first selection is forced to at least 3840x2160, and
                    // pendingMinVideoSize lets the READY handler lift that floor afterwards. Full
                    // HD and HD screens get a ceiling of 1920x1080 or 1280x720 instead.
                    trackSelectionParameters = new TrackSelectionParameters.Builder(activity).setMinVideoSize(3840, 2160).setViewportSize(3840, 2160, true).build();
                } else if (isFullHdScreen) {
                    trackSelectionParameters = new TrackSelectionParameters.Builder(activity).setMaxVideoSize(1920, 1080).build();
                } else {
                    trackSelectionParameters = new TrackSelectionParameters.Builder(activity).setMaxVideoSize(1280, 720).build();
                }
            } else {
                trackSelectionParameters = new TrackSelectionParameters.Builder(activity).build();
            }
            mediaItems = new ArrayList<>();
            mediaItems.add(buildMediaItem());
            tracks = Tracks.EMPTY;
            bandwidthMeter = new DefaultBandwidthMeter.Builder(activity).build();
            ExoPlayer.Builder builder = new ExoPlayer.Builder(activity).setBandwidthMeter(bandwidthMeter).setMediaSourceFactory(createMediaSourceFactory());
            setRenderersFactory(builder, false);
            player = builder.build();
            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new EventLogger());
            player.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
                    Log.e("Robin", "eventTime:" + eventTime + ",droppedFrames:" + droppedFrames + ",elapsedMs:" + elapsedMs);
                }
            });
            player.setVideoFrameMetadataListener(new PlayerVideoFrameMetadataListener());
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            player.setPlayWhenReady(playWhenReady);
            player.setVideoSurface(surfaceView.getHolder().getSurface());
            // currentMediaItemIndex is -1 after setSource and holds a real index only after
            // releasePlayer has saved one.
            boolean hasResumeIndex = true;
            if (currentMediaItemIndex != -1) {
                hasResumeIndex = true;
            } else {
                hasResumeIndex = false;
            }
            if (hasResumeIndex) {
                // Seeking before setMediaItems with resetPosition false keeps the saved position.
                // Passing true would discard it and start at the default position.
                player.seekTo(currentMediaItemIndex, contentPosition);
                player.setMediaItems(mediaItems, !hasResumeIndex);
            } else if (hasStartPosition) {
                player.seekTo(contentPosition);
                player.setMediaItems(mediaItems, false);
            } else {
                player.setMediaItems(mediaItems, !hasResumeIndex);
            }
            // Fills inspector fields only when inspector data is attached. The protocol label
            // comes from a substring test on the URI, so "m3u8" yields "hls", "mpd" yields "dash",
            // and anything else stays "Unknown".
            if (!(inspectorData == null || streamInfo == null)) {
                if (playWhenReady) {
                    streamInfo.resolution = "Yes";
                } else {
                    streamInfo.resolution = "No";
                }
                streamInfo.bitrate = "Unknown";
                if (sourceUri.toLowerCase().contains("m3u8")) {
                    streamInfo.bitrate = "hls";
                } else if (sourceUri.toLowerCase().contains("mpd")) {
                    streamInfo.bitrate = "dash";
                }
            }
            player.prepare();
        }
        return true;
    }

    /**
     * Re-prepares an idle player and restarts an ended one from the default position of its
     * current item before playing. The error count is reset on each call.
     */
    public void play() {
        if (this.player != null) {
            int playbackState = this.player.getPlaybackState();
            if (playbackState == Player.STATE_IDLE) {
                this.player.prepare();
            } else if (playbackState == Player.STATE_ENDED) {
                this.player.seekTo(this.player.getCurrentMediaItemIndex(), C.TIME_UNSET);
            }
            this.player.play();
            this.errorCount = 0;
        }
    }

    public void pause() {
        if (this.player != null) {
            this.player.pause();
            // playbackRequested is set false here.
            this.playbackRequested = false;
            this.errorCount = 0;
        }
    }

    /**
     * Emits event 4, releases the player, then emits event 5. playbackState 7 makes a second call
     * do nothing, though getPlaybackState reports 0 once the player is null.
     */
    public void stop() {
        if (this.player != null && this.playbackState != 7) {
            if (this.eventListener != null) {
                this.eventListener.onEvent(4, 0, 0, 0, 0, "");
            }
            releasePlayer();
            if (this.eventListener != null) {
                this.eventListener.onEvent(5, 0, 0, 0, 0, "");
            }
            this.playbackState = 7;
        }
    }

    /**
     * Releases without any events and without setting state 7, so a later stop call finds no
     * player and does nothing.
     */
    public void close() {
        releasePlayer();
    }

    public void seekTo(long positionSec) {
        // The second count is converted to milliseconds, so 90 becomes 90000.
        int timeMs = (int) positionSec * 1000;

        if (player != null) {
            // For long live windows, a target within three segment durations of the end goes to
            // the default position instead. With 6000000 us segments, the margin is 18000 ms, so
            // on a 600000 ms window any target above 582000 ms jumps to the default position.
            if (getStreamType() == 3) {
                // Too close to the live edge: jump to the default position
                if (((int)(segmentDurationUs / 1000) * 3) + timeMs > player.getDuration()) {
                    seekToDefaultFlag = true;
                    player.seekToDefaultPosition();
                } else {
                    seekToDefaultFlag = false;
                    player.seekTo(timeMs);
                }
            } else {
                player.seekTo(timeMs);
            }
        }
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        if (player != null && parameters != null) {
            player.setPlaybackParameters(parameters);
        }
    }

    @Deprecated
    public long getDuration() {
        return getTotalDurationSec();
    }

    public void selectAudioTrack(int audioIndex) {
        applyAudioSelection(audioIndex);
    }

    /**
     * Saves track parameters and position before release so the next start can restore them. The
     * surface is detached first, and mediaItems must be non-null here because it is cleared
     * unconditionally.
     */
    protected void releasePlayer() {
        if (player != null) {
            saveTrackSelectionParameters();
            savePlaybackState();
            player.setVideoSurface(null);
            player.release();
            player = null;
            mediaItems.clear();
            mediaItems = null;
        }
    }

    /**
     * The size cap is stored before the override is applied, because applyVideoTrackOverride reads
     * maxVideoWidth and maxVideoHeight.
     */
    public void setVideoQuality(int resolutionIndex, int width, int height) {
        maxVideoWidth = width;
        maxVideoHeight = height;
        applyVideoTrackOverride(resolutionIndex);
    }

    public void setEventListener(TLHWPlayerIFEvent listener) {
        this.eventListener = listener;
    }

    public void setSubtitleTrack(int subtitleIndex) {
        applySubtitleSelection(subtitleIndex);
    }

    public int getAudioTrackCount() {
        return audioTrackCount;
    }

    /**
     * Copies audioTrackCount entries into each caller array, so every array must hold at least
     * that many. Before the first READY the tables are null and 0 is returned.
     */
    public int getAudioTrackInfo(String[] languages, int[] channels, int[] bitrates, int[] support) {
        if (audioNames == null || audioChannels == null || audioBitrates == null || audioSupport == null) {
            return 0;
        }
        System.arraycopy(audioNames, 0, languages, 0, audioTrackCount);
        System.arraycopy(audioChannels, 0, channels, 0, audioTrackCount);
        System.arraycopy(audioBitrates, 0, bitrates, 0, audioTrackCount);
        System.arraycopy(audioSupport, 0, support, 0, audioTrackCount);
        return audioTrackCount;
    }

    public int getSelectedAudioIndex() {
        return selectedAudioIndex;
    }

    /**
     * Sums the current video and audio format bitrates, for example 3000000 plus 128000 gives
     * 3128000. A format whose bitrate is Format.NO_VALUE adds -1.
     */
    public long getBitrate() {
        long bitrate = 0;
        if (player != null) {
            if (player.getVideoFormat() != null) {
                bitrate = 0 + player.getVideoFormat().bitrate;
            }
            if (player.getAudioFormat() != null) {
                bitrate += player.getAudioFormat().bitrate;
            }
        }
        return bitrate;
    }

    @Deprecated
    public int getVideoTrackIndex() {
        return getSelectedVideoIndex();
    }

    /**
     * Scales the position against the total duration and segment duration. With a total of 600000
     * ms and 6000000 us segments the factor is 100, so a position of 300000 ms gives 50. The
     * result is 0 until getStreamType has recorded a segment duration.
     */
    public long getPlaybackProgress() {
        if (player == null) {
            return 0L;
        }
        long progress = 0L;
        long position = positionOffsetMs + player.getContentPosition();
        if (segmentDurationUs > 0) {
            progress = (1000L * totalDurationMs / segmentDurationUs) * position / totalDurationMs;
        }
        return progress;
    }

    /**
     * Integer division drops the fraction, so 125400 ms reports 125.
     */
    public long getPositionSec() {
        if (player == null) {
            return 0L;
        }
        return (positionOffsetMs + player.getContentPosition()) / 1000;
    }

    public int getSelectedSubtitleIndex() {
        return selectedSubtitleIndex;
    }

    public int getSelectedVideoIndex() {
        if (player != null) {
            return findSelectedVideoTrack();
        }
        return 255;
    }

    /**
     * Reports 5 instead of 4 when the player is ready but paused, and 0 when no player exists.
     */
    public int getPlaybackState() {
        if (player == null) {
            return 0;
        }
        if (playbackState == 4 && !player.getPlayWhenReady()) {
            return 5;
        }
        return playbackState;
    }

    /**
     * Returns 0 for non-adaptive URIs or when there is no player, and 2 for SmoothStreaming as
     * soon as it is recognised. For HLS or DASH it returns 3 for long live windows, 1 for other
     * live streams and 2 for on-demand.
     */
    public int getStreamType() {
        int segmentCount = 0;
        Uri uri = Uri.parse(sourceUri);
        if (uri == null) {
            return 0;
        }
        int contentType = Util.inferContentType(uri);
        if (contentType != C.CONTENT_TYPE_DASH) {
            if (contentType == C.CONTENT_TYPE_SS) {
                return 2;
            }
            if (contentType != C.CONTENT_TYPE_HLS) {
                return 0;
            }
        }
        // segmentDurationUs is reset on each call and only refilled from an HLS manifest, so DASH
        // leaves it at 0.
        this.segmentDurationUs = 0;
        if (this.player != null) {
            Object manifest = this.player.getCurrentManifest();
            if (manifest != null) {
                if (contentType == C.CONTENT_TYPE_HLS) {
                    HlsManifest hlsManifest = (HlsManifest) manifest;
                    // The first segment's duration stands for the whole playlist, and the segment
                    // count decides between 1 and 3 for live HLS.
                    HlsMediaPlaylist.Segment segment = hlsManifest.mediaPlaylist.segments.get(0);
                    segmentCount = hlsManifest.mediaPlaylist.segments.size();
                    this.hlsSegmentCount = segmentCount;
                    this.segmentDurationUs = segment.durationUs;
                } else if (contentType == C.CONTENT_TYPE_DASH) {
                    long timeShiftBufferDepthMs = ((DashManifest) manifest).timeShiftBufferDepthMs;
                    // A DASH time-shift buffer deeper than 30000 ms counts as a long live window,
                    // type 3. -1 means none is declared.
                    if (timeShiftBufferDepthMs > 30000 && timeShiftBufferDepthMs != -1) {
                        return 3;
                    }
                }
            }
            if (this.player.isCurrentMediaItemDynamic()) {
                // More than 10 HLS segments makes a live stream type 3. DASH reaches here with
                // segmentCount 0, so a live DASH stream without a deep buffer is type 1.
                if (segmentCount > 10) {
                    return 3;
                }
                return 1;
            }
            return 2;
        }
        return 0;
    }

    public long getVersion() {
        return 20250331;
    }

    public int getSdkVersion() {
        return Util.SDK_INT;
    }

    public void setLowLatencyMode(boolean enable) {
        this.lowLatencyMode = enable;
    }

    public boolean isPlayerCreated() {
        return player != null;
    }

    /**
     * True after a seek was redirected to the live default position, and also initially.
     */
    public boolean isSeekToDefault() {
        return seekToDefaultFlag;
    }

    // 1 when the stream is DASH, SmoothStreaming or HLS and not live, else 0
    public int getSeekable() {
        Uri uri = Uri.parse(sourceUri);
        if (uri == null) {
            return 0;
        }
        int contentType = Util.inferContentType(uri);
        if (contentType != C.CONTENT_TYPE_DASH && contentType != C.CONTENT_TYPE_SS && contentType != C.CONTENT_TYPE_HLS) {
            return 0;
        }
        if (player != null) {
            if (player.isCurrentMediaItemDynamic()) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    public int getVideoTrackCount() {
        return videoTrackCount;
    }

    /**
     * Returns 0 when there is no player or no current video format.
     */
    public float getPixelAspectRatio() {
        if (player != null) {
            Format format = player.getVideoFormat();
            if (format != null) {
                return format.pixelWidthHeightRatio;
            }
        }
        return 0.0f;
    }

    public long getVideoHeight() {
        if (player != null) {
            Format format = player.getVideoFormat();
            if (format != null) {
                return format.height;
            }
        }
        return 0L;
    }

    /**
     * Copies videoTrackCount entries into each caller array. The arrays must be at least that
     * long, and 0 is returned until the first READY has built the tables.
     */
    public int getVideoTrackInfo(int[] widths, int[] heights, int[] bitrates) {
        if (this.videoWidths == null || this.videoHeights == null || this.videoBitrates == null) {
            return 0;
        }
        System.arraycopy(this.videoWidths, 0, widths, 0, videoTrackCount);
        System.arraycopy(this.videoHeights, 0, heights, 0, videoTrackCount);
        System.arraycopy(this.videoBitrates, 0, bitrates, 0, videoTrackCount);
        return videoTrackCount;
    }

    /**
     * Computes the current item's duration and records its ad cue points. It returns whole
     * seconds, and 0 when there is no player or the duration is unknown.
     */
    public long getTotalDurationSec() {
        if (player == null) {
            return 0L;
        }
        long durationUs = 0L;
        int cueCapacity = 0;
        Timeline timeline = player.getCurrentTimeline();
        int currentIndex = player.getCurrentMediaItemIndex();

        // The loop runs once, for the current item only, so positionOffsetMs is set from a zero
        // accumulated duration.
        for (int i = currentIndex; i <= currentIndex; i++) {
            if (i == currentIndex) {
                positionOffsetMs = Util.usToMs(durationUs);
            }
            timeline.getWindow(i, window);
            if (window.durationUs == C.TIME_UNSET) {
                break;
            }
            for (int j = window.firstPeriodIndex; j <= window.lastPeriodIndex; j++) {
                timeline.getPeriod(j, period);
                int adCount = period.getRemovedAdGroupCount();
                int adGroupCount = period.getAdGroupCount();
                for (int k = adCount; k < adGroupCount; k++) {
                    long adTimeUs = period.getAdGroupTimeUs(k);
                    // Long.MIN_VALUE marks a post-roll ad group, which is placed at the period's
                    // end. If that end is C.TIME_UNSET, the cue is skipped.
                    if (adTimeUs == Long.MIN_VALUE && (adTimeUs = period.durationUs) == -9223372036854775807L) {
                        continue;
                    }
                    long cueTimeUs = adTimeUs + period.getPositionInWindowUs();
                    if (cueTimeUs >= 0) {
                        // When full, the arrays double, going 0 to 1, 2, then 4, and both grow
                        // together so index i stays paired.
                        if (cueCapacity == cuePositionsMs.length) {
                            int newCapacity = cuePositionsMs.length == 0 ? 1 : cuePositionsMs.length * 2;
                            cuePositionsMs = Arrays.copyOf(cuePositionsMs, newCapacity);
                            cuePlayedFlags = Arrays.copyOf(cuePlayedFlags, newCapacity);
                        }
                        cuePositionsMs[cueCapacity] = Util.usToMs(durationUs + cueTimeUs);
                        cuePlayedFlags[cueCapacity] = period.hasPlayedAdGroup(k);
                        cueCapacity++;
                    }
                }
            }
            // An unknown window duration breaks out before this line, leaving totalDurationMs at 0
            // and the result 0.
            durationUs += window.durationUs;
        }

        totalDurationMs = Util.usToMs(durationUs);
        return totalDurationMs / 1000L;
    }

    /**
     * Rebuilds the track tables from the player's current tracks in two passes: the first counts
     * tracks per type to size the arrays, and the second fills them in priorityList order.
     */
    private void rebuildTrackLists() {
        if (player == null) {
            return;
        }
        if (trackInformations != null) {
            trackInformations.clear();
            trackInformations = null;
        }
        Tracks tracks = player.getCurrentTracks();
        trackInformations = new ArrayList();
        int audioCount = 0;
        int videoCount = 0;
        int textCount = 0;

        for (int i = 0; i < priorityList.size(); i++) {
            int typeIndex = priorityList.get(i);
            List<Tracks.Group> groups = new ArrayList();

            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == typeIndex) {
                    groups.add(group);
                }
            }

            if (!groups.isEmpty()) {
                for (int j = 0; j < groups.size(); j++) {
                    Tracks.Group group = groups.get(j);
                    for (int k = 0; k < group.length; k++) {
                        if (group.getType() == 1) {
                            audioCount++;
                        } else if (group.getType() == 2) {
                            videoCount++;
                        } else if (group.getType() == 3) {
                            textCount++;
                        }
                    }
                }
            }
            groups.clear();
        }

        // Arrays are sized at four times the counted tracks. The running counters restart at 0 and
        // end equal to the counts from the first pass.
        audioChannels = new int[audioCount * 4];
        audioBitrates = new int[audioCount * 4];
        audioSupport = new int[audioCount * 4];
        audioNames = new String[audioCount * 4];
        audioTrackCount = 0;
        videoWidths = new int[videoCount * 4];
        videoHeights = new int[videoCount * 4];
        videoBitrates = new int[videoCount * 4];
        videoTrackCount = 0;
        textLanguages = new String[textCount * 4];
        textTrackCount = 0;

        for (int i = 0; i < priorityList.size(); i++) {
            int typeIndex = priorityList.get(i);
            List<Tracks.Group> groups = new ArrayList();

            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == typeIndex) {
                    groups.add(group);
                }
            }

            if (!groups.isEmpty()) {
                for (int j = 0; j < groups.size(); j++) {
                    Tracks.Group group = groups.get(j);
                    if (group.getType() == 1) {
                        TrackInfo[] trackInfos = new TrackInfo[group.length];
                        for (int k = 0; k < group.length; k++) {
                            Format format = group.getTrackFormat(k);
                            String trackName = trackNameProvider.getTrackName(format);
                            TrackInformation information = new TrackInformation(tracks, group, k, trackName);
                            // Only audio tracks enter trackInformations, so its indices match the
                            // audioNames order used by applyAudioSelection.
                            trackInformations.add(information);
                            trackInfos[k] = new TrackInfo(group, k);
                            Format trackFormat = trackInfos[k].getFormat();
                            audioChannels[audioTrackCount] = trackFormat.channelCount;
                            audioBitrates[audioTrackCount] = trackFormat.bitrate;
                            audioSupport[audioTrackCount] = group.getTrackSupport(k);
                            audioNames[audioTrackCount] = trackName;
                            audioTrackCount++;
                        }
                    } else if (group.getType() == 2) {
                        TrackInfo[] trackInfos = new TrackInfo[group.length];
                        for (int k = 0; k < group.length; k++) {
                            trackInfos[k] = new TrackInfo(group, k);
                            Format trackFormat = trackInfos[k].getFormat();
                            videoWidths[videoTrackCount] = trackFormat.width;
                            videoHeights[videoTrackCount] = trackFormat.height;
                            videoBitrates[videoTrackCount] = trackFormat.bitrate;
                            videoTrackCount++;
                        }
                    } else if (group.getType() == 3) {
                        TrackInfo[] trackInfos = new TrackInfo[group.length];
                        for (int k = 0; k < group.length; k++) {
                            trackInfos[k] = new TrackInfo(group, k);
                            Format trackFormat = trackInfos[k].getFormat();
                            textLanguages[textTrackCount] = trackFormat.language;
                            textTrackCount++;
                        }
                    }
                }
            }
            groups.clear();
        }

        // Copies exactly videoTrackCount entries before sorting, so the extra capacity of the
        // source arrays does not enter the sorted results.
        sortedWidths = new int[videoTrackCount];
        sortedHeights = new int[videoTrackCount];
        for (int i = 0; i < videoTrackCount; i++) {
            sortedWidths[i] = videoWidths[i];
            sortedHeights[i] = videoHeights[i];
        }
        if (videoTrackCount > 0) {
            Arrays.sort(sortedHeights);
            Arrays.sort(sortedWidths);
        }
    }

    public int getTextTrackCount() {
        return textTrackCount;
    }

    /**
     * Copies textTrackCount languages into the caller array, which must be at least that long. It
     * returns 0 before the first READY.
     */
    public int getTextLanguages(String[] languages) {
        if (textLanguages == null) {
            return 0;
        }
        System.arraycopy(textLanguages, 0, languages, 0, textTrackCount);
        return textTrackCount;
    }
}
