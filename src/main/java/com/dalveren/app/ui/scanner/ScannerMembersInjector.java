package com.dalveren.app.ui.scanner;

import android.app.Activity;

public final class ScannerMembersInjector implements dagger.b<ScannerView> {
  /**
   * Stores the activity directly. A null activity is stored as is.
   */
  public static void injectActivity(ScannerView instance, Activity activity) {
    instance.activity = activity;
  }
}
