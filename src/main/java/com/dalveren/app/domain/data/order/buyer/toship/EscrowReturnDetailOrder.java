/*
 * Supplies the buyer-side texts and one button for an order whose refund or return has been
 * requested. It reads the order's id and seller due date from the OrderDetail given at
 * construction. The detail text embeds the formatted seller due date. When clicked, the detail
 * button posts the order onto the event bus under the return-detail key, for whichever subscriber
 * handles that key.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class EscrowReturnDetailOrder extends OrderAction {

    private OrderDetail orderDetail;

    public EscrowReturnDetailOrder(OrderDetail order) {
        super(order);
        orderDetail = order;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // A seller due date of zero or below means no date is set, so the detail text is an empty
        // string rather than a formatted message with no date.
        if(orderDetail.getSellerDueDate() <= 0){
            return "";
        }
        return ResourceHelper.formatString(R.string.action_buyer_escrow_with_return_detail_text, BBTimeHelper.formatDate(orderDetail.getSellerDueDate(), "CO"));
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(R.string.sp_re_re_detail), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("GOTO_ORDER_RETURN_DETAIL", new EventBusEvent(orderDetail));
            }
        });
    }

    @Override
    public String getSummary() {
        return ResourceHelper.getString(R.string.action_buyer_escrow_with_return_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_refund_n_return_requested);
    }

    @Override
    public String getFooter(){
        return getString(R.string.action_buyer_escrow_with_return_tooltip_text);
    }

    @Override
    public String getTitle() {
        return "#1301";
    }
}
