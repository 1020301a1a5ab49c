/*
 * Drives a hardware player library for one VideoView and keeps the user's picks for quality, audio
 * track, subtitle and speed alive across reloads. Callers set the URL, content info, DRM options
 * and listeners, then call startPlay, which builds the library parameters in InitPlayer and
 * registers one event callback. On the first playing event after a start, stop or exit, that
 * callback reloads the track tables and reapplies the saved selections. A display listener
 * recomputes the height cap whenever a screen is added or removed. Popup menus and setting panels
 * turn taps into library calls and store each pick back into the selection fields.
 */
package com.norvato;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.ui.SubtitleView;

import cht.tle32.tlhwplayerv4lib.HardwareCapCheck;
import cht.tle32.tlhwplayerv4lib.PlayerAPI;
import cht.tle32.tlhwplayerv4lib.TLHWPlayerV4libIF;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.HotPoint;
import com.galvonex.ottPlayer.ui.HotPointSettingAdapter;
import com.galvonex.ottPlayer.ui.MultiSettingAdapter;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.florescu.android.util.PixelUtil;

/**
 * Wraps the player library for one VideoView. It tracks the user's stream, audio, text and speed
 * choices across stream reloads, caps resolution by DRM level and display count, and builds the
 * track menus and setting panels.
 */
public class TLHWPlayer extends TLHWPlayerV4libIF {
    /**
     * Delay before the hot-point and multi-setting panels hide themselves; each touch on their
     * lists restarts the countdown.
     */
    protected static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    /**
     * Height cap in pixels used when the device is not Widevine L1 and a control flag from
     * startPlay(pos, wv, hd) is on, or when several displays are attached with a flag on.
     */
    private static final int NoComformTQ_MaxHeight = 720;
    /**
     * Doubles as the library's "automatic stream" index: it is passed to TLHWPlayerIFChangeStream
     * for auto mode and compared with TLHWPlayerIFGetCurVideoIndex to detect it.
     */
    public static final int EVENT_PLAYER_AUTO_CHANGE_STREAM = 255;
    /**
     * Parallel per-track tables sized by GetVideoInfo and GetAudioInfo; entry i of each array
     * describes track i as the library reports it.
     */
    private int[] video_width, audio_bitrate, audio_channel, audio_support, video_bitrate;
    /**
     * Digit words for 0..9, read by transValue, which prefixes 十 for 10 to 19.
     */
    static String[] strTCNum = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private String contentName;
    private String contentUrl;
    private String contentId;
    private String DRM_LICENSE_URL;
    private Context mContext;
    private int[] video_height;

    private RelativeLayout mControlContainer;
    private String[] audio_lang, text_lang;
    private int contentType, bitRateSelect;
    private VideoView videoView;
    private boolean isVodContent;
    /**
     * Runs secRunnable, the periodic position report, on the thread that built this object.
     */
    private Handler secHandler = new Handler();
    /**
     * Delays setupAudio by 100 ms after the first playing event, and is cleared in onPause.
     */
    private Handler changeAudioHandler = new Handler();
    /**
     * Start position in milliseconds from startPlay, passed through as param.startPositionMs.
     */
    private long playerPosition;

    /**
     * Full license URL copied from mDRMLicenseURL in InitPlayer; empty when no license URL was
     * set.
     */
    private String DeviceUUID, VCASServer, CompanyName, DRM_FULL_LICENSE_URL = "";
    /**
     * 1 when a DRM license URL is present, 0 otherwise; passed to the library in param.height.
     */
    private int DRM_Schema = 1;
    /**
     * Speed labels from the video_speed string array, parsed as floats by setupVideoSpeed; null
     * until initVideoSpeed runs.
     */
    private String[] video_speed = null;
    /**
     * Saved picks that survive reloads: audioSelect indexes audio tracks, textSelect is -1 until
     * initText adopts the library's current text track, and defaultTextSelect records that first
     * index for the default label.
     */
    private int speedSelect = DEFAULT_SPEED, audioSelect = 0, textSelect = -1, defaultTextSelect = -1;
    /**
     * Sentinel meaning no speed has been chosen yet; initVideoSpeed replaces it with the index of
     * "1" in video_speed.
     */
    private static final int DEFAULT_SPEED = 255;
    /**
     * Either AUTO or the chosen stream's height as a decimal string; setupTrack matches it by
     * height, because a track index may not survive a reload.
     */
    private String trackSelect = AUTO;
    /**
     * True when the video fills the screen width and may crop; false when it fits inside the
     * screen.
     */
    private boolean mIsResize = false;
    private boolean mIsFullScreen = false;
    /**
     * Set by the event callback: true after error, video change, playing, paused, stopped or exit,
     * false after any other event and at startPlay.
     */
    private boolean mCanRotation = false;
    /**
     * Largest stream height passed to every TLHWPlayerIFChangeStream call; Integer.MAX_VALUE means
     * no cap.
     */
    private int allowMaxHeight = Integer.MAX_VALUE;
    /**
     * Last popups shown, kept so the display listener can dismiss them when the height cap may
     * have changed.
     */
    private PopupMenu v_popup, a_popup;
    /**
     * Passed to the library as param.autoPlay.
     */
    private boolean mDRMLicenseCache;
    private String mDeviceId;
    private String mDRMLicenseURL;
    private OnAdShowListener adShowListener;
    private OnPreparedCompleteListener completelistener;
    private OnSeekBarPositionListener seekBarPositionListener;
    private OnErrorListener mOnErrorListener;
    private OnTrackPrepareListener mOnTrackPrepareListener;
    private OnProgressBarShowListener progressBarShowListener;
    private OnSkipOffsetListener offsetListener;
    /**
     * True until the first playing event after a start, stop or exit; while true, that event
     * reapplies the saved stream, audio and text picks.
     */
    private boolean bFirstRun = true;
    private ProgressBar mProgress;
    /**
     * Control flags from startPlay(pos, wv, hd) that turn on the NoComformTQ_MaxHeight cap.
     */
    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;
    private boolean isWidevineL1 = false;
    private DisplayManager displayManager = null;
    private DisplayManager.DisplayListener displayListener = null;

    private int audio_num;
    private int video_num;
    private int text_num;
    /**
     * Process-wide cookie store that init installs as the default CookieHandler.
     */
    private static final CookieManager defaultCookieManager = new CookieManager();

