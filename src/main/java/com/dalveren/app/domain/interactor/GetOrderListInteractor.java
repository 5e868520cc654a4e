/*
 * Builds the order list for one order or for one user. A caller submits an OrderListRequest
 * through the debounced base class, and doInBackground then does the work. It resolves the order
 * ids, loads each order detail and fills it from the locally cached users, item snapshots,
 * checkouts, refunds and rating state. Anything not cached is requested from the server. The list
 * is dispatched as an OrderListEvent on orderListLoaded, and also on orderListBroadcast when the
 * request sets broadcast.
 */
package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.mapper.ItemSnapshotMapper;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBCheckoutItem;
import com.dalveren.app.database.orm.bean.DBItemSnapShot;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBRefund;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.request.SnapshotRequest;
import com.dalveren.app.network.request.UserInfoRequest;
import com.dalveren.app.network.request.order.GetCheckoutRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

public class GetOrderListInteractor extends com.dalveren.app.domain.interactor.base.DebouncedInteractor<GetOrderListInteractor.OrderListRequest> {

    private final ChatBadgeStore2 userInfoStore;
    private final OrderStore orderDetailStore;
    private final ChatCacheStore checkoutStore;
    private final ReturnStore refundStore;
    private final SettingConfigStore settingConfigStore;
    private final OrderDetailStore orderIdStore;
    private final ItemStore itemSnapshotStore;
    private final ChatDraftStore productStore;
    private final OrderRateStore ratingStore;


    public GetOrderListInteractor(
            NetworkEventBus bus,
            ChatBadgeStore2 userInfoStore,
            OrderStore orderDetailStore,
            ChatCacheStore checkoutStore,
            ReturnStore refundStore,
            SettingConfigStore settingConfigStore,
            OrderDetailStore orderIdStore,
            ItemStore itemSnapshotStore,
            ChatDraftStore productStore,
            OrderRateStore ratingStore) {
        super(bus);
        this.userInfoStore = userInfoStore;
        this.orderDetailStore = orderDetailStore;
        this.checkoutStore = checkoutStore;
        this.refundStore = refundStore;
        this.settingConfigStore = settingConfigStore;
        this.orderIdStore = orderIdStore;
        this.itemSnapshotStore = itemSnapshotStore;
        this.productStore = productStore;
        this.ratingStore = ratingStore;
    }

    /**
     * Submits a request that is not broadcast and has refresh false. isNewPage is passed on as the
     * request's fetchCheckout flag, so it decides whether missing checkouts are handed on.
     */
    public void loadOrderList(int orderId, int userId, int pageNum, boolean isNewPage) {
        submit(new OrderListRequest(orderId, userId, false, false, isNewPage));
    }

    /**
     * Submits a broadcast request. isNewPage becomes the refresh flag copied into the event, and
     * isFiltered becomes fetchCheckout.
     */
    public void loadOrderListAndBroadcast(int orderId, int userId, int pageNum, boolean isNewPage, boolean isFiltered) {
        submit(new OrderListRequest(orderId, userId, true, isNewPage, isFiltered));
    }

    /**
     * Debounced work item holding the query and three flags. broadcast adds a second dispatch,
     * refresh is copied into OrderListEvent, and fetchCheckout gates the checkout request.
     */
    public static class OrderListRequest extends com.dalveren.app.domain.interactor.base.DebouncedInteractor.DebounceTask {

        public int orderId;
        public int userId;
        private final boolean broadcast;
        private final boolean refresh;
        private final boolean fetchCheckout;


        public OrderListRequest(int orderId, int userId, boolean broadcast, boolean refresh, boolean fetchCheckout) {
            // The debounce key joins the prefix with orderId, userId, broadcast and refresh. For
            // example, orderId 5, userId 0, broadcast true and refresh false give
            // "GetOrderListForXXInteractor50truefalse". fetchCheckout is not part of the key.
            super("GetOrderListForXXInteractor" + orderId + userId + broadcast + refresh, "use_case", 500, true);
            this.orderId = orderId;
            this.userId = userId;
            this.broadcast = broadcast;
            this.refresh = refresh;
            this.fetchCheckout = fetchCheckout;
        }
    }

