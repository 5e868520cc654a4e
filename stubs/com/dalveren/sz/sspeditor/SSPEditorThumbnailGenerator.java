package com.dalveren.sz.sspeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SSP editor engine's thumbnail generator (a native video editor engine, not
 * served). One worker thread takes the frames, one per time point: the clip of the asked type
 * that shows at that timeline time, its file read at the matching media time through the
 * platform's metadata reader (an image clip: the image itself), scaled to the asked size. The
 * callbacks come on the worker thread. Cancelling all drops every request not yet done; each
 * dropped request hears onCancel once.
 */
public final class SSPEditorThumbnailGenerator {
    /** What a request reports; the player's thumbnail API adapts it to its callback. */
    public interface Listener {
        void onSuccess(long ptsMs, int index, SSPEditorClip clip, Bitmap bitmap);

        void onFailed(long ptsMs, int index, int errorCode, String errorMsg);

        void onCancel();

        void onFinish();
    }

    public static final int ERROR_NO_CLIP = -1;
    public static final int ERROR_DECODE = -2;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ssp-thumbnail");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger GENERATION = new AtomicInteger();
    private static final int CACHE_SIZE = 8;
    private static final Map<String, Bitmap> IMAGE_CACHE = new LinkedHashMap<String, Bitmap>(CACHE_SIZE, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private SSPEditorThumbnailGenerator() {
    }

    /**
     * Takes one frame per time point (timeline seconds) from the clips of the type. The width and
     * height are the thumbnail's size; 0 keeps the frame's own.
     */
    public static void generate(SSPEditorTimeline timeline, int type, double[] timePoints, int width, int height,
                                boolean accurate, Listener listener) {
        final int generation = GENERATION.get();
        final SSPEditorTimeline snapshot = timeline == null ? new SSPEditorTimeline() : timeline.clone();
        final double[] points = timePoints == null ? new double[0] : timePoints.clone();
        WORKER.execute(() -> {
            for (int i = 0; i < points.length; i++) {
                if (generation != GENERATION.get()) {
                    listener.onCancel();
                    return;
                }
                long ptsMs = Math.round(points[i] * 1000);
                SSPEditorClip clip = snapshot.clipAt(type, points[i]);
                if (clip == null) {
                    listener.onFailed(ptsMs, i, ERROR_NO_CLIP, "no clip at " + points[i]);
                    continue;
                }
                double mediaTime = Math.max(clip.getClipRange().getStart(), 0) + points[i] - clip.getDisplayRange().getStart();
                Bitmap bitmap = frameAt(clip.getPath(), mediaTime, width, height, accurate);
                if (bitmap == null) {
                    listener.onFailed(ptsMs, i, ERROR_DECODE, "no frame of " + clip.getPath() + " at " + mediaTime);
                } else {
                    listener.onSuccess(ptsMs, i, clip, bitmap);
                }
            }
            if (generation != GENERATION.get()) {
                listener.onCancel();
            } else {
                listener.onFinish();
            }
        });
    }

    public static void cancelAllThumbnailGeneration() {
        GENERATION.incrementAndGet();
    }

    static void clearCache() {
        synchronized (IMAGE_CACHE) {
            IMAGE_CACHE.clear();
        }
    }

    /**
     * The frame of the clip of the type that shows at the timeline time (seconds), taken now on
     * the caller's thread; null when no clip shows there or its file gives no frame.
     */
    public static Bitmap frameAt(SSPEditorTimeline timeline, int type, double time, int width, int height) {
        SSPEditorClip clip = timeline == null ? null : timeline.clipAt(type, time);
        if (clip == null) {
            return null;
        }
        double mediaTime = Math.max(clip.getClipRange().getStart(), 0) + time - clip.getDisplayRange().getStart();
        return frameAt(clip.getPath(), mediaTime, width, height, true);
    }

    private static Bitmap frameAt(String path, double seconds, int width, int height, boolean accurate) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long us = Math.max(0L, Math.round(seconds * 1_000_000));
            int option = accurate ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            Bitmap frame = width > 0 && height > 0
                    ? retriever.getScaledFrameAtTime(us, option, width, height)
                    : retriever.getFrameAtTime(us, option);
            if (frame != null) {
                return frame;
            }
        } catch (RuntimeException e) {
            // not a video the platform reads: try it as an image
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        return image(path, width, height);
    }

    private static Bitmap image(String path, int width, int height) {
        String key = path + '@' + width + 'x' + height;
        synchronized (IMAGE_CACHE) {
            Bitmap cached = IMAGE_CACHE.get(key);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            synchronized (IMAGE_CACHE) {
                IMAGE_CACHE.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
