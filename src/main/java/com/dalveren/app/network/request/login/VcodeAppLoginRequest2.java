/*
 * Builds the verification-code login packet (type 171). Each of the four start methods fills the
 * fields, reads the fingerprint and user agent from the device store, puts the instance into
 * TransientCache and calls submit; buildPacket then reads those fields. A non-empty prevToken
 * marks a skip-register login and is sent as prev_token for login type 7, or as
 * skip_register_session otherwise. The identity comes from the explicit phone, username, email,
 * vcode and mToken fields, or from the stored user's vcode token when it exists and skip-register
 * is off. SDK tags are injected into the builder before it is serialized.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.VcodeAppLogin;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class VcodeAppLoginRequest2 extends BaseLoginRequest {

    /**
     * Boxed, but each start method sets it to a non-null value (startLoginWithPhone maps null to
     * false). buildPacket unboxes it whenever a vcode is present.
     */
    private Boolean isUserLogin;
    private UserStore2 userStore;
    private String deviceId;
    private byte[] deviceFingerprint;
    private String userAgent;
    private String phone;
    private String username;
    private String email;
    private String vcode;
    private String mToken;
    private String otpSeed;
    /**
     * Only startLoginWithPhone sets this; the other start methods leave it null.
     */
    private Integer thirdPartySignupMethod;
    private String prevToken;


    @Override
    public boolean isSkipRegister() {
        // Skip-register is decided purely by whether a non-empty prevToken was supplied.
        return !TextUtils.isEmpty(prevToken);
    }
    @Override
    protected Packet buildPacket() {
        VcodeAppLogin.Builder login = new VcodeAppLogin.Builder()
                .requestid(getRequestInfo().getId())
                .appversion(573)
                .country("CO")
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .build())
                .is_user_login(isUserLogin)
                .third_party_signup_method(thirdPartySignupMethod)
                .source("2201")
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.get().component().deviceStore().getClientId())
                .support_ivs(ShopeeApplication.get().component().rnConfigProvider().isIvsSupported())
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerprint(ShopeeApplication.get()));

        if (isSkipRegister()) {
            if (loginType == 7) {
                login.prev_token(prevToken);
            } else {
                login.skip_register_session(prevToken);
            }
        }

        // Falls back to the explicit fields when skipping registration, when no userStore was
        // given, or when its stored vcode token is empty. Only startLoginWithAccount and
        // startLoginWithStoredUser set userStore.
        if (isSkipRegister() || userStore == null || TextUtils.isEmpty(userStore.vcodeToken().get(""))) {
            // Phone takes precedence. Username and email are sent only when the phone is empty,
            // and both may be sent together.
            if (!TextUtils.isEmpty(phone)) {
                login.phone(phone);
            } else {
                if (!TextUtils.isEmpty(username)) {
                    login.username(username);
                }
                if (!TextUtils.isEmpty(email)) {
                    login.email(email);
                }
            }

            if (!TextUtils.isEmpty(vcode)) {
                // User logins send the code as vcode, and other logins send it as vcode_token.
                if (isUserLogin) {
                    login.vcode(vcode);
                } else {
                    login.vcode_token(vcode);
                }
            }

            if (!TextUtils.isEmpty(mToken)) {
                login.m_token(mToken);
            }
        } else {
            // The stored token replaces vcode and mToken, and username and email are not sent on
            // this path.
            login.vcode_token(userStore.vcodeToken().get(""));
            if (!TextUtils.isEmpty(phone)) {
                login.phone(phone);
            }
        }

        if (!TextUtils.isEmpty(otpSeed)) {
            login.otp_seed(otpSeed);
        }
        // Injection happens before build() so that any tags set on the builder end up in the
        // serialized message.
        ShopeeApplication.get().component().sdkTagInjector().inject(ShopeeApplication.get(), new SdkTagBuilder(login));
        return new Packet(171, login.build().toByteArray());
    }


    /**
     * Every start method sets this; startLoginWithAccount always uses 2.
     */
    private int loginType;
    private boolean skipTokenCheck;

    public int getLoginType() {
        return loginType;
    }

    public boolean isSkipTokenCheck() {
        return skipTokenCheck;
    }

    public void setSkipTokenCheck(boolean skipTokenCheck) {
        this.skipTokenCheck = skipTokenCheck;
    }

    /**
     * Account login: it is the only start method that fixes loginType at 2, and it leaves mToken
     * and thirdPartySignupMethod untouched.
     */
    public void startLoginWithAccount(UserStore2 userStore, String deviceId, String phone,
                                      String vcode, String email, String username, String otpSeed,
                                      boolean isUserLogin, String prevToken) {
        this.userStore = userStore;
        this.deviceId = deviceId;
        this.deviceFingerprint = ShopeeApplication.get().component().deviceStore().getDeviceFingerprint();
        this.userAgent = DeviceUtils2.getInstance().getUserAgent();
        this.phone = PhoneValidator.normalizeNumber(phone);
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.isUserLogin = isUserLogin;
        this.email = email;
        this.username = username;
        this.loginType = 2;
        this.prevToken = prevToken;
        TransientCache.getInstance().putRequest(this);
        submit();
    }

    /**
     * The cache entry is made before isUserLogin, thirdPartySignupMethod and prevToken are set,
     * but all of them are assigned before submit().
     */
    public void startLoginWithPhone(String deviceId, String phone, String vcode,
                                    String otpSeed, int loginType, Integer thirdPartySignupMethod,
                                    Boolean isUserLogin, String prevToken) {
        this.deviceId = deviceId;
        this.deviceFingerprint = ShopeeApplication.get().component().deviceStore().getDeviceFingerprint();
        this.userAgent = DeviceUtils2.getInstance().getUserAgent();
        this.phone = PhoneValidator.normalizeNumber(phone);
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.loginType = loginType;
        TransientCache.getInstance().putRequest(this);
        this.isUserLogin = isUserLogin == null ? false : isUserLogin;
        this.thirdPartySignupMethod = thirdPartySignupMethod;
        this.prevToken = prevToken;
        submit();
    }

    /**
     * No phone is passed and isUserLogin is false, so buildPacket sends vcode as vcode_token along
     * with mToken.
     */
    public void startLoginWithVcodeToken(String deviceId, String vcode, String otpSeed,
                                         String mToken, int loginType, String prevToken) {
        this.deviceId = deviceId;
        this.deviceFingerprint = ShopeeApplication.get().component().deviceStore().getDeviceFingerprint();
        this.userAgent = DeviceUtils2.getInstance().getUserAgent();
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.isUserLogin = false;
        this.mToken = mToken;
        this.loginType = loginType;
        this.prevToken = prevToken;
        TransientCache.getInstance().putRequest(this);
        submit();
    }

    /**
     * isUserLogin is true. When the store holds a vcode token and prevToken is empty, that stored
     * token is sent in place of vcode and mToken.
     */
    public void startLoginWithStoredUser(UserStore2 userStore, String deviceId, String vcode,
                                         String otpSeed, String mToken, int loginType, String prevToken) {
        this.userStore = userStore;
        this.deviceId = deviceId;
        this.deviceFingerprint = ShopeeApplication.get().component().deviceStore().getDeviceFingerprint();
        this.userAgent = DeviceUtils2.getInstance().getUserAgent();
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.isUserLogin = true;
        this.mToken = mToken;
        this.loginType = loginType;
        this.prevToken = prevToken;
        TransientCache.getInstance().putRequest(this);
        submit();
    }
}
