/*
 * Supplies buyer-side texts and three buttons for an order awaiting shipment, reading its id and
 * ship-by date from the OrderDetail given to the constructor. The detail and summary texts are
 * guarded alike: a ship-by date of zero or below yields an empty string. Otherwise the formatted
 * date goes into the wait_ship_and_cod or will-ship-by-date string. The contact-seller button
 * posts the order to the event bus under the chat key when clicked.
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

public class ToShipWaitCodShipOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipWaitCodShipOrder(OrderDetail order) {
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
        // The order logic processor, fetched through the application component on each call,
        // supplies the contact-support button here and the view-receipt button for the cancel
        // slot.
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
