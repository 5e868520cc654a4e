package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.views.OrderItemView2;
import com.dalveren.app.ui.order.views.OrderProductItemLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Product row of an order card: the order's first product.
 */
public class OrderProductBinder extends ItemBinder<OrderItemView2, OrderProductBinder.ProductInfo2> {

    public interface ProductInfo2 {
        /** The ids the card's rows share (order id, then checkout id). */
        List<Long> getOrderIds();

        String getCurrency();

        /** Days of free return (0: none). */
        int getFreeReturnRefundPeriod();

        /** What the order paid for the product. */
        long getOrderPrice();

        boolean isItemReturn();

        List<String> getItemImage();

        boolean isOffer();

        String getVariantName();

        boolean hasPromotion();

        boolean isBundleItem();

        /** The product's own price. */
        long getItemPrice();

        boolean isGroupBuyItem();

        String getItemName();

        int getBuyCount();

        boolean isWholesale();
    }

    /**
     * The first product of a listed order.
     */
    public static class DetailProductInfo implements ProductInfo2 {
        private final OrderDetail order;

        public DetailProductInfo(OrderDetail order) {
            this.order = order;
        }

        @Override
        public List<Long> getOrderIds() {
            return Arrays.asList(order.getOrderId(), order.getCheckoutId());
        }

        @Override
        public String getCurrency() {
            return order.getCurrency();
        }

        @Override
        public int getFreeReturnRefundPeriod() {
            return order.getFreeReturnRefundPeriod();
        }

        @Override
        public long getOrderPrice() {
            return order.getFirstOrderPrice();
        }

        @Override
        public boolean isItemReturn() {
            return order.getFirstItemReturn();
        }

        @Override
        public List<String> getItemImage() {
            return order.getFirstItemImage();
        }

        @Override
        public boolean isOffer() {
            return order.isAnOffer();
        }

        @Override
        public String getVariantName() {
            return order.getFirstItemVariantName();
        }

        @Override
        public boolean hasPromotion() {
            return order.firstItemHasPromotion();
        }

        @Override
        public boolean isBundleItem() {
            return order.getBundleItem();
        }

        /** A bundle's product shows the order price, as the bundle has no price of its own per product. */
        @Override
        public long getItemPrice() {
            return order.getBundleItem() ? order.getFirstOrderPrice() : order.getFirstItemPrice();
        }

        @Override
        public boolean isGroupBuyItem() {
            return order.getGroupBuyItem();
        }

        @Override
        public String getItemName() {
            return order.getFirstItemName();
        }

        @Override
        public int getBuyCount() {
            return order.getFirstBuyCount();
        }

        @Override
        public boolean isWholesale() {
            return order.isFirstItemWholesale();
        }
    }

    @Override
    public OrderItemView2 createView(Context context, ProductInfo2 item, int position) {
        return OrderProductItemLayout.create(context);
    }

    @Override
    public void bindView(OrderItemView2 view, ProductInfo2 item) {
        view.setIds(item.getOrderIds());
        view.setImages(item.getItemImage());
        view.setTitle(item.getItemName());
        view.setVariation(item.getVariantName());
        view.setPrice(item.getOrderPrice(), item.getItemPrice(), item.getCurrency());
        view.setBundle(item.isBundleItem(), item.getOrderPrice(), item.getCurrency());
        view.setQuantity(item.getBuyCount());
        view.setReturnRefund(item.getFreeReturnRefundPeriod(), item.isItemReturn());
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
