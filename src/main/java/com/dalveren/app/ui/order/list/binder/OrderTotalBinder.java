package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.views.OrderTotalLayout;
import com.dalveren.app.ui.order.views.OrderTotalView;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;

import java.util.Arrays;
import java.util.List;

/**
 * Total row of an order card: the number of items and the amount of the order.
 */
public class OrderTotalBinder extends ItemBinder<OrderTotalView, OrderTotalBinder.TotalInfo> {

    public interface TotalInfo {
        /** The ids the card's rows share (order id, then checkout id). */
        List<Long> getOrderIds();

        int getItemCount();

        /** The amount, formatted in the order's currency. */
        String getTotal();

        /** The icon in front of the total (0: none). */
        int getGuaranteeIcon();
    }

    /**
     * A listed order's total: a seller sees the escrow the order brings, a buyer what they pay; an
     * amount not set yet falls back to the order's total price.
     */
    public static class TotalInfoImpl implements TotalInfo {
        private final OrderDetail order;
        private final int guaranteeIcon;

        public TotalInfoImpl(OrderDetail order, int guaranteeIcon) {
            this.order = order;
            this.guaranteeIcon = guaranteeIcon;
        }

        @Override
        public List<Long> getOrderIds() {
            return Arrays.asList(order.getOrderId(), order.getCheckoutId());
        }

        @Override
        public int getItemCount() {
            return order.getTotalCount();
        }

        @Override
        public String getTotal() {
            long amount = order.isSelling() ? order.getSellerEstimatedEscrow() : order.getBuyerPayAmount();
            if (amount <= 0) {
                amount = order.getTotalPrice();
            }
            return PriceFormatter.formatPrice(amount, order.getCurrency());
        }

        @Override
        public int getGuaranteeIcon() {
            return guaranteeIcon;
        }
    }

    private boolean noPopup = false;

    /**
     * The guarantee icon opens no help popup (lists whose taps pick the order).
     */
    public void enableNoPopup() {
        noPopup = true;
    }

    @Override
    public OrderTotalView createView(Context context, TotalInfo item, int position) {
        return OrderTotalLayout.create(context);
    }

    @Override
    public void bindView(OrderTotalView view, TotalInfo item) {
        view.setIds(item.getOrderIds());
        view.setCount(item.getItemCount());
        view.addLabelValue(R.string.sp_label_order_total, item.getTotal());
        view.setNoPopup(noPopup);
        view.setGuaranteeIcon(item.getGuaranteeIcon());
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
