package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.CheckoutOrderInfo;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.request.order.GetCheckoutRequest;
import com.dalveren.app.network.request.order.GetReturnListExtRequest;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The order detail page's data: the stored order with its items and its checkout (payment, totals;
 * payment may be changed when the settings allow it), posted as ORDER_DETAIL_LOADED on the network
 * bus. What is not stored yet (the order, its checkout) is asked of the server.
 */
public class OrderDetailInteractor {

    private final NetworkEventBus eventBus;
    private final OrderInteractor orders;
    private final ChatCacheStore checkoutStore;
    private final SettingConfigStore settingConfigStore;

    public OrderDetailInteractor(NetworkEventBus eventBus, OrderStore orderStore, ItemStore itemStore,
            ChatCacheStore checkoutStore, ChatBadgeStore2 badgeStore, ChatDraftStore draftStore,
            SettingConfigStore settingConfigStore) {
        this.eventBus = eventBus;
        this.orders = new OrderInteractor(eventBus, badgeStore, new ReturnStore(), itemStore, draftStore,
                orderStore);
        this.checkoutStore = checkoutStore;
        this.settingConfigStore = settingConfigStore;
    }

    /** Asks the server for the returns of the order's side (the seller's or the buyer's), stored as RETURN_LIST_SAVED tells. */
    public void loadReturns(boolean selling) {
        new GetReturnListExtRequest().setListParams(selling, 0, 0, 20);
    }

    /** Loads the order on a worker thread; see the class comment. */
    public void load(final long orderId, final int shopId) {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OrderDetail order = orders.getOrderDetail(orderId);
                if (order == null) {
                    orders.loadOrderDetail(orderId, shopId);
                    return;
                }
                DBCheckoutItem checkout = order.getCheckoutId() > 0
                        ? checkoutStore.getCheckoutItem(order.getCheckoutId()) : null;
                if (checkout != null) {
                    CheckoutItem item = new CheckoutItem();
                    DataMapper.fillCheckoutItem(checkout, Collections.singletonList(order),
                            new ArrayList<CheckoutOrderInfo>(), settingConfigStore.getChangePaymentOption(), item);
                    order.setCheckoutItem(item);
                } else if (order.getCheckoutId() > 0) {
                    new GetCheckoutRequest().setCheckoutIds(Collections.singletonList(order.getCheckoutId()));
                }
                eventBus.registerNetworkCallback(OrderInteractor.ORDER_DETAIL_LOADED, new EventBusEvent(order));
            }
        });
    }
}
