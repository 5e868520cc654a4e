/*
 * Builds a request for the cart count on the extended core server.
 */
package com.dalveren.app.network.request.extended

import com.dalveren.protocol.action.CartGetCount
import com.dalveren.protocol.action.CommandExt
import com.dalveren.protocol.action.ServerID
import com.squareup.wire.Message

class CartGetCountRequest: ExtendedRequest() {
    override fun getSearchType(): Int {
        return CommandExt.CMD_CART_GET_COUNT.value
    }

    override fun buildMessage(): Message {
        // The message holds only the id from requestInfo. No user or cart fields are set, so the
        // server has to work out which cart is meant.
        return CartGetCount.Builder()
            .requestid(requestInfo.requestId)
            .build()
    }

    override fun commandId(): Int {
        return ServerID.CORE_SERVER_EXT.value
    }
}
