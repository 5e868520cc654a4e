package com.dalveren.videorecorder.render;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.video.TextureRenderer;

/**
 * A picture laid over every frame of an export (written for the drc compressor, which adds one to
 * its transcode): the image, the part of the output it covers (left, top, right, bottom as
 * fractions of the output, y down; null for all of it) and its opacity (0 to 1). Without an image
 * or with opacity 0 the frame stays as it is.
 */
public class RenderConfig extends RenderEffect {
    private final Bitmap image;
    private final RectF area;
    private final float alpha;
    private TextureRenderer renderer;
    private final SSZMatrix4 identity = new SSZMatrix4();
    private final SSZMatrix4 flip = new SSZMatrix4();

    public RenderConfig(Bitmap image, RectF area, float alpha) {
        this.image = image;
        this.area = area;
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        // Bitmap rows run top down, texture coordinates bottom up.
        flip.val[5] = -1f;
        flip.val[13] = 1f;
    }

    @Override
    public void setUp() {
        if (image != null && !image.isRecycled()) {
            textureId = EglHelper.createTexture(image, false);
            renderer = new TextureRenderer(false);
        }
        super.setUp();
    }

    @Override
    public void draw(SurfaceTexture texture, long timeUs) {
        if (!initialized) {
            setUp();
        }
        if (renderer == null || alpha <= 0f || outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        RectF part = area != null ? area : new RectF(0f, 0f, 1f, 1f);
        int x = Math.round(part.left * outputWidth);
        int width = Math.round(part.width() * outputWidth);
        int height = Math.round(part.height() * outputHeight);
        int y = outputHeight - Math.round(part.top * outputHeight) - height;
        GLES20.glViewport(x, y, width, height);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendColor(0f, 0f, 0f, alpha);
        GLES20.glBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE_MINUS_CONSTANT_ALPHA);
        renderer.draw(identity, identity, flip, textureId);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
    }

    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        super.release();
    }
}
