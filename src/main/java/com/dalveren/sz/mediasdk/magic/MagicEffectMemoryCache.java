/*
 * A process-wide in-memory store for the magic effect screens. It holds loaded tabs, each tab's
 * effects, one browsing history and one MagicEffectHelper per key, where a key is the magic type
 * plus photo, video or none. Callers reach it through getInstance, and getEffects expects
 * hasEffects to have been checked. It also keeps the shared DownloadClient and registers a process
 * lifecycle listener that pauses and resumes it. clearAll drops tables, effects and helpers and
 * removes the listener, but keeps the histories and the download client.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicEffectMemoryCache {
    private static String logTag = "MagicEffectMemoryCache";
    /**
     * volatile lets the double-checked lazy creation in getInstance hand other threads a fully
     * built instance.
     */
    private static volatile MagicEffectMemoryCache instance;

    private DownloadClient downloadClient;
    private DownloadLifecycleObserver lifecycleObserver;

    // pauses downloads while the app is in the background and resumes them on return
    public static class DownloadLifecycleObserver implements
        MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {
        /**
         * A weak reference, so the process-wide listener list does not keep the cache alive; each
         * callback does nothing if the cache is gone or no client is set yet.
         */
        private final WeakReference<MagicEffectMemoryCache> ownerRef;

        public DownloadLifecycleObserver(MagicEffectMemoryCache owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onForeground2() {
            if (ownerRef.get() != null && ownerRef.get().downloadClient != null) {
                MediaLog.d(logTag, "onAppChangeToForeground: \u6062\u590d\u4e0b\u8f7d");
                ownerRef.get().downloadClient.resume();
            }
        }

        @Override
        public void onBackground2() {
            if (ownerRef.get() != null && ownerRef.get().downloadClient != null) {
                MediaLog.d(logTag, "onAppChangeToBackground: \u6682\u505c\u5168\u90e8\u4e0b\u8f7d");
                ownerRef.get().downloadClient.pauseAll();
            }
        }
    }

    /**
     * Outer key from buildCacheKey, inner key the tab (panel) id; lists are stored and returned by
     * reference, so changes callers make to entities show here too.
     */
    private Map<String, Map<String, List<SSZMediaMagicEffectEntity>>> effectCache;
    private Map<String, List<SSZMediaMagicTable>> tableCache;
    /**
     * One history per type key, not per tab; clearAll leaves it untouched.
     */
    private Map<String, BrowsingHistory> historyMap;
    /**
     * One helper per type key, filled lazily by getDataSource and released by clearAll.
     */
    private Map<String, MagicEffectHelper> dataSources = new HashMap<>();

    private MagicEffectMemoryCache() {
        initCaches();
    }

    public static MagicEffectMemoryCache getInstance() {
        if (instance == null) {
            synchronized (MagicEffectMemoryCache.class) {
                if (instance == null) {
                    instance = new MagicEffectMemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Joins the magic type with a name for the second value, where 1 gives photo, 2 gives video
     * and anything else gives none: (0, 2) gives "0video" and (1, 7) gives "1none". Every value
     * other than 1 and 2 therefore shares one key.
     */
    public static String buildCacheKey(int magicType, int resourceIndex) {
        String resourceType = "none";
        if (resourceIndex == 1) {
            resourceType = "photo";
        } else if (resourceIndex == 2) {
            resourceType = "video";
        }
        String key = magicType + resourceType;
        MediaLog.i(logTag, "Magic getMemoryCacheKey: " + key);
        return key;
    }

    private void initCaches() {
        effectCache = new HashMap<>();
        tableCache = new HashMap<>();
        historyMap = new HashMap<>();
        lifecycleObserver = new DownloadLifecycleObserver(this);
        // The observer is registered here, in the constructor. Once clearAll removes it, it is
        // registered again on the next request for the download client or a helper.
        MediaSDKProcessLifecycleObserver.getInstance().addListener(lifecycleObserver);
    }

    /**
     * Checks both map levels; the result is true even when the stored list is null or empty.
     */
    public boolean hasEffects(int magicType, int cameraType, String panelId) {
        return effectCache.containsKey(buildCacheKey(magicType, cameraType))
            && effectCache.get(buildCacheKey(magicType, cameraType)).containsKey(panelId);
    }

    public boolean hasTables(int magicType, int cameraType) {
        return tableCache.containsKey(buildCacheKey(magicType, cameraType));
    }

    public void clearHistory(int magicType, int cameraType) {
        String cacheKey = buildCacheKey(magicType, cameraType);
        historyMap.remove(cacheKey);
    }

    public BrowsingHistory getHistory(int magicType, int cameraType) {
        String cacheKey = buildCacheKey(magicType, cameraType);
        return historyMap.get(cacheKey);
    }

    public DownloadClient getDownloadClient() {
        ensureLifecycleObserver();
        return downloadClient;
    }

    /**
     * Registers a fresh listener only after clearAll has removed the previous one, so there is at
     * most one registration at a time.
     */
    private void ensureLifecycleObserver() {
        if (lifecycleObserver == null) {
            lifecycleObserver = new DownloadLifecycleObserver(this);
            MediaSDKProcessLifecycleObserver.getInstance().addListener(lifecycleObserver);
        }
    }

    /**
     * One helper per key, created on the first request; later calls with another id or context get
     * the existing helper. Type 0 helpers are also given the camera type.
     */
    public MagicEffectHelper getDataSource(int magicType, int cameraType, String id,
        Context context) {
        String key = buildCacheKey(magicType, cameraType);
        ensureLifecycleObserver();
        if (magicType == 0) {
            if (dataSources.get(key) == null) {
                dataSources.put(key, new MagicEffectHelper(context, magicType, cameraType, id));
            }
        } else {
            if (dataSources.get(key) == null) {
                dataSources.put(key, new MagicEffectHelper(context, magicType, id));
            }
        }
        return dataSources.get(key);
    }

    /**
     * Throws NullPointerException when nothing is stored for the type key, and returns null when
     * only the tab is missing.
     */
    public List<SSZMediaMagicEffectEntity> getEffects(int magicType, String panelId,
        int cameraType) {
        return effectCache.get(buildCacheKey(magicType, cameraType)).get(panelId);
    }

    /** Keeps a loaded tab's effects under the magic and camera type, replacing earlier ones. */
    public void putEffects(int magicType, int cameraType, String panelId, List<SSZMediaMagicEffectEntity> effects) {
        String key = buildCacheKey(magicType, cameraType);
        Map<String, List<SSZMediaMagicEffectEntity>> panels = effectCache.get(key);
        if (panels == null) {
            panels = new HashMap<>();
            effectCache.put(key, panels);
        }
        panels.put(panelId, effects);
    }

    /** Keeps the loaded tabs under the magic and camera type, replacing earlier ones. */
    public void putTables(int magicType, int cameraType, List<SSZMediaMagicTable> tables) {
        tableCache.put(buildCacheKey(magicType, cameraType), tables);
    }

    public List<SSZMediaMagicTable> getTables(int magicType, int cameraType) {
        return tableCache.get(buildCacheKey(magicType, cameraType));
    }

    public void saveHistory(int magicType, int cameraType, BrowsingHistory browsingHistory) {
        String cacheKey = buildCacheKey(magicType, cameraType);
        historyMap.put(cacheKey, browsingHistory);
    }

    /**
     * Releases every helper before dropping it, so code that still holds one must fetch a new one
     * through getDataSource.
     */
    public void clearAll() {
        if (tableCache != null) {
            tableCache.clear();
        }
        if (effectCache != null) {
            effectCache.clear();
        }
        if (dataSources != null) {
            for (MagicEffectHelper helper : dataSources.values()) {
                helper.release();
            }
            dataSources.clear();
        }
        if (lifecycleObserver != null) {
            MediaSDKProcessLifecycleObserver.getInstance().removeListener(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    /**
     * The first non-null client is kept for the life of the cache; later calls are ignored, and
     * clearAll does not reset it.
     */
    public void setDownloadClient(DownloadClient downloadClient) {
        if (this.downloadClient == null) {
            this.downloadClient = downloadClient;
        }
    }

    /**
     * Sets the state of the first entity with a matching uuid in the stored tab list, and does
     * nothing when the type or tab is missing. Because the list is shared, screens showing it pick
     * up the new state on their next rebind.
     */
    public void updateEffectState(int magicType, int cameraType, String id, String uuid,
        int newState) {
        String cacheKey = buildCacheKey(magicType, cameraType);
        if (effectCache != null && effectCache.containsKey(cacheKey)
            && effectCache.get(cacheKey).containsKey(id)) {
            List<SSZMediaMagicEffectEntity> list = effectCache.get(cacheKey).get(id);
            for (SSZMediaMagicEffectEntity entity : list) {
                if (entity.getUuid().equals(uuid)) {
                    entity.setState(newState);
                    break;
                }
            }
            effectCache.get(cacheKey).put(id,list);
        }
    }

    /**
     * MagicEffectListFragment writes the pixel offset into lastPosition and the adapter position
     * into lastOffset, and reads them back with the same swap.
     */
    public static class BrowsingHistory {
        private String tabName;
        private int lastPosition;
        private int lastOffset;

        public int getLastPosition() {
            return lastPosition;
        }

        public int getLastOffset() {
            return lastOffset;
        }

        public String getTabName() {
            return tabName;
        }

        public void setLastPosition(int lastPosition) {
            this.lastPosition = lastPosition;
        }

        public void setLastOffset(int lastOffset) {
            this.lastOffset = lastOffset;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

    }
}
