package com.dalveren.addon.imagepicker.proto.react;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.JsonUtils;

/**
 * Pairs a full image with its thumbnail; either stays null until its setter runs.
 */
public final class ImagePickerImages extends JsonUtils {
  @SerializedName("image")
  private ImageData2 image;

  @SerializedName("tnImage")
  private ImageData2 tnImage;

  public final void setImage(ImageData2 image) {
    this.image = image;
  }

  public final void setTnImage(ImageData2 image) {
    this.tnImage = image;
  }
}
