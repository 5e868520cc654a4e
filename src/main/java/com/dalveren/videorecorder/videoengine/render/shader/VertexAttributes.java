package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The quad a layer is drawn on: positions and texture coordinates of its four corners, drawn as a triangle strip.
 * The corners come as the sticker entities compute them, in parts of the output (x to the right, y downwards),
 * bottom-left, bottom-right, top-left, top-right; without them the quad fills the output. Positions are handed to
 * the program in output pixels around the centre, y upwards (see {@link CameraMatrixUniform}).
 */
public class VertexAttributes extends ShaderParam<FloatBuffer> {
    /** Texture coordinates of the corners: the picture's bottom row is t = 1. */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] FULL_OUTPUT = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final String positionName;
    private final boolean normalized;
    private final float[] corners;
    private int positionLocation = -1;
    private FloatBuffer positions;

    public VertexAttributes(String texCoordName, String positionName, boolean normalized, float[] corners) {
        super(texCoordName, null);
        this.positionName = positionName;
        this.normalized = normalized;
        this.corners = corners != null && corners.length >= 8 ? corners : FULL_OUTPUT;
    }

    private static FloatBuffer direct(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Override
    public int prepare(int program, int frameWidth, int frameHeight, int outputWidth, int outputHeight,
                       int orientation, boolean shared) {
        location = GLES20.glGetAttribLocation(program, name);
        positionLocation = GLES20.glGetAttribLocation(program, positionName);
        float[] xy = new float[8];
        for (int i = 0; i < 4; i++) {
            xy[2 * i] = (corners[2 * i] - 0.5f) * outputWidth;
            xy[2 * i + 1] = (0.5f - corners[2 * i + 1]) * outputHeight;
        }
        positions = direct(xy);
        value = direct(TEX_COORDS);
        return 0;
    }

    @Override
    public void apply(SurfaceTexture frame, long now) {
        if (positionLocation >= 0) {
            positions.position(0);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, normalized, 0, positions);
            GLES20.glEnableVertexAttribArray(positionLocation);
        }
        if (location >= 0) {
            value.position(0);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, normalized, 0, value);
            GLES20.glEnableVertexAttribArray(location);
        }
    }

    @Override
    public void unbind() {
        if (location >= 0) {
            GLES20.glDisableVertexAttribArray(location);
        }
        if (positionLocation >= 0) {
            GLES20.glDisableVertexAttribArray(positionLocation);
        }
    }
}
