/*
 * Static thread helpers: main-thread detection against the main Looper, plus naming helpers that
 * add and remove a '#' suffix.
 */
package com.dalveren.sszrtc.utils;

import android.os.Looper;

public final class ThreadUtils2 {
  public static boolean isMainThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  public static String appendThreadSuffix(String prefix) {
    return prefix + '#' + MiscUtils.newRandomId();
  }

  public static String stripThreadSuffix(String name) {
    // Cuts at the last '#', so "a#b#c" becomes "a#b". A name without '#' is returned unchanged.
    int pos = name.lastIndexOf('#');
    if (pos >= 0) {
      return name.substring(0, pos);
    }
    return name;
  }

  public static void assertWorkerThread() {
    if (isMainThread()) {
      throw new IllegalStateException("Must call this method in worker thread.");
    }
  }
}
