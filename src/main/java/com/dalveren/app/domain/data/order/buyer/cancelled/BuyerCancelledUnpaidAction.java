/*
 * Describes an order the system cancelled as unpaid. It wraps one OrderDetail, returns the unpaid
 * detail text and summary and the cancelled status, and offers a visible detail button and a
 * visible buy-again button. Each click passes that OrderDetail to the event bus under its own key.
 * The secondary, cancel, return and extra buttons and the footer stay hidden and empty, as in the
 * base.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class BuyerCancelledUnpaidAction extends OrderAction {

    /**
     * The same object passed to super; kept typed so no cast is needed.
     */
    OrderDetail orderDetail;

    public BuyerCancelledUnpaidAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.action_buyer_cancelled_by_system_unpaid_detail_text);
    }

    @Override
    public ActionButton getDetailAction() {
        // A new button and listener on every call, so repeated hasDetailAction checks each build
        // one.
        ActionButton btn = new ActionButton(
                getString(R.string.sp_check_details),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends ORDER_GOTO_CANCEL_DETAIL with an event that wraps the order.
                        eventBus.registerUi("ORDER_GOTO_CANCEL_DETAIL", new EventBusEvent(orderDetail));
                    }
                }
        );
        return btn;
    }

    @Override
    public ActionButton getBuyAgainAction() {
        // Always visible and enabled for this state.
        ActionButton btn = new ActionButton(
                getString(R.string.sp_label_buy_again),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the buy-again key, with the same order as payload.
                        eventBus.registerUi("ORDER_CANCELLED_BUY", new EventBusEvent(orderDetail));
                    }
                }
        );
        return btn;
    }
    @Override
    public String getSummary() {
        return getString(R.string.action_buyer_cancelled_by_system_unpaid_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_order_status_canceled);
    }
}
