package com.dalveren.feeds.common.permission;

import android.content.Intent;

/**
 * What a permission request runs through: a headless fragment of the asking screen that asks the
 * system and opens the settings page for a result.
 */
public interface PermissionHost {

  void startActivityForResult(Intent intent, int requestCode);

  /**
   * Asks the system for the permissions; the answer reaches the callback once.
   */
  void requestPermissions(String[] permissions, ResultCallback callback);

  /**
   * True when the screen should explain why it asks before asking again (a denial that was not
   * "don't ask again").
   */
  boolean shouldShowRequestPermissionRationale(String permission);

  interface ResultCallback {
    void onResult(String[] permissions, int[] grantResults);
  }
}
