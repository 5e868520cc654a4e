/*
 * Logs in with fbAccessToken as command 77, carrying optional profile fields, OTP seed and signup
 * version alongside the device data. A caller constructs the request and fills fields through the
 * setters; send() runs register() and then the inherited send. buildPacket reads device id,
 * fingerprint, user agent and language from the device store at that moment, caches the request in
 * TransientCache and builds the FacebookLogin message.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.FacebookLogin;
import com.dalveren.protocol.ads.action.TrackingPlatformType;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class FacebookLoginRequest extends NetworkRequest implements ILoginRequest {

    private String email;
    private String fbAccessToken;
    private String username;

    @SuppressWarnings("FieldCanBeLocal")
    private final boolean isUserLogin;
    /**
     * Starts empty rather than null, so otp_seed is an empty string unless setOtpSeed is called.
     */
    private String otpSeed = "";
    private String portrait;
    private String shopCover;
    /**
     * Taken from BBTimeHelper when the token is set, not when the packet is built; it stays 0 if
     * neither the two-argument constructor nor setFbAccessToken runs.
     */
    private int timestamp;
    private String skipRegisterSession;
    private Integer thirdPartySignupVersion;

    /**
     * Leaves the token, username and timestamp unset; setFbAccessToken fills the token and
     * timestamp.
     */
    public FacebookLoginRequest() {
        isUserLogin = true;
    }

    @Override
    public boolean isSkipRegister() {
        return !TextUtils.isEmpty(skipRegisterSession);
    }

    /**
     * A non-null token is also saved to UserStore2 right away, before any packet is sent.
     */
    public FacebookLoginRequest(String fbAccessToken, String username) {
        this.fbAccessToken = fbAccessToken;
        this.isUserLogin = true;
        if (fbAccessToken != null) {
            UserStore2.editor().fbAccessToken().put(fbAccessToken).apply();
        }
        this.username = username;
        this.timestamp = BBTimeHelper.getCurrentTime();
    }

    @Override
    protected Packet buildPacket() {
        String deviceId = ShopeeApplication.get().getComponent().deviceStore().getDeviceId();
        byte[] deviceFingerprint = ShopeeApplication.get().getComponent().deviceStore().getDeviceFingerprint();
        String userAgent = DeviceUtils2.getInstance().getUserAgent();
        String lang = ShopeeApplication.get().getComponent().deviceStore().getLanguage();
        // The request is stored in TransientCache on every build, not when it is created.
        TransientCache.getInstance().putRequest(this);
        FacebookLogin.Builder b = new FacebookLogin.Builder();
        // The build() at the end of this chain discards its result; the builder stays usable, and
        // the packet comes from the later build() after the optional skip session and injected
        // tags are added.
        b.fb_access_token(fbAccessToken)
                .requestid(getRequestInfo().getId())
                .portrait(portrait)
                .shop_cover(shopCover)
                .email(email)
                .is_user_login(isUserLogin)
                .username(username)
                .otp_seed(otpSeed)
                .third_party_signup_version(thirdPartySignupVersion)
                .deviceid(ByteString.of(Base64.decode(ShopeeApplication.get().getComponent().deviceStore().getDeviceId(), Base64.DEFAULT)))
                .ext((new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent))
                        .build())
                .country("CO")
                .timestamp(timestamp)
                .appversion(573)
                .source("2201")
                .platform(TrackingPlatformType.ANDROID_APP.getValue())
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.get().getComponent().deviceStore().getClientId())
                .support_ivs(ShopeeApplication.get().getComponent().rnConfigProvider().isIvsSupported())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerprint(ShopeeApplication.get()))
                .lang(lang)
                .build();
        // A null or empty session leaves the field unset, which isSkipRegister also treats as no
        // skip.
        if (!TextUtils.isEmpty(skipRegisterSession)) {
            b.skip_register_session(skipRegisterSession);
        }

        ShopeeApplication.get().getComponent().sdkTagInjector().inject(ShopeeApplication.get(), new FacebookSdkTagBuilder(b));
        return new Packet(77, b.build().toByteArray());
    }

    @Override
    protected void send() {
        // register() must precede super.send(); this ordering is the only change to the inherited
        // send.
        register();
        super.send();
    }

    public void setShopCover(String shopCover) {
        this.shopCover = shopCover;
    }

    public void setSkipRegisterSession(String skipRegisterSession) {
        this.skipRegisterSession = skipRegisterSession;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOtpSeed(String otpSeed) {
        this.otpSeed = otpSeed;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setThirdPartySignupVersion(Integer thirdPartySignupVersion) {
        this.thirdPartySignupVersion = thirdPartySignupVersion;
    }

    /**
     * Each call saves a non-null token and refreshes timestamp, so the timestamp follows the
     * latest token set.
     */
    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
        if (fbAccessToken != null) {
            UserStore2.editor().fbAccessToken().put(fbAccessToken).apply();
        }
        this.timestamp = BBTimeHelper.getCurrentTime();
    }
}
