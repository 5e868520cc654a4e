package com.dalveren.sz.szrenderkit.render;

import android.opengl.GLES20;

/**
 * A copy of a rendered frame kept in a texture of its own, so the frame can be used after its
 * source texture is drawn again.
 */
class FrameCopier {

    private final TextureRenderTarget copy = new TextureRenderTarget(GLES20.GL_RGBA, false);

    /** Frees the copy's texture (on the render thread). */
    void release() {
        copy.release();
    }
}
