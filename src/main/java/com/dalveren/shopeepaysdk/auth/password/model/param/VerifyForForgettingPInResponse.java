/*
 * Response of a forget-pin verification step, shaped like the init response: a request id, the
 * next verification type and KYC or OTP parameters, all printed by toString.
 */
package com.dalveren.shopeepaysdk.auth.password.model.param;

import com.dalveren.shopeepaysdk.auth.password.model.bean.KycParam;

public class VerifyForForgettingPInResponse {
    public String request_id;
    public int next_verification_type;

    public KycParam verify_kyc_param;
    public VerifyOtpParam verify_otp_param;

    /**
     * This is an inner class rather than a static one, so creating an instance requires an
     * enclosing response object. Its own toString prints only the masked phone number.
     */
    public class VerifyOtpParam {
        public String masked_phone_number;

        @Override
        public String toString() {
            return "VerifyOtpParam{" +
                    "masked_phone_number='" + masked_phone_number + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "VerifyForForgettingPInResponse{" +
                "request_id='" + request_id + '\'' +
                ", next_verification_type=" + next_verification_type +
                ", verify_kyc_param=" + verify_kyc_param +
                ", verify_otp_param=" + verify_otp_param +
                '}';
    }
}
