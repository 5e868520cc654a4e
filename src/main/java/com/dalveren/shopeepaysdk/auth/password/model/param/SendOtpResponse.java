package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Answer of /base/v1/otp/send. Success is told by the gateway's result code; its data carries nothing the
 * SDK reads.
 */
public class SendOtpResponse {
}
