/*
 * Handles the reply to an account lookup. It parses the bytes as ResponseCommon and completes the
 * pending request. It then posts ACCOUNT_FOUND_SUCCESS with the raw response when errcode is 0, or
 * ACCOUNT_FOUND_FAIL with the code, message and response otherwise. A request failure reaches the
 * same fail event with errcode -100.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class AccountFoundProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        // Runs before the errcode check, so the request is completed for failures as well as
        // successes.
        completeRequest(res.requestid);

        if (res.errcode == 0) {
            EventBus.post("ACCOUNT_FOUND_SUCCESS",
                    new com.ixtefen.android.appkit.eventbus.EventBusEvent(res), EventBus.BusType.NETWORK_BUS);
        } else {
            postFailure(res);
        }
    }

    @Override
    public void onRequestFailed(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // Every processor in this package uses -100 as the errcode when onRequestFailed fires.
        builder.errcode = -100;
        postFailure(builder.build());
    }

    private void postFailure(ResponseCommon res) {
        EventBus.post("ACCOUNT_FOUND_FAIL",
                new com.ixtefen.android.appkit.eventbus.EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)),
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 93;
    }
}
