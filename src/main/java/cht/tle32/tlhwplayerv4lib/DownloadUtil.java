/*
 * Lazily builds and keeps process-wide media3 download and playback objects in static fields: an
 * HTTP data source factory, a database provider, a SimpleCache under the app's files directory,
 * cache-backed data source factories, and a DownloadManager with its DownloadTracker. Downloads
 * write into the cache through an AES sink and reads from it go through an AES source, both keyed
 * by the string from VideoInfoDatabase.getEncryptKey. The getters are synchronized and create each
 * object on first call. Later calls return the same instances whatever Context is passed.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;
import android.net.http.HttpEngine;
import android.os.Build;
import android.os.ext.SdkExtensions;

import androidx.media3.common.util.Util;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.AesCipherDataSink;
import androidx.media3.datasource.AesCipherDataSource;
import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpEngineDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.datasource.cronet.CronetDataSource;
import androidx.media3.datasource.cronet.CronetUtil;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory;
import androidx.media3.exoplayer.offline.DownloadManager;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.Executors;

import org.chromium.net.CronetEngine;

public abstract class DownloadUtil {

    /** Tracks media that has been downloaded. */
    public static DownloadTracker downloadTracker;

    public static DownloadManager downloadManager;
    public static Cache downloadCache;
    /**
     * External files directory, or the internal files directory when external storage gives null.
     */
    public static File downloadDirectory;
    public static DatabaseProvider databaseProvider;
    /**
     * Plain, unencrypted cache-backed factory built by getCacheDataSourceFactory.
     */
    public static DataSource.Factory dataSourceFactory;
    /**
     * Decrypting cache-backed factory built by getEncryptedDataSourceFactory.
     */
    public static DataSource.Factory cacheDataSourceFactory;
    public static DataSource.Factory httpDataSourceFactory;

    public static VideoInfoDatabase videoInfoDatabase;

    /**
     * Since isPreferExtensionRenderer returns false, the mode here is always
     * EXTENSION_RENDERER_MODE_OFF and preferExtensionRenderer has no effect.
     */
    public static RenderersFactory createRenderersFactory(
            Context context, boolean preferExtensionRenderer) {
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                isPreferExtensionRenderer()
                        ? (preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionRendererMode);
    }

    /**
     * Used by the downloader: cache misses go to HTTP, fetched bytes are AES-encrypted into the
     * download cache, and cached bytes are decrypted on read, all with one key.
     * FLAG_IGNORE_CACHE_ON_ERROR makes the source bypass the cache after a cache error.
     */
    public static CacheDataSource.Factory createEncryptedDownloadCacheFactory(
            Context context, String encryptKey) {
        DataSource.Factory upstreamFactory = getHttpDataSourceFactory(context);
        CacheDataSource.Factory cacheFactory =
                new CacheDataSource.Factory()
                        .setCache(getDownloadCache(context))
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheKeyFactory(CacheKeyFactory.DEFAULT)
                        .setCacheReadDataSourceFactory(createDecryptingDataSourceFactory(encryptKey))
                        .setCacheWriteDataSinkFactory(createEncryptingDataSinkFactory(getDownloadCache(context), encryptKey))
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return cacheFactory;
    }

    /**
     * A null write sink factory makes the cache read-only: already downloaded bytes are decrypted,
     * and misses stream from upstream without being stored.
     */
    public static CacheDataSource.Factory createEncryptedCacheFactory(
            DataSource.Factory upstreamFactory, Cache cache, String encryptKey) {
        CacheDataSource.Factory cacheFactory =
                new CacheDataSource.Factory()
                        .setCache(cache)
                        .setCacheKeyFactory(CacheKeyFactory.DEFAULT)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheWriteDataSinkFactory(null)
                        .setCacheReadDataSourceFactory(createDecryptingDataSourceFactory(encryptKey))
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return cacheFactory;
    }

    /**
     * Read-only cache with no cipher; misses are served from upstream and not stored.
     */
    public static CacheDataSource.Factory createCacheFactory(
            DataSource.Factory upstreamFactory, Cache cache) {
        CacheDataSource.Factory cacheFactory =
                new CacheDataSource.Factory()
                        .setCache(cache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheWriteDataSinkFactory(null)
                        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return cacheFactory;
    }

    /**
     * Each new source wraps a FileDataSource in AesCipherDataSource, re-encoding the key string as
     * UTF-8 bytes every time.
     */
    public static DataSource.Factory createDecryptingDataSourceFactory(String encryptKey) {
        return () -> {
            return new AesCipherDataSource(Util.getUtf8Bytes(encryptKey), new FileDataSource());
        };
    }

    /**
     * Cache files are split at 5 * 1024 * 1024 = 5,242,880 bytes, and encryption uses a 10 * 1024
     * = 10,240 byte scratch buffer. The buffer is allocated per sink, so concurrent downloads
     * never share one.
     */
    public static DataSink.Factory createEncryptingDataSinkFactory(
            Cache cache, String encryptKey) {
        long fileFragmentSize = 5 * 1024 * 1024;
        int encryptBufferSize = 10 * 1024;
        return () -> {
            CacheDataSink cacheDataSink =
                    new CacheDataSink(cache,
                            fileFragmentSize,
                            CacheDataSink.DEFAULT_BUFFER_SIZE);

            return new AesCipherDataSink(Util.getUtf8Bytes(encryptKey),
                    cacheDataSink, new byte[encryptBufferSize]);
        };
    }

    /**
     * The downloadManager null check makes repeat calls no-ops. The database comes first because
     * it supplies the encryption key. Downloader work runs on a fixed pool of six threads. The
     * tracker is built last because its constructor reads the manager's index and registers on it.
     */
    public static synchronized void initDownloads(Context context) {
        if ( downloadManager == null ) {
            if ( videoInfoDatabase == null ) {
                videoInfoDatabase = VideoInfoDatabase.getInstance(context);
            }

            downloadManager =
                    new DownloadManager(
                            context,
                            new DefaultDownloadIndex(getDatabaseProvider(context)),
                            new DefaultDownloaderFactory(
                                    createEncryptedDownloadCacheFactory(context,
                                            videoInfoDatabase.getEncryptKey()),
                                    Executors.newFixedThreadPool(6))
                    );

            downloadTracker =
                    new DownloadTracker(context,
                            getHttpDataSourceFactory(context),
                            downloadManager);
        }
    }

    /**
     * Initializes downloads on demand, so callers need not call initDownloads first.
     */
    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        initDownloads(context);
        return downloadTracker;
    }

    /**
     * Lives in a downloads subfolder. NoOpCacheEvictor never evicts, so content stays until
     * removed. It is held as one static instance because SimpleCache refuses a second instance on
     * the same folder.
     */
    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File downloadContentDirectory =
                    new File(getDownloadDirectory(context), "downloads");
            downloadCache = new SimpleCache(
                    downloadContentDirectory,
                    new NoOpCacheEvictor(),
                    getDatabaseProvider(context));
        }
        return downloadCache;
    }

    public static synchronized File getDownloadDirectory(Context context) {
        if (downloadDirectory == null) {
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * DefaultDataSource handles non-HTTP URIs and hands HTTP ones to the shared HTTP factory; the
     * plain read-only cache sits in front.
     */
    public static synchronized DataSource.Factory getCacheDataSourceFactory(Context context) {
        if (dataSourceFactory == null) {
            context = context.getApplicationContext();
            DefaultDataSource.Factory upstreamFactory =
                    new DefaultDataSource.Factory(context, getHttpDataSourceFactory(context));
            dataSourceFactory =
                    createCacheFactory(upstreamFactory, getDownloadCache(context));
        }

        return dataSourceFactory;
    }

    /**
     * Fetches the database here too, since this may run before initDownloads has set it.
     */
    public static synchronized DataSource.Factory getEncryptedDataSourceFactory(Context context) {
        if (cacheDataSourceFactory == null) {
            context = context.getApplicationContext();
            DefaultDataSource.Factory upstreamFactory =
                    new DefaultDataSource.Factory(context, getHttpDataSourceFactory(context));
            if ( videoInfoDatabase == null ) {
                videoInfoDatabase = VideoInfoDatabase.getInstance(context);
            }
            cacheDataSourceFactory =
                    createEncryptedCacheFactory(upstreamFactory,
                            getDownloadCache(context), 
                            videoInfoDatabase.getEncryptKey());
        }

        return cacheDataSourceFactory;
    }

    public static synchronized DataSource.Factory getHttpDataSourceFactory(Context context) {
        if (httpDataSourceFactory != null) {
            return httpDataSourceFactory;
        }

        context = context.getApplicationContext();

        org.chromium.net.CronetEngine orgChromiumCronetEngine;

        // HttpEngine is preferred when the S extension is at version 7 or later; Cronet comes next,
        // and HttpURLConnection is the last resort.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 7 ) {
            httpDataSourceFactory =
                    new HttpEngineDataSource.Factory(
                            new HttpEngine.Builder(context).build(),
                            Executors.newSingleThreadExecutor());
        }
        else if ( (orgChromiumCronetEngine = CronetUtil.buildCronetEngine(context)) != null ) {
            httpDataSourceFactory = new CronetDataSource.Factory(orgChromiumCronetEngine,
                    Executors.newSingleThreadExecutor());
        }
        else {
            // Installs a process-wide default CookieHandler that accepts cookies only from the
            // original server, affecting every HttpURLConnection in the process.
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            CookieHandler.setDefault(cookieManager);
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        }

        return httpDataSourceFactory;
    }

    /**
     * One StandaloneDatabaseProvider is shared by the download index and the cache.
     */
    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * Hard-coded false, which keeps extension renderers off in createRenderersFactory.
     */
    public static boolean isPreferExtensionRenderer() {
        return false;
    }

} /* class DownloadUtil */
