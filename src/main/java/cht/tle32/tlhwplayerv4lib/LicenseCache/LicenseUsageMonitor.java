/*
 * Reports whether any request reached the license host between a start and a stop call, using the
 * static counters kept by LoggingHttpDataSource. start points those counters at the host of the
 * license URL and zeroes them. stop reads how many matching opens happened since then and wraps
 * the count, a copy of the recent URLs and the cache-only verdict into a result with final fields.
 * The two calls must be paired in that order. The counters are static, so monitors that overlap
 * share and reset the same numbers.
 */
package cht.tle32.tlhwplayerv4lib.LicenseCache;

import android.util.Log;

import java.util.List;

/**
 * 授權快取資料服務偵測器
 */
public final class LicenseUsageMonitor {

    /**
     * 開始監聽：記錄授權服務的主機並重設統計
     */
    public void start(String licenseUrl) {
        // If logging is disabled or the URL yields no host, the earlier target host stays in
        // place, while the statistics below are still zeroed.
        LoggingHttpDataSource.captureHost(licenseUrl);
        LoggingHttpDataSource.resetStats();
        Log.e("Dev_LC", "LicenseUsageMonitor started");
    }

    /**
     * 停止監聽，
     * 檢查是否有向授權資料服務發出請求
     *
     * @param stopReason 僅寫入日誌，說明之用。
     * @return 監聽的結果
     */
    public MonitoringResult stop(String stopReason) {
        int hits = LoggingHttpDataSource.getCallCount();
        List<String> urls = LoggingHttpDataSource.getRecentUrls();
        // Zero matching opens since start means no request reached the target host through
        // LoggingHttpDataSource; any count above zero, e.g. 2, gives cacheOnly false.
        boolean cacheOnly = (hits == 0); // 關鍵判斷
        Log.e("Dev_LC", "LicenseUsageMonitor stop: asset=" + stopReason + ", calls=" + hits + ", cacheOnly=" + cacheOnly);
        return new MonitoringResult(cacheOnly, hits, urls);
    }

    public static final class MonitoringResult {
        final public boolean cacheOnly;
        final public int hits;
        final public List<String> recent;

        public MonitoringResult(boolean cacheOnly, int hits, List<String> recent) {
            this.cacheOnly = cacheOnly;
            this.hits = hits;
            this.recent = recent;
        }

        @Override
        public String toString() {
            return "LicenseUsageResult{cacheOnly=" + cacheOnly + ", hits=" + hits + ", recent=" + recent + "}";
        }
    }
}
