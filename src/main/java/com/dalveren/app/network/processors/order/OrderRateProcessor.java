/*
 * Handles the reply to an order rating request. On success it marks the order rated and lets the
 * handler update the good-rating record from the cached RateOrderRequest. It then posts
 * ORDER_RATE_SUCCESS with two integers cached for the request. On a server error or a failed
 * request it posts ORDER_RATE_ERROR. The success path must read the cached pair before clearing
 * it.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.order.RateOrderRequest;
import com.dalveren.app.ui.order.OrderEvent;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class OrderRateProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseCommon.class);

        // Runs before the errcode check, so the request is completed whether or not the rating
        // succeeded.
        completeRequest(response.requestid);

        if (!checkSuccess(response)) {
            return;
        }

        // A fresh store is made for each reply rather than taken from the component.
        OrderStore orderStore = new OrderStore();
        orderStore.markOrderRated(response.orderid);

        // Read before removeCounterAndPair clears it below. Its two Integers become the first two
        // arguments of OrderEvent.
        Pair rateTrans = TransientCache.getInstance().getPair(response.requestid);
        // handleRateResult removes the cached RateOrderRequest, so it can act only once for this
        // request id.
        getOrderRateHandler().handleRateResult(response);

        EventBus.post("ORDER_RATE_SUCCESS", new OrderEvent(((Integer) rateTrans.first).intValue(),
                ((Integer) rateTrans.second).intValue(), response.requestid), EventBus.BusType.NETWORK_BUS);
        // Cleared last, after the event has taken the pair's values.
        TransientCache.getInstance().removeCounterAndPair(response.requestid);
    }

    @Override
    public void onRequestFailed(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // A failed request has no server reply, so a response with errcode -100 is built to reuse
        // the same error event. Its other fields are left unset.
        builder.errcode = -100;
        ResponseCommon response = builder.build();
        postRateError(response);
    }

    /**
     * Posts the error event itself on failure, so callers only need to return.
     */
    private boolean checkSuccess(ResponseCommon response) {
        if (response.errcode == 0) {
            return true;
        } else {
            postRateError(response);
            return false;
        }
    }

    private void postRateError(ResponseCommon response) {
        EventBus.post("ORDER_RATE_ERROR", new com.ixtefen.android.appkit.eventbus.EventBusEvent(
                new ResponseCommonData(response.errcode, response.err_message, response)), EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Taken from the application component on each call.
     */
    public OrderRateHandler getOrderRateHandler() {
        return ShopeeApplication.get().getComponent().orderRateProcessor();
    }

    @Override
    public int getCommandId() {
        return 101;
    }

    public static class OrderRateHandler {
        private final OrderRateStore orderRateStore;

        public OrderRateHandler(OrderRateStore orderRateStore) {
            this.orderRateStore = orderRateStore;
        }

        /**
         * For each good-rating item, the current time and the item's order id are recorded and the
         * count is reset to 0. This happens when the store says a record should be made or when
         * the existing record has expired; otherwise the record stays as it is. Of several
         * qualifying items, the last one processed is kept.
         */
        void handleRateResult(ResponseCommon response) {
            RateOrderRequest request = (RateOrderRequest) TransientCache.getInstance().removeRequest(response.requestid);
            for (OrderRateItemInfo item : request.getRateItems()) {
                if (item.isRatingGood()) {
                    if (orderRateStore.shouldRecordGoodRating()) {
                        orderRateStore.setGoodRatingTime(BBTimeHelper.now());
                        orderRateStore.setGoodRatingOrderId(item.getOrderItemInfo().getOrderId());
                        orderRateStore.setGoodRatingCount(0);
                    } else if (orderRateStore.isGoodRatingRecordExpired()) {
                        orderRateStore.setGoodRatingTime(BBTimeHelper.now());
                        orderRateStore.setGoodRatingOrderId(item.getOrderItemInfo().getOrderId());
                        orderRateStore.setGoodRatingCount(0);
                    }
                }
            }
        }
    }
}
