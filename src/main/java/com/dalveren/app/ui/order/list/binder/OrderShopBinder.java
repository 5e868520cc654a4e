package com.dalveren.app.ui.order.list.binder;

import android.content.Context;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.base.ItemBinder;
import com.dalveren.app.ui.order.views.OrderHeaderView;
import com.dalveren.app.ui.order.views.OrderShopView;

import java.util.Arrays;
import java.util.List;

/**
 * Head row of an order card: the other side of the order (avatar, name, official-shop mark) and the
 * status its order state gives.
 */
public class OrderShopBinder extends ItemBinder<OrderShopView, OrderShopBinder.ShopInfo> {

    public interface ShopInfo {
        /** The ids the card's rows share (order id, then checkout id). */
        List<Long> getOrderIds();

        String getAvatar();

        String getUsername();

        boolean isOfficialShop();

        String getStatus();
    }

    /**
     * A listed order with the state chosen for it by OrderBinderFactory.
     */
    public static class DetailShopInfo implements ShopInfo {
        private final OrderDetail order;
        private final OrderAction action;

        public DetailShopInfo(OrderDetail order, OrderAction action) {
            this.order = order;
            this.action = action;
        }

        @Override
        public List<Long> getOrderIds() {
            return Arrays.asList(order.getOrderId(), order.getCheckoutId());
        }

        @Override
        public String getAvatar() {
            return order.getPortrait();
        }

        @Override
        public String getUsername() {
            return order.getUsername();
        }

        @Override
        public boolean isOfficialShop() {
            return order.isOfficialShop();
        }

        @Override
        public String getStatus() {
            return action.getStatus();
        }
    }

    @Override
    public OrderShopView createView(Context context, ShopInfo item, int position) {
        return OrderHeaderView.create(context);
    }

    @Override
    public void bindView(OrderShopView view, ShopInfo item) {
        view.setIds(item.getOrderIds());
        view.setAvatar(item.getAvatar());
        view.setUsername(item.getUsername());
        view.setOfficialShop(item.isOfficialShop());
        view.setStatus(item.getStatus());
        view.setDividerVisible(true);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
