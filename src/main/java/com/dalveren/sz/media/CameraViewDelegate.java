/*
 * Bridges a camera capturer to a push pipeline. startSource builds a 1280x720 texture capture
 * config and a VideoSource2 that draws into the owned RenderSurfaceView, with this object as its
 * observer. Texture frames go straight to the render view. Once encoding is enabled, byte-buffer
 * frames are queued and handed to the push callback on a dedicated encode thread, which frameLock
 * wakes. Open success or failure and the first queued frame are reported to the monitor with the
 * argument 1. Most camera controls delegate to the current VideoSource2 and do nothing while it is
 * null, so they depend on startSource having run.
 */
package com.dalveren.sz.media;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dalveren.sz.szcapturerkit.contracts.CapturerObserver;
import com.dalveren.sz.szcapturerkit.data.CaptureConfig;
import com.dalveren.sz.szrenderkit.contracts.VideoFrame2;
import com.dalveren.sz.szrenderkit.view.RenderSurfaceView;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.util.SSZCommonUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 负责将VideoSource2的数据渲染到Surface上。
 */
public class CameraViewDelegate implements SSZBaseSource, CapturerObserver {


    /**
     * Set once the first frame is queued so onSourceFirstFrame fires a single time; nothing here
     * resets it, so a later enableEncoding does not report a first frame again.
     */
    private boolean firstFrameReported = false;
    /**
     * Used only for wait/notify between the capture callback and the encode thread; the queue
     * itself needs no lock.
     */
    private final Object frameLock = new Object();
    /**
     * Recreated together with the encoder in startSource; the filter, mirror and video-config
     * calls need both to be non-null.
     */
    private RenderStrategy filterController;
    private SSZSourceMonitor monitor;
    /**
     * The current capture and render source; it is null before startSource and after destory.
     */
    private VideoSource2 encoder;
    private SSZLivePushConfig pushConfig;
    private SSZVideoConfig videoConfig;
    private SSZPushSource.PushSourceCallback pushCallback;
    /**
     * volatile so the value written by enable/disableEncoding is seen by whichever thread delivers
     * capture callbacks.
     */
    private volatile boolean encoding;
    private Thread encodeThread;
    /**
     * Unbounded hand-off between capture and the encode thread; frames accumulate if the push
     * callback is slower than capture.
     */
    private ConcurrentLinkedQueue<FrameData> frameQueue = new ConcurrentLinkedQueue<>();
    private final Context appContext;
    private RenderSurfaceView renderView;

    public CameraViewDelegate(Context context) {
        // Only the render view is built from the caller's context; VideoSource2 later receives
        // this application context instead.
        appContext = context.getApplicationContext();
        renderView = new RenderSurfaceView(context);
    }

    @Override
    public void onCapturerStarted(boolean success, int displayRotation) {
        Log.d("SSZCameraViewDelegate", "onCapturerStarted " + success);
        // The monitor is optional; with none set, open results are only logged.
        if (monitor != null) {
            if (success) {
                monitor.onSourceOpenSuccess(1);
            } else {
                monitor.onSourceOpenFail(1);
            }
        }
    }

    @Override
    public void onByteBufferFrameCaptured(byte[] buf, int format, int width, int height, float[] matrix, int rotation, long timeStamp) {
        // Frames that arrive while encoding is off are dropped, not queued, including any that
        // arrive between the thread start and the flag being set in enableEncoding.
        if (encoding) {
            if (!firstFrameReported) {
                if (monitor != null) {
                    monitor.onSourceFirstFrame(1);
                }
                firstFrameReported = true;
            }
            // The buffer is stored by reference, not copied, so its contents must stay intact
            // until the encode thread has consumed the frame.
            FrameData frameData = new FrameData(format, buf, width, height, rotation, timeStamp);
            frameQueue.add(frameData);
            // notifyAll must be called while holding frameLock; it wakes the encode thread at once
            // instead of leaving it to wait out its 500 ms timeout.
            synchronized (frameLock) {
                frameLock.notifyAll();
            }
        }
    }

