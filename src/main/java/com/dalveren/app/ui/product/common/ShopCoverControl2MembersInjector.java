package com.dalveren.app.ui.product.common;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopCoverControl2MembersInjector implements MembersInjector<ShopCoverControl2> {
  private final Provider<EventBusHelper> eventBusProvider;

  public ShopCoverControl2MembersInjector(Provider<EventBusHelper> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ShopCoverControl2> create(Provider<EventBusHelper> eventBusProvider) {
    return new ShopCoverControl2MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(ShopCoverControl2 instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(ShopCoverControl2 instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }
}
