/*
 * Stores a page of returns from the server and adds their ids to a sub-list, then posts
 * RETURN_LIST_SAVED. onResponse decodes the reply and hands it to a handler from the application
 * component. The handler needs the matching GetReturnListRequest from the transient cache, which
 * supplies the sub-list type and the offset. A first page clears the sub-list before ids are
 * added.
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
import com.dalveren.app.network.request.order.GetReturnListRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseReturnList;
import com.dalveren.protocol.shop.Return;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReturnListProcessor extends BaseProcessor implements ResponseParser<ResponseReturnList> {


    private ReturnListHandler getReturnListHandler() {
        return ShopeeApplication.get().getComponent().returnListProcessor();
    }

    @Override
    public Pair<String, ResponseReturnList> parseResponse(byte[] data) throws IOException {
        // Decodes the whole array and pairs the reply's request id with it for matching.
        ResponseReturnList res = NetworkRegister.WIRE.parseFrom(data, 0, data.length, ResponseReturnList.class);
        return new Pair<>(res.requestid, res);
    }

    @Override
    public void onResponse(byte[] config, int configLength) throws IOException {
        ResponseReturnList response = NetworkRegister.WIRE.parseFrom(config, 0, configLength, ResponseReturnList.class);
        // No request lookup here; the handler removes the cached request itself.
        getReturnListHandler().handleReturnList(response);
    }

    @Override
    public int getCommandId() {
        return 120;
    }

    public static class ReturnListHandler {

        private final NetworkEventBus bus;
        private final ReturnListStore returnListStore;
        private final ReturnStore returnStore;

        public ReturnListHandler(NetworkEventBus bus, ReturnStore returnStore, ReturnListStore returnListStore) {
            this.bus = bus;
            this.returnStore = returnStore;
            this.returnListStore = returnListStore;
        }

        /**
         * A non-zero errcode stops handling before the cached request is removed, so that request
         * stays in the cache.
         */
        private boolean isSuccess(ResponseReturnList response) {
            return response.errcode == 0;
        }

        public void handleReturnList(ResponseReturnList response) {
            if (!isSuccess(response)) {
                return;
            }

            // Removed only after success. The cast assumes the entry cached under this id is a
            // GetReturnListRequest.
            GetReturnListRequest request = (GetReturnListRequest) TransientCache.getInstance().removeRequest(response.requestid);

            // Without the cached request the sub-list type and offset are unknown, so the page is
            // dropped with no save and no event.
            if (request == null) {
                return;
            }

            // Offset 0 clears the sub-list first, so a refresh drops old ids, and a first page
            // with no returns leaves it empty. Later offsets only add.
            if (request.getOffset() == 0) {
                returnListStore.clearReturnIds(request.getSubListType());
            }

            List<DBReturnItem> returns = new ArrayList<>();
            List<Long> returnIdList = new ArrayList<>();

            // returns and returnIdList grow together; each id is read from the item just filled.
            if (!ListUtils.isNullOrEmpty(response.returns)) {
                {
                    for (Return aReturn : response.returns) {
                        DBReturnItem dbReturnItem = new DBReturnItem();
                        DataMapper.fillDbReturnItem(aReturn, dbReturnItem);
                        returns.add(dbReturnItem);
                        returnIdList.add(dbReturnItem.getReturnId());
                    }
                }
            }

            // Items are saved before their ids go into the sub-list. Both calls run even for an
            // empty page.
            returnStore.saveReturns(returns);
            returnListStore.addReturnIds(request.getSubListType(), returnIdList);

            // Callback.
            bus.registerNetworkCallback("RETURN_LIST_SAVED", new com.ixtefen.android.appkit.eventbus.EventBusEvent());
        }
    }
}
