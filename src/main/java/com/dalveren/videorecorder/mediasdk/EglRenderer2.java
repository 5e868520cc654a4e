package com.dalveren.videorecorder.mediasdk;

import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;

/**
 * An offscreen render target: a frame buffer drawing into a 2D texture of the given pixel format.
 * Use it on the GL thread; the texture is (re)made when the size changes.
 */
public class EglRenderer2 {
    private final int format;
    private final int[] names = new int[1];
    private int frameBuffer;
    private int textureId;
    private int width;
    private int height;

    public EglRenderer2(int format) {
        this.format = format;
    }

    public void setSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid size: " + width + "x" + height);
        }
        if (width == this.width && height == this.height && textureId != 0) {
            return;
        }
        this.width = width;
        this.height = height;
        if (textureId == 0) {
            textureId = EglHelper.createTexture();
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (frameBuffer == 0) {
            GLES20.glGenFramebuffers(1, names, 0);
            frameBuffer = names[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new IllegalStateException("Framebuffer not complete, status: " + status);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return textureId;
    }

    /** Draws go into this target (its whole area) until {@link #unbind()}. */
    public void bind() {
        bindTarget(false);
    }

    /** As {@link #bind()}, clearing the target first when asked. */
    public void bind(boolean clear) {
        bindTarget(clear);
    }

    public void bindTarget(boolean clear) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        if (clear) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        if (textureId != 0) {
            names[0] = textureId;
            GLES20.glDeleteTextures(1, names, 0);
            textureId = 0;
        }
        if (frameBuffer != 0) {
            names[0] = frameBuffer;
            GLES20.glDeleteFramebuffers(1, names, 0);
            frameBuffer = 0;
        }
        width = 0;
        height = 0;
    }
}
