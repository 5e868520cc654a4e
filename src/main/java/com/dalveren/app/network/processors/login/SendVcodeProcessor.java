package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles request type 15 (SendVcodeRequest2): a sent code posts SEND_V_CODE_SUCCESS with the
 * delivery channel, the channels the user may switch to and the code's token; a refused send posts
 * SEND_V_CODE_FAIL with the error, as the OTP screens and flows read them.
 */
public class SendVcodeProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);
        completeRequest(res.requestid);
        if (res.errcode == null || res.errcode != 0) {
            postSendError(new ResponseCommonData(res.errcode == null ? -1 : res.errcode, res.err_message, res));
            return;
        }
        Integer channel = res.otp_delivery_channel != null
                ? res.otp_delivery_channel : ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL;
        VCodeResponseData data = new VCodeResponseData(res.requestid, true, channel,
                res.otp_available_channels,
                res.vcode_token, "", res.otp_tracking_id == null ? null : String.valueOf(res.otp_tracking_id));
        EventBus.post("SEND_V_CODE_SUCCESS", new EventBusEvent(data), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        // -100: no answer from the server.
        postSendError(new ResponseCommonData(-100, null, null));
    }

    private void postSendError(ResponseCommonData error) {
        EventBus.post("SEND_V_CODE_FAIL", new EventBusEvent(error), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 15;
    }
}
