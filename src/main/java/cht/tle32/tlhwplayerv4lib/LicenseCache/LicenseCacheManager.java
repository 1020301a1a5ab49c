/*
 * Keeps one offline Widevine license per video by storing its keySetId as Base64 in a private
 * SharedPreferences file, together with the license reference, an absolute expiry time and a
 * comma-separated order list capped at 50 entries. ensureOfflineLicense holds a per-video lock and
 * loads any cached keySetId. It then asks OfflineLicenseHelper for the remaining durations and
 * reuses, renews or re-downloads the license, fetching DRM init data from the first DASH period
 * when it downloads. Single, batch and local-only removal go through the same per-video locks, and
 * batch and local-only removal finish by clearing the whole preferences file. The async wrappers
 * run the synchronous methods on a cached thread pool and post results to the main looper.
 */
package cht.tle32.tlhwplayerv4lib.LicenseCache;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.dash.DashUtil;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.CharSequenceJoiner;

/**
 * Widevine 離線授權快取/續訂/釋放/批次釋放/本機清理管理器。
 *
 * <p>特色：</p>
 * <ul>
 *   <li>以每支影片為單位加鎖，避免多執行緒重入、競態與重複下載/續訂。</li>
 *   <li>以 SharedPreferences 儲存 Base64 keySetId，並維護 FIFO 訪問順序與授權到期時間（exp_min）。</li>
 *   <li>提供 ensureOfflineLicenseAsync（含來源狀態）、
 *       releaseAsync、releaseBatchAsync、purgeLocalAsync 等非同步封裝。</li>
 * </ul>
 *
 * <p>注意：</p>
 * <ul>
 *   <li>複雜重試（續訂/降級）邏輯位於同步版 ensureOfflineLicense(...)。</li>
 *   <li>非同步版本僅包裝 executor/handler，結果與例外透過回呼回主執行緒交付。</li>
 * </ul>
 */
public class LicenseCacheManager {
    /** SharedPreferences 檔名。 */
    private static final String PREF_NAME = "drm_cache_pref";
    /** 儲存訪問順序清單的 key。 */
    private static final String KEY_ORDER_LIST = "order_list";
    /** 預設 licenseRef 的暫存 key（可供上層查詢）。 */
    private static final String KEY_DEFAULT_LICENSE_ID = "lic_default";
    /** 授權到期時間戳（epoch ms）的 key 前綴。 */
    private static final String KEY_EXP_MIN_PREFIX = "exp_min_";
    /** 每影片的 licenseRef 對照用 key 前綴（便於續訂/釋放時回查）。 */
    private static final String KEY_LIC_REF_PREFIX = "lic_";
    /** 以視訊 ID 為粒度的鎖表，避免同一 videoId 併發操作。 */
    public static final ConcurrentHashMap<String, ReentrantLock> locks = new ConcurrentHashMap<>();
    /** 本地快取最大筆數（超過時以 FIFO 丟棄最舊項）。 */
    private static final int MAX_CACHE_SIZE = 50;
    /** 順序清單讀改寫共用鎖（跨 videoId）。 */
    private static final Object ORDER_LOCK = new Object();

    /** 非同步背景執行緒池。 */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /** 主執行緒 Handler，用於將回呼投遞回使用者執行緒。 */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** ApplicationContext，存取 SharedPreferences。 */
    public final Context context;
    /** 以 LoggingHttpDataSource 封裝的 Factory，供授權與 DASH 下載使用。 */
    public final HttpDataSource.Factory httpFactory;
    /** 進行預先續訂（proactive renew）的剩餘秒數門檻；不高於此值會主動續訂。 */
    public long renewThresholdSec = 60 * 60; // 預設 1 小時
    /** 是否輸出除錯 Log（正式環境可關閉）。 */
    public static boolean debug = false;

    /**
     * 釋放結果回呼（在主執行緒呼叫）。
     */
    public interface Callback {
        /**
         * @param keySetId 釋放完成時為空陣列。
         */
        void onResult(byte[] keySetId);
        /**
         * Receives whatever release threw, including the RuntimeException that wraps a DRM release
         * failure; it is posted to the main thread.
         */
        void onError(Exception e);
    }

    /**
     * 批次釋放結果回呼（在主執行緒呼叫）。
     */
    public interface BulkCallback {
        /**
         * @param releasedVideoIds 已成功釋放的 videoId 清單
         */
        void onSuccess(List<String> releasedVideoIds);
        /**
         * 有任何失敗時回呼。
         *
         * @param failures List&lt;Pair&lt;videoId, Exception&gt;&gt;
         */
        void onPartialFailure(List<Pair<String, Exception>> failures);
    }

    /**
     * 來源狀態回呼，便於上層分析授權來源與品質。
     */
    public interface ResultCallback {
        /**
         * Receives the result of ensureOfflineLicense; keySetId is null only when source is
         * ONLINE.
         */
        void onResult(EnsureResult result);
        /**
         * Receives the IOException or runtime exception thrown by ensureOfflineLicense, posted to
         * the main thread.
         */
        void onError(Exception e);
    }
    /**
     * 以 ApplicationContext 建構；建立 LoggingHttpDataSource.Factory。
     * 逾時與重導設定可依媒體與網路狀況調整。
     */
    public LicenseCacheManager(Context ctx) {
        // Only the application context is kept, so this long-lived manager never retains the
        // caller's context; every SharedPreferences access goes through it.
        this.context = ctx.getApplicationContext();
        // Every network call here uses this factory: license requests, renewals, releases and DASH
        // manifest loads. Connects time out after 4000 ms and reads after 8000 ms, and redirects
        // may switch between http and https.
        this.httpFactory = new LoggingHttpDataSource.Factory("TLHWPlayerV4/1.0")
                .setConnectTimeoutMs(4000)
                .setReadTimeoutMs(8000)
                .setCrossProtocolRedirects(true);
    }

