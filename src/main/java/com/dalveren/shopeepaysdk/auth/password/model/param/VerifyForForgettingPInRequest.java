package com.dalveren.shopeepaysdk.auth.password.model.param;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of /user/v1/pin/forget/verify for one step of the forget-PIN chain. verification_type 2
 * sends the OTP token, 3 the KYC fields; the data of the other type is set to null.
 */
public class VerifyForForgettingPInRequest {
    public String request_id;
    public int verification_type;
    public VerifyKycData verify_kyc_data = new VerifyKycData();
    public VerifyOtpData verify_otp_data = new VerifyOtpData();

    public static class VerifyKycData {
        public Map<String, String> kyc_data = new HashMap<>();
    }

    public static class VerifyOtpData {
        public String otp_token;
    }
}
