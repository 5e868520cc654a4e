package com.dalveren.app.web2.bridge.navigate;

import com.dalveren.navigator.Navigator;

public final class NavigationRequestInjector implements dagger.b<NavigatePageModule> {
  /**
   * Writes the field directly, so the navigator field must not be private.
   */
  public static void injectRequest(NavigatePageModule instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
