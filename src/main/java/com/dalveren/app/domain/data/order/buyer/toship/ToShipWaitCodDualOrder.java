/*
 * Provides buyer-side texts and three buttons for an order awaiting shipment, derived from the
 * OrderDetail given at construction. The detail and summary texts insert the formatted ship-by
 * date into their own string resources. Both fall back to an empty string whenever that date is
 * zero or negative. The contact-seller button posts the order to the event bus under the chat key
 * once clicked, while the buy-again and cancel slots hold buttons made by the application's order
 * logic processor.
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

public class ToShipWaitCodDualOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipWaitCodDualOrder(OrderDetail order) {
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
        // This slot gets the direct cancel-order button, while the cancel slot below gets
        // request-cancellation instead.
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
