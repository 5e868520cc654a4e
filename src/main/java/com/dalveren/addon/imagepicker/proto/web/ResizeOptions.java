/*
 * Resize settings read from JSON through getters only, using the same keys as the picker options
 * for the main image and the thumbnail.
 */
package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;

public final class ResizeOptions {
    /**
     * Unlike the picker options, the four size fields default to 0 when absent, and only the two
     * quality fields default to 80.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("quality")
    private int quality = 80;
    @SerializedName("tnWidth")
    private int tnWidth;
    @SerializedName("tnHeight")
    private int tnHeight;
    @SerializedName("tnQuality")
    private int tnQuality = 80;

    public final int getHeight() {
        return this.height;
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

    public final int getWidth() {
        return this.width;
    }
}
