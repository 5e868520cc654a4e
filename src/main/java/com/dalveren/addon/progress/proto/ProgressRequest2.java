/*
 * Gson-mapped parameters of a show-loading request; only the title has an accessor, which returns
 * null when the field is absent.
 */
package com.dalveren.addon.progress.proto;

import com.google.gson.annotations.SerializedName;

public class ProgressRequest2 {

  @SerializedName("title")
  private String title;

  @SerializedName("mask")
  private boolean mask;

  @SerializedName("fullscreen")
  private boolean fullscreen;

  public String getTitle() {
    return title;
  }
}
