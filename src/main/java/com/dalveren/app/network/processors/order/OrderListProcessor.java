/*
 * Decodes order list replies, stores their orders, then tells listeners through the network event
 * bus which list or view to refresh. onResponse takes the matching request out of the transient
 * cache and passes it, with the reply, to a handler from the application component. Seller
 * requests with a managed shop go to a separate processor instead. The handler saves orders and
 * drops pending ones. Depending on the request type, it then fills a sorted, seller or buyer list
 * page by offset, saves order counts, or announces a batch or single-order load.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderCountStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.data.viewmodel.order.BuyerOrderCountItem;
import com.dalveren.app.data.viewmodel.order.SellerOrderCountItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.domain.data.DataMapper;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.order.GetBuyerOrderListRequest;
import com.dalveren.app.network.request.order.GetOrderCountRequest;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.network.request.order.GetRefundsByOrdersRequest;
import com.dalveren.app.network.request.order.GetSellerOrderListRequest;
import com.dalveren.app.network.request.order.GetSortedOrderListRequest;
import com.dalveren.app.ui.order.OrderEvent;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.OrderInfo;
import com.dalveren.protocol.action.ResponseOrderList;
import com.dalveren.protocol.shop.BuyerOrderCntInfo;
import com.dalveren.protocol.shop.Order;
import com.dalveren.protocol.shop.SellerOrderCntInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OrderListProcessor extends BaseProcessor implements ResponseParser<ResponseOrderList> {

    /**
     * Looked up from the application component on every response rather than kept in a field.
     */
    private OrderListHandler getOrderListHandler() {
        return ShopeeApplication.get().getComponent().orderListProcessor();
    }

    @Override
    public Pair<String, ResponseOrderList> parseResponse(byte[] data) throws IOException {
        // Decodes the whole array and pairs the reply's request id with it, so the reply can be
        // matched to its request before handling.
        ResponseOrderList res = NetworkRegister.WIRE.parseFrom(data, 0, data.length, ResponseOrderList.class);
        return new Pair<>(res.requestid, res);
    }

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        // Only the first configLength bytes are decoded, so a longer reused buffer is fine.
        ResponseOrderList response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseOrderList.class);

        // The request is taken out of the cache, so it is matched once. When none is found r is
        // null, and handleOrderList treats the reply as a batch.
        NetworkRequest request = TransientCache.getInstance().removeRequest(response.requestid);
        // Only seller list requests that carry a managed shop id are diverted. A seller request
        // without one goes through the normal handler below.
        if (request instanceof GetSellerOrderListRequest && ((GetSellerOrderListRequest) request).hasManagedShopId()) {
            ShopeeApplication.get().getComponent().saGetOrderListProcessor()
                    .handleOrderListResponse((GetSellerOrderListRequest) request, response);
        } else {
            getOrderListHandler().handleOrderList(request, response);
        }
    }

    @Override
    public int getCommandId() {
        return 11;
    }

    /**
     * Turns a successful order list reply into stored orders, list entries and counts, and posts
     * the matching bus events.
     */
    public static class OrderListHandler {

        private final NetworkEventBus bus;
        private final OrderDetailStore orderListStore;
        private final OrderCountStore orderCountStore;
        private final OrderStore orderStore;

        public OrderListHandler(NetworkEventBus bus, OrderStore orderStore, OrderDetailStore orderListStore, OrderCountStore orderCountStore) {
            this.bus = bus;
            this.orderStore = orderStore;
            this.orderListStore = orderListStore;
            this.orderCountStore = orderCountStore;
        }

        /**
         * Any non-zero errcode counts as failure; handleOrderList then stores nothing and posts no
         * event.
         */
        private boolean isSuccess(ResponseOrderList response) {
            return response.errcode == 0;
        }

        public void handleOrderList(NetworkRequest r, ResponseOrderList response) {
            if (!isSuccess(response)) {
                return;
            }

            // orders and orderList grow together, one detail and one id for each kept order, so
            // they stay index-aligned.
            List<DBOrderDetail> orders = new ArrayList<>();
            List<Long> orderList = new ArrayList<>();
            List<Long> pendingList = new ArrayList<>();
            List<Long> cancelledList = new ArrayList<>();

            // A null or empty order list skips the loop, but the removal, saving and list writes
            // below still run with empty lists. A first page with no orders therefore replaces the
            // stored list with an empty one.
            if (!ListUtils.isNullOrEmpty(response.order)) {
                {
                    for (Order order : response.order) {
                        // Status 0 orders are dropped from the store and left out of every list.
                        // Status 5 orders are kept and also collected. Example: ids 10, 11, 12
                        // with statuses 0, 1, 5 give pendingList [10], cancelledList [12] and
                        // orderList [11, 12].
                        if (order.status == 0) {
                            pendingList.add(order.orderid);
                            continue;
                        } else if (order.status == 5) {
                            cancelledList.add(order.orderid);
                        }

                        OrderInfo orderInfo = null;
                        // Scans every info without stopping, so if several share the order id the
                        // last one wins. With no match, orderInfo stays null and fillDbOrderDetail
                        // receives null.
                        for (final OrderInfo info : response.info) {
                            if (order.orderid.equals(info.orderid)) {
                                orderInfo = info;
                            }
                        }
                        DBOrderDetail orderDetail = new DBOrderDetail();
                        DataMapper.fillDbOrderDetail(order, orderInfo, orderDetail);

                        orders.add(orderDetail);
                        orderList.add(order.orderid);
                    }
                }
            }

            if (!cancelledList.isEmpty()) {
                GetRefundsByOrdersRequest getRefundReasonsRequest = new GetRefundsByOrdersRequest();
                getRefundReasonsRequest.setOrderIds(cancelledList);
            }

            // Pending ids are passed to removeOrders rather than only skipped, so an order stored
            // earlier is removed once the server reports status 0. Removal runs before the kept
            // orders are saved.
            orderStore.removeOrders(pendingList);
            orderStore.saveOrders(orders);

            // An order asked by itself (its detail page waits for it): the stored order is told.
            if (r == null || r instanceof GetOrderDetailRequest) {
                // One interactor serves the whole loop. Each kept order gets its own
                // ORDER_DETAIL_LOADED callback carrying getOrderDetail for that id. A null request
                // passes through this block and then the batch block below.
                OrderInteractor interactor = new OrderInteractor(bus);
                for (Long orderId : orderList) {
                    bus.registerNetworkCallback(OrderInteractor.ORDER_DETAIL_LOADED,
                            new EventBusEvent(interactor.getOrderDetail(orderId)));
                }
            }

            // Orders asked in a batch (GetMultiOrdersRequest, which no cache holds), such as those of a
            // chat's order cards: the rooms load their cards again once some are stored.
            if (r == null) {
                if (!orderList.isEmpty()) {
                    bus.registerNetworkCallback("ORDER_IN_BATCH_SAVED", new EventBusEvent(orderList));
                }
                // The branches below all test the request type, which a null request never
                // matches, so nothing further applies to a batch.
                return;
            }

            if (r instanceof GetSortedOrderListRequest) {
                GetSortedOrderListRequest request = (GetSortedOrderListRequest) r;
                OrderKey orderKey = request.getOrderKey();
                // Offset 0 is a first page and replaces the list under this key; any other offset
                // appends. Pages are added in the order their replies arrive.
                if (request.getOffset() == 0) {
                    orderListStore.setOrderList(orderKey, orderList);
                } else {
                    orderListStore.appendOrderList(orderKey, orderList);
                }

                // Posted after the list is written, so a listener reading by this key sees the new
                // page.
                bus.registerNetworkCallback("ORDER_LIST_SAVED", new OrderEvent(orderKey));

            }

            if (r instanceof GetSellerOrderListRequest) {
                GetSellerOrderListRequest request = (GetSellerOrderListRequest) r;
                // Seller lists are keyed by the request's filter user id and follow the same
                // offset rule.
                int userId = request.getFilterUserId();
                if (request.getOffset() == 0) {
                    orderListStore.setSellerOrderList(userId, orderList);
                } else {
                    orderListStore.appendSellerOrderList(userId, orderList);
                }
                bus.getNetworkBus().sellerOrderListSaved.b(userId);
                bus.getNetworkBus().sellerOrderListSaved.a();
            }

            if (r instanceof GetBuyerOrderListRequest) {
                GetBuyerOrderListRequest request = (GetBuyerOrderListRequest) r;
                // Buyer lists are keyed by the request's filter shop id, with the same
                // replace-or-append rule by offset.
                int userId = request.getFilterShopId();
                if (request.getOffset() == 0) {
                    orderListStore.setBuyerOrderList(userId, orderList);
                } else {
                    orderListStore.appendBuyerOrderList(userId, orderList);
                }
                bus.getNetworkBus().buyerOrderListSaved.b(userId);
                bus.getNetworkBus().buyerOrderListSaved.a();
            }

            // Any orders in a count reply were already saved above; this branch only stores
            // counts.
            if (r instanceof GetOrderCountRequest) {
                GetOrderCountRequest request = (GetOrderCountRequest) r;
                if (request.isGroupBuy()) {
                    // Missing group-buy counts become 0, so a group-buy count reply without them
                    // sets both stored counts to 0.
                    int unpaidCount = DataMapper.unboxIntOr(response.group_buy_unpaid_order_cnt, 0);
                    int ongoingCount = DataMapper.unboxIntOr(response.group_buy_ongoing_group_cnt, 0);
                    saveGroupBuyCounts(unpaidCount, ongoingCount);
                }

                // Save order count.
                if (request.isSeller()) {
                    // Seller requests store only the seller counts. Other requests store the buyer
                    // counts together with the to-rate count, which may be null.
                    saveSellerOrderCount(response.seller_ordercnt_info);
                } else {
                    saveBuyerOrderCount(response.buyer_ordercnt_info, response.buyer_to_rate_count);
                }
            }
        }

        /**
         * A null orderCntInfo leaves the stored buyer count unchanged. toRateCount is passed to
         * the mapper as it is, null included.
         */
        public void saveBuyerOrderCount(BuyerOrderCntInfo orderCntInfo, Integer toRateCount) {
            if (orderCntInfo != null) {
                BuyerOrderCountItem countItem = new BuyerOrderCountItem();
                DataMapper.fillBuyerOrderCount(orderCntInfo, countItem, toRateCount);
                orderCountStore.setBuyerOrderCount(countItem);
            }
        }

        /**
         * Writes both counts every time; the caller above passes 0 for missing values.
         */
        public void saveGroupBuyCounts(int unpaidCount, int ongoingCount) {
            orderCountStore.setGroupBuyUnpaidCount(unpaidCount);
            orderCountStore.setGroupBuyOngoingCount(ongoingCount);
        }

        /**
         * As with the buyer count, a null info leaves the stored seller count unchanged.
         */
        public void saveSellerOrderCount(SellerOrderCntInfo orderCntInfo) {
            if (orderCntInfo != null) {
                SellerOrderCountItem countItem = new SellerOrderCountItem();
                DataMapper.fillSellerOrderCount(orderCntInfo, countItem);
                orderCountStore.setSellerOrderCount(countItem);
            }
        }
    }
}
