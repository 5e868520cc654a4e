package com.dalveren.web.sdk.bridge.module.otp;

import android.content.Context;

import com.dalveren.web.sdk.bridge.internal.BridgeResult;
import com.dalveren.web.sdk.bridge.internal.WebPromise;
import com.dalveren.web.sdk.bridge.protocol.otp.OtpResponse;

/**
 * Listens for a one-time password (SMS) and answers the waiting page promise with it.
 */
public interface OtpHandler {

    void listenForOtp(Context context, WebPromise<BridgeResult<OtpResponse>> webPromise);

    void release();
}
