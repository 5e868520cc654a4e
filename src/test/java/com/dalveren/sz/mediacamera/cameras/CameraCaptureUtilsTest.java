package com.dalveren.sz.mediacamera.cameras;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureUtilsTest {

    @Before
    public void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void noCapturerWithoutTheCameraPermission() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(CameraCaptureUtils.createCapturerForContext(app, null, true));

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertNotNull(CameraCaptureUtils.createCapturerForContext(app, null, true));
    }
}
