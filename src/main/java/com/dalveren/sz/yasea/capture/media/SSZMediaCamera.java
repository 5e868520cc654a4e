/*
 * Wraps a camera context as a push video source. init builds the camera config from a
 * MediaCameraConfigBuilder, and most control calls (zoom, focus, pause, switch) are forwarded to
 * that camera when it exists. enableEncoding starts a single worker thread that drains a frame
 * queue: it copies each buffer into a reused byte array sized from the push width and height,
 * passes it to pushSourceCallback.onGetVideoFrame, and recycles the buffer into a small cache. The
 * push size comes from setVideoConfig, from updateVideoConfig or from the encoder's size-change
 * callback, and each change re-applies the camera output size and frame rate. disableEncoding
 * clears the queues and joins the worker.
 */
package com.dalveren.sz.yasea.capture.media;

import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.e;

import com.velviria.player.config.MMCConfigManager;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.CameraContext;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.CameraFps;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Callers are expected to run init before setVideoConfig, because notifyVideoConfigChange does
 * nothing while camera is null.
 */
public class SSZMediaCamera implements SSZBaseSource {

    private static final String TAG = "SSZMediaCamera";
    /**
     * Set true by enableEncoding after the worker starts, and set false first thing in
     * disableEncoding; volatile so other threads see the change without locking.
     */
    public volatile boolean bEncoding;
    public SSZPushSource.PushSourceCallback pushSourceCallback;
    public SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback;
    private FrameLayout containerView;
    private CameraContext camera;
    private SSZVideoConfig videoConfig;
    private SSZLivePushConfig pushConfig;
    /**
     * Holds the camera-side code that setCodecColorType maps to: 0 packed semi-planar, 1
     * semi-planar, 2 planar. init copies it into the camera config, so a type set before init
     * takes effect at startup.
     */
    private int mOutputColorFormat = 1; // 1: YUV420 semi-planar, see setCodecColorType
    /**
     * The push size drives how many bytes each worker loop copies per frame; it is volatile
     * because config calls and the encoder callback write it while the worker reads it.
     */
    private volatile int mPushWidth = 640;
    private volatile int mPushHeight = 480;
    private SSZSourceMonitor sourceMonitor;
    private boolean enableDropBeforeEncode;
    private int dropThreshold;
    /**
     * Set by notifyVideoCacheState (0, 3, 2 or 1); handleDropFrame drops every frame whose count
     * is a multiple of it, and 0 turns dropping off.
     */
    private int dropFrameStep;
    private boolean isNetworkBusy;
    /**
     * Running counters for handleDropFrame; frameCnt counts every frame checked while dropping is
     * on, and dropCnt counts the frames dropped.
     */
    private long  frameCnt;
    private long  dropCnt;
    private volatile boolean enableFixByteBufferOom = false;
    /**
     * Lets the first effective notifyVideoConfigChange defer the frame-rate update; after that,
     * lastFps gates repeated updates.
     */
    private volatile boolean isFirstConfig = true;
    private volatile int lastFps;
    private VideoTrackingDataHelper mVideoTrackingDataHelper;
    /**
     * Read by runBufferCacheEncodeLoop, which takes bare buffers sized at the current push size.
     */
    private final ConcurrentLinkedQueue<ByteBuffer> bufferCache = new ConcurrentLinkedQueue<>();
    /**
     * Read by runPictureQueueEncodeLoop; each entry carries its own width, height and color
     * format. disableEncoding clears both queues.
     */
    private final ConcurrentLinkedQueue<SSZMediaPicture> bufferQueue = new ConcurrentLinkedQueue<>();
    private Thread videoWorker;
    /**
     * Recycled direct buffers guarded by mLock; addByteBuffer keeps the list at three entries at
     * most.
     */
    private final List<ByteBuffer> mByteBufferCacheList = new ArrayList<>();
    /**
     * Monitor that the worker waits on between drain passes; the wait ends on a notify or after
     * 500 ms, whichever comes first.
     */
    private final Object writeLock = new Object();
    private final Object mLock = new Object();
    /**
     * Destination array reused across frames and replaced only when the required length changes.
     * The same array is handed to onGetVideoFrame for every frame of one size and is overwritten
     * by the next copy.
     */
    private byte[] frameData = null;
    /**
     * Static, so dump files are numbered across all instances (0.yuv, 1.yuv and so on).
     */
    public static int rawFileIndex;
    private CameraFps mCameraFps = new CameraFps(20);
    private volatile int mPreviewWidth;
    private volatile int mPreviewHeight;
    /**
     * Routes the encoder's reported stride and slice-height size into handleEncoderSizeChanged;
     * setPushSizeChangeCallback registers it with the push callback.
     */
    private final SSZPushSource.PushSizeChangedCallback mPushSizeChangedCallback =
            (width, height) -> handleEncoderSizeChanged(width, height);
    /**
     * Chooses which worker loop and which queue enableEncoding and isQueueEmpty use: false selects
     * the picture queue, true selects the bare buffer cache.
     */
    private volatile boolean disableSwitchConfigFix = false;

