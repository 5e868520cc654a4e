/*
 * Gives the to-ship card for a buyer-pickup-only order in the ship-deadline family. It offers one
 * button, labelled by the processor, that posts GOTO_PICKUP_DETAIL_PAGE with the stored order, and
 * defines no cancel action here. The summary is keyed on the order's pickup time string, and the
 * order logic processor decides shippability.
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

public class ToShipBuyerPickupOnlyCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public ToShipBuyerPickupOnlyCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_buyer_wait_ship);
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
    public String getSummary() {
        // A null or empty pickup time makes the summary empty before the processor is asked.
        if (TextUtils.isEmpty(order.getPickupTimeString())) {
            return "";
        }
        // When non-empty, this processor text is returned in place of the pickup-day text.
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }

        // Fallback for a pickup time with no processor summary; the pickup time string fills the
        // pickup-day format as is.
        return ResourceHelper.getFormattedString(R.string.sp_parcel_pickup_on_day, order.getPickupTimeString());
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isShippable() {
        // Shippability is fully delegated to the processor.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }


}
