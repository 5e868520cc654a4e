/*
 * Renders the camera preview on the screen and produces frames for a live push encoder, with the
 * view acting as its own GL renderer. The camera writes into a SurfaceTexture backed by an
 * external OES texture. Each new camera frame requests a render, and onDrawFrame hands the texture
 * and six matrices to a GPUImageFilter, which draws to the screen and, while encoding, also fills
 * a buffer at push size. That buffer is queued in a ConcurrentLinkedQueue and drained by a worker
 * thread, which copies it into a byte array and passes it to the push callback. Calls from other
 * threads reach the GL thread through queueEvent, volatile flags or the shared queue, and
 * writeLock only wakes the worker. startSource defers opening the camera until onSurfaceChanged
 * when no SurfaceTexture exists yet.
 */
package com.dalveren.sz.yasea.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.media.MediaCodecInfo;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.seu.magicfilter.base.gpuimage.GPUImageFilter;
import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZBaseSource;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZSourceMonitor;
import com.dalveren.sz.yasea.render.GPUFilterFactory;
import com.dalveren.sz.yasea.util.PerformanceDetection;
import com.dalveren.sz.yasea.util.SSZCameraManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Because the view is its own renderer, every GL call must run on the GL thread. That is why
 * public methods called from other threads wrap GL work in queueEvent or set a flag that
 * onDrawFrame reads later.
 */
public class SSZCameraSource extends GLSurfaceView implements GLSurfaceView.Renderer, SSZBaseSource {

    private static final String TAG = "SSZCameraSource";
    /**
     * Replaced by setFilter and setUpFilter, so callers should read it fresh rather than keep a
     * reference to it.
     */
    private GPUImageFilter magicFilter;
    private SurfaceTexture surfaceTexture;
    /**
     * Stays -1 until initSurface creates the external OES texture that the SurfaceTexture and the
     * filter draw share.
     */
    private int mOESTextureId = -1;
    private float[] mDisplayProjectMatrix = new float[16];// 显示的投影矩阵
    private float[] mDisplayRotationMatrix = new float[16];// 显示的旋转矩阵
    private float[] mPushProjectMatrix = new float[16];// 编码的投影矩阵
    private float[] mPushRotationMatrix = new float[16];// 编码的旋转矩阵
    private float[] mSurfaceMatrix = new float[16];// 预览矩阵
    private float[] mSurfaceRotationMatrix = new float[16];// 预览的旋转矩阵
    private float[] mTempMatrix = new float[16];
    private float[] mViewToCameraMatrix = new float [16];
    /**
     * Set in onSurfaceChanged as height/width when the render rotation is 0 or 180, for example
     * 1920/1080 ≈ 1.78 on a 1080x1920 surface.
     */
    private float mDisplayAspectRation;// 显示区域宽高比
    private float mInputAspectRatio;// 输入的预览宽高比例
    /**
     * Computed in doPushSizeChange from the push size and the mobile rotation, then compared with
     * the input ratio in updatePushMatrix.
     */
    private float mPushAspectRation;// 推流宽高比

    /**
     * Used only as a monitor, so that onDrawFrame can wake the encoding worker. No data is guarded
     * by it.
     */
    private final Object writeLock = new Object();
    /**
     * Hands filled FBO buffers from the GL thread to the worker thread. It is cleared on push size
     * change, on source start and stop, and when encoding is disabled.
     */
    private ConcurrentLinkedQueue<ByteBuffer> mGLIntBufferCache = new ConcurrentLinkedQueue<>();
    private Thread videoWorker;

    /**
     * Volatile because setPushConfig writes it on the caller's thread, while the GL thread and the
     * worker read it.
     */
    private volatile int mPushWidth;
    private volatile int mPushHeight;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * Set by setPushConfig and consumed in onDrawFrame, so the push matrices and the filter are
     * rebuilt on the GL thread.
     */
    private volatile boolean mPushSizeChanged = false;
    private int mRenderRotation;
    protected volatile boolean mIsEncoding;
    private boolean isPaused = false;
    private boolean isMirror = true;
    private boolean isXPushMirror = false;
    private int mCameraRotationDegree;
    private int mMobileRotation;
    private int mHomeRotation;
    private volatile boolean mPreviewSizeChanged = false;
    protected SSZPushSource.PushSourceCallback mPushSourceCallback;
    /**
     * Together with requestRenderCount, this holds back reading the SurfaceTexture transform after
     * a surface change until at least one camera frame has arrived.
     */
    boolean isOnSurfaceChanged = false;
    int requestRenderCount = 0;
    private SSZFilterParameter sszFilterParameter;
    /**
     * Set by startSource when no SurfaceTexture exists yet. setPreviewResolution, called from
     * onSurfaceChanged, then opens the camera and clears it.
     */
    private boolean waitForSurfaceToPreview = false;
    private SSZCameraManager sszCameraManager;
    private SSZCameraFpsCheck sszCameraFpsCheck;
    private SSZSourceMonitor sszSourceMonitor;
    /**
     * Reused for every frame and grown when a larger frame is needed, never shrunk. The callback
     * receives this same array each time, so its contents are overwritten by the next frame.
     */
    private byte[] frameData = null;
    /**
     * Written by captureFromGL on the caller's thread and read on the GL thread in onDrawFrame,
     * hence volatile.
     */
    private volatile boolean isNeedCaptureFromGl = false;
    private boolean isNeedStopPreviewAfterCapture = false;
    /**
     * Nothing sets this back to true, so the first-frame render callback fires at most once per
     * instance.
     */
    private boolean isDrawFristCameraData = true;
    private SSZRecordCommon.SSZSnapshotListener captureFromGlListener = null;
    private MediaActionSound mShutterSound;
    /**
     * Nothing resets this either, so the monitor's first-frame event is reported once for the life
     * of the view.
     */
    private boolean hasDrawedFirstFrame = false;
    protected SSZPushSource.PushSourceRenderCallback mPushSourceRenderCallback;

