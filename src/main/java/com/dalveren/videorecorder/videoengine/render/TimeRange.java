package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.video.TextureRenderer;
import com.dalveren.videorecorder.render.RenderEffect;

/**
 * The layer that shows a decoded video over a range of the timeline (microseconds): it owns the
 * texture the decoder's SurfaceTexture fills ({@link #getTextureId()}, external when so built) and
 * draws it over the output at each time inside the range, with the SurfaceTexture's transform.
 * Setup and draws run on the GL thread.
 */
public class TimeRange extends RenderEffect {
    private final long startUs;
    private final long endUs;
    private final boolean external;
    /** The layer's depth: the quad is moved by z along the view axis (an orthographic camera). */
    private final int z;
    private TextureRenderer renderer;
    private final SSZMatrix4 cameraMatrix = new SSZMatrix4();
    private final SSZMatrix4 modelMatrix = new SSZMatrix4();
    private final SSZMatrix4 stMatrix = new SSZMatrix4();

    public TimeRange(long startUs, long endUs, boolean external) {
        this(startUs, endUs, external, 0);
    }

    public TimeRange(long startUs, long endUs, boolean external, int z) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.external = external;
        this.z = z;
    }

    @Override
    public void setUp() {
        textureId = external ? EglHelper.createExternalTexture() : EglHelper.createTexture();
        renderer = new TextureRenderer(external);
        cameraMatrix.setToOrtho(-1, 1, -1, 1, -100, 100);
        modelMatrix.idt();
        modelMatrix.val[14] = z;
        super.setUp();
    }

    public boolean contains(long timeUs) {
        return timeUs >= startUs && timeUs <= endUs;
    }

    @Override
    public void draw(SurfaceTexture texture, long timeUs) {
        if (!contains(timeUs)) {
            return;
        }
        if (!initialized) {
            setUp();
        }
        if (texture != null) {
            float[] transform = new float[16];
            texture.getTransformMatrix(transform);
            stMatrix.set(transform);
        } else {
            stMatrix.idt();
        }
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        renderer.draw(cameraMatrix, modelMatrix, stMatrix, textureId);
    }

    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        super.release();
    }
}
