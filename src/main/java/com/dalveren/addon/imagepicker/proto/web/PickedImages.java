/*
 * Carries picked-image paths as JSON, with both list fields ("images", "thumbs") and single-string
 * fields ("image", "thumb"). Each field has its own setter, so callers fill only the shape they
 * need and the rest stay null.
 */
package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

import java.util.List;

/**
 * No getters exist, so the values are only read back out through serialization via the JsonUtils
 * base.
 */
public final class PickedImages extends JsonUtils {
    @SerializedName("images")
    private List<String> images;
    @SerializedName("thumbs")
    private List<String> thumbs;
    @SerializedName("image")
    private String image;
    @SerializedName("thumb")
    private String thumb;

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setImages(List<String> images) {
        this.images = images;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }
}
