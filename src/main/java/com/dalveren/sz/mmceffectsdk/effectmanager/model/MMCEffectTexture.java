package com.dalveren.sz.mmceffectsdk.effectmanager.model;

/**
 * A GL texture handed to or filled by the effect engine: its id, size and pixel format.
 */
public class MMCEffectTexture {
    private int id;
    private int width;
    private int height;
    private int format;

    public MMCEffectTexture(int id, int width, int height, int format) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFormat() {
        return format;
    }
}
