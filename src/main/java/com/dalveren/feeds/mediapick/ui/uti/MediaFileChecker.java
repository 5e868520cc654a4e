package com.dalveren.feeds.mediapick.ui.uti;

import android.text.TextUtils;

import java.io.File;

/**
 * Checks on picked media files.
 */
public final class MediaFileChecker {

  private MediaFileChecker() {
  }

  /** True for a path naming a readable, non-empty file. */
  public static boolean exists(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    File file = new File(path);
    return file.isFile() && file.canRead() && file.length() > 0;
  }
}
