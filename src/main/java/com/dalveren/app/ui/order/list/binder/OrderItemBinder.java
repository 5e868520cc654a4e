package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.views.OrderFooterBase;
import com.dalveren.app.ui.order.views.OrderFooterView;

/**
 * Summary row of an order card: the order state's summary and, unless turned off, its buttons.
 */
public class OrderItemBinder extends ItemBinder<OrderFooterBase, OrderAction> {

    private boolean showButtons = true;

    /**
     * Off where the buttons stand in a row of their own (OrderActionBinder).
     */
    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    @Override
    public OrderFooterBase createView(Context context, OrderAction item, int position) {
        return OrderFooterView.create(context);
    }

    @Override
    public void bindView(OrderFooterBase view, OrderAction item) {
        view.setOrderId(item.getOrderId());
        view.setText(item.getSummary());
        if (showButtons) {
            view.setPrimaryAction(item.getDetailAction());
            view.setSecondaryAction(secondAction(item));
        } else {
            view.setPrimaryAction(new OrderAction.ActionButton());
            view.setSecondaryAction(new OrderAction.ActionButton());
        }
    }

    /**
     * The second button: the state's action in the buy-again slot (where the states put their
     * second action), else its secondary action.
     */
    public static OrderAction.ActionButton secondAction(OrderAction item) {
        OrderAction.ActionButton action = item.getBuyAgainAction();
        return action.mode != OrderAction.ActionButton.MODE_INVISIBLE ? action : item.getSecondaryAction();
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