    /**
     * Both flags are read once here, so a later config change does not affect an existing
     * instance.
     */
    public SSZMediaCamera(FrameLayout containerView) {
        this.containerView = containerView;
        e.a = containerView.getContext().getApplicationContext();
        enableFixByteBufferOom = MMCConfigManager.getBooleanForKey("mmc_push_enable_fix_byte_buffer_oom");
        disableSwitchConfigFix = MMCConfigManager.getBooleanForKey("mmc_pusher_disable_switch_fix");
    }

    /**
     * With three or more cached buffers, the oldest is removed before adding. For example, a list
     * of size 3 drops to 2 and returns to 3. clear() resets position and limit so the next user
     * sees the full capacity.
     */
    private void addByteBuffer(ByteBuffer byteBuffer) {
        //根据宽高对buffer空间进行缓存
        synchronized (mLock) {
            if (mByteBufferCacheList.size() > 2) {
                //大于2个数立即移除
                mByteBufferCacheList.remove(0);
            }
            byteBuffer.clear();
            mByteBufferCacheList.add(byteBuffer);
        }
    }

    private void clearByteBuffer() {
        synchronized (mLock) {
            mByteBufferCacheList.clear();
        }
    }

    /**
     * Pops cached buffers from the head until one has exactly captureSize capacity. Any mismatched
     * buffer is discarded, not put back, so after a size change the stale buffers are dropped. For
     * example, with [460800, 460800] cached, a request for 921600 empties the list and allocates a
     * new buffer. The allocation happens outside mLock.
     */
    private ByteBuffer getByteBuffer(int captureSize) {
        ByteBuffer byteBuffer = null;
        synchronized (mLock) {
            //清除不用的空间
            while (mByteBufferCacheList.size() > 0) {
                ByteBuffer cached = mByteBufferCacheList.remove(0);
                if (cached.capacity() == captureSize) {
                    byteBuffer = cached;
                    break;
                }
            }
        }

        if (byteBuffer == null) {
            // A direct buffer in native byte order; it is created only when the cache has no
            // buffer of the exact size.
            byteBuffer = ByteBuffer.allocateDirect(captureSize).order(ByteOrder.nativeOrder());
        }
        byteBuffer.clear();
        return byteBuffer;
    }

    @Override
    public void setEffectPath(String path, boolean mIsTestPTS) {
        SSZBaseSource.super.setEffectPath(path, mIsTestPTS);
    }

    @Override
    public void setMonitor(SSZSourceMonitor monitor) {
        sourceMonitor = monitor;
    }

    @Override
    public void destory() {
        if (camera != null) {
            camera.destroy();
            camera = null;
        }
        if (containerView != null) {
            containerView.removeAllViews();
        }
    }

    /**
     * Checks the queue that matches the loop selected by disableSwitchConfigFix, so each loop's
     * inner drain stops once the queue it polls is empty.
     */
    private boolean isQueueEmpty() {
        if (!disableSwitchConfigFix) {
            return bufferQueue.isEmpty();
        } else {
            return bufferCache.isEmpty();
        }
    }

