/*
 * Produces the buyer-side texts and buttons for an order awaiting shipment, from the OrderDetail
 * passed to the constructor. The detail and summary texts each insert the formatted ship-by date
 * into their own string resource. Both return an empty string when that date is not positive, for
 * example a date of 0. The contact-seller button posts the order to the event bus under the chat
 * key on click, and one further button is built by the application's order logic processor.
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

public class ToShipSoonPayCodFulfilOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipSoonPayCodFulfilOrder(OrderDetail order){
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
        return ResourceHelper.formatString(R.string.sp_product_will_ship_soon_pay_cod, BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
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
        // The buy-again slot holds the processor's request-cancellation button, built from this
        // order and the inherited event bus.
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
