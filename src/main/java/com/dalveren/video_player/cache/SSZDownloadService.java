/*
 * Background download service that fetches media into the shared cache from CacheFactory. Its
 * DownloadManager is created on first request, reuses that cache and database provider, and runs
 * up to three downloads at once. The service never runs in the foreground. Completed and failed
 * downloads are logged by URI.
 */
package com.dalveren.video_player.cache;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.shopeexlog.config.ShopeeLog;

import java.util.List;

public class SSZDownloadService extends DownloadService {

    private DownloadManager downloadManager;
    private DataSource.Factory dataSourceFactory;

    public SSZDownloadService() {
        // With FOREGROUND_NOTIFICATION_ID_NONE the service stays out of the foreground, which
        // matches getForegroundNotification returning null.
        super(
            FOREGROUND_NOTIFICATION_ID_NONE,
            DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL);
    }

    private DownloadManager getOrCreateDownloadManager() {
        if (downloadManager == null) {
            // Builds the factory with an app user agent and a null transfer listener.
            dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "acmeExoDownloader"), null);
            // Sharing CacheFactory's cache and database provider means downloads land in the same
            // 50 MB LRU store.
            Cache downloadCache = CacheFactory.getCache(this);
            downloadManager =
                new DownloadManager(this, CacheFactory.getDatabaseProvider(this),
                    downloadCache, dataSourceFactory);
            downloadManager.setMaxParallelDownloads(3);
            DownloadManagerListener downloadManagerListener = new DownloadManagerListener();
            downloadManager.addListener(downloadManagerListener);
        }
        return downloadManager;
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return getOrCreateDownloadManager();
    }

    @Override
    protected Scheduler getScheduler() {
        // Uses PlatformScheduler with job id 1 on API 21 and later; below that, no scheduler is
        // returned.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, 1) : null;
    }

    @Override
    protected void onDownloadChanged(Download download) {
        // Only completed and failed states are logged; every other state and null downloads are
        // ignored.
        if (download != null) {
            switch (download.state) {
                case Download.STATE_COMPLETED:
                    ShopeeLog.log("JORDAN", "preload " + download.request.uri.toString() + " complete!");
                    break;
                case Download.STATE_FAILED:
                    ShopeeLog.log("JORDAN", "preload " + download.request.uri.toString() + " failed!");
                    break;
            }
        }
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads) {
        return null;
    }

    /**
     * Both callbacks are empty; one instance is registered each time a manager is created.
     */
    private class DownloadManagerListener implements DownloadManager.Listener {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
        }

        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        }

    }



}
