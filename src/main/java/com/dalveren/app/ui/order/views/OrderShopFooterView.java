/*
 * Footer behaviour for an order. setSeller stores the order detail and relabels the buttons
 * depending on whether the user is the one selling. openChat posts a chat request on the UI event
 * bus, and openShopChat navigates to the seller's shop by its shop id.
 */
package com.dalveren.app.ui.order.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;

public class OrderShopFooterView extends LinearLayout {
    Button contactButton;
    private OrderDetail seller;
    Button visitShopButton;

    public OrderShopFooterView(Context context) {
        super(context);
    }

    /**
     * Posts ORDER_GOTO_CHAT on the UI bus with the stored seller as the payload, so whoever
     * subscribes to that key does the actual navigation. A seller that was never set is sent as
     * null.
     */
    void openChat() {
        EventBus.post("ORDER_GOTO_CHAT", new EventBusEvent(this.seller), EventBus.BusType.UI_BUS);
    }

    void openShopChat() {
        // The context must be an Activity or the cast throws, and seller must already be set or
        // getShopId is called on null.
        new Navigator((Activity) getContext()).openShop(this.seller.getShopId());
    }

    public void setSeller(OrderDetail seller) {
        this.seller = seller;
        // When selling, the contact button targets the buyer and visit-shop becomes INVISIBLE, so
        // it still keeps its space in the row. Otherwise the button targets the seller and
        // visit-shop is shown. Both buttons must already be bound.
        if (seller.isSelling()) {
            this.contactButton.setText(ResourceHelper.getString(R.string.sp_contact_buyer));
            this.visitShopButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.contactButton.setText(ResourceHelper.getString(R.string.sp_contact_seller));
        this.visitShopButton.setVisibility(View.VISIBLE);
    }
}
