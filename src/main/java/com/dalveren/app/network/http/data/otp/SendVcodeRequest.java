package com.dalveren.app.network.http.data.otp;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a verification code of the given OTP type over a delivery channel (SMS, voice, WhatsApp ...).
 */
public class SendVcodeRequest {
    @SerializedName("otp_type")
    public int otpType;

    @SerializedName("channel")
    public int channel;

    @SerializedName("is_resend")
    public boolean isResend;

    @SerializedName("phone")
    public String phone;

    public SendVcodeRequest(int otpType, int channel, boolean isResend, String phone) {
        this.otpType = otpType;
        this.channel = channel;
        this.isResend = isResend;
        this.phone = phone;
    }
}