    @Override
    public void capture(final SSZRecordCommon.SSZSnapshotListener snapshotListener, boolean isDrawWater, boolean isDrawQrCode) {
        // Without a source the snapshot request is skipped, and the listener is never called.
        if (encoder != null) {
            encoder.takeSnapshot(snapshotListener, isDrawWater, isDrawQrCode);
        }
    }

    @Override
    public void destory() {
        // Release and clear the source so later calls become no-ops until startSource builds a new
        // one.
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }

    @Override
    public void disableEncoding() {
        // The flag is cleared first so the capture callback stops queuing before the backlog is
        // dropped.
        encoding = false;
        frameQueue.clear();
        if (encodeThread != null) {
            // The interrupt breaks the thread out of frameLock.wait or ends its loop check; join
            // then blocks the caller until the thread has exited.
            encodeThread.interrupt();
            try {
                encodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                encodeThread.interrupt();
            }
            // Clearing the field lets the next enableEncoding start a fresh thread.
            encodeThread = null;
        }
    }

    @Override
    public void onTextureFrameCaptured(int index, int mTextureId, int mWidth, int mHeight, float[] mSTMatrix, int orientation, long timestamp) {
        if (renderView != null) {
            // Texture frames bypass the queue and the encoding flag; each one is forwarded to the
            // render view.
            renderView.renderFrame(new VideoFrame2(mTextureId, index, mWidth, mHeight, mSTMatrix, orientation, timestamp));
        }
    }

