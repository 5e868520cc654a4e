package com.dalveren.feeds.mediapick.util;

import com.dalveren.feeds.common.logger.Logger2;

/**
 * The media pick's log lines, through the feeds logger (the rating plug-in sends them to the app
 * log): info and warning lines carry their tag, errors their two parts.
 */
public final class MediaPickLog {

  private MediaPickLog() {
  }

  public static void logInfo(String tag, String message) {
    Logger2.info(tag + "| " + message);
  }

  public static void logWarning(String tag, String message) {
    Logger2.warn(tag, message);
  }

  public static void logError(String first, String second) {
    Logger2.error(null, first + "| " + second);
  }
}
