/*
 * Serializable bean with int w and h and a String bgnd. SSZRtcSei holds it as its canvas.
 */
package com.dalveren.wrapperdata.protocols;

import java.io.Serializable;

public class SSZRtcCanvas implements Serializable {
    private int w;
    private int h;
    private String bgnd;

    public String getBgnd() {
        return bgnd;
    }

    public int getH() {
        return h;
    }

    public int getW() {
        return w;
    }

    public void setBgnd(String bgnd) {
        this.bgnd = bgnd;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }
}
