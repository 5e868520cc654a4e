/*
 * Supplies the to-ship card for an order in the ship-deadline family whose detail text reports
 * waiting for a courier. Its ship button posts GOTO_SHIP_PAGE and its cancel button posts
 * ORDER_CANCEL, both with the stored order, on the inherited event bus. The application
 * component's order logic processor provides the summary and the shippability answer. A fixed
 * courier-waiting string stands in whenever the processor returns no summary.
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

public class CourierWaitCopyCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public CourierWaitCopyCard(OrderDetail order) {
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
        // A null or empty summary from the processor is not shown; the code falls back to the
        // resource text on the next lines instead.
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
        // Shippability is fully delegated to the processor for the stored order, with no extra
        // checks here.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }
}
