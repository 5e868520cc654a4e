package com.dalveren.app.ui.webview.simpleweb;

import android.app.Activity;

public final class SimpleWebContainerInjector implements dagger.b<SimpleWebContainer> {
  /**
   * Writes the container's activity field directly.
   */
  public static void injectActivity(SimpleWebContainer instance, Activity activity) {
    instance.activity = activity;
  }
}
