/*
 * Presents a cash-on-delivery to-ship order with three processor buttons. Its texts come from the
 * ship-by date, and a contact button posts a chat event with the order. Buy-again, cancel and
 * return get the order logic processor's delivery, shipping and default buttons.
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

public class ToShipCodPayOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipCodPayOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // Returns an empty string when the ship-by date is not positive. Only a date above 0 is
        // formatted into the wait-ship-and-cod template.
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
                // The detail button label is the contact-seller text, and its click posts the
                // order under the chat key.
                eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
            }
        });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        // Each call builds a fresh button from the processor.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().deliveryAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getCancelAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().shippingAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getReturnAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().defaultAction(orderDetail, eventBus);
    }

    @Override
    public String getSummary() {
        // With a ship-by date of 0 this returns "", matching the empty detail text.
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
