package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.extended.ExtendedRequest;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RequestLineLogin;
import com.dalveren.protocol.action.ServerID;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * LINE login (and sign-up, with a user name) with the LINE account's access and ID tokens, in the form
 * of the Google and Apple login requests. The device id is the device store's unless one is set.
 */
public class LineLoginRequest extends ExtendedRequest implements LoginRequest2 {

    private String accessToken;
    private String idToken;
    private String username;
    private String email;
    private String portrait;
    private String otpSeed = "";
    private String deviceId;
    private String skipRegisterSession;
    private Integer thirdPartySignupVersion;

    @Override
    public int getSearchType() {
        return CommandExt.CMD_LINE_LOGIN.getValue();
    }

    @Override
    protected int commandId() {
        return ServerID.CORE_SERVER_EXT.getValue();
    }

    @Override
    public Message buildMessage() {
        String storeDeviceId = ShopeeApplication.get().getComponent().deviceStore().getDeviceId();
        String sentDeviceId = TextUtils.isEmpty(deviceId) ? storeDeviceId : deviceId;
        byte[] fingerprint = ShopeeApplication.get().getComponent().deviceStore().getDeviceFingerprint();
        RequestLineLogin.Builder b = new RequestLineLogin.Builder()
                .requestid(getRequestInfo().getId())
                .access_token(accessToken)
                .id_token(idToken)
                .username(username)
                .email(email)
                .portrait(portrait)
                .otp_seed(otpSeed)
                .third_party_signup_version(thirdPartySignupVersion)
                .deviceid(ByteString.of(Base64.decode(sentDeviceId, Base64.DEFAULT)))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(storeDeviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(fingerprint))
                        .user_agent(DeviceUtils2.getInstance().getUserAgent())
                        .build())
                .country("CO")
                .is_user_login(true)
                .appversion(573)
                .app_version_name(AppInfoHelper.getAppVersion())
                .source("2201")
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .clientid(ShopeeApplication.get().getComponent().deviceStore().getClientId())
                .lang(ShopeeApplication.get().getComponent().deviceStore().getLanguage());
        if (hasSkipRegisterSession()) {
            b.skip_register_session(skipRegisterSession);
        }
        return b.build();
    }

    @Override
    public boolean hasSkipRegisterSession() {
        return !TextUtils.isEmpty(skipRegisterSession);
    }

    @Override
    protected void send() {
        register();
        super.send();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setOtpSeed(String otpSeed) {
        this.otpSeed = otpSeed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSkipRegisterSession(String skipRegisterSession) {
        this.skipRegisterSession = skipRegisterSession;
    }

    public void setThirdPartySignupVersion(Integer thirdPartySignupVersion) {
        this.thirdPartySignupVersion = thirdPartySignupVersion;
    }
}
