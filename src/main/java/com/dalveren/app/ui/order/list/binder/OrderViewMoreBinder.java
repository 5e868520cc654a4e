package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.views.OrderViewMoreLayout;
import com.dalveren.app.ui.order.views.OrderViewMoreView;

import java.util.List;

/**
 * "N more products" row under the first product of an order with several products.
 */
public class OrderViewMoreBinder extends ItemBinder<OrderViewMoreView, OrderViewMoreBinder.ViewMoreInfo> {

    public interface ViewMoreInfo {
        List<Long> getOrderIds();

        int getMoreItemCount();
    }

    @Override
    public OrderViewMoreView createView(Context context, ViewMoreInfo item, int position) {
        return OrderViewMoreLayout.create(context);
    }

    @Override
    public void bindView(OrderViewMoreView view, ViewMoreInfo item) {
        view.setIds(item.getOrderIds());
        view.setViewMoreCount(item.getMoreItemCount());
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
