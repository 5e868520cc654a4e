/*
 * Static video checks: format detection, a 4K size test, and an aspect-ratio test against
 * per-album limits, plus a background event report. isAspectRatioOutOfRange can change the media
 * it is given by filling in its real size and duration from file metadata.
 */
package com.dalveren.sz.mediasdk.ui.util;

import bolts.Task;

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.trim.utils.MediaInfoHelper;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;
import com.dalveren.videorecorder.videoprocessor.VideoFormatUtils;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMediaUtils {

    public static boolean isValidVideoPath(String videoPath) {
        // True only for detector result 1; every other format code fails.
        return VideoFormatUtils.detectVideoFormat(videoPath) == 1;
    }

    public static boolean isUltraHighResolution(SSZLocalMedia media) {
        if (media == null) {
            return false;
        }
        // 分辨率不低于 4K（横竖均可）
        if ((media.getWidth() >= 3840 && media.getHeight() >= 2160) ||
                (media.getWidth() >= 2160 && media.getHeight() >= 3840)) {
            return true;
        }
        return false;
    }

    public static boolean isAspectRatioOutOfRange(SSZLocalMedia media, String albumtype) {
        int w = media.getWidth();
        int h = media.getHeight();
        SSZMediaAlbumConfig config =
                MediaConfigUtil.getAlbumConfig(albumtype);
        // Album limits are stored scaled by 100, so 56 becomes 0.56; a limit of zero or less turns
        // off that side.
        float minRatio = (config.getVideoMinAspectRatio()) / 100f;
        float maxRatio = (config.getVideoMaxAspectRatio()) / 100f;
        // If both limits are set but max is below min, no video is ever reported out of range.
        if (minRatio > 0 && maxRatio > 0 && maxRatio < minRatio) {
            return false;
        }
        // Zero or negative sizes, or no limits at all, also return false.
        if (w > 0 && h > 0 && (maxRatio > 0 || minRatio > 0)) {
            if (media.getRealWidth() <= 0 || media.getRealHeight() <= 0) {
                // 读取文件元数据补全实际宽高，失败时沿用原宽高
                MediaFileUtils.MediaMetadata metadata = MediaFileUtils.getMediaMetadata(media.getPath());
                // Duration is written back even when the metadata has no usable size; the ratio
                // then uses the listed width and height.
                media.setDuration(metadata.duration);
                if (metadata.height > 0 && metadata.width > 0) {
                    media.setRealWidth(metadata.width);
                    media.setRealHeight(metadata.height);
                    w = media.getRealWidth();
                    h = media.getRealHeight();
                }
            } else {
                w = media.getRealWidth();
                h = media.getRealHeight();
            }
            // The ratio is width over height. Example: 1080 by 1920 gives 0.5625, which is out of
            // range only if min exceeds it or max is below it.
            float ratio = (float) w / h;
            if ((maxRatio > 0 && ratio > maxRatio) || (minRatio > 0 && ratio < minRatio)) {
                return true;
            }
        }
        return false;
    }

    public static int getVideoFormat(String path) {
        return VideoFormatUtils.detectVideoFormat(path);
    }

    public static void reportVideoInfo(String videoPath, int videoWidth, int videoHeight) {
        // Returns at once, and the report is built and sent on a bolts background thread.
        // Exceptions thrown inside end up in the returned Task, which is not kept.
        Task.callInBackground(
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        EventEntity eventEntity = new EventEntity();
                        eventEntity.timestamp = System.currentTimeMillis();

                        JSONObject jsonObject = new JSONObject();
                        MediaInfoHelper.addDeviceInfo(jsonObject);
                        MediaInfoHelper.addMediaMimeInfo(jsonObject, videoPath);

                        // A JSONException only skips the remaining fields; the event is still
                        // reported with whatever the object already holds.
                        try {
                            jsonObject.put("videoType", MediaInfoHelper.getFileExtension(videoPath));
                            jsonObject.put("videoWidth", videoWidth);
                            jsonObject.put("videoHeight", videoHeight);
                            MediaLog.i("media_sdk", "SSZTracker report jsonObject = " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        eventEntity.eventId = 30002;
                        eventEntity.jsonString = jsonObject.toString();
                        eventEntity.sceneId = 11;
                        // The scene id is passed as the literal 11, the same value stored in the
                        // entity's sceneId.
                        SSZTracker.reportEvent(
                                11,
                                eventEntity.eventId,
                                eventEntity.timestamp,
                                eventEntity.jsonString);
                        return null;
                    }
                });
    }
}
