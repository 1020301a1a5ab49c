/*
 * Moves playback from an offline license to online Widevine DRM before the offline license runs
 * out. After start, a main-thread handler reads the license cache's remaining seconds every
 * retryDelayMs. Once within remainThresholdSec plus a lead, a throwaway ExoPlayer prepares the
 * online item for 1.5 s. At the threshold, the main player is swapped to the online item at its
 * current position, and polling ends. After playback ends, handlePlaybackEnded releases the online
 * license once, either directly or after releaseDelayMs through scheduleReleaseAfterEnd.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import cht.tle32.tlhwplayerv4lib.LicenseCache.LicenseCacheManager;

/**
 * 離線 → ONLINE DRM 無縫換源（只在 switch 當下取一次 position，不做週期 reseek）
 *
 * - 以 `LicenseCacheManager.getRemainingSeconds(videoId)` 實際剩餘秒數為主驅動（非 UI 歸一）
 * - 接近臨界點時先以暫時的播放器暖機 ONLINE DRM
 * - 到臨界點（remainThresholdSec）立即以 setMediaItem(..., positionMs) 換成 ONLINE DRM
 * - 釋放授權：handlePlaybackEnded() → releaseAsync()
 */
public final class SeamlessOnlineFallbackController {

    private static final String TAG = "OnlineFallbackCtrl";

    public final Context appContext;
    public final ExoPlayer player;
    public final LicenseCacheManager licenseCache;
    public final String videoId;
    public final Uri mediaUri;
    public final Uri licenseUri;

    /**
     * Bound to the main Looper, so polling, switching, warm-up release and delayed license release
     * all run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tickTask;

    // 輪詢間隔（預設 3000ms，最少 500ms）
    public long retryDelayMs = 3_000;

    // ★ 無縫閾值：離線剩餘秒數 ≤ 此值（預設 180s）就切 ONLINE（以實際剩餘秒數為準）
    public long remainThresholdSec = 180;

    public boolean monitoring = false;
    public boolean switchedToOnline = false;
    /**
     * start does not reset warmedUp, so warm-up happens at most once per controller instance.
     */
    public boolean warmedUp = false;

    // 避免重入
    public boolean released = false;

    // 釋放延遲
    public long releaseDelayMs = 10 * 60 * 1000L; // 預設：播完後 10 分鐘才釋放，可自行調
    public Runnable releaseTask = null;

    public SeamlessOnlineFallbackController(Context context,
                                            ExoPlayer player,
                                            LicenseCacheManager cache,
                                            String videoId,
                                            Uri mediaUri,
                                            Uri onlineLicenseUri) {
        this.appContext = context.getApplicationContext();
        this.player = player;
        this.licenseCache = cache;
        this.videoId = videoId;
        this.mediaUri = mediaUri;
        this.licenseUri = onlineLicenseUri;
    }

    public void setRetryDelayMs(long ms) {
        this.retryDelayMs = Math.max(500, ms);
    }

    /** 以「秒」設定閾值；建議 180（=3 分鐘） */
    public void setRemainThresholdSec(long sec) {
        this.remainThresholdSec = Math.max(0, sec);
    }

    /**
     * 設定釋放延遲（毫秒）
     */
    public void setReleaseDelayMs(long delayMs) {
        this.releaseDelayMs = Math.max(0, delayMs);
    }

    /**
     * A repeated start while monitoring is ignored; otherwise the switch and release state is
     * reset and the first poll is posted at once.
     */
    public void start() {
        if (monitoring) return;
        monitoring = true;
        switchedToOnline = false;
        released = false; // reset

        pollRemainTime(); // 先打一槍
    }

    /**
     * The next poll may already be posted as a method reference that removeCallbacks doesn't
     * match; it does no work because pollRemainTime returns when monitoring is false.
     */
    public void stop() {
        monitoring = false;
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
    }

    /** 已切到 ONLINE 時釋放授權（只做一次） */
    public void handlePlaybackEnded() {
        if (switchedToOnline && !released) {
            // The flag is set before the call, so later calls do nothing even if this release
            // throws.
            released = true;
            try {
                licenseCache.releaseAsync(videoId, licenseUri.toString(), new LicenseCacheManager.Callback() {
                    @Override public void onResult(byte[] keySetId) {
                        Log.e("Jordan","release after end OK for video=" + videoId);
                    }
                    @Override public void onError(Exception e) {
                        Log.w(TAG, "release after end failed for video=" + videoId, e);
                    }
                });
            } catch (Exception e) {
                Log.e("Jordan", "handlePlaybackEnded: release call failed", e);
            }
        }
    }

    public void onPlaybackResumed() {
        cancelScheduledRelease();
    }

