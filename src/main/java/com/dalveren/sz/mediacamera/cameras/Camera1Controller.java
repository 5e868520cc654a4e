package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraController;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameListener;
import com.dalveren.sz.mediacamera.contracts.camera.CapturerListener;
import com.dalveren.sz.mediacamera.contracts.camera.FrameInfo;
import com.dalveren.sz.mediacamera.contracts.camera.MeteringPoint;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.utils.ThreadUtils2;

import java.util.Collections;
import java.util.List;

/**
 * A camera capturer over the platform camera (android.hardware.Camera). The preview goes into the texture
 * helper's SurfaceTexture; each frame is handed to the capturer listener as
 * {@code onCapturerFrameMatrix(width, height, textureId, rotation, transform, 1, timestampNs)} (1: an external
 * texture), and, when the capturer reads bytes, each preview buffer as
 * {@code onCapturerFrame(data, FORMAT_NV21, width, height, rotation, timestampNs, info)}; the buffer goes back
 * to the camera when the frame info is released. Camera calls run on the texture helper's thread.
 * {@link #setCaptureConfig} switches to the camera of the other facing.
 */
public class Camera1Controller implements CameraController {
    private static final String TAG = "SSZCamera1Controller";
    /** Pixel format number of the NV21 preview bytes, as the camera's frame consumers number formats. */
    public static final int FORMAT_NV21 = 8;
    private static final int BUFFER_COUNT = 3;

    private final CameraCallback events;
    private final boolean captureBytes;
    private int cameraId;
    private String deviceName;
    private boolean frontFacing;

    private SurfaceTextureHelper2 textureHelper;
    private Handler handler;
    private CapturerListener listener;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    private int requestedWidth;
    private int requestedHeight;
    private int requestedFps;
    private int sensorOrientation;
    private int displayRotation;
    private boolean firstFrame;
    private boolean textureListening;

    public Camera1Controller(String deviceName, boolean captureBytes, CameraCallback events) {
        this.deviceName = deviceName;
        this.cameraId = Integer.parseInt(deviceName);
        this.captureBytes = captureBytes;
        this.events = events;
    }

    @Override
    public void initialize(SurfaceTextureHelper2 surfaceTextureHelper, Context applicationContext,
                           CapturerListener capturerListener) {
        this.textureHelper = surfaceTextureHelper;
        this.handler = surfaceTextureHelper.getHandler();
        this.listener = capturerListener;
    }

    @Override
    public void startCapture(final int width, final int height, final int framerate) {
        if (handler == null) {
            return;
        }
        requestedWidth = width;
        requestedHeight = height;
        requestedFps = framerate;
        handler.post(new Runnable() {
            @Override
            public void run() {
                openAndStart();
            }
        });
    }

