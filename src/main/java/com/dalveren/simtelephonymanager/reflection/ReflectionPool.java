/*
 * Holds one process-wide synchronized map from string keys to ReflectionTarget entries, capped at
 * 30 entries with least-recently-used eviction, reached through the singleton's getPool.
 */
package com.dalveren.simtelephonymanager.reflection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReflectionPool {
    public static final ReflectionPool INSTANCE = new ReflectionPool();

    // access-ordered, so the least recently used entry is evicted first
    static final Map<String, ReflectionTarget> pool =
        Collections.synchronizedMap(new LinkedHashMap<String, ReflectionTarget>(0, 0.75F, true) {
            private final int MAX_SIZE = 30;

            // Runs after each insertion; at 31 entries it returns true, which drops the least
            // recently accessed entry and brings the size back to 30.
            @Override protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > MAX_SIZE;
            }
        });

    private ReflectionPool() {}

    /**
     * Ignores its argument and returns the shared static map.
     */
    public static final Map getPool(ReflectionPool cls) {
        return pool;
    }
}
