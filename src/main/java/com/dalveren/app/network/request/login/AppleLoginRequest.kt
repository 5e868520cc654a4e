/*
 * Builds the login message for signing in with an Apple identity token and authorization code.
 * Callers fill the public fields. buildMessage() then combines them with device data read from the
 * application's device store at that moment, plus fixed client values. It hands the same builder
 * to the SDK tag injector, so a tag reported through the callback before build() runs is part of
 * the result. send() calls register() before the base class sends the request.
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
import com.dalveren.protocol.action.RequestAppleLogin
import com.dalveren.protocol.action.ServerID
import com.dalveren.protocol.ads.action.TrackingPlatformType
import com.dalveren.protocol.shop.DeviceExt
import com.squareup.wire.Message
import okio.ByteString

class AppleLoginRequest : ExtendedRequest(), CompatRequest, LoginRequest2 {
    var firstName: String? = null
    var lastName: String? = null
    /**
     * Token and profile fields start as empty strings. The name fields, thirdPartySignupVersion
     * and skipRegisterSession start as null. So an unset token reaches the builder as "" while an
     * unset name reaches it as null.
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
        return CommandExt.CMD_APPLE_LOGIN.value
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    override fun buildMessage(): Message? {
        // The device id, fingerprint, client id and language are read again on every build, each
        // through a fresh ShopeeApplication.get() lookup. A change in the device store therefore
        // shows up in the next build.
        val deviceId = ShopeeApplication.get().component.deviceStore().deviceId
        val deviceBytes = ShopeeApplication.get().component.deviceStore().fingerprintBytes
        val userAgent = DeviceUtils2.get().userAgent
        val clientId = ShopeeApplication.get().component.deviceStore().clientId
        val lang = ShopeeApplication.get().component.deviceStore().lang
        // deviceId is kept as Base64 text. Base64.decode turns it into a byte array, and the
        // spread operator passes those bytes to ByteString.of. Android's decoder throws
        // IllegalArgumentException if the text is not valid Base64, and that would end the build
        // here.
        val builder = RequestAppleLogin.Builder()
            .requestid(requestInfo.requestId)
            .authorization_code(authorizationCode)
            .identity_token(identityToken)
            .username(username)
            .email(email)
            .portrait(portrait)
            .third_party_signup_version(thirdPartySignupVersion)
            .otp_seed(otpSeed)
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
                            *Base64.decode(
                                deviceId,
                                0
                            )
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
            .first_name(firstName)
            .last_name(lastName)
            .lang(lang)
        // Null, empty and whitespace-only values are all skipped, so the field is set only when a
        // visible token exists.
        if (!skipRegisterSession.isNullOrBlank()) {
            builder.skip_register_session(skipRegisterSession)
        }
        // The callback keeps a reference to this builder, not a copy. A tag delivered before
        // build() below is included, and one delivered after it is not.
        ShopeeApplication.get().component.sdkTagInjector()
            .injectSdkTag(
                ShopeeApplication.get(),
                AppleLoginSdkTagCallback(builder)
            )
        return builder.build()
    }


    /**
     * Uses the same blank test as buildMessage(), so it is true exactly when skip_register_session
     * is put into the message.
     */
    override fun hasSkipRegisterSession(): Boolean {
        return !skipRegisterSession.isNullOrBlank()
    }

    /**
     * register() runs first and the inherited send() second, so registration always happens before
     * the base class starts sending.
     */
    override fun send() {
        register()
        super.send()
    }

    /**
     * Its only job is to forward the tag into the shared builder by calling sdk_tag.
     */
    private class AppleLoginSdkTagCallback(val builder: RequestAppleLogin.Builder) :
        SdkTagInjector.RiskTagCallback {
        override fun onSdkTagReady(tag: Int) {
            builder.sdk_tag(tag)
        }
    }
}
