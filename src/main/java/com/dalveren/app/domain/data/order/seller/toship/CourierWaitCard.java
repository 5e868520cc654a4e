/*
 * Supplies the to-ship card for an order in the ship-deadline family whose detail text says it is
 * waiting for a courier. The ship button posts GOTO_SHIP_PAGE and the cancel button posts
 * ORDER_CANCEL, each carrying the stored order on the inherited event bus. The summary and
 * shippability come from the application component's order logic processor. A fixed
 * courier-waiting resource string is used when the processor's summary is empty.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.co.R;

public class CourierWaitCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public CourierWaitCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_order_status_wait_courier);
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(ShopeeApplication.get().getComponent().orderLogicProcessor().getShipButtonText(order), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("GOTO_SHIP_PAGE", new EventBusEvent(order));
            }
        });
    }

    @Override
    public ActionButton getBuyAgainAction() {
        return new ActionButton(getString(R.string.sp_txt_cancel_this_order), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("ORDER_CANCEL", new EventBusEvent(order));
            }
        });
    }

    @Override
    public String getSummary() {

        // TextUtils.isEmpty treats null and "" alike, so either result from the processor falls
        // through to the fixed courier-waiting text below.
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }

        return ResourceHelper.getString(R.string.sp_wait_courier);
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isShippable() {
        // The processor alone decides this from the order; this card adds no condition of its own.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }
}
