/*
 * Turns a login notification from the web layer into a nonce-based login request. onProcess parses
 * the JSON into a ToBLoginTokenMessage with WebRegister.GSON and passes it to the Processor taken
 * from the application component. That Processor may clear the store for the message's business
 * and then submits the request.
 */
package com.dalveren.app.web.processor

import com.ixtefen.devalert.library.DevAlert
import com.google.gson.JsonElement
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.network.request.TobTokenNonceLoginRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.notification.ToBLoginTokenMessage

class WebDidFinishToBLoginProcessor : WebProcessor() {

    private fun processor(): Processor {
        return ShopeeApplication.get().component.webDidFinishToBLoginProcessor()
    }

    override fun onProcess(json: JsonElement?) {
        val tokenMessage = WebRegister.GSON.fromJson(json, ToBLoginTokenMessage::class.java)
        processor().process(tokenMessage)
    }

    class Processor constructor(eventBus: NetworkEventBus) {

        fun process(tokenMessage: ToBLoginTokenMessage) {
            if (!tokenMessage.nonce.isNullOrBlank()) {
                // A null businessID becomes -1, and -1 means no user store is cleared before the
                // request goes out.
                val businessId = tokenMessage.businessID?.toInt() ?: -1
                if (businessId != -1) {
                    (UserStore2.getInstance().storesByBusinessId[businessId] as UserStore2).clear()
                }
                TobTokenNonceLoginRequest(tokenMessage.nonce).submit()
            } else {
                // A null or blank nonce sends no request and only raises a dev alert.
                DevAlert.e("ToBLogin", "Login nonce is empty")
            }
        }

    }
}
