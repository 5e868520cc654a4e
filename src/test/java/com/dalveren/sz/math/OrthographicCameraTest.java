package com.dalveren.sz.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrthographicCameraTest {
    @Test
    public void frustumCornersSpanTheViewVolume() {
        OrthographicCamera camera = new OrthographicCamera(4.0F, 2.0F);
        camera.position.set(1.0F, 0.0F, 0.0F);
        camera.update();
        // near corners at z = -near, far corners at z = -far, the view shifted by the position
        SSZVector3 nearBottomLeft = camera.frustum.corners[0];
        SSZVector3 farTopRight = camera.frustum.corners[6];
        assertEquals(-1.0F, nearBottomLeft.x, 1e-4F);
        assertEquals(-1.0F, nearBottomLeft.y, 1e-4F);
        assertEquals(0.0F, nearBottomLeft.z, 1e-4F);
        assertEquals(3.0F, farTopRight.x, 1e-3F);
        assertEquals(1.0F, farTopRight.y, 1e-3F);
        assertEquals(-100.0F, farTopRight.z, 1e-2F);
        // the near plane holds its fourth corner; a point inside lies on one side of all six planes
        assertEquals(0.0F, camera.frustum.planes[0].distance(camera.frustum.corners[3]), 1e-4F);
        SSZVector3 inside = new SSZVector3(1.0F, 0.0F, -50.0F);
        float side = Math.signum(camera.frustum.planes[0].distance(inside));
        for (SSZPlane plane : camera.frustum.planes) {
            assertEquals(side, Math.signum(plane.distance(inside)), 0.0F);
        }
    }

    @Test
    public void adjustOriginRotatesTextureCoordinatesAroundTheCentre() {
        SSZMatrix4 m = new SSZMatrix4().rotate(SSZVector3.Z, 180.0F).adjustOrigin();
        float[] point = {0.0F, 0.0F, 0.0F};
        SSZMatrix4.prj(m.val, point, 0, 1, 3);
        assertEquals(1.0F, point[0], 1e-5F);
        assertEquals(1.0F, point[1], 1e-5F);
    }
}
