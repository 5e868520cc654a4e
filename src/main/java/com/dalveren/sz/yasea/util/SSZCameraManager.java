/*
 * Wraps the legacy android.hardware.Camera API for a preview-and-snapshot pipeline. startCamera
 * opens a device (choosing front or back when no id is set), picks preview and picture sizes by
 * numeric strategy, and picks a frame-rate range. It then sets NV21 preview, focus and other
 * parameters and starts preview on a SurfaceTexture. Tap focus, zoom, exposure, flash and capture
 * then act on the one open Camera in mCamera, and most return false or do nothing while it is
 * null. Tap focus switches to one-shot auto focus, and when the reset delay is positive a
 * main-looper Handler later restores the mode chosen from cameraMode; size setters must run before
 * startCamera, and a new camera id is only opened after releaseCamera.
 */
package com.dalveren.sz.yasea.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZSize;

import java.util.ArrayList;
import java.util.List;

public class SSZCameraManager {

    private static final String TAG = "SSZCameraManager";
    /**
     * Returned by getCameraDisplayRotation when the camera info for mCamId cannot be read.
     */
    private static final int DEFAULT_ROTATION = 90;
    private Camera mCamera;
    /**
     * Target frame rate in frames per second; adaptFpsRange scales it by 1000 to match the
     * platform's fps ranges, while getPreviewRate uses it unscaled.
     */
    private int CAMERAFPS = 20;
    /**
     * A negative id lets openCamera choose a camera and store the chosen id here; any other value
     * is opened as given.
     */
    private int mCamId = -1;
    /**
     * Only consulted by openCamera while mCamId is negative.
     */
    private boolean mUseFrontCamera = true;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mViewWidth;
    private int mViewHeight;
    private int mPictureWidth;
    private int mPictureHeight;
    private int mPushWidth;
    private int mPushHeight;
    /**
     * Strategy codes read by adaptCameraResolution: 0 fixed candidate list, 1 largest area, 2
     * smallest area, 3 closest aspect to the preview size, 4 exact preview size; other values keep
     * the current size.
     */
    private int mCameraPreviewSizeStrategy;
    private int mCameraPictureSizeStrategy;
    /**
     * Display rotation in degrees, computed in startCamera; getFocusArea turns tap points by this
     * many quarter turns.
     */
    private int mCameraRotation;
    /**
     * Facing cached by startCamera for getFocusArea; the isFrontCamera() method instead reads the
     * camera info on each call.
     */
    private boolean isFrontCamera;
    /**
     * Any value above zero adds 1280x720 to the candidate list in
     * getBestClosetSizeFromDesireSizeList.
     */
    private int mMachinePerformanceLevel = -1;
    private int mPictureMirrorType;
    /**
     * Value 2 makes applyCameraAutoFocusMode prefer continuous-video focus; any other value starts
     * from continuous-picture.
     */
    private int cameraMode = 2;
    /**
     * Delay before a tap focus is rolled back to the configured mode; zero or below disables the
     * rollback.
     */
    private int autoFocusResetDelayMillis = 3000;