    @Override
    protected void doInBackground(OrderListRequest request) {
        List<Long> orderDetailIds = new ArrayList<>();
        // orderId takes precedence over userId, so with orderId 7 and userId 3 only the ids for
        // order 7 are used. When both are zero or negative, the list stays empty and
        // getOrderDetails receives an empty list.
        if (request.orderId > 0) {
            orderDetailIds = orderIdStore.getOrderIds(request.orderId);
        } else if (request.userId > 0) {
            orderDetailIds = orderIdStore.getUserOrderIds(request.userId);
        }

        List<DBOrderDetail> dbOrderDetails = orderDetailStore.getOrderDetails(orderDetailIds);

        List<OrderDetail> orderDetails = new ArrayList<>();


        List<Integer> userInfoIdsToFetch = new ArrayList<>();
        List<Long> checkoutIdsToFetch = new ArrayList<>();

        // Null entries from the store are skipped, so orderDetails can be shorter than
        // dbOrderDetails.
        for (DBOrderDetail dbOrderDetail : dbOrderDetails) {
            if (dbOrderDetail == null) {
                continue;
            }
            List<DBRefund> dbRefunds = refundStore.getRefunds(dbOrderDetail.getOrderId());
            OrderDetail orderDetail = new OrderDetail();

            // A missing buyer or seller is queued for fetching and the loop goes on. Ids are not
            // deduplicated, so a user missing from several orders is queued once per order.
            DBUserInfo buyerInfo = userInfoStore.getUserInfo(dbOrderDetail.getBuyerUserId());
            if (buyerInfo == null) {
                userInfoIdsToFetch.add(dbOrderDetail.getBuyerUserId());
            }
            DBUserInfo sellerInfo = userInfoStore.getUserInfo(dbOrderDetail.getSellerUserId());
            if (sellerInfo == null) {
                userInfoIdsToFetch.add(dbOrderDetail.getSellerUserId());
            }

            // Show the other party of the order
            if (!userInfoStore.isCurrentUser(dbOrderDetail.getSellerUserId())) {
                // The user info passed here is null when it was not found in the local store, and
                // it is handed to the mapper as is.
                DataMapper.fillOrderDetailWithUser(dbOrderDetail, sellerInfo, orderDetail);
            } else {
                DataMapper.fillOrderDetailWithUser(dbOrderDetail, buyerInfo, orderDetail);
            }

            // The snapshot id is read from the order detail that fillOrderDetailWithUser has just
            // filled, so this step must follow that call.
            long snapshotId = orderDetail.getFirstItemSnapshotId();

            if (orderDetail.getFirstItemSnapshotId() > 0) {
                DBItemSnapShot itemSnapshot = itemSnapshotStore.getSnapshot(snapshotId);
                // An uncached snapshot starts a fetch by shop and snapshot id and leaves this
                // order's item fields unmapped in this pass. The shop id is narrowed to int for
                // the request.
                if (itemSnapshot == null) {
                    long shopId = dbOrderDetail.getShopId();
                    SnapshotRequest r = new SnapshotRequest();
                    r.fetchSnapshot((int) shopId, snapshotId);
                } else {
                    ItemSnapshotMapper.map(itemSnapshot, this.productStore, orderDetail);
                }
            } else {
                // Orders without a positive snapshot id still go through the mapper, with a null
                // snapshot.
                ItemSnapshotMapper.map(null , this.productStore, orderDetail);
            }

            // A cached checkout is converted into a view CheckoutItem using the current
            // change-payment-option setting. A missing checkout only has its id collected.
            if (orderDetail.getCheckoutId() > 0) {
                DBCheckoutItem checkoutItem = checkoutStore.getCheckoutItem(orderDetail.getCheckoutId());
                if (checkoutItem == null) {
                    checkoutIdsToFetch.add(orderDetail.getCheckoutId());
                } else {
                    CheckoutItem viewCheckoutItem = new CheckoutItem();
                    DataMapper.fillCheckoutItem(checkoutItem, null,
                            new ArrayList<>(), settingConfigStore.getChangePaymentOption(), viewCheckoutItem);
                    orderDetail.setCheckoutItem(viewCheckoutItem);
                }
            }

            // -1 means no rating is shown. A rating type is taken only for a complete order that
            // is not a selling order and that the rating store says should show a rating.
            int showRating = -1;
            if (orderDetail.isComplete() && !orderDetail.isSelling()
                    && ratingStore.shouldShowRating(orderDetail.getOrderId())) {
                showRating = ratingStore.getShowRatingType();
            }

            orderDetail.setShowRating(showRating);
            orderDetail.setRefunds(dbRefunds);
            // Every order in this list is marked as read.
            orderDetail.setUnread(false);

            orderDetails.add(orderDetail);
        }

        // Data missing locally is requested from the server
        if (userInfoIdsToFetch.size() > 0) {
            // All missing user ids go out in one request after the loop.
            UserInfoRequest userInfoRequest = new UserInfoRequest();
            userInfoRequest.fetchUserInfos(userInfoIdsToFetch);
        }

        // Checkout ids are handed on only when at least one was missing and the request's
        // fetchCheckout flag is set.
        if (!ListUtils.isNullOrEmpty(checkoutIdsToFetch) && request.fetchCheckout) {
            GetCheckoutRequest getCheckoutRequest = new GetCheckoutRequest();
            getCheckoutRequest.setCheckoutIds(checkoutIdsToFetch);
        }

        List<OrderDetail> finalOrderDetails = new ArrayList<>();
        finalOrderDetails.addAll(orderDetails);
        // The event carries the request's ids and refresh flag, so listeners can match it to their
        // query. Its list is orderDetails itself.
        OrderListEvent event = new OrderListEvent();
        event.userId = request.userId;
        event.orderId = request.orderId;
        event.orderDetails = orderDetails;
        event.refresh = request.refresh;
        EventBusChannel<Object> orderListEventChannel = appContext.getEvents().orderListLoaded;
        orderListEventChannel.setData(event);
        orderListEventChannel.dispatch();

        // The broadcast channel receives the same event instance, after orderListLoaded has been
        // dispatched.
        if (request.broadcast) {
            EventBusChannel<Object> channel = appContext.getEvents().orderListBroadcast;
            channel.setData(event);
            channel.dispatch();
        }
    }

    /**
     * Result payload. userId and orderId start at -99 until they are copied from the request.
     */
    public static class OrderListEvent {
        public int userId = -99;
        public int orderId = -99;
        public List<OrderDetail> orderDetails;
        public boolean refresh = false;
    }
}
