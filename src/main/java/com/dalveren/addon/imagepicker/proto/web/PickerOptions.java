/*
 * Read-only picker settings mapped from JSON keys. With no setters, values arrive only through
 * deserialization, and the field initializers below give the value used whenever a key is missing.
 */
package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;

public final class PickerOptions {
    @SerializedName("type")
    private int type;
    @SerializedName("needCrop")
    private boolean needCrop;
    @SerializedName("width")
    private int width = 800;
    @SerializedName("height")
    private int height = 800;
    @SerializedName("quality")
    private int quality = 80;
    @SerializedName("tnWidth")
    private int tnWidth = 200;
    @SerializedName("tnHeight")
    private int tnHeight = 200;
    @SerializedName("tnQuality")
    private int tnQuality = 80;
    @SerializedName("maxCount")
    private int maxCount = 1;
    @SerializedName("cropRatio")
    private double cropRatio = 1.0D;

    public final double getCropRatio() {
        return this.cropRatio;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final boolean getNeedCrop() {
        return this.needCrop;
    }

    public final int getQuality() {
        return this.quality;
    }

    public final int getTnHeight() {
        return this.tnHeight;
    }

    public final int getTnQuality() {
        return this.tnQuality;
    }

    public final int getTnWidth() {
        return this.tnWidth;
    }

    public final int getType() {
        return this.type;
    }

    public final int getWidth() {
        return this.width;
    }
}
