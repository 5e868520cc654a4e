package com.dalveren.app.ui.order;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;

/**
 * The seller marks an offline-paid order as paid (ORDER_PAYMENT_RECEIVED): the order (also the
 * event's data) and the text of the popup that asks to confirm it.
 */
public class OrderPaymentReceived extends EventBusEvent {
    public final OrderDetail orderDetail;
    public final int popupTextRes;

    public OrderPaymentReceived(OrderDetail orderDetail, int popupTextRes) {
        super(orderDetail);
        this.orderDetail = orderDetail;
        this.popupTextRes = popupTextRes;
    }
}
