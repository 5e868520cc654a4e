/*
 * Builds the login message for signing in with a Google identity token and authorization code. It
 * follows the same steps as the Apple request but sends no first or last name. Callers set the
 * public fields, and buildMessage() merges them with device data read at build time. It passes its
 * builder to the SDK tag injector before calling build(), and send() registers the request before
 * delegating to the base class.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.network.request.login.util.SdkTagInjector
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.util.DeviceUtils2
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.RequestGoogleLogin
import com.dalveren.protocol.action.ServerID
import com.dalveren.protocol.ads.action.TrackingPlatformType
import com.dalveren.protocol.shop.DeviceExt
import com.squareup.wire.Message
import okio.ByteString

class GoogleLoginRequest : ExtendedRequest(), CompatRequest, LoginRequest2 {
    /**
     * Token, profile and OTP fields default to "" and the version and skip token default to null.
     * Fields the caller leaves alone are sent with these defaults.
     */
    var identityToken: String? = ""
    var authorizationCode: String? = ""
    var username: String? = ""
    var email: String? = ""
    var portrait: String? = ""
    var otpSeed: String? = ""
    var thirdPartySignupVersion: Int? = null
    var skipRegisterSession: String? = null
    override fun getSearchType(): Int {
        return CommandExt.CMD_GOOGLE_LOGIN.value
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    override fun buildMessage(): Message? {
        // Each device value is read from the device store again on every build and is not cached
        // in this object.
        val deviceId = ShopeeApplication.get().component.deviceStore().deviceId
        val deviceBytes = ShopeeApplication.get().component.deviceStore().fingerprintBytes
        val userAgent = DeviceUtils2.get().userAgent
        val clientId = ShopeeApplication.get().component.deviceStore().clientId
        val lang = ShopeeApplication.get().component.deviceStore().lang
        // The Base64 device id is decoded into raw bytes for DeviceExt. Invalid Base64 makes
        // Android's decoder throw before any message exists.
        val builder = RequestGoogleLogin.Builder()
            .requestid(requestInfo.requestId)
            .authorization_code(authorizationCode)
            .identity_token(identityToken)
            .username(username)
            .email(email)
            .portrait(portrait)
            .otp_seed(otpSeed)
            .third_party_signup_version(thirdPartySignupVersion)
            .country("CO")
            .is_web(false)
            .is_user_login(true)
            .appversion(573)
            .app_version_name(AppInfoHelper.getAppVersion())
            .rn_version(ReactApplication.get().rnVersion)
            .source("2201")
            .platform(TrackingPlatformType.ANDROID_APP.value) // 指定平台ANDROID APP
            .ext(
                DeviceExt.Builder()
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
                    .build()
            )
            .clientid(clientId)
            .support_ivs(ShopeeApplication.get().component.rnConfigProvider().isIvsSupported())
            .security_device_fingerprint(SPSSDKDelegate.getDeviceFingerprint(ShopeeApplication.get()))
            .lang(lang)
        // A null or blank skip token leaves the field out, so only a token with visible characters
        // is sent.
        if (!skipRegisterSession.isNullOrBlank()) {
            builder.skip_register_session(skipRegisterSession)
        }
        // The injector gets a callback that writes sdk_tag into this same builder. Only a tag set
        // before the build() call on the next step ends up in the message.
        ShopeeApplication.get().component.sdkTagInjector()
            .injectSdkTag(
                ShopeeApplication.get(),
                GoogleLoginSdkTagCallback(builder)
            )
        return builder.build()
    }

    /**
     * Mirrors the blank check in buildMessage(), so callers learn whether the skip token was sent.
     */
    override fun hasSkipRegisterSession(): Boolean {
        return !skipRegisterSession.isNullOrBlank()
    }

    /**
     * Registration must come before the inherited send(), so the order of these two calls matters.
     */
    override fun send() {
        register()
        super.send()
    }

    /**
     * Holds the live builder so the tag can be written in after the callback is created.
     */
    private class GoogleLoginSdkTagCallback(val builder: RequestGoogleLogin.Builder) :
        SdkTagInjector.RiskTagCallback {
        override fun onSdkTagReady(tag: Int) {
            builder.sdk_tag(tag)
        }
    }
}
