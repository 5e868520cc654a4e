package com.dalveren.sz.mediacamera.video;

import android.content.Context;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;

import java.nio.FloatBuffer;

/**
 * The camera frame's own beauty pass (the effect engine's BeautyRender is left out on the weakest
 * devices): draws the frame texture into the bound target through the frame's matrices, as
 * TextureRenderer does, adjusting it by the beauty commands it was given. Command types as the
 * beauty render reads them: 1 smoothing (an edge-keeping blur), 2 brightening, 5 contrast, each
 * with an intensity 0..1; 6 switches the adjustments off and on again. 3 and 4 (face and eye
 * shape) need the face points the effect engine detects and are not applied here.
 */
public class MediaProcessor {

    private static final String VERTEX_SHADER = "uniform mat4 u_cameraMatrix;\n"
            + "uniform mat4 u_modelMatrix;\n"
            + "uniform mat4 u_stMatrix;\n"
            + "attribute vec4 a_position;\n"
            + "attribute vec4 a_texCoord;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
            + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 v_texCoord;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform vec2 u_texel;\n"
            + "uniform float u_smooth;\n"
            + "uniform float u_brighten;\n"
            + "uniform float u_contrast;\n"
            + "vec3 neighbour(vec3 center, vec2 offset, inout float weight) {\n"
            + "  vec3 n = texture2D(u_texture, v_texCoord + offset * u_texel).rgb;\n"
            + "  float w = 1.0 - clamp(length(n - center) * 4.0, 0.0, 1.0);\n"
            + "  weight += w;\n"
            + "  return n * w;\n"
            + "}\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(u_texture, v_texCoord);\n"
            + "  vec3 rgb = c.rgb;\n"
            + "  if (u_smooth > 0.0) {\n"
            + "    float weight = 1.0;\n"
            + "    vec3 sum = rgb;\n"
            + "    sum += neighbour(rgb, vec2(-2.0, 0.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(2.0, 0.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(0.0, -2.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(0.0, 2.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(-2.0, -2.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(2.0, 2.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(-2.0, 2.0), weight);\n"
            + "    sum += neighbour(rgb, vec2(2.0, -2.0), weight);\n"
            + "    rgb = mix(rgb, sum / weight, u_smooth);\n"
            + "  }\n"
            + "  rgb = mix(rgb, 1.0 - (1.0 - rgb) * (1.0 - rgb), u_brighten);\n"
            + "  rgb = (rgb - 0.5) * (1.0 + u_contrast) + 0.5;\n"
            + "  gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n"
            + "}\n";

    /** X, Y, Z, U, V of a two-triangle strip, as TextureRenderer has it. */
    private static final float[] QUAD = {
            -1.0f, -1.0f, 0, 0.f, 0.f,
            1.0f, -1.0f, 0, 1.f, 0.f,
            -1.0f, 1.0f, 0, 0.f, 1.f,
            1.0f, 1.0f, 0, 1.f, 1.f,
    };

    private GraphicsHelper program;
    private FloatBuffer quad;
    private final int[] viewport = new int[4];
    private float smooth;
    private float brighten;
    private float contrast;
    private boolean enabled = true;

    public MediaProcessor(Context context) {
    }

    public synchronized void handleCommand(RenderCommand command) {
        float value = Math.max(0f, Math.min(1f, command.intensity));
        switch (command.type) {
            case 1:
                smooth = value;
                break;
            case 2:
                brighten = value;
                break;
            case 5:
                contrast = value;
                break;
            case 6:
                enabled = !enabled;
                break;
            default:
                break;
        }
    }

    /** Draws the texture into the bound target; needs a current GL context. */
    public void process(SSZMatrix4 cameraMatrix, SSZMatrix4 modelMatrix, SSZMatrix4 stMatrix, int texture) {
        if (program == null) {
            program = GraphicsHelper.create(VERTEX_SHADER, FRAGMENT_SHADER);
            if (program == null) {
                return;
            }
            quad = EglHelper.createFloatBuffer(QUAD);
        }
        float smoothValue;
        float brightenValue;
        float contrastValue;
        synchronized (this) {
            smoothValue = enabled ? smooth : 0f;
            brightenValue = enabled ? brighten : 0f;
            contrastValue = enabled ? contrast : 0f;
        }
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        program.useProgram();
        int position = program.getAttribLocation("a_position");
        int texCoord = program.getAttribLocation("a_texCoord");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(program.getUniformLocation("u_texture"), 0);
        GLES20.glUniform2f(program.getUniformLocation("u_texel"),
                1f / Math.max(1, viewport[2]), 1f / Math.max(1, viewport[3]));
        GLES20.glUniform1f(program.getUniformLocation("u_smooth"), smoothValue);
        GLES20.glUniform1f(program.getUniformLocation("u_brighten"), brightenValue);
        GLES20.glUniform1f(program.getUniformLocation("u_contrast"), contrastValue);
        GLES20.glUniformMatrix4fv(program.getUniformLocation("u_cameraMatrix"), 1, false, cameraMatrix.val, 0);
        GLES20.glUniformMatrix4fv(program.getUniformLocation("u_modelMatrix"), 1, false, modelMatrix.val, 0);
        GLES20.glUniformMatrix4fv(program.getUniformLocation("u_stMatrix"), 1, false, stMatrix.val, 0);
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 5 * 4, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(3);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 5 * 4, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        program.unbindProgram();
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
