package com.dalveren.sz.szrenderkit.render;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.szrenderkit.contracts.EffectFilter;
import com.dalveren.sz.szrenderkit.contracts.RenderTarget;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The camera frame's render: one effect filter drawing into one output stage (a texture or a YUV
 * read-back). A new filter (addFilter) or a new stage (copyFrom) replaces the one before; the
 * effect parameters go to the filter.
 */
public class EffectRenderer implements RenderTarget {

    private final Context context;
    private RenderTarget stage;
    private EffectFilter filter;

    public EffectRenderer(Context context, RenderTarget stage, EffectFilter filter) {
        this.context = context;
        this.stage = stage != null ? stage : new TextureRenderTarget(GLES20.GL_RGBA, false);
        this.filter = filter;
        this.stage.addFilter(filter);
    }

    @Override
    public void render(int textureId, float[] vertexMatrix, float[] textureMatrix, int frameWidth, int frameHeight,
                       int x, int y, int outputWidth, int outputHeight) {
        stage.render(textureId, vertexMatrix, textureMatrix, frameWidth, frameHeight, x, y, outputWidth, outputHeight);
    }

    @Override
    public void renderPreview(int textureId, float[] vertexMatrix, float[] textureMatrix, int frameWidth,
                              int frameHeight, int x, int y, int outputWidth, int outputHeight) {
        stage.renderPreview(textureId, vertexMatrix, textureMatrix, frameWidth, frameHeight, x, y, outputWidth, outputHeight);
    }

    @Override
    public void setParameters(Map<String, Float> params) {
        if (filter != null) {
            filter.setParameters(params);
        }
    }

    @Override
    public void activate() {
        stage.activate();
    }

    @Override
    public int getTextureId() {
        return stage.getTextureId();
    }

    @Override
    public void addFilter(EffectFilter newFilter) {
        if (filter != null && filter != newFilter) {
            filter.release();
        }
        filter = newFilter;
        stage.addFilter(newFilter);
    }

    /** Takes {@code newStage} as the output stage (null keeps the current one). */
    @Override
    public void copyFrom(RenderTarget newStage) {
        if (newStage == null || newStage == stage) {
            return;
        }
        stage.release();
        stage = newStage;
        stage.addFilter(filter);
    }

    @Override
    public ByteBuffer readPixels(int width, int height) {
        return stage.readPixels(width, height);
    }

    @Override
    public void release() {
        stage.release();
        if (filter != null) {
            filter.release();
        }
    }
}
