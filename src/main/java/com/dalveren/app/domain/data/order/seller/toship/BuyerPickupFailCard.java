/*
 * Builds the seller's to-ship card for one order in the arrange-pickup family, with a fixed detail
 * text, a to-ship status label and two buttons. Each button closes over the order stored at
 * construction. When tapped, one button posts GOTO_PICKUP_DETAIL_PAGE and the other posts
 * ORDER_CANCEL on the inherited event bus, with the order as the payload.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.co.R;

public class BuyerPickupFailCard extends ArrangePickupOrder {

    /**
     * Held here as well as in the superclass so the overrides and listeners can read it; only the
     * constructor assigns it.
     */
    private OrderDetail order;

    public BuyerPickupFailCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_buyer_wait_ship);
    }

    @Override
    public ActionButton getDetailAction() {
        // The order logic processor computes the label when this method runs, not at click time,
        // so a later change to the order shows only after a fresh call.
        return new ActionButton(ShopeeApplication.get().getComponent().orderLogicProcessor().getShipButtonText(order), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusEvent(order));
            }
        });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        return new ActionButton(getString(R.string.sp_txt_cancel_this_order), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("ORDER_CANCEL", new EventBusEvent(order));
            }
        });
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }
}
