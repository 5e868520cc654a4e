/*
 * Keeps sticker icon lists across sessions and trims the image pipeline's caches when a list
 * changes. One lazily created instance saves and loads lists through the media cache manager,
 * under a key built from the job's business id and the list URL. When a new list arrives, a
 * background task evicts images whose URLs dropped out of it.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.net.Uri;
import android.text.TextUtils;

import bolts.Task;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StickerIconCache {

    private volatile static StickerIconCache instance;

    private StickerIconCache() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static StickerIconCache getInstance() {

        if (instance == null) {
            synchronized (StickerIconCache.class) {
                if (instance == null) {

                    instance = new StickerIconCache();
                }
            }
        }
        return instance;
    }

    public void evictStaleIcons(final List<StickerIcon> cacheIcons, final List<StickerIcon> icons) {

        // Runs as a bolts background task and returns at once, so eviction may finish after the
        // caller moves on. Evicts each old icon whose URL is absent from the new list; nothing is
        // evicted when the old list is null or empty.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                List<String> tags = new ArrayList<>();

                //1.循环新的列表的中的贴纸 贴纸地址放入集合中
                for (StickerIcon stickerIcon : icons) {
                    tags.add(stickerIcon.stickIconUrl);
                }
                //2.拉取老的列表
                if (cacheIcons != null && icons != null && cacheIcons.size() > 0) {

                    //3.循环老的列表中的贴纸
                    for (StickerIcon stickerIcon : cacheIcons) {
                        //4.如果新的列表中 不包含老的列表中该贴纸 就将该url中的贴纸内存缓存移除
                        if (!tags.contains(stickerIcon.stickIconUrl)) {
                            Fresco.getImagePipeline().evictFromCache(Uri.parse(stickerIcon.stickIconUrl));
                        }
                    }
                }
                return null;
            }
        });

    }

    /**
     * The job's business id with the url appended directly after it; when either input is empty
     * the key is empty.
     */
    public String buildCacheKey(String jobid, String url) {

        if (!TextUtils.isEmpty(jobid) && !TextUtils.isEmpty(url)) {
            return MediaConfigUtil.getBusinessId(jobid) + url;
        }
        return "";
    }

    public List<StickerIcon> loadCachedIcons(String jobid, String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Reads the object that saveIcons stored under the same key. An empty stored list counts
        // as a miss and gives null.
        Object cachedObj = SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).
                getController().getSerializeObj(1002, "", buildCacheKey(jobid, url));

        if (cachedObj != null) {
            List<StickerIcon> stickerIconBeanList = (List<StickerIcon>) cachedObj;
            //默认缓存为null  需要做一次判断
            if (stickerIconBeanList != null && stickerIconBeanList.size() > 0) {
                return stickerIconBeanList;
            }
        }
        return null;
    }

    public void saveIcons(String jobid, String url, ArrayList<StickerIcon> icons) {

        SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).
                getController().addResource(icons, "", buildCacheKey(jobid, url), null);
    }


}
