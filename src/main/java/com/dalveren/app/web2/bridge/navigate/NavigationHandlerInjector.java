/*
 * Dagger members injector that fills the appPathHelper field of a NavigateAppPathModule with an
 * AppUtilHelper obtained from the held provider.
 */
package com.dalveren.app.web2.bridge.navigate;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.dalveren.app.util.AppUtilHelper;

public final class NavigationHandlerInjector implements MembersInjector<NavigateAppPathModule> {
  private final Provider<AppUtilHelper> helperProvider;

  public NavigationHandlerInjector(Provider<AppUtilHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<NavigateAppPathModule> create(Provider<AppUtilHelper> helperProvider) {
    return new NavigationHandlerInjector(helperProvider);
  }

  @Override
  public void injectMembers(NavigateAppPathModule instance) {
    // The provider is queried on every call, so each injected module receives whatever instance
    // the binding supplies at that moment.
    injectHandler(instance, helperProvider.get());
  }

  /**
   * The static form sets the field from a helper the caller already holds, bypassing the provider.
   */
  public static void injectHandler(NavigateAppPathModule instance, AppUtilHelper helper) {
    instance.appPathHelper = helper;
  }
}
