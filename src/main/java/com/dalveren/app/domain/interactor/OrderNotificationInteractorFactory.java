package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new order notification interactor on every call. */
public final class OrderNotificationInteractorFactory {
  private OrderNotificationInteractorFactory() {
  }

  public static OrderNotificationInteractor create(NetworkEventBus eventBus, OrderNotiStore orderNotiStore) {
    return new OrderNotificationInteractor(eventBus, orderNotiStore);
  }
}
