package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.TextureUnits;
import com.dalveren.videorecorder.utils.FrameSequence;
import com.dalveren.videorecorder.videoengine.render.shader.CameraMatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.MatrixUniform;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderParam;
import com.dalveren.videorecorder.videoengine.render.shader.VertexAttributes;

/**
 * Draws a picture sequence over the whole output, looping: the frame shown is the one the time since the first
 * draw reaches at the sequence's frame rate (a frame is decoded and uploaded only when it changes).
 */
public class SequenceRenderer extends ProgramRenderer {

    public SequenceRenderer(FrameSequence sequence, int z) {
        super(null, ImageRenderer.VERTEX_SHADER, ImageRenderer.FRAGMENT_SHADER, false);
        addParam(new CameraMatrixUniform("u_cameraMatrix", false, z));
        addParam(new MatrixUniform("u_modelMatrix"));
        addParam(new MatrixUniform("u_stMatrix", false));
        addParam(new VertexAttributes("a_texCoord", "a_position", false, null));
        addParam(new SequenceTexture("u_texture", sequence));
    }

    @Override
    public void beforeDraw() {
        super.beforeDraw();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void afterDraw() {
        super.afterDraw();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** The sampler of the sequence: its own texture, filled with the frame of the draw's time. */
    private static class SequenceTexture extends ShaderParam<Integer> {
        private final FrameSequence sequence;
        private long startUs = -1;
        private int shownFrame = -1;
        private int unit;

        SequenceTexture(String name, FrameSequence sequence) {
            super(name, -1);
            this.sequence = sequence;
        }

        @Override
        public int prepare(int program, int frameWidth, int frameHeight, int outputWidth, int outputHeight,
                           int orientation, boolean shared) {
            location = GLES20.glGetUniformLocation(program, name);
            value = EglHelper.createTexture();
            shownFrame = -1;
            startUs = -1;
            return value;
        }

        @Override
        public void apply(SurfaceTexture frame, long now) {
            unit = TextureUnits.nextUnit;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, value);
            long durationUs = sequence.getDurationMs() * 1000L;
            if (durationUs > 0) {
                if (startUs < 0 || now < startUs) {
                    startUs = now;
                }
                int index = (int) ((now - startUs) % durationUs * sequence.getFrameCount() / durationUs);
                if (index != shownFrame && sequence.seekFrame(index)) {
                    sequence.uploadFrame(GLES20.GL_TEXTURE_2D, 0);
                    shownFrame = index;
                }
            }
            GLES20.glUniform1i(location, unit);
            TextureUnits.nextUnit++;
        }

        @Override
        public void unbind() {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            TextureUnits.nextUnit--;
        }

        @Override
        public void release() {
            if (value != null && value > 0) {
                GLES20.glDeleteTextures(1, new int[] {value}, 0);
            }
            value = -1;
            sequence.release();
        }
    }
}
