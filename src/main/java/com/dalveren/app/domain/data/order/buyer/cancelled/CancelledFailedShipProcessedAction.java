/*
 * Describes an order cancelled after a failed shipment. It returns the failed-ship detail text,
 * the cancelled status, a shared summary and a visible buy-again button. Its detail button comes
 * from the application's order logic processor, which gets the wrapped order and this action's
 * eventBus. The secondary, cancel, return and extra buttons and the footer stay at the base
 * defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class CancelledFailedShipProcessedAction extends OrderAction {

    /**
     * Set once in the constructor; getOrderId and the processor call both read it.
     */
    private OrderDetail orderDetail;

    public CancelledFailedShipProcessedAction(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_cancell_fail_ship);
    }

    @Override
    public ActionButton getDetailAction() {
        // Looked up through the application singleton each time, so hasDetailAction also reaches
        // the processor; the returned mode controls whether the button shows.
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
                        // Passes the buy-again key and the wrapped order to eventBus.registerUi
                        // when clicked.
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
