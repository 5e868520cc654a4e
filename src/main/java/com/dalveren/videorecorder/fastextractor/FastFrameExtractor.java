package com.dalveren.videorecorder.fastextractor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

/**
 * Decodes a series of thumbnails of a video over a time range through the platform's
 * MediaMetadataRetriever, on a worker thread, and hands each one to OnBitmapCallback as it is
 * decoded. getFrames returns at once; release stops the series and frees the retriever.
 */
public class FastFrameExtractor {

    public interface OnBitmapCallback {
        /**
         * One decoded thumbnail (null when that one failed) at its place in the series; videoFrames
         * counts the frames decoded so far, audioFrames the audio frames (the retriever decodes
         * none). False stops the series.
         */
        boolean onBitmap(Bitmap bitmap, int pos, long timestampUs, int videoFrames, int audioFrames);

        void onError(String msg);

        /**
         * The series ended (all frames handed on, or stopped by onBitmap); the time it took in ms.
         */
        void onDone(long captureDuration);
    }

    private final Object lock = new Object();
    private MediaMetadataRetriever retriever;
    private volatile boolean released;

    public void setDataSource(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
        } catch (RuntimeException e) {
            releaseQuietly(r);
            throw e instanceof IllegalArgumentException ? e : new IllegalArgumentException(e);
        }
        synchronized (lock) {
            releaseQuietly(retriever);
            retriever = r;
        }
    }

    /**
     * Decodes count frames evenly spaced over [startUs, endUs): frame i at startUs + i * (endUs -
     * startUs) / count, each scaled to fit within width x height with its aspect ratio kept.
     */
    public void getFrames(final long startUs, final long endUs, final int count, final int width,
                          final int height, final OnBitmapCallback callback) {
        synchronized (lock) {
            if (retriever == null || released) {
                callback.onError("no data source");
                return;
            }
            if (count <= 0 || endUs < startUs) {
                callback.onError("bad range " + startUs + ".." + endUs + " count " + count);
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    extract(startUs, endUs, count, width, height, callback);
                }
            }, "FastFrameExtractor").start();
        }
    }

    private void extract(long startUs, long endUs, int count, int width, int height,
                         OnBitmapCallback callback) {
        long start = System.currentTimeMillis();
        long stepUs = (endUs - startUs) / count;
        int decoded = 0;
        for (int i = 0; i < count; i++) {
            long timeUs = startUs + i * stepUs;
            Bitmap bitmap;
            synchronized (lock) {
                if (released || retriever == null) {
                    return;
                }
                try {
                    bitmap = frameAt(retriever, timeUs, width, height);
                } catch (RuntimeException e) {
                    callback.onError(e.getMessage());
                    return;
                }
            }
            if (bitmap != null) {
                decoded++;
            }
            if (!callback.onBitmap(bitmap, i, timeUs, decoded, 0)) {
                break;
            }
        }
        if (!released) {
            callback.onDone(System.currentTimeMillis() - start);
        }
    }

    private static Bitmap frameAt(MediaMetadataRetriever r, long timeUs, int width, int height) {
        int option = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
        if (Build.VERSION.SDK_INT >= 27) {
            return r.getScaledFrameAtTime(timeUs, option, width, height);
        }
        Bitmap frame = r.getFrameAtTime(timeUs, option);
        if (frame == null || (frame.getWidth() <= width && frame.getHeight() <= height)) {
            return frame;
        }
        float scale = Math.min((float) width / frame.getWidth(), (float) height / frame.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                Math.max(1, Math.round(frame.getHeight() * scale)), true);
        if (scaled != frame) {
            frame.recycle();
        }
        return scaled;
    }

    /**
     * Stops the series (no callback follows once the current frame is handed on) and frees the
     * retriever.
     */
    public void release() {
        released = true;
        synchronized (lock) {
            releaseQuietly(retriever);
            retriever = null;
        }
    }

    private static void releaseQuietly(MediaMetadataRetriever r) {
        if (r == null) {
            return;
        }
        try {
            r.release();
        } catch (Exception ignored) {
            // release throws IOException from API 29; nothing is left to free then.
        }
    }
}
