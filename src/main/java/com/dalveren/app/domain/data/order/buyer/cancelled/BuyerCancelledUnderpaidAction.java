/*
 * Describes an order the system cancelled as underpaid. It wraps one OrderDetail, returns the
 * underpaid detail text and summary and the cancelled status, and offers two visible buttons: a
 * detail button and a buy-again button. Each click passes the same OrderDetail to the event bus
 * under its own key. All other buttons and the footer stay at the hidden and empty base defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class BuyerCancelledUnderpaidAction extends OrderAction {

    /**
     * Non-final and package-private; the listeners read it when clicked, not when the button is
     * built.
     */
    OrderDetail orderDetail;

    public BuyerCancelledUnderpaidAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        // Throws NullPointerException if the action was built with a null order.
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.action_buyer_cancelled_by_system_underpaid_detail_text);
    }

    @Override
    public ActionButton getDetailAction() {
        // Built again on each call, and hasDetailAction calls this too; the label comes from the
        // shared check-details string.
        ActionButton btn = new ActionButton(
                getString(R.string.sp_check_details),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the key ORDER_GOTO_CANCEL_DETAIL with the wrapped order to
                        // eventBus.registerUi.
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
                        // Uses the buy-again key, with the same order as payload.
                        eventBus.registerUi("ORDER_CANCELLED_BUY", new EventBusEvent(orderDetail));
                    }
                }
        );
        return btn;
    }

    @Override
    public String getSummary() {
        return getString(R.string.action_buyer_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_order_status_canceled);
    }
}
