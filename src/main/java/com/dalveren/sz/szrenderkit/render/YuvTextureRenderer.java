/*
 * Converts an RGB texture into YUV planes by drawing it with a shader that packs four output
 * samples into each RGBA pixel. renderPreview picks a layout from the format given at
 * construction, sets one viewport per plane and calls drawQuad with the matching coefficient rows.
 * prepareProgram compiles and caches the program on first use and loads the matrices on every
 * call. render does nothing, and release frees every cached program; all GL calls need a context
 * current on the calling thread.
 */
package com.dalveren.sz.szrenderkit.render;

import android.opengl.GLES20;

import com.dalveren.sz.szrenderkit.contracts.EffectFilter;
import com.dalveren.sz.szrenderkit.contracts.RenderParamsApplier;
import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.graphics.EglHelper;

import java.nio.FloatBuffer;
import java.util.IdentityHashMap;
import java.util.Map;

public class YuvTextureRenderer implements EffectFilter {
    // RGB -> YUV conversion coefficients: three channel weights and an offset per plane.
    private final static float[] yCoeffs = new float[]{0.256788f, 0.504129f, 0.0979059f, 0.0627451f};
    private final static float[] uCoeffs = new float[]{-0.148223f, -0.290993f, 0.439216f, 0.501961f};
    private final static float[] vCoeffs = new float[]{0.439216f, -0.367788f, -0.0714274f, 0.501961f};

    // Vertex coordinates in Normalized Device Coordinates.
    private static final FloatBuffer positionBuffer = EglHelper.createFloatBuffer(new float[]{
    });

    // Texture coordinates.
    private static final FloatBuffer texCoordBuffer = EglHelper.createFloatBuffer(new float[]{

    });

    /**
     * Keyed by string identity, not content; renderPreview passes the same literal each time, so
     * compilation happens only on first use.
     */
    private final Map<String, YuvTextureRenderer.ShaderProgram> programs = new IdentityHashMap<>();
    /**
     * Horizontal step between source texels, sent as the xUnit uniform; only index 0 is ever
     * assigned, so the vertical step stays 0.
     */
    private float[] texelSize = new float[2];
    private int format;

    public YuvTextureRenderer(int format) {
        this.format = format;
    }

    /**
     * Compiles the shared vertex shader with the given fragment shader and caches the uniform
     * locations, so draws skip lookups.
     */
    private static class ShaderProgram {
        public final GraphicsHelper program;
        public final int texMatrixHandle;
        public final int mvpMatrixHandle;
        public final int coeffsHandle;
        public final int coeffs2Handle;
        public final int xUnitHandle;
        public final int isPackedHandle;

        public ShaderProgram(String fragmentShader) {
            this.program = new GraphicsHelper("varying vec2 interp_tc;\nattribute vec4 in_pos;\nattribute vec4 in_tc;\n\nuniform mat4 texMatrix;\nuniform mat4 mvpMatrix;\n\nvoid main() {\n    gl_Position = mvpMatrix * in_pos;\n    interp_tc = (texMatrix * in_tc).xy;\n}\n",
                    fragmentShader);
            // Get the uniform handles
            this.texMatrixHandle = program.getUniformLocation("texMatrix");
            this.mvpMatrixHandle = program.getUniformLocation("mvpMatrix");
            this.coeffsHandle = program.getUniformLocation("coeffs");
            this.coeffs2Handle = program.getUniformLocation("coeffs2");
            this.xUnitHandle = program.getUniformLocation("xUnit");
            this.isPackedHandle = program.getUniformLocation("isPacked");
        }
    }

