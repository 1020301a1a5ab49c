/*
 * Keeps an in-memory map from request id to the latest media3 Download, mirroring the
 * DownloadManager's stored index but filtered by the video info database. The constructor loads
 * the stored downloads once, keeping those whose id the database contains and asking the manager
 * to remove the rest. It then registers a listener that keeps the map current on each change or
 * removal. On completion it records the finish time and size in the database, and after every
 * change or removal each registered Listener is notified.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Log;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadCursor;
import androidx.media3.exoplayer.offline.DownloadIndex;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker {

    private static final String TAG = "DownloadTracker";

    /**
     * Listens for changes in the tracked downloads.
     */
    public interface Listener {

        /**
         * Called when the tracked downloads changed.
         */
        void onDownloadsChanged();
    }

    /**
     * Application context, so the tracker never holds an activity or service; the completion
     * handler uses it for the auto time checks.
     */
    public final Context context;
    public final DataSource.Factory dataSourceFactory;
    /**
     * Iteration runs over a snapshot, so a listener added or removed during notification does not
     * disturb the current pass.
     */
    public final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Latest Download per request id, filled by loadDownloads and then kept current by the manager
     * listener.
     */
    public final HashMap<String, Download> downloads;
    public final DownloadIndex downloadIndex;

    private PlayerConstant.TLHWPlayerIFDownloadServiceIF downloadService;
    public final DownloadManager downloadManager;

    public final VideoInfoDatabase videoInfoDatabase;

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.downloadManager = downloadManager;
        this.videoInfoDatabase = VideoInfoDatabase.getInstance(context);

        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        downloadManager.addListener(new DownloadManagerListener());
        loadDownloads();
    }

    /**
     * Returns null both for unknown ids and for failed downloads, so callers treat a failed entry
     * as if nothing were downloaded.
     */
    public DownloadRequest getDownloadRequest(String id) {
        Download download = downloads.get(id);
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    public final void loadDownloads() {
        // The cursor is closed by try-with-resources; a query IOException is only logged, and
        // whatever rows were read before the failure stay in the map.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                final Download download = loadedDownloads.getDownload();
                // Only ids known to the database are kept; if the database reference is null,
                // every stored download is removed instead.
                if ( videoInfoDatabase != null && videoInfoDatabase.containsVideo(download.request.id) ) {
                    downloads.put(download.request.id, download);
                }
                else {
                    downloadManager.removeDownload(download.request.id);
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "Failed to query downloads", e);
        }
    }

    /**
     * The private constructor means only DownloadTracker creates it; its constructor attaches one
     * instance to the manager.
     */
    public class DownloadManagerListener implements DownloadManager.Listener {
        private DownloadManagerListener() {}

        @Override
        public void onDownloadChanged(
                @NonNull DownloadManager downloadManager, @NonNull Download download, @Nullable Exception finalException) {
            // Every change, in any state including failure, overwrites the entry for the id;
            // getDownloadRequest then hides failed ones.
            downloads.put(download.request.id, download);

            if ( download.state == Download.STATE_COMPLETED ) {
                // On completion, the finish time is written both as a string and in seconds,
                // followed by the downloaded content length.
                final String finishTime = Utils.currentTimeString(); 
                final long finishTimestamp = Utils.currentTimeSeconds();
                if ( videoInfoDatabase != null ) {
                    videoInfoDatabase.updateDownloadInfo(download.request.id, finishTime, finishTimestamp);
                    videoInfoDatabase.updateVideoSize(download.request.id, download.contentLength);
                }
                else {
                    if ( downloadService != null ) {
                        ;
                    }
                }

                if ( !Utils.isAutoTimeEnabled(context) || !Utils.isAutoTimeZoneEnabled(context) ) {
                    if ( downloadService != null ) {
                        ;
                    }                    
                }
            }

            for (Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }

        @Override
        public void onDownloadRemoved(
                @NonNull DownloadManager downloadManager, @NonNull Download download) {
            // Removal drops the map entry and deletes the video's database row before listeners
            // hear about it.
            downloads.remove(download.request.id);

            videoInfoDatabase.deleteVideo(download.request.id);

            for (Listener listener : listeners) {
                listener.onDownloadsChanged();
            }
        }
    } /* DownloadManagerListener */

} /* class DownloadTracker */