    /** 取得（或建立）指定 videoId 的專屬鎖。 */
    public static ReentrantLock lockFor(String videoId) {
        // Fast path: an existing lock is returned without allocating a new one.
        ReentrantLock l = locks.get(videoId);
        if (l != null) return l;

        ReentrantLock created = new ReentrantLock();
        // putIfAbsent settles a race between two threads that both missed the map: both get the
        // instance stored first, so one videoId never ends up with two locks.
        ReentrantLock prev = locks.putIfAbsent(videoId, created);
        return (prev != null) ? prev : created;
    }

    // =====================================================================================================
    // 非同步版本
    // =====================================================================================================

    /**
     * 釋放/清除指定影片的離線授權。
     * 完成時以空陣列回呼成功（在主執行緒）。
     */
    public void releaseAsync(final String videoId, final String licenseRef, final Callback callback) {
        // The whole release, including the network call, runs on a pool thread, so this method
        // returns at once.
        executor.execute(() -> {
            try {
                release(videoId, licenseRef);
                // The empty array only signals completion; it is also delivered when there was
                // nothing to release.
                mainHandler.post(() -> callback.onResult(new byte[0])); // 用空陣列表示已清除
            } catch (Exception e) {
                // The callback must be non-null; the exception is posted as is, so a DRM failure
                // arrives wrapped in a RuntimeException.
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    // =====================================================================================================
    // 核心邏輯
    // =====================================================================================================

    /**
     * 釋放單一影片的離線授權（無本地 keySetId 時不做任何事）。
     */
    public void release(String videoId, String licenseRef) {
        if (debug) {
            Log.e("Felix_LC", "RELEASE/PURGE requested video=" + videoId);
        }
        // This is the same lock that ensureOfflineLicense and releaseBatch take, so a release
        // cannot interleave with a download or renewal of the same video.
        ReentrantLock lock = lockFor(videoId);
        lock.lock();
        try {
            // loadKeySetId returns null both when nothing is stored and when the stored value was
            // corrupt (it deletes the record in that case), so no server call is made.
            byte[] keySetId = loadKeySetId(videoId);
            if (keySetId == null) return;
            // Local records are deleted before the server is contacted, so the cache entry is gone
            // even if the release request below fails.
            removeLicense(videoId);
            // licenseRef is passed as the default license URL, and the true flag makes the helper
            // use it instead of any URL carried in the DRM data.
            OfflineLicenseHelper helper = OfflineLicenseHelper.newWidevineInstance(
                    licenseRef, true, httpFactory, new DrmSessionEventListener.EventDispatcher());
            try {
                // 通知伺服器釋放該授權
                helper.releaseLicense(keySetId);
            } catch (DrmSession.DrmSessionException e) {
                // 失敗：僅包一層RuntimeException回丟，呼叫端/上層處理
                throw new RuntimeException(e);
            } finally {
                // The helper is released in the finally block so its DRM resources are freed
                // whether the release succeeded or threw.
                helper.release();
            }
        } finally {
            lock.unlock();
        }
    }

    /** 移除單一 videoId 的所有本地相關鍵（含順序清單）。 */
    public final void removeLicense(String videoId) {
        // ORDER_LOCK makes the read-modify-write of order_list atomic across all videos; without
        // it two concurrent edits could read the same old list and one change would be lost.
        synchronized (ORDER_LOCK) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        // 基本 3 項：
        // 1) keySetId: <videoId> -> Base64(keySetId)
        ed.remove(videoId);
        // 2) licenseRef: lic_<videoId> -> 授權 ID/串
        ed.remove(KEY_LIC_REF_PREFIX + videoId);
        // 3) exp_min: exp_min_<videoId> -> 到期時間（epoch ms）
        ed.remove(KEY_EXP_MIN_PREFIX + videoId);

        // 也在清單中移除該 videoId，避免 FIFO 循環時還看得到
        String[] order = readOrderList(sp);
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before anything is
        // removed.
        List<String> list = new ArrayList<>(Arrays.asList(order));
        // Only the first occurrence is removed, which is enough because saveKeySetIdFifo keeps
        // each id in the list at most once.
        list.remove(videoId);
        ed.putString(KEY_ORDER_LIST, CharSequenceJoiner.joinWithDelimiter(",",list));
        // apply updates the in-memory preferences at once and writes to disk later, so reads that
        // follow in this process see the removal.
        ed.apply();
        }
    }

    /**
     * 將 keySetId 以 Base64 儲存到 SharedPreferences，並維護 FIFO 順序（超過上限丟棄最舊）。
     */
    public final void saveKeySetIdFifo(String videoId, byte[] keySetId) {
        // An empty array leaves both the stored value and the order unchanged; a null array throws
        // NullPointerException here.
        if (keySetId.length == 0) {
            if (debug) Log.e("Felix_LC", "saveKeySetIdFifo: empty keySetId, ignore. video=" + videoId);
            return;
        }
        synchronized (ORDER_LOCK) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // NO_WRAP produces a single line with no newlines, and every decoder in this class uses
        // the same flag.
        ed.putString(videoId, Base64.encodeToString(keySetId, Base64.NO_WRAP));

        // 讀出目前 order_list
        String[] order = readOrderList(sp);
        List<String> list = new ArrayList<>(Arrays.asList(order));
        // Removing and then appending moves the id to the newest end. The order therefore tracks
        // the last save and not the last read, because loadKeySetId never reorders.
        list.remove(videoId); // 如果之前有存過同一個 videoId，先移除
        list.add(videoId);    // 再把它放到「最後」（代表最新使用）

        // 如果超過 MAX_CACHE_SIZE，就把「最早的一筆」移除掉
        while (list.size() > MAX_CACHE_SIZE) {
            String oldestVideoId = list.remove(0);
            ed.remove(oldestVideoId); // 這裡不用管是否存在，remove 不會出錯
            ed.remove(KEY_LIC_REF_PREFIX + oldestVideoId);
            ed.remove(KEY_EXP_MIN_PREFIX + oldestVideoId);
        }

        // 更新 order_list
        ed.putString(KEY_ORDER_LIST, CharSequenceJoiner.joinWithDelimiter(",",list));
        // The keySetId and the new order are written in one editor commit, so they become visible
        // together.
        ed.apply();
        }
    }

    /**
     * 保存「預設授權 id（字串/ID）」，不強制 Base64。
     */
    public final void saveDefaultLicenseIfAbsent(String keyId) {
        // 只有第一次執行時才幫它存進去；已存在就不覆寫
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Only the first licenseRef ever passed is kept; later calls with a different reference
        // leave it unchanged until the preferences are cleared.
        if (!sp.contains(KEY_DEFAULT_LICENSE_ID)) {
            // This check-then-write runs outside ORDER_LOCK and outside any video lock.
            sp.edit().putString(KEY_DEFAULT_LICENSE_ID, keyId).apply();
        }
    }

    /** 記錄該 videoId 對應的 licenseRef（便於後續續訂或釋放時使用）。 */
    public final void saveLicenseRef(String videoId, String ref) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Each call overwrites the previous reference for this video, so the latest caller's
        // licenseRef wins.
        ed.putString(KEY_LIC_REF_PREFIX + videoId, ref);
        ed.apply();
    }

    /** 續訂主動更新門檻（秒）。 */
    public void setRenewThresholdSec(long thresholdSec) { renewThresholdSec = Math.max(0, thresholdSec); }

    /** 儲存授權到期時間戳（epoch ms），用於主動檢查與回傳 remainingSeconds。 */
    public final void saveExpiryMin(String videoId, long remainingSec) {
        // The value stored is an absolute time, so it counts down without further DRM queries.
        // Example: remainingSec 3600 at time T stores T + 3,600,000 ms. A negative input is
        // clamped to 0, which stores "now", and getRemainingSeconds then reports 0.
        long expAtMs = System.currentTimeMillis() + Math.max(0, remainingSec) * 1000L;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(KEY_EXP_MIN_PREFIX + videoId, expAtMs).apply();
    }

    /** 清空所有 LicenseCache 相關偏好鍵（慎用）。 */
    public final void clearLicenseCachePrefs() {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // clear removes every key in this file, including order_list and the default license id,
        // not only per-video entries.
        sp.edit().clear().apply();
    }

    /**
     * 若本地沒有到期時間，嘗試用 DRM 讀回剩餘秒數並落地。
     */
    public void ensureExpiryIfMissing(String videoId, byte[] keySetId, String licenseRef) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing entry reads as -1, so any positive value counts as "already known".
        long exp = sp.getLong(KEY_EXP_MIN_PREFIX + videoId, -1L);
        if (exp > 0) return; // 已有到期資訊

        // A separate helper is built for this query; this method takes no video lock.
        OfflineLicenseHelper helper = OfflineLicenseHelper.newWidevineInstance(licenseRef, true, httpFactory,
                new DrmSessionEventListener.EventDispatcher());
        try {
            // first is the license duration left and second the playback duration left. The
            // smaller one bounds how long the key can be used, e.g. 7200 and 1800 give 1800.
            Pair<Long, Long> rp = helper.getLicenseDurationRemainingSec(keySetId);
            long minRemain = Math.min(rp.first, rp.second);
            saveExpiryMin(videoId, minRemain);
            if (debug) {
                Log.e("Felix_LC", "ensureExpiryIfMissing: set exp for " + videoId + " remainSec=" + minRemain);
            }
        } catch (Exception e) {
            if (debug) {
                Log.e("Felix_LC", "ensureExpiryIfMissing: cannot read remainSec for " + videoId, e);
            }
        } finally {
            // The helper is released in the finally block on both success and failure.
            helper.release();
        }
    }

