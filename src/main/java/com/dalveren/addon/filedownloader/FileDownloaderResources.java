package com.dalveren.addon.filedownloader;

import com.dalveren.co.R;

public final class FileDownloaderResources {
  /**
   * The text of the storage permission popup (read with getString, so a string resource).
   */
  public static final int viewId = R.string.addon_download_permission_popup;
}
