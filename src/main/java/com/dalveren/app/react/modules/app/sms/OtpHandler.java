package com.dalveren.app.react.modules.app.sms;

/**
 * Receives the text of an OTP message that OtpEventRegistrar took from the network bus.
 */
public interface OtpHandler {

    void handleOtp(String otp);
}
