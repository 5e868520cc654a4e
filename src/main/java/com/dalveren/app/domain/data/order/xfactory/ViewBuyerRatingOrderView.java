/*
 * Order view for a completed order with fixed completed texts and a single button that posts the
 * order detail to the event bus under ORDER_BUYER_VIEW_RATE.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ViewBuyerRatingOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public ViewBuyerRatingOrderView(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_order_completed);
    }

    @Override
    public OrderAction.ActionButton getDetailAction() {
        // This button is labelled with the view-buyer-rating string, and every call creates a new
        // listener that reads orderDetail when clicked.
        return new OrderAction.ActionButton(getString(R.string.sp_view_buyer_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewBuyerRatingOrderView.this.eventBus.post("ORDER_BUYER_VIEW_RATE", new EventBusEvent(ViewBuyerRatingOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_tab_seller_completed);
    }
}
