/*
 * Stand-in for the SelveRel makeup kit's GL framebuffer (the kit is not served): a texture of a given
 * size that a stage renders a frame into; valid while its texture exists.
 */
package com.selverel.mfemakeupkit.utils;

public class MFEGLFramebuffer {
    private final int textureId;
    private final int width;
    private final int height;

    public MFEGLFramebuffer(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return textureId > 0 && width > 0 && height > 0;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