    public SSZCameraSource(Context context) {
        this(context, null);
    }

    /**
     * Requests a GLES 2.0 context with an 8-bit RGBA config and no depth or stencil buffer. The
     * render mode is set so that frames are drawn only when requestRender is called, which the
     * frame listener does for each camera frame.
     */
    public SSZCameraSource(Context context, AttributeSet attrs) {
        super(context, attrs);
        magicFilter = new GPUImageFilter();
        sszFilterParameter = new SSZFilterParameter(0.5f, 0.9f, 0.5f);
        sszCameraManager = new SSZCameraManager();
        sszCameraFpsCheck = new SSZCameraFpsCheck();

        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Called from onDrawFrame when the FPS check reports true. It turns beauty to zero through
     * setFilterParameter, which queues the change, so it applies on a later draw.
     */
    private void doCameraFpsTooLow() {
        sszFilterParameter.setBeautyLevel(0);
        setFilterParameter(sszFilterParameter);
        //TODO 是否需要给外部一个回调？？
    }

    /**
     * Runs on the GL thread from onDrawFrame after updateAllMatrix has raised mPreviewSizeChanged.
     * It tells the filter the preview size the camera manager ended up with.
     */
    private void doPreviewSizeChange() {
        magicFilter.onPreviewSizeChanged(sszCameraManager.getPreviewWidth(), sszCameraManager.getPreviewHeight());
    }

    /**
     * Runs on the GL thread from onDrawFrame. Queued buffers hold frames at the old size, so they
     * are dropped. For 720x1280, a mobile rotation of 90 gives 720/1280 = 0.5625 and 0 gives
     * 1280/720 ≈ 1.78. updatePushRotationMatrix must come after updatePushMatrix, because the
     * latter resets mPushRotationMatrix to a plain 180° turn.
     */
    private void doPushSizeChange() {
        mGLIntBufferCache.clear();
        if (mMobileRotation == 90 || mMobileRotation == 270) {
            mPushAspectRation = (float) mPushWidth / mPushHeight;
        } else {
            mPushAspectRation = (float) mPushHeight / mPushWidth;
        }
        updatePushMatrix();

        magicFilter.onPushSizeChanged(mPushWidth, mPushHeight);

        updatePushRotationMatrix();
    }

    /**
     * Resets the FPS check, then opens the camera onto the current SurfaceTexture. The surface
     * rotation is refreshed only when the open succeeds, because only then is the camera's display
     * rotation known. When a monitor is set, it gets the outcome with the value 1.
     */
    private boolean doStartSource() {
        sszCameraFpsCheck.reset();
        boolean isSuccess = sszCameraManager.startCamera(surfaceTexture, getContext());
        if (sszSourceMonitor != null) {
            if (isSuccess) {
                updateSurfaceRotationMatrix();
                sszSourceMonitor.onSourceOpenSuccess(1);
            } else {
                sszSourceMonitor.onSourceOpenFail(1);
            }
        } else {
            if (isSuccess) {
                updateSurfaceRotationMatrix();
            }
        }
        return isSuccess;
    }

    /**
     * Does nothing when a SurfaceTexture already exists. It must run on the GL thread, because it
     * generates a GL texture in the current context, which is why startSourceDirect queues it and
     * onSurfaceCreated calls it directly.
     */
    private void initSurface() {
        if (surfaceTexture == null) {
            mOESTextureId = com.seu.magicfilter.utils.OpenGLUtils.getExternalOESTextureID();
            surfaceTexture = new SurfaceTexture(mOESTextureId);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    try {
                        if (!isPaused) {
                            // Reset to zero only by pause. onDrawFrame uses a value above zero as
                            // proof that a camera frame has arrived since the last surface change.
                            requestRenderCount = requestRenderCount + 1;
                            requestRender();
                        }
                        // Reports the camera manager's preview size with the very first frame,
                        // even while paused.
                        if ( isDrawFristCameraData ) {
                            isDrawFristCameraData = false;
                            if ( mPushSourceRenderCallback != null ) {
                                mPushSourceRenderCallback.onFirstFrameAvailable(sszCameraManager.getPreviewWidth(), sszCameraManager.getPreviewHeight());
                            }
                        }
                    } catch (Exception exce) {
                        exce.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs on the GL thread right after the filter has drawn, so glReadPixels reads the frame just
     * drawn, at the surface size. Preview is stopped first when captureFromGL asked for it, and
     * the flag is cleared before reading, so one request yields one snapshot.
     */
    private void readGLIntoBitmap() {
        if (isNeedStopPreviewAfterCapture) {
            isNeedStopPreviewAfterCapture = false;
            sszCameraManager.stopPreview();
        }
        isNeedCaptureFromGl = false;
        if (mShutterSound == null) {
            mShutterSound = new MediaActionSound();
        }
        mShutterSound.play(MediaActionSound.SHUTTER_CLICK);
        int w = mSurfaceWidth;
        int h = mSurfaceHeight;
        int bitmapBuffer[] = new int[w * h];
        // Four bytes per pixel, for example 1080*1920*4 = 8,294,400 bytes for a 1080x1920 surface.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(w * h * 4);
        // With little-endian order, the RGBA bytes R,G,B,A read as the int 0xAABBGGRR. The swap
        // below then keeps A and G and exchanges the R and B bytes to give 0xAARRGGBB, the
        // ARGB_8888 layout. For example, bytes 11,22,33,FF become 0xFF332211 and then 0xFF112233.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        byteBuffer.rewind();
        byteBuffer.asIntBuffer().get(bitmapBuffer);

        // flip rows vertically and convert the RGBA pixels from opengl to ARGB
        for (int i = 0; i < w; i++) {
            // GL rows start at the bottom and Bitmap rows at the top, so each row j is exchanged
            // with row h-1-j while converting both pixels.
            for (int j = 0; j < h / 2; j++) {
                int top = j * w + i;
                int bottom = (h - j - 1) * w + i;
                int bottomPix = bitmapBuffer[bottom];
                int topPix = bitmapBuffer[top];
                bitmapBuffer[bottom] = (topPix & 0xff00ff00) | ((topPix & 0xff0000) >> 16) | ((topPix & 0xff) << 16);
                bitmapBuffer[top] = (bottomPix & 0xff00ff00) | ((bottomPix & 0xff0000) >> 16) | ((bottomPix & 0xff) << 16);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapBuffer, w, h, Bitmap.Config.ARGB_8888);
        if ( captureFromGlListener != null ) {
            captureFromGlListener.onSnapshot(bitmap);
        }
        // Cleared after one use, so a listener gets exactly one snapshot per captureFromGL call.
        captureFromGlListener = null;
    }

    /**
     * Safe to call repeatedly. The OES texture id is kept, and initSurface only checks
     * surfaceTexture.
     */
    private void releaseSurface() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Called from onSurfaceChanged. It acts only when startSource was deferred, and then uses the
     * new surface size as the requested preview size.
     */
    private void setPreviewResolution(int width, int height) {
        if (waitForSurfaceToPreview) {
            sszCameraManager.setPreviewSize(width, height);
            sszCameraManager.setPushSize(mPushWidth, mPushHeight);

            doStartSource();
            waitForSurfaceToPreview = false;
        }
    }

    /**
     * Everything runs on the GL thread. Sizes are set before the camera opens, the surface is
     * created before the camera needs it, and the matrices are rebuilt last, because they read the
     * preview aspect ratio and camera rotation that only exist after startCamera.
     */
    private void startSourceDirect() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                ShopeeLog.debug("VIVIEN","in SSZCameraSource startSourceDirect");
                mGLIntBufferCache.clear();
                sszCameraManager.setPreviewSize(mSurfaceWidth, mSurfaceHeight);
                sszCameraManager.setPushSize(mPushWidth, mPushHeight);

                initSurface();
                doStartSource();
                updateAllMatrix();
            }
        });
    }

    /**
     * Also marks the preview size as changed, so the next onDrawFrame passes the new preview size
     * to the filter.
     */
    private void updateAllMatrix() {
        updateDisplayMatrix();
        updatePushMatrix();
        updatePushRotationMatrix();
        mPreviewSizeChanged = true;
    }

    /**
     * The display rotation turns about z by -mRenderRotation, because a positive OpenGL angle
     * turns counter-clockwise. The projection letterboxes the preview into the display. For
     * example, display 1.78 against input 1.33 takes the isShowAll branch, with ratio ≈ 1.33
     * widening the x range to [-1.33, 1.33]. Otherwise the y range is widened instead.
     */
    private void updateDisplayMatrix() {
        Matrix.setIdentityM(mDisplayRotationMatrix, 0);
        Matrix.rotateM(mDisplayRotationMatrix, 0, - mRenderRotation, 0f, 0f, 1.0f);
        ShopeeLog.debug("VIVIENLOG", "updateDisplayMatrix : mRenderRotation = " + mRenderRotation);
        if ( !this.isMirror && sszCameraManager.isFrontCamera() ) {
        }

        // Values above 1 mean the preview is wider than tall, and values below 1 mean taller than
        // wide.
        this.mInputAspectRatio = sszCameraManager.getPreviewAspectRation();   //宽高比 > 1: 横>竖  < 1: 横<竖
        ShopeeLog.debug("VIVIENLOG", "mDisplayAspectRation mInputAspectRatio = " + mDisplayAspectRation + "  -  " + mInputAspectRatio);

        boolean isShowAll = false;
        if ( mDisplayAspectRation > mInputAspectRatio ) {
            isShowAll = true;
            float ratio = mDisplayAspectRation / mInputAspectRatio;
            Matrix.orthoM(mDisplayProjectMatrix, 0, -ratio, ratio, -1.0f, 1.0f, -1.0f, 1.0f);
        } else {
            isShowAll = false;
            float ratio = mInputAspectRatio / mDisplayAspectRation;
            Matrix.orthoM(mDisplayProjectMatrix, 0, -1.0f, 1.0f, -ratio, ratio, -1.0f, 1.0f);
        }
        //先移动中心点
        Matrix.setIdentityM(mTempMatrix, 0);
        // The result of these steps is T(+0.5)·P·T(-0.5), which applies the scale about 0.5
        // instead of 0. This is needed because the matrix is passed to the filter as a texture
        // transform, whose coordinates are centred at 0.5.
        Matrix.translateM(mTempMatrix, 0, isShowAll ? -0.5f: 0.0f, isShowAll ? 0.0f: -0.5f, 0.0f);

        Matrix.multiplyMM(mDisplayProjectMatrix, 0, mDisplayProjectMatrix, 0, mTempMatrix,0);
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.translateM(mTempMatrix, 0, isShowAll ? 0.5f: 0.0f, isShowAll ? 0.0f: 0.5f, 0.0f);
        Matrix.multiplyMM(mDisplayProjectMatrix, 0, mTempMatrix, 0, mDisplayProjectMatrix, 0);

        //公式
        Matrix.setIdentityM(mViewToCameraMatrix, 0);
        //1。Scale 先缩小
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.scaleM(mTempMatrix, 0, 0.001f, 0.001f, 1.0f);
        Matrix.multiplyMM(mViewToCameraMatrix, 0, mTempMatrix,0, mViewToCameraMatrix, 0);
        //2.1旋转源相机角度   OpenGL旋转角度为逆时针
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.rotateM(mTempMatrix, 0, -mCameraRotationDegree, 0f, 0f, 1.0f);
        Matrix.multiplyMM(mViewToCameraMatrix, 0, mTempMatrix,0, mViewToCameraMatrix, 0);
        //2.2旋转体现在预览的角度
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.rotateM(mTempMatrix, 0, - mRenderRotation, 0f, 0f, 1.0f);
        Matrix.multiplyMM(mViewToCameraMatrix, 0, mTempMatrix,0, mViewToCameraMatrix, 0);

        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.scaleM(mTempMatrix, 0, isShowAll ? (mDisplayAspectRation / mInputAspectRatio): 0.0f, isShowAll ? 0.0f:(mInputAspectRatio / mDisplayAspectRation), 1.0f);
        Matrix.invertM(mViewToCameraMatrix, 0, mViewToCameraMatrix,0);

    }

    /**
     * The same letterbox and recentring as updateDisplayMatrix, against the push aspect ratio. The
     * final 180° rotation is a default that updatePushRotationMatrix replaces whenever the mobile
     * rotation is 0, 90, 180 or 270.
     */
    private void updatePushMatrix() {
        mInputAspectRatio = sszCameraManager.getPreviewAspectRation();
        boolean isShowAll = false;
        if ( mPushAspectRation > mInputAspectRatio ) {
            isShowAll = true;
            float ratio = mPushAspectRation / mInputAspectRatio;
            Matrix.orthoM(mPushProjectMatrix, 0, -ratio, ratio, -1.0f, 1.0f, -1.0f, 1.0f);
        } else {
            isShowAll = false;
            float ratio = mInputAspectRatio / mPushAspectRation;
            Matrix.orthoM(mPushProjectMatrix, 0, -1.0f, 1.0f, -ratio, ratio, -1.0f, 1.0f);
        }
        //先移动中心点
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.translateM(mTempMatrix, 0, isShowAll ? -0.5f: 0.0f, isShowAll ? 0.0f: -0.5f, 0.0f);
        Matrix.multiplyMM(mPushProjectMatrix, 0, mPushProjectMatrix, 0, mTempMatrix,0);
        Matrix.setIdentityM(mTempMatrix, 0);
        Matrix.translateM(mTempMatrix, 0, isShowAll ? 0.5f: 0.0f, isShowAll ? 0.0f: 0.5f, 0.0f);
        Matrix.multiplyMM(mPushProjectMatrix, 0, mTempMatrix, 0, mPushProjectMatrix, 0);
        //旋转
        Matrix.setIdentityM(mPushRotationMatrix, 0);
        Matrix.rotateM(mPushRotationMatrix, 0, 180f, 0f, 0f, 1.0f);
    }

    /**
     * Starts from the mobile rotation: 180 gives identity, 0 gives 180°, and 90 and 270 give those
     * angles. The home rotation code then adds a turn: 3 adds 180°, 2 adds 270°, 0 adds 90°, and
     * other codes add nothing. For example, mobile 90 with home 0 totals 180°.
     */
    private void updatePushRotationMatrix() {
        if ( mMobileRotation == 180 ) {
            Matrix.setIdentityM(mPushRotationMatrix, 0);
        } else if ( mMobileRotation == 0 ) {
            Matrix.setIdentityM(mPushRotationMatrix, 0);
            Matrix.rotateM(mPushRotationMatrix, 0, 180f, 0f, 0f, 1.0f);
        } else if ( mMobileRotation == 90 ) {
            Matrix.setIdentityM(mPushRotationMatrix, 0);
            Matrix.rotateM(mPushRotationMatrix, 0, 90f, 0f, 0f, 1.0f);
        } else if ( mMobileRotation == 270 ) {
            Matrix.setIdentityM(mPushRotationMatrix, 0);
            Matrix.rotateM(mPushRotationMatrix, 0, 270f, 0f, 0f, 1.0f);
        }

        if ( mHomeRotation == 3 ) {
            Matrix.rotateM(mPushRotationMatrix, 0, 180f, 0f, 0f, 1.0f);
        } else if ( mHomeRotation == 2 ) {
            Matrix.rotateM(mPushRotationMatrix, 0, 270f, 0f, 0f, 1.0f);
        } else if ( mHomeRotation == 0 ) {
            Matrix.rotateM(mPushRotationMatrix, 0, 90f, 0f, 0f, 1.0f);
        }

        if ( isXPushMirror && sszCameraManager.isFrontCamera() ) {  //前置摄像头镜像处理
            // scaleM post-multiplies, so this x flip acts on vertices before the rotations above,
            // mirroring front-camera output in the image's own frame.
            Matrix.scaleM(mPushRotationMatrix, 0, -1f, 1f , 1f);
        }
    }

    /**
     * If reading the display rotation throws, the matrix is left as identity and
     * mCameraRotationDegree keeps its previous value.
     */
    private void updateSurfaceRotationMatrix() {

        try {
            Matrix.setIdentityM(mSurfaceRotationMatrix, 0);
            mCameraRotationDegree = sszCameraManager.getCameraDisplayRotation(getContext());
            Matrix.rotateM(mSurfaceRotationMatrix, 0, -mCameraRotationDegree, 0f, 0f, 1.0f);   //OpenGL旋转角度为逆时针
            ShopeeLog.debug("VIVIENLOG","updateSurfaceRotationMatrix : mCameraRotationDegree = " + mCameraRotationDegree);
        } catch (Throwable t) {

        }
    }

    /**
     * Latches the newest camera frame into the OES texture. This needs the GL context current, so
     * it is called only from onDrawFrame.
     */
    private void updateTexImage() {
        if ( surfaceTexture != null ) {
            try {
                surfaceTexture.updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the same copy as the encoding worker, for a buffer handed in directly. A cf of 0
     * means RGBA at 4 bytes per pixel, and anything else means YUV420 at 12 bits per pixel. For
     * 720x1280 that is 3,686,400 or 1,382,400 bytes.
     */
    public void callBackData(ByteBuffer buffer) {
        if ( buffer == null ) {
            return;
        }

        SSZPushSource.PushSourceCallback tempCallback = mPushSourceCallback;
        if ( tempCallback != null ) {
            int cf = magicFilter.getColorformat();
            int swidth = mPushWidth;
            int sheight = mPushHeight;
            int rgba = swidth * sheight * 4;
            int yuv420 = (swidth * sheight * 3 / 2);
            int length = (cf == 0 ? rgba : yuv420);
            // The array is read once into a local variable, but the copy below targets the field,
            // so a freshly grown array is the one filled.
            byte[] data = frameData;
            if ( data == null || data.length < length ) {
                frameData = new byte[length];
            }

            // A buffer shorter than one frame is skipped and left uncleared, and no frame is sent.
            if ( buffer.remaining() >= length) {
                buffer.get(frameData, 0, length);//readPixel -> frameData
                if (cf == 19) {
                    tempCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, 0, frameData, 0, length, swidth, sheight, 119));
                } else {
                    tempCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, 0, frameData, 0, length, swidth, sheight, cf));
                }
                // Resets the position to zero, so the next reading of this buffer starts from its
                // beginning.
                buffer.clear();
            }
        }
    }

