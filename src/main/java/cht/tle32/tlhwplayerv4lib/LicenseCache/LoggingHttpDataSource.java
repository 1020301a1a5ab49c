/*
 * Wraps a Media3 HttpDataSource so that each open whose host matches a target host is counted and
 * its URL remembered. Reads, headers and request properties pass straight through to the wrapped
 * source. The counter, URL list, target host and enable flag are static, so every instance the
 * Factory creates shares them. Callers such as LicenseUsageMonitor set the host with captureHost,
 * zero the numbers with resetStats and read them back afterwards. The Factory builds a
 * DefaultHttpDataSource.Factory with the given user agent and forwards its configuration setters
 * to it.
 */
package cht.tle32.tlhwplayerv4lib.LicenseCache;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HttpDataSource wrapper that counts HTTP hits
 * to the configured target host.
 */
public final class LoggingHttpDataSource implements HttpDataSource {

    // enable: 告訴 LoggingHttpDataSource 要不要記錄每次 request 的 call 與 URL
    // targetHost: 目標網域，只有這個網域的 request 會被記錄。
    public static volatile boolean enabled = true;
    /**
     * Stays null until captureHost succeeds; while it is null, open counts nothing.
     */
    public static volatile String targetHost;
    public static final AtomicInteger callCount = new AtomicInteger(0);
    /**
     * Copy-on-write list, so readers can iterate it while open appends from other threads; open
     * keeps it at no more than 32 entries, oldest first.
     */
    public static final CopyOnWriteArrayList<String> recentUrls = new CopyOnWriteArrayList<>();

    public static void resetStats() {
        callCount.set(0);
        recentUrls.clear();
    }

    /**
     * Keeps only the host part of the URL. A parse error, or a missing or empty host, leaves the
     * current target unchanged, and nothing happens while logging is disabled.
     */
    public static void captureHost(String licenseUrl) {
        if (!enabled) return;
        try {
            Uri u = Uri.parse(licenseUrl);
            String host = u.getHost();
            if (host != null && !host.isEmpty()) {
                targetHost = host;
            }
        } catch (Throwable ignored) {
        }
    }

    public static int getCallCount() {
        return callCount.get();
    }

    /**
     * Returns a new ArrayList snapshot, so later appends or resets do not change what the caller
     * holds.
     */
    public static List<String> getRecentUrls() {
        return new ArrayList<>(recentUrls);
    }

    // ---- instance ----
    public final HttpDataSource upstream;

    public static final class Factory implements HttpDataSource.Factory, DataSource.Factory {
        public final DefaultHttpDataSource.Factory upstreamFactory;

        /**
         * The setters below forward to this upstream factory, and each source created wraps one
         * new upstream instance from it.
         */
        public Factory(String userAgent) {
            this.upstreamFactory = new DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent);
        }

        @Override
        public HttpDataSource createDataSource() {
            return new LoggingHttpDataSource(upstreamFactory.createDataSource());
        }

        public Factory setCrossProtocolRedirects(boolean allow) {
            upstreamFactory.setAllowCrossProtocolRedirects(allow);
            return this;
        }

        public Factory setConnectTimeoutMs(int connectTimeoutMs) {
            upstreamFactory.setConnectTimeoutMs(connectTimeoutMs);
            return this;
        }

        public Factory setReadTimeoutMs(int readTimeoutMs) {
            upstreamFactory.setReadTimeoutMs(readTimeoutMs);
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            upstreamFactory.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }
    }

    public LoggingHttpDataSource(HttpDataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        Uri uri = dataSpec.uri;
        if (enabled && uri != null) {
            String host = uri.getHost();
            // Substring match: any host that contains the target, such as a subdomain of it, is
            // counted too. Counting happens before upstream.open, so an open that then fails still
            // adds a hit.
            if (targetHost != null && host != null && host.contains(targetHost)) {
                callCount.incrementAndGet();
                String urlStr = uri.toString();
                // The loop that follows drops the oldest entries until at most 32 remain, so a
                // 33rd hit evicts the first URL recorded.
                recentUrls.add(urlStr);
                while (recentUrls.size() > 32) recentUrls.remove(0);
            }
        }

        long result = upstream.open(dataSpec);

        try {
            List<String> ct = upstream.getResponseHeaders().get("Content-Type");
            String mime = (ct != null && !ct.isEmpty()) ? ct.get(0) : null;
            if (mime != null && mime.toLowerCase().startsWith("application/octet-stream")) {
                // suspected protected stream on this host
            }
        } catch (Throwable ignored) {
        }

        return result;
    }

    /**
     * This and the remaining overrides hand each call unchanged to the upstream source.
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        return upstream.read(buffer, offset, readLength);
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws HttpDataSourceException {
        upstream.close();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        upstream.setRequestProperty(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        upstream.clearRequestProperty(name);
    }

    @Override
    public void clearAllRequestProperties() {
        upstream.clearAllRequestProperties();
    }

    @Override
    public int getResponseCode() {
        return upstream.getResponseCode();
    }
}
