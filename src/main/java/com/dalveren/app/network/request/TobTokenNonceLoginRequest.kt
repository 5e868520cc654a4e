/*
 * Builds a login request under the same command and message type as TobTokenLoginRequest, but it
 * carries a nonce instead of a token. Unlike that class, it has no init step that registers it in
 * TransientCache.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.RequestTobTokenLogin
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class TobTokenNonceLoginRequest(private val nonce: String) : ExtendedRequest(), CompatRequest {

    override fun getSearchType(): Int {
        return CommandExt.CMD_TOB_TOKEN_LOGIN.value
    }

    override fun buildMessage(): Message {
        return RequestTobTokenLogin.Builder()
            .requestid(requestInfo.requestId)
            .timestamp(BBTimeHelper.getCurrentTime().toLong())
            .nonce(nonce)
            .clientid(ShopeeApplication.get().component.deviceStore().getClientId())
            .country("CO")
            .build()
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }

}
