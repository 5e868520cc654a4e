package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.domain.interactor.CustomerInteractor;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.GetCustomListRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ResponseUserBriefList;
import com.dalveren.protocol.action.UserBrief;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles command 30, a page of the seller's customers (GetCustomList) as user briefs: the briefs
 * are stored as command 39's are, their ids kept in the customer id store (the first page replaces
 * the list), and the stored customers posted again as MY_CUSTOMER_LIST_LOAD. A refused or failed
 * page posts the stored ones as they are, so the list stops waiting.
 */
public class MyCustomerProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseUserBriefList response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseUserBriefList.class);
        NetworkRequest request = getRequest(response.requestid);
        completeRequest(response.requestid);
        UserComponent component = ShopeeApplication.get().getComponent();
        if (DataMapper.unboxInt(response.errcode) == 0) {
            component.getUserBriefProcessor().handleResponse(response);
            List<Integer> ids = new ArrayList<>();
            if (response.user != null) {
                for (UserBrief user : response.user) {
                    ids.add(user.userid);
                }
            }
            boolean firstPage = request instanceof GetCustomListRequest && ((GetCustomListRequest) request).getOffset() == 0;
            component.myCustomerIdStore().saveCustomerIds(ids, firstPage);
        }
        postStoredCustomers(component);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        postStoredCustomers(ShopeeApplication.get().getComponent());
    }

    private static void postStoredCustomers(UserComponent component) {
        new CustomerInteractor(component.dataEventBus(), component.myCustomerIdStore(), new UserStore()).loadCustomers();
    }

    @Override
    public int getCommandId() {
        return 30;
    }
}
