package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.util.NetworkEventBus;

/** Builds the customer graph's order interactor; a new one on every call. */
public final class OrderInteractorFactory {
  private OrderInteractorFactory() {
  }

  public static OrderInteractor create(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore,
      UserStore userStore, CustomerOrderCountStore countStore, CustomerOrderIdStore idStore,
      ChatDraftStore draftStore, ItemStore itemStore, OrderStore orderStore) {
    return new OrderInteractor(eventBus, badgeStore, userStore, countStore, idStore, draftStore,
        itemStore, orderStore);
  }
}
