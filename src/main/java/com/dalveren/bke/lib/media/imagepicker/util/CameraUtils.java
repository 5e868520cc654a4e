package com.dalveren.bke.lib.media.imagepicker.util;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.view.Surface;

/**
 * Camera orientation helpers of the picker's camera screens. The rotations follow the camera's
 * sensor orientation and the screen's rotation: a front camera (mirrored) adds the screen's
 * degrees, a back camera subtracts them; callers that show a front shot undo the mirror
 * themselves ((360 - rotation) % 360).
 * <p>
 * {@link #calculateRotation}/{@link #getDisplayRotation} take the camera2 lens facing
 * ({@link CameraCharacteristics#LENS_FACING_FRONT} = 0); the other methods take the old camera's
 * facing ({@link Camera.CameraInfo#CAMERA_FACING_FRONT} = 1).
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /** Degrees the screen is turned from its natural orientation: 0, 90, 180 or 270. */
    private static int screenDegrees(Activity activity) {
        if (activity == null) {
            return 0;
        }
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    private static int rotation(Activity activity, boolean front, int sensorOrientation) {
        int degrees = screenDegrees(activity);
        if (front) {
            return (sensorOrientation + degrees) % 360;
        }
        return (sensorOrientation - degrees + 360) % 360;
    }

    /** Rotation of a camera2 shot on this screen (lens facing as camera2 gives it). */
    public static int calculateRotation(Activity activity, int lensFacing, int sensorOrientation) {
        return rotation(activity, lensFacing == CameraCharacteristics.LENS_FACING_FRONT, sensorOrientation);
    }

    /** Same as {@link #calculateRotation}: the rotation a camera2 shot needs to be shown upright. */
    public static int getDisplayRotation(Activity activity, int lensFacing, int sensorOrientation) {
        return calculateRotation(activity, lensFacing, sensorOrientation);
    }

    /** The id of the first old-API camera facing front or back; 0 when there is none such. */
    public static int getCameraId(boolean useFrontCamera) {
        int wanted = useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                return id;
            }
        }
        return 0;
    }

    /** Opens the old-API camera of this facing; throws when it is in use or missing. */
    public static Camera openCamera(int cameraFacing) {
        return Camera.open(getCameraId(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    /** Rotation of an old-API shot on this screen, before a front shot's mirror is undone. */
    public static int getCameraDisplayOrientation(Activity activity, int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getCameraId(cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT), info);
        return rotation(activity, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, info.orientation);
    }

    /** Turns the camera's preview upright on this screen (a front preview also unmirrored). */
    public static void setCameraDisplayOrientation(Activity activity, int cameraFacing, Camera camera) {
        int result = getCameraDisplayOrientation(activity, cameraFacing);
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - result) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
