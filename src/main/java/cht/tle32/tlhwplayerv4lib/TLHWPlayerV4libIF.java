/*
 * Exposes the player's public API as thin wrappers over state and helpers inherited from
 * TLHWPlayerV4LibIFImpl. Most methods read or set shared fields such as player, player_state,
 * LLHLS_Adjust_Speed_En, isTimeShiftLive and SeekToLLHLSCount. The InitTLHWPlayerIF overloads pack
 * their arguments into a PlayerAPI.PlayerParameters for InitTLHWPlayerIFImpl.
 * TLHWPlayerIFStartPlay picks initializeClearKeyPlayer or initializePlayer by drmSchema, and play,
 * pause, seek, track changes and release then act on the resulting player. Seek and position calls
 * take and return seconds but work in milliseconds inside, offset by currentWindowOffset. Methods
 * that call into player check it for null first and otherwise do nothing or return a neutral
 * value.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.SubtitleView;

/**
 * Declares no fields of its own; every member reads or writes state held by TLHWPlayerV4LibIFImpl.
 */
public abstract class TLHWPlayerV4libIF extends TLHWPlayerV4LibIFImpl {


    public TLHWPlayerV4libIF(Context sContext) {
        super(sContext);
    }

    /**
     * The model name is upper-cased before the MOD503 test, so the match ignores case; the
     * receiver registered by TLHWPlayerIFStartPlay under the same test is unregistered before the
     * license cache player is released.
     */
    public void TLHWPlayerIFLicenseCacheRelease() {
        if (android.os.Build.MODEL.toUpperCase().contains("MOD503")) {
            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.unregister();
            }
        }
        releaseLicenseCachePlayer();
    }

    public void TLHWPlayerIFCleanAllLicenseCache() {
        CleanAllLicenseCache();
    }

