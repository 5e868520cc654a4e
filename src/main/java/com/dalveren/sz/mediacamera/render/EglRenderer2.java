/*
 * Renders video frames on a dedicated render thread that owns an EGL context and an optional
 * window surface. Callers hand frames in through submitFrame; only the newest waits in
 * pendingFrame, and renderFrame draws it through the Renderer, applies the fps limit, serves
 * snapshot requests and swaps buffers. Calls must follow the order initialize, then setSurface,
 * then frames, then release. Surface and teardown tasks jump to the front of the handler queue.
 * Each lock guards its own group of fields, while snapshotRequests is touched only on the render
 * thread.
 */
package com.dalveren.sz.mediacamera.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrameCallback;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;
import com.dalveren.sz.mediacamera.graphics.RenderConfig;
import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.mediasdk.PixelCapture;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 资源和线程管理
 * 帧驱动渲染
 * 帧率控制
 * 快照管理
 * 渲染回调
 * 线程与资源管理
 */
public class EglRenderer2 {
    private static final String TAG = "SSZEglRenderer";

    /**
     * Guards handler, which is null before initialize and after release, so it doubles as the
     * "accepting work" flag.
     */
    private final Object handlerLock = new Object();
    private Handler handler;
    private EglBase2 eglBase;
    private Renderer frameListener;
    private RenderFrameCallback renderLifecycleListener;
    private final ArrayList<RenderConfig> snapshotRequests = new ArrayList<>();
    private final Object fpsLock = new Object();
    /**
     * Guards pendingFrame, a one-slot mailbox: a newer frame replaces and releases an older one
     * that has not been drawn yet.
     */
    private final Object frameLock = new Object();
    private VideoFrame2 pendingFrame;
    private final Object mirrorLock = new Object();
    private final Object statsLock = new Object();
    private int framesReceived;
    private int framesDropped;
    private int framesRendered;
    private long statsStartNanos;
    private long renderTimeNanos;
    private long swapTimeNanos;
    /**
     * Zero, the default, means draw every frame, and Long.MAX_VALUE means draw none; any other
     * value is the minimum spacing between drawn frames.
     */
    private long frameIntervalNanos;
    private long nextFrameTimeNanos;
    private float[] transformMatrix;
    private final String name;
    private boolean loggingEnabled = false;

    private Context context;
    private com.dalveren.videorecorder.mediasdk.VideoRecorder videoRecorder;

    public EglRenderer2(String name, Context context) {
        this.context = context;
        this.name = name;
        transformMatrix = new float[16];
        Matrix.setIdentityM(transformMatrix, 0);
    }

    /**
     * 渲染帧
     */
    private void renderFrame() {
        VideoFrame2 frame;
        // Taking the frame and clearing the slot under frameLock lets a later submitFrame fill it
        // again without racing. A queued call that finds it empty (its frame was superseded)
        // simply returns.
        synchronized (frameLock) {
            if (pendingFrame == null) return;
            frame = pendingFrame;
            pendingFrame = null;
        }

        // Frames that arrive before a surface exists, or after it was released, are released here
        // so every path gives up the frame exactly once.
        if (eglBase == null || !eglBase.hasSurface()) {
            MediaLog.d(TAG, "Dropping frame - No surface");
            frame.release();
            return;
        }

        boolean shouldRenderFrame;
        synchronized (fpsLock) {
            if(frameIntervalNanos == Long.MAX_VALUE){
                //fps设置为0，不需要渲染
                shouldRenderFrame = false;
            }else if (frameIntervalNanos <= 0) {
                shouldRenderFrame = true;
            } else {
                // Example at 15 fps (66,666,666 ns interval): a frame at next+10 ms is drawn and
                // next moves one interval on; the max() stops a long pause from letting a burst of
                // late frames all pass.
                final long currentTimeNanos = System.nanoTime();
                if (currentTimeNanos < nextFrameTimeNanos) {
                    shouldRenderFrame = false;
                    MediaLog.d(TAG, "Skipping frame rendering - fps reduction is active.");
                } else {
                    shouldRenderFrame = true;
                    nextFrameTimeNanos += frameIntervalNanos;
                    nextFrameTimeNanos = Math.max(nextFrameTimeNanos, currentTimeNanos);
                }
            }
        }

        // Taken before drawing, so renderTimeNanos covers clear, draw, snapshots and swap
        // together.
        final long startTimeNs = System.nanoTime();

        if (shouldRenderFrame) {
            int width = eglBase.surfaceWidth();
            int height = eglBase.surfaceHeight();

            GLES20.glViewport(0, 0, width, height);
            // Anything the frame listener does not draw stays opaque black.
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            if (frameListener != null) {
                frameListener.renderFrame(frame, width, height);
            }

            // Runs after the listener draws and before swapBuffers, so any snapshot is taken of
            // this frame's drawing before the swap.
            deliverSnapshots();

            final long swapBuffersStartTimeNs = System.nanoTime();
            eglBase.swapBuffers(-1);

            final long currentTimeNs = System.nanoTime();
            synchronized (statsLock) {
                framesRendered++;
                renderTimeNanos += (currentTimeNs - startTimeNs);
                swapTimeNanos += (currentTimeNs - swapBuffersStartTimeNs);
            }

            if (frameListener != null) {
                frameListener.flush();
            }
        }

        frame.release();
    }

