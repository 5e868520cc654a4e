/*
 * Gson-serialized holder for a full image and its thumbnail, written only through setters; each
 * stays null until set.
 */
package com.dalveren.addon.imagepicker.proto.react;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

public final class ImagePickerImages extends JsonUtils {
  @SerializedName("image")
  private ImageData image;

  @SerializedName("tnImage")
  private ImageData tnImage;

  public final void setImage(ImageData image) {
    this.image = image;
  }

  public final void setTnImage(ImageData image) {
    this.tnImage = image;
  }
}
