/*
 * Handles the reply to a single follow request. After the request is completed, checkResponse
 * turns a non-zero error code into a FOLLOW_ERROR event and stops. Success posts FOLLOW_SUCCESS
 * carrying the request id, then FOLLOW_USER_REFRESH. A request that fails with no reply posts
 * FOLLOW_ERROR with code -100.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class FollowProcessor extends BaseProcessor {

    @Override
    public int getCommandId() {
        return 40;
    }

    /**
     * Returns false only after the error event has been posted, so onResponse can simply return.
     */
    private boolean checkResponse(ResponseCommon response) {
        if (response.errcode != 0) {
            postError(response);
            return false;
        }
        return true;
    }

    private void postError(ResponseCommon res) {
        EventBus.post("FOLLOW_ERROR", new EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseCommon response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseCommon.class);
        completeRequest(response.requestid);
        if (!checkResponse(response)) return;

        // The request id rides on the event, which lets a subscriber match this success to the
        // follow request it sent.
        EventBus.post("FOLLOW_SUCCESS", new EventBusEvent(response.requestid), EventBus.BusType.NETWORK_BUS);
        EventBus.post("FOLLOW_USER_REFRESH", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        builder.errcode = -100;
        postError(builder.build());
    }
}
