/*
 * Wraps a GL texture name with its target kind, size, format and a transform built from a
 * rotation; RenderContext reads these to feed the texture to its render.
 */
package com.dalveren.sz.videoengine.context;

import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;

public class TextureHolder {
    public static final int[] scratchNames = new int[1];
    public int textureId;
    public final SSZMatrix4 transform;
    public final int target;


    public TextureHolder(int id, int tar) {
        textureId = id;
        target = tar;
        transform = new SSZMatrix4();
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public int getTextureFormat() {
        return textureFormat;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    /**
     * Starts from identity, rotates by the complement (90 becomes 270) and then flips Y, so each
     * call replaces the previous transform rather than stacking on it.
     */
    public void setRotation(int rotation) {
        transform.idt();
        if (rotation != 0) {
            transform.rotate(SSZVector3.Z, 360 - rotation);
        }
        transform.scale(1, -1, 1);
        transform.adjustOrigin();
    }

    /**
     * Deletes only positive names and then sets -1, so a second call does nothing; it must run
     * with a GL context current.
     */
    public void release() {
        if (textureId > 0) {
            scratchNames[0] = textureId;
            GLES20.glDeleteTextures(1, scratchNames, 0);
            textureId = -1;
        }
    }

    /**
     * Until this is called, the width, height and format getters return 0.
     */
    public void setTextureInfo(int w, int h, int fmt) {
        textureWidth = w;
        textureHeight = h;
        textureFormat = fmt;
    }

    private int textureWidth;
    private int textureHeight;
    private int textureFormat;
}
