/*
 * Handles a verification reply. checkResult posts PHONE_VERIFY_ERROR for any non-zero errcode. On
 * errcode 0, PHONE_VERIFY_SUCCESS carries a PhoneSignUpParams built from the request id and the
 * response's otp and vcode tokens. onRequestFailed reuses postVerifyError with errcode -100.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class PhoneVerifyProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        completeRequest(res.requestid);

        if (!checkResult(res)) {
            return;
        }

        // The second argument is a fixed 0 for every successful reply.
        EventBus.post("PHONE_VERIFY_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(
                new PhoneSignUpParams(res.requestid, 0, res.otp_token, res.vcode_token)),
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String requestId) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // Only errcode is assigned, so err_message is whatever the builder leaves by default.
        builder.errcode = -100;
        postVerifyError(builder.build());
    }

    private boolean checkResult(ResponseCommon res) {
        boolean success = res.errcode == 0;

        // The error is posted inside the check, so callers only need to return on false.
        if (!success)
            postVerifyError(res);

        return success;
    }

    private void postVerifyError(ResponseCommon res) {
        int ERROR_CODE = res.errcode;

        EventBus.post("PHONE_VERIFY_ERROR",
                new com.ixtefen.android.appkit.eventbus.EventBusEvent(new ResponseCommonData(ERROR_CODE, res.err_message, res)),
                EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 16;
    }
}
