package com.dalveren.web.sdk.bridge.module.otp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeResult;
import com.dalveren.web.sdk.bridge.protocol.otp.OtpResponse;

/**
 * The page's listenForOtp call: the handler keeps the call's promise and answers it with the OTP
 * once it arrives. The handler is released with the screen.
 */
public class OtpModule extends BridgeModule<JsonObject, BridgeResult<OtpResponse>> {

    private final OtpHandler handler;

    @SuppressWarnings("unchecked")
    public OtpModule(Context context, OtpHandler handler) {
        super(context, JsonObject.class, (Class<BridgeResult<OtpResponse>>) (Class<?>) BridgeResult.class);
        this.handler = handler;
    }

    @Override
    public String getModuleName() {
        return "listenForOtp";
    }

    @Override
    protected void onBridgeCalled(JsonObject request) {
        handler.listenForOtp(getContext(), getWebPromise());
    }

    @Override
    public void onDestroy() {
        handler.release();
    }
}
