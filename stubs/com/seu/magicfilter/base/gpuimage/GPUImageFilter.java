/*
 * Plain stand-in for the GPU filter of yasea's magic filter fork (com.seu.magicfilter, not served by
 * any registry; the app's camera source calls it). It draws the camera's external texture without
 * any beauty effect: once onto the view (display matrices) and, while encoding, once into a frame
 * buffer of the push size (push matrices) whose pixels are read back as RGBA for the encoder. The
 * filter type and parameters are kept as given.
 */
package com.seu.magicfilter.base.gpuimage;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.util.SSZBitmapConverter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageFilter {

    private static final String VERTEX_SHADER =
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
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final int filterType;
    private boolean initialized;
    private int program;
    private int positionHandle;
    private int texCoordHandle;
    private int mvpHandle;
    private int texMatrixHandle;
    private final FloatBuffer positionBuffer = floatBuffer(POSITIONS);
    private final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
    private int[] frameBuffer;
    private int[] frameTexture;
    private ByteBuffer pixels;
    private int colorFormat;
    private SSZFilterParameter parameter;
    private int previewWidth;
    private int previewHeight;
    private int displayWidth;
    private int displayHeight;
    private int pushWidth;
    private int pushHeight;
    private float[] previewMvp = identity();
    private float[] previewTexTransform = identity();
    private float[] displayMvp = identity();
    private float[] displayTexTransform = identity();
    private float[] pushMvp = identity();
    private float[] pushTexTransform = identity();
    private final float[] mvp = new float[16];
    private final float[] texMatrix = new float[16];

    public GPUImageFilter() {
        this(0);
    }

    public GPUImageFilter(int filterType) {
        this.filterType = filterType;
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Builds the program on the calling GL thread. */
    public void init(Context context) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        initialized = true;
    }

    public boolean hasInit() {
        return initialized;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setParameter(SSZFilterParameter parameter) {
        this.parameter = parameter;
    }

    public int getColorformat() {
        return colorFormat;
    }

    public void setColorformat(int colorFormat) {
        this.colorFormat = colorFormat;
    }

    public void onPreviewSizeChanged(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    /** A new size drops the frame buffer; the next encoding draw makes one of that size. */
    public void onPushSizeChanged(int width, int height) {
        if (width != pushWidth || height != pushHeight) {
            pushWidth = width;
            pushHeight = height;
            releaseFrameBuffer();
        }
    }

    public void setPreviewMvpMatrix(float[] matrix) {
        previewMvp = matrix;
    }

    public void setPreviewTextureTransformMatrix(float[] matrix) {
        previewTexTransform = matrix;
    }

    public void setDisplayMvpMatrix(float[] matrix) {
        displayMvp = matrix;
    }

    public void setDisplayTextureTransformMatrix(float[] matrix) {
        displayTexTransform = matrix;
    }

    public void setPushMvpMatrix(float[] matrix) {
        pushMvp = matrix;
    }

    public void setPushTextureTransformMatrix(float[] matrix) {
        pushTexTransform = matrix;
    }

    private void draw(int textureId, float[] stageMvp, float[] stageTexTransform) {
        Matrix.multiplyMM(mvp, 0, stageMvp, 0, previewMvp, 0);
        Matrix.multiplyMM(texMatrix, 0, previewTexTransform, 0, stageTexTransform, 0);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /** Draws the frame for the push size into the frame buffer and reads it back, then onto the view. */
    public void onDrawFrame(int textureId, boolean encoding) {
        if (!initialized) {
            return;
        }
        if (encoding && pushWidth > 0 && pushHeight > 0) {
            if (frameBuffer == null) {
                createFrameBuffer();
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
            GLES20.glViewport(0, 0, pushWidth, pushHeight);
            draw(textureId, pushMvp, pushTexTransform);
            pixels.clear();
            GLES20.glReadPixels(0, 0, pushWidth, pushHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        GLES20.glViewport(0, 0, displayWidth, displayHeight);
        draw(textureId, displayMvp, displayTexTransform);
    }

    /** The last frame read back for the encoder in the set colour format, or null before any. */
    public ByteBuffer getGLFboBuffer() {
        if (pixels == null) {
            return null;
        }
        pixels.rewind();
        if (colorFormat == 19 || colorFormat == 21 || colorFormat == 39) {
            int[] argb = new int[pushWidth * pushHeight];
            for (int i = 0; i < argb.length; i++) {
                int r = pixels.get() & 0xff;
                int g = pixels.get() & 0xff;
                int b = pixels.get() & 0xff;
                int a = pixels.get() & 0xff;
                argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
            }
            return ByteBuffer.wrap(SSZBitmapConverter.toYuv420(argb, pushWidth, pushHeight, colorFormat == 19));
        }
        ByteBuffer copy = ByteBuffer.allocateDirect(pixels.capacity());
        copy.put(pixels);
        copy.flip();
        return copy;
    }

    private void createFrameBuffer() {
        frameBuffer = new int[1];
        frameTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, pushWidth, pushHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        pixels = ByteBuffer.allocateDirect(pushWidth * pushHeight * 4).order(ByteOrder.nativeOrder());
    }

    private void releaseFrameBuffer() {
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            GLES20.glDeleteTextures(1, frameTexture, 0);
            frameBuffer = null;
            frameTexture = null;
        }
    }

    /** Frees the GL objects; init must run again before the next draw. */
    public void destroy() {
        if (initialized) {
            releaseFrameBuffer();
            GLES20.glDeleteProgram(program);
            initialized = false;
        }
    }
}