    @Override
    public void capture(SSZRecordCommon.SSZSnapshotListener snapshotListener, boolean isFlip, boolean isEncoderXMirror) {
        // Unlike captureFromGL, this goes through the camera manager and passes it the current
        // mobile rotation.
        sszCameraManager.capture(snapshotListener, mMobileRotation, isFlip, isEncoderXMirror);
    }

    @Override
    public void captureFromGL(SSZRecordCommon.SSZSnapshotListener snapshotListener,
        boolean isBackCamOpenFlash) {
        // The listener is written before the volatile flag, so the GL thread that sees the flag
        // also sees the listener. The pixel read happens in the next onDrawFrame.
        isNeedStopPreviewAfterCapture = isBackCamOpenFlash;
        this.captureFromGlListener = snapshotListener;
        isNeedCaptureFromGl = true;
    }

    @Override
    public void destory() {
        if ( sszCameraManager != null ) {
            sszCameraManager.destroy();
        }
        if ( mShutterSound != null ) {
            mShutterSound.release();
            mShutterSound = null;
        }
    }

    /**
     * Clears the flag first, so onDrawFrame stops queuing buffers. The interrupt makes the
     * worker's timed wait throw and return, and join blocks the caller until the worker has
     * exited.
     */
    @Override
    public void disableEncoding() {
        mIsEncoding = false;
        mGLIntBufferCache.clear();
        if ( videoWorker != null ) {
            videoWorker.interrupt();
            try {
                videoWorker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                videoWorker.interrupt();
            }
            videoWorker = null;
        }
    }

