/*
 * Holds one image path and its thumbnail path under the JSON keys "image" and "thumb", filled in
 * through setters only.
 */
package com.dalveren.addon.imagepicker.proto.web;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class ImagePaths extends JsonUtils {
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("image")
    private String image;

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
