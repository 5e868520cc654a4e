/*
 * Order view for a completed order, with fixed texts for the detail line, a no-rating summary and
 * the completed status, and the id taken from the order detail. It does not override any action
 * getters.
 */
package com.dalveren.app.domain.data.order.xfactory;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CompletedOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public CompletedOrderView(OrderDetail orderDetail) {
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
    public String getSummary() {
        return getString(R.string.sp_no_rating);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_tab_seller_completed);
    }
}
