package com.dalveren.feeds.mediapick.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the media pick writes: images saved for the user go to the app's pictures folder
 * ("Rating"), working files (video covers) to a cache folder that {@link #clearDirectories}
 * empties.
 */
public final class MediaPickDirectory {

  static final String SAVE_DIR = "Rating";
  static final String WORK_DIR = "media_pick";

  private MediaPickDirectory() {
  }

  /** The folder saved images go to, created when missing. */
  public static String getDirPath(Context context) {
    File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    if (base == null) {
      base = context.getFilesDir();
    }
    File dir = new File(base, SAVE_DIR);
    dir.mkdirs();
    return dir.getAbsolutePath();
  }

  /** A working file of this name in the cache folder (created when missing). */
  public static String getFilePath(Context context, String fileName) {
    File dir = workDir(context);
    dir.mkdirs();
    return new File(dir, fileName).getAbsolutePath();
  }

  /** Deletes the working files; saved images stay. */
  public static void clearDirectories(Context context) {
    delete(workDir(context));
  }

  private static File workDir(Context context) {
    return new File(context.getCacheDir(), WORK_DIR);
  }

  private static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }
}
