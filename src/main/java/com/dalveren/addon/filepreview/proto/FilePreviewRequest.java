/*
 * Read-only request holding url and fileName; with no setters or constructor arguments, both stay
 * null unless Gson deserialization fills them.
 */
package com.dalveren.addon.filepreview.proto;

import com.google.gson.annotations.SerializedName;

public final class FilePreviewRequest {
  @SerializedName("url")
  private String url;
  
  @SerializedName("fileName")
  private String fileName;
  
  public final String getFileName() {
    return this.fileName;
  }
  
  public final String getUrl() {
    return this.url;
  }
}
