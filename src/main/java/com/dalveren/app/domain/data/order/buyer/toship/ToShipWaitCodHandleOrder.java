/*
 * Supplies buyer-side texts and two buttons for an order awaiting shipment, all taken from the
 * OrderDetail passed to the constructor. Both the detail text and the summary format the ship-by
 * date into their string resources. Each returns an empty string instead when the date is not
 * positive, such as 0. The contact-seller button posts the order to the event bus under the chat
 * key on click.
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

public class ToShipWaitCodHandleOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipWaitCodHandleOrder(OrderDetail order) {
        super(order);
        orderDetail = order;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        if(orderDetail.getShipByDate() <= 0){
            return "";
        }
        return ResourceHelper.formatString(R.string.sp_wait_ship_and_cod, BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(R.string.sp_contact_seller), 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
                    }
                });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        // Only the buy-again slot is overridden here, and it holds the order logic processor's
        // cancel-order button, built from this order and the inherited event bus.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().cancelOrderButton(orderDetail, eventBus);
    }

    @Override
    public String getSummary() {
        if(orderDetail.getShipByDate() <= 0){
            return "";
        }
        return ResourceHelper.formatString(R.string.sp_will_ship_by_date, BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

}
