/*
 * Presents a to-ship order using fixed resource texts rather than a ship-by date. It adds a
 * contact button that posts a chat event with the order. Only the buy-again slot is filled, with
 * the processor's default button.
 */
package com.dalveren.app.domain.data.order.buyer.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.co.R;

public class ToShipUnpaidOrder extends OrderAction {

    private OrderDetail orderDetail;

    public ToShipUnpaidOrder(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }

    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }

    @Override
    public String getDetailText() {
        // Reads no date, so this text never comes back empty the way the date-based variants can.
        return getString(R.string.sp_get_paid_wait_ship);
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(R.string.sp_contact_seller), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click posts the order detail under the chat key.
                eventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(orderDetail));
            }
        });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().defaultAction(orderDetail, eventBus);
    }

    @Override
    public String getSummary() {
        // The summary is also fixed, taken from the offline-unpaid resource string.
        return ResourceHelper.getString(R.string.action_buyer_offline_unpaid_summary_text);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }
}
