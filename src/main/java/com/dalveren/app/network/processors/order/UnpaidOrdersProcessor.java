/*
 * Stores the unpaid checkouts the server returns, together with their orders, and replaces the set
 * of checkout ids, then posts CHECKOUT_LIST_SAVED. onResponse decodes the reply and passes it to a
 * handler from the application component. Only checkouts with at least one order are kept. Their
 * orders are saved without order info.
 */
package com.dalveren.app.network.processors.order;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.CheckoutIdStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseUnpaidOrders;
import com.dalveren.protocol.action.UnpaidOrder;
import com.dalveren.protocol.shop.Order;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnpaidOrdersProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        ResponseUnpaidOrders response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseUnpaidOrders.class);
        getUnpaidOrdersHandler().handleUnpaidOrders(response);
    }

    public UnpaidOrdersHandler getUnpaidOrdersHandler() {
        return ShopeeApplication.get().getComponent().unpaidOrdersProcessor();
    }

    @Override
    public int getCommandId() {
        return 140;
    }

    public static class UnpaidOrdersHandler {

        private final NetworkEventBus bus;
        private final CheckoutIdStore paymentStore;
        private final ChatCacheStore checkoutStore;
        private final OrderStore orderListStore;

        public UnpaidOrdersHandler(NetworkEventBus bus, ChatCacheStore checkoutStore,
                CheckoutIdStore paymentStore, OrderStore orderListStore) {
            this.bus = bus;
            this.checkoutStore = checkoutStore;
            this.orderListStore = orderListStore;
            this.paymentStore = paymentStore;
        }

        /**
         * A non-zero errcode leaves every store, including the checkout id set, unchanged.
         */
        private boolean isSuccess(ResponseUnpaidOrders response) {
            return response.errcode == 0;
        }

        public void handleUnpaidOrders(ResponseUnpaidOrders response) {
            if (!isSuccess(response)) {
                return;
            }

            List<UnpaidOrder> unpaidOrderList = response.unpaid_orders;
            // A null list is treated as empty, so a successful reply with no unpaid orders clears
            // the checkout ids.
            if (unpaidOrderList == null) {
                unpaidOrderList = new ArrayList<>();
            }

            List<DBCheckoutItem> checkoutList = new ArrayList<>();
            List<DBOrderDetail> orderList = new ArrayList<>();
            List<Long> idList = new ArrayList<>();

            for (UnpaidOrder order : unpaidOrderList) {
                // Each checkout is mapped before its orders are checked, but it is kept only when
                // it has orders. Example: checkout A with two orders and checkout B with none save
                // A and its two orders, and idList becomes A's id alone.
                DBCheckoutItem co = new DBCheckoutItem();
                DataMapper.fillDbCheckoutItem(order.checkout, co);

                if (order.orders != null && !order.orders.isEmpty()) {
                    for (Order o : order.orders) {
                        DBOrderDetail dbOrderDetail = new DBOrderDetail();
                        // Unpaid orders carry no OrderInfo here, so null is mapped in its place.
                        DataMapper.fillDbOrderDetail(o, null, dbOrderDetail);
                        orderList.add(dbOrderDetail);
                    }
                    checkoutList.add(co);
                    idList.add(co.getCheckoutId());
                }
            }

            // Checkouts and orders are saved before the id set is replaced.
            checkoutStore.saveCheckouts(checkoutList);
            orderListStore.saveOrders(orderList);
            // Clearing before adding replaces the whole set instead of merging, so ids absent from
            // this reply are dropped.
            paymentStore.clear();
            paymentStore.addCheckoutIds(idList);

            // Callback.
            bus.registerNetworkCallback("CHECKOUT_LIST_SAVED", new com.ixtefen.android.appkit.eventbus.EventBusEvent());

        }
    }
}
