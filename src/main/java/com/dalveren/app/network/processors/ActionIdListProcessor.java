package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.action.GetContentRequest;
import com.dalveren.app.network.request.action.GetIdListRequest;
import com.dalveren.protocol.action.ResponseActionIdList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles command 18, the answer to GetIdListRequest: a page of a folder's action ids, newest
 * first. A folder's page is added to the folder's id list (the request's action_cate); a first
 * page also names the folder's newest action. The contents not stored yet are asked with 105;
 * when all are stored, ACTION_CONTENT_SAVE makes the action boxes read their lists again.
 */
public class ActionIdListProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseActionIdList response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseActionIdList.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0 || !(request instanceof GetIdListRequest)) {
            return;
        }
        GetIdListRequest idRequest = (GetIdListRequest) request;
        List<Long> ids = response.actionid_list;
        ActionBoxProbeStore idStore = ShopeeApplication.get().getComponent().provideActionIdListStore();
        if (!idRequest.hasGroupId()) {
            idStore.saveList(ids, idRequest.getActionCate());
            if (idRequest.getLastActionId() <= 0 && !ids.isEmpty()) {
                idStore.setLastActionId(idRequest.getActionCate(), ids.get(0));
            }
        }

        List<Long> missing = new ArrayList<>(ids);
        for (DBActionContent content : new ActionContentStore().getByIds(ids)) {
            missing.remove(Long.valueOf(content.getId()));
        }
        if (missing.isEmpty()) {
            EventBus.post("ACTION_CONTENT_SAVE", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
            return;
        }
        GetContentRequest contentRequest = new GetContentRequest();
        TransientCache.getInstance().putRequest(contentRequest);
        contentRequest.setActionIds(missing);
    }

    @Override
    public int getCommandId() {
        return 18;
    }
}