    /**
     * Bound to the main looper, so rollbacks run on the main thread; clearing all its callbacks
     * cancels any pending rollback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setCameraId(int id) {
        // Turns the torch off on the camera that is still open; the new id takes effect only once
        // mCamera is released and startCamera runs again.
        stopTorch();
        mCamId = id;
    }

    public float getPreviewAspectRation() {
        // Float division, so a height of 0 yields infinity or NaN instead of throwing.
        return (float) mPreviewWidth / mPreviewHeight;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public void setPreviewSize(int previewWidth, int previewHeight) {
        ShopeeLog.info("DEVLOG", "setPreviewSize: previewWidth * previewHeight = " + previewWidth + " * " + previewHeight);
        // These values are the reference for preview strategies 3 and 4 and are overwritten when
        // startCamera picks a supported preview size.
        this.mPreviewWidth = previewWidth;
        this.mPreviewHeight = previewHeight;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.mViewWidth = viewWidth;
        this.mViewHeight = viewHeight;
    }

    public void setPushSize(int pushWidth, int pushHeight) {
        ShopeeLog.debug("DEVLOG", "setPushSize: pushWidth * pushHeight = " + pushWidth + " * " + pushHeight);
        // Reference size for strategy 0, passed to getBestClosetSizeFromDesireSizeList.
        this.mPushWidth = pushWidth;
        this.mPushHeight = pushHeight;
    }

    /**
     * Picks one supported size by strategy. It returns null for a null list or an unknown
     * strategy, in which case startCamera keeps the previous width and height.
     * cameraSupportedRotation is the sensor orientation, which decides whether width and height
     * are swapped when comparing aspect ratios.
     */
    private SSZSize adaptCameraResolution(List<Camera.Size> sizes, int adaptStrategy, int cameraSupportedRotation) {
        if (sizes == null) return null;

        if (adaptStrategy == 0) {
            return getBestClosetSizeFromDesireSizeList(sizes, mPushWidth, mPushHeight, cameraSupportedRotation);
        } else if (adaptStrategy == 1) {
            int maxWidth = 0;
            int maxHeight = 0;
            // Starting at the minimum makes the first size win; ties keep the earlier size, and an
            // empty list gives 0x0.
            int area = Integer.MIN_VALUE;

            for (Camera.Size size : sizes) {
                if (size.width * size.height > area) {
                    maxWidth = size.width;
                    maxHeight = size.height;
                    area = size.width * size.height;
                }
            }

            return new SSZSize(maxWidth, maxHeight);
        } else if (adaptStrategy == 2) {
            int minWidth = 0;
            int minHeight = 0;
            // Mirror of the largest-area search: the first strictly smaller area wins and an empty
            // list gives 0x0.
            int area = Integer.MAX_VALUE;

            for (Camera.Size size : sizes) {
                if (size.width * size.height < area) {
                    minWidth = size.width;
                    minHeight = size.height;
                    area = size.width * size.height;
                }
            }
            return new SSZSize(minWidth, minHeight);
        } else if (adaptStrategy == 3) {
            return getBestAspectPreviewSize(sizes, mPreviewWidth, mPreviewHeight, cameraSupportedRotation);
        } else if (adaptStrategy == 4) {
            return getSameAsPreviewSize(sizes, mPreviewWidth, mPreviewHeight, cameraSupportedRotation);
        }
        return null;
    }

    /**
     * Chooses a preview fps range by the summed distance of both ends from the target. Example: 20
     * fps becomes 20000; ranges [15000,30000] and [20000,20000] score 15000 and 0, so
     * [20000,20000] is chosen. Only ranges that contain the target can replace the first entry, so
     * the first range is returned when none contains it or none scores lower.
     */
    private int[] adaptFpsRange(int expectedFps, List<int[]> fpsRanges) {
        if (fpsRanges == null || fpsRanges.size() == 0) {
            return null;
        }
        // The platform reports fps ranges scaled by 1000.
        expectedFps = expectedFps * 1000;
        int[] closestRange = fpsRanges.get(0);
        int measure = Math.abs(closestRange[0] - expectedFps) + Math.abs(closestRange[1] - expectedFps);

        for (int[] range : fpsRanges) {
            if (range[0] <= expectedFps && range[1] >= expectedFps) {
                int rangeMeasure = Math.abs(range[0] - expectedFps) + Math.abs(range[1] - expectedFps);
                if (rangeMeasure < measure) {
                    closestRange = range;
                    measure = rangeMeasure;
                }
            }
        }

        return closestRange;
    }

    private Camera openCamera() {
        Camera camera;
        try {
            // The loop stops at the first front camera, so openBackCam holds the last back camera
            // seen before it; facing values 0 and 1 are the platform's back and front constants.
            if (mCamId < 0) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int openFrontCam = -1;
                int openBackCam = -1;
                int numCameras = Camera.getNumberOfCameras();
                int i;
                for (i = 0; i < numCameras; ++i) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == 0) {
                        openBackCam = i;
                    } else if (info.facing == 1) {
                        openFrontCam = i;
                        break;
                    }
                }

