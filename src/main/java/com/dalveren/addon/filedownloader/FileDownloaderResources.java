package com.dalveren.addon.filedownloader;

public final class FileDownloaderResources {
  public static final int viewId;
  
  static {
    // Resolved once, in the static initializer, from the generated R class.
    viewId = R.id.preview_image_fullscreen;
  }
}
