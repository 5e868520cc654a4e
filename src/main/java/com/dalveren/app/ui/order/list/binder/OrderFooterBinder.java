package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.views.MinHeightView;
import com.dalveren.co.R;

/**
 * The gap between two order cards in an order list. It carries no order (no tag, no value), so a
 * tap on it opens nothing.
 */
public class OrderFooterBinder extends ItemBinder<MinHeightView, Object> {

    @Override
    public MinHeightView createView(Context context, Object item, int position) {
        return new MinHeightView(context);
    }

    @Override
    public void bindView(MinHeightView view, Object item) {
        view.setBackgroundColor(ResourceHelper.getColor(R.color.background));
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
