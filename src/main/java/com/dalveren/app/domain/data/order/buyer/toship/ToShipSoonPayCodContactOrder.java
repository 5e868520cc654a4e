/*
 * Supplies buyer-side texts and a single contact-seller button for an order awaiting shipment,
 * reading the ship-by date from the OrderDetail given at construction. The detail text uses the
 * pay_cod variant of the will-ship-soon string, while the summary uses the will-ship-by-date
 * string. Each returns an empty string when the ship-by date is zero or negative. Clicking the
 * button posts the order to the event bus under the chat key.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ToShipSoonPayCodContactOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipSoonPayCodContactOrder(OrderDetail order){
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
                 // The event is created inside onClick, so each click wraps this same OrderDetail
                 // instance for the subscriber.
                 eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
             }
         });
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
