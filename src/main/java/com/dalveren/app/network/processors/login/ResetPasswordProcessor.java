package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles request type 14 (ResetPasswordRequest): a changed password posts RESET_PASSWORD_SUCCESS
 * with the server's response, a refused one RESET_PASSWORD_FAIL with the error, as the password
 * pages and the forgot-password flows read them.
 */
public class ResetPasswordProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);
        completeRequest(res.requestid);
        if (res.errcode == null || res.errcode != 0) {
            postResetError(new ResponseCommonData(res.errcode == null ? -1 : res.errcode, res.err_message, res));
            return;
        }
        EventBus.post("RESET_PASSWORD_SUCCESS", new EventBusEvent(res), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        // -100: no answer from the server.
        postResetError(new ResponseCommonData(-100, null, null));
    }

    private void postResetError(ResponseCommonData error) {
        EventBus.post("RESET_PASSWORD_FAIL", new EventBusEvent(error), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 14;
    }
}