    /**
     * The worker drains every queued buffer into the push callback, then sleeps until onDrawFrame
     * notifies it or 500 ms pass. It exits on interrupt, either at the loop check or inside the
     * wait. The flag is set only after start, so buffers are queued only once a thread exists to
     * drain them.
     */
    @Override
    public void enableEncoding() {
        videoWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Thread.interrupted clears the interrupt status as it checks it.
                while (!Thread.interrupted()) {
                    while (!mGLIntBufferCache.isEmpty()) {
                        ByteBuffer bitmap = mGLIntBufferCache.poll();
                        if ( bitmap == null ) {
                            continue;
                        }

                        SSZPushSource.PushSourceCallback tempCallback = mPushSourceCallback;
                        if ( tempCallback != null ) {
                            int cf = magicFilter.getColorformat();
                            int swidth = mPushWidth;
                            int sheight = mPushHeight;
                            int rgba = swidth * sheight * 4;
                            int yuv420 = (swidth * sheight * 3 / 2);
                            int length = (cf == 0 ? rgba : yuv420);
                            byte[] data = frameData;
                            if ( data == null || data.length < length ) {
                                frameData = new byte[length];
                            }

                            if ( bitmap.remaining() >= length) {
                                bitmap.get(frameData, 0, length);//readPixel -> frameData
                                if (cf == 19) {
                                    tempCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, 0, frameData, 0, length, swidth, sheight, 119));
                                } else {
                                    tempCallback.onGetVideoFrame(new SSZAVFrame.SSZVideoFrame(0, 0, frameData, 0, length, swidth, sheight, cf));

                                }
                                bitmap.clear();
                            }
                        }
                    }
                    synchronized (writeLock) {
                        try {
                            // The timeout also covers a notifyAll sent while the worker was still
                            // draining rather than waiting, delaying that frame by at most 500 ms.
                            writeLock.wait(500);
                        } catch (InterruptedException ex) {
                            return;
                        }
                    }
                }
            }
        });
        videoWorker.start();
        mIsEncoding = true;
    }

    @Override
    public View getRendererView() {
        return this;
    }

    public int getCameraId() {
        return sszCameraManager.getCameraId();
    }

    @Override
    public int getMaxZoom() {
        return sszCameraManager.getMaxZoom();
    }

    @Override
    public boolean handleFocusMetering(float x, float y) {
        return sszCameraManager.handleFocus(x, y);
    }

    @Override
    public void handleZoom(int zoom) {
        sszCameraManager.handleZoom(zoom);
    }

    /**
     * Skips drawing while no SurfaceTexture exists, for example after stopSource has queued its
     * release. Pending push and preview size changes are applied before any matrix is handed to
     * the filter. The encoding flag is read once, so the filter draw and the queuing step agree on
     * it.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if ( surfaceTexture != null ) {
            if (mPushSizeChanged) {
                doPushSizeChange();
                mPushSizeChanged = false;
            }
            if ( mPreviewSizeChanged ) {
                doPreviewSizeChange();
                mPreviewSizeChanged = false;
            }
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);

            SSZPushSource.PushSourceCallback tempCallback = mPushSourceCallback;
            // Uses the encoder's colour format when it is one of the three YUV420 layouts, and a
            // fixed constant otherwise. With no callback, it defaults to planar YUV420.
            int cf = tempCallback != null ? tempCallback.encodeColorFormat() : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            if (cf != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    && cf != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    && cf != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
                cf = 1094862674;
            }
            magicFilter.setColorformat(cf);
            updateTexImage();
            // After a surface change, the previous transform matrix is kept until a camera frame
            // has been counted. Only then is the SurfaceTexture's transform taken.
            if (isOnSurfaceChanged) {
                if (requestRenderCount > 0) {
                    surfaceTexture.getTransformMatrix(mSurfaceMatrix);
                    isOnSurfaceChanged = false;

                }
            } else {
                surfaceTexture.getTransformMatrix(mSurfaceMatrix);
            }


            magicFilter.setPreviewMvpMatrix(mSurfaceRotationMatrix);// 对视频进行旋转
            magicFilter.setPreviewTextureTransformMatrix(mSurfaceMatrix);
            magicFilter.setDisplayTextureTransformMatrix(mDisplayProjectMatrix);
            magicFilter.setDisplayMvpMatrix(mDisplayRotationMatrix);
            magicFilter.setPushTextureTransformMatrix(mPushProjectMatrix);
            magicFilter.setPushMvpMatrix(mPushRotationMatrix);

            boolean encoding = mIsEncoding;
            magicFilter.onDrawFrame(mOESTextureId, encoding);
            // Must follow the filter draw, so the read sees this frame's pixels.
            if ( isNeedCaptureFromGl ) {
                readGLIntoBitmap();
            }
            if (sszCameraFpsCheck.once()) {
                doCameraFpsTooLow();
            }
            if ( encoding ) {
                if ( !hasDrawedFirstFrame && sszCameraManager.isCameraValid() ) {
                    if ( sszSourceMonitor != null ) {
                        sszSourceMonitor.onSourceFirstFrame(1);
                    }
                    hasDrawedFirstFrame = true;
                }
                // Queues the filter's FBO buffer itself, not a copy, then wakes the worker.
                sendData(magicFilter.getGLFboBuffer());
                synchronized (writeLock) {
                    writeLock.notifyAll();
                }
            }
        }

    }

    /**
     * Runs on the GL thread when the surface is first sized and again after resume. A deferred
     * camera start happens here, before the filter reads the preview size, so it gets the size the
     * camera manager settled on. For a 1080x1920 surface, a render rotation of 0 gives 1.78 and 90
     * gives 0.5625.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        sszCameraManager.setViewSize(width, height);
        setPreviewResolution(width, height);
        magicFilter.onPreviewSizeChanged(sszCameraManager.getPreviewWidth(), sszCameraManager.getPreviewHeight());
        magicFilter.onDisplaySizeChanged(width, height);

        if ( mRenderRotation == 0 || mRenderRotation == 180 ) {
            mDisplayAspectRation = (float) height / width;
        } else {
            mDisplayAspectRation = (float) width / height;
        }
        ShopeeLog.debug("VIVIENLOG", "onSurfaceChanged width * height = " + width + " * " + height  + " mDisplayAspectionRation:" + mDisplayAspectRation);
        updateDisplayMatrix();
        // onSurfaceChanged called when gl_surfaceview init and onResume called
        isOnSurfaceChanged = true;
    }

    /**
     * Runs for each new EGL context. The filter's old GL objects are destroyed and rebuilt, and
     * the SurfaceTexture is recreated, because its OES texture belongs to the context. Preview is
     * stopped before its target is released and then restarted on the new surface.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        sszCameraManager.setPerformanceLevel(PerformanceDetection.judgeDeviceLevel(getContext()));
        magicFilter.destroy();
        magicFilter.init(getContext().getApplicationContext());
        magicFilter.setParameter(sszFilterParameter);
        sszCameraManager.stopPreview();
        releaseSurface();
        initSurface();
        updateSurfaceRotationMatrix();
        sszCameraManager.startPreview(surfaceTexture);
    }

    @Override
    public void pause() {
        // Marks the source as paused, so resume restarts through startSourceDirect. Zeroing the
        // frame count makes the next surface change wait for a fresh frame.
        stopSource(false);
        isPaused = true;
        requestRenderCount = 0;
    }

    @Override
    public void resume() {
        // After a pause, the queued start creates the SurfaceTexture itself. Otherwise startSource
        // decides whether to start now or defer until onSurfaceChanged.
        if ( isPaused ) {
            startSourceDirect();
            isPaused = false;
        } else {
           startSource();
        }
    }

    /**
     * Only a reference is queued, so the buffer's contents must stay valid until the worker drains
     * it.
     */
    public void sendData(ByteBuffer buffer) {
        if ( buffer == null ) {
            return ;
        }

        mGLIntBufferCache.add(buffer);
    }

    public void setAutoFocusResetDelayMillis(int autoFocusResetDelayMillis) {
        sszCameraManager.setAutoFocusResetDelayMillis(autoFocusResetDelayMillis);
    }

    public void setCameraFPS(int targetCameraFps) {
        sszCameraManager.setCameraFPS(targetCameraFps);
    }

    public void setCameraId(int id) {
        sszCameraManager.setCameraId(id);
    }

    public void setCameraMode(int cameraMode) {
        sszCameraManager.setCameraMode(cameraMode);
    }

    public void setCameraPictureSizeStrategy(int cameraPictureSizeStrategy) {
        sszCameraManager.setCameraPictureSizeStrategy(cameraPictureSizeStrategy);
    }

    public void setCameraPreviewSizeStrategy(int cameraPreviewSizeStrategy) {
        sszCameraManager.setCameraPreviewSizeStrategy(cameraPreviewSizeStrategy);
    }

    @Override
    public void setCodecColorType(int colorType) {
        SSZBaseSource.super.setCodecColorType(colorType);
    }

    @Override
    public void setConfig(SSZLivePushConfig config) {
        setUpFilter(config);
    }

    public void setEncoderXMirror(boolean enableVideoEncoderXMirror) {
        this.isXPushMirror = enableVideoEncoderXMirror;
    }

    @Override
    public void setExposureCompensation(float mExposureCompensation) {
        sszCameraManager.setExposureCompensation(mExposureCompensation);
    }

    @Override
    public void setEffectPath(String effectPath, boolean isTimeUp) {
        SSZBaseSource.super.setEffectPath(effectPath, isTimeUp);
    }

    /**
     * The swap runs on the GL thread: it destroys the old filter's GL objects and builds,
     * initialises and sizes the new one. It always returns true, because the work is only queued.
     * requestRender makes the new filter draw even without a camera frame.
     */
    @Override
    public boolean setFilter(SSZLivePushConfig config) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if ( magicFilter != null ) {
                    magicFilter.destroy();
                }
                magicFilter = GPUFilterFactory.initFilters(config);
                if ( magicFilter != null ) {
                    magicFilter.init(getContext().getApplicationContext());
                    magicFilter.onPushSizeChanged(mPushWidth, mPushHeight);
                    magicFilter.onDisplaySizeChanged(mSurfaceWidth, mSurfaceHeight);
                    magicFilter.setParameter(sszFilterParameter);
                }
            }
        });
        requestRender();

        return true;
    }

    @Override
    public boolean setFilterParameter(final SSZFilterParameter filterParameter) {
        // Queued so the parameter reaches the filter on the GL thread. It always returns true.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if ( magicFilter != null )
                    magicFilter.setParameter(filterParameter);
            }
        });

        return true;
    }

    @Override
    public boolean setFlashMode(String mode) {
        return sszCameraManager.setFlashMode(mode);
    }

    @Override
    public boolean setMirror(boolean mirror) {
        isMirror = mirror;
        // The push rotation matrix is rebuilt on the GL thread, where onDrawFrame reads it.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                updatePushRotationMatrix();
            }
        });
        return true;
    }

    @Override
    public void setMonitor(SSZSourceMonitor monitor) {
        sszSourceMonitor = monitor;
    }

    public void setPictureMirrorType(int localPictureMirrorType) {
        sszCameraManager.setPictureMirrorType(localPictureMirrorType);
    }

    /**
     * Sizes and rotations are stored here, while the push size work itself happens in the next
     * onDrawFrame through mPushSizeChanged. msOrientation is a degree value of 0, 90, 180 or 270,
     * and orientation is the 0 to 3 code read by updatePushRotationMatrix.
     */
    public void setPushConfig(int width, int height, int orientation, int msOrientation) {
        mPushSizeChanged = true;
        mPushWidth = width;
        mPushHeight = height;
        mMobileRotation = msOrientation;
        mHomeRotation = orientation;

        ShopeeLog.info("SSZCameraSource" , "setPushConfig mMobileRotation   " + mMobileRotation);
        updateSurfaceRotationMatrix();
    }

    @Override
    public void setPushSourceCallback(SSZPushSource.PushSourceCallback pushSourceCallback) {
        mPushSourceCallback = pushSourceCallback;
    }

    @Override
    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    /**
     * A filter that has not been initialised is replaced in place without GL work, because
     * onSurfaceCreated initialises it later. An initialised filter is swapped only when the
     * requested type differs, and that goes through setFilter on the GL thread.
     */
    public void setUpFilter(SSZLivePushConfig config) {
        // create(init) filter
        if ( !magicFilter.hasInit() ) {
            magicFilter = GPUFilterFactory.initFilters(config);
        } else {
            if (config.getFilterType() != magicFilter.getFilterType()) {
                setFilter(config);
            }
        }
    }

    /**
     * Camera and mirroring settings go to the camera manager before the filter is chosen.
     */
    @Override
    public void setUpFixConfig(SSZLivePushConfig config) {
        // set params
        setUseFrontCamera(config.getOpenFrontCamera());

        setEncoderXMirror(config.getEnableVideoEncoderXMirror());

        setPictureMirrorType(config.getLocalPictureMirrorType());

        setCameraPreviewSizeStrategy(config.getCameraPreviewSizeStrategy());

        setCameraPictureSizeStrategy(config.getCameraPictureSizeStrategy());

        setCameraFPS(config.getCameraFPS());

        setUpFilter(config);
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        sszCameraManager.setUseFrontCamera(useFrontCamera);
    }

    @Override
    public void setVideoConfig(SSZVideoConfig config) {
        // Note the order: homeOrientation becomes orientation, and mobileOrientation becomes
        // msOrientation.
        setPushConfig(config.realWidth, config.realHeight,
                config.homeOrientation, config.mobileOrientation);
    }

    @Override
    public boolean setZoom(int value) {
        return sszCameraManager.setZoom(value);
    }

    @Override
    public void setmPushSourceRenderCallback(SSZPushSource.PushSourceRenderCallback pushSourceRenderCallback) {
        this.mPushSourceRenderCallback = pushSourceRenderCallback;
    }

    @Override
    public boolean startSource() {
        // Returns true even when the start is only deferred, so success does not mean the camera
        // is open.
        if ( surfaceTexture == null ) {  //开始预览时，未创建SurfaceTexture,等待onSurfaceChanged回调再执行
            waitForSurfaceToPreview = true;
        } else {
            startSourceDirect();
        }
        return true;
    }

    @Override
    public void stopSource(boolean release) {
        // The camera is released at once on the calling thread, while the SurfaceTexture is
        // released later on the GL thread. With release set to true, the view is also hidden.
        sszCameraManager.stopTorch();
        sszCameraManager.releaseCamera();
        mGLIntBufferCache.clear();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseSurface();
            }
        });
        if ( release ) {
            setVisibility(GONE);
        }
    }

    /**
     * Looks up the current camera's facing and picks the first other index with the opposite
     * facing, restarting the source on it. For example, if camera 0 faces back and camera 1 faces
     * front, it stops, selects 1 and starts. If no match exists, nothing changes, and errors are
     * only printed.
     */
    @Override
    public void switchCamera() {
        int cameraId = getCameraId();
        int numberOfCameras = Camera.getNumberOfCameras();
        if ( numberOfCameras == 0 ) {
            return ;
        }
        int expectedFacing = 0;
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            expectedFacing = cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            for (int i = 0; i < numberOfCameras; i++) {
                if ( i== cameraId ) {
                    continue;
                }
                Camera.getCameraInfo(i, cameraInfo);
                if (expectedFacing == cameraInfo.facing) {
                    stopSource(false);
                    setCameraId(i);
                    startSource();
                    break;
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean turnOnFlashLight(boolean isTurnOn) {
        return sszCameraManager.turnOnFlashLight(isTurnOn);
    }

}
