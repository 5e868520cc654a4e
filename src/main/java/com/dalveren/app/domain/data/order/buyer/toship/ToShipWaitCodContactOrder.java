/*
 * Supplies the buyer-side texts and buttons for an order awaiting shipment, taking its id and
 * ship-by date from the OrderDetail passed in. The detail text uses the wait_ship_and_cod string
 * and the summary uses the will-ship-by-date string. Each is filled with the formatted ship-by
 * date, or left empty when that date is not positive. A contact-seller button posts the order to
 * the event bus under the chat key when clicked, and two further buttons come from the
 * application's order logic processor.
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

public class ToShipWaitCodContactOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipWaitCodContactOrder(OrderDetail order) {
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
         return new ActionButton(getString(R.string.sp_contact_seller), 0, new View
                 .OnClickListener() {
             @Override
            public void onClick(View v) {
                 eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
             }
         });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        // Two cancellation buttons are offered: cancel-order in the buy-again slot and
        // request-cancellation in the cancel slot.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().cancelOrderButton(orderDetail, eventBus);
    }

    @Override
    public ActionButton getCancelAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().requestCancellationButton(orderDetail, eventBus);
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
