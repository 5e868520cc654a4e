package com.dalveren.sz.mediaplayer.viewrender;

import android.content.Context;
import android.opengl.Matrix;

import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

/**
 * The GL video view's renderer. The decoder's external texture is turned upright (the rotation
 * matrix, with the surface texture's transform) into a frame-sized texture, which is drawn to the
 * view through the projection (fit) and orientation (fill, view rotation) matrices. An effect layer
 * set with {@link #setEffectInfo} is drawn over each frame at the time since its first frame.
 * All calls but setEffectInfo run on the GL thread.
 */
public class GlFrameRenderer extends GlFilterRenderer {
    private final float[] identityMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private float[] projectionMatrix;
    private float[] orientationMatrix;
    private OfflineRenderer effectRenderer;
    private long effectStartUs = -1;

    public GlFrameRenderer() {
        Matrix.setIdentityM(identityMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        setTextureTransform(identityMatrix);
        setMvpMatrix(viewMatrix);
    }

    public void initialize(Context context) {
        init(context);
    }

    public void setSurfaceSize(int width, int height) {
        setOutputSize(width, height);
    }

    public void setTextureMatrix(float[] matrix) {
        setSecondTextureTransform(matrix);
    }

    public void setRotationMatrix(float[] matrix) {
        setSecondMvpMatrix(matrix);
    }

    public void setProjectionMatrix(float[] matrix) {
        projectionMatrix = matrix;
    }

    public void setOrientationMatrix(float[] matrix) {
        orientationMatrix = matrix;
    }

    /**
     * Draws the frame; with readPixels the upright frame is read into {@link #getPixelBuffer()}.
     */
    public int drawFrame(int textureId, long frameTimestampUs, boolean readPixels) {
        Matrix.multiplyMM(viewMatrix, 0, projectionMatrix, 0, orientationMatrix, 0);
        return processFrame(textureId, frameTimestampUs, readPixels);
    }

    /**
     * The layer is set up on the next drawn frame, at the view's size; null removes the current
     * one.
     */
    public void setEffectInfo(final Renderable renderable) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                releaseEffect();
                if (renderable == null || !renderable.isValid()) {
                    return;
                }
                OfflineRenderer renderer = renderable.createRenderer(outputWidth, outputHeight);
                VideoConfig2 config = new VideoConfig2.Builder()
                        .setEncodeWidth(outputWidth)
                        .setEncodeHeight(outputHeight)
                        .build();
                if (renderer != null && renderer.initData() && renderer.initSurface(config)) {
                    effectRenderer = renderer;
                } else if (renderer != null) {
                    renderer.release();
                }
            }
        });
    }

    private void releaseEffect() {
        effectStartUs = -1;
        if (effectRenderer != null) {
            effectRenderer.release();
            effectRenderer = null;
        }
    }

    @Override
    protected void onFrameRendered(long frameTimestampUs) {
        if (effectRenderer == null) {
            return;
        }
        // A frame before the layer's first one (a seek back) starts the layer again.
        if (effectStartUs < 0 || frameTimestampUs < effectStartUs) {
            effectStartUs = frameTimestampUs;
            effectRenderer.seekTo(0);
        }
        // -1 ends the layer.
        if (effectRenderer.renderInAction(frameTimestampUs - effectStartUs) == -1) {
            releaseEffect();
        }
    }
}
