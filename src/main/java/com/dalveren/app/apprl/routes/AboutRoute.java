/*
 * Route that maps the exact path ABOUT_PAGE to the about screen activity, with no login base and
 * no custom launch intent.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class AboutRoute extends NavigationRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("ABOUT_PAGE");
  }

  @Override
  public Class<AboutActivity> getActivity() {
    return AboutActivity.class;
  }
}
