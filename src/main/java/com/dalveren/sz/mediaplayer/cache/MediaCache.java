/*
 * Keeps one process-wide ExoPlayer SimpleCache and builds it lazily on the first getCache call. It
 * lives in a folder under the app's external files directory, or under internal storage when that
 * is unavailable. createDataSourceFactory wraps a caller's upstream factory so its reads go
 * through this cache, and isCached asks whether the leading bytes for a key are stored. All state
 * is in static fields set on first use, so the first Context passed decides the folder.
 */
package com.dalveren.sz.mediaplayer.cache;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Shared media cache and cached data source helpers.
 */
public class MediaCache {
    private static Cache cache;
    private static DatabaseProvider databaseProvider;
    private static File cacheDir;

    private static CacheDataSourceFactory buildCacheDataSourceFactory(DataSource.Factory upstreamFactory, Cache cache) {
        // Cache writes are split into files of at most 52428800 bytes (50 MiB) each.
        CacheDataSinkFactory cacheWriteDataSinkFactory =
                new CacheDataSinkFactory(
                        cache,
                        52428800L /* maxCacheFileSize */);
        // Data already in the cache is read back from local files.
        DataSource.Factory localDataSourceFactory = new FileDataSourceFactory();

        // Flags 3 is CacheDataSource's FLAG_BLOCK_ON_CACHE (1) combined with
        // FLAG_IGNORE_CACHE_ON_ERROR (2), and the null means no cache event listener.
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                localDataSourceFactory /* cacheReadDataSourceFactory */,
                cacheWriteDataSinkFactory /* cacheWriteDataSinkFactory */,
                3 /* flags */,
                null);
    }

    public static DataSource.Factory createDataSourceFactory(
            Context context, DataSource.Factory defaultDatasourceFactory) {
        Cache cache = getCache(context);
        return buildCacheDataSourceFactory(defaultDatasourceFactory, cache);
    }

    public static DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    private static File getCacheDir(Context context) {
        if (cacheDir == null) {
            // Returns null when shared storage is not available, which is why internal storage is
            // the fallback.
            cacheDir = context.getExternalFilesDir(null);
            if (cacheDir == null) {
                cacheDir = context.getFilesDir();
            }
        }
        return cacheDir;
    }

    public static Cache getCache(Context context) {
        if (cache == null) {
            File cacheDir = getCacheDir(context);
            // ExoPlayer allows one SimpleCache per folder, so it is held statically. LRU eviction
            // caps the total at 104857600 bytes (100 MiB), which is twice the per-file limit.
            cache =
                    new SimpleCache(
                            new File(cacheDir, "shopee_mediasdk_caches"),
                            new LeastRecentlyUsedCacheEvictor(104857600L),
                            getDatabaseProvider(context));
        }
        return cache;
    }

    public static boolean isCached(Context context, String key, long maxLength) {
        Cache cache = MediaCache.getCache(context);
        if (cache != null) {
            // True only when the first maxLength bytes stored under key are all present; for
            // example, a maxLength of 1024 asks about bytes 0 to 1023.
            return cache.isCached(key, 0, maxLength);
        }

        return false;
    }
}
