/*
 * Builds the extended-protocol login request that carries a Whatsapp token, along with device
 * identity from the device store and client version details. buildMessage assembles the
 * RequestWhatsappLogin message. getSearchType and commandId supply the separate command and server
 * ids. send registers the request before handing it to the base class.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.protocol.action.ClientIdentifier
import com.dalveren.protocol.action.ClientVersion
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.RequestWhatsappLogin
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message
import okio.ByteString

class WhatsappLoginRequest(val whatsappToken: String,
                           private val skipRegisterSession: String?)
    : ExtendedRequest(), CompatRequest, LoginRequest2 {

    override fun getSearchType() = CommandExt.CMD_WHATSAPP_LOGIN.value

    override fun buildMessage(): Message {
        // The device id and fingerprint are read from the store each time a message is built.
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        val deviceId = deviceStore.deviceId
        val deviceFprint = deviceStore.fingerprintBytes

        val builder = RequestWhatsappLogin.Builder()
                .requestid(requestInfo.id)
                .whatsapp_token(whatsappToken)
                .country("CO")
                .is_web(false)
                .client_identifier(
                        ClientIdentifier.Builder()
                                .deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
                                .device_fingerprint(ByteString.of(*deviceFprint))
                                .build()
                )
                .client_version(
                        ClientVersion.Builder()
                                .appversion(573)
                                .app_version_name(AppInfoHelper.getAppVersion())
                                .rn_version(ReactApplication.get().rnVersion)
                                .sdk_version(AppInfoHelper.getSdkVersion().toInt())
                                .build()
                )

        // skip_register_session is set only when the value is non-null and not blank, so an empty
        // or whitespace-only string leaves the field unset.
        if (hasSkipRegisterSession()) {
            builder.skip_register_session(skipRegisterSession)
        }

        return builder.build()
    }

    override fun hasSkipRegisterSession() = !skipRegisterSession.isNullOrBlank()


    /**
     * commandId() returns the server id, while getSearchType() returns the command value. The two
     * are separate ids.
     */
    override fun commandId(): Int = ServerID.CORE_SERVER_EXT.value

    override fun send() {
        // register() always runs before the base class send, on every call to send.
        register()
        super.send()
    }
}