    private boolean openAndStart() {
        if (camera != null) {
            return true;
        }
        if (events != null) {
            events.onCameraOpening(deviceName);
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            sensorOrientation = info.orientation;
            camera = Camera.open(cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = closestSize(params.getSupportedPreviewSizes(), requestedWidth, requestedHeight);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            int[] fps = closestFpsRange(params.getSupportedPreviewFpsRange(), requestedFps);
            if (fps != null) {
                params.setPreviewFpsRange(fps[0], fps[1]);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(params);
            Camera.Size preview = camera.getParameters().getPreviewSize();
            previewWidth = preview.width;
            previewHeight = preview.height;
            camera.setPreviewTexture(textureHelper.getSurfaceTexture());
            if (!textureListening) {
                textureHelper.setListener(new SurfaceTextureHelper2.FrameListener() {
                    @Override
                    public void onFrame(int textureId, SSZMatrix4 transformMatrix, long timestampNs) {
                        deliverTexture(textureId, transformMatrix, timestampNs);
                    }
                });
                textureListening = true;
            }
            if (captureBytes) {
                int bytes = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                for (int i = 0; i < BUFFER_COUNT; i++) {
                    camera.addCallbackBuffer(new byte[bytes]);
                }
                camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera owner) {
                        deliverBytes(data, owner);
                    }
                });
            }
            firstFrame = true;
            camera.startPreview();
        } catch (Exception e) {
            MediaLog.e(TAG, "open camera " + deviceName + " failed", e);
            closeCamera();
            if (events != null) {
                events.onCameraError(String.valueOf(e.getMessage()));
            }
            if (listener != null) {
                listener.onCapturerStatusChanged(false, -1);
            }
            return false;
        }
        if (listener != null) {
            listener.onCapturerStatusChanged(true, 0);
        }
        return true;
    }

    /** The frame's rotation in degrees: the sensor's orientation against the display's. */
    private int frameRotation() {
        return frontFacing ? (sensorOrientation + displayRotation) % 360
                : (sensorOrientation - displayRotation + 360) % 360;
    }

    private void deliverTexture(int textureId, SSZMatrix4 transformMatrix, long timestampNs) {
        if (camera == null) {
            // a frame still queued from a camera that is closed: hand it back at once
            textureHelper.onFrameReturned();
            return;
        }
        if (firstFrame) {
            firstFrame = false;
            if (events != null) {
                events.onFirstFrameAvailable(1, 0);
            }
        }
        if (listener != null) {
            listener.onCapturerFrameMatrix(previewWidth, previewHeight, textureId, frameRotation(), transformMatrix, 1,
                    timestampNs);
        } else {
            textureHelper.onFrameReturned();
        }
    }

    private void deliverBytes(byte[] data, final Camera owner) {
        if (data == null || listener == null || owner != camera) {
            return;
        }
        listener.onCapturerFrame(data, FORMAT_NV21, previewWidth, previewHeight, frameRotation(),
                SystemClock.elapsedRealtimeNanos(), new FrameInfo() {
                    @Override
                    public void release(byte[] buffer) {
                        if (buffer != null && owner == camera) {
                            owner.addCallbackBuffer(buffer);
                        }
                    }
                });
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (handler == null) {
            return;
        }
        ThreadUtils2.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                boolean wasOpen = camera != null;
                closeCamera();
                if (wasOpen && listener != null) {
                    listener.onCapturerStopped();
                }
            }
        });
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            MediaLog.e(TAG, "stop preview failed", e);
        }
        camera.release();
        camera = null;
        if (events != null) {
            events.onCameraClosed();
        }
    }

    @Override
    public void dispose() {
        try {
            stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (textureListening && textureHelper != null) {
            textureHelper.stopListening();
            textureListening = false;
        }
        listener = null;
    }

    /**
     * Focuses and meters at the point of the preview given as a share of its width and height (0..1); the
     * metering point the callers pass is not used (they pass none).
     */
    @Override
    public void focusAt(MeteringPoint meteringPoint, final float x, final float y) {
        runOnCamera(new Runnable() {
            @Override
            public void run() {
                Camera.Parameters params = camera.getParameters();
                int cx = clamp((int) (x * 2000 - 1000), -900, 900);
                int cy = clamp((int) (y * 2000 - 1000), -900, 900);
                List<Camera.Area> areas = Collections.singletonList(
                        new Camera.Area(new Rect(cx - 100, cy - 100, cx + 100, cy + 100), 1000));
                if (params.getMaxNumFocusAreas() > 0) {
                    params.setFocusAreas(areas);
                }
                if (params.getMaxNumMeteringAreas() > 0) {
                    params.setMeteringAreas(areas);
                }
                List<String> modes = params.getSupportedFocusModes();
                if (modes == null || !modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    camera.setParameters(params);
                    return;
                }
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.cancelAutoFocus();
                camera.setParameters(params);
                camera.autoFocus(null);
            }
        });
    }

    /** Switches to the first camera of the other facing and tells the listener how it went. */
    @Override
    public void setCaptureConfig(final CameraFrameListener configListener) {
        if (handler == null) {
            if (configListener != null) {
                configListener.onCameraSwitchError("camera not started");
            }
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int next = -1;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                    if (i != cameraId && front != frontFacing) {
                        next = i;
                        break;
                    }
                }
                if (next < 0) {
                    if (configListener != null) {
                        configListener.onCameraSwitchError("no camera of the other facing");
                    }
                    return;
                }
                closeCamera();
                cameraId = next;
                deviceName = String.valueOf(next);
                boolean opened = openAndStart();
                if (configListener != null) {
                    if (opened) {
                        configListener.onCameraSwitchDone(frontFacing);
                    } else {
                        configListener.onCameraSwitchError("camera " + deviceName + " did not open");
                    }
                }
            }
        });
    }

    /** Zooms to the ratio (1 = no zoom) nearest to the one asked for; false when the camera cannot zoom. */
    @Override
    public boolean setZoom(final float zoom) {
        final boolean[] done = new boolean[1];
        runOnCameraAndWait(new Runnable() {
            @Override
            public void run() {
                Camera.Parameters params = camera.getParameters();
                if (!params.isZoomSupported() || params.getZoomRatios() == null) {
                    return;
                }
                List<Integer> ratios = params.getZoomRatios();
                int best = 0;
                for (int i = 0; i < ratios.size() && i <= params.getMaxZoom(); i++) {
                    if (Math.abs(ratios.get(i) - zoom * 100) < Math.abs(ratios.get(best) - zoom * 100)) {
                        best = i;
                    }
                }
                params.setZoom(best);
                camera.setParameters(params);
                done[0] = true;
            }
        });
        return done[0];
    }

    /** Torch on or off; false when the camera has no torch. */
    @Override
    public boolean turnOnFlashLight(final boolean isEnable) {
        final boolean[] done = new boolean[1];
        runOnCameraAndWait(new Runnable() {
            @Override
            public void run() {
                Camera.Parameters params = camera.getParameters();
                String mode = isEnable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                List<String> modes = params.getSupportedFlashModes();
                if (modes == null || !modes.contains(mode)) {
                    return;
                }
                params.setFlashMode(mode);
                camera.setParameters(params);
                done[0] = true;
            }
        });
        return done[0];
    }

    /** The display's rotation in degrees, which the frames' rotation is reckoned against. */
    @Override
    public void setDisplayRotation(int degree) {
        displayRotation = ((degree % 360) + 360) % 360;
    }

    private void runOnCamera(final Runnable task) {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        MediaLog.e(TAG, "camera call failed", e);
                    }
                }
            }
        });
    }

    private void runOnCameraAndWait(final Runnable task) {
        if (handler == null) {
            return;
        }
        ThreadUtils2.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        MediaLog.e(TAG, "camera call failed", e);
                    }
                }
            }
        });
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The supported size nearest to the request, the request read either way round (the sensor is landscape). */
    static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int w = Math.max(width, height);
        int h = Math.min(width, height);
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width - w) + Math.abs((long) size.height - h);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    /** The supported range whose top is nearest to the frame rate (ranges are in frames per 1000 s). */
    static int[] closestFpsRange(List<int[]> ranges, int fps) {
        if (ranges == null || ranges.isEmpty() || fps <= 0) {
            return null;
        }
        int[] best = null;
        for (int[] range : ranges) {
            if (best == null || Math.abs(range[1] - fps * 1000) < Math.abs(best[1] - fps * 1000)) {
                best = range;
            }
        }
        return best;
    }
}
