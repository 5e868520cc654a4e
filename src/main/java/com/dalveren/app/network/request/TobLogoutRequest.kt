/*
 * Builds the logout request for the extended core server, carrying the saved login token. Building
 * the message has a side effect: buildMessage loads the token from the data store and then removes
 * it from the store, so the stored token is cleared whenever this request is built.
 */
package com.dalveren.app.network.request

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.compat.CompatRequest
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor
import com.dalveren.app.network.request.extended.ExtendedRequest
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.RequestTobLogout
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class TobLogoutRequest : ExtendedRequest(), CompatRequest {

    override fun getSearchType(): Int {
        return CommandExt.CMD_TOB_LOGOUT.value
    }

    override fun buildMessage(): Message {
        val token = ShopeeApplication.get().component.dataStoreAddon().provider.load(TobTokenLoginProcessor.TOKEN_KEY)
        // The token is read on the line above before it is removed here; swapping these two lines
        // would send the request without the token.
        ShopeeApplication.get().component.dataStoreAddon().provider.remove(TobTokenLoginProcessor.TOKEN_KEY)
        return RequestTobLogout.Builder()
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
