/*
 * Dagger members injector that fills the navigator field of a NavigatePageModule with a Navigator
 * obtained from the held provider.
 */
package com.dalveren.app.web2.bridge.navigate;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.dalveren.navigator.Navigator;

public final class NavigationRequestInjector implements MembersInjector<NavigatePageModule> {
  private final Provider<Navigator> navigatorProvider;

  public NavigationRequestInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<NavigatePageModule> create(Provider<Navigator> navigatorProvider) {
    return new NavigationRequestInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(NavigatePageModule instance) {
    // The provider is queried on every call, so each injected module receives whatever instance
    // the binding supplies at that moment.
    injectRequest(instance, navigatorProvider.get());
  }

  /**
   * The static form sets the field from a navigator the caller already holds, bypassing the
   * provider.
   */
  public static void injectRequest(NavigatePageModule instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
