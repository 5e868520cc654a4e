package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.RemoveActivityRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles command 96, the answer to RemoveActivityRequest (the action box keeps the request in the
 * transient cache). A removal the server made is made here too: the group's action leaves the
 * stored action rows (group mode), or the activity the stored activities; REMOVE_ACTIVITY_SUCCESS
 * is posted with the group's id, on which the action box reloads the folder. A refused or failed
 * removal posts REMOVE_ACTIVITY_FAIL with the error, which the box shows.
 */
public class RemoveActivityProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            postError(new ResponseCommonData(response.errcode, response.err_message, response));
            return;
        }
        NetworkRequest request = getRequest(response.requestid);
        long groupId = 0;
        if (request instanceof RemoveActivityRequest) {
            RemoveActivityRequest remove = (RemoveActivityRequest) request;
            groupId = remove.getGroupId();
            if (remove.getMode() == 0) {
                new ActivityItemStore().deleteByType(remove.getActivityId());
            } else {
                new ActionContentStore().delete(remove.getActionId());
            }
        }
        EventBus.post("REMOVE_ACTIVITY_SUCCESS", new EventBusEvent(groupId), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        // -100: no answer from the server.
        postError(new ResponseCommonData(-100, null, null));
    }

    private static void postError(ResponseCommonData error) {
        EventBus.post("REMOVE_ACTIVITY_FAIL", new EventBusEvent(error), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 96;
    }
}
