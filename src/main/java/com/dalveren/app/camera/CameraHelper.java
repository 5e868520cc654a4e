/*
 * Static, stateless helpers for the android.hardware.Camera API: one picks a size from a supported
 * list, the other sets the preview's display orientation.
 */
package com.dalveren.app.camera;

import android.app.Activity;
import android.hardware.Camera;

import java.util.List;

public class CameraHelper {
    /**
     * Returns the size with the smallest shorter side among those whose area is at least limit and
     * whose short-to-long ratio is within 0.1 of ratio; on a tie the earlier entry stays. Example:
     * with ratio 0.75, limit 300000 and sizes 1600x1200, 640x480, 1280x720, the result is 640x480,
     * since 1280x720 has ratio 0.5625. Returns null for a null list or when no size reaches limit.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> sizes, double ratio, int limit) {
        if (sizes == null) {
            return null;
        }
        int pixel = Integer.MAX_VALUE;
        Camera.Size result = null;
        for (Camera.Size s : sizes) {
            // Ratio of the shorter side to the longer side
            double w = (double) s.height;
            double h = (double) s.width;
            if (s.width < s.height) {
                w = (double) s.width;
                h = (double) s.height;
            }
            if (s.width * s.height >= limit && !(Math.abs((w / h) - ratio) > 0.1d)) {
                if (result == null) {
                    result = s;
                    pixel = Math.min(s.height, s.width);
                } else {
                    int newPixel = Math.min(s.height, s.width);
                    if (pixel > newPixel) {
                        result = s;
                        pixel = newPixel;
                    }
                }
            }
        }
        // No size matches the ratio: fall back to any size meeting the pixel limit
        if (result == null) {
            // Same selection as the first pass, without the ratio test.
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size s2 = sizes.get(i);
                if (s2.width * s2.height < limit) {
                    continue;
                }
                if (result == null) {
                    result = s2;
                    pixel = Math.min(s2.height, s2.width);
                } else {
                    int newPixel2 = Math.min(s2.height, s2.width);
                    if (pixel > newPixel2) {
                        result = s2;
                        pixel = newPixel2;
                    }
                }
            }
        }
        return result;
    }

    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Maps display rotations 0 to 3 to degrees; any other value leaves 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // Front cameras (facing 1) are mirrored, so the sensor angle and rotation are added and
        // the sum negated, while back cameras subtract; adding 360 keeps the result non-negative.
        // Example: a back camera at orientation 90 with rotation 270 gives (90-270+360)%360=180,
        // and a front camera at 270 with rotation 90 gives (360-0)%360=0.
        int result = info.facing == 1 ? (360 - ((info.orientation + degrees) % 360)) % 360 : ((info.orientation - degrees) + 360) % 360;
        camera.setDisplayOrientation(result);
    }
}
