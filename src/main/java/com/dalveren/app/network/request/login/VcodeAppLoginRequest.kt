/*
 * Builds the raw packet for logging in with a verification-code token. It extends NetworkRequest
 * directly and returns a Packet instead of a message object. All inputs are fixed in the
 * constructor. buildPacket() reads device data, fills a VcodeAppLogin builder, and lets the SDK
 * tag injector write into that builder. It then serializes the result with toByteArray() and wraps
 * it in a Packet together with 171.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.beetalklib.network.tcp.Packet
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.util.SdkTagInjector
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.util.DeviceUtils2
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.VcodeAppLogin
import com.dalveren.protocol.shop.DeviceExt
import okio.ByteString

/**
 * request for verification code login
 */
internal class VcodeAppLoginRequest(
        val type: Int,
        val vcodeToken: String,
        private val username: String?,
        private val phone: String?,
        private val email: String?,
        private val currentLoggedInUserToken: String
) : NetworkRequest(), LoginRequest2 {

    /**
     * Device values are read when the packet is built, not when the request is constructed.
     */
    override fun buildPacket(): Packet {
        val deviceId = ShopeeApplication.get().component.deviceStore().deviceId
        val deviceBytes  = ShopeeApplication.get().component.deviceStore().fingerprintBytes
        val userAgent = DeviceUtils2.get().userAgent
        // The decoded device id appears twice, at top level and inside DeviceExt, with the same
        // bytes. is_user_login is false here, while the Apple, Google and IVS requests send true.
        // Phone, username and email may be null, and they are passed to the builder as given.
        val builder = VcodeAppLogin.Builder()
                .requestid(requestInfo.requestId)
                .appversion(573)
                .country("CO")
                .deviceid(ByteString.of(*Base64.decode(deviceId, 0)))
                .timestamp((System.currentTimeMillis()/1000).toInt())
                .ext(DeviceExt.Builder()
                    .deviceid(
                        ByteString.of(
                            *Base64.decode(deviceId, 0)
                        )
                    )
                    .device_fingerprint(
                        ByteString.of(
                            *deviceBytes
                        )
                    )
                    .user_agent(userAgent)
                    .build())
                .is_user_login(false)
                .phone(phone)
                .username(username)
                .email(email)
                .vcode_token(vcodeToken)
                .source("2201")
                .app_version_name(AppInfoHelper.getAppVersion())
                .rn_version(ReactApplication.get().rnVersion)
                .clientid(ShopeeApplication.get().component.deviceStore().clientId)
                .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerprint(ShopeeApplication.get()))
        // currentLoggedInUserToken is non-null, so isNotBlank alone decides. An empty or
        // whitespace-only token leaves skip_register_session unset.
        if (currentLoggedInUserToken.isNotBlank()) {
            builder.skip_register_session(currentLoggedInUserToken)
        }
        ShopeeApplication.get().component.sdkTagInjector()
            .injectSdkTag(
                ShopeeApplication.get(),
                VcodeAppLoginSdkTagCallback(builder)
            )
        // Serialization happens after the injector call, so a tag the callback has already set is
        // included in the bytes.
        return Packet(171, builder.build().toByteArray())
    }

    /**
     * Returns true no matter what currentLoggedInUserToken holds, even when buildPacket() left
     * skip_register_session out.
     */
    override fun hasSkipRegisterSession(): Boolean {
        return true
    }

    /**
     * Keeps the same builder that buildPacket() serializes, so the tag is written into that
     * builder rather than a copy.
     */
    private class VcodeAppLoginSdkTagCallback(val builder: VcodeAppLogin.Builder) :
        SdkTagInjector.RiskTagCallback {
        override fun onSdkTagReady(tag: Int) {
            builder.sdk_tag(tag)
        }
    }
}
