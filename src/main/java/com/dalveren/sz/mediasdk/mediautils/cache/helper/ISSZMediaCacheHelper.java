package com.dalveren.sz.mediasdk.mediautils.cache.helper;

/**
 * What the cache controller asks of each of its helpers besides their own paths.
 */
public interface ISSZMediaCacheHelper {

    void checkMediaCache();

    void release();
}
