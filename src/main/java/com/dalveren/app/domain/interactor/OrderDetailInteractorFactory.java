package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new order detail interactor on every call. */
public final class OrderDetailInteractorFactory {
  private OrderDetailInteractorFactory() {
  }

  public static OrderDetailInteractor create(NetworkEventBus eventBus, OrderStore orderStore,
      ItemStore itemStore, ChatCacheStore checkoutStore, ChatBadgeStore2 badgeStore,
      ChatDraftStore draftStore, SettingConfigStore settingConfigStore) {
    return new OrderDetailInteractor(eventBus, orderStore, itemStore, checkoutStore, badgeStore,
        draftStore, settingConfigStore);
  }
}
