/*
 * Accepts video frames from any thread and keeps only the newest one. It renders that frame
 * offscreen on a dedicated HandlerThread that owns the EGL context. renderFrame stores the frame
 * in pendingFrame and posts renderFrameOnRenderThread. That task sizes the EGL surface through
 * SurfaceSizeUpdater, applies optional frame-rate limiting, draws with the RenderTarget, reads
 * back pixels and hands both the texture and the buffer to the FrameSubmitter. init must run
 * before frames are accepted; release frees the renderer, copier and EGL on the render thread and
 * blocks until that is done. Separate locks guard the handler, the pending frame, timing, size and
 * statistics.
 */
package com.dalveren.sz.szrenderkit.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.dalveren.sz.szrenderkit.contracts.FrameSubmitter;
import com.dalveren.sz.szrenderkit.contracts.RenderSurface;
import com.dalveren.sz.szrenderkit.contracts.RenderTarget;
import com.dalveren.sz.szrenderkit.contracts.VideoFrame2;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.utils.ThreadUtils2;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Renders video frames offscreen on its own EGL thread and passes the results to a FrameSubmitter.
 */
public class OfflineEglRenderer {
    /**
     * Period between statistics log entries; the logging task reposts itself with this delay while
     * the handler exists.
     */
    private static final long LOG_INTERVAL_SEC = 5;
    private final String name;
    /**
     * Guards renderHandler, whose null state marks the renderer as not yet initialized or already
     * released, so every post goes through this lock.
     */
    private final Object handlerLock = new Object();
    private final Object timingLock = new Object();

    private FrameSubmitter frameListener;
    private RenderSurface renderConfig;
    private Handler renderHandler;
    /**
     * Guards pendingFrame, the single-slot mailbox between producer threads and the render thread.
     */
    private final Object frameLock = new Object();
    private VideoFrame2 pendingFrame;
    private final Object sizeLock = new Object();
    private int surfaceWidth;
    private int surfaceHeight;
    private float aspectRatio;
    /**
     * Zero disables frame-rate limiting and Long.MAX_VALUE suppresses all drawing; any other
     * positive value is the minimum spacing between rendered frames, checked against
     * nextFrameNanos.
     */
    private long minFrameIntervalNanos;
    private long nextFrameNanos;
    // EGL resources. After initialization, these are only accessed from the render thread.
    private EglBase2 eglBase;
    private final Object statsLock = new Object();
    private int framesReceived;
    private int framesDropped;
    private int framesRendered;
    private FrameCopier frameCopier;
    // Render and swap busy time.
    private long statsStartTimeNanos;
    private long renderTimeNanos;
    private long swapTimeNanos;
    /**
     * Set to identity in the constructor and passed as the mvp matrix on every draw.
     */
    private float[] areaMatrix;
    private RenderTarget renderer;
    private final SurfaceSizeUpdater sizeUpdater = new SurfaceSizeUpdater();

