/*
 * Logs in with a phone number and password as command 13, in place of the store-based login of
 * BaseLoginRequest. requestPhoneLogin normalizes the phone, encodes the password, captures device
 * data, caches the request in TransientCache and submits; buildPacket then builds the Login
 * message from those fields with the optional skip session and SDK tags.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.CryptoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class PhoneLoginRequest extends BaseLoginRequest {

    private String password;
    private String phone;

    /**
     * Own copies, because the matching fields of BaseLoginRequest are private to it.
     */
    private String deviceId4;
    private byte[] deviceFingerprint4;
    private String userAgent4;
    private String otpSeed;
    private String skipRegisterSession3;

    @Override
    public boolean isSkipRegister() {
        // Uses this class's session, so only a skip session given to requestPhoneLogin counts
        // here.
        return !TextUtils.isEmpty(skipRegisterSession3);
    }

    @Override
    protected Packet buildPacket() {

        // Unlike LoginRequest3 the account goes straight into phone, with no email or username;
        // timestamp is Unix seconds at build time.
        Login.Builder b = new Login.Builder()
                .requestid(getRequestInfo().getId())
                .country("CO")
                .phone(phone)
                .password(password)
                .is_web(false)
                .appversion(573)
                .deviceid(ByteString.of(Base64.decode(deviceId4, Base64.DEFAULT)))
                .is_user_login(true)
                .otp_seed(otpSeed)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId4, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint4))
                        .user_agent(userAgent4)
                        .build())
                .source("2201")
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.get().getComponent().deviceStore().getClientId())
                .support_ivs(ShopeeApplication.get().getComponent().rnConfigProvider().isIvsSupported())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerprint(ShopeeApplication.get()));
        // Left unset for null or empty, matching isSkipRegister.
        if (!TextUtils.isEmpty(skipRegisterSession3)) {
            b.skip_register_session(skipRegisterSession3);
        }

        // Injection precedes b.build() so the tags are in the encoded bytes.
        ShopeeApplication.get().getComponent().sdkTagInjector().inject(ShopeeApplication.get(), new SdkTagBuilder(b));

        return new Packet(13, b.build().toByteArray());
    }

    public void requestPhoneLogin(String phone, String password, String otpSeed, String skipRegisterSession3) {
        this.otpSeed = otpSeed;
        deviceId4 = ShopeeApplication.get().getComponent().deviceStore().getDeviceId();
        deviceFingerprint4 = ShopeeApplication.get().getComponent().deviceStore().getDeviceFingerprint();
        userAgent4 = DeviceUtils2.getInstance().getUserAgent();
        // The phone is normalized once here, so buildPacket sends the normalized form.
        this.phone = PhoneValidator.normalizeNumber(phone);
        // Only the encoded password is kept: encode, then its bytes through encodeBytes.
        this.password = CryptoHelper.encodeBytes(CryptoHelper.encode(password).getBytes());
        this.skipRegisterSession3 = skipRegisterSession3;
        // Stored in TransientCache after every field is set, then submitted.
        TransientCache.getInstance().putRequest(this);
        submit();
    }
}
