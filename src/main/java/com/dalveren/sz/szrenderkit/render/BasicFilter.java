package com.dalveren.sz.szrenderkit.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.szrenderkit.contracts.EffectFilter;

import java.nio.FloatBuffer;
import java.util.Map;

/**
 * Draws a camera (external) texture as it is, with the given vertex and texture matrices, into
 * the frame buffer given (0 for the current surface). The program is made on the first draw, on
 * the render thread.
 */
public class BasicFilter implements EffectFilter {

    static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    private static final FloatBuffer POSITIONS = EglHelper.createFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private static final FloatBuffer TEX_COORDS = EglHelper.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    private GraphicsHelper program;

    protected String fragmentShader() {
        return FRAGMENT_SHADER;
    }

    /** Sets the filter's own uniforms before the draw. */
    protected void onDraw(GraphicsHelper program) {
        // the plain filter has none
    }

    private void draw(int textureId, float[] vertexMatrix, float[] textureMatrix, int width, int height, int fboId) {
        if (program == null) {
            program = new GraphicsHelper(VERTEX_SHADER, fragmentShader());
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glViewport(0, 0, width, height);
        program.useProgram();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(program.getUniformLocation("uMVPMatrix"), 1, false, vertexMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getUniformLocation("uTexMatrix"), 1, false, textureMatrix, 0);
        onDraw(program);
        program.setVertexAttribArray("aPosition", 2, POSITIONS);
        program.setVertexAttribArray("aTextureCoord", 2, TEX_COORDS);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    @Override
    public void render(int textureId, float[] vertexMatrix, float[] textureMatrix, int surfaceWidth, int surfaceHeight,
                       int fboId, int originalWidth, int originalHeight, int rotation) {
        draw(textureId, vertexMatrix, textureMatrix, surfaceWidth, surfaceHeight, fboId);
    }

    @Override
    public void renderPreview(int textureId, float[] vertexMatrix, float[] textureMatrix, int surfaceWidth,
                              int surfaceHeight, int fboId, int originalWidth, int originalHeight, int rotation) {
        draw(textureId, vertexMatrix, textureMatrix, surfaceWidth, surfaceHeight, fboId);
    }

    @Override
    public void setParameters(Map<String, Float> params) {
        // the plain filter takes none
    }

    @Override
    public void release() {
        if (program != null) {
            GLES20.glDeleteProgram(program.getProgramId());
            program = null;
        }
    }
}
