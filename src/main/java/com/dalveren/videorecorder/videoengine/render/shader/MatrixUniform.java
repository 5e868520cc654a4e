package com.dalveren.videorecorder.videoengine.render.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * A mat4 uniform, identity unless a binder gives the matrix of the time (a sticker's move, turn and size); the
 * binder learns the output's viewport when the program is built.
 */
public class MatrixUniform extends ShaderParam<SSZMatrix4> {
    private final boolean transpose;

    public MatrixUniform(String name) {
        this(name, false);
    }

    public MatrixUniform(String name, boolean transpose) {
        super(name, new SSZMatrix4());
        this.transpose = transpose;
    }

    @Override
    public int prepare(int program, int frameWidth, int frameHeight, int outputWidth, int outputHeight,
                       int orientation, boolean shared) {
        location = GLES20.glGetUniformLocation(program, name);
        if (binder != null) {
            binder.setViewport(0, 0, outputWidth, outputHeight, orientation);
        }
        return 0;
    }

    @Override
    public void apply(SurfaceTexture frame, long now) {
        SSZMatrix4 matrix = valueAt(now);
        if (location >= 0 && matrix != null) {
            GLES20.glUniformMatrix4fv(location, 1, transpose, matrix.val, 0);
        }
    }
}
