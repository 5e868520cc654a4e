package com.dalveren.app.ui.shopassistant;

import com.dalveren.app.util.EventBusHelper;

public final class ItemViewMembersInjector implements dagger.MembersInjector<ShopAssistantItemView> {
  /**
   * onClick posts through this field; it stays null until this runs.
   */
  public static void injectEventBus(ShopAssistantItemView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }
}
