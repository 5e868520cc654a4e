/*
 * Drives a camera2 preview inside a TextureView and takes single JPEG stills. Surface-texture
 * callbacks, switchCamera and a still capture all feed one cycle: initCameraInfo finds the camera
 * for cameraFacing, picks preview and JPEG sizes, resizes the TextureView, then, once layout
 * allows, creates the ImageReader and calls openCamera. openCamera leads to onDeviceOpened and
 * createPreviewSession, which starts a repeating preview. Camera callbacks run on the cameraThread
 * handler, and picture bytes are posted to the main thread. The flags cameraOpened, captureReady,
 * sizeUnchanged and enforceOpened are shared across these steps and decide when the camera may
 * open and when a picture may be taken.
 */
package com.dalveren.bke.lib.media.imagepicker.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.fragment.CameraActionListener;
import com.dalveren.bke.lib.media.imagepicker.util.CameraUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CameraPreview2 {
    public static final String TAG = "b";
    public HandlerThread            cameraThread;
    public FrameLayout              container;
    public TextureView              textureView;
    public Activity                 activity;
    public CameraManager            cameraManager;
    public Handler                  backgroundHandler;
    public CameraDevice             cameraDevice;
    public CameraCaptureSession     captureSession;
    public String                   cameraId;
    public ImageReader              imageReader;
    public int                      viewWidth;
    public int                      viewHeight;
    public Size                     previewSize;
    public CameraCallback callback;
    /**
     * Lens direction that initCameraInfo matches against; it starts with the back camera and is
     * flipped by switchCamera.
     */
    public int     cameraFacing    = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * cameraOpened and captureReady become true only after the first preview frame completes;
     * switchCamera and takePicture check them before acting.
     */
    public boolean cameraOpened    = false;
    public boolean captureReady    = false;
    public boolean flashAvailable  = false;
    public boolean flashEnabled    = false;
    /**
     * When true, initCameraInfo opens the camera even though updateLayout just moved the view; it
     * is set when the preview size or ratio matches the previous one, or before a re-init from the
     * size-changed callback.
     */
    public boolean sizeUnchanged   = false;
    /**
     * When true, initCameraInfo opens the camera right after a relayout instead of waiting for the
     * size-changed callback.
     */
    public boolean enforceOpened   = false;
    public int          sensorOrientation;
    public Size         savePicSize;
    public Size         lastPreviewSize;
    public Handler      mainHandler;
    public CameraCharacteristics cameraCharacteristics;
    /**
     * Registered on backgroundHandler in initCameraInfo, so onImageAvailable runs on the camera
     * thread.
     */
    public ImageReader.OnImageAvailableListener imageAvailableListener = reader -> onImageAvailable(reader);
    public CameraCaptureSession.CaptureCallback previewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            // Each completed preview frame sets both flags again, so they stay true while the
            // repeating request runs.
            cameraOpened = true;
            captureReady = true;
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
        }
    };
    public CameraCaptureSession.CaptureCallback pictureCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            LogFacade.debug(TAG, "takePicCaptureCb, onCaptureCompleted");
        }
    };
    /**
     * The listener set here begins the whole cycle: availability, resize and destruction of the
     * surface start or stop the camera.
     */
    public CameraPreview2(Activity activity, FrameLayout container, TextureView textureView) {
        cameraThread = new HandlerThread("CameraThread");
        mainHandler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        // The thread must be started before its looper can back backgroundHandler, which receives
        // every camera2 callback below.
        cameraThread.start();
        backgroundHandler = new Handler(cameraThread.getLooper());
        this.container = container;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                LogFacade.debug(TAG, "--onSurfaceTextureAvailable--%s, %s", width, height);
                try {
                    // Both sizes come from setViewSize; if it has not been called yet, nothing
                    // opens here, and a later size change or switchCamera has to start the camera.
                    if (viewHeight > 0 && viewWidth > 0) {
                        initCameraInfo();
                    }
                } catch (Exception e) {
                    LogFacade.error(TAG, "--onSurfaceTextureAvailable--%s", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                LogFacade.debug(TAG, "--onSurfaceTextureSizeChanged--%s, %s", width, height);
                try {
                    // Setting this flag before re-running init lets the second initCameraInfo pass
                    // its early return after updateLayout and reach openCamera.
                    sizeUnchanged = true;
                    releaseCamera();
                    initCameraInfo();
                } catch (Exception e) {
                    LogFacade.error(TAG, "onSurfaceTextureSizeChanged to init Camera again error %s", e.getMessage());
                    e.printStackTrace();
                }
            }

            // Returning true tells TextureView to release the SurfaceTexture itself once the
            // camera objects are closed.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogFacade.debug(TAG, "--onSurfaceTextureDestroyed--");
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Reports the FLASH_INFO_AVAILABLE value read by the most recent successful initCameraInfo.
     */
    public boolean isFlashAvailable() {
        LogFacade.debug(TAG, "flash %s", flashAvailable);
        return flashAvailable;
    }

    /**
     * Runtime camera permission must already be granted by the caller; without it openCamera
     * throws, and the catch only logs.
     */
    @SuppressLint("MissingPermission")
    public final void openCamera() {
        try {
            LogFacade.debug(TAG, "--openCamera---");
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    // The device is stored before the session is built so that releaseCamera can
                    // close it even if session setup fails.
                    cameraDevice = camera;
                    try {
                        onDeviceOpened(camera);
                    } catch (Exception e) {
                        LogFacade.error(TAG, "--onOpened--%s", e.getMessage());
                        e.printStackTrace();
                    }
                }
                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                }
                @Override
                public void onError(@NonNull CameraDevice camera, int error) {

                }
            }, backgroundHandler);

        } catch (Exception e) {
            LogFacade.error(TAG, "--openCamera---%s", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Closes in ownership order: the session first, then the device it belongs to, then the
     * ImageReader whose surface was a session output. Nulling each field makes the method safe to
     * call twice and makes takePicture refuse to run.
     */
    public void releaseCamera() {
        LogFacade.debug(TAG, "releaseCamera");
        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
        cameraOpened = false;
    }

    /**
     * Sizes the TextureView so that the preview fills the container with the same aspect ratio,
     * centring it and letting any overflow be cropped by negative margins. It returns true when a
     * margin was applied or the container is null, and false when the view ratio already matched.
     */
    public final boolean updateLayout() {
        LogFacade.debug(TAG, "--updateLayout---");
        if (null == container) return true;
        // The preview size is landscape from the sensor, so short over long is compared with width
        // over height of the portrait view.
        int sizeShort = Math.min(previewSize.getWidth(), previewSize.getHeight());
        int sizeLong = Math.max(previewSize.getWidth(), previewSize.getHeight());

        double needRatio = (sizeShort * 1.0f) / (sizeLong * 1.0f);
        double currentRatio = (viewWidth * 1.0f) / (viewHeight * 1.0f);
        LogFacade.debug(TAG, "ratio compare %s, %s", needRatio, currentRatio);
        float addWidth = viewWidth;
        float addHeight = viewHeight;
        int marLeft = 0;
        int marTop = 0;
        // Example: preview 1920x1080 gives needRatio 0.5625; a 1080x2340 view gives 0.4615, so
        // width becomes 2340*1080/1920 = 1316.25 and marLeft is (1080-1316.25)/2, truncated to
        // -118.
        if (currentRatio < needRatio) {
            // 通过高来加宽
            addWidth = (viewHeight * sizeShort) / (1.0f* sizeLong);
            marLeft = (int)((viewWidth - addWidth) / 2.0f);
        } else {
            // 通过宽来加高
            addHeight = (viewWidth * sizeLong) / (1.0f * sizeShort);
            // Example: a 1080x1440 view (ratio 0.75) gives height 1080*1920/1080 = 1920 and marTop
            // (1440-1920)/2 = -240.
            marTop = (int)((viewHeight - addHeight) / 2.0f);
        }
        LogFacade.debug(TAG, "extend [%s, %s], position: [%s, %s]", addWidth, addHeight, marLeft, marTop);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)addWidth, (int)addHeight);
        layoutParams.topMargin = marTop;
        layoutParams.leftMargin = marLeft;
        textureView.setLayoutParams(layoutParams);
        textureView.requestLayout();
        textureView.invalidate();
        container.requestLayout();
        container.invalidate();
        // Equal zero margins mean the view already had the needed ratio, so initCameraInfo treats
        // the layout as unchanged.
        if (marLeft == 0 && marTop == 0) return false;
        return true;
    }

    public void releaseThread() {
        LogFacade.debug(TAG, "releaseThread");
        // quitSafely lets already queued camera callbacks finish; after this backgroundHandler no
        // longer delivers, so the object cannot be reused.
        cameraThread.quitSafely();
    }

    /**
     * Issues one still capture into the ImageReader; the JPEG arrives later through
     * onImageAvailable, not through pictureCaptureCallback.
     */
    public void takePicture() {
        LogFacade.debug(TAG, "---takePic---");
        // Silently does nothing until a preview frame has completed and the device, reader and
        // session all exist.
        if (!textureView.isAvailable() || !captureReady || null == cameraDevice || null == imageReader || null == captureSession) return;
        LogFacade.debug(TAG, "---can takePic---");
        try {
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            if (null != getFpsRange()) {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, getFpsRange());
            }
            // Both branches keep auto-exposure on; flash is only torch-lit when the user enabled
            // it and the camera reported a flash unit.
            if (flashEnabled && flashAvailable) {
                LogFacade.debug(TAG, "take pic with flash");
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                LogFacade.debug(TAG,"take pic without flash");
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            // Back-camera stills use the raw sensor orientation; front-camera stills use 360 minus
            // the CameraUtils result, wrapped with %360 so that a result of 0 gives 0 rather than
            // 360 (270 gives 90).
            int rotation = sensorOrientation;
            if(cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                rotation = (360 - CameraUtils.calculateRotation(activity, cameraFacing, rotation))%360;
            }
            LogFacade.debug(TAG, "rotaion is %s", rotation);
            builder.set(CaptureRequest.JPEG_ORIENTATION, rotation);

            // The repeating preview and any in-flight requests are cleared so the still request
            // runs alone; the preview is not restarted inside this method.
            captureSession.stopRepeating();
            captureSession.abortCaptures();
            captureSession.capture(builder.build(),
                    pictureCaptureCallback,
                    backgroundHandler);
        } catch (Exception e) {
            LogFacade.error(TAG, "--takePic CameraAccessException---%s", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * The reader holds one image, so the image must be closed here before another capture can
     * deliver. The bytes are copied out first because the plane buffer is no longer valid after
     * close.
     */
    private void onImageAvailable(ImageReader reader) {
        LogFacade.debug(TAG, "---OnImageAvailableListener--- %s", Thread.currentThread().getName());
        final byte[] bytes;
        Image image = reader.acquireNextImage();
        // JPEG images carry the whole compressed file in the first plane.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        // Delivery moves to the main thread; the callback object must also implement
        // CameraActionListener for the cast to succeed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    ((CameraActionListener)callback).onPictureTaken(bytes);
                }
            }
        });
    }

    private void onDeviceOpened(CameraDevice camera) throws Exception {
        createPreviewSession(camera);
    }

    /**
     * Builds a continuous-autofocus preview request aimed at the TextureView surface and opens a
     * session whose outputs also include the ImageReader. Returns without a session if the surface
     * texture is gone.
     */
    public final void createPreviewSession(CameraDevice camera) throws Exception {
        if (null == textureView.getSurfaceTexture()) return;
        CaptureRequest.Builder previewRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        Surface previewSurface = new Surface(textureView.getSurfaceTexture());
        previewRequest.addTarget(previewSurface);
        previewRequest.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        if (null != getFpsRange()) {
            previewRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, getFpsRange());
        }
        List<Surface> surfaces = new ArrayList<>();
        surfaces.add(previewSurface);
        // A session only accepts requests for surfaces configured in it, so the reader surface
        // must be added here for takePicture to target it later.
        if (null != imageReader) {
            surfaces.add(imageReader.getSurface());
        }
        camera.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // The session is stored before the repeating request starts so that releaseCamera
                // and takePicture can reach it.
                captureSession = session;
                try {
                    session.setRepeatingRequest(previewRequest.build(),
                            previewCaptureCallback,backgroundHandler);
                } catch (Exception e) {
                    LogFacade.error(TAG, "--onConfigured CameraAccessException---%s", e.getMessage());
                    e.printStackTrace();
                }
            }
            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                LogFacade.error(TAG, "");
            }
        }, backgroundHandler);
    }

    /**
     * Picks the size whose height/width ratio is within 0.01 of width/height, preferring the
     * closest ratio and then the width nearest minSize. If no size matches the ratio, the width
     * nearest minSize wins regardless of ratio. An empty array returns null.
     */
    public final Size chooseOptimalSize(Size[] choices, int width, int height, int minSize) {
        // The target is given portrait (720, 1280 gives 0.5625) while choices are landscape, which
        // is why each choice is compared as height over width.
        double targetRatio = (1.0 * width) /( 1.0 * height);
        Size optimalSize = null;
        LogFacade.debug(TAG, "targetRatio: %s", targetRatio);
        double minRatio = 1;
        double minHeight = Double.MAX_VALUE;
        for (Size item : choices) {
            double campareRatio = (1.0 * item.getHeight())/(1.0 * item.getWidth());
            LogFacade.debug(TAG, "campareRatio: %s, [%s, %s]", campareRatio, item.getHeight(), item.getWidth());
            if(Math.abs(campareRatio - targetRatio) > 0.01) {
                continue;
            }
            // minRatio starts at 1, so the first size within tolerance always sets it.
            if(Math.abs(campareRatio - targetRatio) > minRatio) {
                continue;
            }
            // A strictly closer ratio resets the width distance, so it wins even if its width is
            // further from minSize.
            if(Math.abs(campareRatio - targetRatio) < minRatio) {
                minRatio = Math.abs(campareRatio - targetRatio);
                minHeight = Double.MAX_VALUE;
            }
            // Example: with minSize 2000 and choices 2560x1440, 1920x1080 and 1280x720, all at
            // ratio 0.5625, the width distances are 560, 80 and 720, so 1920x1080 is chosen.
            if (Math.abs(item.getWidth() - minSize) < minHeight) {
                minHeight = Math.abs(item.getWidth() - minSize);
                optimalSize = item;
            }
        }
        if (null == optimalSize) {
            minHeight = Double.MAX_VALUE;
            for (Size item : choices) {
                if (Math.abs(item.getWidth() - minSize) < minHeight) {
                    minHeight = Math.abs(item.getWidth() - minSize);
                    optimalSize = item;
                }
            }
        } else {
            LogFacade.debug(TAG, "has find optimal size, [%s, %s]", optimalSize.getHeight(), optimalSize.getWidth());
        }
        return optimalSize;
    }

    /**
     * Resolves the camera for cameraFacing, chooses sizes, lays out the view, and either opens the
     * camera or returns, leaving the opening to the size-changed callback.
     */
    public void initCameraInfo() throws Exception {
        LogFacade.debug(TAG,"initCameraInfo");
        if (!textureView.isAvailable()) {
            LogFacade.debug(TAG, "is unAvailable");
            return;
        }
        cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        String[] cameraList = cameraManager.getCameraIdList();
        // An empty id list shows a toast and stops without touching any state.
        if (cameraList.length <= 0) {
            ToastUtil.showMessage(new ToastMessage(R.string.seabank_sdk_text_camera_is_occupied, "failure"));
            LogFacade.debug(TAG, "camera is occupied");
            return;
        }
        for (String cameraid : cameraList) {

            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraid);
                // The first id whose lens faces cameraFacing is taken; an id whose characteristics
                // cannot be read is logged and skipped.
                if (characteristics.get(CameraCharacteristics.LENS_FACING) != cameraFacing) continue;
                cameraId = cameraid;
                cameraCharacteristics = characteristics;
                // The flash result is pushed to the callback right away, which needs the
                // CameraActionListener cast to hold.
                flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (null != callback) {
                    ((CameraActionListener)callback).onFlashAvailable(flashAvailable);
                }
                LogFacade.debug(TAG, "cameraid is %s, and flash is %s", cameraId, flashAvailable);
                break;
            } catch (Exception e) {
                LogFacade.error(TAG, "find camera Id error %s", e.getMessage());
            }
        }
        if (null == cameraCharacteristics) LogFacade.error(TAG, "not find any CameraCharacteristics");
        else {
            int supportLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            LogFacade.warnFormatted(TAG, "supportLevel is %s", supportLevel);
            if (supportLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                LogFacade.warn(TAG, "is not support new func");
            }
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            LogFacade.debug(TAG,"cameraSensorOrientation: %s", sensorOrientation);
            StreamConfigurationMap streamConfigurationMap = cameraCharacteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Size[] imagSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
            Size[] pree = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);

            // viewHeight is passed as minSize, so among matching ratios the size whose long side
            // is nearest the view height wins.
            previewSize = chooseOptimalSize(pree, 720, 1280, viewHeight);
            savePicSize = chooseOptimalSize(imagSizes, 720, 1280, viewHeight);

            // retry with a 720x960 target when preview and capture ratios differ
            double ratioOne = (1.0f * previewSize.getHeight())/(1.0f * previewSize.getWidth());
            double ratioTwo = (1.0f * savePicSize.getHeight())/(1.0f * savePicSize.getWidth());
            // Preview and still sizes must share a ratio or the saved picture frames differently
            // than the preview; the second try targets 720x960, that is 0.75.
            if( Math.abs(ratioOne - ratioTwo) > 0.001) {
                LogFacade.debug(TAG, "use second preview");
                previewSize = chooseOptimalSize(pree, 720, 960, viewHeight);
                savePicSize = chooseOptimalSize(imagSizes, 720, 960, viewHeight);
            }

            LogFacade.debug(TAG, "savePicSize[%s, %s], previewSize[%s, %s]",
                    savePicSize.getWidth(), savePicSize.getHeight(), previewSize.getWidth(),
                    previewSize.getHeight());
            // The camera writes frames at the buffer size of the surface texture, so it must be
            // set to previewSize before the session is created.
            if (null != textureView.getSurfaceTexture()) {
                textureView.getSurfaceTexture().setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            }
            // lastPreviewSize is set only on the first run, so later runs compare against that
            // first preview size, by exact size and then by ratio within 0.001.
            if (null != lastPreviewSize) {
                if (lastPreviewSize.getWidth() == previewSize.getWidth() &&
                        lastPreviewSize.getHeight() == previewSize.getHeight()) {
                    LogFacade.debug(TAG, "not need updateLayout for same size");
                    sizeUnchanged = true;
                } else {
                    double ratioPre = (1.0f * lastPreviewSize.getHeight() / (1.0f * lastPreviewSize.getWidth()));
                    double ratioCur = (1.0f * previewSize.getHeight() / (1.0f * previewSize.getWidth()));
                    if (Math.abs(ratioPre - ratioCur) < 0.001) {
                        sizeUnchanged = true;
                    }
                }
            }else {
                lastPreviewSize = previewSize;
            }
            // The layout is updated on every run, even when the size is unchanged.
            boolean layoutChanged = updateLayout();
            // after a relayout the camera is opened from the size-changed callback, unless opening is enforced
            if(layoutChanged && !enforceOpened && !sizeUnchanged) {
                return;
            }
            // The reader is recreated on every open because releaseCamera closes it; one image at
            // a time is enough for single stills.
            imageReader = ImageReader.newInstance(savePicSize.getWidth(), savePicSize.getHeight(), ImageFormat.JPEG, 1);
            imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
            openCamera();
        }
    }

    /**
     * Returns the widest AE frame-rate range with lower bound at most 15 and upper bound at most
     * 30, or null when none qualifies. It needs cameraCharacteristics from initCameraInfo.
     */
    public final Range<Integer> getFpsRange() {
        Range<Integer>[] ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        Range<Integer> result = null;
        for (Range<Integer> range : ranges) {
            LogFacade.debug(TAG, "available camera AE FPS range: [%s, %s].", String.valueOf(range.getLower()), String.valueOf(range.getUpper()));
            int upper = range.getUpper();
            // Example: from [15,15], [7,30], [30,30], [15,30], the range [30,30] is excluded and
            // the spans are 0, 23 and 15, so [7,30] is returned; on equal spans the earlier range
            // stays.
            if (range.getLower() <= 15 && upper <= 30) {
                if (result == null) {
                    result = range;
                } else {
                    int currRange = upper - range.getLower();
                    int bestRange = result.getUpper() - result.getLower();
                    if (currRange > bestRange) {
                        result = range;
                    }
                }
            }
        }
        if(result == null) {
            LogFacade.debug(TAG, "---AE FPS range: NOT SET---");
        } else {
            LogFacade.debug(TAG, "---Set camera AE FPS range: [%s, %s]---", result.getLower(), result.getUpper());
        }
        return result;
    }

    /**
     * Works only on a running preview; it flips cameraFacing and runs a full release and init for
     * the other lens.
     */
    public void switchCamera() {
        LogFacade.debug(TAG, "---exchangeCamera---");
        if (null == cameraDevice) return;
        if (!cameraOpened) return;
        if (!textureView.isAvailable()) return;
        // Clearing the flag makes the new camera's init wait for the size-changed callback when
        // the layout moves, unless enforceOpened is set or the sizes match the first preview size.
        sizeUnchanged = false;
        LogFacade.debug(TAG, "---can exchangeCamera---");
        if (cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            cameraFacing = CameraCharacteristics.LENS_FACING_BACK;
        } else {
            cameraFacing = CameraCharacteristics.LENS_FACING_FRONT;
        }
        releaseCamera();
        try {
            initCameraInfo();
        } catch (Exception e) {
            LogFacade.error(TAG, "--exchangeCamera CameraAccessException---%s", e.getMessage());
            e.printStackTrace();
        }

    }

    public int getSensorOrientation() {
        return sensorOrientation;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    /**
     * Must be called with positive sizes before the surface becomes available for the camera to
     * start from onSurfaceTextureAvailable.
     */
    public void setViewSize(int width, int height) {
        viewHeight = height;
        viewWidth = width;
    }

    /**
     * Read only by takePicture, so a change affects the next still and not the preview.
     */
    public void setFlashEnabled(boolean enable) {
        flashEnabled = enable;
    }

    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }
    public void setEnforceOpened(boolean enforceOpened) {
        LogFacade.debug(TAG, "setEnforceOpened %s", enforceOpened);
        this.enforceOpened = enforceOpened;
    }

    /**
     * Takes effect on the next initCameraInfo, such as after a surface size change.
     */
    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /**
     * Has no members; the object passed to setCallback is cast to CameraActionListener wherever it
     * is used.
     */
    public interface CameraCallback {

    }
}
