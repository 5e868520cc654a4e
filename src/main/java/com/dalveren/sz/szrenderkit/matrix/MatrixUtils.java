package com.dalveren.sz.szrenderkit.matrix;

import android.opengl.Matrix;

/** Texture-space matrix helpers of the render kit (4x4, column-major, as android.opengl.Matrix). */
public final class MatrixUtils {

    private MatrixUtils() {
    }

    /**
     * Sets {@code matrix} to crop the input to the output's aspect ratio around the centre (the input
     * is filled, not letterboxed). {@code swapped} means the input is turned a quarter, so its ratio
     * counts inverted.
     */
    public static void applyAspectRatio(float[] matrix, boolean swapped, float inputRatio, float outputRatio) {
        Matrix.setIdentityM(matrix, 0);
        float ratio = swapped ? 1f / inputRatio : inputRatio;
        float scaleX = 1f;
        float scaleY = 1f;
        if (ratio > outputRatio) {
            scaleX = outputRatio / ratio;
        } else {
            scaleY = ratio / outputRatio;
        }
        if (swapped) {
            float tmp = scaleX;
            scaleX = scaleY;
            scaleY = tmp;
        }
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.scaleM(matrix, 0, scaleX, scaleY, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }

    /** Turns {@code matrix} by {@code degrees} around the texture's centre. */
    public static void rotate(float[] matrix, float degrees) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }
}
