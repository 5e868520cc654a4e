/*
 * Extracts one video frame as a Bitmap, trying the Android MediaMetadataRetriever first and the
 * ffmpeg-based retriever second, and writes frames as JPEG through ImageCompressor. Both
 * extractors ask for the closest frame at the requested time and, if that yields null, the closest
 * sync frame. At a time of 0 or below they read the frame at 0. Failures are swallowed: the
 * extractors return null and the save methods return false.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCompressor;

public class VideoFrameUtil {

    public static Bitmap getFrameWithSystemRetriever(String videoPath, long atTimeMills) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            if (atTimeMills > 0) {
                // Converts milliseconds to the microseconds that getFrameAtTime takes, for example
                // 1500 ms becomes 1500000.
                long frameAtTimeUs = atTimeMills * 1000L;
                bitmap = retriever.getFrameAtTime(frameAtTimeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (bitmap == null) {
                    // The nearest sync frame is tried only when the exact-time request returned no
                    // bitmap.
                    bitmap = retriever.getFrameAtTime(frameAtTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            } else {
                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch (RuntimeException ignored) {

        } finally {
            try {
                // Runs in finally so the retriever is freed on both success and error. A failure
                // from release itself is ignored.
                retriever.release();
            } catch (RuntimeException | IOException ignored) {

            }
        }
        return bitmap;
    }

    public static Bitmap getFrameWithFfmpeg(String videoPath, long atTimeMills) {
        FfmpegMediaMetadataRetriever r = new FfmpegMediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            r.setDataSource(videoPath);
            if (atTimeMills > 0) {
                bitmap = r.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(atTimeMills), MediaMetadataRetriever.OPTION_CLOSEST);
                if (bitmap == null) {
                    bitmap = r.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(atTimeMills), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            } else {
                bitmap = r.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch (Exception ignored) {

        } finally {
            try {
                r.release();
            } catch (Exception ignored) {

            }
        }
        return bitmap;
    }

    public static boolean saveVideoFrame(Context context, String videoPath, String destPath, String fileName, long atTimeMills) {
        // Falls back to ffmpeg only when the system retriever gives no frame, including after an
        // exception it swallowed.
        Bitmap bitmap = getFrameWithSystemRetriever(videoPath, atTimeMills);
        if (bitmap == null) {
            bitmap = getFrameWithFfmpeg(videoPath, atTimeMills);
        }

        boolean ret = false;
        if (bitmap != null) {
            try {
                ImageCompressor.saveBitmapToFile(context, bitmap, Bitmap.CompressFormat.JPEG, destPath, fileName);
                // ret becomes true only if saving throws nothing; any Throwable, including Errors,
                // leaves it false.
                ret = true;
            } catch (Throwable ignored) {

            }
        }
        return ret;
    }

    /**
     * Same save as saveVideoFrame but for a bitmap the caller supplies, with the trace printed on
     * failure. A null bitmap returns false.
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, String destDirPath, String fileName) {
        if (bitmap != null) {
            try {
                ImageCompressor.saveBitmapToFile(context, bitmap, Bitmap.CompressFormat.JPEG, destDirPath, fileName);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
