/*
 * Builds the buyer-side texts and buttons for an order waiting to be shipped, all derived from the
 * OrderDetail passed in. The detail and summary texts each format the ship-by date into their own
 * string resource, and both fall back to an empty string when that date is not positive. The
 * contact-seller button posts the order to the event bus under the chat key when clicked. Two more
 * buttons are built by the application's order logic processor, which receives the same order and
 * the inherited event bus.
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

public class ToShipSoonOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipSoonOrder(OrderDetail order){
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
        return ResourceHelper.formatString(R.string.sp_product_will_ship_soon, BBTimeHelper.formatDate(orderDetail.getShipByDate(), "CO"));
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
        // The buy-again slot carries the processor's contact-support button, and the cancel slot
        // below carries its view-receipt button.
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