    /**
     * Runs on videoWorker until it is interrupted. Each pass drains bufferQueue, then sleeps on
     * writeLock for up to 500 ms. An interrupt raised while draining leaves the thread's interrupt
     * flag set, so the next wait throws at once and the loop exits.
     */
    private void runPictureQueueEncodeLoop() {
        while (!Thread.interrupted()) {
            while (!isQueueEmpty()) {
                SSZMediaPicture data = bufferQueue.poll();
                if (data == null) {
                    continue;
                }

                ByteBuffer buffer = data.picture;
                if (buffer == null) {
                    continue;
                }

                // With no callback, the polled picture is discarded and its buffer is not
                // recycled.
                if (pushSourceCallback == null) {
                    continue;
                }
                int colorFormat = data.colorFormat;
                // Format code 0 is treated as 4 bytes per pixel; any other code uses the YUV420
                // size of 3/2 bytes per pixel. For example, 640x480 gives 1228800 bytes for code
                // 0, otherwise 460800.
                int dstDataLength = mPushWidth * mPushHeight * 4;
                if (colorFormat != 0) {
                    dstDataLength = mPushWidth * mPushHeight * 3 / 2;
                }
                if (frameData == null || frameData.length != dstDataLength) {
                    frameData = new byte[dstDataLength];
                }
                // The byte count comes from the push size, while the frame is labelled with the
                // picture's own width and height. A buffer with fewer remaining bytes is logged
                // and dropped, and it is not returned to the cache.
                if (buffer.remaining() >= dstDataLength) {
                    buffer.get(frameData, 0, dstDataLength);
                    if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                        pushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,0, frameData, 0, frameData.length, data.picWidth, data.picHeight, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar));
                    } else {
                        pushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,0, frameData, 0, frameData.length, data.picWidth, data.picHeight, colorFormat));
                    }
                    // The buffer is recycled only after the callback returns, so it is not reused
                    // while onGetVideoFrame is still running.
                    addByteBuffer(buffer);
                } else {
                    com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "encoding frame, byteBuffer drop");
                }
            }

            // The timed wait means a frame queued without a notify is still picked up within about
            // 500 ms.
            synchronized (writeLock) {
                try {
                    // isEmpty() may take some time, so we set timeout to detect next time
                    writeLock.wait(500);
                } catch (InterruptedException ex) {
                    break;
                }
            }
        }
    }

    /**
     * Asks the callback which color format the encoder wants, using planar when there is no
     * callback. Any answer other than the three YUV420 variants is replaced with a fixed fallback
     * code.
     */
    private int getColorFormat() {
        int colorFormat;
        if (pushSourceCallback != null) {
            colorFormat = pushSourceCallback.encodeColorFormat();
        } else {
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        }

        if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                && colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                && colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
            // fallback for formats the encoder path does not handle
            colorFormat = 1094862674;
        }
        return colorFormat;
    }

    /**
     * Same drain-and-wait structure as runPictureQueueEncodeLoop. Here the queue holds bare
     * buffers, the format is re-queried for each frame, and frames are labelled with the push
     * width and height.
     */
    private void runBufferCacheEncodeLoop() {
        while (!Thread.interrupted()) {
            while (!isQueueEmpty()) {
                ByteBuffer buffer = bufferCache.poll();
                if (buffer == null) {
                    continue;
                }

                if (pushSourceCallback == null) {
                    continue;
                }
                // getColorFormat returns one of the three YUV420 codes or the fallback, none of
                // which is 0. So the 3/2 length applies here; for example, 1280x720 gives 1382400
                // bytes.
                int colorFormat = getColorFormat();
                int dstDataLength = mPushWidth * mPushHeight * 4;
                if (colorFormat != 0) {
                    dstDataLength = mPushWidth * mPushHeight * 3 / 2;
                }
                if (frameData == null || frameData.length != dstDataLength) {
                    frameData = new byte[dstDataLength];
                }

                if (buffer.remaining() >= dstDataLength) {
                    buffer.get(frameData, 0, dstDataLength);
                    if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                        pushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,0, frameData, 0, frameData.length, mPushWidth, mPushHeight, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar));
                    } else {
                        pushSourceCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0,0, frameData, 0, frameData.length, mPushWidth, mPushHeight, colorFormat));
                    }
                    addByteBuffer(buffer);
                } else {
                    com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "encoding frame, byteBuffer drop");
                }
            }

            synchronized (writeLock) {
                try {
                    // isEmpty() may take some time, so we set timeout to detect next time
                    writeLock.wait(500);
                } catch (InterruptedException ex) {
                    break;
                }
            }
        }
    }

    /**
     * Immutable pairing of a frame buffer with the dimensions and color format the picture loop
     * reports for it.
     */
    public static final class SSZMediaPicture {
        public final ByteBuffer picture;
        public final int picWidth;
        public final int picHeight;
        public final int colorFormat;
        public SSZMediaPicture(ByteBuffer buffer, int w, int h, int cf) {
            picture = buffer;
            picWidth = w;
            picHeight = h;
            colorFormat = cf;
        }
    }

    /**
     * Invoked through mPushSizeChangedCallback. A changed size resizes the worker's copy; for
     * example, 656x480 instead of 640x480 gives 656*480*3/2 = 472320 bytes.
     * notifyVideoConfigChange then re-applies the camera output size from videoConfig's pushWidth
     * and pushHeight.
     */
    private void handleEncoderSizeChanged(int encodeWidth, int encodeHeight) {
        com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "videoEncoder's stride and slice height changed " + encodeWidth + "|" + encodeHeight + ", oldSize "
                + mPushWidth
                + "|"
                + mPushHeight);
        if (encodeWidth != mPushWidth || encodeHeight != mPushHeight) {
            mPushWidth = encodeWidth;
            mPushHeight = encodeHeight;
            notifyVideoConfigChange();
        }
    }

    /**
     * frameCnt is post-incremented. With step 3, counts 0, 3, 6 and so on return true, dropping
     * one frame in three; step 2 drops half and step 1 drops every frame. The warning is logged on
     * the first drop and then every 100th.
     */
    private boolean handleDropFrame() {
        if (dropFrameStep > 0) {
            if (frameCnt++ % dropFrameStep  == 0) {
                if (dropCnt++ % 100 == 0) {
                    com.dalveren.shopeexlog.config.ShopeeLog.warn(TAG, "handleDropFrame dropCnt:" + dropCnt);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        if (camera != null) {
            camera.setVisibility(visibility);
        }
    }

    @Override
    public View getRendererView() {
        if (camera != null) {
            return camera.getContentView();
        }
        return null;
    }

    /**
     * The order matters. Clearing the queues ends the inner drain, interrupt breaks the timed
     * wait, and join blocks the caller until the worker exits. The buffer cache is cleared last,
     * after the worker can no longer call addByteBuffer to refill it.
     */
    @Override
    public void disableEncoding() {
        com.dalveren.shopeexlog.config.ShopeeLog.info("VIVIENLOG", "disableEncoding");
        bEncoding = false;
        bufferCache.clear();
        bufferQueue.clear();
        if (videoWorker != null) {
            videoWorker.interrupt();
            try {
                videoWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoWorker.interrupt();
            }
            videoWorker = null;
        }
        clearByteBuffer();
    }

    @Override
    public void setCodecColorType(int type) {
        switch (type) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                mOutputColorFormat = 2;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                mOutputColorFormat = 1;
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                mOutputColorFormat = 0;
                break;
            default:
                break;
        }
        if (camera != null) {
            camera.setCodecOutColorType(mOutputColorFormat);
        }
    }

    /**
     * Inverse of the mapping in setCodecColorType; returns -1 for any code other than 0, 1 or 2.
     */
    private int getMediaColorType(int type) {
        int mediaType = -1;
        switch (type) {
            case 0:
                mediaType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar;
                break;
            case 1:
                mediaType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                break;
            case 2:
                mediaType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                break;
        }
        return mediaType;
    }

    @Override
    public void enableEncoding() {
        com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "enableEncoding");

        if (videoWorker != null && videoWorker.isAlive()) {
            try {
                videoWorker.interrupt();
                videoWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoWorker.interrupt();
            } catch (Throwable th) {
                com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "interrupt video worker failed");
            }
            videoWorker = null;
        }

        if (!disableSwitchConfigFix) {
            videoWorker = new Thread(this::runPictureQueueEncodeLoop);
        } else {
            videoWorker = new Thread(this::runBufferCacheEncodeLoop);
        }
        videoWorker.start();


        bEncoding = true;
    }

    @Override
    public void captureFromGL(final SSZRecordCommon.SSZSnapshotListener listener, final boolean saveAlbum) {
        SSZBaseSource.super.captureFromGL(listener, saveAlbum);
    }

    @Override
    public void capture(final SSZRecordCommon.SSZSnapshotListener listener, final boolean saveAlbum, boolean fromYUV) {
        if (camera != null) {
            camera.captureSnapshot();
            if (listener != null) {
                listener.onSnapshot(null);
            }
        } else {
            if (listener != null) {
                listener.onSnapshot(null);
            }
        }
    }

    @Override
    public void setmPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback) {
        this.pushSourceRenderCallback = pushSourceRenderCallback;
    }

    @Override
    public void handleZoom(int factor) {
        if (camera != null) {
            camera.handleZoom(factor);
        }
    }

    @Override
    public boolean setZoom(int distance) {
        if (camera != null) {
            camera.setScale(distance, false);
        }

        return false;
    }

    @Override
    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }

        return (int) camera.getMaxScale();
    }

    @Override
    public boolean startSource() {
        if (camera != null) {
            return camera.startSource();
        } else {
            return false;
        }
    }

    @Override
    public void stopSource(boolean clearLastFrame) {
        if (clearLastFrame) {
            if (camera != null) {
                camera.clearLastFrame();
            }
        }

        if (camera != null) {
            camera.stopSource();
        }
    }

    @Override
    public boolean turnOnFlashLight(boolean isOn) {
        return false;
    }

    @Override
    public boolean setMirror(boolean enable) {
        return false;
    }

    @Override
    public boolean setFlashMode(String mode) {
        return false;
    }

    @Override
    public boolean handleFocusMetering(float x, float y) {
        if (camera != null)
        {
            camera.handleFocusMetering(x, y);
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        try {
            if (camera != null)
            {
                return camera.isFrontCamera();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return true;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // init params
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static class MediaCameraConfigBuilder {
        /**
         * Public fields with defaults; each setter returns the builder so calls chain, and init
         * reads the fields once when it builds the camera config.
         */
        public int aspectMode = 0;
        public boolean centerVertical = true;
        public int cameraFace = 1;
        public int frameRate = 20;
        public int openAttemptTimes = 3;
        public int previewWidth = 720;
        public int previewHeight = 1280;
        public int focusMode = 2;
        public Rect safeArea;
        public boolean autoEffectMirror = true;

        public MediaCameraConfigBuilder setPreviewSize(int w, int h) {
            this.previewWidth = w;
            this.previewHeight = h;
            return this;
        }

        public MediaCameraConfigBuilder setAspectMode(int aspectMode) {
            this.aspectMode = aspectMode;
            return this;
        }

        public MediaCameraConfigBuilder setAutoEffectMirror(boolean autoEffectMirror) {
            this.autoEffectMirror = autoEffectMirror;
            return this;
        }

        public MediaCameraConfigBuilder setCameraFace(int cameraFace) {
            this.cameraFace = cameraFace;
            return this;
        }

        public MediaCameraConfigBuilder setCenterVertical(boolean centerVertical) {
            this.centerVertical = centerVertical;
            return this;
        }

        public MediaCameraConfigBuilder setFocusMode(int focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public MediaCameraConfigBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public MediaCameraConfigBuilder setOpenAttemptTimes(int openAttemptTimes) {
            this.openAttemptTimes = openAttemptTimes;
            return this;
        }

        public MediaCameraConfigBuilder setSafeArea(Rect safeArea) {
            this.safeArea = safeArea;
            return this;
        }
    }

    /**
     * The data callback is attached before camera.init, so open-success and open-failure events
     * reach this instance. The codec color type comes from whatever setCodecColorType last stored.
     */
    public void init(final MediaCameraConfigBuilder builder) {
        final com.dalveren.sz.mediasdk.live.pub.config.CameraConfig config = new com.dalveren.sz.mediasdk.live.pub.config.CameraConfig();
        config.container = containerView;
        config.openAttemptTimes = builder.openAttemptTimes;
        config.safeAreaTop = 5.0F;
        config.safeAreaBottom = 1.0F;
        config.previewSize = new com.dalveren.sz.mediacamera.contracts.Size(builder.previewWidth, builder.previewHeight);

        config.codecColorType = mOutputColorFormat;
        config.maxPTS = true;
        config.aspectMode = builder.aspectMode;
        config.cameraFacing = builder.cameraFace;
        // This starting output size is replaced by setCameraOutputSize the first time
        // notifyVideoConfigChange runs with a camera and a video config.
        config.outputSize = new com.dalveren.sz.mediacamera.contracts.Size(720, 1280);
        config.frameRate = builder.frameRate;
        config.setAutoEffectMirror(builder.autoEffectMirror);
        // The preview size is kept from the builder as it was requested.
        mPreviewWidth = builder.previewWidth;
        mPreviewHeight = builder.previewHeight;
        config.centerVertical = builder.centerVertical;

        config.focusMode = builder.focusMode;
        com.dalveren.shopeexlog.config.ShopeeLog.info(TAG,
                " camera config out size = " + config.outputSize);
        camera = new com.dalveren.react.sdk.CameraContextImpl();
        camera.setCameraDataCallback(new CameraCallbackImpl(this));
        camera.init(config);
    }

    @Override
    public void switchCamera() {
        if (camera != null) {
            camera.switchCamera();
        }
    }

    @Override
    public void setVideoConfig(SSZVideoConfig live) {
        videoConfig = live;
        enableDropBeforeEncode  = live.enableDropBeforeEncode;
        dropThreshold = live.dropThreshold;
        mPushWidth = live.realWidth;
        mPushHeight = live.realHeight;
        notifyVideoConfigChange();
    }

    @Override
    public void updateVideoConfig(SSZVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
        enableDropBeforeEncode  = videoConfig.enableDropBeforeEncode;
        dropThreshold = videoConfig.dropThreshold;
        mPushWidth = videoConfig.realWidth;
        mPushHeight = videoConfig.realHeight;
        notifyVideoConfigChange();
    }

    private void notifyPushConfigChange() {
    }

    /**
     * Does nothing while camera or videoConfig is null, and isFirstConfig stays true until a call
     * gets past both checks. The first effective call defers the frame rate by 1000 ms on the main
     * thread without setting lastFps. Trace with fps 20: the first call defers; the second finds
     * 20 != 0, applies it and sets lastFps to 20; the third is skipped.
     */
    private void notifyVideoConfigChange() {
        if (camera != null) {
            SSZVideoConfig config = videoConfig;
            if (config != null) {
                if (config.previewWidth >= 1080 && config.previewHeight >= 1920) {
                    camera.setCameraOutputSize(new com.dalveren.sz.mediacamera.contracts.Size(videoConfig.pushWidth, videoConfig.pushHeight));
                } else {
                    camera.setCameraOutputSize(new com.dalveren.sz.mediacamera.contracts.Size(videoConfig.pushWidth, videoConfig.pushHeight));
                }

                int fps = config.frameRate;
                if (isFirstConfig) {
                    isFirstConfig = false;
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The posted task reads camera when it runs. If the camera was destroyed in
                    // the meantime, the resulting throw is caught and logged by
                    // updateCameraFrameRate.
                    handler.postDelayed(() -> updateCameraFrameRate(fps), 1000);
                } else {
                    if (lastFps != fps) {
                        updateCameraFrameRate(fps);
                        lastFps = fps;
                    }
                }
            }
        }
    }

    /**
     * Exceptions from the camera are logged instead of thrown, so a frame-rate update never fails
     * the caller.
     */
    private void updateCameraFrameRate(int fps) {
        try {
            com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "updateCameraFrameRate, fps=" + fps);
            camera.updateCameraFPS(fps);
        } catch (Throwable e) {
            com.dalveren.shopeexlog.config.ShopeeLog.error(TAG, "updateCameraFrameRate " + fps + ", failed");
        }
    }

    @Override
    public void pause() {
        if (camera != null) {
            camera.pause();
        }
    }

    @Override
    public void resume() {
        if (camera != null) {
            camera.resume();
        }
    }

    @Override
    public boolean pause(int pauseType) {
        if (camera != null) {
            try {
                com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "camera pause capture");
                return camera.pauseCapture();
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.ShopeeLog.error(TAG, "pause camera failed!");
            }
        }
        return false;
    }

    @Override
    public boolean resume(int pauseType) {
        if (camera != null) {
            try {
                com.dalveren.shopeexlog.config.ShopeeLog.info(TAG, "camera resume capture");
                return camera.resumeCapture();
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.ShopeeLog.error(TAG, "resume camera failed!");
            }
        }
        return false;
    }

    private void handleFirstFrame() {
    }

    private void handleFrameAvailable(com.dalveren.sz.mediasdk.live.camera.output.OutputFrame outputData) {
    }

    /**
     * Both open handlers report source type 1 to the monitor, if one is set.
     */
    private void handleOpenCameraFailed() {
        if (sourceMonitor != null) {
            sourceMonitor.onSourceOpenFail(1);
        }
    }

    private void handleSwitchCameraFailed() {
    }

    private void handleSwitchCameraSuccess(boolean isFront) {
    }

    private void handleOpenCameraSuccess(boolean isFront) {
        if (sourceMonitor != null) {
            sourceMonitor.onSourceOpenSuccess(1);
        }
    }

    /**
     * Holds the source through a WeakReference, so the camera's reference to this callback does
     * not keep the source alive. Events that arrive after the source has been collected are
     * ignored.
     */
    public static class CameraCallbackImpl {
        private WeakReference<SSZMediaCamera> outer;


        public CameraCallbackImpl(SSZMediaCamera parent) {
            outer = new WeakReference<>(parent);
        }

        public void onCameraOpenSuccess(boolean isFrontCamera) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleOpenCameraSuccess(isFrontCamera);
            }
        }

        public void onCameraOpenFailed() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleOpenCameraFailed();
            }
        }

        public void onCameraSwitchSuccess(boolean isFrontCamera) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleSwitchCameraSuccess(isFrontCamera);
            }
        }

        public void onCameraSwitchFailed() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleSwitchCameraFailed();
            }
        }

        public void onCameraFirstFrameAvailable() {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleFirstFrame();
            }
        }

        public void onCameraFrameAvailable(com.dalveren.sz.mediasdk.live.camera.output.OutputFrame frameData) {
            SSZMediaCamera camera = outer.get();
            if (camera != null) {
                camera.handleFrameAvailable(frameData);
            }
        }
    }

    @Override
    public void setRenderRotation(int rotation) {
    }

    @Override
    public void setUpFixConfig(SSZLivePushConfig pushConfig) {
        this.pushConfig = pushConfig;
        notifyPushConfigChange();
    }

    @Override
    public void setConfig(SSZLivePushConfig pushConfig) {
        this.pushConfig = pushConfig;
        notifyPushConfigChange();
    }


    @Override
    public void setExternFilter(SSZPushExternFilter filter) {

    }

    @Override
    public boolean setFilter(SSZLivePushConfig pushConfig) {
        return false;
    }

    @Override
    public boolean setFilterParameter(SSZFilterParameter filterParameter) {
        return false;
    }

    @Override
    public void setExposureCompensation(float exposureCompensation) {

    }

    /**
     * Public so the size callback can be re-registered; does nothing while pushSourceCallback is
     * null.
     */
    public void setPushSizeChangeCallback() {
        if (pushSourceCallback != null) {
            pushSourceCallback.setPushSizeChangeCallback(mPushSizeChangedCallback);
        }
    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback callback) {
        // Setting the callback also registers the size-change listener straight away, so encoder
        // size reports start reaching handleEncoderSizeChanged.
        this.pushSourceCallback = callback;
        setPushSizeChangeCallback();
    }

    @Override
    public CameraContext getCameraContext() {
        return camera;
    }

    @Override
    public int getCameraFps() {
        // Falls back to 0 when no frame-rate tracker is set.
        return mCameraFps != null ? mCameraFps.getCameraFps() : 0;
    }

    @Override
    public void notifyVideoCacheState(int state) {
        switch (state) {
            case 0:
                isNetworkBusy = false;
                dropFrameStep = 0;
                break;
            case 1:
                isNetworkBusy = true;
                dropFrameStep = 3;
                break;
            case 2:
                isNetworkBusy = true;
                dropFrameStep = 2;
                break;
            case 3:
                isNetworkBusy = true;
                dropFrameStep = 1;
                break;
            default:
                break;
        }
        com.dalveren.shopeexlog.config.ShopeeLog.info(
                TAG,
                "notifyVideoCacheState state:"
                + state
                + " dropFrameStep:"
                + dropFrameStep
                + " isNetworkBusy:"
                + isNetworkBusy);
    }

    /**
     * Writes the bytes to raw/<index>.yuv under the app's external files "assets" directory,
     * creating the folder as needed. The index advances even when raw is empty, so numbering can
     * skip. Data is copied in 1 KB chunks, and any I/O failure is printed and swallowed.
     */
    private void writeRawData(byte[] raw) {
        String rootPath = containerView.getContext().getExternalFilesDir("assets").getAbsolutePath() + File.separator + "raw" + File.separator;
        String filePath = containerView.getContext().getExternalFilesDir("assets").getAbsolutePath() + File.separator + "raw" + File.separator + rawFileIndex + ".yuv";
        com.dalveren.shopeexlog.config.ShopeeLog.info("SSZMediaCamera", " write raw path = " + filePath);
        rawFileIndex++;
        if (raw == null || raw.length <= 0) {
            return;
        }
        File dir = new File(rootPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ByteArrayInputStream is = new ByteArrayInputStream(raw);
        byte[] buff = new byte[1024];
        int len = 0;
        try {
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVideoTrackingDataHelper(VideoTrackingDataHelper helper) {
        mVideoTrackingDataHelper = helper;
    }
}
