/*
 * Order view for a completed order still waiting for the buyer's rating. Its members match
 * RateByDateOrderView except that the detail text uses its own string resource. Texts embed the
 * rate-by date, and the rate button posts the order detail to the event bus under
 * ORDER_BUYER_RATE.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ToRateOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public ToRateOrderView(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // A rate-by date of zero or less gives an empty detail text instead of a formatted date.
        if (this.orderDetail.getRateByDate() <= 0) {
            return "";
        }
        // BBTimeHelper formats the date with the "CO" argument to fill the resource placeholder.
        return ResourceHelper.getFormattedString(R.string.sp_not_rated_to_rate_product, BBTimeHelper.formatDate(this.orderDetail.getRateByDate(), "CO"));
    }

    @Override
    public OrderAction.ActionButton getDetailAction() {
        return new OrderAction.ActionButton(getString(R.string.sp_label_rate), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order detail is read when clicked and sent as the payload for
                // ORDER_BUYER_RATE subscribers.
                ToRateOrderView.this.eventBus.post("ORDER_BUYER_RATE", new EventBusEvent(ToRateOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public String getSummary() {
        // This is the same check as getDetailText, so the summary and the detail text are either
        // both empty or both filled.
        if (this.orderDetail.getRateByDate() <= 0) {
            return "";
        }
        return ResourceHelper.getFormattedString(R.string.sp_rate_by_day, BBTimeHelper.formatDate(this.orderDetail.getRateByDate(), "CO"));
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_tab_seller_completed);
    }

    @Override
    public String getFooter() {
        return getString(R.string.sp_if_u_no_rate_product);
    }
}
