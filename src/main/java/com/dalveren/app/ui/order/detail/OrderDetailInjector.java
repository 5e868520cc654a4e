package com.dalveren.app.ui.order.detail;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

/**
 * Static setters for OrderDetailView's injected fields; the components call them field by field.
 */
public final class OrderDetailInjector {
  private OrderDetailInjector() {
  }

  public static void injectEventBus(OrderDetailView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNavigator(OrderDetailView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectChatDraftStore(OrderDetailView instance, ChatDraftStore chatDraftStore) {
    instance.chatDraftStore = chatDraftStore;
  }
}
