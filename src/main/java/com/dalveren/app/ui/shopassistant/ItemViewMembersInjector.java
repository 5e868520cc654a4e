/*
 * Dagger members injector that fills the eventBus field of a ShopAssistantItemView from a
 * provider. injectMembers asks the provider for a value on each call and writes it through the
 * static injectEventBus, which can also be called directly.
 */
package com.dalveren.app.ui.shopassistant;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;

public final class ItemViewMembersInjector implements MembersInjector<ShopAssistantItemView> {
  private final Provider<EventBusHelper> eventBusProvider;

  public ItemViewMembersInjector(Provider<EventBusHelper> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ShopAssistantItemView> create(Provider<EventBusHelper> eventBusProvider) {
    return new ItemViewMembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(ShopAssistantItemView instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(ShopAssistantItemView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }
}
