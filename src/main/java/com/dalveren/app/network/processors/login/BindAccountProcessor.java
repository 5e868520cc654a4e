package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles request type 92 (BindAccountRequest): a bound account posts BIND_ACCOUNT_SUCCESS
 * with the server's response, a refused binding BIND_ACCOUNT_FAIL with the error, as the account
 * settings, social accounts and Facebook connection read them.
 */
public class BindAccountProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);
        completeRequest(res.requestid);
        if (res.errcode == null || res.errcode != 0) {
            postBindError(new ResponseCommonData(res.errcode == null ? -1 : res.errcode, res.err_message, res));
            return;
        }
        EventBus.post("BIND_ACCOUNT_SUCCESS", new EventBusEvent(res), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        // -100: no answer from the server.
        postBindError(new ResponseCommonData(-100, null, null));
    }

    private void postBindError(ResponseCommonData error) {
        EventBus.post("BIND_ACCOUNT_FAIL", new EventBusEvent(error), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 92;
    }
}
