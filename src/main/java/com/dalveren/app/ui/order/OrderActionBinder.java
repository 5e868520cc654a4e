package com.dalveren.app.ui.order;

import android.content.Context;

import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.ui.order.views.OrderFooterBase;
import com.dalveren.app.ui.order.views.OrderFooterView;

/**
 * Action row of a selling order's card: the state's buttons, and its detail text while the state
 * is expanded (the callers expand it when the card has no summary row).
 */
public class OrderActionBinder extends ItemBinder<OrderFooterBase, OrderAction> {

    @Override
    public OrderFooterBase createView(Context context, OrderAction item, int position) {
        return OrderFooterView.create(context);
    }

    @Override
    public void bindView(OrderFooterBase view, OrderAction item) {
        view.setOrderId(item.getOrderId());
        view.setText(item.isExpanded() ? item.getDetailText() : "");
        view.setPrimaryAction(item.getDetailAction());
        view.setSecondaryAction(OrderItemBinder.secondAction(item));
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
