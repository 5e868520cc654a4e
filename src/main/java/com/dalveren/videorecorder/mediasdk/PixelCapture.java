package com.dalveren.videorecorder.mediasdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.videorecorder.utils.CodecUtils;

/**
 * Textures to draw into and reading the bound frame buffer back; on the GL thread.
 */
public final class PixelCapture {
    private PixelCapture() {
    }

    /** An RGBA texture of the size, its pixels undefined until drawn. */
    public static int createTexture(int width, int height) {
        int texture = EglHelper.createTexture();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return texture;
    }

    /** A texture of the target (GL_TEXTURE_2D here), linear and clamped, no image yet. */
    public static int createTexture(int target) {
        return target == GLES20.GL_TEXTURE_2D ? EglHelper.createTexture() : EglHelper.createExternalTexture();
    }

    /** The bound frame buffer's rectangle as an upright bitmap. */
    public static Bitmap captureBitmap(Context context, int x, int y, int width, int height) {
        return CodecUtils.captureBitmap(x, y, width, height);
    }
}
