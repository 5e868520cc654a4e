/*
 * Specializes the basic to-ship order for orders with a requested cancellation. It keeps the
 * parent's id and buy-again button, swaps in cancellation status and summary texts, and adds a
 * detail button that posts the order on the bus.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.co.R;

public class ToShipCancelRequestedOrder extends ToShipBasicOrder {

    /**
     * A second reference to the same detail is needed because the parent's field is private, and
     * the click handler must hand the order to the event.
     */
    private OrderDetail orderDetail2;

    public ToShipCancelRequestedOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail2 = orderDetail;
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(R.string.order_list_cancellation_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only posts the detail under the requested-cancel key and does nothing
                // else here.
                eventBus.post("ORDER_GOTO_REQUESTED_CANCEL_DETAIL", new EventBusEvent(orderDetail2));
            }
        });
    }

    @Override
    public String getSummary() {
        return ResourceHelper.getString(R.string.to_ship_cancel_requested);
    }

    @Override
    public String getStatus() {
        return getString(R.string.order_list_cancellation_requested);
    }
}
