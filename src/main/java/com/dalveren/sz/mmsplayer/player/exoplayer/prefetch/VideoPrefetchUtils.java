/*
 * Downloads the leading part of videos into the shared ExoPlayer cache ahead of playback and lets
 * callers cancel or wipe it. prefetchVideo registers a cancel flag per URL, then on the network
 * executor works out a byte length and runs a CacheWriter over a cache-backed data source.
 * abortPrefetch sets that flag so the writer cancels itself at its next progress callback.
 * clearCache removes every key from the same SimpleCache that playback reads, so played content is
 * cleared too.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.prefetch;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerCacheManager;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 类描述：视频预加载缓存统一管理
 */
public class VideoPrefetchUtils {
    /**
     * Maps each URL to its cancel flag and is touched by caller and network threads alike. A
     * second prefetch of the same URL replaces the earlier flag, so an abort then reaches only the
     * latest task.
     */
    private static ConcurrentHashMap<String, AtomicBoolean> activePrefetches = new ConcurrentHashMap<>();

    public static void abortPrefetch(String url) {
        AtomicBoolean flg = activePrefetches.get(url);
        if (flg != null) {
            // Setting the flag makes the cache writer stop at its next check. Removing the entry
            // afterwards makes a repeated abort a no-op.
            flg.set(true);
        }

        MmsPlayerLogger.logDebugTagged("VideoCacheUtils", "abortPrefetch " + url);
        activePrefetches.remove(url);
    }

    public static void clearCache() {
        SimpleCache simpleCache = ExoPlayerCacheManager.getInstance().getSimpleCache();
        if (simpleCache != null) {
            Set<String> cacheKeys = simpleCache.getKeys();
            if (cacheKeys != null && cacheKeys.size() > 0) {
                for (String cacheKey : cacheKeys) {
                    simpleCache.removeResource(cacheKey);
                }
            }
        }
    }

    /**
     * 触发播放器预取策略
     *
     * @param url
     * @param size
     * @param duration
     */
    public static void prefetchVideo(final String url, final long size, final long duration) {
        final AtomicBoolean flg = new AtomicBoolean(false);

        // Registered before the download starts, so an abort that arrives while the task is
        // queued or cache() is running can still cancel it.
        activePrefetches.put(url, flg);

        ThreadKit.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long prefetchLength = computePrefetchLength(size, duration);

                    DataSpec dataSpec =
                            new DataSpec(Uri.parse(url), 0, prefetchLength, null);

                    DefaultDataSource dataSource = new DefaultDataSourceFactory(
                            MmsPlayerManager.getAppContext().getApplicationContext(),
                            ExoPlayerCacheManager.getInstance().getCacheName()).createDataSource();

                    // A one-element array lets the progress lambda refer to the writer before it
                    // is assigned; the listener runs as bytes are written, so a set flag takes
                    // effect at the next update.
                    final CacheWriter[] writer = new CacheWriter[1];
                    writer[0] = new CacheWriter(new CacheDataSource(ExoPlayerCacheManager.getInstance().getSimpleCache(),
                            dataSource), dataSpec, null,
                            (requestLength, bytesCached, newBytesCached) -> { if (flg.get()) writer[0].cancel(); });
                    // Blocks this network thread until the range is cached, cancelled or fails.
                    writer[0].cache();

                    MmsPlayerLogger.logDebugTagged("VideoCacheUtils", "prefetchVideo " + url + "," + prefetchLength);
                } catch (Throwable throwable) {
                    try {
                        // Network failures and cancellation surface as IOException or
                        // InterruptedException and are only logged at debug level; anything else
                        // is reported as an exception.
                        if (throwable instanceof InterruptedException || throwable instanceof IOException) {
                            MmsPlayerLogger.logDebug(Log.getStackTraceString(throwable));
                        } else {
                            MmsPlayerLogger.reportException(throwable, "prefetchVideo");
                        }
                    } catch (Throwable throwable2) {
                    }
                }
            }
        });
    }

    /**
     * size is multiplied by 1024, so it is read as kilobytes: size 120 gives 122,880 bytes, size
     * 300 or more is capped at 307,200 bytes, and zero or negative gives 512 bytes; duration does
     * not change the result.
     */
    private static long computePrefetchLength(long size, long duration) {
        long pLength = 0;

        if (size <= 0) {
            //下发的数值无效时只预取512字节
            pLength = 512;
        } else if (size < 300) {
            //小于300K 整体预取
            pLength = size * 1024;
        } else {
            //否则预取300K
            pLength = 300 * 1024;
        }

        return pLength;
    }
}
