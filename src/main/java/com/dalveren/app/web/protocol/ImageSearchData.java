/*
 * Uploaded-image search details; @SerializedName maps JSON keys like uploadedWidth onto shorter
 * field names.
 */
package com.dalveren.app.web.protocol;

import com.google.gson.annotations.SerializedName;

public class ImageSearchData {
    @SerializedName("uploadedWidth")
    public int width;
    @SerializedName("uploadedHeight")
    public int height;
    /**
     * Left null if the JSON omits it, while absent primitive fields stay 0, 0.0 or false.
     */
    @SerializedName("boundBox")
    public int[] boundBox;
    @SerializedName("bigImageUri")
    public String bigImageUri;
    @SerializedName("croppedImageUri")
    public String croppedImageUri;
    @SerializedName("imageId")
    public String imageId;
    @SerializedName("scale")
    public double scale;
    @SerializedName("isFromHint")
    public boolean isFromHint;
}
