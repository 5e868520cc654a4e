/*
 * Order view for an order waiting on the seller's rating. The detail text embeds the rate-by date,
 * and the button posts the order detail under ORDER_SELLER_VIEW_RATE. The summary, status and
 * footer are fixed strings.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class SellerRatingPendingOrderView extends OrderAction {
    private OrderDetail orderDetail;

    public SellerRatingPendingOrderView(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return this.orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // A rate-by date of zero or less gives an empty detail text; the summary has no such check
        // and always returns its fixed string.
        if (this.orderDetail.getRateByDate() <= 0) {
            return "";
        }
        // The date, formatted with the "CO" argument, fills the placeholder in this view's own
        // string resource.
        return ResourceHelper.getFormattedString(R.string.sp_ask_seller_2_rate, BBTimeHelper.formatDate(this.orderDetail.getRateByDate(), "CO"));
    }

    @Override
    public OrderAction.ActionButton getDetailAction() {
        return new OrderAction.ActionButton(getString(R.string.sp_view_shop_rating), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads orderDetail when clicked and sends it as the payload.
                SellerRatingPendingOrderView.this.eventBus.post("ORDER_SELLER_VIEW_RATE", new EventBusEvent(SellerRatingPendingOrderView.this.orderDetail));
            }
        });
    }

    @Override
    public String getSummary() {
        return getString(R.string.sp_wait_seller_rate_u);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_rated);
    }

    @Override
    public String getFooter() {
        return getString(R.string.sp_if_seller_no_rate);
    }
}
