package com.dalveren.sz.yasea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SSZCameraManagerTest {

    /** A tap in the middle of the preview focuses and meters around the middle. */
    @Test
    public void tapFocusAreasAreCentredOnTheTap() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        SSZCameraManager manager = new SSZCameraManager();
        manager.setUseFrontCamera(false);
        assertTrue(manager.startCamera(new SurfaceTexture(0), RuntimeEnvironment.getApplication()));
        Camera camera = ReflectionHelpers.getField(manager, "mCamera");
        Camera.Parameters params = camera.getParameters();
        shadowOf(params).setMaxNumFocusAreas(1);
        shadowOf(params).setMaxNumMeteringAreas(1);
        camera.setParameters(params);

        assertTrue(manager.handleFocus(0.5f, 0.5f));

        Camera.Parameters applied = camera.getParameters();
        assertEquals(new Rect(-200, -200, 200, 200), applied.getFocusAreas().get(0).rect);
        assertEquals(new Rect(-300, -300, 300, 300), applied.getMeteringAreas().get(0).rect);
    }
}
