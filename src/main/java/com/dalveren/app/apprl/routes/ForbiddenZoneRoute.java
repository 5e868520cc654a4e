/*
 * Route that names the forbidden zone activity but uses a matcher that rejects every path. No
 * navigation path selects it through NATIVE_FORBIDDEN_ZONE or any other value, though its activity
 * class is still declared.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.helpers.NeverMatchRoutePath;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.PathMatcher;

public class ForbiddenZoneRoute extends NavigationRoute {

  @Override
  public Class<? extends Activity> getActivity() {
    return ForbiddenZoneActivity.class;
  }

  @Override
  public PathMatcher getPath() {
    // This path is never matched by the router.
    return new NeverMatchRoutePath("NATIVE_FORBIDDEN_ZONE");
  }
}
