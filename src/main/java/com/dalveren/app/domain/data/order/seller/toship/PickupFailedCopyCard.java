/*
 * Builds the card for an order in the arrange-pickup family whose last pickup attempt failed,
 * showing a pickup-failed status. The order's recorded failure reason is placed into the detail
 * text. The main button posts GOTO_PICKUP_DETAIL_PAGE and the secondary button posts ORDER_CANCEL;
 * each sends the stored order over the inherited event bus.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.co.R;

public class PickupFailedCopyCard extends ArrangePickupOrder {

    private OrderDetail order;

    public PickupFailedCopyCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        // The failure reason is fetched on every call and handed to the formatter as is, so the
        // text always follows the order's current value.
        return ResourceHelper.getFormattedString(R.string.sp_last_pickup_fail_info, order.getPickupFailReason());
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(ShopeeApplication.get().getComponent().orderLogicProcessor().getShipButtonText(order), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post("GOTO_PICKUP_DETAIL_PAGE", new EventBusEvent(order));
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
    public String getStatus() {
        return getString(R.string.sp_label_pickup_failed);
    }
}
