package com.dalveren.app.domain.interactor;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.ShopStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.data.viewmodel.CustomerOrderInfo;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBOrderItem;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.GetCustomOrdersRequest;
import com.dalveren.app.network.request.order.CancelOrderRequest;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.network.request.order.RateOrderRequest;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order screens' access to one order: its detail with its items as the local stores hold it
 * (ORDER_DETAIL_LOADED on the network bus), the server asked for an order not stored yet, and the
 * buyer's ratings of its items sent, its latest return request read, its cancelling asked. Each screen's graph makes its own, with the stores it has at
 * hand; stores it is not given are made here.
 */
public class OrderInteractor {

    public static final String ORDER_DETAIL_LOADED = "ORDER_DETAIL_LOADED";

    private final NetworkEventBus eventBus;
    private final OrderStore orderStore;
    private final ItemStore itemStore;
    private final ReturnStore returnStore;
    /** Given by the customer graph only (its constructor form); null in the others. */
    private UserStore userStore;
    private CustomerOrderIdStore customerOrderIdStore;

    public OrderInteractor(NetworkEventBus eventBus) {
        this(eventBus, new ItemStore(), new OrderStore(), new ReturnStore());
    }

    public OrderInteractor(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore, ReturnStore returnStore,
            ItemStore itemStore, ShopStore shopStore, OrderStore orderStore) {
        this(eventBus, itemStore, orderStore, returnStore);
    }

    public OrderInteractor(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore, ReturnStore returnStore,
            ItemStore itemStore, ChatDraftStore draftStore, OrderStore orderStore) {
        this(eventBus, itemStore, orderStore, returnStore);
    }

    /** The customer graph's form (see {@link OrderInteractorFactory}). */
    public OrderInteractor(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore, UserStore userStore,
            CustomerOrderCountStore countStore, CustomerOrderIdStore idStore, ChatDraftStore draftStore,
            ItemStore itemStore, OrderStore orderStore) {
        this(eventBus, itemStore, orderStore, new ReturnStore());
        this.userStore = userStore;
        this.customerOrderIdStore = idStore;
    }

    private OrderInteractor(NetworkEventBus eventBus, ItemStore itemStore, OrderStore orderStore,
            ReturnStore returnStore) {
        this.eventBus = eventBus;
        this.itemStore = itemStore;
        this.orderStore = orderStore;
        this.returnStore = returnStore;
    }

    /**
     * The stored order with its items (each with its item snapshot when stored) and its latest stored return
     * request (the order is then return requested), or null when the
     * order is not stored. Reads the database: call it off the main thread.
     */
    public OrderDetail getOrderDetail(long orderId) {
        DBOrderDetail order = orderStore.getOrderDetail(orderId);
        if (order == null) {
            return null;
        }
        List<DBOrderItem> items = SPDatabaseManager.getInstance().getOrderItemDao().findByOrderId(orderId);
        List<Pair<DBOrderItem, ItemSnapshotInfo>> rows = new ArrayList<>();
        if (items != null) {
            for (DBOrderItem item : items) {
                DBItemSnapShot snapshot = itemStore.getItemSnapshot(item.getSnapshotId());
                ItemSnapshotInfo info = null;
                if (snapshot != null) {
                    info = new ItemSnapshotInfo();
                    DataMapper.fillItemSnapshotInfo(snapshot, Collections.emptyList(), info);
                }
                rows.add(Pair.create(item, info));
            }
        }
        OrderDetail detail = new OrderDetail();
        DataMapper.fillOrderDetailWithItems(order, null, rows, detail);
        detail.setReturnItem(returnStore.getLatestReturn(orderId));
        detail.setReturnRequested(detail.getReturnItem() != null);
        return detail;
    }

    /**
     * Posts the stored order (ORDER_DETAIL_LOADED) from a worker thread; an order not stored is
     * asked of the server, whose answer the order processors store.
     */
    public void loadOrderDetail(final long orderId, final int shopId) {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OrderDetail detail = getOrderDetail(orderId);
                if (detail != null) {
                    eventBus.registerNetworkCallback(ORDER_DETAIL_LOADED, new EventBusEvent(detail));
                } else {
                    new GetOrderDetailRequest().setOrderParams(orderId, shopId);
                }
            }
        });
    }

    /** The order's latest return request, or null. Reads the database: call it off the main thread. */
    public DBReturnItem getLatestReturn(long orderId) {
        return returnStore.getLatestReturn(orderId);
    }

    /** Asks the server to cancel the order for the reason (a reason code of the cancel form). */
    public void cancelOrder(long orderId, int shopId, int reason) {
        new CancelOrderRequest().setCancelParams(orderId, shopId, reason);
    }

    /**
     * The customer's stored orders with this shop (all when {@code listType} is 0 or less, else
     * those of that order list), with the customer's name and avatar. Customer graph only; reads
     * the database: call it off the main thread.
     */
    public CustomerOrderInfo getCustomerOrders(int userId, int listType) {
        CustomerOrderInfo info = new CustomerOrderInfo();
        DBUserBrief customer = userStore.getUserBrief(userId);
        if (customer != null) {
            info.setUserName(customer.getUsername());
            info.setUserNickName(customer.getNickname());
            info.setUserAvatar(customer.getPortrait());
        }
        List<OrderDetail> orders = new ArrayList<>();
        for (Long orderId : customerOrderIdStore.getOrderIds(userId)) {
            OrderDetail order = getOrderDetail(orderId);
            if (order != null && (listType <= 0 || order.getListType() == listType)) {
                orders.add(order);
            }
        }
        info.setOrderDetailList(orders);
        info.setTotalCount(orders.size());
        return info;
    }

    /** Asks the server for a page of the customer's orders, from {@code offset}. */
    public void requestCustomerOrders(int userId, int offset, int limit) {
        new GetCustomOrdersRequest().setParams(userId, offset, limit);
    }

    /** Sends the buyer's ratings and comments of the order's items (ORDER_RATE_SUCCESS/ERROR answer). */
    public void rateOrder(List<OrderRateItemInfo> ratings) {
        RateOrderRequest request = new RateOrderRequest();
        TransientCache.getInstance().putRequest(request);
        request.setRateItems(ratings);
    }
}
