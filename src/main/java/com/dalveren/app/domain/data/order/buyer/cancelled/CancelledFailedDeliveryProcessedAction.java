/*
 * Has the same failed-delivery texts and buy-again button as the unprocessed variant, but its
 * detail button comes from the application's order logic processor, which gets the order and this
 * action's eventBus. Every other button and the footer keep the base defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CancelledFailedDeliveryProcessedAction extends OrderAction {

    /**
     * Shared by getOrderId, the processor call and the buy-again listener.
     */
    private OrderDetail orderDetail;

    public CancelledFailedDeliveryProcessedAction(OrderDetail orderDetail) {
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
        // Resolved through the application singleton on every call, hasDetailAction included; the
        // processor's returned mode decides whether the button shows.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().getDetailAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getBuyAgainAction() {
        ActionButton btn = new ActionButton(
                getString(R.string.sp_label_buy_again),
                ActionButton.MODE_VISIBLE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking passes the key ORDER_CANCELLED_BUY and an event wrapping the
                        // order to eventBus.registerUi.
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