    /**
     * Called on resume so that a release scheduled after an earlier end doesn't run while playback
     * continues.
     */
    public void cancelScheduledRelease() {
        if (releaseTask != null) {
            handler.removeCallbacks(releaseTask);
            releaseTask = null;
            Log.i(TAG, "Canceled scheduled release. video=" + videoId);
        }
    }

    /** 保留的釋放呼叫點；會依 releaseDelayMs 延遲執行 */
    public void scheduleReleaseAfterEnd() {
        // Only a controller that has switched online and not yet released can schedule;
        // rescheduling replaces any pending task, so the delay restarts from the latest call.
        if (!switchedToOnline || released) {
            if (!switchedToOnline) {
                Log.i(TAG, "scheduleReleaseAfterEnd: not switchedToOnline, skip scheduling. video=" + videoId);
            }
            return;
        }
        // 若已經有排程，先取消重設
        cancelScheduledRelease();

        releaseTask = () -> {
            Log.i(TAG, "Cooldown elapsed, performing release. video=" + videoId);
            handlePlaybackEnded(); // 透過原本的 handlePlaybackEnded() 安全呼叫 releaseAsync
            releaseTask = null; // 清理（若釋放已執行）
        };

        Log.i(TAG, "Scheduled release after " + releaseDelayMs + " ms. video=" + videoId);
        handler.postDelayed(releaseTask, releaseDelayMs);
    }

    /** 依 retryDelayMs 定期讀取「離線剩餘秒數」 */
    public final void pollRemainTime() {
        if (!monitoring) return;
        // Each call builds a fresh tickTask and posts it immediately. The finally block reposts
        // pollRemainTime, so polling continues through read errors until monitoring stops or the
        // switch succeeds.
        tickTask = () -> {
            try {
                long remainSec = licenseCache.getRemainingSeconds(videoId);
                if (remainSec >= 0) {
                    // The warm-up lead is a third of the threshold, kept between 5 and 30 s. For
                    // example, 180 gives min(30,60)=30, so warm-up starts at 210 s or less. A
                    // threshold of 9 gives 3, raised to 5.
                    long warmLead = Math.max(5, Math.min(30, remainThresholdSec / 3));
                    if (!warmedUp && !switchedToOnline &&
                            remainSec <= (remainThresholdSec + warmLead)) {
                        warmedUp = true;
                        warmUpOnlineDrm();
                    }
                    // A negative remainSec skips both steps. When a reading is already at or below
                    // the threshold, warm-up and switch run in the same tick.
                    if (!switchedToOnline && remainSec <= remainThresholdSec) {
                        switchToOnlineNow();
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "tick: read remainSec failed", e);
            } finally {
                if (monitoring && !switchedToOnline) {
                    handler.postDelayed(this::pollRemainTime, retryDelayMs);
                }
            }
        };
        handler.post(tickTask);
    }

    /** 臨界點：以當下位置直接換成 ONLINE DRM（首播行為；非週期 reseek） */
    public final void switchToOnlineNow() {
        try {
            // Negative positions are clamped to 0 before being used as the start position of the
            // new item.
            long posMs = Math.max(0, player.getCurrentPosition());
            MediaItem item = new MediaItem.Builder()
                    .setUri(mediaUri)
                    .setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(licenseUri)
                            .build())
                    .build();

            // setMediaItem with a position replaces the current item, so prepare and play are
            // needed to resume at posMs with the online license URI.
            player.setMediaItem(item, posMs);
            player.prepare();
            player.play();
            switchedToOnline = true;
            Log.e("Jordan", "Switched to ONLINE DRM at pos=" + posMs + "ms (videoID=" + videoId + ")");
        } catch (Exception e) {
            Log.e("Jordan", "switchToOnlineNow: failed, keep offline playback", e);
            // On failure the flag stays false, so the finally in the tick posts another poll and
            // the switch is retried.
            switchedToOnline = false;
        }
    }

    /** （可選）暖機：以暫時的播放器預先載入 ONLINE DRM，1.5 秒後釋放 */
    public final void warmUpOnlineDrm() {
        try {
            MediaItem item = new MediaItem.Builder()
                    .setUri(mediaUri)
                    .setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                            .setLicenseUri(licenseUri)
                            .build())
                    .build();

            // Built from the application context and never attached to a view. Preparing it starts
            // loading the online item with its DRM configuration ahead of the real switch.
            ExoPlayer warmupPlayer = new ExoPlayer.Builder(appContext).build();
            warmupPlayer.setMediaItem(item);
            warmupPlayer.prepare();

            // The temporary player is released on the main handler after 1500 ms; any error from
            // that release is ignored.
            handler.postDelayed(() -> {
                try { warmupPlayer.release(); } catch (Exception ignored) {}
            }, 1500);
        } catch (Exception e) {
            Log.w(TAG, "warmup DRM failed (optional)", e);
        }
    }
}
