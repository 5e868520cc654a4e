/*
 * Builds the buyer-side texts and three buttons for an order awaiting shipment, from the
 * OrderDetail handed in at construction. The detail text fills the wait_ship_and_cod string and
 * the summary fills the will-ship-by-date string, both with the formatted ship-by date. Both
 * return an empty string when that date is zero or below. Clicking the contact-seller button posts
 * the order to the event bus under the chat key. The buy-again and cancel slots hold buttons
 * produced by the application's order logic processor.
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

public class ToShipWaitCodPairOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipWaitCodPairOrder(OrderDetail order) {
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
        // Buy-again carries the contact-support button and cancel carries the view-receipt button.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().contactSupportButton(orderDetail, eventBus);
    }

    @Override
    public ActionButton getCancelAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().viewReceiptButton(orderDetail, eventBus);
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
