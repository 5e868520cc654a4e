package com.dalveren.sz.mediasdk.mediautils.cache;

/**
 * Keys for caches of derived media (e.g. the frames of a trimmed clip), made from the joined
 * source paths.
 */
public class CacheKeyUtils {

    public static String generateKey(String source) {
        return SSZMediaCacheUtil.toMd5Key(source);
    }
}