    /**
     * Called under statsLock from logStats as well; the reentrant monitor makes the nested lock
     * harmless.
     */
    private void resetStats(long currentTimeNanos) {
        synchronized (statsLock) {
            statsStartNanos = currentTimeNanos;
            framesReceived = 0;
            framesDropped = 0;
            framesRendered = 0;
            renderTimeNanos = 0;
            swapTimeNanos = 0;
        }
    }

    /**
     * Example: 300,000,000 ns over 150 frames averages 2,000,000 ns, shown as "2000 μs". Zero
     * frames yield "NA" instead of dividing by zero.
     */
    private String formatAverageMicros(long totalTimeNanos, int numFrames) {
        if (numFrames <= 0) {
            return "NA";
        }
        final long averageMicros = TimeUnit.NANOSECONDS.toMicros(totalTimeNanos / numFrames);
        return averageMicros + " μs";
    }

    /**
     * 绑定帧监听器，开始渲染流程
     */
    public void initialize(
            final EglBase2.EglContext sharedContext, final int[] configAttributes,
            Renderer frameListener, RenderFrameCallback listener) {
        // A second initialize while running throws instead of starting another thread. After
        // release has nulled handler, initialize may run again.
        synchronized (handlerLock) {
            if (handler != null) {
                throw new IllegalStateException(name + "Already initialized");
            }

            MediaLog.d(TAG, "Initializing EglRenderer");

            this.frameListener = frameListener;
            this.renderLifecycleListener = listener;

            HandlerThread renderThread = new HandlerThread(name + "EglRenderer");
            renderThread.start();
            handler = new Handler(renderThread.getLooper());

            // The EGL context is created on the render thread, because the EGL calls made later
            // here all run on that thread.
            ThreadUtils2.runOnHandler(handler, () -> createEglBase(sharedContext, configAttributes));
            
            // Queued after context creation. It creates a surface only if setSurface was called
            // earlier, because a setSurface made before initialize is stored in surfaceCreator but
            // never posted.
            handler.post(surfaceCreator);

            resetStats(System.nanoTime());
            // The first stats report is scheduled five seconds out. statsRunnable reposts itself
            // only while loggingEnabled is true.
            handler.postDelayed(statsRunnable, TimeUnit.SECONDS.toMillis(5));
        }
    }

    private void createEglBase(EglBase2.EglContext sharedContext, int[] configAttributes) {
        if (sharedContext == null) {
            MediaLog.d(TAG, "EglBase10.create context");
            eglBase = EglBase2.createEgl10(configAttributes);
        } else {
            MediaLog.d(TAG, "EglBase.create shared context");
            eglBase = EglBase2.create(sharedContext, configAttributes);
        }
        MediaLog.d(TAG, "createEglBase success");
    }

