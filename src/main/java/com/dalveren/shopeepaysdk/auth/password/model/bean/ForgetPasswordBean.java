/*
 * Serializable holder of forget-password data: app name, request id, device fields, the
 * verification type, OTP phone, token and code, captcha code and image, KYC parameters, a contact
 * phone and an error message.
 */
package com.dalveren.shopeepaysdk.auth.password.model.bean;

import java.io.Serializable;

public class ForgetPasswordBean implements Serializable {

    public String appName;

    public String requestId;

    public String shopee_df;
    public String zenbedex_blackbox;

    public boolean isSendOtp;

    public int verificationType;

    public String otpPhoneNum;

    public KycParam kycParam;

    public String captchaCode;

    public String otp;

    public String otpToken;

    public String contactPhone;

    public String errorMsg;

    public String captchaImage;
}
