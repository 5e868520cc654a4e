/*
 * Produces the to-ship card for an order in the ship-deadline family that carries a ship-by date.
 * Its main button posts GOTO_SHIP_PAGE and its cancel button posts ORDER_CANCEL with the stored
 * order on the inherited event bus. The summary is chosen in order: empty when no date is set,
 * then the processor's ship summary if non-empty, and only then a formatted ship-by date.
 */
package com.dalveren.app.domain.data.order.seller.toship;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.co.R;

public class ShipByDateCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public ShipByDateCard(OrderDetail order) {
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
        // A ship-by date of zero or less means none is set, and returning here means the processor
        // is never asked for a summary.
        if (order.getShipByDate() <= 0)
            return "";

        // A non-empty processor summary wins over the date text, even when a valid ship-by date
        // exists.
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }

        // Reached only for a positive ship-by date with a null or empty processor summary. The
        // date is formatted with the fixed key shown and placed into the ship-by string.
        return ResourceHelper.getFormattedString(
                R.string.sp_ship_by_date
                , BBTimeHelper.formatDate(order.getShipByDate(), "CO")
        );
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_to_ship);
    }

    @Override
    public boolean isShippable() {
        return ShopeeApplication.get().getComponent().orderLogicProcessor().isShippable(order);
    }
}
