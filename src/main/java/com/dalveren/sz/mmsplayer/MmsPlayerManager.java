/*
 * Holds the application context and one lifecycle listener in static fields shared across the
 * module. init stores the context and initializes logging and tracking, reporting any failure
 * instead of throwing. Background and foreground notifications reach the listener only after
 * setListener has supplied one; until then they are dropped.
 */
package com.dalveren.sz.mmsplayer;

import android.content.Context;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.ssztracking.SSZTracker;

public class MmsPlayerManager {

  private static Context appContext;
  /**
   * Only one listener is kept; each setListener call replaces the previous one, and null turns
   * forwarding off.
   */
  private static LifecycleListener listener;

  public static Context getAppContext() {
    return appContext;
  }

  public static synchronized void init(Context context) {
    try {
      // Assigned before the two inits, so getAppContext returns the context even if one of them
      // throws.
      appContext = context;
      AppLog.init(context);
      SSZTracker.init(context);
    } catch (Throwable e) {
      MmsPlayerLogger.reportException(e, "initWith error");
    }
  }

  public static void notifyAppInBackground() {
    if (listener != null) {
      MmsPlayerLogger.logDebugTagged("MmsPlayerLibrary", "onAppInBackground in MmsPlayerLibrary");
      listener.onBackground();
    }
  }

  public static void notifyAppInForeground() {
    if (listener != null) {
      MmsPlayerLogger.logDebugTagged("MmsPlayerLibrary", "onAppInForeground in MmsPlayerLibrary");
      listener.onForeground();
    }
  }

  public static void setListener(LifecycleListener listener) {
    MmsPlayerManager.listener = listener;
  }

  public interface LifecycleListener {

    void onForeground();

    void onBackground();
  }
}
