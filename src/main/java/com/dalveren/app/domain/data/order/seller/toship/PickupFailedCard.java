/*
 * Builds the card for an order in the arrange-pickup family whose pickup failed, with a
 * pickup-failed status label. The detail text includes the failure reason recorded on the order.
 * The main button posts GOTO_PICKUP_DETAIL_PAGE and the secondary button posts ORDER_CANCEL, both
 * carrying the stored order on the inherited event bus.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.co.R;

public class PickupFailedCard extends ArrangePickupOrder {

    private OrderDetail order;

    public PickupFailedCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        // The reason is read each time this text is built and passed as the format argument.
        // Whatever the order returns, null included, goes into the formatter unchanged.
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
