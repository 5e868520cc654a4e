/*
 * Gathers diagnostic fields into a caller-supplied JSONObject: device manufacturer, model and SDK
 * level, the MIME types of the audio and video tracks read with a MediaExtractor, and the file
 * extension taken from a path string. Each method catches its exceptions and prints them, leaving
 * keys absent or empty, so a report can still be built when the file cannot be read.
 */
package com.dalveren.sz.mediasdk.trim.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.videorecorder.utils.CodecUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取视频解码的一些设备相关的信息
 */
public class MediaInfoHelper {
    /**
     * 添加设备相关信息
     */
    public static void addDeviceInfo(JSONObject jsonObject){
        // A null object is ignored; if one put fails, the keys after it are skipped.
        if(jsonObject != null) {
            try {
                jsonObject.put("manufacturer", Build.MANUFACTURER);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("sysversion",Build.VERSION.SDK_INT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建MediaExtractor获取相关type等mime信息
     */
    public static void addMediaMimeInfo(JSONObject jsonObject, String videoPath) {
        // The extractor is created and the file is read even when jsonObject is null; finally
        // releases it whether or not reading succeeds.
        MediaExtractor extractor = new MediaExtractor();
        // Both types start empty, so an unreadable file, a missing track or a format without a
        // MIME key is reported as "" rather than as an absent key.
        String videoMimeType = "";
        String audioMimeType = "";
        try {
            extractor.setDataSource(videoPath);
            int audioTrackIndex = CodecUtils.getAudioTrackIndex(extractor);
            // A negative index means no such track was found, so that type stays empty.
            if (audioTrackIndex >= 0) {
                MediaFormat audioFormat = extractor.getTrackFormat(audioTrackIndex);
                if (audioFormat != null && audioFormat.containsKey(MediaFormat.KEY_MIME)) {
                    audioMimeType = audioFormat.getString(MediaFormat.KEY_MIME);
                }
            }
            int videoTrackIndex = MediaUtils.getAndSelectVideoTrackIndex(extractor);
            if (videoTrackIndex >= 0) {
                MediaFormat videoFormat = extractor.getTrackFormat(videoTrackIndex);
                if (videoFormat != null && videoFormat.containsKey(MediaFormat.KEY_MIME)) {
                    videoMimeType = videoFormat.getString(MediaFormat.KEY_MIME);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            extractor.release();
        }
        // The keys are written after the extractor is released, so a failed read still produces
        // both keys.
        if(jsonObject != null){
            try {
                jsonObject.put("videoMime",videoMimeType);
                jsonObject.put("audioMime",audioMimeType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件类型后缀
     */
    public static String getFileExtension(final String path) {
        // Null or empty paths return "". A trailing dot gives ".", e.g. "/a/b." returns ".".
        if (!TextUtils.isEmpty(path)) {
            try {
                // The result keeps the dot, e.g. "/a/b.mp4" gives ".mp4". With no dot in the file
                // name itself, "" is returned.
                int dotIndex = path.lastIndexOf(".");
                String type = path.substring(dotIndex > path.lastIndexOf("/") ? dotIndex : path.length(), path.length());
                if (!TextUtils.isEmpty(type)) {
                    return type;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
