/*
 * Describes an order with a return or refund request; it extends the base order action directly,
 * not a shipping family. It shows a request status, a fixed summary asking the seller to respond,
 * and a footer tooltip. Its one button posts GOTO_ORDER_RETURN_DETAIL with the stored order. The
 * detail text names the seller's due date only when one is set.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ReturnRefundCard extends OrderAction {

    private OrderDetail order;

    public ReturnRefundCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        // A due date of zero or below is treated as unset and yields an empty detail text instead
        // of a formatted date.
        if (order.getSellerDueDate() <= 0) {
            return "";
        }

        return ResourceHelper.getFormattedString(
                R.string.sp_shipped_refund_info,
                BBTimeHelper.formatDate(order.getSellerDueDate(), "CO")
        );
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(R.string.sp_re_re_detail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("GOTO_ORDER_RETURN_DETAIL", new EventBusEvent(order));
            }
        });
    }

    @Override
    public String getSummary() {
        return ResourceHelper.getString(
                R.string.sp_return_refund_need_response);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_refund_n_return_requested);
    }

    @Override
    public String getFooter() {
        return getString(R.string.action_seller_escrow_with_return_tooltip_text);
    }

    @Override
    public String getTitle() {
        // Returns the same literal title for every order.
        return "#3301";
    }
}
