/*
 * Builds a LunaResponse from the request JSON and answers the captured web promise with it,
 * turning any exception into a plain error response.
 */
package com.dalveren.app.web2.bridge.luna

import com.google.gson.JsonObject
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.app.util.luna.LunaResponseFactory
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

class LunaResponseTask(private val webPromise: WebPromise<DataResponse<LunaResponse>>?,
                       private val request: JsonObject) : Runnable {

    override fun run() {
        try {
            // With a null promise nothing is built, since there is nowhere to reply.
            webPromise?.let {
                val lunaResponse = LunaResponseFactory.buildResponse(request)
                it.respond(DataResponse.success(lunaResponse))
            }
        } catch (e: Exception) {
            webPromise?.respond(DataResponse.error())
        }
    }
}
