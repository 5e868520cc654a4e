package com.dalveren.app.ui.order;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.co.R;

/**
 * Binds the order-number row a selling order's card ends with (order lists of a shop's customers).
 * Only the order id is set unless the binder's tag is an OrderDetail; number, background and
 * divider are otherwise left as the view had them.
 */
public class SellingOrderBinder extends ItemBinder<OrderItemView, OrderAction> {

    @Override
    public void bindView(OrderItemView itemView, OrderAction item) {
        itemView.setOrderId(item.getOrderId());
        if (getTag() instanceof OrderDetail) {
            OrderDetail orderDetail = (OrderDetail) getTag();
            // Serial number 42 shows as "#42".
            itemView.setOrderNumber("#" + orderDetail.getSerialNumber());
            if (orderDetail.isUnread()) {
                itemView.setBackgroundColor(ResourceHelper.getColor(R.color.unread_bg));
                // Both branches store the same tag value; only the background differs.
                itemView.setTag(com.facebook.R.id.button, Integer.valueOf(R.color.white));
            } else {
                itemView.setBackgroundColor(ResourceHelper.getColor(R.color.white));
                itemView.setTag(com.facebook.R.id.button, Integer.valueOf(R.color.white));
            }
            // An expanded item hides the divider under its row.
            if (item.isExpanded()) {
                itemView.setDividerVisibility(View.GONE);
            } else {
                itemView.setDividerVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public OrderItemView createView(Context context, OrderAction item, int viewType) {
        // The item and view type are ignored; every row comes from the holder, which inflates its
        // own layout.
        return OrderItemViewHolder.create(context);
    }
}
