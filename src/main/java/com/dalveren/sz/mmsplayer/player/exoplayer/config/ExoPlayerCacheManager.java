/*
 * Keeps one process-wide ExoPlayer disk cache and builds the data source factories that read
 * through it. The singleton's constructor creates the cache folder and a SimpleCache capped at 512
 * MiB with least-recently-used eviction. createCacheDataSourceFactory wires that cache to an
 * upstream factory whose transfer listener records when each URI starts loading. Start times live
 * in a 100-entry LRU map that callers read with getStartTime and drop with removeStartTime. The
 * prefetch utilities reach the same cache through getSimpleCache and getCacheName, so playback and
 * prefetch share cached bytes.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerUtils;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.io.File;

public class ExoPlayerCacheManager {
    private static final String kLogTag = "ExoPlayerManager";
    private volatile static ExoPlayerCacheManager instance = null;
    private final Context appContext;
    /**
     * Only onTransferStart does work: it stamps the wall-clock time for the URI, which
     * getStartTime later returns; the other callbacks are left empty.
     */
    private final TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            if (source == null) return;
            MmsPlayerLogger.logDebugTagged(kLogTag, "onTransferStart " + source.getUri());
            //记录开始时间
            if (source.getUri() != null)
                startTimes.put(source.getUri().toString(), System.currentTimeMillis());
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            if (source == null) return;
            MmsPlayerLogger.logDebugTagged(kLogTag, "onTransferEnd " + source.getUri());
        }
    };
    private SimpleCache simpleCache;

    private String cacheName;

    private ExoPlayerCacheManager() {
        appContext = MmsPlayerManager.getAppContext().getApplicationContext();
        if (simpleCache == null) {
            File exoPlayerCacheDir = new File(PlayerUtils.getCachePath());
            if (!exoPlayerCacheDir.exists()) {
                exoPlayerCacheDir.mkdirs();
            }
            // ExoPlayer allows one SimpleCache per folder, so it is built only here, once; 512 *
            // 1024 * 1024L is 536,870,912 bytes, past which the least recently used spans are
            // evicted.
            simpleCache = new SimpleCache(exoPlayerCacheDir, new LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024L),
                    new ExoDatabaseProvider(appContext));
        }
    }

    /**
     * 单例实例
     *
     * @return
     */
    public static ExoPlayerCacheManager getInstance() {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads, and the second null check inside the lock stops two racing callers from
        // building two caches on the same folder.
        if (instance == null) {
            synchronized (ExoPlayerCacheManager.class) {
                if (instance == null) {
                    instance = new ExoPlayerCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 视频开始加载的时间
     */
    private final LruCache<String, Long> startTimes = new LruCache<>(100);

    public void removeStartTime(String url) {
        startTimes.remove(url);
    }

    /**
     * 创建带缓存的DataSource工厂
     *
     * @param context
     * @return
     */
    public CacheDataSourceFactory createCacheDataSourceFactory(Context context) {
        DefaultDataSourceFactory upstreamFactory
                = new DefaultDataSourceFactory(context, getCacheName(), transferListener);
        File exoPlayerCacheDir = new File(PlayerUtils.getCachePath());
        if (!exoPlayerCacheDir.exists()) {
            exoPlayerCacheDir.mkdirs();
        }
        SimpleCache cache = getInstance().getSimpleCache();
        // Cached data is split into files of at most 52,428,800 bytes (50 MiB) each.
        CacheDataSinkFactory cacheSinkFactory = new CacheDataSinkFactory(cache, 50 * 1024 * 1024);

        // Cached spans are read through FileDataSource, and misses go upstream and are written
        // through the sink. FLAG_BLOCK_ON_CACHE makes a read wait when another reader holds the
        // span's lock rather than going upstream. FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache
        // after a cache error.
        return new CacheDataSourceFactory(cache,
                upstreamFactory,
                new FileDataSource.Factory(),
                cacheSinkFactory,
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                null);
    }

    public SimpleCache getSimpleCache() {
        return ExoPlayerCacheManager.instance.simpleCache;
    }

    /**
     * 获取开始加载的时间
     *
     * @param url
     * @return
     */
    public long getStartTime(String url) {
        Long st = startTimes.get(url);
        // Returns 0 when the URL was never started, was removed or was evicted.
        return (st != null ? st : 0) + 0;
    }

    /**
     * Computed on first use and then reused; the value is a user-agent string built by ExoPlayer's
     * Util from the app context and "videoapp", and it is passed as the user agent of upstream
     * requests.
     */
    public String getCacheName() {
        if (!TextUtils.isEmpty(cacheName)) {
            return cacheName;
        }
        cacheName = Util.getUserAgent(appContext, "videoapp");
        return cacheName;
    }
}
