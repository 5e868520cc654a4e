package com.dalveren.sz.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Small OpenGL ES helpers (buffers, textures, shaders, error checks); they act on the GL context
 * current on the calling thread.
 */
public final class EglHelper {
    private EglHelper() {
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

    /** A GL_TEXTURE_2D with linear filtering, clamped at the edges, no image yet. */
    public static int createTexture() {
        return generate(GLES20.GL_TEXTURE_2D);
    }

    /** A GL_TEXTURE_2D holding the bitmap; the bitmap is recycled after the upload when asked. */
    public static int createTexture(Bitmap bitmap, boolean recycle) {
        int texture = createTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return texture;
    }

    /** A GL_TEXTURE_EXTERNAL_OES, as a SurfaceTexture fills. */
    public static int createExternalTexture() {
        return generate(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    private static int generate(int target) {
        int[] names = new int[1];
        GLES20.glGenTextures(1, names, 0);
        GLES20.glBindTexture(target, names[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        checkGlError("generate texture");
        return names[0];
    }

    /** Binds the texture to the unit and points the sampler uniform at that unit. */
    public static void bindTexture(int samplerUniform, int texture, int unit, int target) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(samplerUniform, unit);
    }

    public static void unbindTexture(int unit, int target) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target, 0);
    }

    /** The shader source kept as the raw resource (UTF-8 text). */
    public static String loadShader(Context context, int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Could not read shader resource " + rawRes, e);
        }
    }

    /** The linked program's name, or 0 when a shader does not compile or the program does not link. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        GraphicsHelper program = GraphicsHelper.create(vertexSource, fragmentSource);
        return program == null ? 0 : program.getProgramId();
    }
}
