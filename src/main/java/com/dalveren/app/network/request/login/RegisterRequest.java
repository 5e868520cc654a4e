/*
 * Builds a sign-up packet from credentials captured at construction. The six- and seven-argument
 * constructors chain down to the eight-argument one, defaulting the OTP seed to "seed_signup" and
 * the legacy flag to false. That constructor normalizes the phone and puts the instance into
 * TransientCache. buildPacket hashes the password, attaches the device id, fingerprint and user
 * agent as a serialized ext blob, and adds portrait and nickname only when present, wrapping the
 * result in packet type 12.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.CryptoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.protocol.action.Register;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class RegisterRequest extends NetworkRequest {

    private final String password;
    private final String vcode;
    private final String username;
    private final String portrait;
    private final String nickname;
    private final String otpSeed;
    private final boolean isLegacySignup;

    public RegisterRequest(String phone, String password, String vcode, String username,
                           String portrait, String nickname) {
        this(phone, password, vcode, username, portrait, nickname, "seed_signup");
    }

    public RegisterRequest(String phone, String password, String vcode, String username,
                           String portrait, String nickname, String otpSeed) {
        this(phone, password, vcode, username, portrait, nickname, otpSeed, false);
    }

    public RegisterRequest(String phone, String password, String vcode, String username,
                           String portrait, String nickname, String otpSeed, boolean isLegacySignup) {
        this.phone = PhoneValidator.normalizeNumber(phone);
        this.password = password;
        this.vcode = vcode;
        this.username = username;
        this.portrait = portrait;
        this.nickname = nickname;
        this.otpSeed = otpSeed;
        this.isLegacySignup = isLegacySignup;
        // Runs after every field is assigned, so the instance handed to the cache already holds
        // all its values.
        TransientCache.getInstance().putRequest(this);
    }

    /**
     * Declared after the constructors but always assigned in the eight-argument one, and every
     * constructor ends up there, so it always holds the normalized number.
     */
    private String phone;

    @Override
    protected Packet buildPacket() {
        Register.Builder register = new Register.Builder();

        // The plain password is never sent: it goes through hashText, its bytes in the platform
        // default charset go through hashBytes, and a null password stays null.
        String password = this.password == null ? null : CryptoHelper.hashBytes(CryptoHelper.hashText(this.password).getBytes());

        // Here ext carries the DeviceExt as raw serialized bytes wrapped in a ByteString, whereas
        // SendVcodeRequest2 passes the DeviceExt message itself.
        register.requestid(getRequestInfo().getId())
                .country("CO")
                .password(password)
                .username(username)
                .otp_seed(otpSeed)
                .phone(phone)
                .ext(ByteString.of(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(ShopeeApplication.get().component().deviceStore().getDeviceId(), Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(ShopeeApplication.get().component().deviceStore().getDeviceFingerprint()))
                        .user_agent(DeviceUtils2.getInstance().getUserAgent())
                        .build().toByteArray()))
                .vcode(vcode)
                .clientid(ShopeeApplication.get().component().deviceStore().getClientId())
                .platform(TrackingPlatformType.ANDROID_APP.getValue());
        // Null or empty portrait and nickname are left unset rather than sent as empty strings.
        if (!TextUtils.isEmpty(portrait)) {
            register.portrait(portrait);
        }

        if (!TextUtils.isEmpty(nickname)) {
            register.nickname(nickname);
        }
        return new Packet(12, register.build().toByteArray());
    }

    public boolean isLegacySignup() {
        return isLegacySignup;
    }
}
