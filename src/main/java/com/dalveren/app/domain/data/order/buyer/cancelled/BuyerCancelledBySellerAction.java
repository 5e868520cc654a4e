/*
 * Describes an order cancelled by the seller. It wraps one OrderDetail and supplies the cancelled
 * status, a fixed detail text and summary, and two visible buttons whose clicks pass that
 * OrderDetail to the event bus under different keys. The secondary, cancel, return and extra
 * buttons and the footer keep the base defaults, so they stay hidden and hasFooter is false.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class BuyerCancelledBySellerAction extends OrderAction {

    /**
     * The same object handed to super as orderData, kept here with its OrderDetail type so the
     * getters and listeners need no cast.
     */
    OrderDetail orderDetail;

    public BuyerCancelledBySellerAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.action_buyer_cancelled_by_seller_detail_text);
    }

    @Override
    public ActionButton getDetailAction() {
        // A new button and listener are built on every call, including each hasDetailAction check.
        ActionButton btn = new ActionButton(
                getString(R.string.sp_check_details),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener reads the orderDetail field when the click happens and
                        // passes it wrapped in an EventBusEvent.
                        eventBus.registerUi("ORDER_GOTO_CANCEL_DETAIL", new EventBusEvent(orderDetail));
                    }
                }
        );
        return btn;
    }

    @Override
    public ActionButton getBuyAgainAction() {
        ActionButton btn = new ActionButton(
                getString(R.string.sp_label_buy_again),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses a different key from the detail button, but the payload is the same
                        // OrderDetail.
                        eventBus.registerUi("ORDER_CANCELLED_BUY", new EventBusEvent(orderDetail));
                    }
                }
        );
        return btn;
    }

    @Override
    public String getSummary() {
        return getString(R.string.action_buyer_cancelled_by_seller_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_order_status_canceled);
    }
}
