/*
 * Keeps one process-wide SzApplication. getOrCreateApp builds it once from the application
 * context; getApp returns null before that.
 */
package com.dalveren.szconfigurationcenter;

import android.content.Context;

public class AppHolder {
  private static SzApplication app;

  public static SzApplication getApp() {
    return app;
  }

  public static synchronized SzApplication getOrCreateApp(final Context context) {
    if (app == null) {
      app = new SzApplication(context.getApplicationContext());
    }

    return app;
  }
}
