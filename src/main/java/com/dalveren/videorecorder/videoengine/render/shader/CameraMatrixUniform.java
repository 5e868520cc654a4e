package com.dalveren.videorecorder.videoengine.render.shader;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * The camera of a layer: an orthographic projection of the output in pixels, the origin at its centre and y
 * upwards (as the layers' vertices are given), over a depth range that holds the layer's depth.
 */
public class CameraMatrixUniform extends MatrixUniform {
    private final int depth;

    public CameraMatrixUniform(String name, boolean transpose) {
        this(name, transpose, 0);
    }

    public CameraMatrixUniform(String name, boolean transpose, int depth) {
        super(name, transpose);
        this.depth = depth;
    }

    @Override
    public int prepare(int program, int frameWidth, int frameHeight, int outputWidth, int outputHeight,
                       int orientation, boolean shared) {
        int range = Math.abs(depth) + 1;
        value = new SSZMatrix4().setToOrtho(-outputWidth / 2f, outputWidth / 2f, -outputHeight / 2f,
                outputHeight / 2f, -range, range);
        return super.prepare(program, frameWidth, frameHeight, outputWidth, outputHeight, orientation, shared);
    }
}
