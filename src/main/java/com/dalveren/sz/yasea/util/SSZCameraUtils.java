package com.dalveren.sz.yasea.util;

import android.graphics.Rect;
import android.opengl.Matrix;

/**
 * Helpers of the camera's touch focus.
 */
public final class SSZCameraUtils {

    private SSZCameraUtils() {
    }

    public static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        return Math.max(value, min);
    }

    /**
     * The camera area (-1000..1000 on both axes) around a tapped point. {@code x}/{@code y} are
     * 0..1 in the view; {@code viewToCamera} (a 4x4 GL matrix) maps them to 0..1 in the camera
     * picture. The square's side is {@code coefficient} * 200 units, kept inside the picture.
     */
    public static Rect calculateTapArea(float x, float y, float coefficient, float[] viewToCamera) {
        float[] point = {x, y, 0f, 1f};
        if (viewToCamera != null && viewToCamera.length >= 16) {
            float[] mapped = new float[4];
            Matrix.multiplyMV(mapped, 0, viewToCamera, 0, point, 0);
            point = mapped;
        }
        int areaSize = (int) (coefficient * 200);
        int centerX = (int) (point[0] * 2000 - 1000);
        int centerY = (int) (point[1] * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);
        return new Rect(left, top, left + areaSize, top + areaSize);
    }
}
