/*
 * Response of the forget-pin init request, with fields named in the server's snake_case style: a
 * request id, the next verification type, and KYC or OTP parameters for that step. toString prints
 * all four.
 */
package com.dalveren.shopeepaysdk.auth.password.model.param;

import com.dalveren.shopeepaysdk.auth.password.model.bean.KycParam;

public class InitForForgettingPInResponse {
    public String request_id;

    public int next_verification_type;

    public KycParam verify_kyc_param;

    public VerifyOtpParam verify_otp_param;

    /**
     * Because this is a non-static inner class, each VerifyOtpParam instance is tied to an
     * enclosing response object.
     */
    public class VerifyOtpParam {

        public String masked_phone_no;

        @Override
        public String toString() {
            return "VerifyOtpParam{" +
                    "masked_phone_number='" + masked_phone_no + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "InitForForgettingPInResponse{" +
                "request_id='" + request_id + '\'' +
                ", next_verification_type=" + next_verification_type +
                ", verify_kyc_param=" + verify_kyc_param +
                ", verify_otp_param=" + verify_otp_param +
                '}';
    }
}
