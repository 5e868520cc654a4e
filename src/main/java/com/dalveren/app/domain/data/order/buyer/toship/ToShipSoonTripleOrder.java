/*
 * Builds the buyer-side texts and four buttons for an order awaiting shipment, all from the
 * OrderDetail given at construction. The detail and summary texts format the ship-by date into
 * separate string resources and collapse to an empty string when that date is zero or negative.
 * The contact-seller button posts the order to the event bus under the chat key on click. The
 * other three buttons come from the application's order logic processor, fetched through the
 * application component on every call and given this order and the inherited event bus.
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

public class ToShipSoonTripleOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipSoonTripleOrder(OrderDetail order){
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
        // The slots and the processor buttons they hold have different names: buy-again gives
        // request-cancellation, cancel gives contact-support, and return gives view-receipt.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().requestCancellationButton(orderDetail, eventBus);
    }

    @Override
    public ActionButton getCancelAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().contactSupportButton(orderDetail, eventBus);
    }

    @Override
    public ActionButton getReturnAction(){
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
