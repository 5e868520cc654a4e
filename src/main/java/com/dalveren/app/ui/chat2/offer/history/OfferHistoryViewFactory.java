/*
 * Creates row views for the offer-history adapter, choosing the view by each item's own type.
 */
package com.dalveren.app.ui.chat2.offer.history;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat2.product.ProductHeaderView;

public class OfferHistoryViewFactory implements ItemFactory<VMOfferHistory> {
    @Override
    public View createItemView(Context parent, int viewType) {
        switch (viewType) {
            // Type -2 gets a product header; every other type, including unknown ones, gets an
            // offer row.
            case -2:
                return ProductHeaderView.build(parent);
            default:
                return InflatedOfferHistoryItemView.build(parent);
        }
    }

    @Override
    public int getItemType(VMOfferHistory item, int position) {
        return item.getType();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
