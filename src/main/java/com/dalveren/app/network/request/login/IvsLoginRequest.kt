/*
 * Builds the login message for an IVS step. The flow number, signature and method arrive through
 * setIvsParams() instead of public fields. setIvsParams() stores those values with a status and an
 * optional skip token, caches this instance in TransientCache, and calls submit(), so one call
 * both configures and dispatches the request. buildMessage() adds device data and a timestamp in
 * seconds. Unlike the Apple and Google requests, it sets no SDK tag, rn_version, support_ivs or
 * security fingerprint.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.compat.CompatRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.util.DeviceUtils2
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.RequestIVSLogin
import com.dalveren.protocol.action.ServerID
import com.dalveren.protocol.ads.action.TrackingPlatformType
import com.dalveren.protocol.shop.DeviceExt
import com.squareup.wire.Message
import okio.ByteString

class IvsLoginRequest : ExtendedRequest(), CompatRequest, LoginRequest2 {
    private var skipRegisterSession: String? = null
    /**
     * These stay "" and 0 until setIvsParams() runs, and a build before then sends those defaults.
     */
    private var ivsFlowNo: String = ""
    private var ivsSignature: String = ""
    private var ivsMethod = 0
    /**
     * Other classes can read ivsStatus, but only setIvsParams() changes it, and buildMessage()
     * never sends it.
     */
    var ivsStatus = 0
        private set
    override fun getSearchType(): Int {
        return CommandExt.CMD_IVS_LOGIN.value
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

    override fun buildMessage(): Message? {
        val deviceId = ShopeeApplication.get().component.deviceStore().deviceId
        val deviceBytes = ShopeeApplication.get().component.deviceStore().fingerprintBytes
        val userAgent = DeviceUtils2.get().userAgent
        val clientId = ShopeeApplication.get().component.deviceStore().clientId
        // The timestamp is Unix time in seconds: milliseconds divided by 1000 and cut to Int. For
        // example, 1700000000123 ms becomes 1700000000.
        val builder = RequestIVSLogin.Builder()
            .requestid(requestInfo.requestId)
            .country("CO")
            .is_web(false)
            .is_user_login(true)
            .appversion(573)
            .app_version_name(AppInfoHelper.getAppVersion())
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
            .timestamp((System.currentTimeMillis() / 1000L).toInt())
            .ivs_flow_no(ivsFlowNo)
            .ivs_signature(ivsSignature)
            .ivs_method(ivsMethod)
        // The skip token is added only when it has visible characters, which matches
        // hasSkipRegisterSession().
        if (!skipRegisterSession.isNullOrBlank()) {
            builder.skip_register_session(skipRegisterSession)
        }
        return builder.build()
    }

    override fun hasSkipRegisterSession(): Boolean {
        return !skipRegisterSession.isNullOrBlank()
    }

    /**
     * All fields are assigned before the request is cached and submitted. A build started by
     * submit() therefore sees the new values.
     */
    fun setIvsParams(
        ivsFlowNo: String,
        ivsSignature: String,
        ivsMethod: Int,
        status: Int,
        skipRegisterSession: String?
    ) {
        this.ivsFlowNo = ivsFlowNo
        this.ivsSignature = ivsSignature
        this.ivsMethod = ivsMethod
        ivsStatus = status
        this.skipRegisterSession = skipRegisterSession
        // The cache holds this instance itself, so the stored request carries the status and
        // parameters set just above.
        TransientCache.getInstance().putRequest(this)
        submit()
    }
}
