/*
 * Builds the to-ship card for a ship-deadline order whose detail text recommends waiting before
 * shipping. A processor-labelled button posts GOTO_PICKUP_DETAIL_PAGE and a cancel button posts
 * ORDER_CANCEL, each with the stored order, on the inherited event bus. The summary depends on
 * whether the order has a pickup time and on the processor's ship summary. The order logic
 * processor decides shippability.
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

public class ToShipRecommendPickupCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public ToShipRecommendPickupCard(OrderDetail order) {
        super(order);
        this.order = order;
    }

    @Override
    public long getOrderId() {
        return order.getOrderId();
    }

    @Override
    public String getDetailText() {
        return getString(R.string.sp_recommend_wait_before_ship);
    }

    @Override
    public ActionButton getDetailAction() {
        // The button text is computed from the order when the button is built, and a tap always
        // opens the pickup detail page.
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
    public String getSummary() {
        // No pickup time, null or empty, means an empty summary, and the processor is not asked.
        if (TextUtils.isEmpty(order.getPickupTimeString())) {
            return "";
        }
        // When this is non-empty it replaces the pickup-day text entirely.
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }
        // Reached only with a pickup time and an empty processor summary; the time string is
        // inserted as given.
        return ResourceHelper.getFormattedString(R.string.sp_parcel_pickup_on_day, order.getPickupTimeString());
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isShippable() {
        // The processor makes this decision for the stored order, with no extra checks here.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }


}