    @Override
    public void enableEncoding() {
        // The encode thread drains the queue and then waits up to 500 ms on frameLock, so a missed
        // notify delays a frame by at most that long.
        encodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Thread.interrupted clears the flag as it checks it; the catch below sets it
                // again so this check still ends the loop.
                while (!Thread.interrupted()) {
                    while (!frameQueue.isEmpty()) {
                        FrameData frameData = frameQueue.poll();
                        if (frameData != null) {
                            // With no callback set, queued frames are still polled and discarded.
                            if (pushCallback != null) {
                                byte[] data = frameData.data;
                                // SSZCommonUtils derives the buffer length from width, height and
                                // capture format and converts the format to the codec's type; the
                                // other numeric fields are passed as 0.
                                pushCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, 0, data, 0, SSZCommonUtils.getCountLengthByType(frameData.width, frameData.height, frameData.format), frameData.width, frameData.height, SSZCommonUtils.convertFormartTypeToCodecFormatType(frameData.format)));
                            }
                        }
                    }
                    synchronized (frameLock) {
                        try {
                            frameLock.wait(500);
                        } catch (InterruptedException e) {
                            // Restore the interrupt so the outer loop condition ends the thread.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        });
        encodeThread.start();
        // The flag is set after start, so the thread may already be waiting before any frame can
        // be queued.
        encoding = true;
    }

    @Override
    public View getRendererView() {
        return renderView;
    }

    @Override
    public void onCapturerStopped() {
        Log.d("SSZCameraViewDelegate", "onCapturerStopped");
    }

    @Override
    public void pause() {
        if (encoder != null) {
            encoder.stopCapture();
        }
    }

    @Override
    public void resume() {
        if (encoder != null) {
            encoder.startCapture();
        }
    }

    @Override
    public void setCodecColorType(int type) {
        if (encoder != null) {
            encoder.setPixelFormat(SSZCommonUtils.convertCodecFormatTypeToVideoFormat(type));
        }
    }

    @Override
    public boolean setFilter(SSZLivePushConfig config) {
        // Returns true only when the type actually changes, and then updates both the strategy and
        // the source; the same type returns false and nothing is reapplied.
        if (encoder != null && filterController != null && config.getFilterType() != filterController.getFilterType()) {
            filterController.setFilterType(config.getFilterType());
            encoder.setFilterType(config.getFilterType());
            return true;
        }
        return false;
    }

    @Override
    public boolean setFilterParameter(SSZFilterParameter filterParam) {
        if (encoder != null) {
            // Returns true even when there is no source to receive the beauty level.
            encoder.setBeautyLevel(filterParam.getBeautyLevel());
        }
        return true;
    }

    @Override
    public boolean setMirror(final boolean mirror) {
        if (encoder != null && filterController != null) {
            // The mirror change is posted to the render thread; true is returned once it is
            // posted, before the change takes effect.
            encoder.runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    filterController.setMirrored(mirror);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void setMonitor(SSZSourceMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback callback) {
        pushCallback = callback;
    }

    @Override
    public void setUpFixConfig(SSZLivePushConfig config) {
        this.pushConfig = config;
    }

    @Override
    public void setVideoConfig(final SSZVideoConfig config) {
        // The config is stored even without a source, so the next startSource uses it; a running
        // strategy is updated on the render thread.
        this.videoConfig = config;
        if (encoder != null && filterController != null) {
            encoder.runOnRenderThread(new Runnable() {
                @Override
                public void run() {
                    filterController.updateVideoConfig(config);
                }
            });
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (renderView != null) {
            renderView.setVisibility(visibility);
        }
    }

    @Override
    public boolean startSource() {
        CaptureConfig.Builder cameraConfig = new CaptureConfig.Builder();
        // Capture size is fixed at 1280x720. Only the frame rate comes from videoConfig, so
        // setVideoConfig must be called before this. A null pushConfig selects the front camera.
        cameraConfig.setWidth(1280);
        cameraConfig.setHeight(720);
        cameraConfig.setFrameRate(videoConfig.frameRate);
        cameraConfig.setCaptureToTexture(true);
        cameraConfig.setFrontCamera(pushConfig == null ? true : pushConfig.getOpenFrontCamera());
        CaptureConfig cameraControl = cameraConfig.build();
        // Any previous source is released before the new one is built, so two sources never
        // coexist in this object.
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        // Each start builds a new strategy from the stored configs, so a filter type set only
        // through setFilter is replaced by pushConfig's.
        filterController = new RenderStrategy(pushConfig, videoConfig);
        encoder = new VideoSource2(appContext, cameraControl, renderView, this, filterController);
        // Returns true without waiting for the camera; whether opening succeeded arrives later
        // through onCapturerStarted.
        encoder.resume();
        return true;
    }

    @Override
    public void stopSource(boolean removeSource) {
        if (encoder != null) {
            // Pauses the source without releasing it, so resume or startSource can continue later.
            encoder.pause();
        }
    }

    @Override
    public void switchCamera() {
        if (encoder != null) {
            encoder.switchCamera();
        }
    }

    @Override
    public boolean turnOnFlashLight(boolean on) {
        // False when there is no source, otherwise whatever the source reports.
        return encoder != null && encoder.setFlashEnabled(on);
    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public boolean handleFocusMetering(float x, float y) {
        return false;
    }

    @Override
    public void handleZoom(int zoom) {
    }

    @Override
    public void setConfig(SSZLivePushConfig config) {
    }

    @Override
    public void setExposureCompensation(float value) {
    }

    @Override
    public boolean setFlashMode(String mode) {
        return false;
    }

    @Override
    public void setRenderRotation(int rotation) {
    }

    @Override
    public boolean setZoom(int zoom) {
        return false;
    }

    @Override
    public void setmPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback callback) {
    }

    /**
     * One queued capture; it keeps only format, buffer and size, the fields the encode thread
     * reads.
     */
    private static class FrameData {
        public final int format;
        public final byte[] data;
        public final int width;
        public final int height;

        public FrameData(int format, byte[] buf, int width, int height, int rotation, long timeStamp) {
            this.format = format;
            this.data = buf;
            this.width = width;
            this.height = height;
        }
    }
}
