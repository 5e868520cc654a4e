/*
 * Builds a token login request for the extended core server using the token from UserStore2. The
 * token is read once, when the object is constructed. The timestamp and client id are read each
 * time buildMessage runs. Every instance registers itself in TransientCache during construction.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.compat.CompatRequest
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.RequestTobTokenLogin
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class TobTokenLoginRequest(loginInfo: UserStore2) : ExtendedRequest(), CompatRequest {
    /**
     * If no token is stored, an empty string is used. Because it is read once here, later changes
     * to the store do not affect this request.
     */
    private val token: String = loginInfo.token().getOr("")

    init {
        // Registration runs in init, so an instance is cached as soon as it exists, before any
        // message is built.
        TransientCache.getInstance().putRequest(this)
    }

    override fun getSearchType(): Int {
        return CommandExt.CMD_TOB_TOKEN_LOGIN.value
    }

    override fun buildMessage(): Message {
        return RequestTobTokenLogin.Builder()
            .requestid(requestInfo.requestId)
            .timestamp(BBTimeHelper.getCurrentTime().toLong())
            .token(token)
            .clientid(ShopeeApplication.get().component.deviceStore().getClientId())
            .country("CO")
            .build()
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }
}
