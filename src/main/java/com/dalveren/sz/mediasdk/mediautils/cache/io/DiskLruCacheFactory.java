/*
 * Holds one DiskLruCacheHelper per category in a process-wide singleton and builds each helper
 * lazily on first request. init must run before generateDiskLruCacheHelper, because it creates the
 * map and stores the application context and config. A helper is rebuilt when its category's
 * journal file is missing or no helper is stored for that category. release empties the map and
 * sets it to null.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DiskLruCacheFactory {

    
    private static volatile DiskLruCacheFactory sInstance = null;
    
    private Context mContext;
    
    private SSZMediaCacheConfig config;
    
    private ConcurrentHashMap<Integer, DiskLruCacheHelper> helperMap;

    private DiskLruCacheFactory() {

    }

    /**
     * Categories 101, 102, 104 and 105 pass true as the fifth constructor argument and 103 passes
     * false. Any other category gives null.
     */
    private DiskLruCacheHelper buildCacheHelper(int category) {
        DiskLruCacheHelper diskLruCacheHelper = null;
        switch (category) {
            case 101:
            case 102:
            case 104:
            case 105:
                diskLruCacheHelper = new DiskLruCacheHelper(mContext, SSZMediaCacheActionFactory.getInstance().convertDir(category), 1, getMaxCacheSize(), true, config.getPublicConfig().getCleanupFactor());
                break;
            case 103:
                diskLruCacheHelper = new DiskLruCacheHelper(mContext, SSZMediaCacheActionFactory.getInstance().convertDir(category), 1, getMaxCacheSize(), false, config.getPublicConfig().getCleanupFactor());
                break;
        }
        return diskLruCacheHelper;
    }

    
    /**
     * The method is synchronized, so concurrent callers cannot build two helpers for one category.
     * rootDir is joined to "journal" with no separator, so it must end in a separator for the
     * journal to be found inside it.
     */
    private synchronized DiskLruCacheHelper generate(int category) {
        String rootDir = SSZMediaCacheActionFactory.getInstance().convertDir(category);
        String journalPath = rootDir + "journal";
        File journal = new File(journalPath);
        if (!journal.exists() || !helperMap.containsKey(category) || helperMap.get(category) == null) {
            DiskLruCacheHelper helper = buildCacheHelper(category);
            helperMap.put(category, helper);
        }
        return helperMap.get(category);
    }

    /**
     * The volatile field with a second null check inside the lock creates only one instance when
     * threads race.
     */
    public static DiskLruCacheFactory getInstance() {
        if (sInstance == null) {
            synchronized (DiskLruCacheFactory.class) {
                if (sInstance == null) {
                    sInstance = new DiskLruCacheFactory();
                }
            }
        }
        return sInstance;
    }

    
    /**
     * The threshold is in megabytes; with no config it defaults to 200, which gives 209,715,200
     * bytes.
     */
    private long getMaxCacheSize() {
        float maxCache = config != null ? config.getPublicConfig().getCacheCleanupThreshold() : 200f;
        return (long) (maxCache * 1024 * 1024);
    }

    
    public DiskLruCacheHelper generateDiskLruCacheHelper(int category) {
        return generate(category);
    }

    
    /**
     * Calling init again replaces the map, so any helpers built earlier are dropped. It keeps the
     * application context rather than the context the caller passed in.
     */
    public void init(Context mContext, SSZMediaCacheConfig configEntity) {
        helperMap = new ConcurrentHashMap<>();
        this.mContext = mContext.getApplicationContext();
        this.config = configEntity;
    }

    
    public void release() {
        if (helperMap != null) {
            helperMap.clear();
            helperMap = null;
        }
    }
}
