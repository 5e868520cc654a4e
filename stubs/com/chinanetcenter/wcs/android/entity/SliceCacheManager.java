package com.chinanetcenter.wcs.android.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WCS upload SDK (not served): the unfinished slice uploads by file key.
 */
public final class SliceCacheManager {
    private static final SliceCacheManager INSTANCE = new SliceCacheManager();
    private final Map<String, SliceCache> caches = new HashMap<>();

    private SliceCacheManager() {
    }

    public static SliceCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized SliceCache getSliceCache(String fileHash) {
        return caches.get(fileHash);
    }

    public synchronized void addSliceCache(SliceCache cache) {
        caches.put(cache.getFileHash(), cache);
    }

    public synchronized void removeSliceCache(SliceCache cache) {
        if (cache != null) {
            caches.remove(cache.getFileHash());
        }
    }

    public synchronized void clear() {
        caches.clear();
    }
}
