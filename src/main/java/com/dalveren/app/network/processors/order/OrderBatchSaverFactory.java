package com.dalveren.app.network.processors.order;

import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The static provider builds a new OrderBatchSaver on every call and passes its arguments straight
 * to the package-private constructor.
 */
public final class OrderBatchSaverFactory implements dagger.internal.b<OrderBatchSaver> {
  public static OrderBatchSaver provide(
      NetworkEventBus bus,
      OrderStore orderStore,
      ReturnStore returnStore,
      OrderDetailStore orderListStore
  ) {
    return new OrderBatchSaver(bus, orderStore, returnStore, orderListStore);
  }
}
