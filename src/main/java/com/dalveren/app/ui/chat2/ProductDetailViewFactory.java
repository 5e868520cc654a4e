/*
 * Creates rows for an ItemDetail list, using the view type to choose between a header view and a
 * product item view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat2.product.ProductHeaderView;
import com.dalveren.app.ui.chat2.product.ProductItemView;

public class ProductDetailViewFactory implements ItemFactory<ItemDetail> {
    @Override
    public View createItemView(Context context, int viewType) {
        // Only -2 gives the header; any other value, including 0, gives a ProductItemView.
        switch (viewType) {
            // -2 marks the header row
            case -2:
                return ProductHeaderView.build(context);
            default:
                return ProductItemView.build(context, false);
        }
    }

    @Override
    public int getItemType(ItemDetail item, int position) {
        // The item's shop id is used as the view type, so a shop id of -2 selects the header view.
        return item.getShopId();
    }

    @Override
    public int getItemCount() {
        // Reports two view types.
        return 2;
    }
}