                // Falls back to the back camera, then to id 0 when no camera reported either
                // facing.
                if (openFrontCam != -1 && mUseFrontCamera) {
                    i = openFrontCam;
                } else if (openBackCam != -1) {
                    i = openBackCam;
                } else {
                    i = 0;
                }

                // Stored so later orientation and facing lookups and any reopen use the same
                // camera.
                mCamId = i;
            }

            // Any exception from opening is caught and reported as null, which startCamera treats
            // as failure.
            camera = Camera.open(mCamId);
        } catch (Exception e) {
            camera = null;
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Filters by aspect ratio within 0.2 of the reference, then takes the smallest size whose area
     * is at least the reference area. Example: reference 720x1280 with sensor orientation 90 gives
     * target 0.5625. A 1280x720 size has ratio 720/1280 = 0.5625 and is kept, and its area 921600
     * equals the reference, so diff 0 selects it.
     */
    private static SSZSize getBestAspectPreviewSize(List<Camera.Size> sizes, int refResolutionWidth, int refResolutionHeight, int deviceOrientation) {
        ShopeeLog.debug("DEVLOG", "getBestAspectPreviewSize desireWdth * desierHeight:" + refResolutionWidth + " * " + refResolutionHeight);
        double targetRatio = (double) refResolutionWidth / refResolutionHeight;
        double minRatioDiff = 0.2D;
        List<Camera.Size> alternativeSizes = new ArrayList<>();
        // With a quarter-turned sensor the camera sizes are landscape while the reference is
        // portrait, so the ratio is taken as height over width.
        boolean isDegree90or270 = deviceOrientation == 90 || deviceOrientation == 270;

        double ratio;
        for (Camera.Size size : sizes) {
            if (isDegree90or270) {
                ratio = (double) size.height / (double) size.width;
            } else {
                ratio = (double) size.width / (double) size.height;
            }

            if (Math.abs(ratio - targetRatio) < minRatioDiff) {
                alternativeSizes.add(size);
            }
        }

        // When no size is within 0.2 of the target ratio, the area search runs over every size.
        if (alternativeSizes.size() != 0) {
            sizes = alternativeSizes;
        }

        int minDiff = Integer.MAX_VALUE;
        int currentTargetW = 0;
        int currentTargetH = 0;
        int area = refResolutionWidth * refResolutionHeight;

        for (Camera.Size size : sizes) {
            int diff = size.width * size.height - area;
            // Only sizes at least as large as the reference qualify; the one with the smallest
            // excess wins.
            if (diff >= 0 && diff < minDiff) {
                currentTargetW = size.width;
                currentTargetH = size.height;
                minDiff = diff;
            }
        }

        // When every size is smaller than the reference, the first size in the list is used; an
        // empty list gives 0x0.
        if (currentTargetW == 0 && currentTargetH == 0 && sizes.size() > 0) {
            currentTargetW = ((Camera.Size) sizes.get(0)).width;
            currentTargetH = ((Camera.Size) sizes.get(0)).height;
        }

        return new SSZSize(currentTargetW, currentTargetH);
    }

    /**
     * Returns the first candidate, in list order, that the camera supports exactly, without
     * comparing it to the target. The target only decides whether 1280x720 is included and feeds
     * the aspect fallback when no candidate is supported. For example, a camera offering 960x540
     * and 640x480 yields 960x540 even for a 480x640 target.
     */
    private SSZSize getBestClosetSizeFromDesireSizeList(List<Camera.Size> sizes, int targetWidth, int targetHeight, int deviceOrientation) {
        List<SSZSize> candidates = new ArrayList<>();
        if (mMachinePerformanceLevel > 0 || targetWidth == 720 && targetHeight == 1280) {
            candidates.add(new SSZSize(1280, 720));
        }

        candidates.add(new SSZSize(960, 544));
        candidates.add(new SSZSize(960, 540));
        candidates.add(new SSZSize(960, 720));
        candidates.add(new SSZSize(800, 480));
        candidates.add(new SSZSize(768, 432));
        candidates.add(new SSZSize(640, 360));
        candidates.add(new SSZSize(640, 480));

        for (SSZSize desiredSize : candidates) {
            for (int i = 0; i < sizes.size(); ++i) {
                Camera.Size cameraSize = sizes.get(i);

                if (cameraSize.width == desiredSize.getWidth() && cameraSize.height == desiredSize.getHeight()) {
                    return desiredSize;
                }
            }
        }
        return getBestAspectPreviewSize(sizes, targetWidth, targetHeight, deviceOrientation);
    }

    /**
     * Returns the preview size itself when the camera lists it exactly, otherwise the closest
     * aspect match that is at least as large.
     */
    private SSZSize getSameAsPreviewSize(List<Camera.Size> sizes, int previewWidth, int previewHeight, int deviceOrientation) {
        SSZSize desiredSize = new SSZSize(previewWidth, previewHeight);
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size cameraSize = sizes.get(i);
            if (cameraSize.width == desiredSize.getWidth() && cameraSize.height == desiredSize.getHeight()) {
                return desiredSize;
            }
        }
        return getBestAspectPreviewSize(sizes, previewWidth, previewHeight, deviceOrientation);
    }

    // Maps a normalized point to a focus rectangle in the camera's -1000..1000 coordinate space
    private Rect getFocusArea(float x, float y, float focusSize) {
        float tmp;
        float focusAreaSize = focusSize * 200;

        // The front preview is mirrored, so the horizontal coordinate is flipped before rotating.
        if (isFrontCamera) {
            x = 1 - x;
        }
        int rotation = mCameraRotation / 90;
        // Each quarter turn maps (x, y) to (y, 1 - x); with mCameraRotation 90, (0.2, 0.3) becomes
        // (0.3, 0.8).
        for (int i = 0; i < rotation; i++) {
            tmp = x;
            x = (y - 0.5f) + 0.5f;
            y = -(tmp - 0.5f) + 0.5f;
        }
        // The rectangle is centred on the tapped point and clipped to the -1000..1000 range. For
        // example, x = 0.5 gives left -200 and right 200 for a focus size of 2.0.
        int left = (int) (x * 2000 - 1000 - focusAreaSize / 2);
        int top = (int) (y * 2000 - 1000 - focusAreaSize / 2);
        int right, bottom;
        // Left and top are clamped before right and bottom are derived, so at the left or top edge
        // the rectangle keeps its full size: x = 0 with size 2.0 gives -1000 to -600. At the right
        // or bottom edge only the far side is clipped: x = 1 gives 800 to 1000.
        if (left < -1000) {
            left = -1000;
        }
        if (top < -1000) {
            top = -1000;
        }
        right = left + (int) focusAreaSize;
        bottom = top + (int) focusAreaSize;
        if (right > 1000) {
            right = 1000;
        }
        if (bottom > 1000) {
            bottom = 1000;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Legacy frame-rate choice: returns the listed rate nearest the unscaled target, keeping the
     * earlier rate on ties, or 1 when the list is null or empty. Example: rates 15, 24 and 30 with
     * a target of 20 give distances 5, 4 and 10, so 24 is chosen.
     */
    private int getPreviewRate(int expectedFps, List<Integer> rates) {
        if (rates != null && rates.size() != 0) {
            int closestRate = rates.get(0).intValue();

            for (int i = 0; i < rates.size(); ++i) {
                int rate = rates.get(i).intValue();
                if (Math.abs(rate - expectedFps) - Math.abs(closestRate - expectedFps) < 0) {
                    closestRate = rate;
                }
            }

            return closestRate;
        } else {
            return 1;
        }
    }

    /**
     * Returns 0 when no camera is open, zoom is unsupported or the parameters cannot be read.
     */
    public int getMaxZoom() {
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                if (params.isZoomSupported()) {
                    return params.getMaxZoom();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public void setPerformanceLevel(int level) {
        mMachinePerformanceLevel = level;
    }

    public void setCameraFPS(int cameraFPS) {
        CAMERAFPS = cameraFPS;
    }

    public void setCameraPreviewSizeStrategy(int strategy) {
        mCameraPreviewSizeStrategy = strategy;
    }

    public void setCameraPictureSizeStrategy(int strategy) {
        mCameraPictureSizeStrategy = strategy;
    }

    public void setUseFrontCamera(boolean useFrontCamera) {
        mUseFrontCamera = useFrontCamera;
    }

    /**
     * The mode is stored even while the camera is closed; an open camera gets the new focus mode
     * at once, and failures are ignored.
     */
    public void setCameraMode(int mode) {
        cameraMode = mode;
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                applyCameraAutoFocusMode(params);
                mCamera.setParameters(params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies the first supported mode in priority order and leaves the focus mode unchanged when
     * none is listed; it also returns without change while mCamera is null, even though only
     * params is used.
     */
    private void applyCameraAutoFocusMode(Camera.Parameters params) {
        if (mCamera == null || params == null) {
            return;
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (cameraMode == 2
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        }
    }

    public void setAutoFocusResetDelayMillis(int delayMillis) {
        autoFocusResetDelayMillis = delayMillis;
    }

    /**
     * Target of the runnable posted by delayRollbackCameraAutoFocusMode.
     */
    private void runAutoFocusRollback() {
        rollbackCameraAutoFocusMode();
    }

    /**
     * Cancelling first ends the one-shot auto focus started by a tap before the configured mode is
     * reapplied; any error is ignored.
     */
    private void rollbackCameraAutoFocusMode() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.cancelAutoFocus();
            Camera.Parameters params = mCamera.getParameters();
            applyCameraAutoFocusMode(params);
            mCamera.setParameters(params);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when the zoom actually changes; a value equal to the current zoom or above
     * the maximum returns false. There is no exception handling, so parameter errors reach the
     * caller.
     */
    public boolean setZoom(int value) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) {
                return false;
            }
            int max_value = parameters.getMaxZoom();
            int cur_value = parameters.getZoom();
            if (value != cur_value && value <= max_value) {
                parameters.setZoom(value);
                mCamera.setParameters(parameters);
                return true;
            }
        }
        return false;
    }

    /** A pinch's zoom level, kept within what the camera offers. */
    public void handleZoom(int level) {
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                if (parameters.isZoomSupported()) {
                    // Clamps into 0..max; with a maximum of 30, level 50 becomes 30 and -5 becomes
                    // 0.
                    parameters.setZoom(Math.max(0, Math.min(level, parameters.getMaxZoom())));
                    mCamera.setParameters(parameters);
                }
            } catch (RuntimeException e) {
                ShopeeLog.error(TAG, "handleZoom " + e.getMessage());
            }
        }
    }

    /**
     * Scales exposure_percent, from -1 to 1, by the maximum compensation and truncates toward
     * zero: with a maximum of 12, 0.55 gives 6 and -0.5 gives -6. Returns false when the camera is
     * closed, either bound is 0, the percent is out of range or the value is unchanged.
     */
    public boolean setExposureCompensation(float exposure_percent) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            int MinExposure = parameters.getMinExposureCompensation();
            int MaxExposure = parameters.getMaxExposureCompensation();
            int cur_value = parameters.getExposureCompensation();
            // A bound of 0 is how the platform reports that exposure compensation is not
            // supported.
            if (MinExposure == 0 || MaxExposure == 0) {
                return false;
            }
            if (exposure_percent >= -1 && exposure_percent <= 1) {
                int new_value = (int) (MaxExposure * exposure_percent);
                if (cur_value != new_value) {
                    parameters.setExposureCompensation(new_value);
                    mCamera.setParameters(parameters);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tap focus for a normalized point mapped through getFocusArea. The focus rectangle is 400
     * units wide and the metering one 600, each with weight 1000, the highest the API accepts. It
     * switches to auto mode and runs one auto-focus pass whose callback schedules the rollback.
     * Returns true once autoFocus starts, not when focus succeeds.
     */
    public boolean handleFocus(float x, float y) {
        if (mCamera != null) {
            Camera.Parameters params;
            try {
                mCamera.cancelAutoFocus();
                params = mCamera.getParameters();
            } catch (Exception e) {
                return false;
            }
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(getFocusArea(x, y, 2.0f), 1000));
                params.setFocusAreas(focusAreas);
            }

            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(getFocusArea(x, y, 3.0f), 1000));
                params.setMeteringAreas(meteringAreas);
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            try {
                mCamera.setParameters(params);
                mCamera.autoFocus(
                        new Camera.AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                if (shouldResetAutoFocus()) {
                                    delayRollbackCameraAutoFocusMode();
                                }
                            }
                        });
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Same area shape as handleFocus, but the rectangle comes from SSZCameraUtils.calculateTapArea
     * with the given matrix; returns whether the camera accepts focus areas.
     */
    private boolean updateFocusAreas(Camera.Parameters params, float x, float y, float[] matrix) {
        if (params.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusArea = new ArrayList<>();
            focusArea.add(new Camera.Area(SSZCameraUtils
                    .calculateTapArea(x, y, 2f, matrix), 1000));
            params.setFocusAreas(focusArea);
            return true;
        }
        ShopeeLog.warn(TAG, "focus areas not supported");
        return false;
    }

    /**
     * Metering counterpart using the larger size factor 3; returns whether the camera accepts
     * metering areas.
     */
    private boolean updateMeterAreas(Camera.Parameters params, float x, float y, float[] matrix) {
        if (params.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(SSZCameraUtils
                    .calculateTapArea(x, y, 3f, matrix), 1000));
            params.setMeteringAreas(meteringAreas);
            return true;
        }
        ShopeeLog.warn(TAG, "metering areas not supported");
        return false;
    }

    /**
     * Matrix-based tap focus. Returns false when no camera is open, neither area type is supported
     * or any camera call throws.
     */
    public boolean handleFocusMetering(float x, float y, float[] matrix) {
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.cancelAutoFocus();
            Camera.Parameters params = mCamera.getParameters();
            // Both focus and metering areas are set when supported. The method returns false only
            // when neither is supported.
            if (!(updateFocusAreas(params, x, y, matrix) | updateMeterAreas(params, x, y, matrix))) {
                return false;
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(params);
            // The rollback is scheduled after the pass finishes, whether or not focus succeeded.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (shouldResetAutoFocus()) {
                        delayRollbackCameraAutoFocusMode();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setPictureMirrorType(int mirrorType) {
        mPictureMirrorType = mirrorType;
    }

    /**
     * Mirror type 1 flips only back-camera pictures, 2 only front-camera ones, and any other value
     * none; facing is read live, so nothing flips while the camera is closed.
     */
    public boolean needMirrorFlip() {
        boolean result = false;
        boolean isFrontCamera = isFrontCamera();
        switch (mPictureMirrorType) {
            case 1:
                result = !isFrontCamera;
                break;
            case 2:
                result = isFrontCamera;
                break;
        }
        return result;
    }

    /**
     * Rounds the UI orientation to the nearest 90 degrees, negates it for a front camera because
     * its image is mirrored, then adds the sensor orientation. Example: ui 100 rounds to 90; a
     * back sensor at 90 gives 180 and a front sensor at 270 gives (270 - 90 + 360) % 360 = 180.
     * Returns 0 if the camera info cannot be read.
     */
    public int getPictureOrientation(int uiOrientation) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(mCamId, cameraInfo);
            int alignOrientation = (uiOrientation + 45) / 90 * 90;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                alignOrientation = -alignOrientation;
            }
            alignOrientation = (cameraInfo.orientation + alignOrientation + 360) % 360;
            return alignOrientation;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Opens the camera if needed, configures it and starts preview. Returns false when the camera
     * cannot be opened, its info or parameters cannot be read, or preview fails to start; a
     * rejected setParameters is only printed. With a null surfaceTexture it configures the camera
     * without starting preview.
     */
    public boolean startCamera(SurfaceTexture surfaceTexture, Context context) {
        int cameraId;
        if (mCamera == null) {
            mCamera = openCamera();
            if (mCamera == null) {
                ShopeeLog.debug("DEV","startCamera - openCamera = null");
                return false;
            }
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.Parameters params;
        try {
            cameraId = mCamId;
            Camera.getCameraInfo(cameraId, cameraInfo);
            params = mCamera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        isFrontCamera = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Computed before sizing and later used by getFocusArea to rotate tap points.
        mCameraRotation = getCameraDisplayRotation(context);
        /**
         * 适配预览分辨率
         */
        SSZSize previewSize = adaptCameraResolution(params.getSupportedPreviewSizes(),
                mCameraPreviewSizeStrategy, cameraInfo.orientation);
        if (previewSize != null) {
            mPreviewWidth = previewSize.getWidth();
            mPreviewHeight = previewSize.getHeight();
        }
        // Chosen after the preview size, so picture strategies 3 and 4 compare against the preview
        // size just picked.
        SSZSize pictureSize = adaptCameraResolution(params.getSupportedPictureSizes(),
                mCameraPictureSizeStrategy, cameraInfo.orientation);
        if (pictureSize != null) {
            mPictureWidth = pictureSize.getWidth();
            mPictureHeight = pictureSize.getHeight();
        }
        // When a strategy returned null, the previous field values are applied as they stand.
        params.setPictureSize(mPictureWidth, mPictureHeight);
        params.setPreviewSize(mPreviewWidth, mPreviewHeight);
        ShopeeLog.debug("DEVLOG", "startCamera: mPreviewWidth * mPreviewHeight = " + mPreviewWidth + " * " + mPreviewHeight);
        ShopeeLog.debug("DEVLOG", "startCamera: mPictureWidth * mPictureHeight =" + mPictureWidth + " * " + mPictureHeight);
        /**
         * 适配帧率
         */
        int[] range = adaptFpsRange(CAMERAFPS, params.getSupportedPreviewFpsRange());
        // The range API is preferred; the single legacy rate is used only when no range list is
        // available.
        if (range != null) {
            params.setPreviewFpsRange(range[0], range[1]);
        } else {
            params.setPreviewFrameRate(getPreviewRate(CAMERAFPS, params.getSupportedPreviewFrameRates()));
        }
        params.setPreviewFormat(ImageFormat.NV21);
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        params.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);

        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }
        applyCameraAutoFocusMode(params);
        boolean success = true;
        try {
            mCamera.setParameters(params);
            // Display orientation stays at 0; the rotation is tracked separately in
            // mCameraRotation.
            mCamera.setDisplayOrientation(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (surfaceTexture != null) {
            /**
             * 传入SurfaceTexture开始预览
             */
            try {
                mCamera.setPreviewTexture(surfaceTexture);
                // Callers that passed a null texture must call startPreview themselves later.
                mCamera.startPreview();
                ShopeeLog.debug("DEVLOG","startPreview success");
            } catch (Exception e) {
                e.printStackTrace();
                ShopeeLog.debug("DEVLOG", "get exception in startPreview " + e.getMessage());
                return false;
            }
        }

        return success;
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewTexture(surfaceTexture);
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Combines sensor orientation with display rotation, undoing the mirror for front cameras.
     * Example: a front sensor at 270 with display 0 gives 270, then (360 - 270) % 360 = 90; a back
     * sensor at 90 with display 90 gives 0. Returns 0 with no camera open and 90 when the info
     * cannot be read.
     */
    public int getCameraDisplayRotation(Context context) {
        if (mCamera != null) {
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            try {
                Camera.getCameraInfo(mCamId, info);
            } catch (Exception e) {
                return DEFAULT_ROTATION;
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }

            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
            return result;
        }
        return 0;
    }

    public int getCameraId() {
        return mCamId;
    }

    public boolean isFrontCamera() {
        if (mCamera != null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraId;
            try {
                cameraId = mCamId;
                Camera.getCameraInfo(cameraId, cameraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            return false;
        }
    }

    /**
     * Acts only when the torch mode is listed; returns false otherwise or on any error.
     */
    public boolean turnOnFlashLight(boolean ifTurnOn) {
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null && !flashModes.isEmpty() && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    if (ifTurnOn) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                    mCamera.setParameters(parameters);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Matches the requested mode case-insensitively and applies the camera's own spelling; there
     * is no exception handling, so camera errors reach the caller.
     */
    public boolean setFlashMode(String mode) {
        if(mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supportModes = parameters.getSupportedFlashModes();
            if (supportModes != null && !supportModes.isEmpty()) {
                for (int i = 0; i < supportModes.size(); i++) {
                    String str = supportModes.get(i);
                    if (str.equalsIgnoreCase(mode)) {
                        parameters.setFlashMode(str);
                        mCamera.setParameters(parameters);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void stopTorch() {
        if(mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCameraValid() {
        return mCamera != null;
    }

    /**
     * Takes a JPEG and hands the listener one bitmap, rotated, mirrored and cropped to the view's
     * proportions, or null when decoding fails or takePicture throws. The platform stops preview
     * after a picture, so it is restarted unless stopPreviewAfterSnap asks to keep it stopped.
     */
    private void doCapture(SSZRecordCommon.SSZSnapshotListener sszSnapshotListener, final int mobileRotation, final boolean stopPreviewAfterSnap) {

        try {
            mCamera.takePicture(new Camera.ShutterCallback() {

                @Override
                public void onShutter() {
                }
            }, null, new Camera.PictureCallback() {

                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Orientation comes from the device rotation and mirroring from
                    // needMirrorFlip.
                    Bitmap bitmap = SSZCommonUtils.toBitmap(data, -1, -1, getPictureOrientation(mobileRotation), needMirrorFlip());
                    if (bitmap == null) {
                        if (sszSnapshotListener != null) {
                            sszSnapshotListener.onSnapshot(null);
                        }
                    } else {
                        bitmap = SSZCommonUtils.cropBitmapByProportion(mViewWidth, mViewHeight, bitmap);
                        if (sszSnapshotListener != null) {
                            sszSnapshotListener.onSnapshot(bitmap);
                        }
                    }
                    if (camera != null) {
                        try {
                            if (stopPreviewAfterSnap) {
                                mCamera.stopPreview();
                            } else {
                                mCamera.startPreview();
                            }
                            // A tap focus may have left the camera in auto mode, so restoring the
                            // configured mode is scheduled again.
                            if (shouldResetAutoFocus()) {
                                delayRollbackCameraAutoFocusMode();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (sszSnapshotListener != null) {
                sszSnapshotListener.onSnapshot(null);
            }
        }
    }

    /**
     * In a continuous focus mode it first runs one auto-focus pass and captures in its callback
     * whatever the result; with skipAutoFocus, or in any other mode, it captures at once. With no
     * camera the listener gets null immediately.
     */
    public void capture(final SSZRecordCommon.SSZSnapshotListener sszSnapshotListener, final int mobileRotation,
                 boolean skipAutoFocus, final boolean stopPreviewAfterSnap) {
        if (mCamera != null) {
            if (skipAutoFocus || !getAutoFocus()) {
                doCapture(sszSnapshotListener, mobileRotation, stopPreviewAfterSnap);
            } else {
                mCamera.cancelAutoFocus();
                mCamera.autoFocus(new Camera.AutoFocusCallback() {

                    @Override
                    public void onAutoFocus(boolean succeed, Camera camera) {
                        doCapture(sszSnapshotListener, mobileRotation, stopPreviewAfterSnap);
                    }
                });
            }
        } else {
            if (sszSnapshotListener != null) {
                sszSnapshotListener.onSnapshot(null);
            }
        }
    }

    private void delayRollbackCameraAutoFocusMode() {
        // Clears every pending post, so repeated taps restart the delay and only the latest
        // rollback runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> runAutoFocusRollback(), autoFocusResetDelayMillis);
    }

    /**
     * The pending rollback is cancelled first; mCamId is kept, so the next startCamera reopens the
     * same camera.
     */
    public void releaseCamera() {
        try {
            if (mCamera != null) {
                handler.removeCallbacksAndMessages(null);
                mCamera.setPreviewTexture(null);
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only cancels pending rollbacks; releasing the camera is left to releaseCamera.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * True for any focus mode containing "continuous", such as continuous-video and
     * continuous-picture; it needs an open camera, which capture checks before calling.
     */
    boolean getAutoFocus() {
        String flashMode = mCamera.getParameters().getFocusMode();
        return flashMode != null && flashMode.contains("continuous");
    }

    public final boolean shouldResetAutoFocus() {
        return autoFocusResetDelayMillis > 0;
    }
}
