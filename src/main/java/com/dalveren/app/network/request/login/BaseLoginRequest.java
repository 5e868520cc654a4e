/*
 * Logs in from values in a UserStore2 as command 13, either with a stored token or with the stored
 * phone, username, password and email. requestLogin captures the store and device data, puts this
 * request in TransientCache and submits, and buildPacket reads them to build the Login message.
 * Subclasses in this package override buildPacket and isSkipRegister and keep their own copies of
 * these fields, since the fields here are private.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class BaseLoginRequest extends NetworkRequest implements ILoginRequest {

    private UserStore2 loginStore;

    private String deviceId;
    private byte[] deviceFingerprint;
    private String userAgent;
    private boolean isUserLogin;
    private String skipRegisterSession;

    public BaseLoginRequest() {

    }

    @Override
    public boolean isSkipRegister() {
        // True when a non-empty skip-register session was given to requestLogin.
        return !TextUtils.isEmpty(skipRegisterSession);
    }

    @Override
    protected Packet buildPacket() {
        Login.Builder b = new Login.Builder();
        // The device id is Base64-decoded into raw bytes and sent twice, at top level and inside
        // DeviceExt; the timestamp is Unix seconds, for example 12345678 ms gives 12345.
        b.requestid(getRequestInfo().getId())
                .is_user_login(isUserLogin)
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .country("CO")
                .is_web(false)
                .appversion(573)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext((new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent))
                        .build())
                .source("2201")
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.getInstance().getRnVersion())
                .clientid(ShopeeApplication.get().getComponent().deviceStore().getClientId())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerprint(ShopeeApplication.get()))
                .skip_register_session(skipRegisterSession)
                .lang(ShopeeApplication.get().getComponent().deviceStore().getLanguage());
        // a stored token login type means logging in with the stored token instead of credentials
        if (loginStore != null && !TextUtils.isEmpty(loginStore.tokenLoginType().get(""))) {
            b.token(loginStore.token().get(""))
                    .password("");
        } else {
            // Each missing store value falls back to an empty string rather than null.
            b.phone(loginStore.phone().get(""))
                    .username(loginStore.username().get(""))
                    .password(loginStore.password().get(""))
                    .email(loginStore.email().get(""));
        }

        // The tag injector writes into the builder, so it must run before b.build() for its fields
        // to reach the packet.
        ShopeeApplication.get().getComponent().sdkTagInjector().inject(ShopeeApplication.get(), new SdkTagBuilder(b));

        return new Packet(13, b.build().toByteArray());

    }

    /**
     * Device fingerprint and user agent are read now, not at build time; isMainSub becomes
     * is_user_login.
     */
    public void requestLogin(UserStore2 store, String deviceId, boolean isMainSub, String skipRegisterSession) {
        this.loginStore = store;
        this.deviceId = deviceId;
        deviceFingerprint = ShopeeApplication.get().getComponent().deviceStore().getDeviceFingerprint();
        userAgent = DeviceUtils2.getInstance().getUserAgent();
        this.isUserLogin = isMainSub;
        this.skipRegisterSession = skipRegisterSession;
        TransientCache.getInstance().putRequest(this);
        submit();
    }
}
