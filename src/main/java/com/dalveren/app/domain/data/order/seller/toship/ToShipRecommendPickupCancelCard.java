/*
 * Builds the to-ship card for a ship-deadline order whose detail text recommends waiting before
 * shipping. Its main button, labelled by the processor, posts GOTO_PICKUP_DETAIL_PAGE, and its
 * cancel button posts ORDER_CANCEL, both carrying the stored order on the inherited event bus. The
 * summary turns on the pickup time string and the processor's ship summary. Shippability comes
 * from the order logic processor.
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

public class ToShipRecommendPickupCancelCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public ToShipRecommendPickupCancelCard(OrderDetail order) {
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
        // The label is taken from the processor when the button is built, while the click always
        // goes to the pickup detail page rather than a ship page.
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
        // A null or empty pickup time yields an empty summary and skips the processor call below.
        if (TextUtils.isEmpty(order.getPickupTimeString())) {
            return "";
        }
        // Non-empty processor text is preferred over the formatted pickup-day text.
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }
        // For example, a set pickup time with an empty processor summary shows the pickup-day
        // string with that time inserted unchanged.
        return ResourceHelper.getFormattedString(R.string.sp_parcel_pickup_on_day, order.getPickupTimeString());
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isShippable() {
        // The processor alone answers this for the order.
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }
}
