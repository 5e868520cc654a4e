/*
 * Builds product list row views: type -2 gets a header label view, any other type a product item
 * view, and an item's type is its shop id, so an item with shop id -2 renders as a header.
 */
package com.dalveren.app.ui.chat2.product;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.ui.base.ItemFactory;

public class ProductCellFactory implements ItemFactory<ItemDetail> {

    @Override
    public View createItemView(Context context, int viewType) {
        if (viewType == -2) {
            return ProductHeaderView.build(context);
        }

        return ProductItemView.build(context, true);
    }

    @Override
    public int getItemType(ItemDetail item, int position) {
        return item.getShopId();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