    private final Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            if (loggingEnabled) {
                logStats();
                synchronized (handlerLock) {
                    if (handler != null) {
                        handler.removeCallbacks(statsRunnable);
                        handler.postDelayed(statsRunnable, TimeUnit.SECONDS.toMillis(5));
                    }
                }
            }
        }
    };

    /**
     * setSurface may be called from any thread and run executes on the render thread; both are
     * synchronized on this object so run sees a consistent surface.
     */
    private class EglSurfaceCreator implements Runnable {
        private Object surface;

        public synchronized void setSurface(Object surface) {
            MediaLog.d(TAG, "set the surface");
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            // A surface is created only when none exists. A new setSurface while one is attached
            // has no effect until releaseEglSurface detaches it.
            if (surface != null && eglBase != null && !eglBase.hasSurface()) {
                MediaLog.d(TAG, "EglSurfaceCreation run! " + surface);
                if (surface instanceof Surface) {
                    eglBase.createSurface((Surface) surface);
                } else if (surface instanceof SurfaceTexture) {
                    eglBase.createSurface((SurfaceTexture) surface);
                } else {
                    throw new IllegalStateException("Invalid surface: " + surface);
                }
                eglBase.makeCurrent();
                // Alignment 1 lets later pixel uploads use rows whose byte length is not a
                // multiple of four.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                if (renderLifecycleListener != null) {
                    renderLifecycleListener.onFrameDropped();
                }
            } else {
                MediaLog.d(TAG, "do nothing in EglSurfaceCreation");
            }
        }
    }

    private final EglSurfaceCreator surfaceCreator = new EglSurfaceCreator();

    /**
     * 释放全部资源
     */
    public void release() {
        MediaLog.d(TAG, "Releasing.");
        // Counted down on the render thread once the EGL objects are gone, so release() returns
        // only after teardown.
        final CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
        synchronized (handlerLock) {
            if (handler == null) {
                MediaLog.d(TAG, "Already released");
                return;
            }
            // Pending stats and surface tasks are dropped, and the stored surface is cleared so no
            // task can attach it again during teardown.
            handler.removeCallbacks(statsRunnable);
            handler.removeCallbacks(surfaceCreator);
            surfaceCreator.setSurface(null);
            // Teardown goes to the front so it runs before render tasks already queued. Those
            // tasks then find eglBase null and only release their frames.
            handler.postAtFrontOfQueue(() -> releaseInternal(eglCleanupBarrier));
            final Looper renderLooper = handler.getLooper();
            // The quit is posted at the back, so tasks already queued still run and release their
            // frames before the looper stops.
            handler.post(() -> {
                MediaLog.d(TAG, "Quitting render thread.");
                renderLooper.quit();
            });
            // Nulling handler under the lock makes later submitFrame, postToRenderThread and
            // releaseEglSurface calls see the renderer as released.
            handler = null;
        }
        ThreadUtils2.awaitLatch(eglCleanupBarrier);
        // Releases a frame left in the mailbox after teardown, so none is leaked.
        synchronized (frameLock) {
            if (pendingFrame != null) {
                pendingFrame.release();
                pendingFrame = null;
            }
        }
        MediaLog.d(TAG, "Releasing done.");
    }

    /**
     * Runs on the render thread: listeners and the recorder are released and nulled before the EGL
     * context is detached and destroyed.
     */
    private void releaseInternal(CountDownLatch barrier) {
        if (frameListener != null) {
            frameListener.release();
            frameListener = null;
        }

        if (renderLifecycleListener != null) {
            renderLifecycleListener.onFrameReady();
            renderLifecycleListener = null;
        }

        if (videoRecorder != null) {
            videoRecorder.release();
            videoRecorder = null;
        }

        if (eglBase != null) {
            MediaLog.d(TAG, "eglBase detach and release.");
            eglBase.detachCurrent();
            eglBase.release();
            eglBase = null;
        }
        barrier.countDown();
    }

    /**
     * 释放Eglsurface
     */
    public void releaseEglSurface(Runnable completionCallback) {
        MediaLog.d(TAG, "in releaseEglSurface");

        surfaceCreator.setSurface(null);
        synchronized (handlerLock) {
            if (handler != null) {
                handler.removeCallbacks(surfaceCreator);
                handler.postAtFrontOfQueue(() -> releaseSurface(completionCallback));
                return;
            }
        }
        // With no render thread the callback runs at once on the caller's thread, so callers
        // always get exactly one completion.
        completionCallback.run();
    }

    private void releaseSurface(Runnable completionCallback) {
        if (eglBase != null) {
            eglBase.detachCurrent();
            eglBase.releaseSurface();
        }
        MediaLog.d(TAG, "eglBase.releaseSurface");

        completionCallback.run();
    }

    /**
     * 接收新帧并触发渲染
     */
    public void submitFrame(VideoFrame2 frame) {
        final boolean dropOldFrame;
        // Counted before the handler check, so frames dropped for lack of initialization still
        // appear in the received count.
        synchronized (statsLock) {
            framesReceived++;
        }

        synchronized (handlerLock) {
            if (handler == null) {
                MediaLog.d(TAG, "Dropping frame - Not initialized or already released.");
                frame.release();
                return;
            }

            // The post is made under both locks, so it cannot land on a handler that release is
            // tearing down. Every frame gets its own post; posts for frames superseded meanwhile
            // find the slot empty.
            synchronized (frameLock) {
                dropOldFrame = (pendingFrame != null);
                if (dropOldFrame) {
                    pendingFrame.release();
                }
                pendingFrame = frame;


                // 触发渲染循环
                handler.post(this::renderFrame);
            }
        }
        if (dropOldFrame) {
            synchronized (statsLock) {
                framesDropped++;
            }
        }
    }

    /**
     * Example: fps 30 gives 1,000,000,000 / 30 = 33,333,333 ns, and fps 0 or below stops drawing.
     * A changed interval resets nextFrameTimeNanos to now, so the next frame draws immediately.
     */
    public void setFpsReduction(float fps) {
        MediaLog.d(TAG, "setFpsReduction: " + fps);
        synchronized (fpsLock) {
            final long previousFrameIntervalNanos = frameIntervalNanos;
            if (fps <= 0) {
                frameIntervalNanos = Long.MAX_VALUE;
            } else {
                frameIntervalNanos = (long) (TimeUnit.SECONDS.toNanos(1) / fps);
            }
            if (frameIntervalNanos != previousFrameIntervalNanos) {
                nextFrameTimeNanos = System.nanoTime();
            }
        }
    }

    public void setFloatParam(float alpha) {
        synchronized (mirrorLock) {

        }
    }

    public void setMirror(boolean mirror) {
        MediaLog.d(TAG, "setMirror: " + mirror);
        synchronized (mirrorLock) {

        }
    }

    /**
     * The request goes onto the render thread, so snapshotRequests needs no lock. It is served on
     * the next frame that is actually drawn.
     */
    public void addSnapshotListener(SnapshotListener listener, float scale, CameraCapturer stopCallback) {
        postToRenderThread(() -> addSnapshotRequest(listener, scale, stopCallback));
    }

    private void addSnapshotRequest(SnapshotListener listener, float scale, CameraCapturer stopCallback) {
        snapshotRequests.add(new RenderConfig(listener, scale, stopCallback));
    }

    public void setSurface(Surface surface) {
        createEglSurfaceInternal(surface);
    }

    private void createEglSurfaceInternal(Object surface) {
        MediaLog.d(TAG, "createEglSurfaceInternal");
        surfaceCreator.setSurface(surface);
        postToRenderThread(surfaceCreator);
    }

    /**
     * 投递任务到渲染线程队首
     */
    public void postToRenderThread(Runnable runnable) {
        synchronized (handlerLock) {
            if (handler != null) {
                handler.postAtFrontOfQueue(runnable);
            }
        }
    }

    /**
     * Captures one bitmap at full surface size for all pending requests. Each request's camera,
     * when present, is passed through the stop step before listeners receive the bitmap, and the
     * list is emptied so each request is served once.
     */
    private void deliverSnapshots() {
        if (snapshotRequests.isEmpty()) {
            return;
        }
        CameraCapturer stopCallback = null;
        boolean hasStopCallback = false;
        Context applicationContext = context;
        Bitmap bitmap = PixelCapture.captureBitmap(applicationContext, 0, 0, eglBase.surfaceWidth(), eglBase.surfaceHeight());

        for (int i = 0; i < snapshotRequests.size(); i++) {
            RenderConfig param = snapshotRequests.get(i);
            stopCallback = param.camera;
            if (stopCallback != null) {
                hasStopCallback = true;
            }
        }

        if (hasStopCallback) {
            // An exception from stopCapture is printed and swallowed, so snapshot delivery and the
            // rest of the frame still go ahead.
            try {
                if (stopCallback != null) {
                    stopCallback.stopCapture();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < snapshotRequests.size(); i++) {
            RenderConfig param = snapshotRequests.get(i);
            if (param.renderer != null) {
                param.renderer.onSnapshot(bitmap);
            }
        }
        snapshotRequests.clear();
    }

    private void logStats() {
        final long currentTimeNanos = System.nanoTime();
        synchronized (statsLock) {
            final long elapsedNanos = currentTimeNanos - statsStartNanos;
            // Guards against dividing by a zero or negative interval when the clock reading has
            // not advanced.
            if (elapsedNanos <= 0) {
                return;
            }
            // Example: 150 frames over 5,000,000,000 ns give 150 × 10^9 / 5×10^9 = 30.0 fps. The
            // product is a long, since toNanos returns long.
            final float renderFps = ((float) (framesRendered * TimeUnit.SECONDS.toNanos(1))) / elapsedNanos;
            MediaLog.d(TAG, "Duration: " + TimeUnit.NANOSECONDS.toMillis(elapsedNanos) + " ms."
                    + " Frames received: " + framesReceived + "."
                    + " Dropped: " + framesDropped + "."
                    + " Rendered: " + framesRendered + "."
                    + " Render fps: " +
                    String.format(Locale.US, "%.1f", renderFps) + "."
                    + " Average render time: " + formatAverageMicros(renderTimeNanos, framesRendered) + "."
                    + " Average swapBuffer time: " + formatAverageMicros(swapTimeNanos, framesRendered) + ".");
            // The counters restart at the same instant used for this report, so the next window
            // starts where this one ended.
            resetStats(currentTimeNanos);
        }
    }
}
