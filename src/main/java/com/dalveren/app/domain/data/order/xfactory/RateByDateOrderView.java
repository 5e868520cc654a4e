/*
 * Order view for a completed order the buyer can still rate. The detail text and summary embed the
 * rate-by date, and the button posts the order detail to the event bus under ORDER_BUYER_RATE. It
 * keeps its own reference to the order detail, which supplies the id, the date and the event
 * payload.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class RateByDateOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public RateByDateOrderView(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // A rate-by date of zero or less gives an empty string instead of a formatted date.
        if (this.orderDetail.getRateByDate() <= 0) {
            return "";
        }
        // The date is formatted by BBTimeHelper with the "CO" argument and fills the placeholder
        // in the string resource.
        return ResourceHelper.getFormattedString(R.string.sp_rate_product_by_day, BBTimeHelper.formatDate(this.orderDetail.getRateByDate(), "CO"));
    }

    @Override
    public OrderAction.ActionButton getDetailAction() {
        return new OrderAction.ActionButton(getString(R.string.sp_label_rate), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads orderDetail when clicked and sends it as the payload;
                // subscribers to ORDER_BUYER_RATE do the rating work.
                RateByDateOrderView.this.eventBus.post("ORDER_BUYER_RATE", new EventBusEvent(RateByDateOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public String getSummary() {
        // This is the same check as the detail text, so the summary and the detail text are either
        // both empty or both carry the date.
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
