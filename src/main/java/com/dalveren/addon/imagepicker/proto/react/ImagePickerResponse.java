/*
 * Mutable Gson-serialized pick result: a status plus URI and ImageData lists for full images and
 * for thumbnails. The lists start empty, so unset ones serialize as [], but each setter stores the
 * given list reference itself, and passing null replaces the empty default.
 */
package com.dalveren.addon.imagepicker.proto.react;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ImagePickerResponse {
  @SerializedName("uriList")
  private List<String> uriList = new ArrayList<>();

  @SerializedName("images")
  private List<ImageData> images = new ArrayList<>();

  @SerializedName("status")
  private int status;

  @SerializedName("tnUriList")
  private List<String> tnUriList = new ArrayList<>();

  @SerializedName("tnImages")
  private List<ImageData> tnImages = new ArrayList<>();

  public final void setUriList(List<String> uriList) {
    this.uriList = uriList;
  }

  public final void setImages(List<ImageData> images) {
    this.images = images;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final void setTnUriList(List<String> uriList) {
    this.tnUriList = uriList;
  }

  public final void setTnImages(List<ImageData> images) {
    this.tnImages = images;
  }
}
