/*
 * Route for the exact path ACCOUNT_SETTINGS. It supplies no activity class and hands intent
 * creation to the shared client navigation helper.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class AccountSettingsRoute extends LaunchIntentRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("ACCOUNT_SETTINGS");
  }

  @Override
  public Class<Activity> getActivity() {
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean data1) {
    // The path, JSON data and flag are passed unchanged to the helper's buildIntent.
    return ClientHelper.NavigationHelper.INSTANCE.buildIntent(currentActivity, path, data, data1);
  }
}
