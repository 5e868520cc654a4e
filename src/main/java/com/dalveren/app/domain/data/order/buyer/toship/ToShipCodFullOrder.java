/*
 * Presents a cash-on-delivery to-ship order with the widest set of buttons in this group. Texts
 * use the ship-by date, and a contact button posts a chat event. Four action slots get the
 * processor's cod, delivery, shipping and default buttons, each built from this order and the
 * inherited event bus.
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

public class ToShipCodFullOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipCodFullOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // Returns an empty string when the ship-by date is 0 or negative. For example, -1 gives ""
        // instead of a formatted date.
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
                // Sends the full detail object with the chat event key.
                eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
            }
        });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        // The slot order is buy-again then cancel, return and extra, matching cod, delivery,
        // shipping and default.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().codAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getCancelAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().deliveryAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getReturnAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().shippingAction(orderDetail, eventBus);
    }

    @Override
    public ActionButton getExtraAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().defaultAction(orderDetail, eventBus);
    }

    @Override
    public String getSummary() {
        // Uses the same non-positive guard, so the summary and detail text are blank together.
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
