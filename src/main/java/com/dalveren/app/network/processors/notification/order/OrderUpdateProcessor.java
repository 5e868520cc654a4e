/*
 * Drops cached data for an order when an update notification arrives, then prepares a detail
 * request for that order. The abstract class gives its subclasses a shared entry point, which
 * delegates to the app component's OrderUpdateHandler. The handler clears the order from both
 * stores before configuring the request.
 */
package com.dalveren.app.network.processors.notification.order;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.protocol.action.Notification;

public abstract class OrderUpdateProcessor implements NotificationProcessor.Handler {

    @Override
    public void handleNotification(Notification notification) {
        ShopeeApplication.get().getAppComponent().orderUpdateProcessor().handleOrderUpdate(notification);
    }

    public static class OrderUpdateHandler {

        public final OrderNotiStore orderCacheStore;
        public final OrderDetailStore orderDataStore;

        public OrderUpdateHandler(OrderDetailStore orderDataStore,
                OrderNotiStore orderCacheStore) {
            this.orderDataStore = orderDataStore;
            this.orderCacheStore = orderCacheStore;
        }

        public void handleOrderUpdate(Notification notification) {
            long orderid = DataMapper.unboxLong(notification.orderid);
            int shopId = DataMapper.unboxInt(notification.shopid);
            // The flag records whether the notification's shop id is the signed-in user's id. The
            // same flag selects what is cleared in both stores, so both drop the order under the
            // same view.
            orderDataStore.remove(LoginSessionManager.isCurrentUserId(shopId), orderid);
            orderCacheStore.removeFromAll(LoginSessionManager
                            .isCurrentUserId(shopId),
                    orderid);

            // The request is configured with the same order id and shop id that were used for
            // clearing.
            GetOrderDetailRequest getOrderDetailRequest = new GetOrderDetailRequest();
            getOrderDetailRequest.setFlag(true);
            getOrderDetailRequest.setOrderParams(orderid, DataMapper.unboxInt(notification.shopid));
        }
    }
}
