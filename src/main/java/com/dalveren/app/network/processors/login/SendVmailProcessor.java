package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles request type 79 (SendVmailRequest, the password-reset e-mail): a sent mail posts
 * SEND_V_MAIL_SUCCESS with the request's id, on which the forgot-password flow opens the
 * mail-sent page.
 */
public class SendVmailProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);
        completeRequest(res.requestid);
        if (res.errcode != null && res.errcode == 0) {
            EventBus.post("SEND_V_MAIL_SUCCESS", new EventBusEvent(res.requestid), EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public int getCommandId() {
        return 79;
    }
}
