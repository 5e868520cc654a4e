package com.dalveren.sz.ffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames of a video decoded by the native ffmpeg build: one frame at a time, or a series of
 * thumbnails over a time range handed to OnBitmapAvaiable as they are decoded. Without the native
 * library setDataSource fails with IllegalArgumentException, as the platform retriever does for a
 * source it cannot open, and the callers fall back to the platform.
 */
public class FfmpegMediaMetadataRetriever {

    public interface OnBitmapAvaiable {
        /**
         * One decoded thumbnail (null when that one failed); false stops the series.
         */
        boolean onBitmap(Bitmap bitmap, int index, long timeUs, int width, int height);

        void onDone(long totalCostMs);

        void onError(String errorMsg);
    }

    private long mNativeContext;
    private final int seekOption;
    private final int maxBufferedFrames;

    public FfmpegMediaMetadataRetriever() {
        this(MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 0);
    }

    public FfmpegMediaMetadataRetriever(int seekOption, int maxBufferedFrames) {
        this.seekOption = seekOption;
        this.maxBufferedFrames = maxBufferedFrames;
    }

    public void setDataSource(String path) {
        if (path == null || !FfmpegLibrary.isAvailable()) {
            throw new IllegalArgumentException("ffmpeg cannot open " + path);
        }
        nativeSetDataSource(path, seekOption, maxBufferedFrames);
    }

    /** A metadata value of the opened file by ffmpeg's key ("duration" in ms, "video_width", "rotate", ...); null when absent. */
    public String extractMetadata(String key) {
        return mNativeContext == 0 ? null : nativeExtractMetadata(key);
    }

    public Bitmap getFrameAtTime() {
        return getFrameAtTime(0, seekOption);
    }

    public Bitmap getFrameAtTime(long timeUs, int option) {
        return mNativeContext == 0 ? null : nativeGetFrameAtTime(timeUs, option);
    }

    /**
     * Decodes count thumbnails spread over [startUs, endUs], each scaled to thumbSize (long side)
     * within width.
     */
    public void getFrameInternal(long startUs, long endUs, int count, int thumbSize, int width,
                                 OnBitmapAvaiable callback) {
        if (mNativeContext == 0) {
            callback.onError("no data source");
            return;
        }
        nativeGetFrames(startUs, endUs, count, thumbSize, width, callback);
    }

    public void release() {
        if (mNativeContext != 0) {
            nativeRelease();
            mNativeContext = 0;
        }
    }

    private native void nativeSetDataSource(String path, int seekOption, int maxBufferedFrames);

    private native Bitmap nativeGetFrameAtTime(long timeUs, int option);

    private native String nativeExtractMetadata(String key);

    private native void nativeGetFrames(long startUs, long endUs, int count, int thumbSize, int width,
                                        OnBitmapAvaiable callback);

    private native void nativeRelease();
}
