/*
 * Handles the reply to a follow-all request. A zero error code posts FOLLOW_ALL_SUCCESS and then
 * FOLLOW_USER_REFRESH. A non-zero code, or a request that failed with no reply (code -100), posts
 * FOLLOW_ALL_FAIL with the code, message and response.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class FollowAllProcessor extends BaseProcessor {

    @Override
    public int getCommandId() {
        return 109;
    }

    private void postFailure(ResponseCommon res) {
        EventBus.post("FOLLOW_ALL_FAIL", new EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseCommon response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseCommon.class);
        // The request is completed before the code is checked, so both outcomes close it.
        completeRequest(response.requestid);
        if (response.errcode != 0) {
            postFailure(response);
        } else {
            EventBus.post("FOLLOW_ALL_SUCCESS", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
            // Sent only on success; FollowProcessor posts the same refresh event after a single
            // follow.
            EventBus.post("FOLLOW_USER_REFRESH", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        builder.errcode = -100;
        postFailure(builder.build());
    }
}
