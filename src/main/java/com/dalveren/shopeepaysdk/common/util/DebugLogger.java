/*
 * Static debug and verbose logging to Logcat that does nothing until setEnabled(true) is called;
 * the flag starts false.
 */
package com.dalveren.shopeepaysdk.common.util;

import android.util.Log;

public class DebugLogger {

  private static boolean debugEnabled = false;

  public static void debug(String tag, String msg) {
    if (!debugEnabled) {
      return;
    }
    Log.d(tag, msg);
  }

  public static void setEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public static void verbose(String tag, String msg) {
    if (!debugEnabled) {
      return;
    }
    Log.v(tag, msg);
  }
}
