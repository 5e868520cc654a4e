/*
 * Produces the to-ship card for a ship-deadline order that has a ship-by date. The main button
 * posts GOTO_SHIP_PAGE and the cancel button posts ORDER_CANCEL, each with the stored order, on
 * the inherited event bus. The summary picks the first of three cases that applies: empty without
 * a date, the processor's non-empty ship summary, or a formatted ship-by date.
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

public class ShipByDateCopyCard extends ShipDeadlineOrder {

    private OrderDetail order;

    public ShipByDateCopyCard(OrderDetail order) {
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
        // Zero or negative means no ship-by date; the summary is then empty and no processor call
        // is made.
        if (order.getShipByDate() <= 0)
            return "";

        // The processor's text takes precedence, so the date fallback below only appears when this
        // is null or empty.
        String invails = ShopeeApplication.get().getComponent().orderLogicProcessor().getShipSummary(order);
        if (!TextUtils.isEmpty(invails)) {
            return invails;
        }

        // For example, a positive date with an empty processor summary ends here, showing the date
        // formatted with the fixed key.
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
