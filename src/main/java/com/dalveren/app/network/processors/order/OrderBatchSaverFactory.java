/*
 * Builds OrderBatchSaver objects for Dagger. Four providers are held from construction; on each
 * get call they are asked for a bus and three stores, which go through the static provide method
 * to the saver's constructor.
 */
package com.dalveren.app.network.processors.order;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.util.NetworkEventBus;

public final class OrderBatchSaverFactory implements Factory<OrderBatchSaver> {
  private final Provider<NetworkEventBus> busProvider;
  private final Provider<OrderStore> orderStoreProvider;
  private final Provider<ReturnStore> returnStoreProvider;
  private final Provider<OrderDetailStore> orderListStoreProvider;

  public OrderBatchSaverFactory(Provider<NetworkEventBus> busProvider, Provider<OrderStore> orderStoreProvider, Provider<ReturnStore> returnStoreProvider, Provider<OrderDetailStore> orderListStoreProvider) {
    this.busProvider = busProvider;
    this.orderStoreProvider = orderStoreProvider;
    this.returnStoreProvider = returnStoreProvider;
    this.orderListStoreProvider = orderListStoreProvider;
  }

  @Override
  public OrderBatchSaver get() {
    // Every call asks each provider again, so whether instances are shared depends on how those
    // providers are scoped. The argument order must match provide and the constructor.
    return provide(busProvider.get(), orderStoreProvider.get(), returnStoreProvider.get(), orderListStoreProvider.get());
  }

  /**
   * Lets code that already holds the four dependencies build a saver without providers. Being in
   * the same package lets it reach the saver's package-private constructor.
   */
  public static OrderBatchSaver provide(
      NetworkEventBus bus,
      OrderStore orderStore,
      ReturnStore returnStore,
      OrderDetailStore orderListStore
  ) {
    return new OrderBatchSaver(bus, orderStore, returnStore, orderListStore);
  }
}