    /**
     * On a cache miss it compiles and binds the program, and sets the sampler and vertex
     * attributes once; plane 0 is the only accepted value, others throw. Every call then uploads
     * the texture and mvp matrices, so these may change per frame.
     */
    private ShaderProgram prepareProgram(String fragmentShader, float[] mvpMatrix, float[] texMatrix, int plane) {
        ShaderProgram shaderProgram = null;
        if (programs.containsKey(fragmentShader)) {
            shaderProgram = programs.get(fragmentShader);
            shaderProgram.program.useProgram();
        } else {
            shaderProgram = new ShaderProgram(fragmentShader);
            programs.put(fragmentShader, shaderProgram);
            shaderProgram.program.useProgram();
            switch (plane) {
                case 0:
                    // Initialize fragment shader uniform values.
                    GLES20.glUniform1i(shaderProgram.program.getUniformLocation(""), 0);
                    EglHelper.checkGlError("Initialize fragment shader uniform values.");
                    // Initialize vertex shader attributes.
                    shaderProgram.program.setVertexAttribArray("in_pos", 2, positionBuffer);
                    shaderProgram.program.setVertexAttribArray("in_tc", 2, texCoordBuffer);
                    break;
                default:
                    throw new IllegalStateException("Unknown fragment shader: " + fragmentShader);
            }
        }
        GLES20.glUniformMatrix4fv(shaderProgram.texMatrixHandle, 1,false, texMatrix, 0);
        GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixHandle, 1,false, mvpMatrix, 0);
        return shaderProgram;
    }

    @Override
    public void render(int inputTexture, float[] mvpMatrix, float[] texMatrix, int frameWidth, int frameHeight, int targetWidth, int targetHeight, int filterType,int anInt) {
        // Do nothing.
    }

    @Override
    public void renderPreview(int textureId, float[] mvpMatrix, float[] texMatrix, int frameWidth, int frameHeight, int offsetX, int offsetY, int outputWidth, int filterType) {
        // Each output pixel holds four samples. With isPacked 0, one coefficient row is applied at
        // offsets -1.5, -0.5, +0.5 and +1.5 texels, giving four Y, U or V values. With isPacked 1,
        // coeffs and coeffs2 alternate over two positions two texels apart, giving two interleaved
        // chroma pairs.
        String fragmentShader = "precision mediump float;\nvarying vec2 interp_tc;\nuniform sampler2D rgb_tex;\nuniform vec2 xUnit;\nuniform vec4 coeffs;\nuniform vec4 coeffs2;\nuniform int isPacked;\nvoid main() {\nif(isPacked == 0){\n  gl_FragColor.r = coeffs.a + dot(coeffs.rgb,texture2D(rgb_tex,interp_tc - 1.5 * xUnit).rgb);\n  gl_FragColor.g = coeffs.a + dot(coeffs.rgb,texture2D(rgb_tex,interp_tc - 0.5 * xUnit).rgb);\n  gl_FragColor.b = coeffs.a + dot(coeffs.rgb,texture2D(rgb_tex,interp_tc + 0.5 * xUnit).rgb);\n  gl_FragColor.a = coeffs.a + dot(coeffs.rgb,texture2D(rgb_tex,interp_tc + 1.5 * xUnit).rgb);\n}else{\n  gl_FragColor.r = coeffs.a + dot(coeffs.rgb,texture2D(rgb_tex,interp_tc - 0.5 * xUnit).rgb);\n  gl_FragColor.g = coeffs2.a + dot(coeffs2.rgb,texture2D(rgb_tex,interp_tc - 0.5 * xUnit).rgb);\n  gl_FragColor.b = coeffs.a + dot(coeffs.rgb,texture2D(rgb_tex,interp_tc + 1.5 * xUnit).rgb);\n  gl_FragColor.a = coeffs2.a + dot(coeffs2.rgb,texture2D(rgb_tex,interp_tc + 1.5 * xUnit).rgb);\n}\n}\n";

        ShaderProgram shaderProgram = prepareProgram(fragmentShader, mvpMatrix, texMatrix, 0);
        // The Y viewport is width/4 wide because each pixel packs four luma samples; e.g. a
        // 640x480 frame gives a 160x480 Y region, then 80x240 U and V regions side by side
        // starting at row 480.
        if(format == YuvRenderTarget.FOURCC_I420) { // FourCC "I420"
            texelSize[0] = 1.0f / frameWidth;
            int viewportWidth = frameWidth / 4;
            int chromaWidth = viewportWidth / 2;
            int viewportHeight = frameHeight / 2;
            // Y plane
            GLES20.glViewport(0, 0, viewportWidth, frameHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, yCoeffs, shaderProgram.coeffs2Handle, vCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 0);
            // U and V planes side by side below the Y plane
            texelSize[0] = 2.0f / frameWidth;
            GLES20.glViewport(0, frameHeight, chromaWidth, viewportHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, uCoeffs, shaderProgram.coeffs2Handle, vCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 0);
            GLES20.glViewport(chromaWidth, frameHeight, chromaWidth, viewportHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, vCoeffs, shaderProgram.coeffs2Handle, uCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 0);
        }else if(format == YuvRenderTarget.FOURCC_NV12){ // FourCC "NV12"
            texelSize[0] = 1.0f / frameWidth;
            int viewportWidth = frameWidth / 4;
            int viewportHeight = frameHeight / 2;
            // Y plane
            GLES20.glViewport(0, 0, viewportWidth, frameHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, yCoeffs, shaderProgram.coeffs2Handle, vCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 0);
            // Interleaved UV plane
            GLES20.glViewport(0, frameHeight, viewportWidth, viewportHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, uCoeffs, shaderProgram.coeffs2Handle, vCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 1);
        } else if (format == YuvRenderTarget.FOURCC_NV21) { // FourCC "NV21"
            texelSize[0] = 1.0f / frameWidth;
            int viewportWidth = frameWidth / 4;
            int viewportHeight = frameHeight / 2;
            // Y plane
            GLES20.glViewport(0, 0, viewportWidth, frameHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, yCoeffs, shaderProgram.coeffs2Handle, vCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 0);
            // Interleaved VU plane
            GLES20.glViewport(0, frameHeight, viewportWidth, viewportHeight);
            drawQuad(textureId, shaderProgram.coeffsHandle, vCoeffs, shaderProgram.coeffs2Handle, uCoeffs, shaderProgram.xUnitHandle, texelSize, shaderProgram.isPackedHandle, 1);
        }
        // Leaves no program bound for later GL work on the same context.
        GLES20.glUseProgram(0); // Unbind current GL program
    }
    /**
     * Binds the source to texture unit 0, sets the per-plane uniforms and draws a four-vertex
     * strip; the caller's viewport decides which region of the target receives the plane.
     */
    public void drawQuad(int textureId, int uCoeffsHandle, float[] coeffs, int vCoeffsHandle, float[] coeffs2, int xUnitHandle, float[] xUnit, int isPackedHandle, int isPacked) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform4fv(uCoeffsHandle, 1, coeffs, 0);
        GLES20.glUniform4fv(vCoeffsHandle, 1, coeffs2, 0);
        GLES20.glUniform2f(xUnitHandle, xUnit[0], xUnit[1]);
        GLES20.glUniform1i(isPackedHandle, isPacked);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Must run with the owning context current; clearing the cache makes a later renderPreview
     * recompile.
     */
    @Override
    public void release() {
        for (YuvTextureRenderer.ShaderProgram program : programs.values()) {
            program.program.release();
        }
        programs.clear();
    }

    /**
     * Hands the map to RenderParamsApplier with this instance as the target.
     */
    @Override
    public void setParameters(Map map) {
        RenderParamsApplier.applyParameters(this, map);
    }
}
