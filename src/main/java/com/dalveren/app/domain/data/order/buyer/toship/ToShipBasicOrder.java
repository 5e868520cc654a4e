/*
 * Wraps one order detail as a to-ship order action. It reports the order's id and fills only the
 * buy-again slot, with the order logic processor's default button built from this order and the
 * inherited event bus.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;

public class ToShipBasicOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipBasicOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public ActionButton getBuyAgainAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().defaultAction(orderDetail, eventBus);
    }
}