//region Exposed APIs

    public void TLHWPlayerIFSetPlaybackParameters(PlaybackParameters pbparms) {
        // A null pbparms is ignored, so the current speed and pitch stay as they were.
        if (player != null) {
            if (pbparms != null) {
                player.setPlaybackParameters(pbparms);
            }
        }
    }

    /**
     * Only stores the flag; the subtitle view itself is not touched here.
     */
    public void TLHWPlayerIFShowSubtitle(boolean Show) {
        isShowSubtitle = Show;
    }

    public void TLHWPlayerIFSeekPos(int idx, long pos) {

        // pos is in seconds and PlayTo is in milliseconds: pos 30 gives 30000. The cast applies to
        // pos before the multiplication.
        int PlayTo = (int) pos * 1000;
        if (player != null) {

            // Only time-shift streams get the near-live check; every other stream type seeks
            // straight to PlayTo in media item idx.
            if (TLHWPlayerIFGetStreamType() == TLHWPlayerLibIF_VIDEOTYPE_TIMESHIFT) {
                // The margin added to the target is (segDuration / 1000) * 3, so segDuration 6000
                // gives 18. If the sum passes the player duration, isTimeShiftLive is set and
                // player.seekToDefaultPosition(idx) runs instead of a seek.
                if ((PlayTo + (int) (segDuration / 1000) * SEGMENT_BUFFER_NUM) > player.getDuration()) {
                    isTimeShiftLive = true;
                    player.seekToDefaultPosition(idx);
                } else {
                    isTimeShiftLive = false;
                    player.seekTo(idx, PlayTo);
                }
            } else {
                player.seekTo(idx, PlayTo);
            }
        }


    }

    /**
     * Low-latency HLS seek within media item idx; unlike TLHWPlayerIFSeekPos it compares against
     * the buffered edge rather than the duration, and it leaves isTimeShiftLive and
     * LLHLS_Adjust_Speed_En unchanged.
     */
    public void TLHWPlayerIFLLHLSSeekPos(int idx, long pos) {


        int PlayTo = (int) pos * 1000;

        if (player != null) {


            // The current position is currentWindowOffset plus player.getBufferedPosition(). A
            // target beyond it is never seeked; it goes to player.seekToDefaultPosition(idx).
            int CurPos = (int) (currentWindowOffset + player.getBufferedPosition());

            // With currentWindowOffset 0 and 20000 ms buffered, pos 25 (25000 ms) jumps to the
            // default position, while pos 15 seeks to 15000.
            if (PlayTo > CurPos) {
                player.seekToDefaultPosition(idx);
                return;
            }

            player.seekTo(idx, PlayTo);


        }


    }

    /**
     * Same as the indexed overload but acts on the current media item and also keeps
     * LLHLS_Adjust_Speed_En in step with where the seek lands.
     */
    public void TLHWPlayerIFLLHLSSeekPos(long pos) {

        int PlayTo;
        PlayTo = (int) pos * 1000;
        int CurPos;


        if (player != null) {
            CurPos = (int) (currentWindowOffset + player.getBufferedPosition());

            // A target beyond the current position goes to player.seekToDefaultPosition() with
            // speed adjustment forced on. Otherwise the player seeks, and adjustment stays on only
            // if the live check after the seek still passes.
            if (PlayTo > CurPos) {
                player.seekToDefaultPosition();
                LLHLS_Adjust_Speed_En = true;
                return;
            }
            player.seekTo(PlayTo);
            if (TLHWPlayerIFIsLLHLSLive()) {
                LLHLS_Adjust_Speed_En = true;
            } else {
                LLHLS_Adjust_Speed_En = false;

            }
        }
    }

    public void TLHWPlayerIFSeekPos(long pos) {

        int PlayTo;

        PlayTo = (int) pos * 1000;

        if (player != null) {

            // Same three-segment margin rule as the indexed overload, but the live branch calls
            // player.seekToDefaultPosition().
            if (TLHWPlayerIFGetStreamType() == TLHWPlayerLibIF_VIDEOTYPE_TIMESHIFT) {

                /*- Live Mode -------------------------------------------------------*/
                if (PlayTo + (int) (segDuration / 1000) * SEGMENT_BUFFER_NUM > player.getDuration()) {
                    // The three log tags mark the branch taken: 001 for the live edge, 002 for
                    // playback, 003 for non-time-shift streams.
                    Log.i("Dana", "001");
                    isTimeShiftLive = true;
                    player.seekToDefaultPosition();

                } else {
                    /*- PlayBack Mode-------------------------------------------------------*/
                    Log.i("Dana", "002");
                    isTimeShiftLive = false;
                    player.seekTo(PlayTo);
                }

            } else {
                Log.i("Dana", "003");
                player.seekTo(PlayTo);
            }
        }
    }

    /**
     * Does nothing when already live. Otherwise it seeks to the buffered edge, counts the attempt,
     * and turns speed adjustment on only if the live check passes after the seek.
     */
    public void TLHWPlayerIFLLHLSSeekToLive() {
        int CurPos;
        if (player != null) {

            if (!TLHWPlayerIFIsLLHLSLive()) {
                CurPos = (int) (currentWindowOffset + player.getBufferedPosition());
                player.seekTo(CurPos);

                // TLHWPlayerIFPlay and TLHWPlayerIFPlayerPause reset this counter to 0.
                SeekToLLHLSCount = SeekToLLHLSCount + 1;

                if (TLHWPlayerIFIsLLHLSLive()) {
                    LLHLS_Adjust_Speed_En = true;
                } else {
                    LLHLS_Adjust_Speed_En = false;
                }
            }
        }
    }

    public long TLHWPlayerIFGetCurNWBitRate() {
        return PlayerBaseGetCurNWBitRate();
    }

    public long TLHWPlayerIFGetCurBitRate() {
        return PlayerBaseGetCurBitRate();
    }

    public long TLHWPlayerIFGetCurLLHLSIndex() {

        return PlayerBaseGetCurLLHLSIndex();
    }

    public long TLHWPlayerIFGetCurPos() {
        long CurPos;

        if (player == null) {
            CurPos = 0;

        } else {
            // Position is in milliseconds and is truncated to whole seconds on return: offset 5000
            // plus content position 12999 gives 17999, returned as 17.
            CurPos = currentWindowOffset + player.getContentPosition();
        }

        return CurPos / 1000;
    }

    public int TLHWPlayerIFGetSDKVersion() {
        return Util.SDK_INT;

    }

    /**
     * Flags are tested from highest to lowest, so if several are set the highest wins: 4K gives 0,
     * 1080 gives 1, 720 gives 2, none gives -1.
     */
    public int TLHWPlayerIFGetMODResolution() {
        if (isMOD4K)
            return 0;
        else if (isMOD1080)
            return 1;
        else if (isMOD720)
            return 2;
        else
            return -1;
    }


    public int TLHWPlayerIFGetState() {
        return PlayerBaseGetState();
    }

    public String TLHWPlayerIFGetLibraryName() {
        return LibraryName;
    }

    public long TLHWPlayerIFGetCoreVersion() {
        return LibVersion;
    }

    public boolean TLHWPlayerIFIsLLHLSLive() {
        long TotalSeg;
        // A zero segDuration returns false before the division, so the division never runs with a
        // zero divisor.
        if (segDuration == 0) {
            return false;
        } else {
            // totalDuration is scaled by 1000 before dividing. For example, totalDuration 60 and
            // segDuration 6000 give 10 segments, so any index of 8 or more counts as live.
            TotalSeg = totalDuration * 1000L / segDuration;

            // Live when the current segment is within two of the last one.
            if ((TLHWPlayerIFGetCurLLHLSIndex() + 2) >= TotalSeg) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean TLHWPlayerIFIsLLDASHLive() {
        return TLHWPlayerIFIsLLDASHLiveImpl();
    }

    /**
     * Always true; no condition is checked.
     */
    public boolean TLHWPlayerIFIsOfflinePlaybakEn() {
        return true;
    }

    public int TLHWPlayerIFIsVOD() {
        return PlayerBaseIsVOD();
    }

    public long TLHWPlayerIFGetTotalDuration() {

        return TLHWPlayerIFGetTotalDurationImpl();
    }

    public boolean TLHWPlayerIFIsTimeShiftLive() {
        return isTimeShiftLive;
    }

    public long TLHWPlayerIFIsBuffering() {
        // Reports 1 or 0 as a long. The result is 0 whenever player is null, whatever isBuffering
        // holds.
        if ((player == null) || (isBuffering == false))
            return 0;

        return 1;

    }

    public long TLHWPlayerIFGetVideoWidth() {
        // Uses the current video format; 0 when there is no player or no video format yet.
        if (player != null) {
            Format f = player.getVideoFormat();
            if (f != null) {
                return f.width;
            } else {
                return 0;
            }
        }

        return 0;
    }

    public long TLHWPlayerIFGetVideoHeight() {

        if (player != null) {
            Format f = player.getVideoFormat();
            if (f != null) {
                return f.height;
            } else {
                return 0;
            }
        }
        return 0;

    }

    /**
     * Copies VideoCount entries of each table into the caller's arrays, which must hold at least
     * that many, and returns the count. Returns 0 without copying until all three tables exist.
     */
    public int TLHWPlayerIFGetVideoInfo(int[] width, int[] height, int[] bitrate) {
        int ret = 0;
        if ((VideoWidth != null) && (VideoHeight != null) && (VideoBitrate != null)) {
            System.arraycopy(VideoWidth, 0, width, 0, VideoCount);
            System.arraycopy(VideoHeight, 0, height, 0, VideoCount);
            System.arraycopy(VideoBitrate, 0, bitrate, 0, VideoCount);
            ret = VideoCount;
        }
        return ret;
    }

    /**
     * pixelWidthHeightRatio is the pixel aspect ratio of the format, not its width divided by its
     * height; 0 when there is no player or format.
     */
    public float TLHWPlayerIFGetVideoAspectRatio() {
        if (player != null) {
            Format f = player.getVideoFormat();
            if (f != null) {
                return f.pixelWidthHeightRatio;
            } else {
                return 0;
            }
        }
        return 0;

    }

    public int TLHWPlayerIFGetAudioInfo(String[] Audio_lang, int[] Audio_channel, int[] Audio_bitrate, int[] Audio_support) {
        int ret;

        // Returns 0 until AudioLang, AudioChannel, AudioBitrate and AudioSupport are set. Each
        // output array must hold AudioCount entries, otherwise arraycopy throws.
        if ((AudioLang == null) || (AudioChannel == null) || (AudioBitrate == null) || (AudioSupport == null)) {
            return 0;
        }
        ret = AudioCount;
        System.arraycopy(AudioLang, 0, Audio_lang, 0, AudioCount);
        System.arraycopy(AudioChannel, 0, Audio_channel, 0, AudioCount);
        System.arraycopy(AudioBitrate, 0, Audio_bitrate, 0, AudioCount);
        System.arraycopy(AudioSupport, 0, Audio_support, 0, AudioCount);

        return ret;

    }

    public int TLHWPlayerIFGetCurAudioIndex() {
        return curAudioIdx;
    }

    public int TLHWPlayerIFIsLocalFile() {

        if (isLocalFile == true) {
            return 1;
        } else {
            return 0;
        }
    }

    public int TLHWPlayerIFGetAudioCount() {
        return AudioCount;
    }

    /**
     * Returns 0 until TextLang exists; otherwise Text_Lang must hold TextCount entries or
     * arraycopy throws.
     */
    public int TLHWPlayerIFGetTextInfo(String[] Text_Lang) {
        int ret = 0;

        if (TextLang != null) {
            System.arraycopy(TextLang, 0, Text_Lang, 0, TextCount);
            ret = TextCount;
        }
        return ret;
    }

    public int TLHWPlayerIFGetCurTextIndex() {
        return curTextIdx;
    }

    public int TLHWPlayerIFGetTextCount() {
        return TextCount;
    }

    public int TLHWPlayerIFGetCurVideoIndex() {
        if (player != null) {
            return GetCurBitRateIndex();
        } else {
            // 255 is returned when there is no player, the same value
            // TLHWPlayerIFGetMaxStreamIndex uses.
            return 255;
        }
    }

    public int TLHWPlayerIFGetVideoCount() {
        return VideoCount;
    }

    public long TLHWPlayerIFIsPlaying() {
        if ((player != null) && (isPlaying == true)) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Only reports that a player object exists, not that it is prepared or in a ready playback
     * state.
     */
    public boolean TLHWPlayerIFIsReady() {
        if (player != null) {
            return true;
        } else {

            return false;
        }

    }

    public int TLHWPlayerIFGetMediaType() {
        return TLHWPlayerIFGetMediaTypeImpl();

    }

    public int TLHWPlayerIFGetStreamType() {
        return TLHWPlayerIFGetStreamTypeImpl();
    }

    public int TLHWPlayerIFSetLLHLSProfile(int Profile) {

        // Returns -2 unless player_state is 0. TLHWPlayerIFPlay sets it to 3 and
        // TLHWPlayerIFPlayerPause sets it to 4, so after either call the profile cannot change
        // here unless player_state returns to 0.
        if (player_state != 0) {
            return -2;
        }

        // Profiles 0 to 3 are kept and turn speed adjustment on. For example, Profile 5 stores 0,
        // turns adjustment off, and the call still returns 0.
        if ((Profile == 1) || (Profile == 2) || (Profile == 3) || (Profile == 0)) {

            LLHLSProfile = Profile;
            LLHLS_Adjust_Speed_En = true;

        } else {
            LLHLSProfile = 0;
            LLHLS_Adjust_Speed_En = false;
        }

        return 0;
    }

    public int TLHWPlayerIFSetLLHLSProfile(int Profile, boolean LimitRegionEn) {
        // LimitBitrateEn is set even when the profile call returns -2.
        LimitBitrateEn = LimitRegionEn;
        return TLHWPlayerIFSetLLHLSProfile(Profile);
    }

    public int InitTLHWPlayerIF(String VideoUrl, int VideoWidth, int VideoHeight, String VideoFallback, long StartPosMilliSec, SurfaceView sfv) {
        PlayerAPI.PlayerParameters p = new PlayerAPI.PlayerParameters();

        p.url = VideoUrl;               // Video Url
        p.width = VideoWidth;                // Width
        p.height = VideoHeight;              // Height
        p.userAgent = VideoFallback;         // User Agent
        p.startPositionMs = StartPosMilliSec; // Resume
        p.surfaceView = sfv;                 // SurfaceView

        // Fields of p that are not set above keep their PlayerParameters defaults.
        return InitTLHWPlayerIFImpl(p);
    }

    /**
     * Adds subtitle and DRM settings to the basic overload: License_DRM_kind goes to drmScheme,
     * and PR_Video_Identifier and PR_Authentication_Token go to keyId and token.
     */
    public int InitTLHWPlayerIF(String VideoUrl, int VideoWidth, int VideoHeight, String VideoFallback, long StartPosMilliSec, SurfaceView sfv, SubtitleView SubtitleView, String License_URL, String License_DRM_kind, String PR_Video_Identifier, String PR_Authentication_Token) {
        PlayerAPI.PlayerParameters p = new PlayerAPI.PlayerParameters();

        p.url = VideoUrl;               // Video Url
        p.width = VideoWidth;                // Width
        p.height = VideoHeight;              // Height
        p.userAgent = VideoFallback;         // User Agent
        p.startPositionMs = StartPosMilliSec; // Resume
        p.surfaceView = sfv;                 // SurfaceView
        p.subtitleView = SubtitleView;
        p.licenseUrl = License_URL;
        p.drmScheme = License_DRM_kind;
        p.keyId = PR_Video_Identifier;
        p.token = PR_Authentication_Token;

        return InitTLHWPlayerIFImpl(p);
    }

    public int InitTLHWPlayerIF(PlayerAPI.PlayerParameters param) {


        return InitTLHWPlayerIFImpl(param);
    }

    public void TLHWPlayerIFQuit() {
        TLHWPlayerIFQuitImpl();

    }

    public void TLHWPlayerIFStartPlay() {
        // drmSchema 2 takes the clear-key path and returns early, so the MOD503 audio receiver is
        // registered only on the other path.
        if (drmSchema == 2) {
            initializeClearKeyPlayer();
            return;
        }

        initializePlayer();

        if (Build.MODEL.toUpperCase().contains("MOD503")) {
            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.register();
            }
        }
    }

    public void TLHWPlayerIFPlay() {

        if (player != null) {
            int s = player.getPlaybackState();

            // From idle, player.prepare() runs before playing. From ended, seeking with
            // C.TIME_UNSET moves to the default position of that window, so playback starts again.
            if (s == ExoPlayer.STATE_IDLE) {

                player.prepare();


            } else if (s == ExoPlayer.STATE_ENDED) {

                player.seekTo(player.getCurrentMediaItemIndex(), C.TIME_UNSET);
            }

            // Event code 2 goes to the listener after play(), and player_state 3 then blocks
            // TLHWPlayerIFSetLLHLSProfile.
            player.play();
            if (mEventListener != null) {
                mEventListener.onEvent(2, 0, 0, 0, 0, "");
            }
            player_state = 3;

            // Each start of playback clears the seek-to-live attempt count.
            SeekToLLHLSCount = 0;

        }



    }

    public void TLHWPlayerIFPlayerPause() {
        if (player != null) {
            player.pause();


            // Pausing turns speed adjustment off, so the seek or profile calls must turn it on
            // again.
            LLHLS_Adjust_Speed_En = false;


            SeekToLLHLSCount = 0;

            if (mEventListener != null) {
                mEventListener.onEvent(3, 0, 0, 0, 0, "");
            }
            // player_state 4 also blocks TLHWPlayerIFSetLLHLSProfile.
            player_state = 4;
        }
    }

    public void TLHWPlayerIFRelease() {

        // Uses the same MOD503 model test as TLHWPlayerIFStartPlay, so the receiver is
        // unregistered before releasePlayer runs.
        if (android.os.Build.MODEL.toUpperCase().contains("MOD503")) {
            if (audioCapabilitiesReceiver != null) {
                audioCapabilitiesReceiver.unregister();
            }
        }

        releasePlayer();
    }

    public void TLHWPlayerIFChangeAudio(int idx) {
        ChangeAudio(idx);

    }

    public void TLHWPlayerIFChangeStream(int idx) {
        ChangeStream(idx);

    }

    public void TLHWPlayerIFChangeStream(int idx, int iWidth, int iHeight) {
        // The limits stay set after this call, because nothing here restores them.
        maxAllowedWidth = iWidth;
        maxAllowedHeight = iHeight;

        ChangeStream(idx);

    }

    public void setOnEventListener(PlayerConstant.TLHWPlayerIFEvent l) {
        setOnEventListenerImpl(l);
    }

    public void setOnInspectorDataListener(PlayerAPI.TLHWPlayerIFInspectorData l) {
    }

    public void TLHWPlayerIFChangeText(int idx) {

        ChangeText(idx);

    }

    public void TLHWPlayerIFUnInstallPlayer() {
        // Only clears the reference and calls no release; afterwards every null check here sees no
        // player.
        player = null;
    }

    public void TLHWPlayerIFEnableMOD504WorkAround(boolean workaround) {

        MOD504WorkAroundEn = workaround;

    }

    public int TLHWPlayerIFGetMaxStreamIndex() {

        if (player != null) {

            return GetMaxStreamIndex(2);
        } else {
            return 255;
        }


    }

    public String TLHWPlayerIFGetAndroidxMedia3Version() {
        return LibAndroidMedia3Version;
    }

    public ExoPlayer TLHWPlayerIFGetPlayerRef() {
        // May be null before start or after TLHWPlayerIFUnInstallPlayer. Calls made directly on it
        // do not update player_state or the other fields kept here.
        return player;
    }


//endregion

}
