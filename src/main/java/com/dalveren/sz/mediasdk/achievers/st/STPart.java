/*
 * One animated layer of a sticker; the renderer reads only its width, height, targetFPS and
 * frameCount.
 */
package com.dalveren.sz.mediasdk.achievers.st;

public class STPart {
    public int width;
    public int height;

    public String blendMode;
    public int group_id;
    public boolean allowDiscardFrame;
    public boolean hotlinkEnable;
    public boolean enable;

    public int targetFPS;
    public int frameCount;
    public String targetType;
}
