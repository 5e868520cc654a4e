/*
 * Static helpers that classify media by file extension or MIME type and read video metadata
 * through MediaMetadataRetriever. getMediaMetadata fills a MediaMetadata in a fixed order:
 * duration, rotation, size, bitrate, frame rate. A failure at any step leaves that field and all
 * later ones at 0. Media types are integer codes: 1 image, 2 video, 3 mixed, 4 audio.
 */
package com.dalveren.sz.mediasdk.media;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;

/**
 * 媒体文件工具类
 */

public final class MediaFileUtils {

    /**
     * 判断是否是视频文件
     *
     * @param path 文件路径
     * @return 是视频文件为True
     */
    public static boolean isVideoFile(String path) {
        // The extension test matches anywhere after index 0, not only at the end: "a.mp4.bak"
        // counts as video, while a bare ".mp4" does not.
        if (!TextUtils.isEmpty(path)) {
            if (path.toLowerCase().lastIndexOf(".mp4") > 0) {
                return true;
            } else if (path.toLowerCase().lastIndexOf(".mov") > 0) {
                return true;
            } else if (path.toLowerCase().lastIndexOf(".m4v") > 0) {
                return true;
            } else if (path.toLowerCase().lastIndexOf(".3gp") > 0) {
                return true;
            } else if (path.toLowerCase().lastIndexOf(".f4v") > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /*
     * 获得文件播放长度
     *
     */
    public static int getVideoDuration(String filePath) {
        // Returns 0 on any failure, including a missing duration key, because parseInt(null)
        // throws.
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is closed in finally, so it is released on both the success and error
            // paths.
            IOUtils.close(mmr);
        }
        return duration;
    }


    /**
     * 获取本地视频信息
     */
    public static MediaMetadata getMediaMetadata(String filePath) {
        MediaMetadata metadata = new MediaMetadata();
        int duration = 0;
        int width = 0;
        int height = 0;
        int rotation = 0;
        int bitrate = 0;
        int frameRate = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            // A missing or non-numeric duration throws here and skips every later field, leaving
            // them 0.
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            metadata.duration = duration;
            try {
                // The rotation key is only read on API 17 and above. The inner catch keeps a
                // missing rotation from aborting the width and height steps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                }
            } catch (Exception e) {
                rotation = 0;
            }
            metadata.rotation = rotation;

            String w = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Width and height are swapped so they describe the displayed frame: a 1920x1080
            // stream rotated 90 degrees gives 1080x1920.
            if (rotation == 90 || rotation == 270) {
                width = Integer.valueOf(h);
                height = Integer.valueOf(w);
            } else {
                width = Integer.valueOf(w);
                height = Integer.valueOf(h);
            }
            metadata.width = width;
            metadata.height = height;

            //b/s 变成 kb/s
            bitrate = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1024;
            // The bitrate was divided by 1024 with integer truncation, so 2,000,000 b/s becomes
            // 1953.
            metadata.bitrate = bitrate;
            // Passes the duration parsed above, so a video with zero duration gets frame rate 0.
            frameRate = calculateFrameRate(mmr, duration);
            metadata.frameRate = frameRate;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(mmr);
        }
        return metadata;
    }

    /**
     * The frame interval is kept fractional and the rate is rounded: 10,000 ms and 300 frames give
     * an interval of 33.33, so 1000 / 33.33 = 30.
     */
    public static int calculateFrameRate(MediaMetadataRetriever mmr, long duration) {
        try {
            String frameCountStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (!TextUtils.isEmpty(frameCountStr)) {
                int frameCount = Integer.valueOf(frameCountStr);
                // Both guards prevent division by zero; a missing, zero or negative frame count
                // returns 0.
                if (frameCount > 0 && duration > 0) {
                    double avg_interval = (double) duration / frameCount;
                    return (int) Math.round(1000 / avg_interval);
                }
            }
        } catch (Exception e) {
            // A non-numeric frame count lands here and also yields 0.
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 获取MediaType
     */
    public static int getImageType() {
        // These codes match the values returned by getMediaTypeByMime.
        return 1;
    }

    public static int getVideoType() {
        return 2;
    }

    public static int getMixedType() {
        return 3;
    }

    public static class MediaMetadata {
        /**
         * 宽
         */
        public int width;
        /**
         * 高
         */
        public int height;
        /**
         * 旋转 角度
         */
        public int rotation;
        /**
         * 时长
         */
        public int duration;
        /**
         * 比特率
         */
        public int bitrate;
        /**
         * 帧率
         */
        public int frameRate;
    }

    /**
     * 通过mimeType获取媒体类型
     *
     * @param mimeType String
     * @return Integer
     */
    public static int getMediaTypeByMime(String mimeType) {
        // A null mimeType makes the string switch throw NullPointerException. Matching is exact
        // and case-sensitive.
        switch (mimeType) {
            case "video/3gpp":
            case "video/3gpp2":
            case "video/mp4":
            case "video/mpeg":
            case "video/m4v":
            case "video/avi":
            case "video/webm":
            case "video/x-matroska":
            case "video/quicktime":
            case "video/x-msvideo":
            case "video/mp2ts":
            case "video/x-flv":
            case "video/3gp":
            case "video/f4v":
                return 2;
            case "audio/aac":
            case "audio/amr":
            case "audio/lamr":
            case "audio/3gpp":
            case "audio/mpeg":
            case "audio/mp4":
            case "audio/quicktime":
            case "audio/x-wav":
            case "audio/x-ms-wma":
            case "audio/wav":
                return 4;
            default:
                // Any unlisted type, including non-image ones, is classed as image.
                return 1;
        }
    }

    /**
     * 是否是GIF
     *
     * @param pictureType 文件类型（MimeType）
     * @return 是否是GIF
     */
    public static boolean isGifMime(String pictureType) {
        // Only these two casings are accepted, so "image/Gif" is false, and a null argument
        // throws.
        return pictureType.equals("image/GIF") || pictureType.equals("image/gif");
    }

    /**
     * 是否是图片
     *
     * @param pictureType 文件类型（MimeType）
     * @return 是否是图片
     */
    public static boolean isImageMime(final String pictureType) {
        // The match is exact: "image/Jpeg" or "image/gif" returns false, and a null argument
        // throws.
        switch (pictureType) {
            case "image/PNG":
            case "image/JPEG":
            case "image/bmp":
            case "image/webp":
            case "image/WEBP":
            case "image/BMP":
            case "image/png":
            case "image/x-ms-bmp":
            case "image/jpeg":
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否为长图
     */
    public static boolean isLongImage(SSZLocalMedia image) {
        if (image == null) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // Long means height above three times width: 1000x3000 is not long, 1000x3001 is.
        return height > width * 3;
    }


    /**
     * 是否是音频文件
     *
     * @param path 文件路径
     * @return 是音频文件为True
     */
    public static boolean isAudioFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Uses the same substring rule as isVideoFile, for .aac and .mp3 only.
            if (path.toLowerCase().lastIndexOf(".aac") > 0) {
                return true;
            } else if (path.toLowerCase().lastIndexOf(".mp3") > 0) {
                return true;
            }
            return false;
        }
        return false;
    }
}
