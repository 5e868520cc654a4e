/*
 * A Dagger MembersInjector for EventBusActivity with one dependency. injectMembers takes a
 * NetworkEventBus from the provider and stores it in the activity's eventBus field through the
 * static injectAppUtil, which callers can also use directly.
 */
package com.dalveren.app.ui.base;

import javax.inject.Provider;

import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

public final class ViewMembersInjector implements MembersInjector<EventBusActivity> {
  private final Provider<NetworkEventBus> appUtilProvider;

  public ViewMembersInjector(Provider<NetworkEventBus> appUtilProvider) {
    this.appUtilProvider = appUtilProvider;
  }

  public static MembersInjector<EventBusActivity> create(Provider<NetworkEventBus> appUtilProvider) {
    return new ViewMembersInjector(appUtilProvider);
  }

  @Override
  public void injectMembers(EventBusActivity instance) {
    // The provider is read at each injection, not at construction.
    injectAppUtil(instance, appUtilProvider.get());
  }

  public static void injectAppUtil(EventBusActivity instance, NetworkEventBus appUtil) {
    instance.eventBus = appUtil;
  }
}
