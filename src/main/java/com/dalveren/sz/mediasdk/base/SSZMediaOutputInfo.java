/*
 * Mutable holder for an output texture's GL id and its size in pixels, filled by the
 * three-argument constructor or by the setters; it is passed to ISSZAbsMediaRender.render.
 */
package com.dalveren.sz.mediasdk.base;

public class SSZMediaOutputInfo {
    private  int textureId;
    private  int textureWidth;
    private  int textureHeight;
    /**
     * Leaves the id, width and height at 0 until the setters are called.
     */
    public SSZMediaOutputInfo()
    {

    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public void setTextureHeight(int textureHeight) {
        this.textureHeight = textureHeight;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTextureWidth(int textureWidth) {
        this.textureWidth = textureWidth;
    }

    public SSZMediaOutputInfo(int textureId, int textureWidth, int textureHeight) {
        this.textureId = textureId;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }
}
