package com.dalveren.sz.mediasdk.mediautils.cache;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.base.MediaUtilsSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheBusinessConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCachePublicConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.ISSZMediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.SSZMediaCacheCommonController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCachePathHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import bolts.Task;

/**
 * Entry to the media cache: one per process. It keeps the cache settings (the last ones the
 * server sent, stored as JSON at the resource root, else the defaults) and hands out the
 * controller. A new controller cleans up the business job folders in the background.
 */
public class SSZMediaCacheManager {

    private static final String TAG = "SSZMediaCacheManager";
    static final String CONFIG_FILE = "media_cache_config.json";

    private static volatile SSZMediaCacheManager sInstance;

    private final Context mContext;
    private volatile SSZMediaCacheConfig mConfig;
    private ISSZMediaCacheController mController;

    private SSZMediaCacheManager(Context context) {
        mContext = context;
        mConfig = withDefaults(readConfigFile());
    }

    public static SSZMediaCacheManager getInstance() {
        return getInstance(MediaUtilsSupportLibrary.getContext());
    }

    public static SSZMediaCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SSZMediaCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaCacheManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public synchronized ISSZMediaCacheController getController() {
        if (mController == null) {
            final ISSZMediaCacheController controller = new SSZMediaCacheCommonController(mContext, mConfig);
            mController = controller;
            Task.callInBackground(() -> {
                controller.checkMediaCache();
                return null;
            });
        }
        return mController;
    }

    public SSZMediaCacheConfig getConfig() {
        return mConfig;
    }

    /**
     * Takes the settings the server sent for the next controllers and stores them for the next
     * start.
     */
    public void updateConfigFile(SSZMediaCacheConfig config) {
        mConfig = withDefaults(config);
        byte[] json = new Gson().toJson(mConfig).getBytes(StandardCharsets.UTF_8);
        getController().addResource(json, 1001, "", CONFIG_FILE, null);
        MediaLog.d(TAG, "updateConfigFile: " + new String(json, StandardCharsets.UTF_8));
    }

    /**
     * Lets go of the controller and its helpers; the next getController builds new ones.
     */
    public synchronized void release() {
        if (mController != null) {
            mController.release();
            mController = null;
        }
    }

    private SSZMediaCacheConfig readConfigFile() {
        File root = SSZMediaCachePathHelper.getInstance(mContext).getResourceRootFile();
        byte[] json = FileCacheHelper.get(root.getAbsolutePath(), CONFIG_FILE);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(json, StandardCharsets.UTF_8), SSZMediaCacheConfig.class);
        } catch (JsonParseException e) {
            MediaLog.e(TAG, "readConfigFile", e);
            return null;
        }
    }

    private static SSZMediaCacheConfig withDefaults(SSZMediaCacheConfig config) {
        SSZMediaCacheConfig result = config != null ? config : new SSZMediaCacheConfig();
        if (result.getBusinessConfig() == null) {
            result.setBusinessConfig(new SSZMediaCacheBusinessConfig());
        }
        if (result.getBusinessConfig().getBusinessMap() == null) {
            result.getBusinessConfig().setBusinessMap(new HashMap<>());
        }
        if (result.getPublicConfig() == null) {
            result.setPublicConfig(new SSZMediaCachePublicConfig());
        }
        return result;
    }
}
