package com.dalveren.app.apprl.helpers;

import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public class NeverMatchRoutePath extends ExactPathMatcher {
  public NeverMatchRoutePath(String value) {
    super(value);
  }

  @Override
  public boolean matches(NavigationPath2 path) {
    // Always false: the value given to the constructor plays no part in matching.
    return false;
  }
}
