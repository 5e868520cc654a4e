package com.dalveren.app.apprl.helpers;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public class LoggedInRoutePath extends ExactPathMatcher {
  public LoggedInRoutePath(String value) {
    super(value);
  }

  @Override
  public boolean matches(NavigationPath2 path) {
    // Matches only while no user is logged in and the path matches exactly.
    return !ShopeeApplication.getInstance().getUserComponent().loggedInUser().isLoggedIn()
        && super.matches(path);
  }
}
