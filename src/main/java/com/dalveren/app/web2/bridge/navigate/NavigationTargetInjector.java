/*
 * Dagger members injector that sets the navigator field of a JumpModule from the held Navigator
 * provider.
 */
package com.dalveren.app.web2.bridge.navigate;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.dalveren.navigator.Navigator;

public final class NavigationTargetInjector implements MembersInjector<JumpModule> {
  private final Provider<Navigator> navigatorProvider;

  public NavigationTargetInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<JumpModule> create(Provider<Navigator> navigatorProvider) {
    return new NavigationTargetInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(JumpModule instance) {
    // The provider is queried on every call, so each module receives whatever instance the binding
    // supplies then.
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The static form assigns a navigator the caller already holds, bypassing the provider.
   */
  public static void injectNavigator(JumpModule instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
