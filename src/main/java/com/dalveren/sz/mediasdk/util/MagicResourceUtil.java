/*
 * Builds file paths for cached resources. Each method gets a directory from the cache controller
 * of SSZMediaCacheManager and appends a fixed or derived file name. Every method returns an empty
 * string when its id is empty, so callers must treat an empty string as meaning no path. Magic
 * files use generateResourcePath with kind 102, effect resources use getResourcePath with kind
 * 104, and the two bgm methods use useResourcePath with kind 101.
 */
package com.dalveren.sz.mediasdk.util;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.ISSZMediaCacheController;

import java.io.File;

public class MagicResourceUtil {

    /**
     * 获取特效资源路径
     *
     * @param magicModel 特效模型
     * @return 特效资源路径
     */
    public static String getMagicFilePath(SSZMediaMagicModel magicModel) {
        // A null magicModel throws here. An empty id returns an empty path without touching the
        // cache manager.
        if (TextUtils.isEmpty(magicModel.getMagicId())) {
            return "";
        }
        String result = "";

        ISSZMediaCacheController controller = SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController();
        // Magic type 0 maps to a fixed mp4 name, 1 to the file name chosen by
        // SSZMediaMagicEffectEntity, and 2 to a filter XML name. Any other type leaves result as
        // the empty string.
        if (magicModel.getMagicType() == 0) {
            result = controller.generateResourcePath(102, magicModel.getMagicId()) + File.separator + "maskvideo.mp4";
        } else if (magicModel.getMagicType() == 1) {
            result = controller.generateResourcePath(102, magicModel.getMagicId()) + File.separator + new SSZMediaMagicEffectEntity(magicModel).getFileName();
        } else if (magicModel.getMagicType() == 2) {
            result = controller.generateResourcePath(102, magicModel.getMagicId()) + File.separator + "Filter.xml";
        }
        return result;
    }

    /**
     * 获取类型 104 的资源路径
     */
    public static String getEffectResourcePath(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return "";
        }
        ISSZMediaCacheController controller = SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController();
        // The same resource id is passed as both the second and third argument of getResourcePath.
        return controller.getResourcePath(104, resourceId, resourceId);

    }

    /**
     * 获取aac音频路径
     */
    public static String getBgmAacPath(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return "";
        }
        ISSZMediaCacheController controller = SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController();
        // getBgmAacPath and getBgmDataJsonPath build the same useResourcePath directory and differ
        // only in the file name they append.
        return controller.useResourcePath(101, resourceId) + File.separator + "bg.aac";
    }

    /**
     * 获取Bgm Json 路径
     */
    public static String getBgmDataJsonPath(String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            return "";
        }
        ISSZMediaCacheController controller = SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController();
        return controller.useResourcePath(101, resourceId) + File.separator + "data.json";
    }

}
