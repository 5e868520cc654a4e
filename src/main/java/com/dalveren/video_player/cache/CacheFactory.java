/*
 * Lazily creates process-wide singletons for a database provider, a cache directory and a
 * SimpleCache, held in static fields. getCache builds on the other two, so the Context passed on
 * first use fixes all three, and later contexts are ignored.
 */
package com.dalveren.video_player.cache;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class CacheFactory {

    private static Cache cache;
    private static File cacheDir;
    private static DatabaseProvider databaseProvider;

    public static DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    private static File getCacheDirectory(Context context) {
        if (cacheDir == null) {
            // Prefers the app's external files directory and falls back to internal storage when
            // that returns null.
            cacheDir = context.getExternalFilesDir(null);
            if (cacheDir == null) {
                cacheDir = context.getFilesDir();
            }
        }
        return cacheDir;
    }

    public static Cache getCache(Context context) {
        if (cache == null) {
            File file = new File(getCacheDirectory(context), "shopee_exo_caches");
            // The LRU evictor caps the cache at 50 * 1024 * 1024 = 52,428,800 bytes.
            cache = new SimpleCache(file, new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024), getDatabaseProvider(context));
        }
        return cache;
    }

}
