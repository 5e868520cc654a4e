package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.videoengine.director.VideoDirector;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes frames of the cover page's video on the engine's message thread (the director's), scaled
 * to the size asked for, and hands them to the caller's callback on the main thread. Frames of a
 * run (the strip's keyframes) all arrive; of single frames (the chosen cover while dragging) only
 * the latest asked for is taken, the ones it overtook are dropped.
 */
public class CoverFrameExtractor {

    private static final String TAG = "CoverFrameExtractor";

    /** Told on the main thread. */
    public interface FrameCallback {
        void onFrame(Bitmap bitmap, long timeUs);

        void onFrameFailed(long timeUs, Throwable error);
    }

    private final String videoPath;
    private final VideoDirector director;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger singleRequest = new AtomicInteger();

    public CoverFrameExtractor(String videoPath, VideoDirector director) {
        this.videoPath = videoPath;
        this.director = director;
    }

    /**
     * @param exact    the frame at the time itself; otherwise the nearest sync frame (faster)
     * @param inRun    part of a run whose frames all arrive; a single frame is dropped once a newer
     *                 single frame is asked for
     */
    public void extractFrame(final long timeUs, final int width, final int height,
                             final FrameCallback callback, final boolean exact, final boolean inRun) {
        final int request = inRun ? 0 : singleRequest.incrementAndGet();
        boolean queued = director.post(new Runnable() {
            @Override
            public void run() {
                if (!inRun && request != singleRequest.get()) {
                    return;
                }
                Bitmap frame = null;
                Throwable error = null;
                try {
                    frame = getFrame(timeUs, width, height, exact);
                } catch (Throwable e) {
                    error = e;
                }
                deliver(callback, frame, timeUs, error, inRun, request);
            }
        });
        if (!queued) {
            deliver(callback, null, timeUs, new IllegalStateException("engine not running"), true, 0);
        }
    }

    private void deliver(final FrameCallback callback, final Bitmap frame, final long timeUs,
                         final Throwable error, final boolean inRun, final int request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!inRun && request != singleRequest.get()) {
                    return;
                }
                if (frame != null) {
                    callback.onFrame(frame, timeUs);
                } else {
                    callback.onFrameFailed(timeUs, error != null ? error
                            : new IllegalStateException("no frame at " + timeUs + " us"));
                }
            }
        });
    }

    private Bitmap getFrame(long timeUs, int width, int height, boolean exact) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeUs, exact
                    ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null && width > 0 && height > 0
                    && (frame.getWidth() != width || frame.getHeight() != height)) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            return frame;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger2.warn(TAG, "fail to release retriever", e);
            }
        }
    }
}
