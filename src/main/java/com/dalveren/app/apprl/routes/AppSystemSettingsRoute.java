/*
 * Route on the LoginGatedRoute base for APP_SYSTEM_SETTINGS. Instead of an app activity, it opens
 * the Android app-details settings screen for the package named in the data URI.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class AppSystemSettingsRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("APP_SYSTEM_SETTINGS");
  }

  @Override
  public Class<Activity> getActivity() {
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean hasData) {
    try {
      // The path, data and flag are ignored. The intent runs in a new task and is kept out of the
      // history stack and recents. On any exception the error is logged and null is returned.
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setData(Uri.parse("package:com.dalveren.co"));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

      return intent;
    } catch (Exception e) {
      Logger2.logException(e);
      return null;
    }
  }
}
