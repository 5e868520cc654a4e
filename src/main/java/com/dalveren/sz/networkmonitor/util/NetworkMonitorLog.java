/*
 * Routes network monitor messages to the app logger and prefixes each with a fixed module marker
 * so they can be filtered together.
 */
package com.dalveren.sz.networkmonitor.util;

import com.dalveren.sz.log.AppLog;

public class NetworkMonitorLog {
  private static boolean initialized = false;

  private static void ensureInitialized() {
    if (!initialized) {
      initialized = true;
    }
  }

  public static void logDebug(String tag, String message) {
    ensureInitialized();
    AppLog.debug("|NetworkMonitor|" + message);
  }

  public static void logError(Throwable error, String message) {
    ensureInitialized();
    // Differs from logWarning only in the last flag passed to reportError. The third argument is
    // the negation of shouldReportError, which returns true, so false is passed.
    AppLog.reportError(error, "|NetworkMonitor|" + message, !shouldReportError(), true);
  }

  public static void logErrorSilently(Throwable error, String message) {
    ensureInitialized();
    AppLog.reportError(error, "|NetworkMonitor|" + message, false, true);
  }

  public static void logWarning(Throwable error, String message) {
    ensureInitialized();
    AppLog.reportError(error, "|NetworkMonitor|" + message, !shouldReportError(), false);
  }

  public static void logInfo(String tag, String message) {
    ensureInitialized();
    // Unlike logDebug, this method includes the tag in the logged message.
    AppLog.verbose("|NetworkMonitor|" + tag + "| " + message);
  }

  private static boolean shouldReportError() {
    return true;
  }
}
