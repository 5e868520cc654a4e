/*
 * Route on the LoginGatedRoute base for UPDATE_EMAIL_FLOW. It always launches the auth proxy
 * activity in mode 1 and ignores the path, data and flag. It declares no activity class, so the
 * fixed intent is the only way this type names a screen.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.auth.IsAuthProxyActivity_;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class UpdateEmailFlowRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("UPDATE_EMAIL_FLOW");
  }

  @Override
  public Class<Activity> getActivity() {
    // use getLaunchIntent
    return null;
  }

  @Override
  public Intent getLaunchIntent(
      Activity currentActivity, NavigationPath2 path, JsonObject data, boolean data1) {
    return IsAuthProxyActivity_.intent(currentActivity).mode(1).get();
  }
}
