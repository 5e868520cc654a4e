/*
 * Order view for a rated order with fixed thank-you, no-rating summary and rated status texts. Its
 * one button posts the order detail under ORDER_SELLER_VIEW_RATE. Unlike RatedBothOrderView it has
 * no secondary action and does supply a summary.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class RatedOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public RatedOrderView(OrderDetail orderDetail) {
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
        // Every call creates a new ActionButton and listener; the order detail is read when the
        // button is clicked.
        return new OrderAction.ActionButton(getString(R.string.sp_view_shop_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatedOrderView.this.eventBus.post("ORDER_SELLER_VIEW_RATE", new EventBusEvent(RatedOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public String getSummary() {
        return getString(R.string.sp_no_rating);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_rated);
    }
}
