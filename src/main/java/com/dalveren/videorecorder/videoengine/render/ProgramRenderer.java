package com.dalveren.videorecorder.videoengine.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.videorecorder.videoengine.render.shader.ShaderParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer drawn by one shader program over a quad: the program (given, or built from the two sources at set-up)
 * and its inputs ({@link ShaderParam}s), which are prepared for the layer's sizes at set-up and set before each
 * draw. With shared textures the texture inputs read the layer's texture ({@link #getTextureId()}) instead of
 * making their own; otherwise the first texture an input makes is the layer's.
 */
public abstract class ProgramRenderer extends GlRenderer {
    private final String vertexShader;
    private final String fragmentShader;
    private final boolean sharedTextures;
    private final List<ShaderParam<?>> params = new ArrayList<>();

    public ProgramRenderer(GraphicsHelper program, String vertexShader, String fragmentShader,
                           boolean sharedTextures) {
        this.glResource = program;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.sharedTextures = sharedTextures;
    }

    public void addParam(ShaderParam<?> param) {
        params.add(param);
    }

    /** Builds the program and prepares the inputs; a program that does not build leaves the layer unset. */
    @Override
    public void setUp() {
        if (glResource == null) {
            glResource = GraphicsHelper.create(vertexShader, fragmentShader);
        }
        if (glResource == null) {
            return;
        }
        int program = glResource.getProgramId();
        for (ShaderParam<?> param : params) {
            if (sharedTextures) {
                param.setTextureId(textureId);
            }
            int texture = param.prepare(program, frameWidth, frameHeight, outputWidth, outputHeight, 0,
                    sharedTextures);
            if (!sharedTextures && texture > 0 && textureId == -1) {
                textureId = texture;
            }
        }
        super.setUp();
    }

    /** Called with the draw's time before the inputs are set. */
    public void update(long now) {
    }

    public void beforeDraw() {
        glResource.useProgram();
    }

    public void afterDraw() {
        glResource.unbindProgram();
    }

    @Override
    public void draw(SurfaceTexture texture, long now) {
        if (!initialized) {
            setUp();
            if (!initialized) {
                return;
            }
        }
        update(now);
        beforeDraw();
        for (ShaderParam<?> param : params) {
            param.apply(texture, now);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        for (int i = params.size() - 1; i >= 0; i--) {
            params.get(i).unbind();
        }
        afterDraw();
    }

    @Override
    public void release() {
        for (ShaderParam<?> param : params) {
            param.release();
        }
        if (!sharedTextures) {
            textureId = -1;
        }
        super.release();
    }
}
