package com.dalveren.videorecorder.mediasdk;

import android.media.MediaCodecInfo;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.EglHelper;
import com.dalveren.sz.graphics.GraphicsHelper;

import java.nio.FloatBuffer;

/**
 * The RGBA-to-YUV pass of the camera's pixel read-back: draws a frame texture of the set size
 * (width x height) into the bound RGBA target of width/4 x height*3/2 texels as YUV 4:2:0 bytes
 * (BT.601), four bytes a texel, so that reading the target back gives the encoder's buffer: the Y
 * plane (top row first), then the chroma rows, U and V interleaved. The sequence is the encoder's
 * colour format: the semi-planar one (NV12) takes U first; for the others the V-first order (NV21)
 * is written, which the encoder's native I420 conversion takes, as the camera gives it.
 * The constructor's two numbers map the frame's rows to the texture's vertical coordinate,
 * v = offset + scale * t taken modulo 1 (t from the top row): (0, -1) reads a texture whose first
 * row is the picture's bottom, as a GL frame buffer holds it.
 */
public class FrameTransform {

    private static final String VERTEX_SHADER = "attribute vec4 a_position;\n"
            + "void main() {\n"
            + "  gl_Position = a_position;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER = "precision highp float;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform vec2 u_size;\n"
            + "uniform float u_offset;\n"
            + "uniform float u_scale;\n"
            + "uniform float u_uFirst;\n"
            + "const vec3 kY = vec3(0.299, 0.587, 0.114);\n"
            + "const vec3 kU = vec3(-0.169, -0.331, 0.5);\n"
            + "const vec3 kV = vec3(0.5, -0.419, -0.081);\n"
            + "vec3 rgbAt(vec2 pixel) {\n"
            + "  float v = u_offset + u_scale * (pixel.y / u_size.y);\n"
            + "  v = v - floor(v);\n"
            + "  return texture2D(u_texture, vec2(pixel.x / u_size.x, v)).rgb;\n"
            + "}\n"
            + "void main() {\n"
            + "  vec2 o = floor(gl_FragCoord.xy);\n"
            + "  float x = o.x * 4.0;\n"
            + "  if (o.y < u_size.y) {\n"
            + "    float y = o.y + 0.5;\n"
            + "    gl_FragColor = vec4(dot(rgbAt(vec2(x + 0.5, y)), kY), dot(rgbAt(vec2(x + 1.5, y)), kY),\n"
            + "        dot(rgbAt(vec2(x + 2.5, y)), kY), dot(rgbAt(vec2(x + 3.5, y)), kY));\n"
            + "  } else {\n"
            + "    float y = (o.y - u_size.y) * 2.0 + 1.0;\n"
            + "    vec3 c0 = rgbAt(vec2(x + 1.0, y));\n"
            + "    vec3 c1 = rgbAt(vec2(x + 3.0, y));\n"
            + "    vec2 p0 = vec2(dot(c0, kU), dot(c0, kV)) + 0.5;\n"
            + "    vec2 p1 = vec2(dot(c1, kU), dot(c1, kV)) + 0.5;\n"
            + "    if (u_uFirst < 0.5) {\n"
            + "      p0 = p0.yx;\n"
            + "      p1 = p1.yx;\n"
            + "    }\n"
            + "    gl_FragColor = vec4(p0, p1);\n"
            + "  }\n"
            + "}\n";

    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final float offset;
    private final float scale;
    private int width;
    private int height;
    private boolean uFirst = true;
    private GraphicsHelper program;
    private FloatBuffer quad;

    public FrameTransform(float offset, float scale) {
        this.offset = offset;
        this.scale = scale;
    }

    /** The frame's size in pixels (the target is width/4 x height*3/2). */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The encoder's colour format, which picks the chroma order. */
    public void setSequence(int colorFormat) {
        uFirst = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    /** Draws the frame texture into the bound target as YUV; needs a current GL context. */
    public void drawTexture(int textureId) {
        if (program == null) {
            program = GraphicsHelper.create(VERTEX_SHADER, FRAGMENT_SHADER);
            if (program == null) {
                return;
            }
            quad = EglHelper.createFloatBuffer(QUAD);
        }
        GLES20.glViewport(0, 0, width / 4, height * 3 / 2);
        program.useProgram();
        int position = program.getAttribLocation("a_position");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(program.getUniformLocation("u_texture"), 0);
        GLES20.glUniform2f(program.getUniformLocation("u_size"), width, height);
        GLES20.glUniform1f(program.getUniformLocation("u_offset"), offset);
        GLES20.glUniform1f(program.getUniformLocation("u_scale"), scale);
        GLES20.glUniform1f(program.getUniformLocation("u_uFirst"), uFirst ? 1f : 0f);
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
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
