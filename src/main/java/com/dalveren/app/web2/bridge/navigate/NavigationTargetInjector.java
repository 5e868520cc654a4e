package com.dalveren.app.web2.bridge.navigate;

import com.dalveren.navigator.Navigator;

public final class NavigationTargetInjector implements dagger.b<JumpModule> {
  /**
   * Writes the field directly, so the navigator field must not be private.
   */
  public static void injectNavigator(JumpModule instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
