package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The order notification interactor the seller assistant graph makes for its presenter, from the
 * user's event bus and order notification store. Its holder calls no member of it.
 */
public class OrderNotificationInteractor {

    final NetworkEventBus eventBus;
    final OrderNotiStore orderNotiStore;

    public OrderNotificationInteractor(NetworkEventBus eventBus, OrderNotiStore orderNotiStore) {
        this.eventBus = eventBus;
        this.orderNotiStore = orderNotiStore;
    }
}
