/*
 * Supplies an arrange-pickup card for an order whose detail text recommends waiting before
 * shipping. The order logic processor builds the main button from the order and the inherited
 * event bus. This class builds only the cancel button, which posts ORDER_CANCEL carrying the
 * stored order.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.co.R;

public class ToShipRecommendCopyCard extends ArrangePickupOrder {

    private OrderDetail order;

    public ToShipRecommendCopyCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_recommend_wait_before_ship);
    }

    @Override
    public ActionButton getDetailAction() {
        // The whole button, including what a tap does, comes from the processor; this card passes
        // in its bus so the processor's button can post events.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().createShipAction(order, eventBus);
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
