/*
 * Process-wide, lazily created store of counters, integer pairs, network requests and callbacks,
 * each in its own map keyed by string. Entries live until removed. Only the synced-counter methods
 * are synchronized; the other maps have no locking.
 */
package com.dalveren.app.manager;

import android.util.Pair;

import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.app.util.product.ProductCallback;

import java.util.HashMap;
import java.util.Map;

public class TransientCache {
    private static TransientCache instance = null;

    private Map<String, Integer> counters = new HashMap<>();
    private Map<String, Integer> syncedCounters = new HashMap<>();
    private Map<String, Pair<Integer, Integer>> pairCache = new HashMap<>();
    private Map<String, NetworkRequest> requests = new HashMap<>();
    private Map<String, JobCallback> jobCallbacks = new HashMap<>();
    private Map<String, ProductCallback> productCallbacks = new HashMap<>();

    public static TransientCache getInstance() {
        if (instance == null) {
            instance = new TransientCache();
        }

        return instance;
    }

    public int getCounter(String key) {
        // -1 marks a key with no counter stored.
        return counters.get(key) == null ? -1 : counters.get(key);
    }

    public synchronized int getSyncedCounter(String key) {
        Integer i = syncedCounters.get(key);
        if (i == null) {
            return -1;
        }

        return i;
    }

    public ProductCallback removeProductCallback(String key) {
        return productCallbacks.remove(key);
    }

    public NetworkRequest removeRequest(String key) {
        return requests.remove(key);
    }

    public Pair<Integer, Integer> getPair(String chatId) {
        // A missing chat id yields a new (-1, -1) pair that is not stored.
        return pairCache.get(chatId) == null ? new Pair<Integer, Integer>(-1, -1) : pairCache.get(chatId);
    }

    public NetworkRequest getRequest(String key) {
        return requests.get(key);
    }

    public void putJobCallback(String key, JobCallback callback) {
        jobCallbacks.put(key, callback);
    }

    public synchronized void putSyncedCounter(String key, int val) {
        syncedCounters.put(key, val);
    }

    public void putProductCallback(String key, ProductCallback callback) {
        productCallbacks.put(key, callback);
    }

    public void putRequest(NetworkRequest request) {
        // Keyed by the request's own info id, so getRequest and removeRequest must use that id; a
        // second request with the same id replaces the first.
        requests.put(request.getRequestInfo().getId(), request);
    }

    public void putCounter(String key, int val) {
        counters.put(key, val);
    }

    public void putPair(String key, Pair<Integer, Integer> pair) {
        pairCache.put(key, pair);
    }

    /**
     * Returns the removed callback, or null when none was stored.
     */
    public JobCallback removeJobCallback(String key) {
        return jobCallbacks.remove(key);
    }

    /**
     * Drops both the counter and the pair for the chat id; the synced counter under that key is
     * left.
     */
    public void removeCounterAndPair(String chatId) {
        counters.remove(chatId);
        pairCache.remove(chatId);
    }
}
