package com.dalveren.sz.szcapturerkit.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;
import com.dalveren.sz.szcapturerkit.contracts.CameraCaptureSource;
import com.dalveren.sz.szcapturerkit.contracts.FrameCaptureObserver;
import com.dalveren.sz.szcapturerkit.contracts.SnapshotCallback;
import com.dalveren.sz.szcapturerkit.utils.BitmapUtils2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The platform camera (android.hardware.Camera) previewing into the capture thread's
 * SurfaceTexture. Each preview frame goes to the observer as a texture frame
 * (onRenderFrame(texture, 0, ...)); the observer hands it back through the capture thread's
 * onFrameReturned. All camera calls run on the capture thread.
 */
class Camera1Capturer implements CameraCaptureSource {

    private static final String TAG = "Camera1Capturer";

    private final CameraEventsHandler eventsHandler;
    private final boolean flip;
    private boolean frontCamera;
    private SurfaceTextureHelper2 captureThread;
    private Context context;
    private FrameCaptureObserver observer;
    private Camera camera;
    private int cameraId = -1;
    private int width;
    private int height;
    private int fps;

    Camera1Capturer(boolean frontCamera, CameraEventsHandler eventsHandler, boolean flip) {
        this.frontCamera = frontCamera;
        this.eventsHandler = eventsHandler;
        this.flip = flip;
    }

    @Override
    public void initialize(SurfaceTextureHelper2 captureThread, Context context, FrameCaptureObserver observer) {
        this.captureThread = captureThread;
        this.context = context.getApplicationContext();
        this.observer = observer;
    }

    private Handler handler() {
        if (captureThread == null) {
            throw new IllegalStateException("Camera capturer not initialized");
        }
        return captureThread.getHandler();
    }

    @Override
    public void startCapture(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        handler().post(this::openCamera);
    }

    private static int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private int displayRotation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        cameraId = findCamera(frontCamera);
        try {
            if (cameraId < 0) {
                throw new RuntimeException("No " + (frontCamera ? "front" : "back") + " camera");
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            int[] range = closestFpsRange(parameters.getSupportedPreviewFpsRange(), fps * 1000);
            if (range != null) {
                parameters.setPreviewFpsRange(range[0], range[1]);
            }
            camera.setParameters(parameters);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            final int frameWidth = previewSize.width;
            final int frameHeight = previewSize.height;
            final int rotation = frameRotation();
            SurfaceTexture surfaceTexture = captureThread.getSurfaceTexture();
            surfaceTexture.setDefaultBufferSize(frameWidth, frameHeight);
            camera.setPreviewTexture(surfaceTexture);
            captureThread.setListener((textureId, transformMatrix, timestampNs) -> {
                if (observer != null) {
                    observer.onRenderFrame(textureId, 0, frameWidth, frameHeight, transformMatrix.val, rotation, timestampNs);
                } else {
                    captureThread.onFrameReturned();
                }
            });
            camera.startPreview();
            if (observer != null) {
                observer.onCapturerStarted(true, displayRotation());
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId, e);
            releaseCamera();
            if (eventsHandler != null) {
                eventsHandler.onCameraError(String.valueOf(e.getMessage()));
            }
            if (observer != null) {
                observer.onCapturerStarted(false, displayRotation());
            }
        }
    }

    /** Degrees the camera's frames turn to stand upright on the display. */
    private int frameRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = displayRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                long diff = Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private static int[] closestFpsRange(List<int[]> ranges, int fps) {
        int[] best = null;
        long bestDiff = Long.MAX_VALUE;
        if (ranges != null) {
            for (int[] range : ranges) {
                long diff = Math.abs(range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] - fps)
                        + Math.abs(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] - fps);
                if (diff < bestDiff) {
                    best = range;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "stopPreview", e);
            }
            camera.release();
            camera = null;
        }
    }

    private void closeCamera() {
        boolean wasOpen = camera != null;
        releaseCamera();
        if (wasOpen) {
            captureThread.stopListening();
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    /** Waits until the camera is closed on the capture thread. */
    @Override
    public void stopCapture() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        handler().post(() -> {
            closeCamera();
            done.countDown();
        });
        done.await();
    }

    @Override
    public void dispose() {
        if (captureThread != null) {
            handler().post(this::closeCamera);
        }
        observer = null;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchHandler) {
        handler().post(() -> {
            if (findCamera(!frontCamera) < 0) {
                if (switchHandler != null) {
                    switchHandler.onCameraSwitchError("No other camera");
                }
                return;
            }
            boolean wasOpen = camera != null;
            closeCamera();
            frontCamera = !frontCamera;
            if (wasOpen) {
                openCamera();
            }
            if (switchHandler != null) {
                switchHandler.onCameraSwitchDone(frontCamera);
            }
        });
    }

    @Override
    public boolean turnOnFlashLight(boolean on) {
        Camera current = camera;
        if (current == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = current.getParameters();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            current.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "flash", e);
            return false;
        }
    }

    /** A still picture of the camera, mirrored when asked (or when the capture flips). */
    @Override
    public void takeSnapshot(SnapshotCallback callback, boolean includeRender, boolean mirrored) {
        handler().post(() -> {
            if (camera == null) {
                callback.onSnapshotFailed("Camera not started");
                return;
            }
            try {
                camera.takePicture(null, null, (data, cam) -> {
                    boolean mirror = (mirrored || flip) && frontCamera;
                    Bitmap bitmap = data == null ? null
                            : BitmapUtils2.decodeBitmap(data, width, height, frameRotation(), mirror);
                    try {
                        cam.startPreview();
                    } catch (RuntimeException e) {
                        Log.w(TAG, "restart preview", e);
                    }
                    if (bitmap == null) {
                        callback.onSnapshotFailed("No picture");
                        return;
                    }
                    callback.onSnapshot(bitmap);
                });
            } catch (RuntimeException e) {
                callback.onSnapshotFailed(String.valueOf(e.getMessage()));
            }
        });
    }
}
