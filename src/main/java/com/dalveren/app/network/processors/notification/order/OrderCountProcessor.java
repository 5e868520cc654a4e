/*
 * Saves the order counts carried by a notification through the app component's OrderListHandler.
 * The buyer counts are saved together with the to-rate count, and the seller counts are saved on
 * their own.
 */
package com.dalveren.app.network.processors.notification.order;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.app.network.processors.order.OrderListProcessor;
import com.dalveren.protocol.action.Notification;

public class OrderCountProcessor implements NotificationProcessor.Handler {

  @Override
  public void handleNotification(Notification notification) {
    OrderListProcessor.OrderListHandler orderListHandler = ShopeeApplication.get()
        .getAppComponent()
        .orderListProcessor();
    orderListHandler.saveBuyerOrderCount(
        notification.buyer_ordercnt_info,
        notification.to_rate_count
    );
    orderListHandler.saveSellerOrderCount(notification.seller_ordercnt_info);
  }
}
