/*
 * Presents a cash-on-delivery to-ship order whose text lines come from the ship-by date. It offers
 * a contact button that posts a chat event with the order. Only two action slots are filled from
 * the order logic processor: buy-again with its shipping button and cancel with its default
 * button.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ToShipCodDualOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipCodDualOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // Zero or negative ship-by dates short-circuit to an empty string. For example, 0 returns
        // "" and never reaches the date formatter.
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }
        return ResourceHelper.getFormattedString(R.string.sp_wait_ship_and_cod, BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(R.string.sp_contact_seller), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the field, so the order posted is whatever that field
                // holds at click time.
                eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
            }
        });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        // Return and extra slots are left to the parent's behaviour.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().shippingAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getCancelAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().defaultAction(orderDetail, eventBus);
    }

    @Override
    public String getSummary() {
        if (orderDetail.getShipByDate() <= 0) {
            return "";
        }
        return ResourceHelper.getFormattedString(R.string.sp_will_ship_by_date, BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }
}
