/*
 * Static URL-keyed store of in-progress ImageMonitorModel objects shared by the Glide monitor
 * callbacks. It wraps one ExpiringLruCache of 512 entries, ignores empty URLs in all three
 * operations, and logs instead of throwing on failure.
 */
package com.dalveren.hamster.sg.monitor.image;

import android.text.TextUtils;

import com.dalveren.hamster.base.log.HamsterLogger;

public class ImageMonitorPool {
    /**
     * With 512 URLs already tracked, a new put evicts the least recently used one.
     */
    public static ExpiringLruCache<String, ImageMonitorModel> monitorCache = new ExpiringLruCache<>(512);

    public static ImageMonitorModel getMonitorValue(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return monitorCache.get(url);
        } catch (Throwable e) {
            HamsterLogger.error("ImageMonitorPool", "getImageMonitorValue failed, " + e.getMessage());
        }
        return null;
    }

    public static void putMonitorValue(String url, ImageMonitorModel imageMonitorModel) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Each entry expires 10000 ms after it is put, so a load whose callbacks never finish
            // is dropped; a put for a URL already stored keeps the old entry and its deadline.
            monitorCache.put(url, imageMonitorModel,10000L);
        } catch (Throwable e) {
            HamsterLogger.error("ImageMonitorPool", "putImageMonitorValue failed, " + e.getMessage());
        }
    }

    public static void removeMonitor(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            monitorCache.remove(url);
        } catch (Throwable e) {
            HamsterLogger.error("ImageMonitorPool", "removeImageMonitor failed, " + e.getMessage());
        }
    }
}
