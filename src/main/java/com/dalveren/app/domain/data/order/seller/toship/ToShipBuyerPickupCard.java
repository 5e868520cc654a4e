/*
 * Gives the to-ship card for a buyer-pickup order in the ship-deadline family. Its only button
 * here is labelled by the processor and posts GOTO_PICKUP_DETAIL_PAGE with the stored order; this
 * class sets no cancel action of its own. The summary depends on the order's pickup time string,
 * and shippability is left to the order logic processor.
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

public class ToShipBuyerPickupCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public ToShipBuyerPickupCard(OrderDetail order) {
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
        // Without a pickup time string, whether null or empty, the summary is blank and the
        // processor is never consulted, even if it has text.
        if (TextUtils.isEmpty(order.getPickupTimeString())) {
            return "";
        }
        // Text from the order logic processor takes precedence over the default pickup day text
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }
        // Used only when a pickup time exists and the processor's summary is empty; the raw pickup
        // time string is inserted unchanged.
        return ResourceHelper.getFormattedString(R.string.sp_parcel_pickup_on_day, order.getPickupTimeString());
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isShippable() {
        // The processor decides shippability for the order with no added checks here.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }
}
