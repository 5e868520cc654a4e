/*
 * The contract for applying a status bar style to an activity and for reading the current style
 * back as an int.
 */
package com.dalveren.addon.statusbar;

import android.app.Activity;
import android.content.Context;

public interface StatusBarController {

  void configureStatusBarStyle(Activity activity, int style);
  int getStatusBarStyle(Context context);
}
