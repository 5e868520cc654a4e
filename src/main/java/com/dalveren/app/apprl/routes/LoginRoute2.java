/*
 * Route whose intent comes from the shared client navigation helper. getActivity returns null, so
 * this type supplies only a matcher and a launch intent.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.LoggedInRoutePath;
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.navigator.routing.NavigationPath2;

/** Login route; its path only matches while no user is logged in. */
public final class LoginRoute2 extends LaunchIntentRoute {

  @Override
  public LoggedInRoutePath getPath() {
    return new LoggedInRoutePath("LOGIN");
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 pathString, JsonObject data, boolean data1) {
    // Unlike the account settings route, this calls buildLaunchIntent rather than buildIntent, and
    // passes every argument through unchanged.
    return ClientHelper.NavigationHelper.INSTANCE.buildLaunchIntent(
        currentActivity, pathString, data, data1);
  }

  @Override
  public Class<Activity> getActivity() {
    return null;
  }
}
