/*
 * Stores a page of returns, each paired with its refund, and adds their ids to a sub-list, then
 * posts RETURN_LIST_SAVED. onResponse decodes the reply and hands it to a handler from the
 * application component. The handler takes the matching GetReturnListExtRequest out of the
 * transient cache for the sub-list type and offset. A first page clears the sub-list, and later
 * pages add to it. The event carries no data, so listeners re-read the stores.
 */
package com.dalveren.app.network.processors.order;

import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.order.GetReturnListExtRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseReturnRefundList;
import com.dalveren.protocol.action.ReturnWithRefund;
import com.dalveren.protocol.shop.Refund;
import com.dalveren.protocol.shop.Return;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnRefundListProcessor extends BaseProcessor implements ResponseParser<ResponseReturnRefundList> {


    private ReturnRefundListHandler getReturnRefundListHandler() {
        return ShopeeApplication.get().getComponent().returnRefundListProcessor();
    }

    @Override
    public Pair<String, ResponseReturnRefundList> parseResponse(byte[] data) throws IOException {
        // Decodes the whole array and pairs the reply's request id with it for matching.
        ResponseReturnRefundList res = NetworkRegister.WIRE.parseFrom(data, 0, data.length, ResponseReturnRefundList.class);
        return new Pair<>(res.requestid, res);
    }

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        ResponseReturnRefundList response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseReturnRefundList.class);
        // The handler looks up and removes the cached request itself.
        getReturnRefundListHandler().handleReturnRefundList(response);
    }

    @Override
    public int getCommandId() {
        return 143;
    }

    public static class ReturnRefundListHandler {

        private final NetworkEventBus bus;
        private final ReturnListStore returnListStore;
        private final ReturnStore returnStore;

        public ReturnRefundListHandler(NetworkEventBus bus, ReturnStore returnStore, ReturnListStore returnListStore) {
            this.bus = bus;
            this.returnStore = returnStore;
            this.returnListStore = returnListStore;
        }

        /**
         * Failure returns before the cache lookup, leaving the request cached.
         */
        private boolean isSuccess(ResponseReturnRefundList response) {
            return response.errcode == 0;
        }

        public void handleReturnRefundList(ResponseReturnRefundList response) {
            if (!isSuccess(response)) {
                return;
            }

            // The cast assumes this id was cached with a GetReturnListExtRequest.
            GetReturnListExtRequest request = (GetReturnListExtRequest) TransientCache.getInstance().removeRequest(response.requestid);

            // With no cached request the sub-list type and offset are unknown, so nothing is saved
            // and no event is posted.
            if (request == null) {
                return;
            }

            // Offset 0 clears the sub-list before this page's ids are added. Any other offset
            // keeps what is there.
            if (request.getOffset() == 0) {
                returnListStore.clearReturnIds(request.getSubListType());
            }

            List<DBReturnItem> returns = new ArrayList<>();
            List<Long> returnIdList = new ArrayList<>();

            if (!ListUtils.isNullOrEmpty(response.items)) {
                {
                    for (ReturnWithRefund withRefund : response.items) {
                        // The return and its refund are mapped into one stored item by
                        // fillDbReturnItemWithRefund.
                        Return aReturn = withRefund._return;
                        Refund refund = withRefund.refund;
                        DBReturnItem dbReturnItem = new DBReturnItem();
                        DataMapper.fillDbReturnItemWithRefund(aReturn, refund, dbReturnItem);
                        returns.add(dbReturnItem);
                        // The id comes from the filled item, so it is whatever the mapper set.
                        returnIdList.add(dbReturnItem.getReturnId());
                    }
                }
            }

            // Items are saved before their ids join the sub-list, even when the page is empty.
            returnStore.saveReturns(returns);
            returnListStore.addReturnIds(request.getSubListType(), returnIdList);

            // Callback.
            bus.registerNetworkCallback("RETURN_LIST_SAVED", new com.ixtefen.android.appkit.eventbus.EventBusEvent());
        }
    }
}
