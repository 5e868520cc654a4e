package com.dalveren.sz.mediasdk.network;

/**
 * Store of earlier results that HttpRequestTask reads and writes in its cache modes (1, 2, 4, 5),
 * keyed by the cache key (the URL unless one is set).
 */
public interface ResponseCache {
    SSZNetWorkResult get(String key);

    void put(String key, SSZNetWorkResult result);

    /** @param ttl how long the result stays valid */
    void put(String key, SSZNetWorkResult result, int ttl);
}
