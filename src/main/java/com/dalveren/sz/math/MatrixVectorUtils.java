/*
 * Applies a 16-float column-major 4x4 matrix, with translation at indices 12 to 14, to a 3-float
 * vector stored at offset in an array, rewriting it in place. transformPoint adds the translation,
 * projectPoint also divides by w, and transformDirection ignores translation.
 */
package com.dalveren.sz.math;

public class MatrixVectorUtils {
    public static void transformPoint(float[] matrix, float[] vector, int offset) {
        // All three results are computed before any write because each one needs the original x, y
        // and z.
        float x = vector[offset] * matrix[0] + vector[offset + 1] * matrix[4] + vector[offset + 2] * matrix[8] + matrix[12];
        float y = vector[offset] * matrix[1] + vector[offset + 1] * matrix[5] + vector[offset + 2] * matrix[9] + matrix[13];
        float z = vector[offset] * matrix[2] + vector[offset + 1] * matrix[6] + vector[offset + 2] * matrix[10] + matrix[14];
        vector[offset] = x;
        vector[offset + 1] = y;
        vector[offset + 2] = z;
    }

    public static void projectPoint(float[] matrix, float[] vector, int offset) {
        // w comes from the fourth row (indices 3, 7, 11, 15); a w of 0 makes invw infinite and the
        // results infinite or NaN.
        float invw = 1.0F / (vector[offset] * matrix[3] + vector[offset + 1] * matrix[7] + vector[offset + 2] * matrix[11] + matrix[15]);
        float x = (vector[offset] * matrix[0] + vector[offset + 1] * matrix[4] + vector[offset + 2] * matrix[8] + matrix[12]) * invw;
        float y = (vector[offset] * matrix[1] + vector[offset + 1] * matrix[5] + vector[offset + 2] * matrix[9] + matrix[13]) * invw;
        float z = (vector[offset] * matrix[2] + vector[offset + 1] * matrix[6] + vector[offset + 2] * matrix[10] + matrix[14]) * invw;
        vector[offset] = x;
        vector[offset + 1] = y;
        vector[offset + 2] = z;
    }

    public static void transformDirection(float[] matrix, float[] vector, int offset) {
        float x = vector[offset] * matrix[0] + vector[offset + 1] * matrix[4] + vector[offset + 2] * matrix[8];
        float y = vector[offset] * matrix[1] + vector[offset + 1] * matrix[5] + vector[offset + 2] * matrix[9];
        float z = vector[offset] * matrix[2] + vector[offset + 1] * matrix[6] + vector[offset + 2] * matrix[10];
        vector[offset] = x;
        vector[offset + 1] = y;
        vector[offset + 2] = z;
    }
}
