/*
 * Shows a live preview from an already opened android.hardware.Camera on a SurfaceView and sets
 * its preview size, picture size, display orientation and JPEG quality. The surface callbacks
 * drive the preview: creation starts it, a size change stops it, rebuilds the parameters and
 * restarts it, and destruction releases it. The camera, the CameraPreview helper and the released
 * flag are shared across these callbacks. initCamera relies on findOptimalSize for both sizes.
 */
package com.dalveren.bke.lib.media.imagepicker.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.camera.CameraPreview;
import com.dalveren.bke.lib.media.imagepicker.util.CameraUtils;

import java.util.List;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback{
    public static final String TAG = CameraView.class.getSimpleName();
    /**
     * Selects which camera's CameraInfo initCamera reads, through CameraUtils.getCameraId.
     */
    public boolean useFrontCamera = false;

    public Camera camera;
    /**
     * Created only after startPreview succeeds, and released then set to null before every restart
     * and on surface destruction, so at most one instance is live.
     */
    public CameraPreview cameraPreview;
    public Camera.Size pictureSize;
    public Camera.Size previewSize;
    /**
     * Passed as-is to CameraPreview.release, so it should be set before the surface changes or is
     * destroyed.
     */
    public boolean released;

    public Camera.Size getPictureSize() {
        return pictureSize;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor registers the surface callbacks and stores a camera. The two layout
     * constructors leave camera null, so their surface callbacks fail inside the try blocks. Here
     * defPicQuality is the width target for both size searches.
     */
    public CameraView(Context context, Camera camera, int defOrientation, int defPicQuality, boolean useFrontCamera) {
        super(context);
        this.useFrontCamera = useFrontCamera;
        this.camera = camera;
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try {
            initCamera(this.camera, defPicQuality);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogFacade.debugFormatted(TAG, "---surfaceChanged---%s, %s", width, height);
        // With no surface there is nothing to attach the preview to.
        if (getHolder().getSurface() == null) {
            return;
        }
        // Parameters such as preview size may not be changed while a preview is running, so the
        // preview is stopped first. Errors are ignored so that reconfiguration still runs.
        try {
            camera.stopPreview();
            if (cameraPreview != null) {
                cameraPreview.release(released);
                cameraPreview = null;
            }
        } catch (Exception e) {
        }
        try {
            // The new surface height becomes the width target. For a 1920 height with 1280x720 and
            // 1920x1080 both offered, the differences are 640 and 0, so 1920x1080 is chosen.
            initCamera(camera, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (cameraPreview == null) {
                cameraPreview = new CameraPreview(camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            if (cameraPreview == null) {
                cameraPreview = new CameraPreview(camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the helper is released here; the camera itself is left untouched.
        if (cameraPreview != null) {
            cameraPreview.release(released);
            cameraPreview = null;
        }
    }

    public final void initCamera(Camera camera, int defPicQuality) throws Exception {
        Camera.Parameters parameters = camera.getParameters();
        // An empty size list yields null, so the next line throws and the caller's catch absorbs
        // it.
        previewSize = findOptimalSize(parameters.getSupportedPreviewSizes(), 720, 1280, defPicQuality);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
        int min = Math.min(previewSize.width, previewSize.height);
        int max = Math.max(previewSize.width, previewSize.height);
        pictureSize = findOptimalSize(sizeList, 720, 1280, defPicQuality);

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        LogFacade.debugFormatted(TAG,"---initCamera---pic size[%s, %s], preview size[%s, %s]",
                pictureSize.width,
                pictureSize.height,
                previewSize.width,
                previewSize.height);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The orientation read here is not applied, because the display orientation is always
        // fixed at 90 degrees below.
        Camera.getCameraInfo(CameraUtils.getCameraId(useFrontCamera), info);
        int orientation = info.orientation;
        orientation = orientation % 360;
        camera.setDisplayOrientation(90);
        parameters.setJpegQuality(100);
        // Nothing above takes effect until the parameters are written back here.
        camera.setParameters(parameters);
    }

    // Picks the size matching the width/height ratio whose width is closest to the target,
    // falling back to the closest width regardless of ratio.
    public final Camera.Size findOptimalSize(List<Camera.Size> cameraSizes, int width, int height, int rotation) {
        // With 720 and 1280 the target ratio is 0.5625.
        double targetRatio = (double) width / height;
        LogFacade.debugFormatted(TAG, "targetRatio: %s", targetRatio);
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : cameraSizes) {
            // Camera sizes are landscape, so the ratio is inverted to compare with a portrait
            // target. For example, 1280x720 gives 720/1280 = 0.5625, which matches.
            double campareRatio = (double) size.height / size.width;
            LogFacade.debugFormatted(TAG, "campareRatio: %s, [%s, %s]", campareRatio, size.height, size.width);
            if (Math.abs(campareRatio - targetRatio) > 0.01) continue;
            if (Math.abs(size.width - rotation) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.width - rotation);
            }
        }

        // No size was within 0.01 of the ratio, so only the width distance is used. The result is
        // null only when the list is empty.
        if (optimalSize == null) {
            double minAspect = Double.MAX_VALUE;
            for (Camera.Size size : cameraSizes) {
                if (Math.abs(size.width - rotation) < minAspect) {
                    optimalSize = size;
                    minAspect = Math.abs(size.width - rotation);
                }
            }
        } else {
            LogFacade.debugFormatted(TAG,"has find optimal size");
        }

        return optimalSize;
    }
}
