/*
 * Describes an order cancelled after a failed delivery. It wraps one OrderDetail, returns the
 * failed-delivery detail text, the cancelled status and a shared summary, and offers a visible
 * detail button and a visible buy-again button. Each click passes that OrderDetail to the event
 * bus under its own key. The remaining buttons and the footer keep the hidden and empty base
 * defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CancelledFailedDeliveryAction extends OrderAction {

    /**
     * Set once in the constructor and read by the getters and both listeners.
     */
    private OrderDetail orderDetail;

    public CancelledFailedDeliveryAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_cancell_failed_delivery);
    }

    @Override
    public ActionButton getDetailAction() {
        // Rebuilt on every call; hasDetailAction builds one too just to check its mode.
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
        return getString(R.string.action_seller_cancelled_by_system_underpaid_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_order_status_canceled);
    }
}