    /** 核心流程（於背景執行，結果與例外於主執行緒回呼）：
     1) 有 keySetId：直接查剩餘時間
     - remain <= 0：先 release 舊的，再 重新下載
     - remain <= renewThresholdSec：主動續訂成功➜快取新 keySetId；續訂失敗但「可降級」➜再試下載
     - 其他：直接用快取（CACHE）
     - 查詢剩餘時間失敗但屬 restore/state 類錯誤：清舊狀態後重新下載
     2) 無 keySetId：下載 -> 有回 keySetId：快取(DOWNLOADED)；無 keySetId：ONLINE（不快取）
     降級規則（續訂失敗時）：
     - parse/state 類錯誤：允許 -> 再試下載
     - 其他：直接丟例外 */
    public void ensureOfflineLicenseAsync(final String videoId,
                                          final Uri dashUri,
                                          final String licenseRef,
                                          final ResultCallback callback) {
        // The work runs on the executor and its outcome is posted to the main looper, so the
        // callback never runs on the calling thread.
        final Uri source = dashUri;
        executor.execute(() -> {
            try {
                EnsureResult result = ensureOfflineLicense(videoId, source, licenseRef);
                mainHandler.post(() -> callback.onResult(result));
            } catch (Exception e) {
                // Any exception, checked or not, reaches onError, so the callback always receives
                // exactly one call.
                if(debug)Log.e("Felix_LC", "ensureOfflineLicenseAsyncWithSource error for " + videoId, e);
                mainHandler.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * 取得影片的離線授權：有快取則依剩餘秒數決定重新下載、主動續訂或沿用；
     * 無快取則由 dashUri 取得格式資訊後下載。
     */
    public EnsureResult ensureOfflineLicense(final String videoId,
                                             final Uri dashUri,
                                             final String licenseRef) throws IOException {
        // The lock is held for the whole flow, network calls included. A second caller for the
        // same video waits, then finds the first caller's cached keySetId instead of downloading
        // again.
        ReentrantLock lock = lockFor(videoId);
        lock.lock();
        try {
            // (1) 這裡把本次使用的 licenseRef 記成預設 Asset ID（僅在尚未存在時）
            saveDefaultLicenseIfAbsent(licenseRef);
            // ========= 在 OfflineLicenseHelper 裡載入現有授權 =========
            OfflineLicenseHelper helper = OfflineLicenseHelper.newWidevineInstance(
                    licenseRef, true, httpFactory, new DrmSessionEventListener.EventDispatcher());
            // The outer finally releases whichever helper is current. Branches that replace the
            // helper release the old instance before reassigning, so no instance is freed twice or
            // left open.
            try {
                // (2) 先嘗試從本機查看已有的 offline keySetId
                byte[] existingKeySetId = loadKeySetId(videoId);
                // A non-null value is always a non-empty, decodable keySetId; a corrupt record has
                // already been deleted by loadKeySetId.
                if (existingKeySetId != null) {
                    // (3) 若已存在 keySetId，就查詢它的剩餘時長
                    long remainLicense = 0, remainPlayback = 0;
                    // A DrmSessionException thrown while querying the cached keys jumps to the
                    // restore handler below; the download paths convert their own DRM failures to
                    // IOException first.
                    try {
                        // getLicenseDurationRemainingSec 會回傳 [licenseDurationRemainingSec, playbackDurationRemainingSec]
                        Pair<Long, Long> rem = helper.getLicenseDurationRemainingSec(existingKeySetId);
                        // rem.first = 剩餘授權秒數；rem.second = 剩餘播放秒數
                        remainLicense = rem.first;
                        remainPlayback = rem.second;
                        // The tighter of the two limits decides the branch. The expiry is saved
                        // before branching, so even the cache path refreshes it.
                        long minRemain = Math.min(rem.first, rem.second);
                        // 以剩餘秒數換算成到期時間戳保存
                        saveExpiryMin(videoId, minRemain);
                        if (debug) Log.i("Felix_LC", "Remain(sec): license=" + remainLicense + ", playback=" + remainPlayback + " (video=" + videoId + ")");
                        long remain = minRemain;
                        // Branch example with renewThresholdSec = 3600: remain 0 re-downloads,
                        // remain 1200 renews, and remain 5000 returns the cached key.
                        if (remain <= 0) {
                            // (3a) 已過期 → 先 release 舊授權，再重新下載
                            if (debug) Log.w("Felix_LC", "License expired. Redownloading: " + videoId);
                            // A failed server-side release is ignored so that the re-download
                            // still proceeds.
                            try { helper.releaseLicense(existingKeySetId); } catch (DrmSession.DrmSessionException ignore) {}
                            //guard過期授權：
                            //先 release(existingKeySetId) 通知伺服器作廢這把授權，本地 helper 也釋放。
                            //清掉本地授權紀錄 removeLicense(videoId)。
                            removeLicense(videoId);
                            // (3b) helper 重新指向「預設 Asset ID」來下載新 keySet
                            helper.release();
                            // The replacement helper uses the same licenseRef and is the one the
                            // outer finally releases.
                            helper = OfflineLicenseHelper.newWidevineInstance(licenseRef, true, httpFactory, new DrmSessionEventListener.EventDispatcher());

                            // The manifest is loaded from dashUri, and the format carrying DRM
                            // init data is taken from period 0; network errors from these calls
                            // propagate as IOException.
                            HttpDataSource ds = httpFactory.createDataSource();
                            DashManifest manifest = DashUtil.loadManifest(ds, dashUri);
                            Format fmt = DashUtil.loadFormatWithDrmInitData(ds, manifest.getPeriod(0));
                            // try 下載並檢查是否可持久化
                            byte[] newKey;
                            // The DRM failure is wrapped in an IOException, the only checked type
                            // this method declares.
                            try { newKey = helper.downloadLicense(fmt); } catch (DrmSession.DrmSessionException rde) { throw new IOException("DRM redownload failed", rde); }
                            // A null or empty keySetId means the license cannot be stored offline.
                            // The old record was already removed, so nothing is cached and the
                            // caller gets ONLINE.
                            if (newKey == null || newKey.length <= 0) {
                                if (debug) Log.w("Felix_LC", "Server returned non-persistable license after expiration.");
                                //回 ONLINE(null) 表示避免快取
                                return new EnsureResult(null, EnsureResult.Source.ONLINE);
                            }
                            // 若為可持久化授權 → 快取新 keySetId，並記錄 expiry
                            saveKeySetIdFifo(videoId, newKey);
                            saveLicenseRef(videoId, licenseRef);
                            saveDefaultLicenseIfAbsent(licenseRef);
                            if (debug) Log.i("Felix_LC", "Redownload OK: video=" + videoId + ", keySetIdLen=" + newKey.length);
                            // removeLicense deleted the old expiry, so it is read again from the
                            // new key. If this read fails, no expiry is stored until a later query
                            // writes one.
                            try {
                                Pair<Long, Long> rp = helper.getLicenseDurationRemainingSec(newKey);
                                saveExpiryMin(videoId, Math.min(rp.first, rp.second));
                            } catch (Exception ignore) {
                            }
                            return new EnsureResult(newKey, EnsureResult.Source.DOWNLOADED);
                        } else if (remain <= renewThresholdSec) {
                            // 剩餘時間不高於 renewThresholdSec 時主動 renew
                            if (debug) Log.i("Felix_LC", "Preemptive renew: video=" + videoId);
                            try {
                                // Renewal returns a new keySetId, which replaces the cached one
                                // and moves the video to the newest end of the order.
                                byte[] renewed = helper.renewLicense(existingKeySetId);
                                saveKeySetIdFifo(videoId, renewed);
                                saveLicenseRef(videoId, licenseRef);
                                saveDefaultLicenseIfAbsent(licenseRef);
                                if (debug) Log.i("Felix_LC", "Renew OK: video=" + videoId + ", newKeySetIdLen=" + renewed.length);
                                try {
                                    Pair<Long, Long> rp = helper.getLicenseDurationRemainingSec(renewed);
                                    saveExpiryMin(videoId, Math.min(rp.first, rp.second));
                                } catch (Exception ignore) {
                                }
                                return new EnsureResult(renewed, EnsureResult.Source.RENEWED);
                            } catch (DrmSession.DrmSessionException e) {
                                // Only parse or state failures permit falling back to a fresh
                                // download. Because isParseError accepts any
                                // MediaDrmStateException cause, every such cause falls back too.
                                boolean fallback = isParseError(e) || isStateError(e);
                                if (debug)
                                    Log.e("Felix_LC", "Preemptive renew failed -> fallback=" + fallback + " for video=" + videoId, e);
                                // Any other renewal failure ends the call, and the cached record
                                // is kept.
                                if (!fallback) throw new IOException("DRM renew failed", e);
                            }
                            // → 續訂失敗 → download from DASH
                            try { helper.releaseLicense(existingKeySetId); } catch (DrmSession.DrmSessionException ignore) {}
                            //清 server 端 + 本地資訊
                            removeLicense(videoId);
                            // From here the renew fallback repeats the expired-license path:
                            // release on the server, drop local records, swap the helper, then
                            // download.
                            helper.release();
                            helper = OfflineLicenseHelper.newWidevineInstance(licenseRef, true, httpFactory, new DrmSessionEventListener.EventDispatcher());
                            HttpDataSource ds = httpFactory.createDataSource();
                            DashManifest manifest = DashUtil.loadManifest(ds, dashUri);
                            Format fmt = DashUtil.loadFormatWithDrmInitData(ds, manifest.getPeriod(0));
                            byte[] downloaded;
                            try {
                                downloaded = helper.downloadLicense(fmt);
                                // A non-persistable download in the fallback also yields ONLINE
                                // with nothing stored.
                                if (downloaded == null || downloaded.length <= 0) {
                                    if (debug) Log.w("Felix_LC", "Server returned non-persistable license in renew fallback.");
                                    return new EnsureResult(null, EnsureResult.Source.ONLINE);
                                }
                                // The new keySetId is stored, and the expiry is then read from it,
                                // as in the other download paths.
                                saveKeySetIdFifo(videoId, downloaded);
                                saveLicenseRef(videoId, licenseRef);
                                saveDefaultLicenseIfAbsent(licenseRef);
                                if (debug)
                                    Log.i("Felix_LC", "Fallback redownload OK (after renew fail): video=" + videoId + ", keySetIdLen=" + downloaded.length);
                                try {
                                    Pair<Long, Long> rp = helper.getLicenseDurationRemainingSec(downloaded);
                                    saveExpiryMin(videoId, Math.min(rp.first, rp.second));
                                } catch (Exception ignore) {
                                }
                                // DOWNLOADED rather than RENEWED tells the caller the renewal
                                // failed and a fresh license replaced it.
                                return new EnsureResult(downloaded, EnsureResult.Source.DOWNLOADED);
                            } catch (DrmSession.DrmSessionException ee) {
                                // Failure of the fallback download is surfaced with the DRM
                                // exception as its cause.
                                throw new IOException("DRM fallback redownload failed", ee);
                            }
                        } else {
                            // (3c) 剩餘時間 > 門檻 → 直接回傳現有 keySetId
                            saveDefaultLicenseIfAbsent(licenseRef);
                            // The cache path still overwrites the stored reference with this
                            // call's licenseRef.
                            saveLicenseRef(videoId, licenseRef);
                            // The cached keySetId is returned unchanged; its expiry was refreshed
                            // above.
                            return new EnsureResult(existingKeySetId, EnsureResult.Source.CACHE);
                        }
                    } catch (DrmSession.DrmSessionException e) {
                        // Failures classified as restore or state errors are treated as an
                        // unusable cached key and fall through to a fresh download.
                        boolean restoreErr = isRestoreError(e) || isStateError(e);
                        if (debug)
                            Log.e("Felix_LC", "Restore failed -> restoreErr=" + restoreErr + " for video=" + videoId);
                        // Any other query failure aborts the call, and the local record is left in
                        // place.
                        if (!restoreErr) throw new IOException("DRM restore failed", e);

                        // restore 失敗 → 清舊狀態 → 重新下載
                        try { helper.releaseLicense(existingKeySetId); } catch (DrmSession.DrmSessionException ignore) {}
                        // The local records are dropped so that a failing download below does not
                        // leave the unusable key cached.
                        removeLicense(videoId);
                        helper.release();
                        helper = OfflineLicenseHelper.newWidevineInstance(licenseRef, true, httpFactory, new DrmSessionEventListener.EventDispatcher());
                        HttpDataSource ds = httpFactory.createDataSource();
                        DashManifest manifest = DashUtil.loadManifest(ds, dashUri);
                        Format fmt = DashUtil.loadFormatWithDrmInitData(ds, manifest.getPeriod(0));
                        byte[] fresh;
                        try {
                            fresh = helper.downloadLicense(fmt);
                            // As in the other paths, a non-persistable result returns ONLINE and
                            // stores nothing.
                            if (fresh == null || fresh.length <= 0) {
                                if (debug) Log.w("Felix_LC", "Server returned non-persistable license in restore fallback.");
                                return new EnsureResult(null, EnsureResult.Source.ONLINE);
                            }
                            saveKeySetIdFifo(videoId, fresh);
                            saveLicenseRef(videoId, licenseRef);
                            saveDefaultLicenseIfAbsent(licenseRef);
                            if (debug)
                                Log.i("Felix_LC", "Fallback download OK after restore fail: video=" + videoId + ", keySetIdLen=" + fresh.length);
                            try {
                                Pair<Long, Long> rp = helper.getLicenseDurationRemainingSec(fresh);
                                saveExpiryMin(videoId, Math.min(rp.first, rp.second));
                            } catch (Exception ignore) {
                            }
                            // The restore fallback reports DOWNLOADED with the fresh keySetId.
                            return new EnsureResult(fresh, EnsureResult.Source.DOWNLOADED);
                        } catch (DrmSession.DrmSessionException ee) {
                            // This IOException carries no cause, so the underlying DRM error is
                            // not attached.
                            throw new IOException("DRM fallback download after restore failed");
                        }
                    }
                } else {
                    // 從授權伺服器(Widevine)直接獲取授權
                    HttpDataSource ds = httpFactory.createDataSource();
                    // With no cached key the license is downloaded directly. This path writes no
                    // expiry, so getRemainingSeconds returns -1 until ensureExpiryIfMissing or a
                    // later ensure call stores one.
                    DashManifest manifest = DashUtil.loadManifest(ds, dashUri);
                    Format fmt = DashUtil.loadFormatWithDrmInitData(ds, manifest.getPeriod(0));
                    byte[] downloaded;
                    try {
                        downloaded = helper.downloadLicense(fmt);
                        if (downloaded == null || downloaded.length <= 0) {
                            // The server gave nothing persistable: nothing is stored and the
                            // caller plays online.
                            return new EnsureResult(null, EnsureResult.Source.ONLINE);
                        }
                        saveKeySetIdFifo(videoId, downloaded);
                        saveLicenseRef(videoId, licenseRef);
                        saveDefaultLicenseIfAbsent(licenseRef);
                        return new EnsureResult(downloaded, EnsureResult.Source.DOWNLOADED);
                    } catch (DrmSession.DrmSessionException e) {
                        throw new IOException("DRM download failed", e);
                    }
                }
            } finally {
                // This releases the current helper, whether it is the original or a replacement.
                helper.release();
            }
        } finally {
            // Unlocking in the outermost finally guarantees the per-video lock is freed on every
            // return and exception.
            lock.unlock();
        }
    }

    /** 讀回授權剩餘秒數（本地記錄）。回傳 -1 表示無到期資訊；0 表示已到期。 */
    public long getRemainingSeconds(String videoId) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The -1 default covers a missing key, and a stored value that is not positive is treated
        // the same way.
        long exp = sp.getLong(KEY_EXP_MIN_PREFIX + videoId, -1);
        if (exp <= 0) return -1;
        // 已過期則回 0，不回負值
        long diff = exp - System.currentTimeMillis();
        // Integer division truncates. Example: 90,500 ms left returns 90, and any time already
        // past returns 0, never a negative number.
        return diff <= 0 ? 0 : diff / 1000;
    }

    // ▼▼▼ 降級分類 classification ▼▼▼

    /** [Classification] STATE 類錯誤：授權狀態無效。 */
    public final boolean isStateError(DrmSession.DrmSessionException e) {
        // String.valueOf turns a null message into the text "null", and a missing cause gives an
        // empty string. Upper-casing makes every test case-insensitive.
        String s1 = String.valueOf(e.getMessage()).toUpperCase();
        String s2 = String.valueOf(e.toString()).toUpperCase();
        String s3 = e.getCause() != null ? String.valueOf(e.getCause().getMessage()).toUpperCase() : "";
        String s4 = e.getCause() != null ? String.valueOf(e.getCause().toString()).toUpperCase() : "";

        // The message and toString of the exception and of its cause are checked alike; the first
        // match returns true.
        for (String s : new String[]{s1, s2, s3, s4}) {
            if (s.contains("ERROR_DRM_LICENSE_STATE")) return true;
            if (s.contains("INVALID OFFLINE LICENSE STATE")) return true;
            // Both substrings may appear anywhere in the text, so any text containing CDMERROR and
            // the digits 53 in sequence, such as 153, matches.
            if (s.contains("CDMERROR") && s.contains("53")) return true;
        }
        // 偵測 MediaDrmStateException 且訊息含 LICENSE/STATE
        Throwable c = e.getCause();
        // The cause is matched by the text of its class name, so subclasses and other classes
        // whose names contain the word also match.
        if (c != null && c.getClass().getName().contains("MediaDrmStateException")) {
            String msg = String.valueOf(c.getMessage()).toUpperCase();
            // Such a cause counts as a state error only when its message mentions both LICENSE and
            // STATE.
            if (msg.contains("LICENSE") && msg.contains("STATE")) return true;
        }
        return false;
    }

    /** [Classification] PARSE 類錯誤：授權資料無法解析。 */
    public final boolean isParseError(DrmSession.DrmSessionException e) {
        // The strings are built the same way as in isStateError: null messages become "null", a
        // missing cause gives empty strings, and all text is upper-cased.
        String s1 = String.valueOf(e.getMessage()).toUpperCase();
        String s2 = String.valueOf(e.toString()).toUpperCase();
        String s3 = e.getCause() != null ? String.valueOf(e.getCause().getMessage()).toUpperCase() : "";
        String s4 = e.getCause() != null ? String.valueOf(e.getCause().toString()).toUpperCase() : "";

        for (String s : new String[]{s1, s2, s3, s4}) {
            if (s.contains("ERROR_DRM_LICENSE_PARSE")) return true;
            // These are substring tests on the upper-cased text, so the number may sit anywhere in
            // the same string as the keyword.
            if (s.contains("CDMERROR") && s.contains("352")) return true;
            if (s.contains("OEMERROR") && s.contains("1003")) return true;
        }
        // MediaDrmStateException 也一併視為 parse
        Throwable c = e.getCause();
        // Any MediaDrmStateException cause counts as a parse error whatever its message, which is
        // broader than the state test above.
        if (c != null && c.getClass().getName().contains("MediaDrmStateException")) return true;

        return false;
    }

    /** [Classification] RESTORE 類錯誤：還原離線授權失敗。 */
    public final boolean isRestoreError(DrmSession.DrmSessionException e) {
        // The strings are built the same way as in the other two classifiers.
        String s1 = String.valueOf(e.getMessage()).toUpperCase();
        String s2 = String.valueOf(e.toString()).toUpperCase();
        String s3 = e.getCause() != null ? String.valueOf(e.getCause().getMessage()).toUpperCase() : "";
        String s4 = e.getCause() != null ? String.valueOf(e.getCause().toString()).toUpperCase() : "";

        for (String s : new String[]{s1, s2, s3, s4}) {
            if (s.contains("ERROR_DRM_LICENSE_RESTORE")) return true;
            if (s.contains("CDMERROR") && s.contains("113")) return true;
            // This matches the class name wherever it appears in the text, for example in a
            // toString that includes the cause's class.
            if (s.contains("MEDIADRMSTATEEXCEPTION")) return true;
        }
        Throwable c = e.getCause();
        // As in isParseError, any MediaDrmStateException cause is enough.
        if (c != null && c.getClass().getName().contains("MediaDrmStateException")) return true;

        return false;
    }

    /** 掃描本機所有有效授權，回傳 videoId 清單（先依 order_list 順序，再補上不在清單中的資料；移除壞資料）。 */
    public final List<String> listAllValidVideos() {
        // The result lists ids from order_list first, in oldest-to-newest order, then valid
        // keySetId entries missing from the list.
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        List<String> out = new ArrayList<>();

        // 1) 先依 order_list 的順序檢查（與 listOrderedValidVideos 相同的「有效性」與「順序」）
        for (String vid : readOrderList(sp)) {
            // A csv that starts with a comma gives an empty first element, which is skipped here.
            if (vid == null || vid.isEmpty()) continue;

            // A listed id with no stored keySetId is skipped but not removed from order_list.
            String b64 = sp.getString(vid, null);
            if (b64 == null || b64.isEmpty()) {
                continue;
            }
            try {
                // Records that decode to nothing or fail to decode are deleted while the loop
                // runs; that is possible because the loop walks a separate array, not the
                // preferences.
                byte[] bytes = Base64.decode(b64, Base64.NO_WRAP);
                if (bytes == null || bytes.length == 0) {
                    removeLicense(vid);
                } else {
                    out.add(vid);
                }
            } catch (IllegalArgumentException e) {
                removeLicense(vid);
            }
        }

        // 2) 兜底掃描：把「不在 order_list 裡」但其實存在 keySet 的孤兒資料也加入
        Map<String, ?> all = sp.getAll();
        // The label lets the duplicate check below skip straight to the next key.
        outer:
        for (String key : all.keySet()) {
            if (key == null || key.isEmpty()) continue;
            // The order list, lic_ references and the default id are excluded. exp_min_ entries
            // hold Long values and are dropped by the String check below.
            if (KEY_ORDER_LIST.equals(key)) continue;                              // 跳過順序清單
            if (key.startsWith(KEY_LIC_REF_PREFIX)) continue;                     // 跳過 lic_<videoId>
            if (KEY_DEFAULT_LICENSE_ID.equals(key)) continue;                      // 跳過預設 Asset ID

            Object val = all.get(key);
            // Only String values can hold a Base64 keySetId.
            if (!(val instanceof String)) continue;
            String b64 = (String) val;
            if (b64.isEmpty()) continue;

            // 之前已在 order_list 處理過的就略過（避免重複）
            for (String exist : out) if (exist.equals(key)) continue outer;

            // Any other String entry that decodes to bytes is counted as a video id and placed
            // after the ordered ones.
            try {
                byte[] bytes = Base64.decode(b64, Base64.NO_WRAP);
                if (bytes != null && bytes.length > 0) {
                    out.add(key);     // 視為有效；放在已有項目之後
                } else {
                    // An unusable orphan is removed with removeLicense, which also drops its
                    // related keys.
                    removeLicense(key);
                }
            } catch (IllegalArgumentException e) {
                removeLicense(key);
            }
        }
        return out;
    }


    /** 以訪問順序（舊→新）匯出有效 videoId 清單（解碼失敗或為空的資料會被移除）。 */
    public List<String> listOrderedValidVideos() {
        // Only ids in order_list are examined, so keySetIds missing from the list never appear in
        // this result.
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String[] order = readOrderList(sp);
        List<String> out = new ArrayList<>();

        for (String vid : order) {
            // Empty ids left by the comma split are skipped.
            if (vid == null || vid.isEmpty()) {
                continue;
            }
            // An id whose keySetId is missing is skipped but stays in order_list.
            String b64 = sp.getString(vid, null);
            if (b64 == null || b64.isEmpty()) {
                continue;
            }
            try {
                // The same flag as the encoder is used; empty or undecodable values are deleted so
                // later scans do not meet them again.
                byte[] bytes = Base64.decode(b64, Base64.NO_WRAP);
                if (bytes == null || bytes.length == 0) {
                    // 解碼後長度 0（等同沒有授權）→ 清掉並跳過
                    removeLicense(vid);
                } else {
                    out.add(vid);
                }
            } catch (IllegalArgumentException e) {
                // Base64 解碼失敗（keySetId 壞資料）→ 清掉並忽略這筆
                removeLicense(vid);
            }
        }
        // The order matches order_list, oldest first, which is also the order of FIFO eviction.
        return out;
    }


    /** 讀回暫存的 keySetId；解碼失敗或為空時直接 removeLicense(videoId)。 */
    public final byte[] loadKeySetId(String videoId) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The keySetId is stored under the bare videoId as its key.
        String b64 = sp.getString(videoId, null);
        // A missing or empty value returns null with no cleanup, because nothing needs deleting.
        if (b64 == null || b64.isEmpty()) {
            return null; // 根本沒存，也不需要清任何東西
        }
        try {
            byte[] keySetId = Base64.decode(b64, Base64.NO_WRAP);
            if (keySetId == null || keySetId.length == 0) {
                if(debug)Log.e("Felix_LC", "loadKeySetId: decoded empty for " + videoId + ", removing.");
                // A value that decodes to nothing is deleted, so callers only ever see null or a
                // non-empty array.
                removeLicense(videoId);
                return null;
            }
            return keySetId;
        } catch (IllegalArgumentException e) {
            // Base64 被竄改或壞資料，直接把這筆記錄移除
            if(debug)Log.e("Felix_LC", "loadKeySetId: corrupted base64 for " + videoId + ", removing.", e);
            // Undecodable data is deleted, which makes the next ensure call download a new
            // license.
            removeLicense(videoId);
            return null;
        }
    }

    /**
     * 非同步版本「釋放全部」，在背景執行並透過 BulkCallback 回報成功或部分失敗。
     */
    public void releaseBatchAsync(final String licenseRef, final BulkCallback callback) {
        executor.execute(() -> {
            List<String> released = new ArrayList<>();
            List<Pair<String,Exception>> failures = new ArrayList<>();
            try {
                // releaseBatch fills both lists; an exception that escapes it is recorded under
                // the "<batch>" label with the per-video failures.
                releaseBatch(licenseRef, released, failures);
            } catch (Exception e) {
                failures.add(new Pair<>("<batch>", e));
            }
            mainHandler.post(() -> {
                // onSuccess runs only when there are no failures; otherwise onPartialFailure
                // receives only the failures, and the ids that were released are not reported.
                if (failures.isEmpty()) callback.onSuccess(released);
                else callback.onPartialFailure(failures);
            });
        });
    }

    /**
     * 同步版「釋放全部本機授權」，逐部 videoId 加鎖釋放，釋放完畢後清空本機設定。
     */
    public final void releaseBatch(String licenseRef, List<String> releasedVideoIds, List<Pair<String, Exception>> failures) {
        // Only ids in order_list are released on the server. Orphan keySetIds get no release
        // request, but the final clear still deletes them.
        List<String> all = listOrderedValidVideos();
        if (all.isEmpty()) {
            // 沒有任何本機授權，直接把 SP 清空
            clearLicenseCachePrefs();
            // With nothing listed, the whole preferences file is still cleared, default id
            // included.
            return;
        }
        // 用同一個 licenseRef 建立 helper，依序逐一釋放所有本機授權
        OfflineLicenseHelper helper = OfflineLicenseHelper.newWidevineInstance(
                licenseRef, true, httpFactory, new DrmSessionEventListener.EventDispatcher());
        // One helper built from this licenseRef releases every video, whatever reference each
        // video was stored with.
        try {
            for (String vid : all) {
                // Each video is locked separately, so a concurrent ensure for one id waits only
                // while that id is processed.
                ReentrantLock lock = lockFor(vid);
                lock.lock();
                try {
                    byte[] keySetId = loadKeySetId(vid);
                    // loadKeySetId never returns an empty array, so this branch is reached only
                    // when it returned null.
                    if (keySetId == null || keySetId.length == 0) {
                        // 沒有 keySetId：只清掉本地狀態
                        removeLicense(vid);
                        continue;
                    }
                    // The local record goes first, so a video whose server release fails is still
                    // removed locally and appears only in failures.
                    removeLicense(vid);
                    try {
                        // Only a release that returns normally adds the id to releasedVideoIds.
                        helper.releaseLicense(keySetId);
                        // 只有成功釋放才加進 released
                        releasedVideoIds.add(vid);
                    } catch (DrmSession.DrmSessionException de) {
                        failures.add(new Pair<>(vid, de));
                    } catch (Exception e) {
                        // Non-DRM exceptions are recorded too, so one failing video does not stop
                        // the rest of the loop.
                        failures.add(new Pair<>(vid, e));
                    }
                } finally {
                    lock.unlock();
                }
            }
        } finally {
            // Both steps run even if the loop threw: the helper is freed and every preference key
            // is cleared, including records of failed releases.
            helper.release();
            // 批次釋放完成後，將本機 prefs 清空
            clearLicenseCachePrefs();
        }
    }

    /**
     * 非同步版本「清除本機授權」，在背景執行。
     */
    public void purgeLocalAsync() {
        // No callback is given; failures are only logged when debug is set.
        executor.execute(() -> {
            try {
                purgeLocal();
            } catch (Exception e) {
                if(debug)Log.e("Felix_LC", "purgeLocalLicensesAsync: failed", e);
            }
        });
    }

    /**
     * 同步版「清除本機授權」，逐部刪除本機離線授權記錄並清空 prefs。
     */
    public void purgeLocal() {
        // listAllValidVideos is used here, so orphan keySetIds outside order_list are included.
        List<String> all = listAllValidVideos();
        if (all.isEmpty()) {
            // 沒有任何本機授權，直接把 SP 清空
            clearLicenseCachePrefs();
            // Only local storage is touched; no license server is contacted in this method.
            if(debug)Log.i("Felix_LC", "purgeLocal: no local licenses found. prefs cleared.");
            return;
        }
        // Each removal runs under the video's lock, so it waits for any ensure or release already
        // in progress on that id.
        for (String vid : all) {
            ReentrantLock lock = lockFor(vid);
            lock.lock();
            try {
                // 本機清理刻意不連網：只移除自家授權
                removeLicense(vid);
                if(debug)Log.i("Felix_LC", "purgeLocal: removed local cache for video=" + vid);
            } catch (Exception e) {
                if(debug)Log.e("Felix_LC", "purgeLocal: failed to remove local cache for video=" + vid, e);
            } finally {
                // The lock is released even if the removal threw, and the loop moves on to the
                // next id.
                lock.unlock();
            }
        }
        // 全部清理完成後，將本機 prefs 清空（不影響其他 App 的設定）
        clearLicenseCachePrefs();
        // The final clear wipes every key in this preferences file, including ones that were never
        // listed.
        if(debug)Log.i("Felix_LC", "purgeLocal: all local license data cleared (prefs fully reset).");
    }

    /**
     * 讀取訪問順序清單（FIFO，舊→新），用於超額時淘汰最舊項。
     */
    public final String[] readOrderList(SharedPreferences sp) {
        // A missing key reads as the empty string, which gives an empty array.
        String csv = sp.getString(KEY_ORDER_LIST, "");
        if (csv == null || csv.isEmpty()) {
            return new String[0];
        }
        // split drops trailing empty strings; a videoId containing a comma would be split into two
        // ids, so ids must not contain commas.
        return csv.split(",");
    }

    /**
     * 授權結果封裝，與狀態來源一併回傳。
     */
    public static final class EnsureResult {
        /**
         * In the shown flow keySetId is null only for ONLINE and otherwise holds the cached,
         * renewed or newly downloaded id.
         */
        public final byte[] keySetId; // null 代表「ONLINE 不快取」
        public final Source source;   // 資料來源分類
        public EnsureResult(byte[] keySetId, Source source) {
            this.keySetId = keySetId; this.source = source;
        }
        /**
         * CACHE reuses the stored key, DOWNLOADED is a fresh license, RENEWED is a successful
         * early renewal, and ONLINE is a license the server did not make persistable.
         */
        public enum Source { CACHE, DOWNLOADED, RENEWED, ONLINE }
    }

}
