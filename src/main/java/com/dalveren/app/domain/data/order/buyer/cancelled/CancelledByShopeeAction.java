/*
 * Describes a cancelled order whose detail text is a fixed cancelled-by string resource. It wraps
 * one OrderDetail, returns the cancelled status and a shared summary string, and offers a visible
 * detail button and a visible buy-again button. Each click passes that OrderDetail to the event
 * bus under a different key. Every other button and the footer stay at the hidden and empty base
 * defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CancelledByShopeeAction extends OrderAction {

    /**
     * The typed copy of orderData, read by getOrderId and by both listeners.
     */
    private OrderDetail orderDetail;

    public CancelledByShopeeAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_cancelled_by_shopee);
    }

    @Override
    public ActionButton getDetailAction() {
        // Each call makes a new button and listener, including calls made by hasDetailAction.
        ActionButton btn = new ActionButton(
                getString(R.string.sp_check_details),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends ORDER_GOTO_CANCEL_DETAIL with an event that wraps the order.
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
                        // Clicking passes the buy-again key and the same order to the event bus.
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
