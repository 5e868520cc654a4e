/*
 * Builds capture settings for a camera publisher and creates a publisher that uses them.
 * buildCameraConfig reads a device performance score and uses it to pick the quality level and
 * bitrate. createCameraEngine creates the publisher, sets its debug tag to a log folder for the
 * given id, and then applies those settings.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.content.Context;

import com.dalveren.sz.mediacamera.apis.MediaPublisher;
import com.dalveren.sz.mediacamera.config.MediaSettings;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZPerformanceDetector;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

public class CameraHelper {


    /**
     * 构建相机SDK配置
     */
    public static MediaSettings buildCameraConfig(SSZMediaCameraConfig mediaCameraConfig) {
        // The score always comes from the support library's application context, not from any
        // caller context, so every config built here uses the same device score.
        final int mobileScore = SSZPerformanceDetector.getMobileScore(MediaSDKSupportLibrary.get().getApplicationContext());
        MediaSettings settings = new MediaSettings();
        settings.setQualityLevel(mobileScore >= 580 ? 2 : 1);
        // Audio is enabled only when a config is passed and its camera facing equals 1. A null
        // config turns audio off.
        settings.setAudioEnabled(mediaCameraConfig != null && mediaCameraConfig.getCameraFacing() == 1);
        settings.setPreviewEnabled(true);
        settings.setRecordingEnabled(true);
        settings.setBitrateKbps(mobileScore >= 580 ? 4000 : 3000);
        settings.setFps(25);
        settings.setFrameRate(25);
        settings.setBFrames(2);
        return settings;
    }


    public static MediaPublisher createCameraEngine(final Context context, final String id, final SSZMediaCameraConfig mediaCameraConfig) {

        MediaPublisher cameraEngine = new MediaPublisher(context);

        String baseDir = MediaPathUtil.getBaseDirPath(context, id);
        // The log folder sits under the id's base directory, as that path plus
        // "/SSZVideoPush/log".
        String cacheDir = baseDir + "/SSZVideoPush/log";
        cameraEngine.setDebugTag(cacheDir);
        MediaSettings settings = buildCameraConfig(mediaCameraConfig);
        cameraEngine.applyConfig(settings);
        return cameraEngine;
    }

}
