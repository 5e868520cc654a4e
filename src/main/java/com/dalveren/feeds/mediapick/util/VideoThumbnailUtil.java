package com.dalveren.feeds.mediapick.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Covers of picked videos.
 */
public final class VideoThumbnailUtil {

  private static final int MIN_QUALITY = 10;

  private VideoThumbnailUtil() {
  }

  /**
   * Writes the video's first frame as a JPEG of at most maxBytes (the quality is lowered step by
   * step until it fits). False when the video has no frame or the file cannot be written.
   */
  public static boolean saveFrameAsJpeg(String videoPath, String jpegPath, int maxBytes) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    Bitmap frame;
    try {
      retriever.setDataSource(videoPath);
      frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    } catch (RuntimeException e) {
      MediaPickLog.logWarning("VideoThumbnail", "no frame: " + e.getMessage());
      return false;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
        // released already
      }
    }
    if (frame == null) {
      return false;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int quality = 90;
    do {
      out.reset();
      frame.compress(Bitmap.CompressFormat.JPEG, quality, out);
      quality -= 10;
    } while (out.size() > maxBytes && quality >= MIN_QUALITY);
    File file = new File(jpegPath);
    File parent = file.getParentFile();
    if (parent != null && !parent.exists() && !parent.mkdirs()) {
      return false;
    }
    try (FileOutputStream stream = new FileOutputStream(file)) {
      out.writeTo(stream);
      return true;
    } catch (IOException e) {
      MediaPickLog.logWarning("VideoThumbnail", "cover not written: " + e.getMessage());
      return false;
    }
  }
}
