package com.dalveren.sz.mediasdk.effects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide cache of the loaded transition effect lists: per magic type ({@link #getCacheKey}),
 * the lists by tab id ("-1" is the whole list the effects page shows). Read and written on the
 * main thread.
 */
public class TransitionEffectMemoryCache {
    private static volatile TransitionEffectMemoryCache instance;

    public final Map<String, Map<String, List<SSZTransitionEffectEntity>>> cacheMap = new HashMap<>();

    private TransitionEffectMemoryCache() {
    }

    public static TransitionEffectMemoryCache getInstance() {
        if (instance == null) {
            synchronized (TransitionEffectMemoryCache.class) {
                if (instance == null) {
                    instance = new TransitionEffectMemoryCache();
                }
            }
        }
        return instance;
    }

    public static String getCacheKey(int magicType) {
        return "transition_effect_" + magicType;
    }

    public void put(int magicType, String tabId, List<SSZTransitionEffectEntity> effects) {
        Map<String, List<SSZTransitionEffectEntity>> tabs = cacheMap.get(getCacheKey(magicType));
        if (tabs == null) {
            tabs = new HashMap<>();
            cacheMap.put(getCacheKey(magicType), tabs);
        }
        tabs.put(tabId, effects);
    }
}
