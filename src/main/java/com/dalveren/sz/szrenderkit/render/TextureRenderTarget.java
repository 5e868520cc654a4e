package com.dalveren.sz.szrenderkit.render;

import android.opengl.GLES20;

import com.dalveren.sz.szrenderkit.contracts.EffectFilter;
import com.dalveren.sz.szrenderkit.contracts.RenderTarget;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * The last stage of the camera's render: a frame buffer over a texture of the output size that
 * the stage's filter draws the frame into, read back as pixels (RGBA here). Its GL objects are made
 * on the first draw, on the render thread, and again when the output size changes.
 */
public class TextureRenderTarget implements RenderTarget {

    private final int format;
    private final boolean flipped;
    private EffectFilter filter;
    private int[] frameBuffer;
    private int[] texture;
    protected int width;
    protected int height;

    /**
     * @param format  the GL pixel format of the texture (GL_RGBA)
     * @param flipped whether rows are read back top first (the GL order is bottom first)
     */
    public TextureRenderTarget(int format, boolean flipped) {
        this.format = format;
        this.flipped = flipped;
    }

    private void ensureSize(int outputWidth, int outputHeight) {
        if (frameBuffer != null && outputWidth == width && outputHeight == height) {
            return;
        }
        deleteBuffers();
        width = outputWidth;
        height = outputHeight;
        frameBuffer = new int[1];
        texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private void deleteBuffers() {
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, texture, 0);
            frameBuffer = null;
            texture = null;
        }
    }

    /** The frame of {@code frameWidth x frameHeight} drawn by the filter over the output size. */
    @Override
    public void render(int textureId, float[] vertexMatrix, float[] textureMatrix, int frameWidth, int frameHeight,
                       int x, int y, int outputWidth, int outputHeight) {
        draw(textureId, vertexMatrix, textureMatrix, frameWidth, frameHeight, outputWidth, outputHeight, false);
    }

    @Override
    public void renderPreview(int textureId, float[] vertexMatrix, float[] textureMatrix, int frameWidth,
                              int frameHeight, int x, int y, int outputWidth, int outputHeight) {
        draw(textureId, vertexMatrix, textureMatrix, frameWidth, frameHeight, outputWidth, outputHeight, true);
    }

    private void draw(int textureId, float[] vertexMatrix, float[] textureMatrix, int frameWidth, int frameHeight,
                      int outputWidth, int outputHeight, boolean preview) {
        if (filter == null || outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        ensureSize(outputWidth, outputHeight);
        if (preview) {
            filter.renderPreview(textureId, vertexMatrix, textureMatrix, width, height, frameBuffer[0], frameWidth, frameHeight, 0);
        } else {
            filter.render(textureId, vertexMatrix, textureMatrix, width, height, frameBuffer[0], frameWidth, frameHeight, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Binds the stage's frame buffer as the draw target. */
    @Override
    public void activate() {
        if (frameBuffer != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glViewport(0, 0, width, height);
        }
    }

    @Override
    public int getTextureId() {
        return texture == null ? 0 : texture[0];
    }

    /** The filter that draws into this stage (its owner releases it). */
    @Override
    public void addFilter(EffectFilter filter) {
        this.filter = filter;
    }

    /** Takes the picture of another stage: its pixels uploaded into this texture. */
    @Override
    public void copyFrom(RenderTarget source) {
        if (source == null || source.getTextureId() == 0) {
            return;
        }
        int[] viewport = new int[4];
        source.activate();
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        int sourceWidth = viewport[2];
        int sourceHeight = viewport[3];
        ByteBuffer pixels = readRgba(source, sourceWidth, sourceHeight);
        ensureSize(sourceWidth, sourceHeight);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, sourceWidth, sourceHeight, format, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static ByteBuffer readRgba(RenderTarget target, int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        target.activate();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        pixels.rewind();
        return pixels;
    }

    /** The stage's picture as RGBA rows, at most {@code width x height}. */
    @Override
    public ByteBuffer readPixels(int width, int height) {
        int w = Math.min(width, this.width);
        int h = Math.min(height, this.height);
        if (frameBuffer == null || w <= 0 || h <= 0) {
            return ByteBuffer.allocate(0);
        }
        ByteBuffer pixels = readRgba(this, w, h);
        if (!flipped) {
            return pixels;
        }
        int rowBytes = w * 4;
        byte[] rows = new byte[rowBytes * h];
        byte[] flippedRows = new byte[rows.length];
        pixels.get(rows);
        for (int row = 0; row < h; row++) {
            System.arraycopy(rows, row * rowBytes, flippedRows, (h - 1 - row) * rowBytes, rowBytes);
        }
        return ByteBuffer.wrap(flippedRows);
    }

    @Override
    public void setParameters(Map<String, Float> params) {
        if (filter != null) {
            filter.setParameters(params);
        }
    }

    @Override
    public void release() {
        deleteBuffers();
    }
}
