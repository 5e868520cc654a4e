/*
 * Order view with a thank-you detail text and a rated status that offers two buttons, each posting
 * the order detail to the event bus. The primary button posts ORDER_SELLER_VIEW_RATE to view the
 * shop rating, and the secondary one posts ORDER_BUYER_VIEW_RATE to view the buyer rating.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class RatedBothOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public RatedBothOrderView(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_thanks_4_rating);
    }

    @Override
    public OrderAction.ActionButton getDetailAction() {
        // Both buttons carry the same payload, so subscribers can tell them apart only by the
        // event name.
        return new OrderAction.ActionButton(getString(R.string.sp_view_shop_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatedBothOrderView.this.eventBus.post("ORDER_SELLER_VIEW_RATE", new EventBusEvent(RatedBothOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public OrderAction.ActionButton getSecondaryAction() {
        // Every call creates a new button and listener, and the listener captures this view rather
        // than the detail alone.
        return new OrderAction.ActionButton(getString(R.string.sp_view_buyer_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatedBothOrderView.this.eventBus.post("ORDER_BUYER_VIEW_RATE", new EventBusEvent(RatedBothOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_rated);
    }
}
