/*
 * Serializable bean for one entry of SSZRtcSei's regions list. It holds x, y, w and h, zorder,
 * alpha, volume and a uid, as plain getters and setters with no range checks.
 */
package com.dalveren.wrapperdata.protocols;

import java.io.Serializable;

public class SSZRtcRegion implements Serializable {

    /**
     * Every field is a bare int that defaults to 0 until its setter runs, and the setters accept
     * any value, including negatives.
     */
    private int x;
    private int y;
    private int w;
    private int h;
    private int zorder;
    private int alpha;
    private int volume;
    private int uid;

    public int getAlpha() {
        return alpha;
    }

    public int getH() {
        return h;
    }

    public int getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }

    public int getW() {
        return w;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZorder() {
        return zorder;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }
}
