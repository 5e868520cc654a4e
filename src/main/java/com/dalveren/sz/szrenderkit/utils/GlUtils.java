package com.dalveren.sz.szrenderkit.utils;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Small OpenGL ES helpers of the render kit.
 */
public final class GlUtils {
    private GlUtils() {
    }

    /** A direct, native-order buffer holding the values, positioned at 0, as GL reads vertex data. */
    public static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    /** Throws when GL reports an error, naming the step that caused it. */
    public static void checkGlError(String step) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(step + ": GLES20 error: " + error);
        }
    }
}
