/*
 * Logs in with a vcode token as command 171, built from either a UserStore2 or a token plus
 * UserLoginData. Both public constructors run the private one first, which reads device id,
 * fingerprint and user agent and puts the request in TransientCache; buildPacket then builds the
 * VcodeAppLogin message. No method here calls submit(), so the caller must.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.VcodeAppLogin;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class VcodeLoginRequest extends BaseLoginRequest {

    private String phone;
    private String username;
    private String email;
    private String vcodeToken;

    private String deviceId2;
    private byte[] deviceFingerprint2;
    private String userAgent2;
    /**
     * Always false: only the private constructor assigns it.
     */
    private boolean isUserLogin2;

    /**
     * The request enters TransientCache during construction, before the public constructor has
     * filled phone, username, email or token.
     */
    private VcodeLoginRequest() {
        deviceId2 = ShopeeApplication.get().getComponent().deviceStore().getDeviceId();
        deviceFingerprint2 = ShopeeApplication.get().getComponent().deviceStore().getDeviceFingerprint();
        userAgent2 = DeviceUtils2.getInstance().getUserAgent();
        isUserLogin2 = false;
        TransientCache.getInstance().putRequest(this);
    }

    @Override
    protected Packet buildPacket() {

        VcodeAppLogin.Builder b = new VcodeAppLogin.Builder();
        // timestamp is Unix seconds when the packet is built, while the device data dates from
        // construction.
        b.requestid(getRequestInfo().getId())
                .appversion(573)
                .country("CO")
                .deviceid(ByteString.of(Base64.decode(deviceId2, Base64.DEFAULT)))
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext((new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId2, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint2))
                        .user_agent(userAgent2))
                        .build())
                .is_user_login(isUserLogin2)
                .phone(phone)
                .username(username)
                .email(email)
                .vcode_token(vcodeToken)
                .source("2201")
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.get().getComponent().deviceStore().getClientId())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerprint(ShopeeApplication.get()));

        ShopeeApplication.get().getComponent().sdkTagInjector().inject(ShopeeApplication.get(), new SdkTagBuilder(b));

        return new Packet(171, b.build().toByteArray());
    }

    /**
     * Reads the token from store.token(); each missing value becomes an empty string.
     */
    public VcodeLoginRequest(UserStore2 store) {
        this();
        this.phone = store.phone().get("");
        this.username = store.username().get("");
        this.email = store.email().get("");
        this.vcodeToken = store.token().get("");
    }

    /**
     * email is never set on this path, and a null data leaves username and phone null as well, so
     * those fields go out unset.
     */
    public VcodeLoginRequest(String token, UserLoginData data) {
        this();
        this.vcodeToken = token;
        if(data != null){
            this.username = data.getUsername();
            this.phone = data.getPhoneNumber();
        }
    }

}
