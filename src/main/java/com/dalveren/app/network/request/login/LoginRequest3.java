/*
 * Logs in with an email and password as command 13, in place of the store-based login of
 * BaseLoginRequest. requestLogin reads device data, encodes the password, caches the request in
 * TransientCache and submits; buildPacket then assembles the Login message, lets setAccount place
 * the account and adds the optional skip session and SDK tags.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.CryptoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;
import com.dalveren.app.manager.TransientCache;

import okio.ByteString;

public class LoginRequest3 extends BaseLoginRequest {

    private String password;
    private String email;

    /**
     * Kept apart from the private device fields of BaseLoginRequest, which this class cannot
     * reach.
     */
    private String deviceId3;
    private byte[] deviceFingerprint3;
    private String userAgent3;
    private String otpSeed;
    private String skipRegisterSession2;

    @Override
    public boolean isSkipRegister() {
        // Reads this class's own session, not the one in BaseLoginRequest, which this path never
        // sets.
        return !TextUtils.isEmpty(skipRegisterSession2);
    }

    @Override
    protected Packet buildPacket() {

        // The timestamp is taken at build time in Unix seconds, while device id, fingerprint and
        // user agent were captured in requestLogin.
        Login.Builder b = new Login.Builder()
                .requestid(getRequestInfo().getId())
                .country("CO")
                .password(password)
                .is_web(false)
                .is_user_login(true)
                .deviceid(ByteString.of(Base64.decode(deviceId3, Base64.DEFAULT)))
                .appversion(573)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .otp_seed(otpSeed)
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId3, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint3))
                        .user_agent(userAgent3)
                        .build())
                .source("2201")
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.get().getComponent().deviceStore().getClientId())
                .support_ivs(ShopeeApplication.get().getComponent().rnConfigProvider().isIvsSupported())
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerprint(ShopeeApplication.get()));
        // Runs after the chain, so an override of setAccount decides which field gets the account;
        // here it is email.
        setAccount(b, email);
        if (!TextUtils.isEmpty(skipRegisterSession2)) {
            b.skip_register_session(skipRegisterSession2);
        }

        ShopeeApplication.get().getComponent().sdkTagInjector().inject(ShopeeApplication.get(), new SdkTagBuilder(b));

        return new Packet(13, b.build().toByteArray());
    }

    /** The account the user typed: an email here. */
    protected void setAccount(Login.Builder b, String account) {
        b.email(account);
    }

    public void requestLogin(String email, String password, String otpSeed, String skipRegisterSession) {
        this.otpSeed = otpSeed;
        deviceId3 = ShopeeApplication.get().getComponent().deviceStore().getDeviceId();
        deviceFingerprint3 = ShopeeApplication.get().getComponent().deviceStore().getDeviceFingerprint();
        userAgent3 = DeviceUtils2.getInstance().getUserAgent();
        this.email = email;
        // The password is kept only in encoded form: CryptoHelper.encode, then its bytes through
        // encodeBytes; the plain text is not stored.
        this.password = CryptoHelper.encodeBytes(CryptoHelper.encode(password).getBytes());
        this.skipRegisterSession2 = skipRegisterSession;
        // Every field is assigned before putRequest and submit, so the cached and sent request
        // carry the same values.
        TransientCache.getInstance().putRequest(this);
        submit();
    }

}
