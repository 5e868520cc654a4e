package com.dalveren.app.web2.bridge.navigate;

import com.dalveren.app.util.AppUtilHelper;

public final class NavigationHandlerInjector implements dagger.b<NavigateAppPathModule> {
  /**
   * Writes the field directly, so the appPathHelper field must not be private.
   */
  public static void injectHandler(NavigateAppPathModule instance, AppUtilHelper helper) {
    instance.appPathHelper = helper;
  }
}
