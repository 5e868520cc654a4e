/*
 * Describes a cancelled order whose detail text comes from the rejected-COD string. It wraps one
 * OrderDetail, returns the cancelled status and a fixed summary, and offers a detail button and a
 * buy-again button, both visible. Each button click passes that OrderDetail to the event bus under
 * its own key. All other buttons and the footer keep the hidden and empty base defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CancelRejectedCodAction extends OrderAction {

    /**
     * Set once in the constructor; getOrderId fails if it is null.
     */
    private OrderDetail orderDetail;

    public CancelRejectedCodAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_cancel_rejected_cod);
    }

    @Override
    public ActionButton getDetailAction() {
        // Built again on each call, and hasDetailAction calls this too.
        ActionButton btn = new ActionButton(
                getString(R.string.sp_check_details),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the key ORDER_GOTO_CANCEL_DETAIL and the wrapped order to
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
                        // The buy-again key, with the same OrderDetail as payload.
                        eventBus.registerUi("ORDER_CANCELLED_BUY", new EventBusEvent(orderDetail));
                    }
                }
        );
        return btn;
    }

    @Override
    public String getSummary() {
        // Uses the same summary string resource as several other cancelled states in this package.
        return getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_order_status_canceled);
    }
}
