/*
 * Takes the network event bus and the order, return and order detail stores at construction, which
 * its factory supplies.
 */
package com.dalveren.app.network.processors.order;

import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.util.NetworkEventBus;

public class OrderBatchSaver {
    OrderBatchSaver(NetworkEventBus bus, OrderStore orderStore, ReturnStore returnStore,
            OrderDetailStore orderListStore) {
    }
}