    /**
     * Logs, then reposts itself, so logging repeats every LOG_INTERVAL_SEC until release removes
     * it or renderHandler becomes null; removing first keeps at most one queued copy.
     */
    private final Runnable logStatisticsTask = new Runnable() {
        @Override
        public void run() {
            logStatistics();
            synchronized (handlerLock) {
                if (renderHandler != null) {
                    renderHandler.removeCallbacks(logStatisticsTask);
                    renderHandler.postDelayed(logStatisticsTask, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
                }
            }
        }
    };

    public OfflineEglRenderer(String name, FrameSubmitter frameListener, RenderSurface config) {
        this.name = name;
        this.frameListener = frameListener;
        this.renderConfig = config;
        Matrix.setIdentityM(this.areaMatrix = new float[16], 0);
    }

    /**
     * Returns the mean duration in microseconds as text, or an empty string when no frames were
     * counted so there is no division by zero; e.g. 50,000,000 ns over 10 frames gives "5000".
     */
    private String formatAverageMicros(long totalNanos, int count) {
        if (count <= 0) {
            return "";
        } else {
            long infoTotal = TimeUnit.NANOSECONDS.toMicros(totalNanos / (long)count);
            return infoTotal + "";
        }
    }

    /**
     * Runs on the render thread from init, so the EGL context belongs to that thread; a null
     * shared context creates a standalone one.
     */
    private void createEglBase(EglBase2.EglContext sharedContext, int[] configAttributes) {
        if (sharedContext == null) {
            Log.d("KESTREL","EglBase10.create context");
            this.eglBase = EglBase2.create(null, configAttributes);
        } else {
            Log.d("KESTREL","EglBase.create shared context");
            this.eglBase = EglBase2.create(sharedContext, configAttributes);
        }

    }

    /**
     * Runs on the render thread because GL objects must be freed where their context is current;
     * the EGL base is detached and released last, after the objects that use it.
     */
    private void releaseOnRenderThread(CountDownLatch barrier) {
        if(this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
        if (this.frameCopier != null) {
            this.frameCopier.release();
            this.frameCopier = null;
        }

        if (this.eglBase != null) {
            Log.d("SSZOfflineEglRenderer", "eglBase detach and release.");
            this.eglBase.detachCurrent();
            this.eglBase.release();
            this.eglBase = null;
        }

        // Counted down even when nothing was allocated, otherwise release() would wait forever.
        barrier.countDown();
    }

    /**
     * Runs on the render thread via logStatisticsTask and logs counts for the current window
     * before starting a new one; a non-positive elapsed time returns without logging or resetting.
     */
    private void logStatistics() {
        long currentTimeNanos = System.nanoTime();
        synchronized(statsLock) {
            long elapsedTimeNanos = currentTimeNanos - statsStartTimeNanos;
            if (elapsedTimeNanos <= 0) {
                return;
            }

            // Rendered frames per second over the window; e.g. 150 frames in 5,000,000,000 ns
            // gives 30.
            float renderFps = (float) (framesRendered * TimeUnit.SECONDS.toNanos(1)) / (float) elapsedTimeNanos;
            String logInfo = "Duration: " + TimeUnit.NANOSECONDS.toMillis(elapsedTimeNanos) + " ms. Frames received: " + this.framesReceived + ". Dropped: " + this.framesDropped + ". Rendered: " + this.framesRendered + ". Render fps: " + String.format(Locale.US, "", renderFps) + ". Average render time: " + this.formatAverageMicros(this.renderTimeNanos, this.framesRendered) + ". Average swapBuffer time: " + this.formatAverageMicros(this.swapTimeNanos, this.framesRendered) + ".";
            Log.d("SSZOfflineEglRenderer",logInfo );
            this.resetStatistics(currentTimeNanos);
        }
    }

    /**
     * Takes the pending frame under frameLock and empties the slot; a posted run that finds the
     * slot already empty returns, because an earlier run consumed the frame.
     */
    private void renderFrameOnRenderThread() {
        Log.d("SSZOfflineEglRenderer","renderFrameOnRenderThread");
        VideoFrame2 frame;
        synchronized(this.frameLock) {
            frame = this.pendingFrame;
            if (frame == null) {
                return;
            }

            this.pendingFrame = null;
        }

        boolean shouldRenderFrame;

        Log.d("SSZOfflineEglRenderer","updateSurfaceAndLayoutAspect");
        // Runs before the hasSurface check, so the first frame with positive dimensions creates
        // the surface and makes it current.
        this.updateSurfaceSize(frame.width, frame.height);

        if (this.eglBase != null && this.eglBase.hasSurface()) {
            synchronized(this.timingLock) {
                if (this.minFrameIntervalNanos == Long.MAX_VALUE) {
                    shouldRenderFrame = false;
                } else {
                    if (this.minFrameIntervalNanos > 0L) {
                        long currentTimeNanos = System.nanoTime();
                        if (currentTimeNanos < this.nextFrameNanos) {
                            Log.d("SSZOfflineEglRenderer","Skipping frame rendering - fps reduction is active." );
                            shouldRenderFrame = false;
                        } else {
                            // Advances the deadline by one interval, clamped to now so a stall
                            // does not allow a burst of catch-up frames; e.g. interval 33 ms,
                            // deadline 100 ms and now 250 ms give a next deadline of 250 ms, not
                            // 133 ms.
                            this.nextFrameNanos += this.minFrameIntervalNanos;
                            this.nextFrameNanos = Math.max(this.nextFrameNanos, currentTimeNanos);
                            shouldRenderFrame = true;
                        }
                    } else {
                        shouldRenderFrame = true;
                    }
                }
            }

            long startTimeNs = System.nanoTime();
            int drawnFrameHeight;
            int drawnFrameWidth;
            // Crops the drawn size to aspectRatio: a wider frame keeps its height and narrows its
            // width, otherwise it keeps its width and adjusts its height; e.g. 1920x1080 at ratio
            // 1.0 gives 1080x1080.
            synchronized(this.sizeLock) {
                drawnFrameWidth = frame.width;
                drawnFrameHeight = frame.height;
                if (this.aspectRatio > 0.0F) {
                    float frameAspectRatio = (float)frame.width / (float)frame.height;
                    if (frameAspectRatio > this.aspectRatio) {
                        drawnFrameWidth = (int) ((float)frame.height * this.aspectRatio);
                        drawnFrameHeight = frame.height;
                    } else {
                        drawnFrameWidth = frame.width;
                        drawnFrameHeight = (int) ((float)frame.width / this.aspectRatio);
                    }
                }
            }
            Log.d("SSZOfflineEglRenderer","shouldRenderFrame：" + shouldRenderFrame);
            if (shouldRenderFrame) {
                // Viewport covers the whole EGL surface, which SurfaceSizeUpdater created at the
                // first frame's size.
                int viewportWidth = this.eglBase.surfaceWidth();
                int viewportHeight = this.eglBase.surfaceHeight();
                GLES20.glViewport(0, 0, viewportWidth, viewportHeight);
                GLES20.glClearColor(1.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(16384);
                Log.d("SSZOfflineEglRenderer", "frame.mVideoFrameType：" + frame.mVideoFrameType);
                int renderSwitch = frame.mVideoFrameType;
                // Type 11 draws through render and type 10 through renderPreview; any other type
                // draws nothing but still reads back and submits output.
                switch (renderSwitch) {
                    case 11:
                        this.renderer.render(frame.textureId, this.areaMatrix, this.renderConfig.getTransformMatrix(frame.transformMatrix, frame.width,frame.height, viewportWidth, viewportHeight), drawnFrameWidth, drawnFrameHeight, 0, 0, this.renderConfig.getOutputWidth(), this.renderConfig.getOutputHeight());
                        break;
                    case 10:
                        this.renderer.renderPreview(frame.textureId, this.areaMatrix, this.renderConfig.getTransformMatrix(frame.transformMatrix, frame.width,frame.height, viewportWidth, viewportHeight), drawnFrameWidth, drawnFrameHeight, 0, 0, this.renderConfig.getOutputWidth(), this.renderConfig.getOutputHeight());
                        break;
                }

                // Reads back the output-sized result before activate is called.
                ByteBuffer bitmap = renderer.readPixels(this.renderConfig.getOutputWidth(), this.renderConfig.getOutputHeight());

                this.renderer.activate();
                long renderDoneTimeNanos = System.nanoTime();
                long swapDoneTimeNanos = System.nanoTime();
                synchronized(this.statsLock) {
                    ++this.framesRendered;
                    this.renderTimeNanos += swapDoneTimeNanos - startTimeNs;
                    this.swapTimeNanos += swapDoneTimeNanos - renderDoneTimeNanos;
                }
                // The texture id and the read-back buffer are both delivered with the source
                // frame's timestamp.
                if(this.frameListener != null) {
                    this.frameListener.submitTexture(this.renderer.getTextureId(), this.renderConfig.getRenderMode(), viewportWidth, viewportHeight, this.renderConfig.getVertexMatrix(viewportWidth, viewportHeight), this.renderConfig.getInputRotation(), frame.timestamp);
                }
                this.frameListener.submitBuffer(bitmap, this.renderConfig.getPixelFormat(), this.renderConfig.getOutputWidth(), this.renderConfig.getOutputHeight(), this.renderConfig.getOrientationMatrix(viewportWidth, viewportHeight), this.renderConfig.getInputRotation(), frame.timestamp);
            }
            Log.d("SSZOfflineEglRenderer","drawEnd" );
            // The frame is reset after both drawn and skipped paths, and on the no-surface path
            // below, so every frame taken from the slot is reset on this thread.
            frame.reset();
        } else {
            Log.d("SSZOfflineEglRenderer","Dropping frame - No surface" );
            frame.reset();
        }
    }

    private void resetStatistics(long currentTimeNanos) {
        synchronized(this.statsLock) {
            this.statsStartTimeNanos = currentTimeNanos;
            this.framesReceived = 0;
            this.framesDropped = 0;
            this.framesRendered = 0;
            this.renderTimeNanos = 0L;
            this.swapTimeNanos = 0L;
        }
    }

    /**
     * Runs on the render thread with the frame size and calls SurfaceSizeUpdater directly, so the
     * surface exists before drawing. A zero height makes the float division yield infinity or NaN
     * rather than throw.
     */
    private void updateSurfaceSize(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.sizeUpdater.setSize(width, height);
        this.sizeUpdater.run();
        this.aspectRatio = (float)this.surfaceWidth / (float)this.surfaceHeight;
    }

    /**
     * Must be called once before renderFrame; a second call throws until release clears the
     * handler. It starts the render thread, creates EGL there, queues a surface attempt that does
     * nothing until a size is set, and starts periodic statistics logging.
     */
    public void init(EglBase2.EglContext sharedContext, int[] configAttributes, RenderTarget renderer) {
        synchronized(this.handlerLock) {
            if (this.renderHandler != null) {
                throw new IllegalStateException(this.name + "Already initialized");
            }

            Log.d("SSZOfflineEglRenderer","Initializing EglRenderer" );

            this.renderer = renderer;

            HandlerThread renderThread = new HandlerThread(this.name + "EglRenderer");
            renderThread.start();
            this.renderHandler = new Handler(renderThread.getLooper());
            ThreadUtils2.runOnHandler(this.renderHandler, () -> {
                this.createEglBase(sharedContext, configAttributes);
            });

            this.renderHandler.post(this.sizeUpdater);
            this.resetStatistics(System.nanoTime());
            this.renderHandler.postDelayed(this.logStatisticsTask, TimeUnit.SECONDS.toMillis(LOG_INTERVAL_SEC));
        }
    }

    /**
     * Drops the runnable without notice when not initialized or already released.
     */
    public void runOnRenderThread(Runnable runnable) {
        synchronized(this.handlerLock) {
            if (this.renderHandler != null) {
                this.renderHandler.post(runnable);
            }

        }
    }

    /**
     * Removes the statistics task and puts cleanup at the front of the queue, ahead of queued
     * frame renders, with the looper quit queued behind it. Clearing renderHandler under the lock
     * makes later renderFrame and runOnRenderThread calls no-ops. The caller then waits for
     * cleanup before resetting any frame still in the slot.
     */
    public void release() {
        Log.d("SSZOfflineEglRenderer", "Releasing.");
        CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
        synchronized(this.handlerLock) {
            if (this.renderHandler == null) {
                Log.d("SSZOfflineEglRenderer", "Already released");
                return;
            }

            this.renderHandler.removeCallbacks(this.logStatisticsTask);
            this.renderHandler.postAtFrontOfQueue(() -> {
                this.releaseOnRenderThread(eglCleanupBarrier);
            });
            final Looper renderLooper = this.renderHandler.getLooper();
            this.renderHandler.post(() -> {
                Log.d("SSZOfflineEglRenderer","Quitting render thread." );
                renderLooper.quit();
            });
            this.renderHandler = null;
        }

        ThreadUtils2.awaitLatch(eglCleanupBarrier);
        synchronized(this.frameLock) {
            if (this.pendingFrame != null) {
                this.pendingFrame.reset();
                this.pendingFrame = null;
            }
        }

        Log.d("SSZOfflineEglRenderer","Releasing done." );
    }

    /**
     * Callable from any thread. Frames arriving before init or after release are reset at once.
     * Otherwise an unrendered older frame is reset and counted as dropped, and each call posts its
     * own render task.
     */
    public void renderFrame(VideoFrame2 frame) {
        Log.d("SSZOfflineEglRenderer","renderFrame" );
        synchronized(this.statsLock) {
            ++this.framesReceived;
        }

        boolean dropOldFrame;
        synchronized(this.handlerLock) {
            if (this.renderHandler == null) {
                Log.d("SSZOfflineEglRenderer","Dropping frame - Not initialized or already released." );
                frame.reset();
                return;
            }

            synchronized(this.frameLock) {
                dropOldFrame = this.pendingFrame != null;
                if (dropOldFrame) {
                    this.pendingFrame.reset();
                }

                this.pendingFrame = frame;
                this.renderHandler.post(() -> {
                    this.renderFrameOnRenderThread();
                });
            }
        }

        if (dropOldFrame) {
            synchronized(this.statsLock) {
                ++this.framesDropped;
            }
        }

    }

    /**
     * Creates the EGL surface once, at the first positive size, and makes the context current;
     * later sizes are ignored because the surface then exists. Synchronized so setSize and run
     * never interleave.
     */
    private class SurfaceSizeUpdater implements Runnable {
        private int width;
        private int height;

        private SurfaceSizeUpdater() {
        }

        public synchronized void setSize(int w, int h) {
            this.width = w;
            this.height = h;
        }

        @Override
        public synchronized void run() {
            if (this.width > 0 && this.height > 0 && OfflineEglRenderer.this.eglBase != null && !OfflineEglRenderer.this.eglBase.hasSurface()) {
                OfflineEglRenderer.this.eglBase.createSurface(this.width, this.height);
                OfflineEglRenderer.this.eglBase.makeCurrent();
            }

        }
    }
}
