/*
 * Has the same seller-cancelled texts, status and buy-again button as the unprocessed variant, but
 * it does not build the detail button itself. It asks the application's order logic processor for
 * it, passing the wrapped order and this action's eventBus. Every other button and the footer keep
 * the hidden and empty base defaults.
 */
package com.dalveren.app.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class BuyerCancelledBySellerProcessedAction extends OrderAction {

    /**
     * Set once in the constructor and shared by getOrderId, the processor call and the buy-again
     * listener.
     */
    private OrderDetail orderDetail;

    public BuyerCancelledBySellerProcessedAction(OrderDetail orderDetail) {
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
        // Goes through the application singleton on every call, so hasDetailAction does too;
        // whether the button shows depends on the mode the processor returns.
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
                        // Clicking passes the key ORDER_CANCELLED_BUY and an event that wraps the
                        // order to eventBus.registerUi.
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
