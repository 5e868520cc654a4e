/*
 * Builds a request for the server to send a verification code, going through CompatRequest:
 * getPacketType supplies type 15 and buildMessage returns the Wire message instead of a Packet.
 * The constructors store the normalized phone, OTP seed, operation and, optionally, the lazy flag
 * and captcha data. configureVoiceOtp or configureWithToken then set the delivery options and call
 * submit. buildMessage calls register() first, then chooses the action type and captcha fields and
 * adds device identity and language from the device store.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;
import com.dalveren.protocol.shop.VcodeActionType;
import com.squareup.wire.Message;

import okio.ByteString;

public class SendVcodeRequest2 extends NetworkRequest implements CompatRequest {

    private String mToken;
    /**
     * -1 marks that no explicit action type is set, which makes buildMessage fall back to the
     * voiceOtp flag.
     */
    private int actionType = -1;
    private boolean voiceOtp;
    private boolean isOtpDisabled;
    private boolean forceActionType;

    public SendVcodeRequest2(String phone, String captchaToken, String captchaScenario,
                             String otpSeed, int operation, boolean lazy) {
        this.phone = PhoneValidator.normalizeNumber(phone);
        this.otpSeed = otpSeed;
        this.captchaToken = captchaToken;
        this.captchaScenario = captchaScenario;
        this.operation = operation;
        this.lazy = lazy;
    }

    public SendVcodeRequest2(String phone, String otpSeed, int operation, boolean lazy) {
        this.phone = PhoneValidator.normalizeNumber(phone);
        this.otpSeed = otpSeed;
        this.operation = operation;
        this.lazy = lazy;
    }

    public SendVcodeRequest2(String phone, String otpSeed, int operation) {
        this.phone = PhoneValidator.normalizeNumber(phone);
        this.otpSeed = otpSeed;
        this.operation = operation;
    }

    /**
     * Final and assigned in all three constructors, always through normalizeNumber.
     */
    private final String phone;
    private int operation;
    private boolean lazy;
    private String otpSeed;
    private String captchaToken;
    private String captchaScenario;

    @Override
    public int getPacketType() {
        return 15;
    }

    @Override
    public Message buildMessage() {
        register();
        SendVcode.Builder request = new SendVcode.Builder().requestid(getRequestInfo().getId())
                .country("CO");

        if (!TextUtils.isEmpty(this.mToken)) {
            request.m_token(this.mToken);
        }

        // A missing phone is sent as an empty string rather than left out.
        if (!TextUtils.isEmpty(this.phone)) {
            request.phone(this.phone);
        } else {
            request.phone("");
        }

        // An explicit actionType is used only when it lies in 1 to the number of VcodeActionType
        // constants. Otherwise voiceOtp picks the value: for example, the default -1 with voiceOtp
        // true sends 2, and with voiceOtp false sends 1.
        if (actionType > 0 && actionType <= VcodeActionType.values().length) {
            request.action_type(actionType);
        } else if (voiceOtp) {
            request.action_type(2);
        } else {
            request.action_type(1);
        }

        if (!TextUtils.isEmpty(otpSeed)) {
            request.otp_seed(otpSeed);
        }

        // new_otp is the inverse of isOtpDisabled, and support_whats_app is always true.
        request.operation(operation)
                .new_otp(!isOtpDisabled)
                .appversion(573)
                .lazy(lazy)
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .support_whats_app(true)
                .force_action_type(forceActionType);

        // With a non-empty scenario the token goes out as captcha_signature together with the
        // scenario. Otherwise it goes out as captcha_token, even when it is null, as it is after
        // the constructors that take no captcha data.
        if (captchaScenario != null && !captchaScenario.isEmpty()) {
            request.captcha_signature(captchaToken).captcha_scenario(captchaScenario);
        } else {
            request.captcha_token(captchaToken);
        }

        request.clientid(ShopeeApplication.get().component().deviceStore().getClientId());
        String deviceId = ShopeeApplication.get().component().deviceStore().getDeviceId();
        byte[] fp = ShopeeApplication.get().component().deviceStore().getDeviceFingerprint();
        String ua = DeviceUtils2.getInstance().getUserAgent();

        // The device store's id must be valid Base64, or decode throws before the message is
        // built.
        request.ext(new DeviceExt.Builder()
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .device_fingerprint(ByteString.of(fp))
                .user_agent(ua)
                .build());

        request.lang(ShopeeApplication.get().component().deviceStore().getLanguage());

        return request.build();
    }

    public boolean isVoiceOtp() {
        return voiceOtp;
    }

    /**
     * voiceOtp is derived from actionType, so the explicit type wins: passing SEND_VOICE_OTP's
     * value sets voiceOtp true. All fields are assigned before submit().
     */
    public void configureVoiceOtp(int actionType, String mToken, boolean isOtpDisabled, boolean forceActionType) {
        this.actionType = actionType;
        this.mToken = mToken;
        this.isOtpDisabled = isOtpDisabled;
        this.forceActionType = forceActionType;
        this.voiceOtp = actionType == VcodeActionType.SEND_VOICE_OTP.getValue();
        submit();
    }

    /**
     * Leaves actionType as it is, -1 unless configureVoiceOtp ran earlier, so buildMessage picks
     * the action from isVoiceOtp.
     */
    public void configureWithToken(String mToken, boolean isVoiceOtp, boolean isOtpDisabled) {
        this.mToken = mToken;
        this.voiceOtp = isVoiceOtp;
        this.isOtpDisabled = isOtpDisabled;
        submit();
    }
}