    static {
        // Cookies are accepted only from the server that sent them.
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Menu item ids are a track index plus this offset; click handlers subtract it to get the
     * index back.
     */
    private static final int ID_OFFSET = 2;
    private static final int MENU_GROUP_TRACKS = 1;

    /**
     * Display aspect ratio (width over height) of the current video, set by updateVideoSize; 0
     * until the first video-change event, and the LG dual-screen layout returns early while it is
     * 0.
     */
    private float cur_videoAspectRatio;
    /**
     * Label for the automatic-quality menu row, also stored in trackSelect to mean auto.
     */
    private static final String AUTO = "自動(預設)";

    private SubtitleView subtitleView;


    /**
     * Sends the position in milliseconds and the network bit rate in Mbit/s to the seek-bar
     * listener every 250 ms; a listener must be set before playback reaches the playing state.
     */
    private Runnable secRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, position 12 s and 3,500,000 bit/s arrive as 12000 and 3.5.
            seekBarPositionListener.onPosition(TLHWPlayerIFGetCurPos() * 1000, TLHWPlayerIFGetCurNWBitRate() / 1000000.0f);
            // Reschedules itself; the loop stops only through removeCallbacks on the exit event or
            // in onPause.
            secHandler.postDelayed(secRunnable, 250);
        }
    };
    /**
     * Applies audioSelect once the stream has started, so the saved audio pick survives a reload.
     */
    private Runnable changeAudioRunnable = new Runnable() {
        @Override
        public void run() {
            setupAudio();
        }
    };
    /**
     * One handler posts both auto-hide runnables; each is cancelled and reposted to restart its
     * own timer.
     */
    private final WeakHandler mHideViewHandler = new WeakHandler();
    private final Runnable mHideHotPointSettingViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (mHotPointSettingLayout != null) {
                mHotPointSettingLayout.setVisibility(View.GONE);
            }
        }
    };
    private final Runnable mHideMultiSettingViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideMultiSettingView();
        }
    };
    private RelativeLayout mHotPointSettingLayout;
    private RelativeLayout mMultiSettingLayout;

    /**
     * Keeps the subtitle view so InitPlayer passes it to the library and initText can style it.
     */
    public TLHWPlayer(Context context, RelativeLayout v, VideoView vv, SubtitleView sv) {
        super(context);
        videoView = vv;
        mControlContainer = v;
        subtitleView = sv;
        init(context);
    }

    /**
     * Without a subtitle view, InitPlayer leaves param.subtitleView unset and initText skips
     * styling.
     */
    public TLHWPlayer(Context context, RelativeLayout v, VideoView vv) {
        super(context);
        videoView = vv;
        mControlContainer = v;

        init(context);
    }

    /*
     * Load info of audio
     */
    private void GetAudioInfo() {

        // The arrays are resized to the current audio count before the library fills them, so
        // indexes follow the library's track order.
        audio_num = TLHWPlayerIFGetAudioCount();
        audio_bitrate = null;
        audio_channel = null;
        audio_lang = null;
        audio_lang = new String[audio_num];
        audio_channel = new int[audio_num];
        audio_bitrate = new int[audio_num];
        audio_support = new int[audio_num];
        TLHWPlayerIFGetAudioInfo(audio_lang, audio_channel, audio_bitrate, audio_support);
        // Keeps only the first name of each language entry, so labels built later show a single
        // name.
        modifyAudioLangFormat();
    }


    /*
     * Count the connected displays
     */
    private int GetDisplayNumber() {
        // Counts every display the DisplayManager reports, built-in screen included; returns 0
        // without a context.
        int nDisplays = 0;
        if (mContext != null) {
            // Also overwrites the displayManager field, which UnRegisterHDMIPlugListener uses
            // later.
            displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);

            for (final Display display : displayManager.getDisplays()) {
                nDisplays++;
            }
        }
        return nDisplays;
    }

    private void GetTextInfo() {

        // text_lang is rebuilt to the current text-track count, and buildTextTrackName and
        // setupText read it by index.
        text_num = TLHWPlayerIFGetTextCount();
        text_lang = null;
        text_lang = new String[text_num];
        TLHWPlayerIFGetTextInfo(text_lang);
    }

    /*
     * Load info of video
     */
    private void GetVideoInfo() {

        // The video tables are refilled on each playing event, so quality menus reflect the stream
        // loaded right now.
        video_num = TLHWPlayerIFGetVideoCount();
        video_width = null;
        video_height = null;
        video_bitrate = null;

        video_width = new int[video_num];
        video_height = new int[video_num];
        video_bitrate = new int[video_num];
        TLHWPlayerIFGetVideoInfo(video_width, video_height, video_bitrate);
    }

    /*
     * Start to initial TLHWPlayerIF and Start to play back HLS streaming
     */
    private boolean InitPlayer() {

        // Returns false before touching any state if the device lacks the required decoders.
        if (!VerifyHardwareCap()) {
            return false;
        }

        Log.d("Robin", "SW Version:" + TLHWPlayerIFGetCoreVersion());

        // A non-empty license URL selects DRM schema 1 and becomes the full license URL; otherwise
        // schema 0 runs with an empty URL.
        if (mDRMLicenseURL != null && !TextUtils.isEmpty(mDRMLicenseURL)) {
            DRM_Schema = 1;
            DRM_FULL_LICENSE_URL = mDRMLicenseURL;
            VCASServer = "";
            CompanyName = "";
            DeviceUUID = "";
        } else {
            DRM_Schema = 0;
            DRM_FULL_LICENSE_URL = "";
            VCASServer = "";
            CompanyName = "";
            DeviceUUID = "";
        }

        // A Widevine L1 device plays at any height; other devices are capped at 720 only when a
        // control flag is on. The display count is not checked here; UpdateAllowMaxHeight adds it.
        isWidevineL1 = isWideVineL1();
        if (isWidevineL1) {
            allowMaxHeight = Integer.MAX_VALUE;
        } else {
            if (isHDMI_Ctrl_En || isWVL1_Ctrl_En) {
                allowMaxHeight = NoComformTQ_MaxHeight;
            } else {
                allowMaxHeight = Integer.MAX_VALUE;
            }
        }

        // Forces the next playing event to reapply the saved stream, audio and text picks.
        bFirstRun = true;

        // Registered on every init, so the height cap follows displays being plugged in or removed
        // during playback.
        RegisterHDMIPlugListener();

        // One callback handles every library event: it updates listeners and state, builds a name
        // for the event in postinformation, forwards it to the error listener and sets the
        // rotation flag.
        setOnEventListener(
                (in_lEvent, in_lParam1, in_lParam2, in_u32Param1, in_u32Param2, in_pEventData) -> {
                    Log.d("Robin", "event:" + in_lEvent + ",data1:" + in_lParam1 + ",data2:" + in_lParam2 + ",data3:" + in_u32Param1 + ",data4:" + in_u32Param2 + ", error:" + in_pEventData);
                    String postinformation = "";
                    // The event names below come from the postinformation strings; 1001 and 1002
                    // only carry text.
                    switch (in_lEvent) {
                        // Idle shows the progress bar.
                        case 0:
                            if (progressBarShowListener != null) {
                                progressBarShowListener.onShow();
                            }

                            postinformation = "EVENT_PLAYER_IDLE";

                            break;
                        // Buffering shows the progress bar and tells the prepare listener.
                        case 1:
                            if (progressBarShowListener != null) {
                                progressBarShowListener.onShow();
                            }

                            if (completelistener != null) {
                                completelistener.onBuffering();
                            }

                            postinformation = "EVENT_PLAYER_BUFFERING";
                            break;
                        // Playing loads track info on every occurrence, but reapplies the saved
                        // picks only on the first occurrence after a start, stop or exit.
                        case 2:
                            try {
                                // Stays false when no track-prepare listener is set, which also
                                // suppresses the first-run audio analytics event below.
                                Boolean hasAudio = false;
                                // If the prepare listener or the track loading throws, the break
                                // skips the aspect-ratio and first-run steps below.
                                try {
                                    if (mOnTrackPrepareListener != null) {
                                        // True only with two or more video tracks.
                                        boolean hasMultiResolution = TLHWPlayerIFGetVideoCount() > 1;
                                        hasAudio = hasAudio();
                                        boolean hasSubtitle = hasSubtitle();
                                        mOnTrackPrepareListener.onPrepare(hasMultiResolution, hasAudio, hasSubtitle);
                                    }
                                    //Load VideoInfo
                                    GetVideoInfo();
                                    //Load AudioInfo
                                    GetAudioInfo();
                                    //Load TextInfo
                                    GetTextInfo();

                                    // Restarts the position reports 1 s after playing begins, so a
                                    // repeated playing event never leaves two loops running.
                                    if (secHandler != null) {
                                        secHandler.removeCallbacks(secRunnable);
                                        secHandler.postDelayed(secRunnable, 1000);
                                    }

                                    // Duration is handed over in milliseconds.
                                    if (completelistener != null) {
                                        completelistener.onComplete(getDuration());
                                    }
                                } catch (Exception e) {
                                    break;
                                }

                                try {
                                    // The LG dual-screen layout uses the window metrics and wide
                                    // mode; the normal layout uses the full physical screen size.
                                    if (LGEUtils.isLGEDualScreenOn(mContext)) {
                                        SetLGDuralScreenAspectRatio(mIsResize);
                                    } else {
                                        SetScreenAspectRatio(mIsResize);
                                    }


                                    // Order matters here: the cap is refreshed, auto mode starts,
                                    // the audio pick is queued, then setupTrack may replace auto
                                    // with the saved height and initText applies the subtitle.
                                    if (bFirstRun) {
                                        {
                                            // Refreshes the cap with the display count, which
                                            // InitPlayer did not check.
                                            UpdateAllowMaxHeight();
                                            // Auto-Stream
                                            TLHWPlayerIFChangeStream(EVENT_PLAYER_AUTO_CHANGE_STREAM, Integer.MAX_VALUE, allowMaxHeight);

                                            // The 100 ms delay lets the stream switch begin before
                                            // the saved audio index is applied.
                                            if (changeAudioHandler != null) {
                                                changeAudioHandler.postDelayed(changeAudioRunnable, 100);
                                                // The analytics label is the audio name at the saved
                                                // index, tagged as an automatic choice.
                                                String[] audioUIDs = getAudioLangArray();
                                                if (hasAudio) {
                                                    try {
                                                        AnalyticsHelper.sendEvent(mContext, "playback_audio_track", audioUIDs[audioSelect], "auto", contentName);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }

                                            // If trackSelect holds a height, this overrides the
                                            // auto stream just chosen.
                                            setupTrack();

                                            // On the first pass initText adopts the library's
                                            // current text track as the default.
                                            initText();

                                        }
                                        // Cleared only after the first-run steps succeed; an
                                        // exception leaves it true so the next playing event tries
                                        // again.
                                        bFirstRun = false;
                                    }
                                    postinformation = "EVENT_PLAYER_PLAYING";
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }

                            break;
                        case 3:

                            postinformation = "EVENT_PLAYER_PAUSED";

                            break;
                        // Stopped tells the prepare listener and arms the first-run reapply for
                        // the next playing event.
                        case 4:
                            if (completelistener != null) {
                                completelistener.onStop();
                            }
                            bFirstRun = true;

                            postinformation = "EVENT_PLAYER_STOPED";

                            break;
                        // Exit also unregisters the display listener and stops the position
                        // reports.
                        case 5:
                            if (completelistener != null) {
                                completelistener.onEnd();
                            }
                            bFirstRun = true;
                            // The display listener is registered again by the next InitPlayer.
                            UnRegisterHDMIPlugListener();

                            if (secHandler != null) {
                                secHandler.removeCallbacks(secRunnable);
                            }
                            postinformation = "EVENT_PLAYER_EXIT";

                            break;
                        case 1002:
                            postinformation = "EVENT_PLAYER_PLAYBACKPOSITION_STOP:" + in_pEventData;
                            break;
                        // Errors show the progress bar; in_lParam1 picks the error category text,
                        // and category 0 or unknown values leave it empty.
                        case -1:
                            if (progressBarShowListener != null) {
                                progressBarShowListener.onShow();
                            }
                            switch (in_lParam1) {
                                case 4:
                                    postinformation = "EVENT_PLAYER_ERROR, ERROR_REMOTE: " + in_pEventData;
                                    break;
                                case 0:
                                    break;
                                case 1:
                                    postinformation = "EVENT_PLAYER_ERROR, ERROR_SOURCE: " + in_pEventData;
                                    break;
                                case 2:
                                    postinformation = "EVENT_PLAYER_ERROR, ERROR_RENDERER: " + in_pEventData;
                                    break;
                                case 3:
                                    postinformation = "EVENT_PLAYER_ERROR, ERROR_UNEXPECTED: " + in_pEventData;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Video change stores the new display aspect ratio from the reported
                        // width, height and pixel aspect ratio, but does not relayout the view;
                        // the next playing event or toggle does that.
                        case 20:
                            updateVideoSize(in_lParam1, in_lParam2, TLHWPlayerIFGetVideoAspectRatio());
                            postinformation = "EVENT_PLAYER_VIDEO_CHANGE:" + in_lParam1 + "X" + in_lParam2;

                            break;
                        case 21:

                            postinformation = "EVENT_PLAYER_AUDIO_CHANGE";

                            break;

                        case 22:

                            postinformation = "EVENT_PLAYER_TEXT_CHANGE";

                            break;
                        case 1001:

                            postinformation = "EVENT_PLAYER_DROPPED_FRAMES:" + in_pEventData;

                            break;

                    }

                    // Every event reaches the error listener's five-argument overload, so
                    // setOnErrorListener must be called before playback starts.
                    mOnErrorListener.onError(in_lParam1, in_lParam2, in_u32Param1, in_u32Param2, postinformation);

                    // error, video change, playing, paused, stopped and exit allow rotation
                    if (in_lEvent == -1
                            || in_lEvent == 20
                            || in_lEvent == 2
                            || in_lEvent == 3
                            || in_lEvent == 4
                            || in_lEvent == 5) {
                        // See the list above: only these six events allow the screen to rotate.
                        mCanRotation = true;
                    } else {
                        mCanRotation = false;
                    }
                });

        // Playback always starts in automatic stream mode.
        bitRateSelect = EVENT_PLAYER_AUTO_CHANGE_STREAM;
        // Parameter slots are filled as the library expects: width carries the auto-stream value,
        // height the DRM schema, autoPlay the license-cache flag, userAgent the full license URL
        // and subtitleUrl the content id.
        PlayerAPI.PlayerParameters param = new PlayerAPI.PlayerParameters();
        param.url = contentUrl;
        param.width = bitRateSelect;
        param.height = DRM_Schema;
        param.autoPlay = mDRMLicenseCache;
        param.userAgent = DRM_FULL_LICENSE_URL;
        param.startPositionMs = playerPosition;
        param.subtitleUrl = contentId;
        param.loop = false;

        // The video surface is the VideoView given to the constructor.
        param.surfaceView = videoView;
        if (subtitleView != null) {
            param.subtitleView = subtitleView;
        }

        // The library reports success as 0; any other value ends InitPlayer with false and
        // playback does not start.
        int retStartPlay = InitTLHWPlayerIF(param);


        // The event callback is already registered at this point even when init fails.
        if (retStartPlay != 0) {
            return false;
        }

        // Loaded only after a successful init so that setupVideoSpeed in startPlay has the labels.
        initVideoSpeed();

        return true;
    }

    /*
     * Start HDMI Plug Listener
     */
    private void RegisterHDMIPlugListener() {

        // Nothing is registered without a context.
        if (mContext != null) {
            displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);

            // A display being added or removed may change the height cap, so open popups are
            // closed, since they were built with the old cap.
            displayListener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                    // The quality or speed popup would otherwise offer rows that the new cap no
                    // longer allows.
                    if (v_popup != null) {
                        v_popup.dismiss();
                    }

                    if (a_popup != null) {
                        a_popup.dismiss();
                    }
                    // Only the cap is updated; the running stream keeps its height until the next
                    // TLHWPlayerIFChangeStream call.
                    UpdateAllowMaxHeight();
                    Log.e("Robin", "onDisplayAdded");
                }

                @Override
                public void onDisplayChanged(int displayId) {

                }

                @Override
                public void onDisplayRemoved(int displayId) {
                    if (v_popup != null) {
                        v_popup.dismiss();
                    }

                    if (a_popup != null) {
                        a_popup.dismiss();
                    }
                    UpdateAllowMaxHeight();
                    Log.e("Robin", "onDisplayRemoved");
                }
            };

            // The listener runs on the thread that calls InitPlayer.
            displayManager.registerDisplayListener(displayListener, new Handler());
        }
    }

    /*
     * Stop HDMI Plug Listener
     */
    private void UnRegisterHDMIPlugListener() {

        // Does nothing before RegisterHDMIPlugListener has run.
        if (displayManager != null) {
            if (displayListener != null) {
                displayManager.unregisterDisplayListener(displayListener);
            }
        }
    }

    /*
     * Update Allow Max Height
     */
    private void UpdateAllowMaxHeight() {

        // Lifts the cap only for an L1 device with one display. For example, with L1, two displays
        // and the HDMI flag the cap is 720; with L1 and one display it is unlimited; without a
        // flag it is always unlimited.
        if ((GetDisplayNumber() <= 1) && isWidevineL1) {
            allowMaxHeight = Integer.MAX_VALUE;
        } else {
            if (isHDMI_Ctrl_En || isWVL1_Ctrl_En) {
                allowMaxHeight = NoComformTQ_MaxHeight;
            } else {
                allowMaxHeight = Integer.MAX_VALUE;
            }
        }
    }

    /*
     * Verify Hardware
     */
    public static boolean VerifyHardwareCap() {
        // Only AVC high profile and an AAC decoder decide the result; the other checks run but
        // their answers are not used.
        if (!HardwareCapCheck.isAvcHighProfileSupported()) {
            return false;
        }

        if (!HardwareCapCheck.isAacDecoderAvailable()) {
            return false;
        }

        HardwareCapCheck.isHevcMainProfileSupported();
        HardwareCapCheck.isMpeg2DecoderSupported();

        HardwareCapCheck.isAc3DecoderAvailable();
        HardwareCapCheck.isMp1DecoderAvailable();
        HardwareCapCheck.isMp2DecoderAvailable();
        HardwareCapCheck.isMp3DecoderAvailable();

        return true;
    }

    private static String transValue(int intValue) {
        // 0..9 map to one digit, 10 to 十 alone and 11..19 to 十 plus a digit, so 11 gives 十一; any
        // other value is outside the table.
        if (intValue >= 10) {
            return "十" + (intValue > 10 ? strTCNum[intValue - 10] : "");
        }
        return strTCNum[intValue];
    }

    /*
     * Build Audio-Track-Name
     */
    private String buildChannelAudioTrackName(int index) {
        // Names live-channel audio tracks by position: 0 is the main channel, marked as default,
        // and 1 is the sub channel when there are at most three tracks.
        if (index < audio_num) {
            // Indexes above 11 are given the unknown label, which keeps transValue inside its
            // table.
            if (index > 11) {
                return "未知";
            }
            String buildChannelAudioTrackName = "";
            switch (index) {
                case 0:
                    buildChannelAudioTrackName = mContext.getString(R.string.main_audio_channel) + "(預設)";
                    break;
                case 1:
                    // With four or more tracks, track 1 is numbered like the rest. For example,
                    // with four tracks, index 1 formats audio_channel with 一; with three tracks it
                    // becomes the sub-channel label.
                    if (audio_num > 3) {
                        buildChannelAudioTrackName = String.format(mContext.getString(R.string.audio_channel), transValue(index));
                    } else {
                        buildChannelAudioTrackName = mContext.getString(R.string.sub_audio_channel);
                    }
                    break;
                default:
                    buildChannelAudioTrackName = String.format(mContext.getString(R.string.audio_channel), transValue(index));
                    break;
            }
            return buildChannelAudioTrackName;
        } else {
            return "未知";
        }
    }

    /**
     * Same naming rule for callers holding only a count, without the default suffix and with its
     * own unknown label.
     */
    public static String buildChannelAudioTrackName(Context context, int index, int audioCount) {
        if (index < audioCount) {
            if (index > 11) {
                return "未知發音";
            }
            switch (index) {
                case 0:
                    return context.getString(R.string.main_audio_channel);
                case 1:
                    if (audioCount > 3) {
                        return String.format(context.getString(R.string.audio_channel), transValue(index));
                    }
                    return context.getString(R.string.sub_audio_channel);
                default:
                    return String.format(context.getString(R.string.audio_channel), transValue(index));
            }
        } else {
            return "未知發音";
        }
    }

    private String buildAudioTrackName(int index) {
        if (index < audio_num) {
            // Names VOD audio tracks from their language codes, marking the first track as default
            // and any track whose support value is not 4 as not supported.
            String lang = audio_lang[index];
            // Both codes compared here show as 中文.
            if (lang.equalsIgnoreCase("cht") || lang.equalsIgnoreCase("chi")) {
                lang = "中文";
            } else if (isDefaultValue(lang)) {
                if (index == 0) {
                    lang = "預設";
                } else {
                    // Counts unnamed entries from 0 through index, the current one included.
                    int countIndex = 0;
                    for(int i=0;i<=index;i++){
                        if(isDefaultValue(audio_lang[i])){
                            ++countIndex;
                        }
                    }
                    // Track 0 is labelled 預設 rather than numbered, so it is left out of the count.
                    if(isDefaultValue(audio_lang[0])){
                        lang = "語言"+(countIndex-1);
                    }else{
                        lang = "語言"+countIndex;
                    }

                }
            }

            // Track 0 always carries the default mark, either as its whole name or as a suffix.
            if (index == 0 && !lang.equals("預設")) {
                lang += "(預設)";
            }

            // Any support value other than 4 gets the suffix.
            if (audio_support[index] != 4) {
                lang += "(Not Supported)";
            }

            return lang;
        } else {
            return "未知語言";
        }
    }

    public String[] getAudioLangArray(){
        // VOD content is named by language and live content by channel position; the result has
        // one entry per audio track, in library order.
        String[] audio_lang_modified = new String[audio_lang.length];
        for (int i = 0; i < audio_lang.length; i++) {
            // audio_lang must already be loaded, which happens on the first playing event.
            if (isVodContent) {
                audio_lang_modified[i] = buildAudioTrackName(i);
            } else {
                audio_lang_modified[i] = buildChannelAudioTrackName(i);
            }
        }
        return audio_lang_modified;
    }

    /*
     * Build Text-Track-Name
     */
    private String buildTextTrackName(int index) {
        // Names subtitle tracks from their language codes; out-of-range indexes get the
        // unknown-subtitle label.
        if (index < text_num) {
            String name;
            // Matching is on the lowercase code, so "CHT" and "cht" are treated the same.
            switch (text_lang[index].toLowerCase(Locale.ROOT)) {
                case "cht":
                case "chi":
                    name = "中文";
                    break;
                // Only entries containing "und" are counted here, so with {"eng","und"} index 1
                // counts one and becomes 字幕1.
                case "":
                case "und":
                case "undetermined":
                    if (index == 0) {
                        name = "預設";
                    } else {
                        int countIndex = 0;
                        for (int i = 0; i <= index; i++) {
                            // Counting uses contains, so any code with "und" in it is counted even
                            // if it did not reach this case.
                            if (text_lang[i].toLowerCase().contains("und")) {
                                ++countIndex;
                            }
                        }
                        if (text_lang[0].toLowerCase().contains("und")) {
                            name = "字幕" + (countIndex - 1);
                        } else {
                            name = "字幕" + countIndex;
                        }

                    }
                    break;
                default:
                    // Other codes show as a language name in the device's current language.
                    Locale loc = new Locale(text_lang[index]);
                    name = loc.getDisplayLanguage();
            }

            // The track that initText adopted as default gets the suffix unless its name is
            // already 預設.
            if (index == defaultTextSelect && !name.equals("預設")) {
                name += "(預設)";
            }

            return name;
        } else {
            return "未知字幕";
        }
    }

    /**
     * @param type 1=subtitle, otherwise audio
     */
    public static String buildTrackName(String[] inputStrArray, int index, int type) {
        // Static version of the naming rule for any code array; type 1 numbers unnamed entries as
        // subtitles, any other type as audio.
        String name = inputStrArray[index];
        switch (name.toLowerCase(Locale.ROOT)) {
            case "cht":
            case "chi":
                name = "中文";
                break;
            case "":
            case "und":
            case "undetermined":
                if (index == 0) {
                    name = "預設";
                } else {
                    int countIndex = 0;
                    for (int i = 0; i <= index; i++) {
                        if (inputStrArray[i].toLowerCase().contains("und")) {
                            ++countIndex;
                        }
                    }
                    String s_type;
                    if (type == 1) {
                        s_type = "字幕";
                    } else {
                        s_type = "發音";
                    }
                    if (inputStrArray[0].toLowerCase().contains("und")) {
                        name = s_type + (countIndex - 1);
                    } else {
                        name = s_type + countIndex;
                    }

                }
                break;
            // The no-subtitle entry passes through unchanged.
            case "無字幕":
                break;
            default:
                // Parses the code as a language tag and returns its full display name in the
                // device's language.
                Locale loc = Locale.forLanguageTag(name);
                name = loc.getDisplayName();
        }

        return name;
    }

    /*
     * Build Video-Track-Name
     */
    private String buildVideoTrackName(int index) {
        // Index equal to the video count is the automatic row; rows below it show the stream
        // height, with 2160 marked as 4K, so 720 becomes 720P.
        if (index == TLHWPlayerIFGetVideoCount()) {
            return AUTO;
        } else if (index < video_num) {
            // The bit-rate text is replaced by the height label on the next line.
            String name = String.format("%.2f", (float) video_bitrate[index] / 1000000.0f);
            if (video_height[index] == 2160) {
                name = Integer.toString(video_height[index]) + "P (4K)";
            } else {
                name = Integer.toString(video_height[index]) + "P";
            }
            if (name.length() == 0) {
                return "無資料";
            }
            return name;
        } else {
            return "未知";
        }

    }

    /**
     * Reads the Widevine security level once through MediaDrm and sets isWidevineL1 when it is L1.
     */
    private boolean isWideVineL1() {
        MediaDrm mediaDrm;
        String securityLevel = null;
        // If MediaDrm cannot be created or read, securityLevel stays null and the field keeps its
        // earlier value.
        try {
            mediaDrm = new MediaDrm(C.WIDEVINE_UUID);

            mediaDrm.getPropertyString("vendor");
            mediaDrm.getPropertyString("version");
            mediaDrm.getPropertyString("description");
            mediaDrm.getPropertyString("algorithms");
            securityLevel = mediaDrm.getPropertyString("securityLevel");

            mediaDrm.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A level other than L1 never clears the field, so the result only turns from false to
        // true.
        if (securityLevel != null && securityLevel.equalsIgnoreCase("L1")) {
            isWidevineL1 = true;
        }
        return isWidevineL1;
    }

    /**
     * Sizes the VideoView for the LG dual-screen case, using window metrics and halving the width
     * in wide mode when not landscape; fit chooses filling the width over fitting inside.
     */
    public void SetLGDuralScreenAspectRatio(boolean fit) {
        int w, h;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        w = metrics.widthPixels;
        h = metrics.heightPixels;

        // The orientation and wide mode together choose the reference width for the aspect
        // comparison.
        final int orientation = mContext.getResources().getConfiguration().orientation;
        final boolean wideMode = LGEUtils.wideMode(videoView.getContext());
        // For example, a 1080x2340 portrait window in wide mode compares against 540x2340.
        final int arW = (wideMode && (orientation != Configuration.ORIENTATION_LANDSCAPE)) ? (w / 2) : w;
        final int arH = h;
        // Without a known video aspect ratio the layout is left as it is.
        if (cur_videoAspectRatio == 0) {
            return;
        }
        // A positive diffAspectRatio means the video is wider than the area, so width is kept and
        // height derived; otherwise height is kept and width derived.
        final float currentAspectRatio = (float) arW / arH;
        final float diffAspectRatio = cur_videoAspectRatio / currentAspectRatio - 1;

        // Continuing the example: a 16:9 video against 540x2340 gives width 540 and height 303.
        if (diffAspectRatio > 0) {
            w = arW;
            h = (int) (arW / cur_videoAspectRatio);
        } else {
            w = (int) (arH * cur_videoAspectRatio);
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Fit mode rounds the height down to an even number and removes 4 pixels, so 303 becomes
        // 298.
        if (!fit) {
            lp.width = w;
            lp.gravity = Gravity.CENTER;
            lp.height = (h / 2 * 2) - 4;
        } else {
            // Fill mode in landscape without wide mode takes the full physical screen width and
            // derives the height from it, so the picture may overflow vertically.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && !wideMode) {
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getRealSize(size);

                lp.height = (int) (size.x / cur_videoAspectRatio);
                lp.width = size.x;
                lp.gravity = Gravity.CENTER;
            } else {
                // Otherwise the height fills the parent and the width wraps the content.
                lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
        videoView.requestLayout();
    }

    /**
     * Sizes the VideoView on the full physical screen; sDef false fits the video inside, true
     * fills the width and may crop top and bottom.
     */
    public void SetScreenAspectRatio(boolean sDef) {
        int w, h;

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        w = size.x;
        h = size.y;

        int evenHeight;
        float currentAspectRatio, aspectDeviation;

        // Deviation above 0 means the video is wider than the screen. For example, a 2.35 video on
        // 1920x1080 keeps width 1920 and height 817, rounded down to 816.
        currentAspectRatio = (float) w / h;
        aspectDeviation = cur_videoAspectRatio / currentAspectRatio - 1;
        if (aspectDeviation > 0) {
            evenHeight = (int) (w / cur_videoAspectRatio) / 2 * 2;
        } else {
            // A narrower video keeps the screen height. For example, 4:3 on 1920x1080 gets width
            // 1440 and height 1080.
            w = (int) (h * cur_videoAspectRatio);
            evenHeight = h / 2 * 2;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Heights are rounded down to even values in fit mode.
        if (!sDef) {
            lp.width = w;
            lp.gravity = Gravity.CENTER;
            lp.height = evenHeight;
        } else {
            // Fill mode: for 4:3 on 1920x1080 this gives 1920x1440, taller than the screen.
            lp.height = (int) (size.x / cur_videoAspectRatio);
            lp.width = size.x;
            lp.gravity = Gravity.CENTER;
        }
        videoView.requestLayout();
    }

    /**
     * Sends the saved audio index to the library; a negative index is ignored.
     */
    public void setupAudio() {
        if (audioSelect >= 0) {
            TLHWPlayerIFChangeAudio(audioSelect);
        }
    }

    /**
     * Only an index inside the current text table is sent, so the no-subtitle row, whose index
     * equals the table length, changes nothing here.
     */
    public void setupText() {
        if (textSelect >= 0 && text_lang.length > 0) {
            if (textSelect < text_lang.length) {
                TLHWPlayerIFChangeText(textSelect);
            }
        }
    }

    /**
     * Entries that are empty or contain "und", 不明 or 立體聲 are treated as unnamed audio languages.
     */
    public boolean isDefaultValue(String value) {
        return TextUtils.isEmpty(value) || value.toLowerCase().contains("und") || value.contains("不明") || value.contains("立體聲");
    }

    /**
     * Styles the subtitle view with user defaults instead of embedded styles, then applies the
     * saved text pick; does nothing when the stream has no text track.
     */
    public void initText() {
        if (hasSubtitle()) {
            if (subtitleView != null) {
                subtitleView.setApplyEmbeddedStyles(false);
                subtitleView.setUserDefaultStyle();

                subtitleView.setUserDefaultTextSize();
            }

            // On the first call textSelect is -1, so the library's current text index becomes both
            // the pick and the default-marked entry; later reloads keep the user's pick.
            if (textSelect == -1) {
                int defaultTextIndex = TLHWPlayerIFGetCurTextIndex();
                textSelect = defaultTextIndex;
                defaultTextSelect = textSelect;
            }

            setupText();
        }
    }

    /**
     * Loads the speed labels and, on the first load only, picks the index of "1" so normal speed
     * is selected.
     */
    public void initVideoSpeed() {

        video_speed = mContext.getResources().getStringArray(R.array.video_speed);

        if (speedSelect == DEFAULT_SPEED) {
            List<String> playbackSpeeds = Arrays.asList(video_speed);
            speedSelect = playbackSpeeds.indexOf("1");
        }
    }

    /**
     * Parses the label at speedSelect as the rate; nothing happens before initVideoSpeed has run.
     */
    public void setupVideoSpeed() {
        if (video_speed != null) {
            float playbackSpeed = Float.parseFloat(video_speed[speedSelect]);
            TLHWPlayerIFSetPlaybackParameters(new PlaybackParameters(playbackSpeed));
        }
    }

    /**
     * Full screen changes how the setting panels size themselves and whether they auto-hide.
     */
    public void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    public boolean toggleFullScreen() {
        mIsFullScreen = !mIsFullScreen;
        return mIsFullScreen;
    }

    /**
     * Flips between fit and fill on the normal screen and relayouts at once.
     */
    public boolean toggleResizeMode() {
        mIsResize = !mIsResize;
        SetScreenAspectRatio(mIsResize);
        return mIsResize;
    }

    /**
     * Same flip for the LG dual-screen layout.
     */
    public boolean toggleLGDuralResizeMode() {
        mIsResize = !mIsResize;
        SetLGDuralScreenAspectRatio(mIsResize);
        return mIsResize;
    }

    public interface OnSkipOffsetListener {
        void onSkipOffset(int offSet);
    }

    /**
     * onShow is called for the idle, buffering and error events.
     */
    public interface OnProgressBarShowListener {
        void onShow();
    }

    public interface OnAdShowListener {
        void onShow(boolean canPlay);
    }

    /**
     * Called from the event callback: onComplete with the duration in milliseconds on each playing
     * event, onBuffering on buffering, onStop on stopped and onEnd on exit.
     */
    public interface OnPreparedCompleteListener {
        void onComplete(long duration);

        void onStop();

        void onEnd();

        void onBuffering();
    }

    /**
     * The five-argument overload receives every library event with its name text; the
     * three-argument overload is called by setupTrack when a saved quality is missing.
     */
    public interface OnErrorListener {
        void onError(int errorCode, String error, String desription);

        void onError(int error1, int error2, int error3, int error4, String data);

        void onError(Exception e);
    }

    /**
     * cur is the position in milliseconds and cur_nw the network bit rate in Mbit/s.
     */
    public interface OnSeekBarPositionListener {
        void onPosition(long cur, double cur_nw);
    }

    /**
     * hasMultiResolution needs two or more video tracks and hasMultiAudioTrack two or more audio
     * tracks, but hasMultiSubtitle is true with a single text track.
     */
    public interface OnTrackPrepareListener {
        void onPrepare(boolean hasMultiResolution, boolean hasMultiAudioTrack, boolean hasMultiSubtitle);
    }

    /**
     * Adds a hidden spinner centred in the control container; without a container no spinner is
     * created.
     */
    private void setProgress() {
        if (mControlContainer != null) {
            mProgress = new ProgressBar(mContext);
            RelativeLayout.LayoutParams reLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            reLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            mControlContainer.addView(mProgress, reLP);
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the speed panel, whose row positions match video_speed indexes.
     */
    private boolean onSpeedItemClick(int index) {
        speedSelect = index;
        setupVideoSpeed();

        return true;
    }

    /**
     * Items outside the track group return false; otherwise the item id minus the offset becomes
     * the saved audio index and is applied.
     */
    private boolean onAudioTrackItemClick(MenuItem item) {
        int groupId = item.getGroupId();
        if (groupId != MENU_GROUP_TRACKS) {
            return false;
        }

        // For example, item id 3 selects audio track 1.
        int audioIndex = item.getItemId() - ID_OFFSET;

        audioSelect = audioIndex;

        if (audioSelect >= 0) {
            setupAudio();
            return true;
        }

        return false;
    }

    /**
     * Rows with index below the count select a stream, the row at the count selects auto, and any
     * other row is rejected; the current cap applies in both cases.
     */
    private boolean onTrackItemClick(MenuItem item) {
        try {
            int trackCount = TLHWPlayerIFGetVideoCount();
            int groupId = item.getGroupId();
            if (groupId != MENU_GROUP_TRACKS) {
                return false;
            }

            int trackSelectionIndex = item.getItemId() - ID_OFFSET;

            // The auto row's id is the track count plus the offset, as configurePopupWithTracks
            // adds it.
            if (trackSelectionIndex == trackCount) {
                TLHWPlayerIFChangeStream(EVENT_PLAYER_AUTO_CHANGE_STREAM, Integer.MAX_VALUE, allowMaxHeight);

                trackSelect = AUTO;
            } else if (trackSelectionIndex >= trackCount) {
                return false;
            } else {

                TLHWPlayerIFChangeStream(trackSelectionIndex, Integer.MAX_VALUE, allowMaxHeight);

                // The height is stored rather than the index, so setupTrack can find the same
                // quality after a reload.
                trackSelect = Integer.toString(video_height[trackSelectionIndex]);
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Relies on each speed item's order being its index in video_speed, as configurePopupWithSpeed
     * sets it.
     */
    private boolean onSpeedItemClick(MenuItem item) {

        speedSelect = item.getOrder();
        // The hosting Activity must contain a btn_speed TextView, which gets the chosen label.
        TextView btn0 = (TextView) ((Activity) mContext).findViewById(R.id.btn_speed);
        btn0.setText(item.toString());

        setupVideoSpeed();

        return true;
    }

    /**
     * Fills a popup with one checkable item per speed; a custom listener gets the first chance at
     * each click, and the speed handler runs when it declines.
     */
    private void configurePopupWithSpeed(
            PopupMenu popup,
            PopupMenu.OnMenuItemClickListener customActionClickListener) {
        try {
            if (video_speed == null) {
                initVideoSpeed();
            }
            int trackCount = video_speed.length;

            // The custom listener's true result stops the default handling.
            popup.setOnMenuItemClickListener(
                    menuItem ->
                            (customActionClickListener != null
                                    && customActionClickListener.onMenuItemClick(menuItem))
                                    || onSpeedItemClick(menuItem));
            Menu menu = popup.getMenu();
            // Items are added in reverse, but each order equals its index, so the menu sorts them
            // back to array order.
            for (int i = 0; i < trackCount; i++) {
                int show_order = trackCount - 1 - i;
                menu.add(MENU_GROUP_TRACKS, show_order + ID_OFFSET, show_order, video_speed[show_order] + "X");
            }
            menu.setGroupCheckable(MENU_GROUP_TRACKS, true, true);
            // The saved speed is pre-checked by its id, index plus offset.
            menu.findItem(speedSelect + ID_OFFSET).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the heights in table order and returns the last index before the first height above
     * the cap. For example, {360,720,1080} with cap 720 returns 1.
     */
    private int findMaxAllowBitRateIndex() {
        int index = 0;
        boolean isFind = false;
        for (index = 0; index < video_num; index++) {
            if (video_height[index] <= allowMaxHeight) {
                isFind = true;
            } else {
                if (index > 0) {
                    index = (index - 1);
                }
                break;
            }
        }
        if (!isFind) {
            index = -1;
        }
        return index;
    }

    /**
     * Shows every stream plus an auto row, hides streams after the last allowed index, and checks
     * the current stream or auto.
     */
    private void configurePopupWithTracks(
            PopupMenu popup,
            PopupMenu.OnMenuItemClickListener customActionClickListener) {
        int trackCount = TLHWPlayerIFGetVideoCount();
        int maxArrayCount = findMaxAllowBitRateIndex();

        if (trackCount == 0) {
            return;
        }

        popup.setOnMenuItemClickListener(
                menuItem ->
                        (customActionClickListener != null
                                && customActionClickListener.onMenuItemClick(menuItem))
                                || onTrackItemClick(menuItem));
        int arraySelected = TLHWPlayerIFGetCurVideoIndex();
        // Auto mode maps to the extra row at the track count.
        if (arraySelected == EVENT_PLAYER_AUTO_CHANGE_STREAM) {
            arraySelected = trackCount;
        }

        Menu menu = popup.getMenu();
        for (int i = 0; i <= trackCount; i++) {
            // Order is the count minus i, so with three streams the auto row has order 0 and shows
            // first, and stream 0 shows last.
            menu.add(MENU_GROUP_TRACKS, i + ID_OFFSET, trackCount - i, buildVideoTrackName(i));
            // The Auto row (i == trackCount) is never hidden. When maxArrayCount is -1, no row is
            // hidden at all.
            if (maxArrayCount != -1) {
                if (i < trackCount) {
                    if (i <= maxArrayCount) {
                        menu.findItem(i + ID_OFFSET).setVisible(true);
                    } else {
                        menu.findItem(i + ID_OFFSET).setVisible(false);
                    }
                }
            }
        }

        menu.setGroupCheckable(MENU_GROUP_TRACKS, true, true);
        // Checks the row whose id matches the current stream, or the auto row.
        menu.findItem(ID_OFFSET + arraySelected).setChecked(true);
    }

    /**
     * Builds one checkable item per audio track with channel-style names, checking the current
     * track.
     */
    private void configurePopupWithAudioTracks(
            PopupMenu popup,
            PopupMenu.OnMenuItemClickListener customActionClickListener) {

        int trackCount = TLHWPlayerIFGetAudioCount();

        if (trackCount == 0) {
            return;
        }

        int arraySelected = TLHWPlayerIFGetCurAudioIndex();

        popup.setOnMenuItemClickListener(
                menuItem ->
                        (customActionClickListener != null
                                && customActionClickListener.onMenuItemClick(menuItem))
                                || onAudioTrackItemClick(menuItem));
        // The library's 255 value is shown as track 0 being checked.
        if (arraySelected == 255) {
            arraySelected = 0;
        }

        Menu menu = popup.getMenu();
        for (int i = 0; i < trackCount; i++) {
            // Track 0 has the highest order, so it shows last.
            menu.add(MENU_GROUP_TRACKS, i + ID_OFFSET, (trackCount - i), buildChannelAudioTrackName(i));
        }

        menu.setGroupCheckable(MENU_GROUP_TRACKS, true, true);
        menu.findItem(ID_OFFSET + arraySelected).setChecked(true);

    }

    public void setOnTrackPrepareListener(OnTrackPrepareListener onTrackPrepareListener) {
        mOnTrackPrepareListener = onTrackPrepareListener;
    }

    /**
     * Needs an Activity context: it adds the spinner, installs the shared cookie store and keeps
     * the screen on while this window is shown.
     */
    public void init(Context context) {
        mContext = context;

        setProgress();

        // The default is replaced only when it is not already the shared store, so repeated inits
        // reuse one store.
        final CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        Window window = ((Activity) mContext).getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Pauses through the library.
     */
    public void stopPlay() {
        Log.d("Robin", "stopPlay()");
        TLHWPlayerIFPlayerPause();
    }

    /**
     * Saves the start position and starts playback unless the URL is empty or a storage permission
     * prompt is needed; exceptions are caught and dropped.
     */
    public void startPlay(long pos) {
        try {
            Log.d("Robin", "startPlay()");

            // Rotation stays blocked until the library reports one of the events that allow it.
            mCanRotation = false;

            if (contentUrl == null || "".equals(contentUrl)) {
                return;
            }

            playerPosition = pos;

            // A prompt returns true and skips init in this call, so after the permission is
            // granted startPlay has to run again.
            if (!maybeRequestPermission()) {
                if (!maybeRequestPermission()) {
                    //初始化播放器
                    if (InitPlayer()) {
                        try {
                            TLHWPlayerIFStartPlay();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }

            // Applies the saved speed; it runs whether or not init ran, and without loaded labels
            // it does nothing.
            setupVideoSpeed();
        } catch (Exception e) {
        }
    }

    /**
     * The flags are stored before startPlay so InitPlayer reads them for the height cap.
     */
    public void startPlay(long pos, boolean wv, boolean hd) {
        isWVL1_Ctrl_En = wv;
        isHDMI_Ctrl_En = hd;
        startPlay(pos);
    }

    /**
     * Releases the library only when its reported SDK version is 23 or lower.
     */
    public void onDestroy() {
        Log.d("Robin", "onDestroy()");

        if (TLHWPlayerIFGetSDKVersion() <= 23) {
            TLHWPlayerIFRelease();
        }
    }

    /**
     * Calls play before quit.
     */
    public void onStop() {
        Log.d("Robin", "onStop()");

        TLHWPlayerIFPlay();
        TLHWPlayerIFQuit();
    }

    public void onResume() {
        Log.d("Robin", "onResume()");

        if (TLHWPlayerIFGetSDKVersion() <= 23) {
            TLHWPlayerIFStartPlay();
        }
    }

    /**
     * Stops the position reports and any pending audio apply, and releases the library on SDK 23
     * or lower; onResume restarts playback on those versions.
     */
    public void onPause() {
        Log.d("Robin", "onPause()");

        secHandler.removeCallbacks(secRunnable);
        changeAudioHandler.removeCallbacks(changeAudioRunnable);

        if (TLHWPlayerIFGetSDKVersion() <= 23) {
            TLHWPlayerIFRelease();
        }
    }

    public void resumePlay() {
        Log.d("Robin", "resumePlay()");

        TLHWPlayerIFPlay();
    }

    /**
     * Milliseconds become whole seconds, so 12345 ms seeks to 12 s.
     */
    public void seekTo(long time) {
        Log.d("Robin", "seekTo()");

        long seekTime = time / 1000;
        TLHWPlayerIFSeekPos(seekTime);
    }

    /**
     * Same conversion, passed with an index to the library's two-argument seek.
     */
    public void seekTo(int index, long time) {
        Log.d("Robin", "seekTo()");

        TLHWPlayerIFSeekPos(index, time / 1000);
    }

    /**
     * An empty or null URL makes startPlay return without playing.
     */
    public void setVideoUrl(String url, int type) {
        contentUrl = url;
        contentType = type;
    }

    public void setDRMLicenseURL(String url) {
        mDRMLicenseURL = url;
    }

    public void setDRMLicenseCache(boolean cache) {
        mDRMLicenseCache = cache;
    }

    /**
     * isVod chooses language names over channel names for audio and decides whether the panels
     * show the left column; the id goes to the library as subtitleUrl.
     */
    public void setContentInfo(String title, String id, boolean isVod) {
        contentName = title;
        isVodContent = isVod;
        contentId = id;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setOnSeekBarPositionListener(OnSeekBarPositionListener seekBarPositionListener) {
        this.seekBarPositionListener = seekBarPositionListener;
    }

    public void setOnPreparedCompleteListener(OnPreparedCompleteListener listener) {
        completelistener = listener;
    }

    public void setOnErrorListener(OnErrorListener onUnknownErrorListener) {
        mOnErrorListener = onUnknownErrorListener;
    }

    /**
     * True only after the events listed in the event callback.
     */
    public boolean canRotation() {
        return mCanRotation;
    }

    /**
     * Builds a fresh themed popup on each call and keeps it in a_popup so display changes can
     * dismiss it.
     */
    public void showAudioPopup(View v) {
        Context curcountext_v = new ContextThemeWrapper(mContext, R.style.PopupMenu);
        a_popup = new PopupMenu(curcountext_v, v);
        configurePopupWithAudioTracks(a_popup, null);
        a_popup.show();
    }

    /**
     * Shows the hot-point list scrolled to the last point at or before the current position, then
     * starts the auto-hide timer.
     */
    public void showHotPointSettingPopup(View anchor, final RelativeLayout layout, final List<HotPoint> hot_list, long player_current, final HotPointSettingAdapter.OnClickListener onHotPointListener) {
        try {
            int cur_hot_idx = 0;
            // For points at 10, 20 and 30 s: at 25 s the loop stops at 30 s and picks index 1, at
            // 5 s it picks 0, and at 40 s it picks the last index.
            for (int i = 0; i < hot_list.size(); i++) {
                if (hot_list.get(i).getTimeMsAsLong() > player_current) {
                    cur_hot_idx = i - 1;
                    if (cur_hot_idx < 0) cur_hot_idx = i;
                    break;
                } else {
                    if (i == hot_list.size() - 1) {
                        cur_hot_idx = i;
                        break;
                    }
                }
            }

            mHotPointSettingLayout = layout;

            final HotPointSettingAdapter hpsa = new HotPointSettingAdapter(mContext, cur_hot_idx, hot_list, onHotPointListener);
            ListView hlv = (ListView) layout.findViewById(R.id.hot_point_setting_listview);
            hlv.setAdapter(hpsa);
            // An empty list leaves the index 0, which this range check skips.
            if (cur_hot_idx >= 0 && cur_hot_idx < hot_list.size()) {
                hlv.setSelection(cur_hot_idx);
            }
            // Touching the list restarts the hide timer; returning false keeps normal scrolling.
            hlv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    delayedHotPointSettingView();
                    return false;
                }
            });

            ((ImageView) layout.findViewById(R.id.btn_hot_point_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.setVisibility(View.GONE);
                }
            });

            // Shown first, then the timer is started.
            layout.setVisibility(View.VISIBLE);
            delayedHotPointSettingView();
        } catch (Exception e) {


        }
    }

    /**
     * Wraps the caller's listener so a null listener is allowed.
     */
    private MultiSettingAdapter createAudioAdapter(String[] resource, int defaultIdx, MultiSettingAdapter.OnClickListener onClickListener) {
        MultiSettingAdapter.OnClickListener listener = new MultiSettingAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(position);
                }
            }
        };
        return new MultiSettingAdapter(mContext, defaultIdx, resource, listener);
    }

    /**
     * Builds the audio list from the loaded names, checking the current track, with 255 treated as
     * track 0.
     */
    private MultiSettingAdapter createAudioAdapter() {
        int audioIndex = TLHWPlayerIFGetCurAudioIndex();
        if (audioIndex == 255) {
            audioIndex = 0;
        }
        // Names are captured once, so the analytics label is read from this snapshot when a row is
        // tapped.
        String[] audioUIDs = getAudioLangArray();
        MultiSettingAdapter.OnClickListener listener = new MultiSettingAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                audioSelect = position;
                setupAudio();
                try {
                    AnalyticsHelper.sendEvent(mContext, "playback_audio_track", audioUIDs[audioSelect], "manual", contentName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return new MultiSettingAdapter(mContext, audioIndex, audioUIDs, listener);
    }

    /**
     * With subtitles, lists every text track plus a final no-subtitle row; without them, shows one
     * inert default row.
     */
    private MultiSettingAdapter createSubtitleAdapter(boolean showSubtitle, MultiSettingAdapter.OnItemListener onItemListener) {
        String[] datas;
        int defaultIdx;
        MultiSettingAdapter.OnClickListener onClickListener;
        if (showSubtitle) {
            defaultIdx = TLHWPlayerIFGetCurTextIndex();
            // The no-subtitle row sits at the index equal to the track count. For example, with
            // two tracks it is row 2.
            int noSubtitleIndex = text_lang.length;
            if (textSelect == noSubtitleIndex) {
                defaultIdx = noSubtitleIndex;
            } else {
                if (defaultIdx == 255) {
                    defaultIdx = 0;
                }


            }
            // textSelect equal to that row keeps it checked when the panel reopens.
            datas = new String[text_lang.length + 1];
            for (int i = 0; i < text_lang.length; i++) {
                datas[i] = buildTextTrackName(i);
            }
            datas[datas.length - 1] = "無字幕";
            onClickListener = new MultiSettingAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    textSelect = position;
                    setupText();
                    if (onItemListener != null) {
                        // The item listener gets false for the no-subtitle row and true for any
                        // track.
                        onItemListener.onItemClick(position == noSubtitleIndex ? false : true);
                    }

                }
            };
        } else {
            // A single row that reacts to nothing.
            defaultIdx = 0;
            datas = new String[]{"預設"};
            onClickListener = new MultiSettingAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            };
        }

        return new MultiSettingAdapter(mContext, defaultIdx, datas, onClickListener);
    }

    /**
     * Uses caller data; when subtitles are off the contents are replaced by one inert default row,
     * and defaultIdx is kept.
     */
    private MultiSettingAdapter createSubtitleAdapter(boolean showSubtitle, String[] contents, int defaultIdx, MultiSettingAdapter.OnClickListener onClickListener) {
        MultiSettingAdapter.OnClickListener listener;
        if (showSubtitle) {
            listener = new MultiSettingAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (onClickListener != null) {
                        onClickListener.onItemClick(position);
                    }
                }
            };

        } else {
            contents = new String[]{"預設"};
            listener = new MultiSettingAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            };
        }
        return new MultiSettingAdapter(mContext, defaultIdx, contents, listener);
    }

    /**
     * Lists auto first and then streams from the last table entry down; row p selects stream count
     * minus p.
     */
    private MultiSettingAdapter createVideoTrackAdapter() {
        int trackCount = TLHWPlayerIFGetVideoCount();
        int videoIndex = TLHWPlayerIFGetCurVideoIndex();
        // Auto is row 0; otherwise, for example with three streams, current stream 1 is row 2.
        if (videoIndex == EVENT_PLAYER_AUTO_CHANGE_STREAM) {
            videoIndex = 0;
        } else {
            videoIndex = trackCount - videoIndex;
        }
        // Assumes video_height has the same length as the library's video count, so each row is
        // filled once.
        String[] datas = new String[video_height.length + 1];
        for (int i = 0; i <= video_height.length; i++) {
            datas[(trackCount - i)] = buildVideoTrackName(i);
        }

        MultiSettingAdapter.OnClickListener listener = new MultiSettingAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {


                try {
                    // Row 0 switches to auto; rows 1 through the count switch to a stream, capped
                    // by allowMaxHeight.
                    if (position == 0) {
                        TLHWPlayerIFChangeStream(EVENT_PLAYER_AUTO_CHANGE_STREAM, Integer.MAX_VALUE, allowMaxHeight);
                        trackSelect = AUTO;
                    } else if (position <= trackCount) {

                        int change_stream_idx = (trackCount - position);
                        TLHWPlayerIFChangeStream(change_stream_idx, Integer.MAX_VALUE, allowMaxHeight);
                        trackSelect = Integer.toString(video_height[change_stream_idx]);
                    }
                    // The text pick is applied again after the stream changes, and in full screen
                    // the panel closes.
                    setupText();
                    if (mIsFullScreen) {
                        hideMultiSettingView();
                    }
                } catch (Exception e) {
                }
            }
        };
        return new MultiSettingAdapter(mContext, videoIndex, datas, listener);
    }

    /**
     * Labels each speed with X, marking "1" as the default; picking a row applies it and closes
     * the panel.
     */
    private MultiSettingAdapter createSpeedAdapter() {
        int trackCount = video_speed.length;
        String[] datas = new String[trackCount];
        for (int i = 0; i < trackCount; i++) {
            datas[i] = (video_speed[i] + (video_speed[i].equals("1") ? "X(預設)" : "X"));
        }
        MultiSettingAdapter.OnClickListener listener = new MultiSettingAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                onSpeedItemClick(position);
                hideMultiSettingView();
            }
        };
        return new MultiSettingAdapter(mContext, speedSelect, datas, listener);
    }

    /**
     * @param leftData  like audio
     * @param rightData like subtitle
     */
    public void showMultiSettingPopup(View anchor, RelativeLayout layout, String[] leftData, int leftIndex, String[] rightData, int rightIndex, MultiSettingAdapter.OnClickListener leftOnClickListener, MultiSettingAdapter.OnClickListener rightOnClickListener, final View.OnTouchListener touchListener) {

        // Builds the panel from caller data: in full screen with VOD content, audio goes left and
        // subtitles right; otherwise the audio list takes the right column.
        if (layout == null) {
            return;
        }

        try {
            View left = layout.findViewById(R.id.multi_setting_left_layout);
            View right = layout.findViewById(R.id.multi_setting_right_layout);
            TextView lefttitle = (TextView) layout.findViewById(R.id.multi_setting_left_title);
            TextView righttitle = (TextView) layout.findViewById(R.id.multi_setting_right_title);
            ListView left_lv = (ListView) layout.findViewById(R.id.multi_setting_left_listview);
            ListView right_lv = (ListView) layout.findViewById(R.id.multi_setting_right_listview);

            boolean hasLeft = false;
            boolean hasRight = false;
            // A left list needs at least two entries, a right list at least one.
            if (leftData != null && leftData.length > 1) {
                hasLeft = true;
            }
            if (rightData != null && rightData.length > 0) {
                hasRight = true;
            }

            // 直播狀況
            boolean showLeft = (hasLeft || hasRight) && isVodContent;

            // Outside full screen the panel spans the parent's width.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout.getLayoutParams();

            if (!mIsFullScreen) {
                rlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }

            if (mIsFullScreen) {
                View np = layout.findViewById(R.id.multi_setting_panel);
                if (np != null) {
                    RelativeLayout.LayoutParams nplp = (RelativeLayout.LayoutParams) np.getLayoutParams();
                    if (showLeft) {
                        nplp.width = PixelUtil.dpToPx(mContext, 480);
                    } else {
                        nplp.width = PixelUtil.dpToPx(mContext, 240);
                    }
                    np.setLayoutParams(nplp);
                }

                // In full screen, the outer width is PixelUtil.dpToPx of 565 or 325, and the inner
                // panel gets PixelUtil.dpToPx of 480 or 240, depending on whether the left column
                // shows.
                if (showLeft) {
                    rlp.width = PixelUtil.dpToPx(mContext, 565);
                } else {
                    rlp.width = PixelUtil.dpToPx(mContext, 325);
                }
            }

            layout.setLayoutParams(rlp);
            layout.findViewById(R.id.hint).setVisibility(View.GONE);
            layout.findViewById(R.id.line).setVisibility(showLeft ? View.VISIBLE : View.GONE);

            // Remembered so hideMultiSettingView and the auto-hide runnable can close this layout.
            mMultiSettingLayout = layout;
            // The two-column layout needs both full screen and VOD content.
            if (mIsFullScreen && isVodContent) {
                if (lefttitle != null) {
                    lefttitle.setText(R.string.pronounce_language);
                    lefttitle.setVisibility(View.VISIBLE);
                }
                if (left_lv != null) {
                    if (leftData != null && leftData.length > 0) {
                        left_lv.setAdapter(createAudioAdapter(leftData, leftIndex, leftOnClickListener));
                        left_lv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (touchListener != null) {
                                    touchListener.onTouch(v, event);
                                }
                                return false;
                            }
                        });
                    }
                }
                if (righttitle != null) {
                    righttitle.setText(R.string.subtitle);
                    righttitle.setVisibility(View.VISIBLE);
                }
                if (right_lv != null) {
                    if (rightData != null && rightData.length > 0) {
                        // hasRight is true here, so the caller's data is shown.
                        right_lv.setAdapter(createSubtitleAdapter(hasRight, rightData, rightIndex, rightOnClickListener));
                        right_lv.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (touchListener != null) {
                                    touchListener.onTouch(v, event);
                                }
                                return false;
                            }
                        });
                    } else {
                        // With no subtitle data, the inert default row is shown.
                        right_lv.setAdapter(createSubtitleAdapter(false, null, 0, null));
                    }
                }
                left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
            } else {
                // In this layout the right column holds the audio list under the audio title.
                if (righttitle != null) {
                    righttitle.setText(R.string.pronounce_language);
                }
                if (right_lv != null) {
                    right_lv.setAdapter(createAudioAdapter(leftData, leftIndex, leftOnClickListener));
                    right_lv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (touchListener != null) {
                                touchListener.onTouch(v, event);
                            }
                            return false;
                        }
                    });
                }
                layout.findViewById(R.id.line).setVisibility(View.VISIBLE);

            }
            layout.setVisibility(View.VISIBLE);
            layout.bringToFront();
        } catch (Exception e) {

        }
    }

    /**
     * Builds the panel from flags, choosing one layout in priority order: audio and subtitle
     * columns for VOD, audio alone, quality, then speed.
     */
    public void showMultiSettingPopup(View anchor, RelativeLayout layout, boolean showAudio, boolean showSubtitle, boolean showQuality, boolean showSpeed, MultiSettingAdapter.OnItemListener onItemListener) {

        if (layout == null) {
            return;
        }

        try {
            View left = layout.findViewById(R.id.multi_setting_left_layout);
            View right = layout.findViewById(R.id.multi_setting_right_layout);
            TextView lefttitle = (TextView) layout.findViewById(R.id.multi_setting_left_title);
            TextView righttitle = (TextView) layout.findViewById(R.id.multi_setting_right_title);
            ListView left_lv = (ListView) layout.findViewById(R.id.multi_setting_left_listview);
            ListView right_lv = (ListView) layout.findViewById(R.id.multi_setting_right_listview);

            // Audio or subtitle options make the two-column layout possible.
            boolean hasMoreOption = false;

            if (showAudio || showSubtitle) {
                hasMoreOption = true;
            }

            // Live content never shows the left column, even with audio or subtitle options.
            boolean showLeft = hasMoreOption && isVodContent;

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout.getLayoutParams();

            if (!mIsFullScreen) {
                rlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }

            if (mIsFullScreen) {
                View np = layout.findViewById(R.id.multi_setting_panel);
                if (np != null) {
                    RelativeLayout.LayoutParams nplp = (RelativeLayout.LayoutParams) np.getLayoutParams();
                    if (showLeft) {
                        nplp.width = PixelUtil.dpToPx(mContext, 480);
                    } else {
                        nplp.width = PixelUtil.dpToPx(mContext, 240);
                    }
                    np.setLayoutParams(nplp);
                }

                if (showLeft) {
                    rlp.width = PixelUtil.dpToPx(mContext, 565);
                } else {
                    rlp.width = PixelUtil.dpToPx(mContext, 325);
                }
            }

            layout.setLayoutParams(rlp);
            mMultiSettingLayout = layout;
            // Two columns: audio on the left, subtitles or the single default row on the right.
            if (showLeft) {
                if (lefttitle != null) {
                    lefttitle.setText(R.string.pronounce_language);
                    lefttitle.setVisibility(View.VISIBLE);
                }
                if (left_lv != null) {
                    left_lv.setAdapter(createAudioAdapter());
                }
                if (righttitle != null) {
                    righttitle.setText(R.string.subtitle);
                    righttitle.setVisibility(View.VISIBLE);
                }
                if (right_lv != null) {
                    right_lv.setAdapter(createSubtitleAdapter(showSubtitle, onItemListener));
                }
            } else if (showAudio) {
                // Single-column audio, used for live content with audio options.
                if (righttitle != null) {
                    righttitle.setText(R.string.pronounce_language);
                    righttitle.setVisibility(View.VISIBLE);
                }
                if (right_lv != null) {
                    right_lv.setAdapter(createAudioAdapter());
                }
            } else if (showQuality) {
                // The quality hint row shows only in this case, and in full screen the title is
                // hidden but keeps its space.
                if (righttitle != null) {
                    righttitle.setText(R.string.quality);
                    righttitle.setVisibility(mIsFullScreen ? View.INVISIBLE : View.VISIBLE);
                }
                if (right_lv != null) {
                    right_lv.setAdapter(createVideoTrackAdapter());
                }
            } else if (showSpeed) {
                // Speed labels load on demand if playback has not loaded them yet.
                if (video_speed == null) {
                    initVideoSpeed();
                }
                if (righttitle != null) {
                    righttitle.setVisibility(View.INVISIBLE);
                }
                if (right_lv != null) {
                    right_lv.setAdapter(createSpeedAdapter());
                }
            }

            // Shown only when the quality layout is requested.
            layout.findViewById(R.id.hint).setVisibility(showQuality ? View.VISIBLE : View.GONE);

            // In full screen the panel hides itself after AUTO_HIDE_DELAY_MILLIS, and touching
            // either list restarts the countdown.
            if (mIsFullScreen) {
                layout.findViewById(R.id.line).setVisibility(showLeft ? View.VISIBLE : View.GONE);
                left.setVisibility(showLeft ? View.VISIBLE : View.GONE);

                if (right_lv != null) {
                    right_lv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            delayedHideMultiSettingView();
                            return false;
                        }
                    });
                }
                if (left_lv != null) {
                    left_lv.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            delayedHideMultiSettingView();
                            return false;
                        }
                    });
                }
                delayedHideMultiSettingView();
            } else {
                layout.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }

            layout.setVisibility(View.VISIBLE);
            layout.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares v_popup with the quality popup, so only the most recent one is dismissed on display
     * changes.
     */
    public void showSpeedPopup(View v) {
        Context curcountext_v = new ContextThemeWrapper(mContext, R.style.PopupMenu);
        v_popup = new PopupMenu(curcountext_v, v);

        configurePopupWithSpeed(v_popup, null);
        v_popup.show();
    }

    /**
     * Builds the quality popup with the current height cap applied.
     */
    public void showVideoPopup(View v) {
        Context curcountext_v = new ContextThemeWrapper(mContext, R.style.PopupMenu);
        v_popup = new PopupMenu(curcountext_v, v);
        configurePopupWithTracks(v_popup, null);
        v_popup.show();
    }

    /**
     * Cancels any pending hide before posting a new one, so only one timer runs.
     */
    public void delayedHotPointSettingView() {
        mHideViewHandler.removeCallbacks(mHideHotPointSettingViewRunnable);
        mHideViewHandler.postDelayed(mHideHotPointSettingViewRunnable, AUTO_HIDE_DELAY_MILLIS);
    }

    /**
     * Same restart for the multi-setting panel.
     */
    public void delayedHideMultiSettingView() {
        mHideViewHandler.removeCallbacks(mHideMultiSettingViewRunnable);
        mHideViewHandler.postDelayed(mHideMultiSettingViewRunnable, AUTO_HIDE_DELAY_MILLIS);
    }

    /**
     * Works only after a showMultiSettingPopup call has remembered the layout.
     */
    public void hideMultiSettingView() {
        if (mMultiSettingLayout != null) {
            mMultiSettingLayout.setVisibility(View.GONE);
        }
        // Dismissing the panel resumes playback when the player state is STATE_ENDED.
        if (TLHWPlayerIFGetState() == Player.STATE_ENDED) {
            resumePlay();
        }
    }


    /**
     * Attempts to make the permission request required for opening the source card.
     *
     * @return Boolean, True if prompting for the permission.
     */
    private boolean maybeRequestPermission() {
        // Needs an Activity context; the request code is 0, and the result arrives in that
        // Activity.
        if (requiresPermission()) {
            ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Determines if upstream requires permission when accessing the sourceUri.
     *
     * @return Boolean, True if upstream requires READ_EXTERNAL_STORAGE permission.
     */
    private boolean requiresPermission() {
        // Only local file URIs on API 23 or later without the storage permission need a prompt.
        Uri uri = Uri.parse(contentUrl);
        return Util.SDK_INT >= Build.VERSION_CODES.M
                && Util.isLocalFileUri(uri)
                && mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True while the library is in automatic stream mode.
     */
    public boolean isAutoChangeStream() {
        return TLHWPlayerIFGetCurVideoIndex() == EVENT_PLAYER_AUTO_CHANGE_STREAM;
    }

    /**
     * One text track is enough for true.
     */
    public boolean hasSubtitle() {
        return TLHWPlayerIFGetTextCount() > 0;
    }

    /**
     * True only with two or more audio tracks, meaning a choice exists.
     */
    public boolean hasAudio() {
        return TLHWPlayerIFGetAudioCount() > 1;
    }


    /**
     * Each audio_lang entry may list several names separated by 、; only the first one is kept.
     */
    private void modifyAudioLangFormat() {
        // For example, "eng、chi" becomes "eng".
        for (int i = 0; i < audio_num; i++) {
            String[] strSplit = audio_lang[i].split("、");
            audio_lang[i] = strSplit[0];
        }
    }


    /**
     * Reapplies the saved quality after a reload: AUTO stays auto, a height is looked up in the
     * new table, and a missing height falls back to auto and is reported.
     */
    public void setupTrack() {
        try {
            int trackCount = TLHWPlayerIFGetVideoCount();
            int index;
            if (trackSelect.equals(AUTO)) {
                index = EVENT_PLAYER_AUTO_CHANGE_STREAM;
            } else {
                // The first stream with a matching height wins.
                for (index = 0; index < trackCount; index++) {
                    if (trackSelect.equals(Integer.toString(video_height[index]))) {
                        break;
                    }
                }
                // For example, a saved "1080" against heights {360,720} reaches the count, so auto
                // is used and the listener hears the reason.
                if (index == trackCount) {
                    index = EVENT_PLAYER_AUTO_CHANGE_STREAM;
                    mOnErrorListener.onError(EVENT_PLAYER_AUTO_CHANGE_STREAM, trackSelect, "The specified quality is not supported.Reset to AUTO");
                    trackSelect = AUTO;
                }
            }
            // The cap applies even to a saved height, so a stream above it is still limited.
            TLHWPlayerIFChangeStream(index, Integer.MAX_VALUE, allowMaxHeight);
        } catch (Exception e) {
        }
    }

    /**
     * The library reports seconds; this returns milliseconds.
     */
    public long getDuration() {
        return TLHWPlayerIFGetTotalDuration() * 1000;
    }

    public long getDurationSec() {
        return TLHWPlayerIFGetTotalDuration();
    }

    public long getVideoHeight() {
        return TLHWPlayerIFGetVideoHeight();
    }

    /**
     * Seconds become milliseconds, so 12 s returns 12000.
     */
    public long getCurrentPosition() {
        return TLHWPlayerIFGetCurPos() * 1000;
    }

    /**
     * An exception is reported as 999, a value outside the player state constants.
     */
    public int getState() {
        try {
            return TLHWPlayerIFGetState();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 999;
        }
    }

    public boolean isReady() {
        return TLHWPlayerIFIsReady();
    }

    /**
     * True within 3 s of a known end. For example, at 597 s of 600 s it is true, and with duration
     * 0 it is always false.
     */
    public boolean IsEOS() {
        return (TLHWPlayerIFGetTotalDuration() > 0) &&
                ((TLHWPlayerIFGetCurPos() + 3) >= TLHWPlayerIFGetTotalDuration());
    }

    /**
     * Computes the display aspect ratio from the frame size and pixel ratio. For example,
     * 1440x1080 with pixel ratio 1.333 gives 1920/1080, about 1.78.
     */
    public void updateVideoSize(int width, int height, float videoAspectRatio) {
        // A zero width or height gives ratio 1.
        float aspectRatio = height == 0 || width == 0 ? 1 : (width * videoAspectRatio) / height;
        // Non-positive results, such as from a zero pixel ratio, leave the stored ratio unchanged.
        if (aspectRatio <= 0) return;
        if (cur_videoAspectRatio != aspectRatio) {
            cur_videoAspectRatio = aspectRatio;
        }
    }

    public boolean getIsResize() {

        return mIsResize;
    }

    /**
     * The aspect ratio may be changed only while the player is ready or has ended.
     */
    public boolean getCanChangeAR() {
        int curr_state = TLHWPlayerIFGetState();

        if ((curr_state == Player.STATE_READY) || (curr_state == Player.STATE_ENDED)) {
            return true;
        }

        return false;
    }

    /**
     * Shows or hides only the video surface.
     */
    public void setVisibility(int visibility) {
        videoView.setVisibility(visibility);
    }

    /**
     * Hides the spinner only when it is currently shown.
     */
    public void hideProgress() {
        if (mProgress.isShown()) {
            mProgress.setVisibility(View.GONE);
        }
    }
}
